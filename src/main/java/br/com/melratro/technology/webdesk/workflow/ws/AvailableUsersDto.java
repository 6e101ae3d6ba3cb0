/*
 * Describes which users can take a workflow task: a collective-task flag, a flag for showing the
 * list, and an array of ColleagueDto entries. Index-based access covers the three fields.
 * toSoapObject writes the array through an inherited helper, and fromSoapObject rebuilds it by
 * appending one ColleagueDto per users element through addColleague.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import br.com.melratro.technology.webdesk.foundation.ws.ColleagueDto;
import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class AvailableUsersDto extends BaseWSObject implements KvmSerializable {
	private static final long serialVersionUID = 1L;

	private Boolean isCollectiveTask;
	/**
	 * Null until colleagues are set or appended; addColleague replaces the array rather than
	 * growing it in place.
	 */
	private ColleagueDto[] users;
	private Boolean willShowUsers;
	public AvailableUsersDto() {
		super("http://ws.workflow.webdesk.technology.melratro.com/", "availableUsersDto");
	}	
	
	public Boolean getIsCollectiveTask() {
		return isCollectiveTask;
	}
	public void setIsCollectiveTask(Boolean isCollectiveTask) {
		this.isCollectiveTask = isCollectiveTask;
	}
	public ColleagueDto[] getUsers() {
		return users;
	}
	public void setUsers(ColleagueDto[] users) {
		this.users = users;
	}
	public Boolean getWillShowUsers() {
		return willShowUsers;
	}
	public void setWillShowUsers(Boolean willShowUsers) {
		this.willShowUsers = willShowUsers;
	}
	@Override
	public int getPropertyCount() {
		return 3;
	}
	@Override
	public Object getProperty(int index) {
		Object p = null;
		switch (index) {
		case 0:
			p = isCollectiveTask;
			break;
		case 1:
			p = users;
			break;
		case 2:
			p = willShowUsers;
			break;
		}
		return p;
	}
	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			isCollectiveTask = (Boolean) obj;
			break;
		case 1:
			users = (ColleagueDto[]) obj;
			break;
		case 2:
			willShowUsers = (Boolean) obj;
			break;
		}
	}	
	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "isCollectiveTask";
			info.type = Boolean.class;
			break;
		case 1:
			info.name = "users";
			info.type = ColleagueDto[].class;
			break;
		case 2:
			info.name = "willShowUsers";
			info.type = Boolean.class;
			break;
		}
	}	
	@Override
	public SoapObject toSoapObject(String name) {
		SoapObject entity = new SoapObject(namespace, name);
		if(isCollectiveTask != null){
			entity.addProperty("isCollectiveTask", isCollectiveTask);	
		}
		if(users != null){
			// Calls the inherited overload that takes the array, not this method, since the
			// argument type differs.
			entity.addProperty("users", toSoapObject(users));	
		}
		if(willShowUsers != null){
			entity.addProperty("willShowUsers", willShowUsers);	
		}
		return entity;
	}
	@Override
	public void fromSoapObject(SoapObject soapObject) {
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			soapObject.getPropertyInfo(i, info);
			String key = info.name;
			Object object = soapObject.getProperty(i);
			if ("isCollectiveTask".equals(key)) {
				setIsCollectiveTask(Boolean.valueOf(object.toString()));
			}
			// Each users element holds one colleague, so a reply with three such elements makes
			// three calls here and adds three entries. They go after any entries users already
			// held, since nothing clears the array first.
			if ("users".equals(key)) {
				SoapObject so = (SoapObject) object;
				try {
					ColleagueDto c = fromSoapObject(so, ColleagueDto.class);
					addColleague(c);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if ("willShowUsers".equals(key)) {
				setWillShowUsers(Boolean.valueOf(object.toString()));
			}
		}
		
	}

	/**
	 * Copies the old entries into an array one slot longer and puts colleague last; for example,
	 * with two users the new array has length 3, with colleague at index 2. Each append copies
	 * every earlier entry, so n appends cost about n squared over two copies. A null colleague is
	 * stored as is.
	 */
	public void addColleague(ColleagueDto colleague){
		if(users != null){
			ColleagueDto[] colleagues = new ColleagueDto[users.length + 1];
			for ( int i = 0; i < users.length; i++ ) {
				colleagues[i] = users[i];
			}
			colleagues[colleagues.length - 1] = colleague;
			users = colleagues;
		} else {
			users = new ColleagueDto[1];
			users[0] = colleague;
		}
	}
}

/*
 * Maps a group record (company number, description, identifier) to and from ksoap2 SOAP objects.
 * The KvmSerializable methods expose the three fields by index 0 to 2. toSoapObject and
 * fromSoapObject build or read a SoapObject by element name, under the inherited namespace field.
 */
package br.com.melratro.technology.webdesk.foundation.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class GroupDto extends BaseWSObject implements KvmSerializable {
	private static final long serialVersionUID = 1L;
	
	private int companyId;
	private String groupDescription;
	private String groupId;
	
	public GroupDto(){
		super("http://ws.foundation.webdesk.technology.melratro.com/", "groupDto");
	}	
	/**
	 * The count must match the indices handled by getProperty, setProperty and getPropertyInfo, so
	 * adding a field means updating all four together.
	 */
	public int getPropertyCount() {
		return 3;
	}

	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public String getGroupDescription() {
		return groupDescription;
	}
	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	@Override
	public Object getProperty(int index) {
		Object p = null;
		// An index outside 0 to 2 matches no case and returns null.
		switch (index) {
		case 0:
			p = new Integer(companyId);
			break;
		case 1:
			p = groupDescription;
			break;
		case 2:
			p = groupId;
			break;
		}
		return p;
	}	
	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			// Parsing the text form accepts either an Integer or a numeric String such as "7"; any
			// other text throws NumberFormatException.
			companyId = Integer.parseInt(obj.toString());
			break;
		case 1:
			groupDescription = (String) obj;
			break;
		case 2:
			groupId = (String) obj;
			break;
		}
	}

	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "companyId";
			info.type = Integer.class;
			break;
		case 1:
			info.name = "groupDescription";
			info.type = String.class;
			break;
		case 2:
			info.name = "groupId";
			info.type = String.class;
			break;
		}
	}
	
	@Override
	public SoapObject toSoapObject(String name) {
		SoapObject entity = new SoapObject(namespace, name);
		// companyId is a primitive, so it is always written, as 0 when never set. The string
		// fields are left out when null.
		entity.addProperty("companyId", companyId);
		if(groupDescription != null){
			entity.addProperty("groupDescription", groupDescription);
		}
		if(groupId != null){
			entity.addProperty("groupId", groupId);
		}		
		return entity;
	}
	@Override
	public void fromSoapObject(SoapObject object) {
		// Fields are matched by element name, so element order does not matter. Absent elements
		// leave their field unchanged, and nested SoapObject values are skipped.
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, info);
			String key = info.name;
			Object value = object.getProperty(i);
			if (!(value instanceof SoapObject)) {
				if ("companyId".equals(key)) {
					setCompanyId(Integer.valueOf(value.toString()));
				}
				if ("groupDescription".equals(key)) {
					setGroupDescription(value.toString());
				}
				if ("groupId".equals(key)) {
					setGroupId(value.toString());
				}
			}
		}
	}
}

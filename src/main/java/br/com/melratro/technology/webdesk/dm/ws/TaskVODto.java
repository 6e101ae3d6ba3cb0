/*
 * Holds one task node returned by the web service: six text fields plus an array of child nodes of
 * the same type, so a result can form a tree. The KvmSerializable methods expose the seven fields
 * by index 0 to 6, with children at index 0, and getPropertyCount, getProperty, setProperty and
 * getPropertyInfo must keep that order in step. fromSoapObject fills the node from an incoming
 * element and builds the children array through fromSoapObjectArray from the base class.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/** Objeto Task utilizado pelo WS */
@SuppressWarnings("serial")
public final class TaskVODto extends BaseWSObject implements KvmSerializable {


	private static final long serialVersionUID = 1L;
	
	private TaskVODto[] children;
	private String description;
	private String iconPath;
	private String iconset;
	private String state;
	private String taskId;
	private String type;
	
	public TaskVODto() {
		super(
				"http://ws.dm.webdesk.technology.melratro.com/",
				"taskVODto");
	}
	
	
	public TaskVODto[] getChildren() {
		return children;
	}
	public void setChildren(TaskVODto[] children) {
		this.children = children;
	}


	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}


	public String getIconPath() {
		return iconPath;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}


	public String getIconset() {
		return iconset;
	}
	public void setIconset(String iconset) {
		this.iconset = iconset;
	}


	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}


	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}


	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	@Override
	public int getPropertyCount() {
		// Counts the children array as a single property, so the count stays 7 however many
		// children there are.
		return 7;
	}
	

	@Override
	public Object getProperty(int index) {
		Object value = null;

		switch (index) {
		
		case 0:
			value = children;
			break;

		case 1:
			value = description;
			break;

        case 2:
			value = iconPath;
			break;

        case 3:
			value = iconset;
			break;

        case 4:
			value = state;
			break;

        case 5:
			value = taskId;
			break;

        case 6:
			value = type;
			break;

		}
		return value;
	}
	

	@Override
	public void setProperty(int index, Object obj) {
		// Casts directly, so index 0 needs a TaskVODto array or null and the other indexes need a
		// String or null; an unknown index is ignored.
		switch (index) {
		
		case 0:
			children = (TaskVODto[]) obj;
			break;

		case 1:
			description = (java.lang.String) obj;
			break;

        case 2:
			iconPath = (java.lang.String) obj;
			break;

        case 3:
			iconset = (java.lang.String) obj;
			break;

        case 4:
			state = (java.lang.String) obj;
			break;

        case 5:
			taskId = (java.lang.String) obj;
			break;

        case 6:
			type = (java.lang.String) obj;
			break;

		}
	}

	

	@Override
	public void getPropertyInfo(int index, Hashtable table,
			org.ksoap2.serialization.PropertyInfo info2) {

		switch (index) {
		
		case 0 :
			info2.name = "children";
			// The array class itself is reported as the type for children.
			info2.type = TaskVODto[].class;
			break;
		
		case 1 :
			info2.name = "description";
			info2.type = String.class;
			break;

        case 2:
			info2.name = "iconPath";
			info2.type = String.class;
			break;

        case 3:
			info2.name = "iconset";
			info2.type = String.class;
			break;

        case 4:
			info2.name = "state";
			info2.type = String.class;
			break;

        case 5:
			info2.name = "taskId";
			info2.type = String.class;
			break;

        case 6:
			info2.name = "type";
			info2.type = String.class;
			break;

		}
	}
	

	@Override
	public SoapObject toSoapObject(String name) {
		return null;
	}
	

	@Override
	public void fromSoapObject(SoapObject soapObject) {
		
		// Reads the element's children by position, taking each one's name through a fresh
		// PropertyInfo and its value separately.
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			org.ksoap2.serialization.PropertyInfo pi = new org.ksoap2.serialization.PropertyInfo();
			soapObject.getPropertyInfo(i, pi);
			String propertyName = pi.name;
			Object value = soapObject.getProperty(i);
			// Simple values and the children container are read. Each one is copied by its element
			// name, and unknown names are ignored.
			if (!(value instanceof SoapObject) || "children".equals(propertyName)) {
			
				// Any exception while converting the children container is printed and swallowed.
				// children keeps its earlier value, and the loop still reads the remaining
				// properties.
				if ("children".equals(propertyName))
				{
					try {
						setChildren(fromSoapObjectArray((SoapObject) value, TaskVODto.class));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if ("description".equals(propertyName))
				{
					// Each text field copies its value's text. Names that match none of these
					// checks fall through without effect.
					setDescription(value.toString());
				}
				if ("iconPath".equals(propertyName))
				{
					setIconPath(value.toString());
				}
                if ("iconset".equals(propertyName))
                {
                    setIconset(value.toString());
                }
                if ("state".equals(propertyName))
                {
                	setState(value.toString());
                }
				if ("taskId".equals(propertyName))
				{
					setTaskId(value.toString());
				}
				if ("type".equals(propertyName))
				{
					setType(value.toString());
				}
							
			}
		}
		
	}
}

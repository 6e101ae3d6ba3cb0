/*
 * Holds one workflow task record exchanged with a SOAP web service through ksoap2, as fourteen
 * fields of dates, ints and strings. Two mapping paths share these fields: an indexed path
 * (getPropertyCount, getProperty, setProperty, getPropertyInfo) that numbers the fields 0 to 13 in
 * declaration order, and a name-based path (toSoapObject, fromSoapObject) that builds or reads a
 * SoapObject. toSoapObject writes an element in the inherited namespace and leaves out null
 * references. fromSoapObject copies matching simple child values back by name. All these methods
 * must agree on field order and property names, so adding a field means changing each of them.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class WorkflowTaskDto extends BaseWSObject {

	private static final long serialVersionUID = 1L;
	/**
	 * The three Date fields and the two String fields may be null, and toSoapObject then omits
	 * them; every int field starts at 0.
	 */
	private java.util.Date actualConclusionDate;
	private int actualConclusionTime ;
	private int companyId ;
	private java.util.Date creationDate;
	private int creationTime ;
	private int deadline ;
	private String description;
	private java.util.Date expectedConclusionDate;
	private int movementSequence ;
	private String owner;
	private int processInstanceId ;
	private int rowId ;
	private int taskId ;
	private int taskStatus ;

	/**
	 * Passes the service namespace and the element type name to BaseWSObject; every field stays
	 * null or 0 until a setter, setProperty or fromSoapObject assigns it.
	 */
	public WorkflowTaskDto() {
		super("http://ws.dm.webdesk.technology.melratro.com/", "workflowTaskDto");
	}

	public Date getActualConclusionDate() {
		return actualConclusionDate;
	}

	public int getActualConclusionTime() {
		return actualConclusionTime;
	}

	public int getCompanyId() {
		return companyId;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public int getCreationTime() {
		return creationTime;
	}

	public int getDeadline() {
		return deadline;
	}

	public String getDescription() {
		return description;
	}

	public Date getExpectedConclusionDate() {
		return expectedConclusionDate;
	}

	public int getMovementSequence() {
		return movementSequence;
	}

	public String getOwner() {
		return owner;
	}

	public int getProcessInstanceId() {
		return processInstanceId;
	}

	public int getRowId() {
		return rowId;
	}

	public int getTaskId() {
		return taskId;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public void setActualConclusionDate(Date actualConclusionDate) {
		this.actualConclusionDate = actualConclusionDate;
	}

	public void setActualConclusionTime(int actualConclusionTime) {
		this.actualConclusionTime = actualConclusionTime;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public void setCreationTime(int creationTime) {
		this.creationTime = creationTime;
	}

	public void setDeadline(int deadline) {
		this.deadline = deadline;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExpectedConclusionDate(Date expectedConclusionDate) {
		this.expectedConclusionDate = expectedConclusionDate;
	}

	public void setMovementSequence(int movementSequence) {
		this.movementSequence = movementSequence;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setProcessInstanceId(int processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	/**
	 * Must equal the number of cases handled by getProperty, setProperty and getPropertyInfo;
	 * callers that loop from 0 to this count minus one reach indices 0 to 13.
	 */
	public int getPropertyCount() {
		return 14;
	}

	/**
	 * Returns reference fields as stored and boxes each int field into a new Integer; an index
	 * outside 0 to 13 falls to default and returns null.
	 */
	public Object getProperty(int i) {
		switch (i) {
		case 0:
			return this.actualConclusionDate;
		case 1:
			return new Integer(this.actualConclusionTime);
		case 2:
			return new Integer(this.companyId);
		case 3:
			return this.creationDate;
		case 4:
			return new Integer(this.creationTime);
		case 5:
			return new Integer(this.deadline);
		case 6:
			return this.description;
		case 7:
			return this.expectedConclusionDate;
		case 8:
			return new Integer(this.movementSequence);
		case 9:
			return this.owner;
		case 10:
			return new Integer(this.processInstanceId);
		case 11:
			return new Integer(this.rowId);
		case 12:
			return new Integer(this.taskId);
		case 13:
			return new Integer(this.taskStatus);
		default:
			break;
		}
		return null;
	}

	/**
	 * Date and String slots are cast directly, so obj must already be that type or null, otherwise
	 * a ClassCastException follows. Int slots go through toString and parseInt, so both Integer 7
	 * and String "7" store 7, while null throws NullPointerException and "abc" throws
	 * NumberFormatException. Indices outside 0 to 13 are ignored.
	 */
	public void setProperty(int i, Object obj) {

		switch (i) {
		case 0:
			this.actualConclusionDate = (java.util.Date) obj;
			break;
		case 1:
			this.actualConclusionTime = Integer.parseInt(obj.toString());
			break;
		case 2:
			this.companyId = Integer.parseInt(obj.toString());
			break;
		case 3:
			this.creationDate = (java.util.Date) obj;
			break;
		case 4:
			this.creationTime = Integer.parseInt(obj.toString());
			break;
		case 5:
			this.deadline = Integer.parseInt(obj.toString());
			break;
		case 6:
			this.description = (java.lang.String) obj;
			break;
		case 7:
			this.expectedConclusionDate = (java.util.Date) obj;
			break;
		case 8:
			this.movementSequence = Integer.parseInt(obj.toString());
			break;
		case 9:
			this.owner = (java.lang.String) obj;
			break;
		case 10:
			this.processInstanceId = Integer.parseInt(obj.toString());
			break;
		case 11:
			this.rowId = Integer.parseInt(obj.toString());
			break;
		case 12:
			this.taskId = Integer.parseInt(obj.toString());
			break;
		case 13:
			this.taskStatus = Integer.parseInt(obj.toString());
			break;
		default:
			break;
		}
			
	}

	/**
	 * Sets the name and type for index i. Each name is the same element name used in toSoapObject
	 * and fromSoapObject, and int fields are declared as Integer.class to match the boxed values
	 * from getProperty. An index outside 0 to 13 leaves propertyInfo unchanged.
	 */
	public void getPropertyInfo(int i, Hashtable table, PropertyInfo propertyInfo) {
		switch (i) {
		case 0:
			propertyInfo.name = "actualConclusionDate";
			propertyInfo.type = Date.class;
			break;
		case 1:
			propertyInfo.name = "actualConclusionTime";
			propertyInfo.type = Integer.class;
			break;
		case 2:
			propertyInfo.name = "companyId";
			propertyInfo.type = Integer.class;
			break;
		case 3:
			propertyInfo.name = "creationDate";
			propertyInfo.type = Date.class;
			break;
		case 4:
			propertyInfo.name = "creationTime";
			propertyInfo.type = Integer.class;
			break;
		case 5:
			propertyInfo.name = "deadline";
			propertyInfo.type = Integer.class;
			break;
		case 6:
			propertyInfo.name = "description";
			propertyInfo.type = String.class;
			break;
		case 7:
			propertyInfo.name = "expectedConclusionDate";
			propertyInfo.type = Date.class;
			break;
		case 8:
			propertyInfo.name = "movementSequence";
			propertyInfo.type = Integer.class;
			break;
		case 9:
			propertyInfo.name = "owner";
			propertyInfo.type = String.class;
			break;
		case 10:
			propertyInfo.name = "processInstanceId";
			propertyInfo.type = Integer.class;
			break;
		case 11:
			propertyInfo.name = "rowId";
			propertyInfo.type = Integer.class;
			break;
		case 12:
			propertyInfo.name = "taskId";
			propertyInfo.type = Integer.class;
			break;
		case 13:
			propertyInfo.name = "taskStatus";
			propertyInfo.type = Integer.class;
			break;
		default:
			break;
		}
	}

	@Override
	public SoapObject toSoapObject(String name) {
		// Adds properties in the same order as indices 0 to 13. The nine int fields are always
		// added and the five reference fields only when non-null, so the element has between nine
		// and fourteen children.
		SoapObject object = new SoapObject(this.namespace, name);
		
		if (this.actualConclusionDate != null) {
            object.addProperty("actualConclusionDate", this.actualConclusionDate);
		}

		// An int field that was never set is still written, as 0, so the receiver cannot tell it
		// apart from a real zero.
		object.addProperty("actualConclusionTime", this.actualConclusionTime);
		object.addProperty("companyId", this.companyId);
		
		if (this.creationDate != null) {
            object.addProperty("creationDate", this.creationDate);
		}
		
		object.addProperty("creationTime", this.creationTime);
		object.addProperty("deadline", this.deadline);
		
		if (this.description != null) {
            object.addProperty("description", this.description);
		}
		
		if (this.expectedConclusionDate != null) {
            object.addProperty("expectedConclusionDate", this.expectedConclusionDate);
		}
		
		object.addProperty("movementSequence", this.movementSequence);
		
		if (this.owner != null) {
            object.addProperty("owner", this.owner);
		}
		
		object.addProperty("processInstanceId", this.processInstanceId);
		object.addProperty("rowId", this.rowId);
		object.addProperty("taskId", this.taskId);
		object.addProperty("taskStatus", this.taskStatus);

		return object;
	}

	@Override
	public void fromSoapObject(SoapObject soapObject) {
		 
		// Reads each child by position and gets its name through getPropertyInfo. Fields with no
		// matching child keep their current values, and if a name repeats, the last value wins.
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			soapObject.getPropertyInfo(i, info);
			String propertyName = info.name;
			Object propertyValue = soapObject.getProperty(i);
			// Nested SoapObject children are skipped entirely. Only simple values are matched
			// against the fourteen names, and a name that matches no field is ignored.
			if (!(propertyValue instanceof SoapObject)) {
			
				// Date values arrive as text and are parsed by convertDate from the base class.
				if ("actualConclusionDate".equals(propertyName))
					this.setActualConclusionDate(convertDate(propertyValue.toString()));

				// Integer.valueOf parses the text. A non-numeric value throws
				// NumberFormatException and ends the loop, leaving the fields matched before it
				// already set.
				if ("actualConclusionTime".equals(propertyName))
					this.setActualConclusionTime(Integer.valueOf(propertyValue.toString()));
				
				if ("companyId".equals(propertyName))
					this.setCompanyId(Integer.valueOf(propertyValue.toString()));
				
				if ("creationDate".equals(propertyName))
					this.setCreationDate(convertDate(propertyValue.toString()));
				
				if ("creationTime".equals(propertyName))
					this.setCreationTime(Integer.valueOf(propertyValue.toString()));
				
				if ("deadline".equals(propertyName))
					this.setDeadline(Integer.valueOf(propertyValue.toString()));
				
				// Strings are stored as the toString form of the value, so a SoapPrimitive yields
				// its text content.
				if ("description".equals(propertyName))
					this.setDescription(propertyValue.toString());
				
				if ("expectedConclusionDate".equals(propertyName))
					this.setExpectedConclusionDate(convertDate(propertyValue.toString()));
				
				if ("movementSequence".equals(propertyName))
					this.setMovementSequence(Integer.valueOf(propertyValue.toString()));
				
				if ("owner".equals(propertyName))
					this.setOwner(propertyValue.toString());
				
				if ("processInstanceId".equals(propertyName))
					this.setProcessInstanceId(Integer.valueOf(propertyValue.toString()));
                                
				if ("rowId".equals(propertyName))
					this.setRowId(Integer.valueOf(propertyValue.toString()));
                              
				if ("taskId".equals(propertyName))
					this.setTaskId(Integer.valueOf(propertyValue.toString()));
                          
				if ("taskStatus".equals(propertyName))
					this.setTaskStatus(Integer.valueOf(propertyValue.toString()));
			}
		}
		
	}

}

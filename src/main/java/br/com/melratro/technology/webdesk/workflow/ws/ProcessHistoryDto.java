/*
 * Carries one movement of a workflow process instance to and from SOAP through ksoap2, together
 * with a nested array of ProcessTaskDto. The index-based methods getPropertyCount, getProperty,
 * setProperty and getPropertyInfo describe fields 0 to 14 in one shared alphabetical order.
 * toSoapObject and fromSoapObject instead build or read a SoapObject by element name. The
 * constructor fixes the namespace and type name given to BaseWSObject, and toSoapObject reads the
 * namespace field it inherits. fromSoapObject rebuilds the tasks array one element at a time
 * through addTask, so repeated tasks elements accumulate.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class ProcessHistoryDto extends BaseWSObject implements KvmSerializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Wrapper-typed fields may be null and are then left out by toSoapObject; the int fields
	 * default to 0 and are always written.
	 */
	private Boolean active;
	private int companyId;
	private Integer conversionSequence;
	private Boolean isReturn;
	private String labelActivity;
	private String labelLink;
	private Date movementDate;
	private String movementHour;
	private int movementSequence;
	private Integer previousMovementSequence;
	private int processInstanceId;
	private Integer stateSequence;
	private Integer subProcessId;
	private ProcessTaskDto[] tasks;
	private Integer threadSequence;

	public ProcessHistoryDto() {
		super("http://ws.workflow.webdesk.technology.melratro.com/", "processHistoryDto");
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public Integer getConversionSequence() {
		return conversionSequence;
	}

	public void setConversionSequence(Integer conversionSequence) {
		this.conversionSequence = conversionSequence;
	}

	public Boolean getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(Boolean isReturn) {
		this.isReturn = isReturn;
	}

	public String getLabelActivity() {
		return labelActivity;
	}

	public void setLabelActivity(String labelActivity) {
		this.labelActivity = labelActivity;
	}

	public String getLabelLink() {
		return labelLink;
	}

	public void setLabelLink(String labelLink) {
		this.labelLink = labelLink;
	}

	public Date getMovementDate() {
		return movementDate;
	}

	public void setMovementDate(Date movementDate) {
		this.movementDate = movementDate;
	}

	public String getMovementHour() {
		return movementHour;
	}

	public void setMovementHour(String movementHour) {
		this.movementHour = movementHour;
	}

	public int getMovementSequence() {
		return movementSequence;
	}

	public void setMovementSequence(int movementSequence) {
		this.movementSequence = movementSequence;
	}

	public Integer getPreviousMovementSequence() {
		return previousMovementSequence;
	}

	public void setPreviousMovementSequence(Integer previousMovementSequence) {
		this.previousMovementSequence = previousMovementSequence;
	}

	public int getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(int processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public Integer getStateSequence() {
		return stateSequence;
	}

	public void setStateSequence(Integer stateSequence) {
		this.stateSequence = stateSequence;
	}

	public Integer getSubProcessId() {
		return subProcessId;
	}

	public void setSubProcessId(Integer subProcessId) {
		this.subProcessId = subProcessId;
	}

	public ProcessTaskDto[] getTasks() {
		return tasks;
	}

	public void setTasks(ProcessTaskDto[] tasks) {
		this.tasks = tasks;
	}

	public Integer getThreadSequence() {
		return threadSequence;
	}

	public void setThreadSequence(Integer threadSequence) {
		this.threadSequence = threadSequence;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled by getProperty, setProperty and getPropertyInfo,
		// so adding a field means adding a case with the same index to all three.
		return 15;
	}

	@Override
	public Object getProperty(int __index) {
		// An index outside 0..14 falls to default and returns null.
		Object value = null;
		switch (__index) {
		case 0:
			value = this.active;
			break;
		case 1:
			// Primitive ints are boxed because every property is returned as an Object.
			value = new Integer(this.companyId);
			break;
		case 2:
			value = this.conversionSequence;
			break;
		case 3:
			value = this.isReturn;
			break;
		case 4:
			value = this.labelActivity;
			break;
		case 5:
			value = this.labelLink;
			break;
		case 6:
			value = this.movementDate;
			break;
		case 7:
			value = this.movementHour;
			break;
		case 8:
			value = new Integer(this.movementSequence);
			break;
		case 9:
			value = this.previousMovementSequence;
			break;
		case 10:
			value = new Integer(this.processInstanceId);
			break;
		case 11:
			value = this.stateSequence;
			break;
		case 12:
			value = this.subProcessId;
			break;
		case 13:
			value = this.tasks;
			break;
		case 14:
			value = this.threadSequence;
			break;
		default:
			break;
		}
		return value;
	}

	@Override
	public void setProperty(int __index, Object __obj) {
		switch (__index) {
		case 0:
			this.active = (Boolean) __obj;
			break;
		case 1:
			// int fields are parsed from the value's text, so both an Integer and a numeric String
			// are accepted; a null __obj throws NullPointerException and non-numeric text throws
			// NumberFormatException.
			this.companyId = Integer.parseInt(__obj.toString());
			break;
		case 2:
			// Wrapper fields are cast directly, so the value must already be an Integer or null;
			// any other type throws ClassCastException.
			this.conversionSequence = (Integer) __obj;
			break;
		case 3:
			this.isReturn = (Boolean) __obj;
			break;
		case 4:
			this.labelActivity = (String) __obj;
			break;
		case 5:
			this.labelLink = (String) __obj;
			break;
		case 6:
			this.movementDate = (Date) __obj;
			break;
		case 7:
			this.movementHour = (String) __obj;
			break;
		case 8:
			this.movementSequence = Integer.parseInt(__obj.toString());
			break;
		case 9:
			this.previousMovementSequence = (Integer) __obj;
			break;
		case 10:
			this.processInstanceId = Integer.parseInt(__obj.toString());
			break;
		case 11:
			this.stateSequence = (Integer) __obj;
			break;
		case 12:
			this.subProcessId = (Integer) __obj;
			break;
		case 13:
			this.tasks = (ProcessTaskDto[]) __obj;
			break;
		case 14:
			this.threadSequence = (Integer) __obj;
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
		switch (__index) {
		case 0:
			__info.name = "active";
			__info.type = Boolean.class;
			break;
		case 1:
			__info.name = "companyId";
			__info.type = Integer.class;
			break;
		case 2:
			__info.name = "conversionSequence";
			__info.type = Integer.class;
			break;
		case 3:
			__info.name = "isReturn";
			__info.type = Boolean.class;
			break;
		case 4:
			__info.name = "labelActivity";
			__info.type = String.class;
			break;
		case 5:
			__info.name = "labelLink";
			__info.type = String.class;
			break;
		case 6:
			__info.name = "movementDate";
			__info.type = java.util.Date.class;
			break;
		case 7:
			__info.name = "movementHour";
			__info.type = String.class;
			break;
		case 8:
			__info.name = "movementSequence";
			__info.type = Integer.class;
			break;
		case 9:
			__info.name = "previousMovementSequence";
			__info.type = Integer.class;
			break;
		case 10:
			__info.name = "processInstanceId";
			__info.type = Integer.class;
			break;
		case 11:
			__info.name = "stateSequence";
			__info.type = Integer.class;
			break;
		case 12:
			__info.name = "subProcessId";
			__info.type = Integer.class;
			break;
		case 13:
			__info.name = "tasks";
			__info.type = ProcessTaskDto[].class;
			break;
		case 14:
			__info.name = "threadSequence";
			__info.type = Integer.class;
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public SoapObject toSoapObject(String name) {
		// Elements appear in the order they are added, and a null wrapper field is skipped so its
		// element is absent rather than empty.
		SoapObject result = new SoapObject(this.namespace, name);

		if (this.active != null) {
			result.addProperty("active", this.active);
		}
		// companyId, movementSequence and processInstanceId are primitives and so are always
		// written, as 0 when never set.
		result.addProperty("companyId", this.companyId);

		if (this.conversionSequence != null) {
			result.addProperty("conversionSequence", this.conversionSequence);
		}

		if (this.isReturn != null) {
			result.addProperty("isReturn", this.isReturn);
		}
		if (this.labelActivity != null) {
			result.addProperty("labelActivity", this.labelActivity);
		}
		if (this.labelLink != null) {
			result.addProperty("labelLink", this.labelLink);
		}

		if (this.movementDate != null) {
			result.addProperty("movementDate", this.movementDate);
		}
		if (this.movementHour != null) {
			result.addProperty("movementHour", this.movementHour);
		}

		result.addProperty("movementSequence", this.movementSequence);
		if (this.previousMovementSequence != null) {
			result.addProperty("previousMovementSequence", this.previousMovementSequence);
		}

		result.addProperty("processInstanceId", this.processInstanceId);
		if (this.stateSequence != null) {
			result.addProperty("stateSequence", this.stateSequence);
		}

		if (this.subProcessId != null) {
			result.addProperty("subProcessId", this.subProcessId);
		}

		if (this.tasks != null) {
			// The whole array is passed to the static BaseWSObject helper and added as one tasks
			// property.
			result.addProperty("tasks", BaseWSObject.toSoapObject(this.tasks));
		}

		if (this.threadSequence != null) {
			result.addProperty("threadSequence", this.threadSequence);
		}

		return result;
	}

	@Override
	public void fromSoapObject(SoapObject soapObject) {
		// Properties are matched by element name rather than position, so wire order does not
		// matter and unknown names are ignored; fields missing from the message keep their current
		// values.
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			soapObject.getPropertyInfo(i, info);

			String propertyName = info.name;
			Object propertyValue = soapObject.getProperty(i);

			if ("active".equals(propertyName)) {
				// Boolean.valueOf yields true only for the text "true" in any letter case: "TRUE"
				// gives true, while "1" or "yes" gives false.
				this.setActive(Boolean.valueOf(propertyValue.toString()));
			}
			if ("companyId".equals(propertyName)) {
				// Numeric fields go through the value's text, so a non-numeric value throws
				// NumberFormatException out of this method and the remaining properties are not
				// read.
				this.setCompanyId(Integer.valueOf(propertyValue.toString()));
			}
			if ("conversionSequence".equals(propertyName)) {
				this.setConversionSequence(Integer.valueOf(propertyValue.toString()));
			}
			if ("isReturn".equals(propertyName)) {
				this.setIsReturn(Boolean.valueOf(propertyValue.toString()));
			}
			if ("labelActivity".equals(propertyName)) {
				this.setLabelActivity(propertyValue.toString());
			}
			if ("labelLink".equals(propertyName)) {
				this.setLabelLink(propertyValue.toString());
			}
			if ("movementDate".equals(propertyName)) {
				// The date text is converted by the inherited convertDate.
				this.setMovementDate(convertDate(propertyValue.toString()));
			}
			if ("movementHour".equals(propertyName)) {
				this.setMovementHour(propertyValue.toString());
			}
			if ("movementSequence".equals(propertyName)) {
				this.setMovementSequence(Integer.valueOf(propertyValue.toString()));
			}
			if ("previousMovementSequence".equals(propertyName)) {
				this.setPreviousMovementSequence(Integer.valueOf(propertyValue.toString()));
			}
			if ("processInstanceId".equals(propertyName)) {
				this.setProcessInstanceId(Integer.valueOf(propertyValue.toString()));
			}
			if ("stateSequence".equals(propertyName)) {
				this.setStateSequence(Integer.valueOf(propertyValue.toString()));
			}
			if ("subProcessId".equals(propertyName)) {
				this.setSubProcessId(Integer.valueOf(propertyValue.toString()));
			}
			if ("tasks".equals(propertyName)) {
				// Each tasks element must be a nested SoapObject and becomes one ProcessTaskDto
				// that is appended, so three tasks elements give an array of three. tasks is not
				// cleared first, so calling this on an object that already holds tasks adds to
				// them.
				SoapObject obj = (SoapObject) propertyValue;
				try {
					ProcessTaskDto task = BaseWSObject.fromSoapObject(obj, ProcessTaskDto.class);
					this.addTask(task);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if ("threadSequence".equals(propertyName)) {
				this.setThreadSequence(Integer.valueOf(propertyValue.toString()));
			}
		}
	}

	/**
	 * Appends by allocating an array one longer and copying into it. For example, a length-2 array
	 * becomes length 3, with the old items at 0 and 1 and task at 2. A null tasks starts a new
	 * one-element array, and a null task is stored as is.
	 */
	public void addTask(ProcessTaskDto task) {
		if (this.tasks != null) {
			ProcessTaskDto[] arr = new ProcessTaskDto[this.tasks.length + 1];
			for (int i = 0; i < this.tasks.length; i++) {
				arr[i] = this.tasks[i];
			}
			arr[arr.length - 1] = task;

			this.tasks = arr;
		} else {
			this.tasks = new ProcessTaskDto[1];
			this.tasks[0] = task;
		}
	}

}

/*
 * Carries one time appointment on a workflow task to and from SOAP through ksoap2.
 * getPropertyCount, getProperty, setProperty and getPropertyInfo address fields 0 to 9 in one
 * shared alphabetical order, and the three switch methods must stay in step with each other and
 * with the count. toSoapObject writes elements by name, omitting null wrapper fields.
 * fromSoapObject reads elements back by name and skips nested SoapObject values.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class ProcessTaskAppointmentDto extends BaseWSObject implements KvmSerializable {

	private static final long serialVersionUID = 1L;

	private Date appointmentDate;
	/**
	 * appointmentSeconds and isNewRecord are wrappers and may be null; the other numeric fields
	 * are primitives defaulting to 0.
	 */
	private Integer appointmentSeconds;
	private int appointmentSequence;
	private String colleagueId;
	private String colleagueName;
	private int companyId;
	private Boolean isNewRecord;
	private int movementSequence;
	private int processInstanceId;
	private int transferenceSequence;

	public ProcessTaskAppointmentDto() {
		super("http://ws.workflow.webdesk.technology.melratro.com/", "processTaskAppointmentDto");
	}

	public Date getAppointmentDate() {
		return appointmentDate;
	}

	public void setAppointmentDate(Date appointmentDate) {
		this.appointmentDate = appointmentDate;
	}

	public Integer getAppointmentSeconds() {
		return appointmentSeconds;
	}

	public void setAppointmentSeconds(Integer appointmentSeconds) {
		this.appointmentSeconds = appointmentSeconds;
	}

	public int getAppointmentSequence() {
		return appointmentSequence;
	}

	public void setAppointmentSequence(int appointmentSequence) {
		this.appointmentSequence = appointmentSequence;
	}

	public String getColleagueId() {
		return colleagueId;
	}

	public void setColleagueId(String colleagueId) {
		this.colleagueId = colleagueId;
	}

	public String getColleagueName() {
		return colleagueName;
	}

	public void setColleagueName(String colleagueName) {
		this.colleagueName = colleagueName;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public Boolean getIsNewRecord() {
		return isNewRecord;
	}

	public void setIsNewRecord(Boolean isNewRecord) {
		this.isNewRecord = isNewRecord;
	}

	public int getMovementSequence() {
		return movementSequence;
	}

	public void setMovementSequence(int movementSequence) {
		this.movementSequence = movementSequence;
	}

	public int getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(int processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public int getTransferenceSequence() {
		return transferenceSequence;
	}

	public void setTransferenceSequence(int transferenceSequence) {
		this.transferenceSequence = transferenceSequence;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases, 0 through 9, in the switch methods below.
		return 10;
	}

	@Override
	public Object getProperty(int __index) {
		Object value = null;
		// An unknown index reaches default and returns null.
		switch (__index) {
		case 0:
			value = this.appointmentDate;
			break;
		case 1:
			value = this.appointmentSeconds;
			break;
		case 2:
			// Primitive fields are boxed to return them as Object.
			value = new Integer(this.appointmentSequence);
			break;
		case 3:
			value = this.colleagueId;
			break;
		case 4:
			value = this.colleagueName;
			break;
		case 5:
			value = new Integer(this.companyId);
			break;
		case 6:
			value = this.isNewRecord;
			break;
		case 7:
			value = new Integer(this.movementSequence);
			break;
		case 8:
			value = new Integer(this.processInstanceId);
			break;
		case 9:
			value = new Integer(this.transferenceSequence);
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
			this.appointmentDate = (Date) __obj;
			break;
		case 1:
			// Cast directly, so only an Integer or null is accepted; a String here throws
			// ClassCastException.
			this.appointmentSeconds = (Integer) __obj;
			break;
		case 2:
			// Parsed from text, so an Integer or numeric String works; null throws
			// NullPointerException and non-numeric text throws NumberFormatException.
			this.appointmentSequence = Integer.parseInt(__obj.toString());
			break;
		case 3:
			this.colleagueId = (String) __obj;
			break;
		case 4:
			this.colleagueName = (String) __obj;
			break;
		case 5:
			this.companyId = Integer.parseInt(__obj.toString());
			break;
		case 6:
			this.isNewRecord = (Boolean) __obj;
			break;
		case 7:
			this.movementSequence = Integer.parseInt(__obj.toString());
			break;
		case 8:
			this.processInstanceId = Integer.parseInt(__obj.toString());
			break;
		case 9:
			this.transferenceSequence = Integer.parseInt(__obj.toString());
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
			__info.name = "appointmentDate";
			__info.type = Date.class;
			break;
		case 1:
			__info.name = "appointmentSeconds";
			__info.type = Integer.class;
			break;
		case 2:
			__info.name = "appointmentSequence";
			__info.type = Integer.class;
			break;
		case 3:
			__info.name = "colleagueId";
			__info.type = String.class;
			break;
		case 4:
			__info.name = "colleagueName";
			__info.type = String.class;
			break;
		case 5:
			__info.name = "companyId";
			__info.type = Integer.class;
			break;
		case 6:
			__info.name = "isNewRecord";
			__info.type = Boolean.class;
			break;
		case 7:
			__info.name = "movementSequence";
			__info.type = Integer.class;
			break;
		case 8:
			__info.name = "processInstanceId";
			__info.type = Integer.class;
			break;
		case 9:
			__info.name = "transferenceSequence";
			__info.type = Integer.class;
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public SoapObject toSoapObject(String name) {
		// Elements are emitted in the order added, and null wrapper or String fields are left out
		// entirely.
		SoapObject result = new SoapObject(this.namespace, name);

		if (this.appointmentDate != null) {
			result.addProperty("appointmentDate", this.appointmentDate);
		}
		if (this.appointmentSeconds != null) {
			result.addProperty("appointmentSeconds", this.appointmentSeconds);
		}

		// Primitive ints such as appointmentSequence are always written, as 0 when never set.
		result.addProperty("appointmentSequence", this.appointmentSequence);

		if (this.colleagueId != null) {
			result.addProperty("colleagueId", this.colleagueId);
		}
		if (this.colleagueName != null) {
			result.addProperty("colleagueName", this.colleagueName);
		}

		result.addProperty("companyId", this.companyId);

		if (this.isNewRecord != null) {
			result.addProperty("isNewRecord", this.isNewRecord);
		}
		// movementSequence, processInstanceId and transferenceSequence are written unconditionally
		// for the same reason.
		result.addProperty("movementSequence", this.movementSequence);
		result.addProperty("processInstanceId", this.processInstanceId);
		result.addProperty("transferenceSequence", this.transferenceSequence);

		return result;
	}

	@Override
	public void fromSoapObject(SoapObject soapObject) {
		// Each element is matched by name, so wire order is free, unknown names are ignored, and
		// fields not present keep their prior values.
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			soapObject.getPropertyInfo(i, info);

			String propertyName = info.name;
			Object propertyValue = soapObject.getProperty(i);

			// nested objects are not mapped
			if (propertyValue instanceof SoapObject) {
				continue;
			}

			if ("appointmentDate".equals(propertyName)) {
				// The date text is converted by the inherited convertDate.
				this.setAppointmentDate(convertDate(propertyValue.toString()));
			}
			if ("appointmentSeconds".equals(propertyName)) {
				// A non-numeric value throws NumberFormatException out of this method, leaving
				// later properties unread.
				this.setAppointmentSeconds(Integer.valueOf(propertyValue.toString()));
			}
			if ("appointmentSequence".equals(propertyName)) {
				this.setAppointmentSequence(Integer.valueOf(propertyValue.toString()));
			}
			if ("colleagueId".equals(propertyName)) {
				this.setColleagueId(propertyValue.toString());
			}
			if ("colleagueName".equals(propertyName)) {
				this.setColleagueName(propertyValue.toString());
			}
			if ("companyId".equals(propertyName)) {
				this.setCompanyId(Integer.valueOf(propertyValue.toString()));
			}
			if ("isNewRecord".equals(propertyName)) {
				// Boolean.valueOf returns true only for "true" in any letter case; "1" gives
				// false.
				this.setIsNewRecord(Boolean.valueOf(propertyValue.toString()));
			}
			if ("movementSequence".equals(propertyName)) {
				this.setMovementSequence(Integer.valueOf(propertyValue.toString()));
			}
			if ("processInstanceId".equals(propertyName)) {
				this.setProcessInstanceId(Integer.valueOf(propertyValue.toString()));
			}
			if ("transferenceSequence".equals(propertyName)) {
				this.setTransferenceSequence(Integer.valueOf(propertyValue.toString()));
			}
		}
	}
}

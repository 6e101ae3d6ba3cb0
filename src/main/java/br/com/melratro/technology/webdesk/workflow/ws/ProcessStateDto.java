/*
 * Carries one workflow state (company, sequence, name and description) to and from SOAP. It uses
 * the same index-based accessors as the other DTOs, plus toSoapObject and fromSoapObject, which
 * work by element name. Indices 0 to 3 follow the order companyId, sequence, stateDescription,
 * stateName in getProperty, setProperty and getPropertyInfo.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class ProcessStateDto extends BaseWSObject implements Serializable {

    private static final long serialVersionUID = 1L;

    public ProcessStateDto() {
	super("http://ws.workflow.webdesk.technology.melratro.com/", "processStateDto");
    }

    private int companyId;
    private int sequence;
    private String stateDescription;
    private String stateName;

    public void setCompanyId(int companyId) {
	this.companyId = companyId;
    }

    public int getCompanyId() {
	return companyId;
    }

    public void setSequence(int sequence) {
	this.sequence = sequence;
    }

    public int getSequence() {
	return sequence;
    }

    public void setStateDescription(String stateDescription) {
	this.stateDescription = stateDescription;
    }

    public String getStateDescription() {
	return stateDescription;
    }

    public void setStateName(String stateName) {
	this.stateName = stateName;
    }

    public String getStateName() {
	return stateName;
    }

    public int getPropertyCount() {
	// Must match the four cases in each of the three switch methods below.
	return 4;
    }

    public Object getProperty(int __index) {
	Object __return = null;
	// There is no default case, so an index outside 0..3 returns null.
	switch (__index) {
	case 0:
	    __return = new Integer(companyId);
	    break;
	case 1:
	    __return = new Integer(sequence);
	    break;
	case 2:
	    __return = stateDescription;
	    break;
	case 3:
	    __return = stateName;
	    break;
	}
	return __return;
    }

    public void setProperty(int __index, Object __obj) {
	switch (__index) {
	case 0:
	    // Parsed from text, so an Integer or a numeric String is accepted; a null value throws
	    // NullPointerException.
	    companyId = Integer.parseInt(__obj.toString());
	    break;
	case 1:
	    sequence = Integer.parseInt(__obj.toString());
	    break;
	case 2:
	    // Cast directly, so the value must be a String or null, or ClassCastException is thrown.
	    stateDescription = (String) __obj;
	    break;
	case 3:
	    stateName = (String) __obj;
	    break;
	}
    }

    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
	switch (__index) {
	case 0:
	    __info.name = "companyId";
	    __info.type = Integer.class;
	    break;
	case 1:
	    __info.name = "sequence";
	    __info.type = Integer.class;
	    break;
	case 2:
	    __info.name = "stateDescription";
	    __info.type = String.class;
	    break;
	case 3:
	    __info.name = "stateName";
	    __info.type = String.class;
	    break;
	}
    }

    @SuppressWarnings("unchecked")
    @Override
    public SoapObject toSoapObject(String name) {
	SoapObject result = new SoapObject(this.namespace, name);

	// Both int fields are always written, as 0 if never set; the String fields are left out when
	// null.
	result.addProperty("companyId", this.companyId);

	result.addProperty("sequence", this.sequence);

	if (this.stateDescription != null) {
	    result.addProperty("stateDescription", this.stateDescription);
	}

	if (this.stateName != null) {
	    result.addProperty("stateName", this.stateName);
	}

	return result;
    }

    @Override
    public void fromSoapObject(SoapObject soapObject) {
	for (int i = 0; i < soapObject.getPropertyCount(); i++) {
	    PropertyInfo info = new PropertyInfo();
	    soapObject.getPropertyInfo(i, info);

	    String propertyName = info.name;
	    Object propertyValue = soapObject.getProperty(i);

	    // nested objects are not mapped
	    if (propertyValue instanceof SoapObject) {
		continue;
	    }

	    // Elements are matched by name, so their order is free and unknown names are skipped. A
	    // non-numeric companyId or sequence throws NumberFormatException.
	    if ("companyId".equals(propertyName)) {
		this.setCompanyId(Integer.valueOf(propertyValue.toString()));
	    }
	    if ("sequence".equals(propertyName)) {
		this.setSequence(Integer.valueOf(propertyValue.toString()));
	    }
	    if ("stateDescription".equals(propertyName)) {
		this.setStateDescription(propertyValue.toString());
	    }
	    if ("stateName".equals(propertyName)) {
		this.setStateName(propertyValue.toString());
	    }
	}
    }

}

/*
 * Holds four fields, an active flag, a company number and two strings, and converts them for
 * ksoap2 in two ways. The indexed KvmSerializable methods use indices 0 to 3 in name order.
 * toSoapObject and fromSoapObject convert by element name. companyId is the only primitive, so it
 * is the one value always written; the others are optional.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class ProcessDefinitionDto extends BaseWSObject implements KvmSerializable {
	public ProcessDefinitionDto() {
		super("http://ws.workflow.webdesk.technology.melratro.com/", "processDefinitionDto");
	}

	private static final long serialVersionUID = 1L;

	private Boolean active;
	public void setActive(Boolean active) { this.active = active; }
	public Boolean getActive() { return active; }

	private int companyId;
	public void setCompanyId(int companyId) { this.companyId = companyId; }
	public int getCompanyId() { return companyId; }

	private String processDescription;
	public void setProcessDescription(String processDescription) { this.processDescription = processDescription; }
	public String getProcessDescription() { return processDescription; }

	private String processId;
	public void setProcessId(String processId) { this.processId = processId; }
	public String getProcessId() { return processId; }

	// CONFIGURANDO COMPORTAMENTO DE SERIALIZACAO DA CLASSE
	
	@Override
	public int getPropertyCount() {
		// Must stay equal to the number of cases in getProperty, setProperty and getPropertyInfo.
		return 4;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return active;
		// companyId is boxed on each read. Other indices return the field as stored, possibly
		// null.
		case 1: return new Integer(companyId);
		case 2: return processDescription;
		case 3: return processId;
		}
		return null;
	}

	@Override
	public void setProperty(int index, Object val) {
		switch (index) {
		case 0: this.active = (Boolean)val; break;
		// Parsing the text accepts both Integer and String input; for example, "12" sets 12. The
		// other cases are plain casts, and an index beyond 3 is ignored.
		case 1: this.companyId = Integer.parseInt(val.toString()); break;
		case 2: this.processDescription = (String)val; break;
		case 3: this.processId = (String)val; break;
		}
	}

	@Override
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		switch (i)
		{
		case 0:
			info.name = "active";
			info.type = Boolean.class;
			break;
		case 1:
			info.name = "companyId";
			info.type = Integer.class;
			break;
		case 2:
			info.name = "processDescription";
			info.type = String.class;
			break;
		case 3:
			info.name = "processId";
			info.type = String.class;
			break;
		}
	}

	@Override
	public SoapObject toSoapObject(String name) {
		SoapObject rootSoap = new SoapObject(namespace, name);

		if (this.active != null){
			rootSoap.addProperty("active", this.active);
		}

		// Always sent, so an unset companyId goes out as 0, while a null active flag or null
		// string fields are omitted.
		rootSoap.addProperty("companyId", Integer.valueOf(this.companyId));

		if (this.processDescription != null){
			rootSoap.addProperty("processDescription", this.processDescription);
		}

		if (this.processId != null){
			rootSoap.addProperty("processId", this.processId);
		}
		return rootSoap;
	}

	@Override
	public void fromSoapObject(SoapObject soap) {
		for (int i = 0; i < soap.getPropertyCount(); i++) {
			PropertyInfo property = new PropertyInfo();
			soap.getPropertyInfo(i, property);
			String fieldName = property.name;
			Object fieldValue = soap.getProperty(i);
			// Nested complex elements are skipped, so only simple values reach the name checks.
			// Unmatched names leave every field unchanged.
			if (fieldValue instanceof SoapObject)
				continue;

			if ("active".equals(fieldName))
				this.setActive(Boolean.valueOf(fieldValue.toString()));
			if ("companyId".equals(fieldName))
				this.setCompanyId(Integer.valueOf(fieldValue.toString()));
			if ("processDescription".equals(fieldName))
				this.setProcessDescription(fieldValue.toString());
			if ("processId".equals(fieldName))
				this.setProcessId(fieldValue.toString());
		}
	}
}

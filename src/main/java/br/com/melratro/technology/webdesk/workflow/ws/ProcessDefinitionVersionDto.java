/*
 * Holds ten fields, including two primitive boolean flags, and converts them for ksoap2 in two
 * ways. The indexed KvmSerializable methods use indices 0 to 9 in name order, and toSoapObject and
 * fromSoapObject convert by element name. The class also declares java.io.Serializable directly.
 * The four int and two boolean fields are always written, while the four string fields are written
 * only when non-null. The indexed and named paths parse booleans differently, so the same text can
 * give different flags.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class ProcessDefinitionVersionDto extends BaseWSObject implements Serializable, KvmSerializable {
	
	public ProcessDefinitionVersionDto() {
		super("http://ws.workflow.webdesk.technology.melratro.com/", "processDefinitionVersionDto");
	}

	private static final long serialVersionUID = 1L;

	private String categoryStructure;
	public String getCategoryStructure() { return categoryStructure; }
	public void setCategoryStructure(String categoryStructure) { this.categoryStructure = categoryStructure; }

	private int companyId;
	public int getCompanyId() { return companyId; }
	public void setCompanyId(int companyId) { this.companyId = companyId; }

	/**
	 * Primitive booleans default to false and have no null state, so an absent flag and a false
	 * flag look the same after a round trip.
	 */
	private boolean favorite;
	public boolean isFavorite() { return favorite; }
	public void setFavorite(boolean favorite) { this.favorite = favorite; }

	private String fullCategoryStructure;
	public String getFullCategoryStructure() { return fullCategoryStructure; }
	public void setFullCategoryStructure(String fullCategoryStructure) { this.fullCategoryStructure = fullCategoryStructure; }

	private boolean mobileReady;
	public boolean isMobileReady() { return mobileReady; }
	public void setMobileReady(boolean mobileReady) { this.mobileReady = mobileReady; }

	private String processDescription;
	public String getProcessDescription() { return processDescription; }
	public void setProcessDescription(String processDescription) { this.processDescription = processDescription; }

	private String processId;
	public String getProcessId() { return processId; }
	public void setProcessId(String processId) { this.processId = processId; }

	private int rowId;
	public int getRowId() { return rowId; }
	public void setRowId(int rowId) { this.rowId = rowId; }

	private int version;
	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }

	private String versionDescription;
	public String getVersionDescription() { return versionDescription; }
	public void setVersionDescription(String versionDescription) { this.versionDescription = versionDescription; }

	// CONFIGURANDO COMPORTAMENTO DE SERIALIZACAO DA CLASSE
	
	@Override
	public int getPropertyCount() {
		// Ten, matching cases 0 to 9 in the three indexed methods; the order must stay identical
		// across all of them.
		return 10;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return categoryStructure;
		case 1: return new Integer(companyId);
		// Primitive booleans and ints are boxed afresh on each call, so index 2 with favorite set
		// returns a Boolean equal to true.
		case 2: return new Boolean(favorite);
		case 3: return fullCategoryStructure;
		case 4: return new Boolean(mobileReady);
		case 5: return processDescription;
		case 6: return processId;
		case 7: return new Integer(rowId);
		case 8: return new Integer(version);
		case 9: return versionDescription;
		}
		return null;
	}

	@Override
	public void setProperty(int index, Object val) {
		switch (index) {
		case 0: this.categoryStructure = (String)val; break;
		case 1: this.companyId = Integer.parseInt(val.toString()); break;
		// The comparison with "true" is case-sensitive: "true" sets true, while "TRUE" or "1" set
		// false. A null val throws here, since toString is called on it.
		case 2: this.favorite = "true".equals(val.toString()); break;
		case 3: this.fullCategoryStructure = (String)val; break;
		case 4: this.mobileReady = "true".equals(val.toString()); break;
		case 5: this.processDescription = (String)val; break;
		case 6: this.processId = (String)val; break;
		// rowId and version parse text; for example, "4" sets 4, and non-numeric text throws
		// NumberFormatException.
		case 7: this.rowId = Integer.parseInt(val.toString()); break;
		case 8: this.version = Integer.parseInt(val.toString()); break;
		case 9: this.versionDescription = (String)val; break;
		}
	}

	@Override
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		switch (i)
		{
		case 0:
			info.name = "categoryStructure";
			info.type = String.class;
			break;
		case 1:
			info.name = "companyId";
			info.type = Integer.class;
			break;
		case 2:
			info.name = "favorite";
			// Reported as Boolean.class although the field is a primitive boolean; getProperty
			// boxes it to match.
			info.type = Boolean.class;
			break;
		case 3:
			info.name = "fullCategoryStructure";
			info.type = String.class;
			break;
		case 4:
			info.name = "mobileReady";
			info.type = Boolean.class;
			break;
		case 5:
			info.name = "processDescription";
			info.type = String.class;
			break;
		case 6:
			info.name = "processId";
			info.type = String.class;
			break;
		case 7:
			info.name = "rowId";
			info.type = Integer.class;
			break;
		case 8:
			info.name = "version";
			info.type = Integer.class;
			break;
		case 9:
			info.name = "versionDescription";
			info.type = String.class;
			break;
		}
	}

	@Override
	public SoapObject toSoapObject(String name) {
		SoapObject rootSoap = new SoapObject(namespace, name);

		if (this.categoryStructure != null){
			rootSoap.addProperty("categoryStructure", this.categoryStructure);
		}

		// int and boolean fields are written unconditionally, so an object that was never filled
		// in sends companyId 0 and favorite false.
		rootSoap.addProperty("companyId", Integer.valueOf(this.companyId));

		rootSoap.addProperty("favorite", Boolean.valueOf(this.favorite));

		if (this.fullCategoryStructure != null){
			rootSoap.addProperty("fullCategoryStructure", this.fullCategoryStructure);
		}

		rootSoap.addProperty("mobileReady", Boolean.valueOf(this.mobileReady));

		if (this.processDescription != null){
			rootSoap.addProperty("processDescription", this.processDescription);
		}

		if (this.processId != null){
			rootSoap.addProperty("processId", this.processId);
		}

		rootSoap.addProperty("rowId", Integer.valueOf(this.rowId));

		rootSoap.addProperty("version", Integer.valueOf(this.version));

		if (this.versionDescription != null){
			rootSoap.addProperty("versionDescription", this.versionDescription);
		}
		return rootSoap;
	}

	@Override
	public void fromSoapObject(SoapObject soap) {
		// Children are processed in the order received. A repeated name keeps the last value, and
		// unknown names are ignored.
		for (int i = 0; i < soap.getPropertyCount(); i++) {
			PropertyInfo property = new PropertyInfo();
			soap.getPropertyInfo(i, property);
			String fieldName = property.name;
			Object fieldValue = soap.getProperty(i);
			// Nested complex values are skipped before the name checks, so only simple elements
			// set fields.
			if (fieldValue instanceof SoapObject)
				continue;

			if ("categoryStructure".equals(fieldName))
				this.setCategoryStructure(fieldValue.toString());
			if ("companyId".equals(fieldName))
				this.setCompanyId(Integer.valueOf(fieldValue.toString()));
			if ("favorite".equals(fieldName))
				this.setFavorite(Boolean.valueOf(fieldValue.toString()));
			if ("fullCategoryStructure".equals(fieldName))
				this.setFullCategoryStructure(fieldValue.toString());
			if ("mobileReady".equals(fieldName))
				this.setMobileReady(Boolean.valueOf(fieldValue.toString()));
			if ("processDescription".equals(fieldName))
				this.setProcessDescription(fieldValue.toString());
			if ("processId".equals(fieldName))
				this.setProcessId(fieldValue.toString());
			if ("rowId".equals(fieldName))
				this.setRowId(Integer.valueOf(fieldValue.toString()));
			if ("version".equals(fieldName))
				this.setVersion(Integer.valueOf(fieldValue.toString()));
			if ("versionDescription".equals(fieldName))
				this.setVersionDescription(fieldValue.toString());
		}
	}
}

/*
 * Carries one process definition version, with identifiers, descriptions, category paths and two
 * flags, and converts it to and from the SOAP type processDefinitionVersionDto. Ten properties
 * share the index order 0 to 9 across getProperty, getPropertyInfo and setProperty, and
 * getPropertyCount reports 10. toSoapObject and fromSoapObject work by element name. String fields
 * may be null and are then left out of outgoing SOAP, while ints and booleans are always sent.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class ProcessDefinitionVersionDto extends BaseWSObject {
	
	/**
	 * Internal serial version identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The String fields start as null, the ints as 0 and the booleans as false; toSoapObject omits
	 * only the nulls.
	 */
	private String categoryStructure;
    private int companyId;
    private boolean favorite;
    private String fullCategoryStructure;
    private boolean mobileReady;
    private String processDescription;
    private String processId;
    private int rowId;
    private int version;
    private String versionDescription;
    
    public ProcessDefinitionVersionDto() {
		super("http://ws.dm.webdesk.technology.melratro.com/", "processDefinitionVersionDto");
		
	}

	public String getCategoryStructure() {
		return categoryStructure;
	}

	public void setCategoryStructure(String categoryStructure) {
		this.categoryStructure = categoryStructure;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String getFullCategoryStructure() {
		return fullCategoryStructure;
	}

	public void setFullCategoryStructure(String fullCategoryStructure) {
		this.fullCategoryStructure = fullCategoryStructure;
	}

	public boolean isMobileReady() {
		return mobileReady;
	}

	public void setMobileReady(boolean mobileReady) {
		this.mobileReady = mobileReady;
	}

	public String getProcessDescription() {
		return processDescription;
	}

	public void setProcessDescription(String processDescription) {
		this.processDescription = processDescription;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getVersionDescription() {
		return versionDescription;
	}

	public void setVersionDescription(String versionDescription) {
		this.versionDescription = versionDescription;
	}

    /**
     * Ints and booleans come back boxed, and Strings come back as stored, which may be null. An
     * index outside 0 to 9 also yields null, so a null result alone does not tell the two cases
     * apart.
     */
    public Object getProperty(int __index) {
        switch(__index){
        case 0:
            return this.categoryStructure;
        case 1:
            return new Integer(this.companyId);
        case 2:
            return new Boolean(this.favorite);
        case 3:
            return this.fullCategoryStructure;
        case 4:
            return new Boolean(this.mobileReady);
        case 5:
            return this.processDescription;
        case 6:
            return this.processId;
        case 7:
            return new Integer(this.rowId);
        case 8:
            return new Integer(this.version);
        case 9:
            return this.versionDescription;
        }
        return null;
    }

	/**
	 * Must equal the number of cases in each of the three index switches.
	 */
	public int getPropertyCount() {
        return 10;
    }

	/**
	 * Sets the element name and wrapper type for the index. The Hashtable is not read, and an
	 * unknown index leaves the info unchanged.
	 */
	public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
        switch(__index){
        case 0:
        	__info.name = "categoryStructure";
        	__info.type = String.class;
            break;
        case 1:
        	__info.name = "companyId";
        	__info.type = Integer.class;
            break;
        case 2:
        	__info.name = "favorite";
        	__info.type = Boolean.class;
            break;
        case 3:
        	__info.name = "fullCategoryStructure";
        	__info.type = String.class;
            break;
        case 4:
        	__info.name = "mobileReady";
        	__info.type = Boolean.class;
            break;
        case 5:
        	__info.name = "processDescription";
        	__info.type = String.class;
            break;
        case 6:
        	__info.name = "processId";
        	__info.type = String.class;
            break;
        case 7:
        	__info.name = "rowId";
        	__info.type = Integer.class;
            break;
        case 8:
        	__info.name = "version";
        	__info.type = Integer.class;
            break;
        case 9:
        	__info.name = "versionDescription";
        	__info.type = String.class;
            break;
        }
    }

	/**
	 * String indices cast the object directly, so a non-String value throws ClassCastException and
	 * null is stored as null. Boolean indices compare text exactly: "true" gives true, but "TRUE"
	 * or "1" give false. Int indices parse the text, so "42" gives 42 and null throws
	 * NullPointerException.
	 */
	public void setProperty(int __index, Object __obj) {
        switch(__index){
        case 0:
        	categoryStructure = (String)__obj;
            break;
        case 1:
            companyId = Integer.parseInt(__obj.toString());
            break;
        case 2:
        	favorite = "true".equals(__obj.toString());
            break;
        case 3:
        	fullCategoryStructure = (String)__obj;
            break;
        case 4:
        	mobileReady = "true".equals(__obj.toString());
            break;
        case 5:
        	processDescription = (String)__obj;
            break;
        case 6:
        	processId =(String)__obj;
            break;
        case 7:
        	rowId = Integer.parseInt(__obj.toString());
            break;
        case 8:
        	version = Integer.parseInt(__obj.toString());
            break;
        case 9:
        	versionDescription =(String)__obj;
            break;
        }
    }

    @Override
	public SoapObject toSoapObject(String __name) {
		// Each String is added only when it is non-null, so a null field produces no element at
		// all rather than an empty one. companyId, favorite, mobileReady, rowId and version are
		// always added.
		SoapObject __newSoap = new SoapObject(this.namespace, __name);
		if (this.categoryStructure != null)
            __newSoap.addProperty("categoryStructure", this.categoryStructure);
        __newSoap.addProperty("companyId", this.companyId);
        __newSoap.addProperty("favorite", this.favorite);
        if (this.fullCategoryStructure != null)
            __newSoap.addProperty("fullCategoryStructure", this.fullCategoryStructure);
        __newSoap.addProperty("mobileReady", this.mobileReady);
        if (this.processDescription != null)
            __newSoap.addProperty("processDescription", this.processDescription);
        if (this.processId != null)
            __newSoap.addProperty("processId", this.processId);
        __newSoap.addProperty("rowId", this.rowId);
        __newSoap.addProperty("version", this.version);
        if (this.versionDescription != null)
            __newSoap.addProperty("versionDescription", this.versionDescription);
        return __newSoap;
    }

    @Override
	public void fromSoapObject(SoapObject object) {
		// Looks up each child by name, so element order does not matter and unknown names are
		// ignored; fields with no matching child keep their previous values.
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, info);
			String propName = info.name;
			Object content = object.getProperty(i);
			// Nested SoapObject children are skipped, so only simple values are read.
			if (content instanceof SoapObject)
				continue;
			// String fields take the child's text through toString rather than a cast, so any
			// simple value is accepted here.
			if ("categoryStructure".equals(propName))
				setCategoryStructure(content.toString());
			if ("companyId".equals(propName))
				setCompanyId(Integer.valueOf(content.toString()));
			// Boolean.valueOf ignores case, so "TRUE" gives true here, although setProperty would
			// give false for it; any text other than a form of "true" gives false.
			if ("favorite".equals(propName))
				setFavorite(Boolean.valueOf(content.toString()));
			if ("fullCategoryStructure".equals(propName))
				setFullCategoryStructure(content.toString());
			if ("mobileReady".equals(propName))
				setMobileReady(Boolean.valueOf(content.toString()));
			if ("processDescription".equals(propName))
				setProcessDescription(content.toString());
			if ("processId".equals(propName))
				setProcessId(content.toString());
			if ("rowId".equals(propName))
				setRowId(Integer.valueOf(content.toString()));
			if ("version".equals(propName))
				setVersion(Integer.valueOf(content.toString()));
			if ("versionDescription".equals(propName))
				setVersionDescription(content.toString());
		}
	}

}

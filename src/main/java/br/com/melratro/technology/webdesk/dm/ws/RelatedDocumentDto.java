/*
 * Carries the ids that link a document and version to a related document, plus a String array, and
 * converts them to and from the SOAP type relatedDocumentDto. Five properties share the index
 * order 0 to 4 across getProperty, getPropertyInfo and setProperty, and getPropertyCount returns
 * 5.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Maps the SOAP type relatedDocumentDto. foo has a getter and setter but is not written by
 * toSoapObject nor read by fromSoapObject.
 */
public final class RelatedDocumentDto extends BaseWSObject {
	
	/**
	 * Internal serial version identifier.
	 */
	private static final long serialVersionUID = 1L;

	private int companyId;
    private int documentId;
    /**
     * The only reference field. The getter and setter hand over the same array object, so changes
     * made through either are visible through both.
     */
    private String[] foo;
    private int relatedDocumentId;
    private int version;

    public RelatedDocumentDto() {
		super("http://ws.dm.webdesk.technology.melratro.com/", "relatedDocumentDto");
	}
    
	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public int getDocumentId() {
		return documentId;
	}

	public void setDocumentId(int documentId) {
		this.documentId = documentId;
	}

	public String[] getFoo() {
		return foo;
	}

	public void setFoo(String[] foo) {
		this.foo = foo;
	}

	public int getRelatedDocumentId() {
		return relatedDocumentId;
	}

	public void setRelatedDocumentId(int relatedDocumentId) {
		this.relatedDocumentId = relatedDocumentId;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	
    /**
     * An index not listed returns null.
     */
    public Object getProperty(int __index) {
        switch(__index){
        case 0:
            return new Integer(this.companyId);
        case 1:
            return new Integer(this.documentId);
        case 2:
            // Returns the array itself, or null when it is unset.
            return this.foo;
        case 3:
            return new Integer(this.relatedDocumentId);
        case 4:
            return new Integer(this.version);
        }
        return null;
    }

	/**
	 * Must stay equal to the number of index cases in the three switches.
	 */
	public int getPropertyCount() {
        return 5;
    }

	/**
	 * Reports foo with type String[].class and the other indices with Integer; an unknown index
	 * leaves the info untouched.
	 */
	public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
        switch(__index){
        case 0:
        	__info.name = "companyId";
        	__info.type = Integer.class;
            break;
        case 1:
        	__info.name = "documentId";
        	__info.type = Integer.class;
            break;
        case 2:
        	__info.name = "foo";
        	__info.type = String[].class;
            break;
        case 3:
        	__info.name = "relatedDocumentId";
        	__info.type = Integer.class;
            break;
        case 4:
        	__info.name = "version";
        	__info.type = Integer.class;
            break;
        }
    }

	/**
	 * Indices not listed are ignored. Numeric indices throw on null or non-numeric text.
	 */
	public void setProperty(int __index, Object __obj) {
        switch(__index){
        case 0:
            companyId = Integer.parseInt(__obj.toString());
            break;
        case 1:
        	documentId = Integer.parseInt(__obj.toString());
            break;
        case 2:
        	// The object is cast, so only a String[] or null is accepted; any other type throws
        	// ClassCastException.
        	foo = (String[]) __obj;
            break;
        case 3:
        	relatedDocumentId = Integer.parseInt(__obj.toString());
            break;
        case 4:
        	version = Integer.parseInt(__obj.toString());
            break;
        }
    }

    @Override
	public SoapObject toSoapObject(String __name) {
		// The ints are always sent, as 0 when unset.
		SoapObject __newSoap = new SoapObject(this.namespace, __name);
		__newSoap.addProperty("companyId", companyId);
		__newSoap.addProperty("documentId", documentId);
		__newSoap.addProperty("relatedDocumentId", relatedDocumentId);
		__newSoap.addProperty("version", version);
		return __newSoap;
    }

    @Override
	public void fromSoapObject(SoapObject object) {
		// Matches children by name and skips nested SoapObjects. A missing or unknown name leaves
		// fields as they were, and non-numeric text throws NumberFormatException from
		// Integer.valueOf.
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, info);
			String propName = info.name;
			Object content = object.getProperty(i);
			if (content instanceof SoapObject)
				continue;
			if ("companyId".equals(propName))
				setCompanyId(Integer.valueOf(content.toString()));
			if ("documentId".equals(propName))
				setDocumentId(Integer.valueOf(content.toString()));
			if ("relatedDocumentId".equals(propName))
				setRelatedDocumentId(Integer.valueOf(content.toString()));
			if ("version".equals(propName))
				setVersion(Integer.valueOf(content.toString()));
		}
	}

}

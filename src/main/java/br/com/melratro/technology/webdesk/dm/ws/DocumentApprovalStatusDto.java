/*
 * Holds the four integer values of one document approval status and moves them to and from ksoap2
 * SOAP structures. The ksoap2 serializer reaches the fields by index through getPropertyCount,
 * getPropertyInfo, getProperty and setProperty. All four methods use the same order: companyId 0,
 * documentId 1, status 2, version 3. toSoapObject builds an outgoing element under the inherited
 * namespace. fromSoapObject fills the fields from a received element by property name, not by
 * index.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unchecked")
public final class DocumentApprovalStatusDto extends BaseWSObject
{
	private static final long serialVersionUID = 1L;
	
    private int companyId;
    private int documentId;
    private int status;
    private int version;

    public DocumentApprovalStatusDto() {
        super("http://ws.dm.webdesk.technology.melratro.com/", "documentApprovalStatusDto");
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Must equal the number of cases in getProperty, setProperty and getPropertyInfo, because the
     * serializer walks indices 0 to count-1.
     */
    public int getPropertyCount() {
        return 4;
    }

    /**
     * Boxes the int field at the given index. Any index outside 0-3 yields null.
     */
    public Object getProperty(int index) {
        Object obj = null;
        switch(index)
        {
        case 0:
            obj = new Integer(companyId);
            break;

        case 1:
            obj = new Integer(documentId);
            break;

        case 2:
            obj = new Integer(status);
            break;

        case 3:
            obj = new Integer(version);
            break;

        default:
            break;
        }
        return obj;
    }

    /**
     * Parses value.toString() for every index, so a String "7" and an Integer 7 both store 7. A
     * null value throws NullPointerException, and text such as "7.0" throws NumberFormatException.
     * Indexes outside 0-3 are ignored.
     */
    public void setProperty(int index, Object value)
    {
        switch(index)
        {
        case 0:
            companyId = Integer.parseInt(value.toString());
            break;

        case 1:
            documentId = Integer.parseInt(value.toString());
            break;

        case 2:
            status = Integer.parseInt(value.toString());
            break;

        case 3:
            version = Integer.parseInt(value.toString());
            break;

        default:
            break;
        }
    }

    /**
     * Gives the wire name and Java type for each index, in the same order as getProperty. These
     * names must match the ones toSoapObject writes and fromSoapObject reads. An unknown index
     * leaves info unchanged.
     */
    public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
    {
        switch(index)
        {
        case 0:
            info.name = "companyId";
            info.type = java.lang.Integer.class;
            break;

        case 1:
            info.name = "documentId";
            info.type = java.lang.Integer.class;
            break;

        case 2:
            info.name = "status";
            info.type = java.lang.Integer.class;
            break;

        case 3:
            info.name = "version";
            info.type = java.lang.Integer.class;
            break;

        default:
            break;
        }
    }
    
    /**
     * Writes all four fields in index order under the given element name. Zeros are written too.
     */
    public SoapObject toSoapObject(String name)
    {
    	SoapObject soapObj = new SoapObject(namespace, name);
    	soapObj.addProperty("companyId", this.companyId);
    	soapObj.addProperty("documentId", this.documentId);
    	soapObj.addProperty("status", this.status);
    	soapObj.addProperty("version", this.version);
    	return soapObj;
    }
    
    public void fromSoapObject(SoapObject soapObject){

    	PropertyInfo propertyInfo;
    	String propertyName; 
    	Object propertyValue;
    	
    	// Matches by name, so the order of properties in the incoming element does not matter.
    	// Unknown names are skipped, a repeated name keeps its last value, and names that are
    	// absent leave the current field value in place.
    	for(int i=0; i<soapObject.getPropertyCount(); i++){
    		
    		propertyInfo = new PropertyInfo();
    		soapObject.getPropertyInfo(i,propertyInfo);
    		
    		propertyName = propertyInfo.name;
    		propertyValue = soapObject.getProperty(i);
    		
    		// sub-objects
    		if(propertyValue instanceof SoapObject){ /* nothing */ }
    		
    		// not sub-objects
    		else{
                // Integer.valueOf parses the text and the result is unboxed into the int setter.
                // For example, "12" sets 12, while empty text throws NumberFormatException.
                if("companyId".equals(propertyName)) this.setCompanyId(Integer.valueOf(propertyValue.toString()));
                if("documentId".equals(propertyName)) this.setDocumentId(Integer.valueOf(propertyValue.toString()));
                if("status".equals(propertyName)) this.setStatus(Integer.valueOf(propertyValue.toString()));
                if("version".equals(propertyName)) this.setVersion(Integer.valueOf(propertyValue.toString()));
    		}
    	}
    }
}

/*
 * Represents one security rule on a document version in ksoap2 form. It holds an attribution type
 * and value, company and document ids, a permission flag, a security level, version-security and
 * show-content flags, a sequence and a version. Four fields are ints, and six are Integer, Boolean
 * or String references whose null marks a value that was not set. The indexed accessors share one
 * order, from attributionType at 0 to version at 9. toSoapObject writes the object, leaving out
 * null references except attributionType, and fromSoapObject rebuilds it by property name, turning
 * each value's text into the field's type.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unchecked")
public final class DocumentSecurityConfigDto extends BaseWSObject
{
	private static final long serialVersionUID = 1L;
	
    /**
     * Reference fields like this one can be null. The int fields instead default to 0 when never
     * set.
     */
    private Integer attributionType;
    private String attributionValue;
    private int companyId;
    private int documentId;
    private Boolean permission;
    private Integer securityLevel;
    private Boolean securityVersion;
    private int sequence;
    private Boolean showContent;
    private int version;

    public DocumentSecurityConfigDto() {
        super("http://ws.dm.webdesk.technology.melratro.com/", "documentSecurityConfigDto");
    }

    public Integer getAttributionType() {
        return attributionType;
    }

    public void setAttributionType(Integer attributionType) {
        this.attributionType = attributionType;
    }

    public String getAttributionValue() {
        return attributionValue;
    }

    public void setAttributionValue(String attributionValue) {
        this.attributionValue = attributionValue;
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

    public Boolean getPermission() {
        return permission;
    }

    public void setPermission(Boolean permission) {
        this.permission = permission;
    }

    public Integer getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(Integer securityLevel) {
        this.securityLevel = securityLevel;
    }

    public Boolean getSecurityVersion() {
        return securityVersion;
    }

    public void setSecurityVersion(Boolean securityVersion) {
        this.securityVersion = securityVersion;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public Boolean getShowContent() {
        return showContent;
    }

    public void setShowContent(Boolean showContent) {
        this.showContent = showContent;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Must equal the ten cases in getProperty, setProperty and getPropertyInfo.
     */
    public int getPropertyCount() {
        return 10;
    }

    /**
     * Reference fields are returned as stored, null included, and int fields are boxed. An index
     * outside 0-9 returns null.
     */
    public Object getProperty(int index) {
        Object obj = null;
        switch(index)
        {
        case 0:
            obj = attributionType;
            break;

        case 1:
            obj = attributionValue;
            break;

        case 2:
            obj = new Integer(companyId);
            break;

        case 3:
            obj = new Integer(documentId);
            break;

        case 4:
            obj = permission;
            break;

        case 5:
            obj = securityLevel;
            break;

        case 6:
            obj = securityVersion;
            break;

        case 7:
            obj = new Integer(sequence);
            break;

        case 8:
            obj = showContent;
            break;

        case 9:
            obj = new Integer(version);
            break;

        default:
            break;
        }
        return obj;
    }

    /**
     * Cases 0, 1, 4, 5, 6 and 8 cast without conversion. The value must already be an Integer,
     * String or Boolean of the matching kind, or null, so a String such as "3" throws
     * ClassCastException. The int cases parse toString instead and reject null.
     */
    public void setProperty(int index, Object value)
    {
        // Indexes outside 0-9 fall to the default case and change nothing.
        switch(index)
        {
        case 0:
            attributionType = (Integer)value;
            break;

        case 1:
            attributionValue = (String)value;
            break;

        case 2:
            companyId = Integer.parseInt(value.toString());
            break;

        case 3:
            documentId = Integer.parseInt(value.toString());
            break;

        case 4:
            permission = (Boolean)value;
            break;

        case 5:
            securityLevel = (Integer)value;
            break;

        case 6:
            securityVersion = (Boolean)value;
            break;

        case 7:
            sequence = Integer.parseInt(value.toString());
            break;

        case 8:
            showContent = (Boolean)value;
            break;

        case 9:
            version = Integer.parseInt(value.toString());
            break;

        default:
            break;
        }
    }

    /**
     * Defines how the serializer names and types each index. The names must stay identical to
     * those used in toSoapObject and fromSoapObject. An unknown index leaves info unchanged.
     */
    public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
    {
        switch(index)
        {
        case 0:
            info.name = "attributionType";
            info.type = java.lang.Integer.class;
            break;

        case 1:
            info.name = "attributionValue";
            info.type = java.lang.String.class;
            break;

        case 2:
            info.name = "companyId";
            info.type = java.lang.Integer.class;
            break;

        case 3:
            info.name = "documentId";
            info.type = java.lang.Integer.class;
            break;

        case 4:
            info.name = "permission";
            info.type = java.lang.Boolean.class;
            break;

        case 5:
            info.name = "securityLevel";
            info.type = java.lang.Integer.class;
            break;

        case 6:
            info.name = "securityVersion";
            info.type = java.lang.Boolean.class;
            break;

        case 7:
            info.name = "sequence";
            info.type = java.lang.Integer.class;
            break;

        case 8:
            info.name = "showContent";
            info.type = java.lang.Boolean.class;
            break;

        case 9:
            info.name = "version";
            info.type = java.lang.Integer.class;
            break;

        default:
            break;
        }
    }
    
    /**
     * Builds the outgoing element in index order under the given name. The int fields are always
     * written, zeros included.
     */
    public SoapObject toSoapObject(String name)
    {
    	SoapObject soapObj = new SoapObject(namespace, name);
    	// attributionType is added without a null check, so a null value is still passed to
    	// addProperty.
    	soapObj.addProperty("attributionType", this.attributionType);
    	// Each remaining reference field is written only when set, so an unset one is absent from
    	// the element rather than sent empty.
    	if (attributionValue != null) soapObj.addProperty("attributionValue", this.attributionValue);
    	soapObj.addProperty("companyId", this.companyId);
    	soapObj.addProperty("documentId", this.documentId);
    	if (permission != null) soapObj.addProperty("permission", this.permission);
    	if (securityLevel != null) soapObj.addProperty("securityLevel", this.securityLevel);
    	if (securityVersion != null) soapObj.addProperty("securityVersion", this.securityVersion);
    	soapObj.addProperty("sequence", this.sequence);
    	if (showContent != null) soapObj.addProperty("showContent", this.showContent);
    	soapObj.addProperty("version", this.version);
    	return soapObj;
    }

    public void fromSoapObject(SoapObject soapObject){

    	PropertyInfo propertyInfo;
    	String propertyName; 
    	Object propertyValue;
    	
    	// Dispatches on each property name, so the order in the received element does not matter.
    	// Nested SoapObject values are skipped and unknown names are ignored. A repeated name
    	// keeps its last value, and missing names leave their fields unchanged.
    	for(int i=0; i<soapObject.getPropertyCount(); i++){
    		
    		propertyInfo = new PropertyInfo();
    		soapObject.getPropertyInfo(i,propertyInfo);
    		
    		propertyName = propertyInfo.name;
    		propertyValue = soapObject.getProperty(i);
    		
    		// sub-objects
    		if(propertyValue instanceof SoapObject){ /* nothing */ }
    		
    		// not sub-objects
    		else{
                // Integer.valueOf parses the text: "5" sets 5, and non-numeric text throws
                // NumberFormatException. Wrapper setters receive the Integer directly, while int
                // setters unbox it.
                if("attributionType".equals(propertyName)) this.setAttributionType(Integer.valueOf(propertyValue.toString()));
                // The value is kept as its text whatever it contains.
                if("attributionValue".equals(propertyName)) this.setAttributionValue(propertyValue.toString());
                if("companyId".equals(propertyName)) this.setCompanyId(Integer.valueOf(propertyValue.toString()));
                if("documentId".equals(propertyName)) this.setDocumentId(Integer.valueOf(propertyValue.toString()));
                // Boolean.valueOf never fails and never returns null. "true" in any case gives
                // true, while "false", "1" or "yes" give false. A flag that was present in the
                // element is therefore never null after parsing.
                if("permission".equals(propertyName)) this.setPermission(Boolean.valueOf(propertyValue.toString()));
                if("securityLevel".equals(propertyName)) this.setSecurityLevel(Integer.valueOf(propertyValue.toString()));
                if("securityVersion".equals(propertyName)) this.setSecurityVersion(Boolean.valueOf(propertyValue.toString()));
                if("sequence".equals(propertyName)) this.setSequence(Integer.valueOf(propertyValue.toString()));
                if("showContent".equals(propertyName)) this.setShowContent(Boolean.valueOf(propertyValue.toString()));
                // Same parsing as the other int fields. A version absent from the element keeps
                // whatever value the instance already held, 0 on a fresh object.
                if("version".equals(propertyName)) this.setVersion(Integer.valueOf(propertyValue.toString()));
    		}
    	}
    }
}

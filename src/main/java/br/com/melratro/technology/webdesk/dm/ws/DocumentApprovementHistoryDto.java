/*
 * Carries one entry of a document's approval history for ksoap2 SOAP exchange. The entry has nine
 * values: date, colleague, document version, iteration and movement sequences, level, observation,
 * signed flag and status. The indexed accessors (getPropertyCount, getPropertyInfo, getProperty,
 * setProperty) share one order, from approvementDate at 0 to status at 8, so a change to one must
 * be made in all of them. fromSoapObject fills an instance from a received element by matching
 * property names. It hands the date text to the inherited convertDate and parses the numbers and
 * the flag from text.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unchecked")
public final class DocumentApprovementHistoryDto extends BaseWSObject
{
	private static final long serialVersionUID = 1L;
	
    /**
     * Nullable, like colleagueId and observation. The other fields are primitives that stay 0 or
     * false when a received element omits them.
     */
    private Date approvementDate;
    private String colleagueId;
    private int documentVersion;
    private int iterationSequence;
    private int levelId;
    private int movementSequence;
    private String observation;
    private boolean signed;
    private int status;

    public DocumentApprovementHistoryDto() {
        super("http://ws.dm.webdesk.technology.melratro.com/", "documentApprovementHistoryDto");
    }

    public Date getApprovementDate() {
        return approvementDate;
    }

    public void setApprovementDate(Date approvementDate) {
        this.approvementDate = approvementDate;
    }

    public String getColleagueId() {
        return colleagueId;
    }

    public void setColleagueId(String colleagueId) {
        this.colleagueId = colleagueId;
    }

    public int getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(int documentVersion) {
        this.documentVersion = documentVersion;
    }

    public int getIterationSequence() {
        return iterationSequence;
    }

    public void setIterationSequence(int iterationSequence) {
        this.iterationSequence = iterationSequence;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getMovementSequence() {
        return movementSequence;
    }

    public void setMovementSequence(int movementSequence) {
        this.movementSequence = movementSequence;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Must match the nine cases handled in getProperty, setProperty and getPropertyInfo.
     */
    public int getPropertyCount() {
        return 9;
    }

    /**
     * Reference fields are returned as stored and may be null; primitives are boxed. An index
     * outside 0-8 returns null.
     */
    public Object getProperty(int index) {
        Object obj = null;
        switch(index)
        {
        case 0:
            obj = approvementDate;
            break;

        case 1:
            obj = colleagueId;
            break;

        case 2:
            obj = new Integer(documentVersion);
            break;

        case 3:
            obj = new Integer(iterationSequence);
            break;

        case 4:
            obj = new Integer(levelId);
            break;

        case 5:
            obj = new Integer(movementSequence);
            break;

        case 6:
            obj = observation;
            break;

        case 7:
            obj = new Boolean(signed);
            break;

        case 8:
            obj = new Integer(status);
            break;

        default:
            break;
        }
        return obj;
    }

    /**
     * Indexes 0, 1 and 6 cast without conversion, so the value must already be a Date or String,
     * or null, or a ClassCastException follows. The numeric cases parse toString and throw on null
     * or non-numeric text. Indexes outside 0-8 are ignored.
     */
    public void setProperty(int index, Object value)
    {
        switch(index)
        {
        case 0:
            approvementDate = (Date)value;
            break;

        case 1:
            colleagueId = (String)value;
            break;

        case 2:
            documentVersion = Integer.parseInt(value.toString());
            break;

        case 3:
            iterationSequence = Integer.parseInt(value.toString());
            break;

        case 4:
            levelId = Integer.parseInt(value.toString());
            break;

        case 5:
            movementSequence = Integer.parseInt(value.toString());
            break;

        case 6:
            observation = (String)value;
            break;

        case 7:
            // The comparison is exact and case-sensitive. "true" sets true, while "TRUE", "1" or
            // any other text sets false. A null value throws NullPointerException.
            signed = "true".equals(value.toString());
            break;

        case 8:
            status = Integer.parseInt(value.toString());
            break;

        default:
            break;
        }
    }

    /**
     * Publishes the wire name and Java type for each index, in the same order as getProperty. An
     * unknown index leaves info unchanged.
     */
    public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
    {
        switch(index)
        {
        case 0:
            info.name = "approvementDate";
            info.type = java.util.Date.class;
            break;

        case 1:
            info.name = "colleagueId";
            info.type = java.lang.String.class;
            break;

        case 2:
            info.name = "documentVersion";
            info.type = java.lang.Integer.class;
            break;

        case 3:
            info.name = "iterationSequence";
            info.type = java.lang.Integer.class;
            break;

        case 4:
            info.name = "levelId";
            info.type = java.lang.Integer.class;
            break;

        case 5:
            info.name = "movementSequence";
            info.type = java.lang.Integer.class;
            break;

        case 6:
            info.name = "observation";
            info.type = java.lang.String.class;
            break;

        case 7:
            info.name = "signed";
            info.type = java.lang.Boolean.class;
            break;

        case 8:
            info.name = "status";
            info.type = java.lang.Integer.class;
            break;

        default:
            break;
        }
    }
    
    public SoapObject toSoapObject(String name)
    {
    	return null;
    }
    
    public void fromSoapObject(SoapObject soapObject)
    {

    	PropertyInfo propertyInfo;
    	String propertyName; 
    	Object propertyValue;
    	
    	// Walks every property of the incoming element and dispatches on its name. Nested
    	// SoapObject values are skipped and unknown names are ignored. Fields whose names are
    	// absent keep their current values, and a repeated name ends with its last value.
    	for(int i=0; i<soapObject.getPropertyCount(); i++){
    		
    		propertyInfo = new PropertyInfo();
    		soapObject.getPropertyInfo(i,propertyInfo);
    		
    		propertyName = propertyInfo.name;
    		propertyValue = soapObject.getProperty(i);
    		
    		// sub-objects
    		if(propertyValue instanceof SoapObject){ /* nothing */ }
    		
    		// not sub-objects
    		else{
    			
                // The inherited convertDate receives the raw text of the element.
                if("approvementDate".equals(propertyName)) this.setApprovementDate(convertDate(propertyValue.toString()));
                if("colleagueId".equals(propertyName)) this.setColleagueId(propertyValue.toString());
                if("documentVersion".equals(propertyName)) this.setDocumentVersion(Integer.valueOf(propertyValue.toString()));
                if("iterationSequence".equals(propertyName)) this.setIterationSequence(Integer.valueOf(propertyValue.toString()));
                if("levelId".equals(propertyName)) this.setLevelId(Integer.valueOf(propertyValue.toString()));
                if("movementSequence".equals(propertyName)) this.setMovementSequence(Integer.valueOf(propertyValue.toString()));
                if("observation".equals(propertyName)) this.setObservation(propertyValue.toString());
                // Boolean.valueOf ignores case, so "TRUE" gives true here, unlike setProperty. Any
                // text other than true in some case gives false rather than an error.
                if("signed".equals(propertyName)) this.setSigned(Boolean.valueOf(propertyValue.toString()));
                // For example, a property named status with text "2" calls setStatus(2), with the
                // Integer from valueOf unboxed into the int parameter.
                if("status".equals(propertyName)) this.setStatus(Integer.valueOf(propertyValue.toString()));
    			
    		}
    	}
    }
}

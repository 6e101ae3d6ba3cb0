/*
 * Holds seven integer counters of a home request summary and converts them to and from the SOAP
 * type homeRequestSummaryDto, whose namespace and type name go to the superclass. getProperty,
 * getPropertyInfo and setProperty share one fixed index order, 0 to 6, and getPropertyCount
 * reports its length. toSoapObject and fromSoapObject work by element name instead of by index.
 * Incoming values are objects whose text is parsed into ints, so a wire value "5" becomes 5.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Every field is a primitive int, so a counter that was never set reads as 0 and is sent as 0.
 */
public final class HomeRequestSummaryDto extends BaseWSObject {

	/**
	 * Internal serial version identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each counter starts at 0 until a setter, setProperty or fromSoapObject assigns it; nothing
	 * here keeps the values non-negative.
	 */
	private int numberOfDocumentApprovalPending;
	private int numberOfDocumentAwaitingApproval;
	private int numberOfOpenRequests;
	private int numberOfWorkflowDelayedRequests;
	private int numberOfWorkflowPendingRequests;
	private int numberOfPoolGroupRequests;
	private int numberOfPoolRoleRequests;
	
	public HomeRequestSummaryDto() {
		// Passes the namespace URI and the SOAP type name up; toSoapObject later reads the
		// inherited namespace field when it builds its element.
		super("http://ws.dm.webdesk.technology.melratro.com/", "homeRequestSummaryDto");
	}
	
	public int getNumberOfDocumentApprovalPending() {
		return numberOfDocumentApprovalPending;
	}

	public void setNumberOfDocumentApprovalPending(
			int numberOfDocumentApprovalPending) {
		this.numberOfDocumentApprovalPending = numberOfDocumentApprovalPending;
	}

	public int getNumberOfDocumentAwaitingApproval() {
		return numberOfDocumentAwaitingApproval;
	}

	public void setNumberOfDocumentAwaitingApproval(
			int numberOfDocumentAwaitingApproval) {
		this.numberOfDocumentAwaitingApproval = numberOfDocumentAwaitingApproval;
	}

	public int getNumberOfOpenRequests() {
		return numberOfOpenRequests;
	}

	public void setNumberOfOpenRequests(int numberOfOpenRequests) {
		this.numberOfOpenRequests = numberOfOpenRequests;
	}

	public int getNumberOfWorkflowDelayedRequests() {
		return numberOfWorkflowDelayedRequests;
	}

	public void setNumberOfWorkflowDelayedRequests(
			int numberOfWorkflowDelayedRequests) {
		this.numberOfWorkflowDelayedRequests = numberOfWorkflowDelayedRequests;
	}

	public int getNumberOfWorkflowPendingRequests() {
		return numberOfWorkflowPendingRequests;
	}

	public void setNumberOfWorkflowPendingRequests(
			int numberOfWorkflowPendingRequests) {
		this.numberOfWorkflowPendingRequests = numberOfWorkflowPendingRequests;
	}

	public int getNumberOfPoolGroupRequests() {
		return numberOfPoolGroupRequests;
	}

	public void setNumberOfPoolGroupRequests(int numberOfPoolGroupRequests) {
		this.numberOfPoolGroupRequests = numberOfPoolGroupRequests;
	}

	public int getNumberOfPoolRoleRequests() {
		return numberOfPoolRoleRequests;
	}

	public void setNumberOfPoolRoleRequests(int numberOfPoolRoleRequests) {
		this.numberOfPoolRoleRequests = numberOfPoolRoleRequests;
	}

	/**
	 * Returns the counter for the index, boxed as an Integer; this order must match
	 * getPropertyInfo and setProperty. Any index outside 0 to 6, negatives included, falls through
	 * to null.
	 */
	public Object getProperty(int __index) {
        switch(__index){
        case 0:
            return new Integer(this.numberOfDocumentApprovalPending);
        case 1:
            return new Integer(this.numberOfDocumentAwaitingApproval);
        case 2:
            return new Integer(this.numberOfOpenRequests);
        case 3:
            return new Integer(this.numberOfWorkflowDelayedRequests);
        case 4:
            return new Integer(this.numberOfWorkflowPendingRequests);
        case 5:
            return new Integer(this.numberOfPoolGroupRequests);
        case 6:
            return new Integer(this.numberOfPoolRoleRequests);
        }
        return null;
    }

    /**
     * Fixed at 7, the number of cases in each index switch; a new field needs this raised and a
     * case added to all three switches.
     */
    public int getPropertyCount()
    {
        return 7;
    }

    /**
     * Fills the caller's PropertyInfo with the element name and the Integer type for the index.
     * The Hashtable argument is not read, and an index outside 0 to 6 leaves the info untouched.
     */
    public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info)
    {
        switch(__index){
        case 0:
        	__info.name = "numberOfDocumentApprovalPending";
        	__info.type = Integer.class;
            break;
        case 1:
        	__info.name = "numberOfDocumentAwaitingApproval";
        	__info.type = Integer.class;
            break;
        case 2:
        	__info.name = "numberOfOpenRequests";
        	__info.type = Integer.class;
            break;
        case 3:
        	__info.name = "numberOfWorkflowDelayedRequests";
        	__info.type = Integer.class;
            break;
        case 4:
        	__info.name = "numberOfWorkflowPendingRequests";
        	__info.type = Integer.class;
            break;
        case 5:
        	__info.name = "numberOfPoolGroupRequests";
        	__info.type = Integer.class;
            break;
        case 6:
        	__info.name = "numberOfPoolRoleRequests";
        	__info.type = Integer.class;
            break;
        }
    }

    /**
     * Parses the object's text, so an Integer 3 and the string "3" both set the counter to 3. A
     * null object throws NullPointerException, text such as "3.0" throws NumberFormatException,
     * and indices outside 0 to 6 are ignored.
     */
    public void setProperty(int __index, Object __obj)
    {
        switch(__index){
        case 0:
        	numberOfDocumentApprovalPending = Integer.parseInt(__obj.toString());
            break;
        case 1:
        	numberOfDocumentAwaitingApproval = Integer.parseInt(__obj.toString());
            break;
        case 2:
        	numberOfOpenRequests = Integer.parseInt(__obj.toString());
            break;
        case 3:
        	numberOfWorkflowDelayedRequests = Integer.parseInt(__obj.toString());
            break;
        case 4:
        	numberOfWorkflowPendingRequests = Integer.parseInt(__obj.toString());
            break;
        case 5:
        	numberOfPoolGroupRequests = Integer.parseInt(__obj.toString());
            break;
        case 6:
        	numberOfPoolRoleRequests = Integer.parseInt(__obj.toString());
            break;
        }
    }

    @Override
    public SoapObject toSoapObject(String __name){
    	// Adds every counter, even when 0, in the same order as the index methods. The element
    	// takes the name passed by the caller, not the type name given in the constructor.
    	SoapObject __newSoap = new SoapObject(namespace, __name);
		__newSoap.addProperty("numberOfDocumentApprovalPending", numberOfDocumentApprovalPending);
		__newSoap.addProperty("numberOfDocumentAwaitingApproval", numberOfDocumentAwaitingApproval);
		__newSoap.addProperty("numberOfOpenRequests", numberOfOpenRequests);
		__newSoap.addProperty("numberOfWorkflowDelayedRequests", numberOfWorkflowDelayedRequests);
		__newSoap.addProperty("numberOfWorkflowPendingRequests", numberOfWorkflowPendingRequests);
		__newSoap.addProperty("numberOfPoolGroupRequests", numberOfPoolGroupRequests);
		__newSoap.addProperty("numberOfPoolRoleRequests", numberOfPoolRoleRequests);
		return __newSoap;
    }

    /**
	 * Populate the object from a SoapObject.
	 */
    @Override
    public void fromSoapObject(SoapObject object) {
		// Matches each child by name, so element order on the wire does not matter. Names not
		// listed are skipped, counters with no matching child keep their current value, and a
		// repeated name lets the last one win.
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, info);
			String propName = info.name;
			Object content = object.getProperty(i);
			// Children that are themselves SoapObject structures are skipped, so only simple
			// values reach the parsing below.
			if (content instanceof SoapObject)
				continue;
			// Integer.valueOf parses the text and the result is unboxed for the int setter.
			// Non-numeric text throws NumberFormatException and ends the loop, and fields set
			// before that point keep their new values.
			if ("numberOfDocumentApprovalPending".equals(propName))
				setNumberOfDocumentApprovalPending(Integer.valueOf(content
						.toString()));
			if ("numberOfDocumentAwaitingApproval".equals(propName))
				setNumberOfDocumentAwaitingApproval(Integer.valueOf(content
						.toString()));
			if ("numberOfOpenRequests".equals(propName))
				setNumberOfOpenRequests(Integer.valueOf(content.toString()));
			if ("numberOfWorkflowDelayedRequests".equals(propName))
				setNumberOfWorkflowDelayedRequests(Integer.valueOf(content
						.toString()));
			if ("numberOfWorkflowPendingRequests".equals(propName))
				setNumberOfWorkflowPendingRequests(Integer.valueOf(content
						.toString()));
			if ("numberOfPoolGroupRequests".equals(propName))
				setNumberOfPoolGroupRequests(Integer.valueOf(content
						.toString()));
			if ("numberOfPoolRoleRequests".equals(propName))
				setNumberOfPoolRoleRequests(Integer.valueOf(content
						.toString()));
		}
	}

}

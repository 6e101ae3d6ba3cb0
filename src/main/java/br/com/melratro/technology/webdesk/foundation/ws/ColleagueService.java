/*
 * Wraps the colleague operations of a SOAP web service so that callers can create, read, update,
 * remove and validate colleagues with plain Java arguments and DTO arrays. Each method follows one
 * sequence. It sets SOAP_ACTION and METHOD_NAME to the operation name, logs it and calls
 * setRequest(null). It then adds named properties through getRequest(), calls execute() and turns
 * the returned SoapObject into a String, a byte array or DTOs. The action and method name are
 * instance fields that every call rewrites, so calls on one instance must run one at a time. When
 * execute() returns null, the method returns null rather than throwing.
 */
package br.com.melratro.technology.webdesk.foundation.ws;

import android.content.Context;

import br.com.welmeren.ecmbox.base.BaseWSObject;
import br.com.welmeren.ecmbox.base.BaseWSServiceCached;

import org.ksoap2.serialization.SoapObject;

public final class ColleagueService extends BaseWSServiceCached {
	public ColleagueService(String host, Context context) {
		super(host);

		// The namespace and the WSDL path, which is relative to the host, are kept in inherited
		// fields that every operation below shares.
		this.context = context;
		this.NAMESPACE = "http://ws.foundation.webdesk.technology.melratro.com/";
		this.URL = "/ColleagueService?wsdl";
	}

	// Create a new colleague
	public String createColleague(String login, String password,
			int tenantId, ColleagueDto[] colleagueDtos)
			throws Exception {
		// Each operation sets both names before building its request; they stay on the instance,
		// so a method that skipped them would send the previous call's operation name.
		this.SOAP_ACTION = "createColleague";
		this.METHOD_NAME = "createColleague";
		System.out.println("[ColleagueService] :: createColleague");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		// The int tenant id is sent as its decimal text under the name companyId, so 7 becomes
		// "7".
		getRequest().addProperty("companyId", tenantId + "");
		// BaseWSObject.toSoapObject turns the whole DTO array into one nested property named
		// colleagues.
		getRequest().addProperty("colleagues",
				BaseWSObject.toSoapObject(colleagueDtos));

		SoapObject so = execute();
		// The reply's resultXML property is returned as text, and a null reply gives null.
		return so != null ? so.getProperty("resultXML").toString() : null;
	}

	//Create a new colleague with parameter in a map
	public String createColleagueWithMap(String login, String password,
			String xml) throws Exception {

		// This uses the same remote operation name as createColleague, but it sends the colleague
		// as a single XML string and sends no companyId or DTO array.
		this.SOAP_ACTION = "createColleague";
		this.METHOD_NAME = "createColleague";
		System.out.println("[ColleagueService] :: createColleagueWithMap");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("colleagueXML", xml);
		SoapObject r = execute();
		return r != null ? r.getProperty("resultXML").toString() : null;

	}

	// Create a new colleague with groups and workflowrole
	public String createColleaguewithDependencies(String login,
			String password, int tenantId, ColleagueDto[] colleagueDtos,
			GroupDto[] groupDtos,WorkflowRoleDto[] workflowDtos) throws Exception {
		// Colleagues, groups and workflow roles go out in one request as three nested properties,
		// each converted the same way as in createColleague.
		this.SOAP_ACTION = "createColleaguewithDependencies";
		this.METHOD_NAME = "createColleaguewithDependencies";
		System.out.println("[ColleagueService] :: createColleaguewithDependencies");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId + "");
		getRequest().addProperty("colleagues",
				BaseWSObject.toSoapObject(colleagueDtos));
		getRequest().addProperty("groups",
				BaseWSObject.toSoapObject(groupDtos));
		getRequest().addProperty("workflowRoles",
				BaseWSObject.toSoapObject(workflowDtos));

		SoapObject so = execute();
		return so != null ? so.getProperty("resultXML").toString() : null;
	}
	
	// Get a colleague
	public ColleagueDto[] getColleague(String login, String password,
			int tenantId, String colleagueId) throws Exception {
		// This stays null when execute() returns null, so callers must check for a null array.
		ColleagueDto[] listReturn = null;
		this.SOAP_ACTION = "getColleague";
		this.METHOD_NAME = "getColleague";
		System.out.println("[ColleagueService] :: getColleague");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId + "");
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject so = execute();

		if (so != null) {
			// The colleague list is read from the property named colab, whereas getColleagues
			// reads result. The cast assumes that this property is itself a SoapObject.
			SoapObject so2 = (SoapObject) so.getProperty("colab");
			listReturn = ColleagueDto.fromSoapObjectArray(
					so2, ColleagueDto.class);
		}
		return listReturn;
	}
	
	// Get all colleagues
	public ColleagueDto[] getColleagues(String login, String password,
			int tenantId) throws Exception {

		ColleagueDto[] listReturn = null;
		this.SOAP_ACTION = "getColleagues";
		this.METHOD_NAME = "getColleagues";
		System.out.println("[ColleagueService] :: getColleagues");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId + "");

		SoapObject so = execute();

		if (so != null) {
			// The nested result object is converted into ColleagueDto instances by
			// fromSoapObjectArray.
			SoapObject so2 = (SoapObject) so.getProperty("result");
			listReturn = ColleagueDto.fromSoapObjectArray(so2,
					ColleagueDto.class);
		}
		return listReturn;

	}
	
	// Get all colleagues compressed
	public byte[] getColleaguesCompressedData(String login, String password,
			int tenantId) throws Exception {

		this.SOAP_ACTION = "getColleaguesCompressedData";
		this.METHOD_NAME = "getColleaguesCompressedData";
		System.out.println("[ColleagueService] :: getColleaguesCompressedData");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId + "");

		SoapObject so = execute();

		// The result property is cast straight to byte[] and returned without being decompressed
		// here; a value of any other type makes the cast throw ClassCastException.
		return so != null ? (byte[]) so.getProperty("result") : null;
	}
	
	// Get the colleague by the email
	public ColleagueDto[] getColleaguesMail(String login, String password,
			int tenantId, String colleagueMail) throws Exception {

		ColleagueDto[] listReturn = null;
		this.SOAP_ACTION = "getColleaguesMail";
		this.METHOD_NAME = "getColleaguesMail";
		System.out.println("[ColleagueService] :: getColleaguesMail");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId + "");
		// The address to look up is sent as mail, and the matches are read from result in the same
		// way as in getColleagues.
		getRequest().addProperty("mail", colleagueMail);
		SoapObject so = execute();

		if (so != null) {
			SoapObject so2 = (SoapObject) so.getProperty("result");
			listReturn = ColleagueDto.fromSoapObjectArray(so2,
					ColleagueDto.class);
		}

		return listReturn;
	}
	
	// Get the groups of a colleague
	public GroupDto[] getGroups(String login, String password,
			int tenantId, String colleagueId) throws Exception {

		GroupDto[] listReturn = null;

		this.SOAP_ACTION = "getGroups";
		this.METHOD_NAME = "getGroups";
		System.out.println("[ColleagueService] :: getGroups");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId + "");
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject so = execute();

		if (so != null) {
			// The groups are read from colab, the same property name getColleague uses, and are
			// mapped to GroupDto instead of ColleagueDto.
			SoapObject so2 = (SoapObject) so.getProperty("colab");
			listReturn = GroupDto.fromSoapObjectArray(so2,
					GroupDto.class);
		}

		return listReturn;
	}
	
	// Get a simple colleague
	public ColleagueDto getSimpleColleague(String colleagueId, String password)
			throws Exception {
		ColleagueDto colleagueDto = null;
		this.SOAP_ACTION = "getSimpleColleague";
		this.METHOD_NAME = "getSimpleColleague";
		System.out.println("[ColleagueService] :: getSimpleColleague");
		setRequest(null);
		// The colleagueId is sent as the username, so this call needs only the colleague's own id
		// and password.
		getRequest().addProperty("username", colleagueId);
		getRequest().addProperty("password", password);
		SoapObject so = execute();

		if (so != null) {
			// A new DTO is filled from the nested result object; when the reply is null, no DTO is
			// created and null is returned.
			colleagueDto = new ColleagueDto();
			colleagueDto.fromSoapObject((SoapObject) so.getProperty("result"));
		}

		return colleagueDto;
	}
	
	// Get a summary of all colleagues
	public ColleagueDto[] getSummaryColleagues(int tenantId) throws Exception {

		ColleagueDto[] listReturn = null;
		this.SOAP_ACTION = "getSummaryColleagues";
		this.METHOD_NAME = "getSummaryColleagues";
		System.out.println("[ColleagueService] :: getSummaryColleagues");
		setRequest(null);
		// Only the tenant id goes into this request; no username or password is added.
		getRequest().addProperty("companyId", tenantId + "");

		SoapObject so = execute();

		if (so != null) {
			SoapObject so2 = (SoapObject) so.getProperty("result");
			listReturn = ColleagueDto.fromSoapObjectArray(so2,
					ColleagueDto.class);
		}
		return listReturn;

	}
	
	//Remove a colleague
	public String removeColleague(String login, String password, int tenantId,
			String colleagueId) throws Exception {
		this.SOAP_ACTION = "removeColleague";
		this.METHOD_NAME = "removeColleague";
		System.out.println("[ColleagueService] :: removeColleague");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId + "");
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject so = execute();
		// Unlike the create and update calls, which read resultXML, this method returns the result
		// property as text.
		return so != null ? so.getProperty("result").toString() : null;
	}
	
	// Update a colleague 
	public String updateColleague(String login, String password,
			int tenantId, ColleagueDto[] colleagueDtos) throws Exception {
		// The request has the same properties as createColleague; only the operation name differs.
		this.SOAP_ACTION = "updateColleague";
		this.METHOD_NAME = "updateColleague";
		System.out.println("[ColleagueService] :: updateColleague");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId + "");
		getRequest().addProperty("colleagues",
				BaseWSObject.toSoapObject(colleagueDtos));

		SoapObject so = execute();
		return so != null ? so.getProperty("resultXML").toString() : null;

	}
	
	// Update a colleague with the dependencies
	public String updateColleaguewithDependencies(String login, String password,
			int tenantId, ColleagueDto[] colleagueDtos,GroupDto[] groupDtos,WorkflowRoleDto[] workflowRolesDtos) throws Exception {
		// This mirrors createColleaguewithDependencies with the update operation name, again
		// sending colleagues, groups and workflowRoles as nested properties.
		this.SOAP_ACTION = "updateColleaguewithDependencies";
		this.METHOD_NAME = "updateColleaguewithDependencies";
		System.out.println("[ColleagueService] :: updateColleaguewithDependencies");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId + "");
		getRequest().addProperty("colleagues",
				BaseWSObject.toSoapObject(colleagueDtos));
		getRequest().addProperty("groups",
				BaseWSObject.toSoapObject(groupDtos));
		getRequest().addProperty("workflowRoles",
				BaseWSObject.toSoapObject(workflowRolesDtos));

		SoapObject so = execute();
		return so != null ? so.getProperty("resultXML").toString() : null;

	}
	
	//Validate a user
	public String validateColleagueLogin(int tenantId, String colleagueId,String password) throws Exception {
		
		// The credentials go in as companyId, colleagueId and password rather than username and
		// password. The outcome is the result property returned as text, with no interpretation of
		// that text here.
		this.SOAP_ACTION = "validateColleagueLogin";
		this.METHOD_NAME = "validateColleagueLogin";
		System.out.println("[ColleagueService] :: validateColleagueLogin");
		setRequest(null);
		getRequest().addProperty("companyId", tenantId + "");
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("password", password);

		SoapObject so = execute();
		return so != null ? so.getProperty("result").toString() : null;

	}
}

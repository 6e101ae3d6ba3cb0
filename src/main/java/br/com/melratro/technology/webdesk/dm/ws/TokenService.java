/*
 * Calls the token operations of a SOAP service through the cached base service, with one method
 * per operation. Each method sets SOAP_ACTION and METHOD_NAME, clears the request, adds its
 * parameters by name and calls execute. It then returns the text of the result property, or null
 * when no response object comes back. The action, method name and request are instance state
 * shared by all calls, so calls on one instance must run one at a time.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import android.content.Context;

import br.com.welmeren.ecmbox.base.BaseWSServiceCached;

import org.ksoap2.serialization.SoapObject;

public final class TokenService extends BaseWSServiceCached {

	/**
	 * The prefix goes to the base class. The namespace and relative WSDL path are set here for
	 * every later execute call.
	 */
	public TokenService(String prefixURL, Context context) {
		super(prefixURL);

		this.context = context;

		NAMESPACE = "http://ws.dm.webdesk.technology.melratro.com/";
		URL = "/TokenService?wsdl";
	}

	public String getToken(String login, String password) throws Exception {

		SOAP_ACTION = "getToken";
		METHOD_NAME = "getToken";

		System.out.println("[TokenService] :: getToken");

		// Drops the previous call's request so its parameters are not mixed into this one.
		setRequest(null);

		getRequest().addProperty("login", login);
		getRequest().addProperty("password", password);

		SoapObject soapObject = execute();

		// The result property is looked up by name, and its text is returned.
		return (soapObject != null) ? soapObject.getProperty("result").toString() : null; 
	}

	public String getTokenByLogin(int companyId, String userId, String password, String login) throws Exception {

		SOAP_ACTION = "getTokenByLogin";
		METHOD_NAME = "getTokenByLogin";

		System.out.println("[TokenService] :: getTokenByLogin");

		setRequest(null);

		// companyId is sent as decimal text, so 7 becomes "7".
		getRequest().addProperty("companyId", "" + companyId);
		getRequest().addProperty("userId", userId);
		getRequest().addProperty("password", password);
		getRequest().addProperty("login", login);

		SoapObject soapObject = execute();

		return (soapObject != null) ? soapObject.getProperty("result").toString() : null; 
	}

	public String getTokenEmail(int companyId, String email, String password) throws Exception {

		SOAP_ACTION = "getTokenEmail";
		METHOD_NAME = "getTokenEmail";

		System.out.println("[TokenService] :: getTokenEmail");

		setRequest(null);

		getRequest().addProperty("companyId", "" + companyId);
		getRequest().addProperty("email", email);
		getRequest().addProperty("password", password);

		SoapObject soapObject = execute();

		return (soapObject != null) ? soapObject.getProperty("result").toString() : null; 
	}

	public String validateToken(String token) throws Exception {

		SOAP_ACTION = "validateToken";
		METHOD_NAME = "validateToken";

		System.out.println("[TokenService] :: validateToken");

		setRequest(null);

		getRequest().addProperty("token", token);

		SoapObject soapObject = execute();

		return (soapObject != null) ? soapObject.getProperty("result").toString() : null; 
	}


}

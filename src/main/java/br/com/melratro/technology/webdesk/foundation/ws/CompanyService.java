/*
 * Calls the company operations of a SOAP web service to list, create, update, delete and fetch
 * companies. Each method writes the operation name into the SOAP_ACTION and METHOD_NAME instance
 * fields and calls setRequest(null). It then adds its arguments as named properties through
 * getRequest(), runs execute() and converts the reply, returning null when the reply is null.
 * Because those fields are rewritten by every call, calls on one instance must run one at a time.
 */
package br.com.melratro.technology.webdesk.foundation.ws;

import android.content.Context;

import br.com.welmeren.ecmbox.base.BaseWSServiceCached;

import org.ksoap2.serialization.SoapObject;

public final class CompanyService extends BaseWSServiceCached {
	public CompanyService(String host, Context context) {
		super(host);
		
		this.context = context;
		this.NAMESPACE = "http://ws.foundation.webdesk.technology.melratro.com/";
		this.URL = "/CompanyService?wsdl";
	}
	
	/**
	 * Sends the credentials and the tenant id as text (3 becomes "3"), then converts the reply's
	 * result property into CompanyDto instances with fromSoapObjectArray.
	 */
	public CompanyDto[] getCompanies(String login, String password,
			int tenantId) throws Exception {

		CompanyDto[] listReturn = null;
		this.SOAP_ACTION  = "getCompanies";
		this.METHOD_NAME = "getCompanies";
		System.out.println("[CompanyService] :: getCompanies");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId  + "");
		
		SoapObject so = execute();
		
		if( so != null ){
			SoapObject so2 = (SoapObject)so.getProperty("result");
			listReturn = CompanyDto.fromSoapObjectArray(so2, CompanyDto.class);
		}
		
		return listReturn;
	}
	
	public String createCompany(String login, String password, int tenantId,
			String name, String subDomain, String path, String webdeskIp,
			String portWebService) throws Exception {

		this.SOAP_ACTION  = "createCompany";
		this.METHOD_NAME = "createCompany";
		System.out.println("[CompanyService] :: createCompany");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId  + "");
		// The arguments are sent under the CompanyDto property names: name as description,
		// subDomain as urlAccessName, path as phisicalPath, webdeskIp as webdeskServer, and the
		// port, as text, as webPort.
		getRequest().addProperty("description", name);
		getRequest().addProperty("urlAccessName", subDomain);
		getRequest().addProperty("phisicalPath", path);
		getRequest().addProperty("webdeskServer", webdeskIp);
		getRequest().addProperty("webPort", portWebService);
		
		SoapObject so = execute();

		return ( so != null ) ? so.getProperty("result").toString() : null;
	}
	
	
	public String updateCompany(String login, String password, int tenantId,
			String name, String subDomain, String path, String webdeskIp,
			String portWebService) throws Exception {

		this.SOAP_ACTION  = "updateCompany";
		this.METHOD_NAME = "updateCompany";
		System.out.println("[CompanyService] :: updateCompany");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId  + "");
		// This uses the same argument-to-property mapping as createCompany; only the operation
		// name differs.
		getRequest().addProperty("description", name);
		getRequest().addProperty("urlAccessName", subDomain);
		getRequest().addProperty("phisicalPath", path);
		getRequest().addProperty("webdeskServer", webdeskIp);
		getRequest().addProperty("webPort", portWebService);
		
		SoapObject so = execute();
		return ( so != null ) ? so.getProperty("result").toString() : null;
	}
	
	
	public String delete(String login, String password, int tenantId, boolean deleteFiles) throws Exception {

		this.SOAP_ACTION  = "delete";
		this.METHOD_NAME = "delete";
		System.out.println("[CompanyService] :: delete");
		setRequest(null);
		getRequest().addProperty("username", login);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", tenantId  + "");
		// deleteFiles is added as a boolean value, while companyId goes out as text.
		getRequest().addProperty("deleteFiles", deleteFiles);
		
		SoapObject so = execute();

		return ( so != null ) ? so.getProperty("result").toString() : null;
		
	}
	
	
	public CompanyDto getCompany(int tenantId) throws Exception {
		
		CompanyDto companyDto = null;
		this.SOAP_ACTION = "getCompany";
		this.METHOD_NAME = "getCompany";
		System.out.println("[CompanyService] :: getCompany");
		setRequest(null);
		// Only the tenant id is sent. The reply's nested result object is parsed by
		// CompanyDto.fromSoapObject, and a null reply gives null.
		getRequest().addProperty("companyId", tenantId  + "");
		
		SoapObject so = execute();
		
		if(so != null){
			companyDto = new CompanyDto();
			SoapObject s = (SoapObject)so.getProperty("result");
			companyDto.fromSoapObject(s);
		}	
		
		return companyDto;
	}
}

/*
 * Wraps a remote SOAP folder service as one blocking Java method per remote operation, and every
 * method follows the same path. It writes the operation name into the inherited SOAP_ACTION and
 * METHOD_NAME fields, calls setRequest(null), adds each parameter to getRequest() in a fixed
 * order, calls execute(), then reads one named property of the response and turns it into typed
 * objects. Numbers and booleans go as their string forms, and DTO arrays are wrapped through
 * BaseWSObject.toSoapObject. The operation name and the request sit on the instance, so each call
 * overwrites what the call before it left there.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import android.content.Context;

import br.com.welmeren.ecmbox.base.BaseWSObject;
import br.com.welmeren.ecmbox.base.BaseWSServiceCached;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Final, so no operation can be overridden; every request goes out through the inherited
 * getRequest() and execute() together with the NAMESPACE and URL values set in the constructor.
 */
public final class FolderService extends BaseWSServiceCached {
	/**
	 * baseUrl is handed to the superclass, while the service path and XML namespace are fixed
	 * here; the Context is kept in the inherited context field and is not read by any method of
	 * this class.
	 */
	public FolderService(String baseUrl, Context context){
		super(baseUrl);
		this.context = context;
		this.NAMESPACE = "http://ws.dm.webdesk.technology.melratro.com/";
		this.URL = "/FolderService?wsdl";
	}
	
	/**
	 * Sends the folder description, its security entries and its approvers as three wrapped arrays
	 * after the login and company values, and returns the server's messages taken from the
	 * "result" property.
	 */
	public WebServiceMessage[] createFolder(java.lang.String username, java.lang.String password, int companyId, DocumentDto[] document, DocumentSecurityConfigDto[] security, ApproverDto[] approvers ) throws Exception {
		WebServiceMessage[] list = null;
		// Both fields are set before execute() on every call, because they are instance fields and
		// would otherwise still hold the name written by the previous operation on this object.
		this.SOAP_ACTION = "createFolder";
		this.METHOD_NAME = "createFolder";
	
		System.out.println("[FolderService] :: createFolder");
		
		// Comes before any getRequest().addProperty call in every method here; the properties are
		// then added one after another in a fixed order.
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		// companyId+"" turns the int into its decimal string, so 42 is sent as "42"; every int in
		// these requests travels as text this way.
		this.getRequest().addProperty("companyId", companyId+"");
		// The key "Document" is capitalised while the other keys are not; each key is sent exactly
		// as written here.
		this.getRequest().addProperty("Document", BaseWSObject.toSoapObject(document));
		this.getRequest().addProperty("security", BaseWSObject.toSoapObject(security));
		this.getRequest().addProperty("approvers", BaseWSObject.toSoapObject(approvers));
		
		// Any exception thrown here leaves the method uncaught, as the throws clause allows, so
		// the caller sees it instead of a null.
		SoapObject response = this.execute();
		
		// execute() can yield null, and then this method returns null.
		if (response != null) {
			// The cast requires the "result" property to be a SoapObject; a value of another type
			// makes it throw ClassCastException rather than return null.
			SoapObject result = (SoapObject)response.getProperty("result");
			
			// fromSoapObjectArray is given the result object and the target class, and the typed
			// array it builds is what this method returns.
			list = WebServiceMessage.fromSoapObjectArray(result, WebServiceMessage.class);

		}

		return list;
	}

	/**
	 * Asks for the documents under documentId as seen by colleagueId, and reads them from the
	 * "Document" property rather than "result".
	 */
	public DocumentDto[] getChildren(java.lang.String username, java.lang.String password, int companyId, int documentId, java.lang.String colleagueId) throws Exception {
		DocumentDto[] list = null;
		this.SOAP_ACTION = "getChildren";
		this.METHOD_NAME = "getChildren";

		System.out.println("[FolderService] :: getChildren");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("documentId", documentId+"");
		this.getRequest().addProperty("colleagueId", colleagueId);
		
		SoapObject response = this.execute();
		
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("Document");
			list = DocumentDto.fromSoapObjectArray(result, DocumentDto.class);
		}

		return list;
	}

	/**
	 * Works like createFolder, but the approvers carry levels and the level definitions go too, so
	 * four wrapped arrays follow the three scalar values.
	 */
	public WebServiceMessage[] createFolderWithApprovementLevels(java.lang.String username, java.lang.String password, int companyId, DocumentDto[] document, DocumentSecurityConfigDto[] security, ApproverWithLevelDto[] approversWithLevels, ApprovalLevelDto[] levels ) throws Exception {
		WebServiceMessage[] list = null;
		this.SOAP_ACTION = "createFolderWithApprovementLevels";
		this.METHOD_NAME = "createFolderWithApprovementLevels";
		
		System.out.println("[FolderService] :: createFolderWithApprovementLevels");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("Document", BaseWSObject.toSoapObject(document));
		this.getRequest().addProperty("security", BaseWSObject.toSoapObject(security));
		this.getRequest().addProperty("approversWithLevels", BaseWSObject.toSoapObject(approversWithLevels));
		this.getRequest().addProperty("levels", BaseWSObject.toSoapObject(levels));
		
		SoapObject response = this.execute();
		
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("result");
			list = WebServiceMessage.fromSoapObjectArray(result, WebServiceMessage.class);
		}

		return list;
	}

	/**
	 * Takes only scalar values, so nothing passes through BaseWSObject; the parent id goes as a
	 * decimal string and the publisher id and description as given.
	 */
	public WebServiceMessage[] createSimpleFolder(java.lang.String username, java.lang.String password, int companyId, int parentDocumentId, java.lang.String publisherId, java.lang.String documentDescription ) throws Exception {
		WebServiceMessage[] list = null;
		this.SOAP_ACTION = "createSimpleFolder";
		this.METHOD_NAME = "createSimpleFolder";
		
		System.out.println("[FolderService] :: createSimpleFolder");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("parentDocumentId", parentDocumentId+"");
		this.getRequest().addProperty("publisherId", publisherId);
		this.getRequest().addProperty("documentDescription", documentDescription);
		
		SoapObject response = this.execute();
		
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("result");
			list = WebServiceMessage.fromSoapObjectArray(result, WebServiceMessage.class);
		}

		return list;
	}

	/**
	 * Its request has the same five properties in the same order as destroyDocument and
	 * restoreDocument; only the operation name differs.
	 */
	public WebServiceMessage[] deleteDocument(java.lang.String user, java.lang.String password, int companyId, int documentId, java.lang.String colleagueId ) throws Exception {
		WebServiceMessage[] list = null;
		this.SOAP_ACTION = "deleteDocument";
		this.METHOD_NAME = "deleteDocument";
		
		System.out.println("[FolderService] :: deleteDocument");
		
		this.setRequest(null);
		// The login goes under the key "user", not "username"; deleteDocument, destroyDocument,
		// findRecycledDocuments, getSubFoldersOnDemand and restoreDocument use this key, and the
		// other methods use "username".
		this.getRequest().addProperty("user", user);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("documentId", documentId+"");
		this.getRequest().addProperty("colleagueId", colleagueId);
		
		SoapObject response = this.execute();
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("result");
			list = WebServiceMessage.fromSoapObjectArray(result, WebServiceMessage.class);
		}

		return list;
	}

	/**
	 * Builds the same request as deleteDocument and reads the same "result" property; the two
	 * differ only in the operation named in SOAP_ACTION and METHOD_NAME.
	 */
	public WebServiceMessage[] destroyDocument(java.lang.String user, java.lang.String password, int companyId, int documentId, java.lang.String colleagueId ) throws Exception {
		WebServiceMessage[] list = null;
		this.SOAP_ACTION = "destroyDocument";
		this.METHOD_NAME = "destroyDocument";
		
		System.out.println("[FolderService] :: destroyDocument");
		
		this.setRequest(null);
		this.getRequest().addProperty("user", user);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("documentId", documentId+"");
		this.getRequest().addProperty("colleagueId", colleagueId);
		
		SoapObject response = this.execute();
		
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("result");
			list = WebServiceMessage.fromSoapObjectArray(result, WebServiceMessage.class);
		}

		return list;
	}

	/**
	 * Returns DocumentDto objects like the folder-listing methods but sends no document id, only
	 * login, company and colleague.
	 */
	public DocumentDto[] findRecycledDocuments(java.lang.String user, java.lang.String password, int companyId, java.lang.String colleagueId ) throws Exception {
		DocumentDto[] list = null;
		this.SOAP_ACTION = "findRecycledDocuments";
		this.METHOD_NAME = "findRecycledDocuments";
		
		System.out.println("[FolderService] :: findRecycledDocuments");
		
		this.setRequest(null);
		this.getRequest().addProperty("user", user);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("colleagueId", colleagueId);
		
		SoapObject response = this.execute();
		if (response != null) {
			// Unlike the other methods that return DocumentDto arrays, this one reads the list
			// from the "result" property.
			SoapObject result = (SoapObject)response.getProperty("result");
			list = DocumentDto.fromSoapObjectArray(result, DocumentDto.class);
		}

		return list;
	}

	/**
	 * Sends no colleagueId, only login, company and the document id, and returns approvers
	 * together with their levels.
	 */
	public ApproverWithLevelDto[] getApprovers(java.lang.String username, java.lang.String password, int companyId, int documentId ) throws Exception {
		ApproverWithLevelDto[] list = null;
		this.SOAP_ACTION = "getApprovers";
		this.METHOD_NAME = "getApprovers";
		
		System.out.println("[FolderService] :: getApprovers");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("documentId", documentId+"");
		
		SoapObject response = this.execute();
		if (response != null) {
			// The list sits under the capitalised property "Approvers" and is converted into
			// ApproverWithLevelDto objects.
			SoapObject result = (SoapObject)response.getProperty("Approvers");
			list = ApproverWithLevelDto.fromSoapObjectArray(result, ApproverWithLevelDto.class);
		}

		return list;
	}

	/**
	 * Sends the same properties as getChildren and builds its return value the same way, as an
	 * array read from "Document", even though the request names one documentId.
	 */
	public DocumentDto[] getFolder(java.lang.String username, java.lang.String password, int companyId, int documentId, java.lang.String colleagueId ) throws Exception {
		DocumentDto[] list = null;
		this.SOAP_ACTION = "getFolder";
		this.METHOD_NAME = "getFolder";
		
		System.out.println("[FolderService] :: getFolder");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("documentId", documentId+"");
		this.getRequest().addProperty("colleagueId", colleagueId);
		
		SoapObject response = this.execute();
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("Document");
			list = DocumentDto.fromSoapObjectArray(result, DocumentDto.class);
		}

		return list;
	}

	/**
	 * Differs from getChildren in sending parentDocumentId and no colleagueId; the result is still
	 * read from "Document".
	 */
	public DocumentDto[] getPrivateChildren(java.lang.String username, java.lang.String password, int companyId, int parentDocumentId ) throws Exception {
		DocumentDto[] list = null;
		this.SOAP_ACTION = "getPrivateChildren";
		this.METHOD_NAME = "getPrivateChildren";
		
		System.out.println("[FolderService] :: getPrivateChildren");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("parentDocumentId", parentDocumentId+"");
		
		SoapObject response = this.execute();
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("Document");
			list = DocumentDto.fromSoapObjectArray(result, DocumentDto.class);
		}

		return list;
	}

	/**
	 * Sends no document id at all, only login, company and colleagueId, and reads the list from
	 * "Document".
	 */
	public DocumentDto[] getRootFolders(java.lang.String username, java.lang.String password, int companyId, java.lang.String colleagueId ) throws Exception {
		DocumentDto[] list = null;
		this.SOAP_ACTION = "getRootFolders";
		this.METHOD_NAME = "getRootFolders";
		
		System.out.println("[FolderService] :: getRootFolders");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("colleagueId", colleagueId);
		
		SoapObject response = this.execute();
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("Document");
			list = DocumentDto.fromSoapObjectArray(result, DocumentDto.class);
		}

		return list;
	}
	
	/**
	 * Returns security entries for one document; the request has the same four properties as
	 * getApprovers.
	 */
	public DocumentSecurityConfigDto[] getSecurity(java.lang.String username, java.lang.String password, int companyId, int documentId ) throws Exception {
		DocumentSecurityConfigDto[] list = null;
		this.SOAP_ACTION = "getSecurity";
		this.METHOD_NAME = "getSecurity";
		
		System.out.println("[FolderService] :: getSecurity");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("documentId", documentId+"");
		
		SoapObject response = this.execute();
		if (response != null) {
			// The property is looked up by the exact name "Secutiy", spelled as written here.
			SoapObject result = (SoapObject)response.getProperty("Secutiy");
			list = DocumentSecurityConfigDto.fromSoapObjectArray(result, DocumentSecurityConfigDto.class);
		}

		return list;
	}

	/**
	 * Builds the same five request properties as getChildren and getFolder and reads the same
	 * "Document" property; only the operation name differs.
	 */
	public DocumentDto[] getSubFolders(java.lang.String username, java.lang.String password, int companyId, int documentId, java.lang.String colleagueId ) throws Exception {
		DocumentDto[] list = null;
		this.SOAP_ACTION = "getSubFolders";
		this.METHOD_NAME = "getSubFolders";
		
		System.out.println("[FolderService] :: getSubFolders");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("documentId", documentId+"");
		this.getRequest().addProperty("colleagueId", colleagueId);
		
		SoapObject response = this.execute();
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("Document");
			list = DocumentDto.fromSoapObjectArray(result, DocumentDto.class);
		}

		return list;
	}

	/**
	 * The parameter order differs from the other methods, with companyId first and then user and
	 * password, and the request properties are added in that same order.
	 */
	public DocumentDto[] getSubFoldersOnDemand(int companyId, java.lang.String user, java.lang.String password, int parentDocumentId, boolean privateFolder, java.lang.String[] documentTypes, int limit, int lastRowId, java.lang.String colleagueId ) throws Exception {
		DocumentDto[] list = null;
		this.SOAP_ACTION = "getSubFoldersOnDemand";
		this.METHOD_NAME = "getSubFoldersOnDemand";
		
		System.out.println("[FolderService] :: getSubFoldersOnDemand");
		
		this.setRequest(null);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("user", user);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("parentDocumentId", parentDocumentId+"");
		// A boolean becomes "true" or "false" through string concatenation.
		this.getRequest().addProperty("privateFolder", privateFolder+"");
		
		// The names are copied into a raw Vector, which is added as the property value; a null
		// documentTypes still sends an empty Vector rather than leaving the property out, and an
		// array of two names gives a Vector of size 2 in array order.
		Vector v = new Vector();
		if(documentTypes != null){
			for(String tmp : documentTypes) {
				v.addElement(tmp);
			}
		}
		
		this.getRequest().addProperty("documentTypes", v);
		
		// limit and lastRowId go as decimal text, so limit 20 with lastRowId 0 sends "20" and "0".
		this.getRequest().addProperty("limit", limit+"");
		this.getRequest().addProperty("lastRowId", lastRowId+"");
		this.getRequest().addProperty("colleagueId", colleagueId);
		
		SoapObject response = this.execute();
		if (response != null) {
			// This operation's list is read from a property named "DocumentDto", not "Document" as
			// in the other folder-listing methods.
			SoapObject result = (SoapObject)response.getProperty("DocumentDto");
			list = DocumentDto.fromSoapObjectArray(result, DocumentDto.class);
		}

		return list;
	}

	/**
	 * Same request as getSubFolders plus a trailing permission value, and the same "Document"
	 * property is read from the response.
	 */
	public DocumentDto[] getSubFoldersPermission(java.lang.String username, java.lang.String password, int companyId, int documentId, java.lang.String colleagueId, int permission ) throws Exception {
		DocumentDto[] list = null;
		this.SOAP_ACTION = "getSubFoldersPermission";
		this.METHOD_NAME = "getSubFoldersPermission";
		
		System.out.println("[FolderService] :: getSubFoldersPermission");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("documentId", documentId+"");
		this.getRequest().addProperty("colleagueId", colleagueId);
		// permission is sent as decimal text like the other ints, so 3 goes as "3".
		this.getRequest().addProperty("permission", permission+"");
		
		SoapObject response = this.execute();
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("Document");
			list = DocumentDto.fromSoapObjectArray(result, DocumentDto.class);
		}

		return list;
	}

	/**
	 * Like getSubFolders without colleagueId; four properties are sent and the list is read from
	 * "Document".
	 */
	public DocumentDto[] getSubPrivateFolders(java.lang.String username, java.lang.String password, int companyId, int documentId ) throws Exception {
		DocumentDto[] list = null;
		this.SOAP_ACTION = "getSubPrivateFolders";
		this.METHOD_NAME = "getSubPrivateFolders";
		
		System.out.println("[FolderService] :: getSubPrivateFolders");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("documentId", documentId+"");
		
		SoapObject response = this.execute();
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("Document");
			list = DocumentDto.fromSoapObjectArray(result, DocumentDto.class);
		}

		return list;
	}

	/**
	 * Sends only username with company, document and version, and no password; it returns an int,
	 * not an array.
	 */
	public int getUserPermissions(int companyId, java.lang.String username, int documentId, int version ) throws Exception {
		// Starts at 0, so a null response and a server value of 0 both return 0.
		int retorno = 0;
		this.SOAP_ACTION = "getUserPermissions";
		this.METHOD_NAME = "getUserPermissions";
		
		System.out.println("[FolderService] :: getUserPermissions");
		
		this.setRequest(null);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("documentId", documentId+"");
		this.getRequest().addProperty("version", version+"");
		
		SoapObject response = this.execute();
		if (response != null) {
			
			try{
				// The "result" value is turned into text and parsed as a decimal int, so "7" gives
				// 7; text that does not parse, such as "7.5", throws NumberFormatException, which
				// is caught here and leaves retorno at 0.
				retorno = Integer.parseInt(response.getProperty("result").toString());
			}catch(NumberFormatException e){
				e.getMessage();
			}
		}

		return retorno;
	}

	/**
	 * Builds the same request as deleteDocument and destroyDocument and reads the messages from
	 * "result".
	 */
	public WebServiceMessage[] restoreDocument(java.lang.String user, java.lang.String password, int companyId, int documentId, java.lang.String colleagueId ) throws Exception {
		WebServiceMessage[] list = null;
		this.SOAP_ACTION = "restoreDocument";
		this.METHOD_NAME = "restoreDocument";
		
		System.out.println("[FolderService] :: restoreDocument");
		
		this.setRequest(null);
		this.getRequest().addProperty("user", user);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("documentId", documentId+"");
		this.getRequest().addProperty("colleagueId", colleagueId);
		
		SoapObject response = this.execute();
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("result");
			list = WebServiceMessage.fromSoapObjectArray(result, WebServiceMessage.class);
		}

		return list;
	}

	/**
	 * Sends the same six properties, in the same order and under the same keys, as createFolder;
	 * only the operation name differs.
	 */
	public WebServiceMessage[] updateFolder(java.lang.String username, java.lang.String password, int companyId, DocumentDto[] document, DocumentSecurityConfigDto[] security, ApproverDto[] approvers ) throws Exception {
		WebServiceMessage[] list = null;
		this.SOAP_ACTION = "updateFolder";
		this.METHOD_NAME = "updateFolder";
		
		System.out.println("[FolderService] :: updateFolder");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("Document", BaseWSObject.toSoapObject(document));
		this.getRequest().addProperty("security", BaseWSObject.toSoapObject(security));
		this.getRequest().addProperty("approvers", BaseWSObject.toSoapObject(approvers));

		SoapObject response = this.execute();
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("result");
			list = WebServiceMessage.fromSoapObjectArray(result, WebServiceMessage.class);
		}

		return list;
	}
	

	/**
	 * Mirrors createFolderWithApprovementLevels property for property, with only the operation
	 * name changed.
	 */
	public WebServiceMessage[] updateFolderWithApprovementLevels(java.lang.String username, java.lang.String password, int companyId, DocumentDto[] document, DocumentSecurityConfigDto[] security, ApproverWithLevelDto[] approversWithLevels, ApprovalLevelDto[] levels ) throws Exception {
		WebServiceMessage[] list = null;
		this.SOAP_ACTION = "updateFolderWithApprovementLevels";
		this.METHOD_NAME = "updateFolderWithApprovementLevels";

		System.out.println("[FolderService] :: updateFolderWithApprovementLevels");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		this.getRequest().addProperty("Document", BaseWSObject.toSoapObject(document));
		this.getRequest().addProperty("security", BaseWSObject.toSoapObject(security));
		this.getRequest().addProperty("approversWithLevels", BaseWSObject.toSoapObject(approversWithLevels));
		this.getRequest().addProperty("levels", BaseWSObject.toSoapObject(levels));
		
		SoapObject response = this.execute();
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("result");
			list = WebServiceMessage.fromSoapObjectArray(result, WebServiceMessage.class);
		}

		return list;
	}

	/**
	 * The update counterpart of createSimpleFolder, though it takes a DocumentDto array rather
	 * than separate scalar values.
	 */
	public WebServiceMessage[] updateSimpleFolder(java.lang.String username, java.lang.String password, int companyId, DocumentDto[] document ) throws Exception {
		WebServiceMessage[] list = null;
		this.SOAP_ACTION = "updateSimpleFolder";
		this.METHOD_NAME = "updateSimpleFolder";
		
		System.out.println("[FolderService] :: updateSimpleFolder");
		
		this.setRequest(null);
		this.getRequest().addProperty("username", username);
		this.getRequest().addProperty("password", password);
		this.getRequest().addProperty("companyId", companyId+"");
		// Only the document array is wrapped and sent here, with no security or approver arrays
		// beside it.
		this.getRequest().addProperty("Document", BaseWSObject.toSoapObject(document));
		
		SoapObject response = this.execute();
		
		if (response != null) {
			SoapObject result = (SoapObject)response.getProperty("result");
			list = WebServiceMessage.fromSoapObjectArray(result, WebServiceMessage.class);
		}

		// Null when execute() gave no response, otherwise the messages converted from "result".
		return list;
	}

}

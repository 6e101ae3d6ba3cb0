package br.com.melratro.technology.webdesk.dm.ws;

import android.content.Context;

import br.com.welmeren.ecmbox.base.BaseWSObject;
import br.com.welmeren.ecmbox.base.BaseWSServiceCached;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Client for the DocumentService SOAP operations. Every public method sets SOAP_ACTION and
 * METHOD_NAME, rebuilds the request and calls execute(), so these shared fields hold only the
 * current call. Two calls overlapping on one instance would mix their operation names and
 * properties. Every int argument is sent as its decimal text, so companyId 1 goes out as "1".
 */
public final class DocumentService extends BaseWSServiceCached {

	/**
	 * Doc Service.
	 * 
	 * @param server
	 * @param baseContext
	 */
	public DocumentService(String server, Context baseContext) {
		// server goes to the superclass. URL below holds only the endpoint path, starting with
		// '/', not a full address.
		super(server);
		context = baseContext;
		// Request elements are qualified with this namespace. It has to match the service's
		// namespace, or the server will not recognise the operation.
		NAMESPACE = "http://ws.dm.webdesk.technology.melratro.com/";
		URL = "/DocumentService?wsdl";
	}

	/**
	 * Get Document Version.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param version
	 * @param colleagueId
	 * @return DocumentDto[]
	 * @throws Exception
	 */
	public DocumentDto[] getDocumentVersion(String username, String password, int companyId, int documentId, int version, String colleagueId) throws Exception {
		// Action and method name are assigned before the request is built and sent, because every
		// method on this instance writes the same fields.
		SOAP_ACTION = "getDocumentVersion";
		METHOD_NAME = "getDocumentVersion";

		DocumentDto[] result = null;

		System.out.println("[DocumentService] :: getDocumentVersion");
		// Drops the request left by the previous call so none of its properties are sent again.
		// getRequest() below then hands back a fresh one to fill.
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", version + "");
		getRequest().addProperty("colleagueId", colleagueId);

		// When execute() gives no response, this method returns null rather than an empty array,
		// so callers must check for null.
		SoapObject res = execute();
		if (res != null) {
			// This operation's array is read from the element named "folder", not "result".
			final SoapObject soapResult = (SoapObject) res.getProperty("folder");
			result = DocumentDto.fromSoapObjectArray(soapResult, DocumentDto.class);
		}
		return result;
	}

	/**
	 * Aprova um documento.
	 * 
	 * @param companyId
	 *            {int} Id da empresa.
	 * @param userId
	 *            {String} Usuário logado.
	 * @param password
	 *            {String}Senha do usuário.
	 * @param documentId
	 *            {int} Id do documento a ser aprovado.
	 * @param version
	 *            {int} Versão do documento a ser aprovado.
	 * @param approverId
	 *            {String} Usuário aprovador.
	 * @param approved
	 *            {boolean} TRUE para aprovado e FALSE para reprovado.
	 * @param observation
	 *            {String} Observação do aprovador.
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] approveDocument(int companyId, String userId, String password, int documentId, int version, String approverId, boolean approved, String observation) throws Exception {
		// Sends an approval or a rejection for one version. The server's messages come back as
		// WebServiceMessage entries.
		SOAP_ACTION = "approveDocument";
		METHOD_NAME = "approveDocument";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: approveDocument");
		setRequest(null);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("userId", userId);
		getRequest().addProperty("password", password);
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", version + "");
		getRequest().addProperty("approverId", approverId);
		// approved goes out as the text "true" or "false". observation is sent exactly as given,
		// null included.
		getRequest().addProperty("approved", approved + "");
		getRequest().addProperty("observation", observation);

		final SoapObject res = execute();
		if (res != null) {
			// ksoap2's getProperty(String) throws when no element has that name. A response
			// without "result" therefore ends in an exception, not in a null result.
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}

		return result;
	}

	/**
	 * Copia o documento informado para a área de upload.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param documentVersion
	 * @param coleagueId
	 * @return String[]
	 * @throws Exception
	 */
	public String[] copyDocumentToUploadArea(String userCode, String password, int companyId, int documentId, int documentVersion, String coleagueId) throws Exception {
		// Returns the raw String[] from the response, or null when there is no response.
		SOAP_ACTION = "copyDocumentToUploadArea";
		METHOD_NAME = "copyDocumentToUploadArea";

		System.out.println("[DocumentService] :: copyDocumentToUploadArea");
		setRequest(null);
		// This operation takes the user code under the element name "user", not "username".
		getRequest().addProperty("user", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		// documentVersion goes out under the element name "version".
		getRequest().addProperty("version", documentVersion + "");
		getRequest().addProperty("colleagueId", coleagueId);

		final SoapObject res = execute();
		if (res != null) {
			// The cast assumes the "result" property already holds a String[]. Any other type
			// makes it throw ClassCastException.
			return (String[]) res.getProperty("result");
		}
		return null;
	}

	/**
	 * Create Document.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param document
	 * @param attachments
	 * @param security
	 * @param approvers
	 * @param relatedDocuments
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] createDocument(String userCode, String password, int companyId, DocumentDto[] document, Attachment[] attachments, DocumentSecurityConfigDto[] security, ApproverDto[] approvers, RelatedDocumentDto[] relatedDocuments) throws Exception {
		// Sends the document together with its attachments, security entries, approvers and
		// related documents in one request.
		SOAP_ACTION = "createDocument";
		METHOD_NAME = "createDocument";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: createDocument");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		// Each DTO array is turned into a SoapObject by BaseWSObject.toSoapObject before it is
		// attached.
		getRequest().addProperty("document", BaseWSObject.toSoapObject(document));
		getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
		getRequest().addProperty("security", BaseWSObject.toSoapObject(security));
		getRequest().addProperty("approvers", BaseWSObject.toSoapObject(approvers));
		getRequest().addProperty("relatedDocuments", BaseWSObject.toSoapObject(relatedDocuments));

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}

		return result;
	}

	/**
	 * Create Document with Approvement Levels.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param document
	 * @param attachments
	 * @param security
	 * @param approverswithlevels
	 * @param approvementlevels
	 * @param relatedDocuments
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] createDocumentWithApprovementLevels(String userCode, String password, int companyId, DocumentDto[] document, Attachment[] attachments, DocumentSecurityConfigDto[] security, ApproverWithLevelDto[] approverswithlevels, ApprovalLevelDto[] approvementlevels, RelatedDocumentDto[] relatedDocuments) throws Exception {
		// Same request as createDocument, except that approvers carry levels and the levels
		// themselves are sent as well.
		SOAP_ACTION = "createDocumentWithApprovementLevels";
		METHOD_NAME = "createDocumentWithApprovementLevels";

		System.out.println("[DocumentService] :: createDocumentWithApprovementLevels");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("document", BaseWSObject.toSoapObject(document));
		getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
		getRequest().addProperty("security", BaseWSObject.toSoapObject(security));
		// The element names "approversWithLevels" and "levels" differ from the parameter names and
		// must stay as written.
		getRequest().addProperty("approversWithLevels", BaseWSObject.toSoapObject(approverswithlevels));
		getRequest().addProperty("levels", BaseWSObject.toSoapObject(approvementlevels));
		getRequest().addProperty("relatedDocuments", BaseWSObject.toSoapObject(relatedDocuments));

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			// Returns straight from here. Null comes back only when execute() gave no response.
			return WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}
		return null;
	}

	/**
	 * Creates a simple document.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param parentDocumentId
	 * @param publisherId
	 * @param documentDescription
	 * @param attachments
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] createSimpleDocument(String userCode, String password, int companyId, int parentDocumentId, String publisherId, String documentDescription, Attachment[] attachments) throws Exception {
		// publisherId and documentDescription are sent as given. Only the attachments array goes
		// through toSoapObject.
		SOAP_ACTION = "createSimpleDocument";
		METHOD_NAME = "createSimpleDocument";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: createSimpleDocument");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("parentDocumentId", parentDocumentId + "");
		getRequest().addProperty("publisherId", publisherId);
		getRequest().addProperty("documentDescription", documentDescription);
		getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}

		return result;
	}

	/**
	 * Cria um documento simples.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param parentDocumentId
	 * @param documentDescription
	 * @param attachments
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] createSimpleDocumentPrivate(String userCode, String password, int companyId, int parentDocumentId, String documentDescription, Attachment[] attachments) throws Exception {
		// Uses the createSimpleDocument operation but leaves out publisherId. The request carries
		// only the properties below.
		SOAP_ACTION = "createSimpleDocument";
		METHOD_NAME = "createSimpleDocument";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: createSimpleDocumentPrivate");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("parentDocumentId", parentDocumentId + "");
		getRequest().addProperty("documentDescription", documentDescription);
		getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}

		return result;
	}

	/**
	 * Deletes the document of the corresponding Id.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param colleagueId
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] deleteDocument(String userCode, String password, int companyId, int documentId, String colleagueId) throws Exception {
		// Sends the user code under "user" together with the colleagueId. The result is read as
		// WebServiceMessage entries.
		SOAP_ACTION = "deleteDocument";
		METHOD_NAME = "deleteDocument";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: deleteDocument");
		setRequest(null);
		getRequest().addProperty("user", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("colleagueId", colleagueId);

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}
		return result;
	}

	/**
	 * Exclui definitivamente o documento informado.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param colleagueId
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] destroyDocument(String userCode, String password, int companyId, int documentId, String colleagueId) throws Exception {
		// Same request shape as deleteDocument, sent to the destroyDocument operation instead.
		SOAP_ACTION = "destroyDocument";
		METHOD_NAME = "destroyDocument";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: destroyDocument");
		setRequest(null);
		getRequest().addProperty("user", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("colleagueId", colleagueId);

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}
		return result;
	}

	/**
	 * Deletes the document approval.
	 * 
	 * @param userId
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param publisherId
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] destroyDocumentApproval(String userId, String password, int companyId, int documentId, String publisherId) throws Exception {
		// This operation takes the user under "userId" and the publisher under "publisherId".
		SOAP_ACTION = "destroyDocumentApproval";
		METHOD_NAME = "destroyDocumentApproval";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: destroyDocumentApproval");
		setRequest(null);
		getRequest().addProperty("userId", userId);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("publisherId", publisherId);

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}

		return result;
	}

	/**
	 * Retorna os documentos mais acessados.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param coleagueId
	 * @param nrResultados
	 * @return DocumentDto[]
	 * @throws Exception
	 */
	public DocumentDto[] findMostPopularDocuments(String userCode, String password, int companyId, String coleagueId, int nrResultados) throws Exception {
		// Asks for at most nrResultados documents. The count is not checked here, so zero or
		// negative values go to the server unchanged.
		SOAP_ACTION = "findMostPopularDocuments";
		METHOD_NAME = "findMostPopularDocuments";

		DocumentDto[] result = null;

		System.out.println("[DocumentService] :: findMostPopularDocuments");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("colleagueId", coleagueId);
		// The element name stays "nrResultados", unchanged from the parameter.
		getRequest().addProperty("nrResultados", nrResultados + "");

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = DocumentDto.fromSoapObjectArray(soapResult, DocumentDto.class);
		}
		return result;
	}

	/**
	 * Retorna os documentos mais acessados, sob demanda.
	 * 
	 * @param companyId
	 * @param user
	 * @param password
	 * @param colleagueId
	 * @param limit
	 * @param lastRowId
	 * @return DocumentDto[]
	 * @throws Exception
	 */
	public DocumentDto[] findMostPopularDocumentsOnDemand(int companyId, String user, String password, String colleagueId, int limit, int lastRowId) throws Exception {
		// Paged variant of findMostPopularDocuments. The caller supplies the page size and the row
		// to continue after.
		SOAP_ACTION = "findMostPopularDocumentsOnDemand";
		METHOD_NAME = "findMostPopularDocumentsOnDemand";

		DocumentDto[] result = null;

		System.out.println("[DocumentService] :: findMostPopularDocumentsOnDemand");
		setRequest(null);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("user", user);
		getRequest().addProperty("password", password);
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("limit", limit + "");
		// limit 20 and lastRowId 40 go out as "20" and "40". No bound is checked on either value
		// here.
		getRequest().addProperty("lastRowId", lastRowId + "");

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = DocumentDto.fromSoapObjectArray(soapResult, DocumentDto.class);
		}
		return result;
	}

	/**
	 * Retorna os documentos que estão na lixeira.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param coleagueId
	 * @return DocumentDto[]
	 * @throws Exception
	 */
	public DocumentDto[] findRecycledDocuments(String userCode, String password, int companyId, String coleagueId) throws Exception {
		// Reads the array from "result", like most list operations in this class.
		SOAP_ACTION = "findRecycledDocuments";
		METHOD_NAME = "findRecycledDocuments";

		DocumentDto[] result = null;

		System.out.println("[DocumentService] :: findRecycledDocuments");
		setRequest(null);
		getRequest().addProperty("user", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("colleagueId", coleagueId);

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = DocumentDto.fromSoapObjectArray(soapResult, DocumentDto.class);
		}
		return result;
	}

	/**
	 * Get Active Document.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param colleagueId
	 * @return DocumentDto[]
	 * @throws Exception
	 */
	public DocumentDto[] getActiveDocument(String username, String password, int companyId, int documentId, String colleagueId) throws Exception {
		// Like getDocumentVersion, this reads the array from "folder", but no version is sent.
		SOAP_ACTION = "getActiveDocument";
		METHOD_NAME = "getActiveDocument";

		DocumentDto[] result = null;

		System.out.println("[DocumentService] :: getActiveDocument");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("colleagueId", colleagueId);

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("folder");
			result = DocumentDto.fromSoapObjectArray(soapResult, DocumentDto.class);
		}
		return result;
	}

	/**
	 * Get Approvers.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param documentVersion
	 * @return ApproverWithLevelDto[]
	 * @throws Exception
	 */
	public ApproverWithLevelDto[] getApprovers(String userCode, String password, int companyId, int documentId, int documentVersion) throws Exception {
		// documentVersion goes out under the element name "version".
		SOAP_ACTION = "getApprovers";
		METHOD_NAME = "getApprovers";

		ApproverWithLevelDto[] result = null;

		System.out.println("[DocumentService] :: getApprovers");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", documentVersion + "");

		final SoapObject res = execute();
		if (res != null) {
			// Element names are case-sensitive. This reads "Approvers" with a capital A, and
			// changing the case would break the lookup.
			final SoapObject soapResult = (SoapObject) res.getProperty("Approvers");
			result = ApproverWithLevelDto.fromSoapObjectArray(soapResult, ApproverWithLevelDto.class);
		}
		return result;
	}

	/**
	 * Get Document Approval History.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param version
	 * @return DocumentApprovementHistoryDto[]
	 * @throws Exception
	 */
	public DocumentApprovementHistoryDto[] getDocumentApprovalHistory(String username, String password, int companyId, int documentId, int version) throws Exception {
		// The history array is read from the element "DocumentApprovementHistoryDtos".
		SOAP_ACTION = "getDocumentApprovalHistory";
		METHOD_NAME = "getDocumentApprovalHistory";

		DocumentApprovementHistoryDto[] result = null;

		System.out.println("[DocumentService] :: getDocumentApprovalHistory");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", version + "");

		final SoapObject res = execute();
		if (res != null) {
			// The element name must match the response exactly, including the plural "Dtos".
			final SoapObject soapResult = (SoapObject) res.getProperty("DocumentApprovementHistoryDtos");
			result = DocumentApprovementHistoryDto.fromSoapObjectArray(soapResult, DocumentApprovementHistoryDto.class);
		}
		return result;
	}

	/**
	 * Get Document Approval Status.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param version
	 * @return DocumentApprovalStatusDto[]
	 * @throws Exception
	 */
	public DocumentApprovalStatusDto[] getDocumentApprovalStatus(String username, String password, int companyId, int documentId, int version) throws Exception {
		// The status array is read from the element "DocumentApprovalStatusDtos".
		SOAP_ACTION = "getDocumentApprovalStatus";
		METHOD_NAME = "getDocumentApprovalStatus";

		DocumentApprovalStatusDto[] result = null;

		System.out.println("[DocumentService] :: getDocumentApprovalStatus");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", version + "");

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("DocumentApprovalStatusDtos");
			result = DocumentApprovalStatusDto.fromSoapObjectArray(soapResult, DocumentApprovalStatusDto.class);
		}
		return result;
	}

	/**
	 * Get Document by External Id.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param externalDocumentId
	 * @param colleagueId
	 * @return DocumentDto[]
	 * @throws Exception
	 */
	public DocumentDto[] getDocumentByExternalId(String username, String password, int companyId, String externalDocumentId, String colleagueId) throws Exception {
		// externalDocumentId is a String, unlike the numeric documentId used by the other
		// operations.
		SOAP_ACTION = "getDocumentByExternalId";
		METHOD_NAME = "getDocumentByExternalId";

		DocumentDto[] result = null;

		System.out.println("[DocumentService] :: getDocumentByExternalId");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("externalDocumentId", externalDocumentId);
		getRequest().addProperty("colleagueId", colleagueId);

		final SoapObject res = execute();
		if (res != null) {
			// The array is read from "Documents", capitalised.
			final SoapObject soapResult = (SoapObject) res.getProperty("Documents");
			result = DocumentDto.fromSoapObjectArray(soapResult, DocumentDto.class);
		}
		return result;
	}

	/**
	 * Get Document Content.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param colleagueId
	 * @param documentoVersao
	 * @param nomeArquivo
	 * @return byte[]
	 * @throws Exception
	 */
	public byte[] getDocumentContent(String username, String password, int companyId, int documentId, String colleagueId, int documentoVersao, String nomeArquivo) throws Exception {
		// Returns the file bytes, or null when there is no response.
		SOAP_ACTION = "getDocumentContent";
		METHOD_NAME = "getDocumentContent";

		byte[] result = null;

		System.out.println("[DocumentService] :: getDocumentContent");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("colleagueId", colleagueId);
		// The version goes out under "documentoVersao" and the file name under "nomeArquivo".
		// These are the element names this operation uses.
		getRequest().addProperty("documentoVersao", documentoVersao + "");
		getRequest().addProperty("nomeArquivo", nomeArquivo);

		final SoapObject res = execute();
		if (res != null) {
			// The content is read from "folder" and cast straight to byte[]. A property of any
			// other type throws ClassCastException.
			result = (byte[]) res.getProperty("folder");
		}
		return result;
	}

	/**
	 * Get Related Documents.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param version
	 * @return RelatedDocumentDto[]
	 * @throws Exception
	 */
	public RelatedDocumentDto[] getRelatedDocuments(String username, String password, int companyId, int documentId, int version) throws Exception {
		// The array is read from "RelatedDocuments", capitalised.
		SOAP_ACTION = "getRelatedDocuments";
		METHOD_NAME = "getRelatedDocuments";

		RelatedDocumentDto[] result = null;

		System.out.println("[DocumentService] :: getRelatedDocuments");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", version + "");

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("RelatedDocuments");
			result = RelatedDocumentDto.fromSoapObjectArray(soapResult, RelatedDocumentDto.class);
		}
		return result;
	}

	/**
	 * Get the report subject id.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @return int
	 * @throws Exception
	 */
	public int getReportSubjectId(String username, String password, int companyId) throws Exception {
		// Returns the id parsed from the "topicId" element.
		SOAP_ACTION = "getReportSubjectId";
		METHOD_NAME = "getReportSubjectId";

		System.out.println("[DocumentService] :: getReportSubjectId");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");

		final SoapObject res = execute();
		if (res != null) {
			// Parses the element's text, so "12" becomes 12. Text that is not a number throws
			// NumberFormatException.
			return Integer.valueOf(res.getProperty("topicId").toString());
		}
		// 0 stands for "no response", so it cannot be told apart from a real id of 0.
		return 0;
	}

	/**
	 * List the document security configuration.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param version
	 * @return DocumentSecurityConfigDto[]
	 * @throws Exception
	 */
	public DocumentSecurityConfigDto[] getSecurity(String username, String password, int companyId, int documentId, int version) throws Exception {
		// The security entries are read from "Security", capitalised.
		SOAP_ACTION = "getSecurity";
		METHOD_NAME = "getSecurity";

		DocumentSecurityConfigDto[] result = null;

		System.out.println("[DocumentService] :: getSecurity");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", version + "");

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("Security");
			result = DocumentSecurityConfigDto.fromSoapObjectArray(soapResult, DocumentSecurityConfigDto.class);
		}
		return result;
	}

	/**
	 * Returns the user's permissions on the document.
	 * 
	 * @param companyId
	 * @param username
	 * @param documentId
	 * @param version
	 * @return int
	 * @throws Exception
	 */
	public int getUserPermissions(int companyId, String username, int documentId, int version) throws Exception {
		// Only companyId, username, documentId and version are sent, with no password.
		SOAP_ACTION = "getUserPermissions";
		METHOD_NAME = "getUserPermissions";

		System.out.println("[DocumentService] :: getUserPermissions");
		setRequest(null);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("username", username);
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", version + "");

		final SoapObject res = execute();
		if (res != null) {
			// Parses the "result" text as an int, so "3" becomes 3. Text that is not a number
			// throws NumberFormatException.
			return Integer.valueOf(res.getProperty("result").toString());
		}

		// As in getReportSubjectId, 0 also means "no response".
		return 0;
	}

	/**
	 * Moves the documents to the desired folder
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param documentIds
	 * @param coleagueId
	 * @param destFolderId
	 * @return String
	 * @throws Exception
	 */
	public String moveDocument(String userCode, String password, int companyId, int[] documentIds, String coleagueId, int destFolderId) throws Exception {
		// Moves every id in documentIds to destFolderId in one request and returns the server's
		// result text.
		SOAP_ACTION = "moveDocument";
		METHOD_NAME = "moveDocument";

		String result = null;
		System.out.println("[DocumentService] :: moveDocument");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");

		// The ids are boxed into a Vector so the request carries them as a list. {5, 7} becomes
		// [5, 7], and a null array sends an empty list rather than failing.
		final Vector<Integer> vIds = new Vector<>();
		if (documentIds != null) {
			for (int id : documentIds) {
				vIds.addElement(new Integer(id));
			}
		}

		getRequest().addProperty("documentIds", vIds);
		getRequest().addProperty("colleagueId", coleagueId);
		getRequest().addProperty("destFolderId", destFolderId + "");

		final SoapObject res = execute();
		if (res != null) {
			// Returns the toString() of whatever the "result" element holds.
			result = res.getProperty("result").toString();
		}
		return result;
	}

	/**
	 * Removes the document security
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param version
	 * @throws Exception
	 */
	public void removeSecurity(String username, String password, int companyId, int documentId, int version) throws Exception {
		// Returns nothing, so the caller learns of a failure only through an exception.
		SOAP_ACTION = "removeSecurity";
		METHOD_NAME = "removeSecurity";

		System.out.println("[DocumentService] :: removeSecurity");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", version + "");

		// The response is discarded. Nothing from it reaches the caller.
		execute();
	}

	/**
	 * Restores the document of the corresponding Id.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param colleagueId
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] restoreDocument(String userCode, String password, int companyId, int documentId, String colleagueId) throws Exception {
		// Same request shape as deleteDocument, with the user code under "user".
		SOAP_ACTION = "restoreDocument";
		METHOD_NAME = "restoreDocument";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: restoreDocument");
		setRequest(null);
		getRequest().addProperty("user", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("colleagueId", colleagueId);

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}
		return result;
	}

	/**
	 * Update Document.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param document
	 * @param attachments
	 * @param security
	 * @param approvers
	 * @param relatedDocuments
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] updateDocument(String userCode, String password, int companyId, DocumentDto[] document, Attachment[] attachments, DocumentSecurityConfigDto[] security, ApproverDto[] approvers, RelatedDocumentDto[] relatedDocuments) throws Exception {
		// Same properties as createDocument, sent to the updateDocument operation.
		SOAP_ACTION = "updateDocument";
		METHOD_NAME = "updateDocument";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: updateDocument");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("document", BaseWSObject.toSoapObject(document));
		getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
		getRequest().addProperty("security", BaseWSObject.toSoapObject(security));
		getRequest().addProperty("approvers", BaseWSObject.toSoapObject(approvers));
		getRequest().addProperty("relatedDocuments", BaseWSObject.toSoapObject(relatedDocuments));

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}

		return result;
	}

	/**
	 * Update Document Conversion Status.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param version
	 * @param status
	 * @param msg
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] updateDocumentConversionStatus(String username, String password, int companyId, int documentId, int version, int status, String msg) throws Exception {
		// Sends status and msg for one document version. status goes out as text, so 2 becomes
		// "2".
		SOAP_ACTION = "updateDocumentConversionStatus";
		METHOD_NAME = "updateDocumentConversionStatus";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: updateDocumentConversionStatus");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", version + "");
		getRequest().addProperty("status", status + "");
		getRequest().addProperty("msg", msg);

		final SoapObject res = execute();

		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}

		return result;
	}

	/**
	 * Update Document with Approvement Levels.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param document
	 * @param attachments
	 * @param security
	 * @param approverswithlevels
	 * @param approvementlevels
	 * @param relatedDocuments
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] updateDocumentWithApprovementLevels(String userCode, String password, int companyId, DocumentDto[] document, Attachment[] attachments, DocumentSecurityConfigDto[] security, ApproverWithLevelDto[] approverswithlevels, ApprovalLevelDto[] approvementlevels, RelatedDocumentDto[] relatedDocuments) throws Exception {
		// Same properties as createDocumentWithApprovementLevels.
		SOAP_ACTION = "updateDocumentWithApprovementLevels";
		METHOD_NAME = "updateDocumentWithApprovementLevels";

		System.out.println("[DocumentService] :: updateDocumentWithApprovementLevels");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("document", BaseWSObject.toSoapObject(document));
		getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
		getRequest().addProperty("security", BaseWSObject.toSoapObject(security));
		getRequest().addProperty("approversWithLevels", BaseWSObject.toSoapObject(approverswithlevels));
		getRequest().addProperty("levels", BaseWSObject.toSoapObject(approvementlevels));
		getRequest().addProperty("relatedDocuments", BaseWSObject.toSoapObject(relatedDocuments));

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			return WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}
		return null;
	}

	/**
	 * Change the group security type and restriction.
	 * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param version
	 * @param permissionType
	 * @param restrictionType
	 * @param groupCode
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] updateGroupSecurityType(String username, String password, int companyId, int documentId, int version, int permissionType, int restrictionType, String groupCode) throws Exception {
		// permissionType and restrictionType are sent as decimal text. No range is checked here.
		SOAP_ACTION = "updateGroupSecurityType";
		METHOD_NAME = "updateGroupSecurityType";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: updateGroupSecurityType");
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("version", version + "");
		getRequest().addProperty("permissionType", permissionType + "");
		getRequest().addProperty("restrictionType", restrictionType + "");
		// groupCode travels under the element name "colleagueId".
		getRequest().addProperty("colleagueId", groupCode);

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}
		return result;
	}

	/**
	 * Updates a simple document.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @param documentId
	 * @param publisherId
	 * @param documentDescription
	 * @param attachments
	 * @return WebServiceMessage[]
	 * @throws Exception
	 */
	public WebServiceMessage[] updateSimpleDocument(String userCode, String password, int companyId, int documentId, String publisherId, String documentDescription, Attachment[] attachments) throws Exception {
		// Same shape as createSimpleDocument, but it takes documentId instead of parentDocumentId.
		SOAP_ACTION = "updateSimpleDocument";
		METHOD_NAME = "updateSimpleDocument";

		WebServiceMessage[] result = null;

		System.out.println("[DocumentService] :: updateSimpleDocument");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("documentId", documentId + "");
		getRequest().addProperty("publisherId", publisherId);
		getRequest().addProperty("documentDescription", documentDescription);
		getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));

		final SoapObject res = execute();
		if (res != null) {
			final SoapObject soapResult = (SoapObject) res.getProperty("result");
			result = WebServiceMessage.fromSoapObjectArray(soapResult, WebServiceMessage.class);
		}

		return result;
	}

	/**
	 * Validate Integration Requirements.
	 * 
	 * @param userCode
	 * @param password
	 * @param companyId
	 * @return String
	 * @throws Exception
	 */
	public String validateIntegrationRequirements(String userCode, String password, int companyId) throws Exception {
		// Returns the server's "result" text, or null when there is no response.
		SOAP_ACTION = "validateIntegrationRequirements";
		METHOD_NAME = "validateIntegrationRequirements";

		System.out.println("[DocumentService] :: validateIntegrationRequirements");
		setRequest(null);
		getRequest().addProperty("username", userCode);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", companyId + "");

		final SoapObject res = execute();
		if (res != null) {
			return res.getProperty("result").toString();
		}
		return null;
	}
}

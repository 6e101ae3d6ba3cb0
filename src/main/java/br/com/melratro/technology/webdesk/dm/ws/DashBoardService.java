/*
 * Wraps a set of dashboard SOAP operations, each as one method that follows the same fixed
 * sequence on state inherited from BaseWSServiceCached. A call first writes its operation name
 * into the shared SOAP_ACTION and METHOD_NAME fields. It then resets the request with
 * setRequest(null), adds credential, company and colleague properties (plus paging or date values
 * for some calls), and calls execute(). When execute() returns a SoapObject, one named property is
 * read from it and turned into an int array, a DTO array or a single DTO; a null response yields
 * null. Because the operation name and request live in inherited fields rather than locals, each
 * call overwrites what the previous call left, so calls on one instance should not overlap.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import android.content.Context;

import br.com.welmeren.ecmbox.base.BaseWSServiceCached;

import org.ksoap2.serialization.SoapObject;

/**
 * Declared final, so no subclass can override these operations; any new dashboard operation is
 * added here and must follow the same name, reset, add and execute sequence.
 */
public final class DashBoardService extends BaseWSServiceCached {

	/**
	 * The server path goes to the base constructor and the context is stored in the inherited
	 * context field. NAMESPACE and URL are assigned after super returns, so both are set before
	 * any operation method can run.
	 */
	public DashBoardService(String caminhoServidor, Context context) {
		super(caminhoServidor);
		this.context = context;

		// NAMESPACE and URL are inherited fields that every operation in this class relies on; URL
		// holds only a path with the WSDL query string and no scheme or host.
		NAMESPACE = "http://ws.dashboard.example/";
		URL = "/DashBoardService?wsdl";
	}

	/**
	 * Sends a date range split into separate year, month and day integers, plus kindTask, each
	 * converted with String.valueOf; for example, mounthIni 3 and dayFin 31 go out as "3" and
	 * "31". No check is made that the start comes before the end, so values reach the request
	 * exactly as given.
	 */
	public int[] fillChronoTasks(String username, String password,
			int companyId, String colleagueId, int yearIni, int yearFin,
			int mounthIni, int mounthFin, int dayIni, int dayFin, int kindTask)
			throws Exception {
		// Both fields hold the operation name and are written before the request is built. Every
		// method here sets them first; a method that skipped this step would run with whatever
		// operation the previous call left behind.
		SOAP_ACTION = "fillChronoTasks";
		METHOD_NAME = "fillChronoTasks";

		System.out.println("[DashBoardService] :: fillChronoTasks");

		// The request is reset before any property is added, so this call's properties are not
		// mixed with an earlier call's. Properties are appended in the order of the addProperty
		// calls below, which fixes their element order in the outgoing request.
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		// Numeric arguments travel as decimal text: a companyId of 10 is sent as "10", and a
		// negative value keeps its sign, so -1 becomes "-1".
		getRequest().addProperty("companyId", String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("yearIni", String.valueOf(yearIni));
		getRequest().addProperty("yearFin", String.valueOf(yearFin));
		getRequest().addProperty("mounthIni", String.valueOf(mounthIni));
		getRequest().addProperty("mounthFin", String.valueOf(mounthFin));
		getRequest().addProperty("dayIni", String.valueOf(dayIni));
		getRequest().addProperty("dayFin", String.valueOf(dayFin));
		getRequest().addProperty("kindTask", String.valueOf(kindTask));

		SoapObject response = execute();
		if (response != null) {
			// The property is cast straight to int[], and the result is read from the StatusTasks
			// key, the same key fillStatusTask reads. If the response holds some other type under
			// that key, the cast throws ClassCastException, which leaves the method uncaught.
			return (int[]) response.getProperty("StatusTasks");
		}

		// A null from execute() is passed on as null rather than as an empty array, so callers
		// must test for null before reading the result.
		return null;
	}

	/**
	 * Builds the four properties most lookups here share, username, password, companyId as text
	 * and colleagueId, and handles the StatusTasks int[] the same way fillChronoTasks does.
	 */
	public int[] fillStatusTask(String username, String password, int companyId, String colleagueId) throws Exception {
		SOAP_ACTION = "fillStatusTask";
		METHOD_NAME = "fillStatusTask";

		System.out.println("[DashBoardService] :: fillStatusTask");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			return (int[]) response.getProperty("StatusTasks");
		}

		return null;
	}

	/**
	 * Reads the TaskVODtos property as a SoapObject and hands it, together with the element class,
	 * to TaskVODto.fromSoapObjectArray, which builds the returned array.
	 */
	public TaskVODto[] fillTypeTasks(String username, String password,
			int companyId, String colleagueId) throws Exception {
		SOAP_ACTION = "fillTypeTasks";
		METHOD_NAME = "fillTypeTasks";

		System.out.println("[DashBoardService] :: fillTypeTasks");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			// The cast to SoapObject assumes the property is a nested object; a plain value under
			// TaskVODtos would throw ClassCastException here.
			SoapObject result = (SoapObject) response.getProperty("TaskVODtos");

			return TaskVODto.fromSoapObjectArray(result,TaskVODto.class);
		}

		return null;
	}

	/**
	 * Differs from fillTypeTasks only in the operation name and the extra replacementId property.
	 * That property is added last, after colleagueId, and the response is read from the same
	 * TaskVODtos key.
	 */
	public TaskVODto[] fillTypeTasksOfReplacement(String username,
			String password, int companyId, String colleagueId,
			String replacementId) throws Exception {
		SOAP_ACTION = "fillTypeTasksOfReplacement";
		METHOD_NAME = "fillTypeTasksOfReplacement";

		System.out.println("[DashBoardService] :: fillTypeTasksOfReplacement");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("replacementId", replacementId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("TaskVODtos");

			return TaskVODto.fromSoapObjectArray(result,TaskVODto.class);
		}

		return null;
	}

	/**
	 * Document lookups each read their own response key: AgreementDocuments here, and
	 * CheckoutDocuments, DocumentsToApprove or MyDocuments in the others. All of them convert the
	 * result through DocumentDto.fromSoapObjectArray.
	 */
	public DocumentDto[] findAgreementDocuments(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findAgreementDocuments";
		METHOD_NAME = "findAgreementDocuments";

		System.out.println("[DashBoardService] :: findAgreementDocuments");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("AgreementDocuments");

			return DocumentDto.fromSoapObjectArray(result,DocumentDto.class);
		}

		return null;
	}

	/**
	 * Reads the WorkflowTasks key and converts it with WorkflowProcessDto.fromSoapObjectArray.
	 * Most workflow lookups below share this key, so a change to the server's key name must be
	 * made in each of them.
	 */
	public WorkflowProcessDto[] findCancelledTasks(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findCancelledTasks";
		METHOD_NAME = "findCancelledTasks";

		System.out.println("[DashBoardService] :: findCancelledTasks");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Same request shape as findAgreementDocuments; only the operation name and the
	 * CheckoutDocuments response key differ.
	 */
	public DocumentDto[] findCheckoutDocuments(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findCheckoutDocuments";
		METHOD_NAME = "findCheckoutDocuments";

		System.out.println("[DashBoardService] :: findCheckoutDocuments");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("CheckoutDocuments");

			return DocumentDto.fromSoapObjectArray(result,DocumentDto.class);
		}

		return null;
	}

	/**
	 * Identical to findCancelledTasks apart from the operation name written to SOAP_ACTION and
	 * METHOD_NAME.
	 */
	public WorkflowProcessDto[] findCompletedTasks(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findCompletedTasks";
		METHOD_NAME = "findCompletedTasks";

		System.out.println("[DashBoardService] :: findCompletedTasks");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Same request and the same WorkflowTasks handling as the other workflow lookups; only the
	 * operation name changes.
	 */
	public WorkflowProcessDto[] findConsensusTasks(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findConsensusTasks";
		METHOD_NAME = "findConsensusTasks";

		System.out.println("[DashBoardService] :: findConsensusTasks");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Unpaged form of the request below; it returns everything the server sends under
	 * DocumentsToApprove in one array.
	 */
	public DocumentDto[] findDocumentsToApprove(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findDocumentsToApprove";
		METHOD_NAME = "findDocumentsToApprove";

		System.out.println("[DashBoardService] :: findDocumentsToApprove");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("DocumentsToApprove");

			return DocumentDto.fromSoapObjectArray(result,DocumentDto.class);
		}

		return null;
	}

	/**
	 * Paged variant of findDocumentsToApprove. Here limit and lastRowId are appended after
	 * colleagueId as decimal text, so limit 25 and lastRowId 0 go out as "25" and "0". The
	 * response comes from the same DocumentsToApprove key as the unpaged call.
	 */
	public DocumentDto[] findDocumentsToApproveOnDemand(String username,
			String password, int companyId, String colleagueId, int limit, int lastRowId)
			throws Exception {
		SOAP_ACTION = "findDocumentsToApproveOnDemand";
		METHOD_NAME = "findDocumentsToApproveOnDemand";

		System.out.println("[DashBoardService] :: findDocumentsToApproveOnDemand");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("limit", String.valueOf(limit));
		getRequest().addProperty("lastRowId", String.valueOf(lastRowId));

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("DocumentsToApprove");

			return DocumentDto.fromSoapObjectArray(result,DocumentDto.class);
		}

		return null;
	}

	/**
	 * Same request as findCompletedTasks; the WorkflowTasks key and the WorkflowProcessDto
	 * conversion are unchanged.
	 */
	public WorkflowProcessDto[] findExpiredWorkflowTasks(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findExpiredWorkflowTasks";
		METHOD_NAME = "findExpiredWorkflowTasks";

		System.out.println("[DashBoardService] :: findExpiredWorkflowTasks");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Reads the MyDocuments key, which findMyDocumentsOnDemand also reads, so both calls yield
	 * DocumentDto arrays of the same shape.
	 */
	public DocumentDto[] findMyDocuments(String username, String password,
			int companyId, String colleagueId) throws Exception {
		SOAP_ACTION = "findMyDocuments";
		METHOD_NAME = "findMyDocuments";

		System.out.println("[DashBoardService] :: findMyDocuments");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("MyDocuments");

			return DocumentDto.fromSoapObjectArray(result,DocumentDto.class);
		}

		return null;
	}

	/**
	 * Adds limit and lastRowId after the four shared properties, in that order, then reads
	 * MyDocuments as the unpaged call does.
	 */
	public DocumentDto[] findMyDocumentsOnDemand(String username,
			String password, int companyId, String colleagueId, int limit, int lastRowId)
			throws Exception {
		SOAP_ACTION = "findMyDocumentsOnDemand";
		METHOD_NAME = "findMyDocumentsOnDemand";

		System.out.println("[DashBoardService] :: findMyDocumentsOnDemand");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("limit", String.valueOf(limit));
		getRequest().addProperty("lastRowId", String.valueOf(lastRowId));

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("MyDocuments");

			return DocumentDto.fromSoapObjectArray(result,DocumentDto.class);
		}

		return null;
	}

	/**
	 * Only the operation name differs from the other workflow lookups that read WorkflowTasks.
	 */
	public WorkflowProcessDto[] findMyManagerTasks(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findMyManagerTasks";
		METHOD_NAME = "findMyManagerTasks";

		System.out.println("[DashBoardService] :: findMyManagerTasks");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Unpaged counterpart of findMyRequestsOnDemand, with the same response key and element type.
	 */
	public WorkflowProcessDto[] findMyRequests(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findMyRequests";
		METHOD_NAME = "findMyRequests";

		System.out.println("[DashBoardService] :: findMyRequests");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Sends limit and lastRowId as text after colleagueId and reads WorkflowTasks, matching
	 * findMyRequests apart from the two paging properties.
	 */
	public WorkflowProcessDto[] findMyRequestsOnDemand(String username, String password, int companyId, String colleagueId, int limit, int lastRowId) throws Exception {
		SOAP_ACTION = "findMyRequestsOnDemand";
		METHOD_NAME = "findMyRequestsOnDemand";

		System.out.println("[DashBoardService] :: findMyRequestsOnDemand");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("limit", String.valueOf(limit));
		getRequest().addProperty("lastRowId", String.valueOf(lastRowId));

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Unlike the other workflow lookups, this one reads the response property named result rather
	 * than WorkflowTasks before converting it to WorkflowProcessDto.
	 */
	public WorkflowProcessDto[] findTransferredTasks(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findTransferredTasks";
		METHOD_NAME = "findTransferredTasks";

		System.out.println("[DashBoardService] :: findTransferredTasks");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			// The key here is result; changing it to match the other methods would change which
			// part of the response gets converted.
			SoapObject result = (SoapObject) response.getProperty("result");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Unpaged lookup whose response handling is repeated in findWorkflowTasksOnDemand below.
	 */
	public WorkflowProcessDto[] findWorkflowTasks(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "findWorkflowTasks";
		METHOD_NAME = "findWorkflowTasks";

		System.out.println("[DashBoardService] :: findWorkflowTasks");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Same as findWorkflowTasks with limit and lastRowId appended last; a limit of 10 with
	 * lastRowId 40 is sent as "10" and "40".
	 */
	public WorkflowProcessDto[] findWorkflowTasksOnDemand(String username,
			String password, int companyId, String colleagueId, int limit, int lastRowId)
			throws Exception {
		SOAP_ACTION = "findWorkflowTasksOnDemand";
		METHOD_NAME = "findWorkflowTasksOnDemand";

		System.out.println("[DashBoardService] :: findWorkflowTasksOnDemand");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("limit", String.valueOf(limit));
		getRequest().addProperty("lastRowId", String.valueOf(lastRowId));

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Reads the Tasks property and returns WorkflowTaskDto elements. The OnDemand variant below
	 * instead reads WorkflowTasks and returns WorkflowProcessDto, so the paged and unpaged calls
	 * give callers different element types.
	 */
	public WorkflowTaskDto[] getOpenTasksByColleagueGroups(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "getOpenTasksByColleagueGroups";
		METHOD_NAME = "getOpenTasksByColleagueGroups";

		System.out.println("[DashBoardService] :: getOpenTasksByColleagueGroups");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("Tasks");

			return WorkflowTaskDto.fromSoapObjectArray(result,WorkflowTaskDto.class);
		}

		return null;
	}

	/**
	 * Paged form of getOpenTasksByColleagueGroups that returns WorkflowProcessDto, not
	 * WorkflowTaskDto, read from the WorkflowTasks key.
	 */
	public WorkflowProcessDto[] getOpenTasksByColleagueGroupsOnDemand(String username, String password, int companyId, String colleagueId, int limit, int lastRowId) throws Exception {
		SOAP_ACTION = "getOpenTasksByColleagueGroupsOnDemand";
		METHOD_NAME = "getOpenTasksByColleagueGroupsOnDemand";

		System.out.println("[DashBoardService] :: getOpenTasksByColleagueGroupsOnDemand");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("limit", String.valueOf(limit));
		getRequest().addProperty("lastRowId", String.valueOf(lastRowId));

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Mirrors getOpenTasksByColleagueGroups: it reads Tasks and converts with
	 * WorkflowTaskDto.fromSoapObjectArray; only the operation name differs.
	 */
	public WorkflowTaskDto[] getOpenTasksByColleagueRoles(String username,
			String password, int companyId, String colleagueId)
			throws Exception {
		SOAP_ACTION = "getOpenTasksByColleagueRoles";
		METHOD_NAME = "getOpenTasksByColleagueRoles";

		System.out.println("[DashBoardService] :: getOpenTasksByColleagueRoles");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId",
				String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("Tasks");

			return WorkflowTaskDto.fromSoapObjectArray(result,WorkflowTaskDto.class);
		}

		return null;
	}

	/**
	 * Like the groups OnDemand call, it switches to WorkflowTasks and WorkflowProcessDto, with
	 * limit and lastRowId sent after colleagueId.
	 */
	public WorkflowProcessDto[] getOpenTasksByColleagueRolesOnDemand(String username, String password, int companyId, String colleagueId, int limit, int lastRowId) throws Exception {
		SOAP_ACTION = "getOpenTasksByColleagueRolesOnDemand";
		METHOD_NAME = "getOpenTasksByColleagueRolesOnDemand";

		System.out.println("[DashBoardService] :: getOpenTasksByColleagueRolesOnDemand");

		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", String.valueOf(companyId));
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("limit", String.valueOf(limit));
		getRequest().addProperty("lastRowId", String.valueOf(lastRowId));

		SoapObject response = execute();
		if (response != null) {
			SoapObject result = (SoapObject) response.getProperty("WorkflowTasks");

			return WorkflowProcessDto.fromSoapObjectArray(result,WorkflowProcessDto.class);
		}

		return null;
	}

	/**
	 * Takes companyId first and the credentials after it, unlike every other method here, and
	 * sends the user name under the property user rather than username. The request order is
	 * therefore companyId, user, password, colleagueId.
	 */
	public HomeRequestSummaryDto getSummaryRequests(int companyId,
			String user, String password, String colleagueId)
			throws Exception {
		SOAP_ACTION = "getSummaryRequests";
		METHOD_NAME = "getSummaryRequests";

		System.out.println("[DashBoardService] :: getSummaryRequests");

		setRequest(null);
		getRequest().addProperty("companyId", String.valueOf(companyId));
		getRequest().addProperty("user", user);
		getRequest().addProperty("password", password);
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject response = execute();
		if (response != null) {
			// A new HomeRequestSummaryDto is filled in place by fromSoapObject from the
			// HomeRequestSummaryDto property, so this method returns a single object rather than
			// an array.
			HomeRequestSummaryDto homeSummary = new HomeRequestSummaryDto();
			homeSummary.fromSoapObject((SoapObject) response.getProperty("HomeRequestSummaryDto"));
			
			return homeSummary;
		}

		// As in the other methods, a null response from execute() gives null rather than an empty
		// summary object.
		return null;
	}
}

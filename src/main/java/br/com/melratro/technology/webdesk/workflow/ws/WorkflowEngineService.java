/*
 * Client-side proxy for a SOAP workflow web service. Each public method maps to one remote
 * operation, and each follows the same four steps. First it writes the operation name into the
 * inherited SOAP_ACTION and METHOD_NAME fields. Then it calls setRequest(null), adds properties to
 * getRequest(), and passes the SoapObject returned by the inherited execute() through a cast, a
 * toString, an Integer parse or a DTO conversion. The inherited fields and the request are state
 * shared by all methods on one instance, so one call's steps must not interleave with another's.
 * Ints and booleans go out as decimal or "true"/"false" text, DTO arrays go out through
 * BaseWSObject.toSoapObject, and a null reply becomes null, or 0 for int results.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import android.content.Context;

import br.com.welmeren.ecmbox.base.BaseWSObject;
import br.com.welmeren.ecmbox.base.BaseWSServiceCached;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Holds no fields of its own. All request state lives in the cached base class, and the inherited
 * execute() performs the call, so this subclass only supplies operation names, argument lists and
 * result decoding.
 */
public final class WorkflowEngineService extends BaseWSServiceCached {
    /**
     * The endpoint goes to the base constructor, and NAMESPACE and URL are assigned only after
     * super(endpoint) returns. They are in place before any operation method below runs, but not
     * while the base constructor itself is running.
     */
    public WorkflowEngineService(final String endpoint, final Context context) {
        super(endpoint);
        // The Android Context is kept in an inherited field; no method in this class reads it
        // again.
        this.context = context;
        // SOAP elements are matched by namespace as well as by local name, so this string has to
        // equal the namespace the server's WSDL declares for the operations below.
        NAMESPACE = "http://ws.workflow.webdesk.technology.melratro.com/";
        // URL holds only a path with a wsdl query, not a full address; the endpoint given to the
        // constructor is handled by the base class.
        URL = "/WorkflowEngineService?wsdl";
    }

    // getAttachments
    public ProcessAttachmentDto[] getAttachments(final String username, final String password, final int companyId,
            final String userId, final int processInstanceId) throws Exception {
        // Stays null when execute() returns null, so callers must be ready for a null array as
        // well as an empty one.
        ProcessAttachmentDto[] arr = null;
        // Action and method name are the same string here, as in every method of this class. Both
        // are assigned before setRequest(null), so the request built next belongs to this
        // operation.
        SOAP_ACTION = "getAttachments";
        METHOD_NAME = "getAttachments";
        System.out.println("[WorkflowEngineService] :: getAttachments");
        // Every method calls setRequest(null) first and only then uses getRequest() to add
        // properties; keep that order when adding new operations.
        setRequest(null);
        // Username and password travel as plain properties of each request, so the base class
        // never stores credentials between calls.
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        // Integer.toString sends the id as decimal text; for example, companyId 1 is sent as "1".
        // Every int argument in this class goes through the same conversion.
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        final SoapObject so = execute();
        if (so != null) {
            // The "result" property is cast to SoapObject; if the reply carries anything else
            // there, a ClassCastException is thrown from this line.
            final SoapObject res = (SoapObject) so.getProperty("result");
            // fromSoapObjectArray gets the result element plus the element class and builds the
            // typed ProcessAttachmentDto array from it.
            arr = ProcessAttachmentDto.fromSoapObjectArray(res, ProcessAttachmentDto.class);
        }
        return arr;
    }

    // calculateDeadLineHours
    public DeadLineDto calculateDeadLineHours(final String username, final String password, final int companyId,
            final String userId, final String data, final int hora, final int prazo, final String periodId)
                    throws Exception {
        // Remains null if there is no response; otherwise a new DeadLineDto is filled from the
        // reply.
        DeadLineDto res = null;
        SOAP_ACTION = "calculateDeadLineHours";
        METHOD_NAME = "calculateDeadLineHours";
        System.out.println("[WorkflowEngineService] :: calculateDeadLineHours");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        // data is a String and is sent exactly as the caller formatted it, with no conversion or
        // validation here.
        this.getRequest().addProperty("data", data);
        // hora and prazo are ints turned into decimal text; for example, hora 14 and prazo 8 are
        // sent as "14" and "8".
        this.getRequest().addProperty("hora", Integer.toString(hora));
        this.getRequest().addProperty("prazo", Integer.toString(prazo));
        this.getRequest().addProperty("periodId", periodId);
        final SoapObject so = execute();
        if (so != null) {
            // The DTO is created only when a response exists, then filled in place by
            // fromSoapObject from the result element.
            res = new DeadLineDto();
            final SoapObject aux = (SoapObject) so.getProperty("result");
            res.fromSoapObject(aux);
        }
        return res;
    }

    // calculateDeadLineTime
    public DeadLineDto calculateDeadLineTime(final String username, final String password, final int companyId,
            final String userId, final String data, final int hora, final int prazo, final String periodId)
                    throws Exception {
        // Sends the same eight properties in the same order as calculateDeadLineHours; only
        // SOAP_ACTION and METHOD_NAME differ, so any difference in the result comes from the
        // server.
        DeadLineDto res = null;
        SOAP_ACTION = "calculateDeadLineTime";
        METHOD_NAME = "calculateDeadLineTime";
        System.out.println("[WorkflowEngineService] :: calculateDeadLineTime");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("data", data);
        this.getRequest().addProperty("hora", Integer.toString(hora));
        this.getRequest().addProperty("prazo", Integer.toString(prazo));
        this.getRequest().addProperty("periodId", periodId);
        final SoapObject so = execute();
        if (so != null) {
            // Decoding matches calculateDeadLineHours: a fresh DeadLineDto is filled from the
            // "result" element.
            res = new DeadLineDto();
            final SoapObject aux = (SoapObject) so.getProperty("result");
            res.fromSoapObject(aux);
        }
        return res;
    }

    // cancelInstance
    public String cancelInstance(final String username, final String password, final int companyId,
            final int processInstanceId, final String userId, final String cancelText) throws Exception {
        // Returns the server's reply as text, or null when execute() gives no response.
        SOAP_ACTION = "cancelInstance";
        METHOD_NAME = "cancelInstance";
        System.out.println("[WorkflowEngineService] :: cancelInstance");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        // Here processInstanceId is added before userId, following this method's parameter order
        // rather than the order used in getAttachments.
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("userId", userId);
        // cancelText is sent as given; no length or empty-string check is done on this side.
        this.getRequest().addProperty("cancelText", cancelText);
        final SoapObject so = execute();
        // toString() on the result turns whatever was deserialized into text; a null response
        // short-circuits to null before getProperty is called.
        return so != null ? so.getProperty("result").toString() : null;
    }

    // cancelInstanceByReplacement
    public String cancelInstanceByReplacement(final String username, final String password, final int companyId,
            final int processInstanceId, final String userId, final String cancelText, final String replacementId)
                    throws Exception {
        // Same request as cancelInstance with one extra property for the replacement.
        SOAP_ACTION = "cancelInstanceByReplacement";
        METHOD_NAME = "cancelInstanceByReplacement";
        System.out.println("[WorkflowEngineService] :: cancelInstanceByReplacement");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("cancelText", cancelText);
        // replacementId is added last, after the six properties that cancelInstance also sends.
        this.getRequest().addProperty("replacementId", replacementId);
        final SoapObject so = execute();
        // Decoded like cancelInstance: the result as text, or null without a response.
        return so != null ? so.getProperty("result").toString() : null;
    }

    // createWorkFlowProcessVersion
    public String createWorkFlowProcessVersion(final String username, final String password, final int companyId,
            final String processId) throws Exception {
        // Sends only credentials, company and process id, and returns the reply's result as text.
        SOAP_ACTION = "createWorkFlowProcessVersion";
        METHOD_NAME = "createWorkFlowProcessVersion";
        System.out.println("[WorkflowEngineService] :: createWorkFlowProcessVersion");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        // processId is a String here, while instance ids elsewhere are ints sent as decimal text.
        this.getRequest().addProperty("processId", processId);
        final SoapObject so = execute();
        return so != null ? so.getProperty("result").toString() : null;
    }

    // exportProcess
    public String exportProcess(final String username, final String password, final int companyId,
            final String processId) throws Exception {
        // Same four properties as createWorkFlowProcessVersion; only the operation name differs.
        SOAP_ACTION = "exportProcess";
        METHOD_NAME = "exportProcess";
        System.out.println("[WorkflowEngineService] :: exportProcess");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        final SoapObject so = execute();
        // The exported process comes back as the text form of the result property.
        return so != null ? so.getProperty("result").toString() : null;
    }

    // exportProcessInZipFormat
    public byte[] exportProcessInZipFormat(final String username, final String password, final int companyId,
            final String processId) throws Exception {
        // Stays null when there is no response, and is otherwise the result cast to a byte array.
        byte[] arr = null;
        SOAP_ACTION = "exportProcessInZipFormat";
        METHOD_NAME = "exportProcessInZipFormat";
        System.out.println("[WorkflowEngineService] :: exportProcessInZipFormat");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        final SoapObject so = execute();
        if (so != null) {
            // The cast succeeds only if the deserialized property already is a byte[]; any other
            // type throws ClassCastException here, and nothing converts it.
            arr = (byte[]) so.getProperty("result");
        }
        return arr;
    }

    // getActualThread
    public int getActualThread(final String username, final String password, final int companyId,
            final int processInstanceId, final int stateSequence) throws Exception {
        // Returns an int, so a missing response is reported as 0 rather than null.
        SOAP_ACTION = "getActualThread";
        METHOD_NAME = "getActualThread";
        System.out.println("[WorkflowEngineService] :: getActualThread");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        // stateSequence is sent as decimal text like the other ints.
        this.getRequest().addProperty("stateSequence", Integer.toString(stateSequence));
        final SoapObject so = execute();
        // The result text is parsed with Integer.valueOf and unboxed to int; for example, "3"
        // gives 3. Non-numeric text throws NumberFormatException, and a null response gives 0,
        // which callers cannot tell apart from a real 0.
        return so != null ? Integer.valueOf(so.getProperty("result").toString()) : 0;
    }

    // getAllActiveStates
    public int[] getAllActiveStates(final String username, final String password, final int companyId,
            final String userId,

            final int processInstanceId) throws Exception {
        // Returns the active states as an int array, or null without a response.
        SOAP_ACTION = "getAllActiveStates";
        METHOD_NAME = "getAllActiveStates";
        System.out.println("[WorkflowEngineService] :: getAllActiveStates");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        final SoapObject so = execute();
        // The result is cast straight to int[], so it works only when the deserialized property
        // already has that Java type.
        return so != null ? (int[]) so.getProperty("result") : null;
    }

    // getAllProcessAvailableToExport
    public ProcessDefinitionDto[] getAllProcessAvailableToExport(final String username, final String password,
            final int companyId) throws Exception {
        // Needs no user id: only credentials and company are sent.
        ProcessDefinitionDto[] arr = null;
        SOAP_ACTION = "getAllProcessAvailableToExport";
        METHOD_NAME = "getAllProcessAvailableToExport";
        System.out.println("[WorkflowEngineService] :: getAllProcessAvailableToExport");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        final SoapObject so = execute();
        if (so != null) {
            // The element list is read from "result" and converted by fromSoapObjectArray into
            // ProcessDefinitionDto objects.
            final SoapObject res = (SoapObject) so.getProperty("result");
            arr = ProcessDefinitionDto.fromSoapObjectArray(res, ProcessDefinitionDto.class);
        }
        return arr;
    }

    // getAllProcessAvailableToImport
    public ProcessDefinitionDto[] getAllProcessAvailableToImport(final String username, final String password,
            final int companyId) throws Exception {
        // Request and decoding are identical to getAllProcessAvailableToExport; only the operation
        // name differs.
        ProcessDefinitionDto[] arr = null;
        SOAP_ACTION = "getAllProcessAvailableToImport";
        METHOD_NAME = "getAllProcessAvailableToImport";
        System.out.println("[WorkflowEngineService] :: getAllProcessAvailableToImport");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        final SoapObject so = execute();
        if (so != null) {
            final SoapObject res = (SoapObject) so.getProperty("result");
            // Converted to ProcessDefinitionDto, the same element type as the export list.
            arr = ProcessDefinitionDto.fromSoapObjectArray(res, ProcessDefinitionDto.class);
        }
        return arr;
    }

    // getAvailableProcess
    public ProcessDefinitionVersionDto[] getAvailableProcess(final String username, final String password,
            final int companyId, final String userId) throws Exception {
        // Returns process versions rather than process definitions, and adds userId to the
        // request.
        ProcessDefinitionVersionDto[] arr = null;
        SOAP_ACTION = "getAvailableProcess";
        METHOD_NAME = "getAvailableProcess";
        System.out.println("[WorkflowEngineService] :: getAvailableProcess");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        final SoapObject so = execute();
        if (so != null) {
            final SoapObject res = (SoapObject) so.getProperty("result");
            // Elements become ProcessDefinitionVersionDto; the array stays null if there was no
            // response.
            arr = ProcessDefinitionVersionDto.fromSoapObjectArray(res, ProcessDefinitionVersionDto.class);

        }
        return arr;
    }

    // getAvailableProcessOnDemand
    public ProcessDefinitionVersionDto[] getAvailableProcessOnDemand(final String username, final String password,
            final int companyId, final String userId, final int limit, final int lastRowId) throws Exception {
        // On-demand variant of getAvailableProcess that also sends limit and lastRowId.
        ProcessDefinitionVersionDto[] arr = null;
        SOAP_ACTION = "getAvailableProcessOnDemand";
        METHOD_NAME = "getAvailableProcessOnDemand";
        System.out.println("[WorkflowEngineService] :: getAvailableProcessOnDemand");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        // limit and lastRowId are sent as decimal text; for example, limit 20 and lastRowId 0
        // become "20" and "0".
        this.getRequest().addProperty("limit", Integer.toString(limit));
        this.getRequest().addProperty("lastRowId", Integer.toString(lastRowId));
        final SoapObject so = execute();
        if (so != null) {
            // Unlike most methods, the list is read from the "AvailableProcesses" property, not
            // "result"; the name has to match the reply element exactly.
            final SoapObject res = (SoapObject) so.getProperty("AvailableProcesses");
            arr = ProcessDefinitionVersionDto.fromSoapObjectArray(res, ProcessDefinitionVersionDto.class);
        }
        return arr;
    }

    // getAvailableStates
    public int[] getAvailableStates(final String username, final String password, final int companyId,
            final String processId, final int processInstanceId, final int threadSequence) throws Exception {
        // Takes processId and processInstanceId together, plus the thread sequence.
        SOAP_ACTION = "getAvailableStates";
        METHOD_NAME = "getAvailableStates";
        System.out.println("[WorkflowEngineService] :: getAvailableStates");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        // threadSequence is passed through as decimal text, as in the other thread-aware calls.
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        final SoapObject so = execute();
        // Cast directly to int[], the same decoding as getAllActiveStates.
        return so != null ? (int[]) so.getProperty("result") : null;
    }

    // getAvailableStatesDetail
    public ProcessStateDto[] getAvailableStatesDetail(final String username, final String password,
            final int companyId,
            final String processId, final int processInstanceId, final int threadSequence) throws Exception {
        // Same request as getAvailableStates, but the reply is decoded into ProcessStateDto
        // objects instead of plain ints.
        ProcessStateDto[] arr = null;
        SOAP_ACTION = "getAvailableStatesDetail";
        METHOD_NAME = "getAvailableStatesDetail";
        System.out.println("[WorkflowEngineService] :: getAvailableStatesDetail");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        final SoapObject so = execute();
        if (so != null) {
            // The states are read from the "AvailableStatesDetail" property rather than "result".
            final SoapObject res = (SoapObject) so.getProperty("AvailableStatesDetail");
            arr = ProcessStateDto.fromSoapObjectArray(res, ProcessStateDto.class);
        }
        return arr;
    }

    // getAvailableUsers
    public String[] getAvailableUsers(final String username, final String password, final int companyId,
            final int processInstanceId, final int state, final int threadSequence) throws Exception {
        // Takes an int state together with the instance and thread, and returns user ids as a
        // String array.
        SOAP_ACTION = "getAvailableUsers";
        METHOD_NAME = "getAvailableUsers";
        System.out.println("[WorkflowEngineService] :: getAvailableUsers");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        // state is an int sent as decimal text.
        this.getRequest().addProperty("state", Integer.toString(state));
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        final SoapObject so = execute();
        // The result is cast to String[]; a reply of any other Java type throws
        // ClassCastException.
        return so != null ? (String[]) so.getProperty("result") : null;
    }

    // getAvailableUsersOnDemand
    public AvailableUsersDto getAvailableUsersOnDemand(final String username, final String password,
            final int companyId,
            final int processInstanceId, final int state, final int threadSequence, final int limit,
            final int initialUser,
            final String userSearch) throws Exception {
        // Paged variant of getAvailableUsers: it adds limit, initialUser and a search text, and
        // returns one DTO instead of an array.
        AvailableUsersDto res = null;
        SOAP_ACTION = "getAvailableUsersOnDemand";
        METHOD_NAME = "getAvailableUsersOnDemand";
        System.out.println("[WorkflowEngineService] :: getAvailableUsersOnDemand");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("state", Integer.toString(state));
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        this.getRequest().addProperty("limit", Integer.toString(limit));
        // initialUser is an int offset-like value sent as decimal text; userSearch goes out as the
        // caller's string.
        this.getRequest().addProperty("initialUser", Integer.toString(initialUser));
        this.getRequest().addProperty("userSearch", userSearch);
        final SoapObject so = execute();
        if (so != null) {
            res = new AvailableUsersDto();
            // Read from the "AvailableUsers" property, then loaded into the new DTO with
            // fromSoapObject.
            final SoapObject aux = (SoapObject) so.getProperty("AvailableUsers");
            res.fromSoapObject(aux);
        }
        return res;
    }

    // getAvailableUsersStart
    public String[] getAvailableUsersStart(final String username, final String password, final int companyId,
            final String processId, final int state, final int threadSequence) throws Exception {
        // Identifies the process by processId instead of processInstanceId; otherwise the
        // properties and decoding match getAvailableUsers.
        SOAP_ACTION = "getAvailableUsersStart";
        METHOD_NAME = "getAvailableUsersStart";
        System.out.println("[WorkflowEngineService] :: getAvailableUsersStart");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        this.getRequest().addProperty("state", Integer.toString(state));
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        final SoapObject so = execute();
        // Decoded the same way as getAvailableUsers, as a cast to String[].
        return so != null ? (String[]) so.getProperty("result") : null;
    }

    // getAvailableUsersStartOnDemand
    public AvailableUsersDto getAvailableUsersStartOnDemand(final String username, final String password,
            final int companyId, final String processId, final int state, final int threadSequence, final int limit,
            final int initialUser, final String userSearch) throws Exception {
        // Combines the processId addressing of getAvailableUsersStart with the paging arguments of
        // getAvailableUsersOnDemand.
        AvailableUsersDto res = null;
        SOAP_ACTION = "getAvailableUsersStartOnDemand";
        METHOD_NAME = "getAvailableUsersStartOnDemand";
        System.out.println("[WorkflowEngineService] :: getAvailableUsersStartOnDemand");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        this.getRequest().addProperty("state", Integer.toString(state));
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        this.getRequest().addProperty("limit", Integer.toString(limit));
        this.getRequest().addProperty("initialUser", Integer.toString(initialUser));
        this.getRequest().addProperty("userSearch", userSearch);
        final SoapObject so = execute();
        if (so != null) {
            res = new AvailableUsersDto();
            // Uses the same "AvailableUsers" element name as getAvailableUsersOnDemand.
            final SoapObject aux = (SoapObject) so.getProperty("AvailableUsers");
            res.fromSoapObject(aux);
        }
        return res;
    }

    // getCardValue
    public String getCardValue(final String username, final String password, final int companyId,
            final int processInstanceId, final String userId, final String cardFieldName) throws Exception {
        // Looks up one card field by name for a process instance and returns its value as text.
        SOAP_ACTION = "getCardValue";
        METHOD_NAME = "getCardValue";
        System.out.println("[WorkflowEngineService] :: getCardValue");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("userId", userId);
        // cardFieldName is sent as given; the server resolves it.
        this.getRequest().addProperty("cardFieldName", cardFieldName);
        final SoapObject so = execute();
        // A null response gives null; otherwise the text form of the result is returned.
        return so != null ? so.getProperty("result").toString() : null;
    }

    // getHistories
    public ProcessHistoryDto[] getHistories(final String username, final String password, final int companyId,
            final String userId, final int processInstanceId) throws Exception {
        // Returns the history entries of one instance as ProcessHistoryDto objects, or null
        // without a response.
        ProcessHistoryDto[] arr = null;
        SOAP_ACTION = "getHistories";
        METHOD_NAME = "getHistories";
        System.out.println("[WorkflowEngineService] :: getHistories");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        final SoapObject so = execute();
        if (so != null) {
            // The list element is named "Histories", not "result".
            final SoapObject res = (SoapObject) so.getProperty("Histories");
            arr = ProcessHistoryDto.fromSoapObjectArray(res, ProcessHistoryDto.class);
        }
        return arr;
    }

    // getInstanceCardData
    public String[][] getInstanceCardData(final String username, final String password, final int companyId,
            final String userId, final int processInstanceId) throws Exception {
        // Returns the card data as a two-level String array.
        SOAP_ACTION = "getInstanceCardData";
        METHOD_NAME = "getInstanceCardData";
        System.out.println("[WorkflowEngineService] :: getInstanceCardData");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        final SoapObject so = execute();
        // The result is cast to String[][]; unlike the DTO methods, no conversion step runs here.
        return so != null ? (String[][]) so.getProperty("result") : null;
    }

    // getProcessFormId
    public int getProcessFormId(final String username, final String password, final int companyId,
            final String processId) throws Exception {
        // Like getActualThread, the result is parsed as an int and a null response becomes 0.
        SOAP_ACTION = "getProcessFormId";
        METHOD_NAME = "getProcessFormId";
        System.out.println("[WorkflowEngineService] :: getProcessFormId");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        final SoapObject so = execute();
        // Integer.valueOf parses the text and the value is unboxed; for example, "12" returns 12,
        // and non-numeric text throws NumberFormatException.
        return so != null ? Integer.valueOf(so.getProperty("result").toString()) : 0;
    }

    // getProcessImage
    public String getProcessImage(final String username, final String password, final int companyId,
            final String userId, final String processId) throws Exception {
        // Returns the image as the text form of the result; this method does no decoding of its
        // own.
        SOAP_ACTION = "getProcessImage";
        METHOD_NAME = "getProcessImage";
        System.out.println("[WorkflowEngineService] :: getProcessImage");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("processId", processId);
        final SoapObject so = execute();
        return so != null ? so.getProperty("result").toString() : null;
    }

    // importProcess
    public String importProcess(final String username, final String password, final int companyId,
            final String processId, final Attachment[] attachments, final boolean newProcess, final boolean overWrite,
            final String colleagueId) throws Exception {
        // Sends both flags as text and the attachments through BaseWSObject.toSoapObject, and
        // returns the result as text.
        SOAP_ACTION = "importProcess";
        METHOD_NAME = "importProcess";
        System.out.println("[WorkflowEngineService] :: importProcess");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        // The Attachment array is converted by BaseWSObject.toSoapObject before being added,
        // unlike plain String or String[][] arguments.
        this.getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
        // Boolean.toString gives "true" or "false" for both flags.
        this.getRequest().addProperty("newProcess", Boolean.toString(newProcess));
        this.getRequest().addProperty("overWrite", Boolean.toString(overWrite));
        // colleagueId is added last, after the flags, following the parameter order.
        this.getRequest().addProperty("colleagueId", colleagueId);
        final SoapObject so = execute();
        return so != null ? so.getProperty("result").toString() : null;
    }

    // releaseProcess
    public String releaseProcess(final String username, final String password, final int companyId,
            final String processId) throws Exception {
        // Same four-property request as exportProcess, under the releaseProcess operation name.
        SOAP_ACTION = "releaseProcess";
        METHOD_NAME = "releaseProcess";
        System.out.println("[WorkflowEngineService] :: releaseProcess");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        final SoapObject so = execute();
        // Returns the result as text, or null without a response.
        return so != null ? so.getProperty("result").toString() : null;
    }

    // saveAndSendTask
    public String[][] saveAndSendTask(final String username, final String password, final int companyId,
            final int processInstanceId, final int choosedState, final String[] colleagueIds, final String comments,
            final String userId, final boolean completeTask, final ProcessAttachmentDto[] attachments,
            final String[][] cardData, final ProcessTaskAppointmentDto[] appointment, final boolean managerMode,
            final int threadSequence) throws Exception {
        // The main task-moving call: it sends the chosen state, target users, comments,
        // attachments, card data, appointments and flags, and returns the result as String[][].
        SOAP_ACTION = "saveAndSendTask";
        METHOD_NAME = "saveAndSendTask";
        System.out.println("[WorkflowEngineService] :: saveAndSendTask");
        setRequest(null);

        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("choosedState", Integer.toString(choosedState));

        // The colleague ids are copied one by one into a Vector, and that Vector is what is added
        // as the property.
        Vector cIds = new Vector<>();
        // A null colleagueIds array is accepted and produces an empty Vector, so the property is
        // always present; for example, null gives size 0, and {"a","b"} gives size 2 in the same
        // order.
        if (colleagueIds != null) {
            for (String colleagueId : colleagueIds) {
                cIds.addElement(colleagueId);
            }
        }
        // The property is added after choosedState, matching the parameter order of this method.
        this.getRequest().addProperty("colleagueIds", cIds);
        this.getRequest().addProperty("comments", comments);
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("completeTask", Boolean.toString(completeTask));
        // Attachments and appointments go through BaseWSObject.toSoapObject, while cardData on the
        // next line is added as the raw String[][].
        this.getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
        this.getRequest().addProperty("cardData", cardData);
        this.getRequest().addProperty("appointment", BaseWSObject.toSoapObject(appointment));
        this.getRequest().addProperty("managerMode", Boolean.toString(managerMode));
        // threadSequence is the last property here; startProcess, which has no running thread yet,
        // does not send it.
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        final SoapObject so = execute();
        // Cast straight to String[][]; a null response returns null.
        return so != null ? (String[][]) so.getProperty("result") : null;
    }

    // saveAndSendTaskByReplacement
    public String[][] saveAndSendTaskByReplacement(final String username, final String password,

            final int companyId,
            final int processInstanceId, final int choosedState, final String[] colleagueIds, final String comments,
            final String userId, final boolean completeTask, final ProcessAttachmentDto[] attachments,
            final String[][] cardData, final ProcessTaskAppointmentDto[] appointment, final boolean managerMode,
            final int threadSequence, final String replacementId) throws Exception {
        // Same request as saveAndSendTask with replacementId appended as the final property.
        SOAP_ACTION = "saveAndSendTaskByReplacement";
        METHOD_NAME = "saveAndSendTaskByReplacement";
        System.out.println("[WorkflowEngineService] :: saveAndSendTaskByReplacement");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("choosedState", Integer.toString(choosedState));
        // Builds the colleague Vector exactly as in saveAndSendTask, with the same null-to-empty
        // behaviour.
        Vector cIds = new Vector<>();
        if (colleagueIds != null) {
            for (String colleagueId : colleagueIds) {
                cIds.addElement(colleagueId);
            }
        }
        this.getRequest().addProperty("colleagueIds", cIds);
        this.getRequest().addProperty("comments", comments);
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("completeTask", Boolean.toString(completeTask));
        this.getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
        this.getRequest().addProperty("cardData", cardData);
        this.getRequest().addProperty("appointment", BaseWSObject.toSoapObject(appointment));
        this.getRequest().addProperty("managerMode", Boolean.toString(managerMode));
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        // replacementId is added after threadSequence, the only difference from saveAndSendTask's
        // property list.
        this.getRequest().addProperty("replacementId", replacementId);
        final SoapObject so = execute();
        // Decoded like saveAndSendTask, as a String[][] cast.
        return so != null ? (String[][]) so.getProperty("result") : null;
    }

    // saveAndSendTaskClassic
    public KeyValueDto[] saveAndSendTaskClassic(final String username, final String password, final int companyId,
            final int processInstanceId, final int choosedState, final String[] colleagueIds, final String comments,
            final String userId, final boolean completeTask, final ProcessAttachmentDto[] attachments,
            final KeyValueDto[] cardData, final ProcessTaskAppointmentDto[] appointment, final boolean managerMode,
            final int threadSequence) throws Exception {
        // Declared without an initial value; both branches of the if below assign it, so the
        // compiler accepts the return.
        KeyValueDto[] arr;
        SOAP_ACTION = "saveAndSendTaskClassic";
        METHOD_NAME = "saveAndSendTaskClassic";
        System.out.println("[WorkflowEngineService] :: saveAndSendTaskClassic");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("choosedState", Integer.toString(choosedState));
        // Same colleague-id copy as in saveAndSendTask: a null array gives an empty Vector.
        Vector cIds = new Vector<>();
        if (colleagueIds != null) {
            for (String colleagueId : colleagueIds) {
                cIds.addElement(colleagueId);
            }
        }
        this.getRequest().addProperty("colleagueIds", cIds);
        this.getRequest().addProperty("comments", comments);
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("completeTask", Boolean.toString(completeTask));
        this.getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
        // In this classic variant, cardData is a KeyValueDto array and is converted by
        // BaseWSObject.toSoapObject rather than added raw.
        this.getRequest().addProperty("cardData", BaseWSObject.toSoapObject(cardData));
        this.getRequest().addProperty("appointment", BaseWSObject.toSoapObject(appointment));
        this.getRequest().addProperty("managerMode", Boolean.toString(managerMode));
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        final SoapObject so = execute();
        if (so != null) {
            // The reply is read as a SoapObject under "result" and converted into KeyValueDto
            // objects.
            final SoapObject res = (SoapObject) so.getProperty("result");
            arr = KeyValueDto.fromSoapObjectArray(res, KeyValueDto.class);
        } else {
            // Without a response the method returns null, the same outcome as the other array
            // methods.
            arr = null;
        }
        return arr;
    }

    // searchProcess
    public ProcessDefinitionVersionDto[] searchProcess(final String username, final String password,
            final int companyId,
            final String colleagueId, final String content, final boolean favorite) throws Exception {
        // Searches process versions by free text, optionally limited by the favorite flag.
        ProcessDefinitionVersionDto[] arr = null;
        SOAP_ACTION = "searchProcess";
        METHOD_NAME = "searchProcess";
        System.out.println("[WorkflowEngineService] :: searchProcess");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("colleagueId", colleagueId);
        this.getRequest().addProperty("content", content);
        // favorite becomes "true" or "false" via Boolean.toString.
        this.getRequest().addProperty("favorite", Boolean.toString(favorite));
        final SoapObject so = execute();
        if (so != null) {
            // Results come from the "searchResults" element; note the lower-case first letter,
            // unlike "AvailableProcesses" or "Histories".
            final SoapObject res = (SoapObject) so.getProperty("searchResults");
            arr = ProcessDefinitionVersionDto.fromSoapObjectArray(res, ProcessDefinitionVersionDto.class);
        }
        return arr;
    }

    // setAutomaticDecisionClassic
    public KeyValueDto[] setAutomaticDecisionClassic(final String username, final String password,
            final int companyId,
            final int processInstanceId, final int iTaskAutom, final int iTask, final int condition,
            final String[] colleagueIds, final String comments, final String userId, final boolean managerMode,
            final int threadSequence) throws Exception {
        // Assigned in both branches below; it is null only when execute() returns nothing.
        KeyValueDto[] arr;
        SOAP_ACTION = "setAutomaticDecisionClassic";
        METHOD_NAME = "setAutomaticDecisionClassic";
        System.out.println("[WorkflowEngineService] :: setAutomaticDecisionClassic");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        // iTaskAutom, iTask and condition are three separate ints, each sent as decimal text in
        // this order.
        this.getRequest().addProperty("iTaskAutom", Integer.toString(iTaskAutom));
        this.getRequest().addProperty("iTask", Integer.toString(iTask));
        this.getRequest().addProperty("condition", Integer.toString(condition));
        // Colleague ids are copied into a Vector as in the other task calls, with null giving an
        // empty Vector.
        Vector cIds = new Vector<>();
        if (colleagueIds != null) {
            for (String colleagueId : colleagueIds) {
                cIds.addElement(colleagueId);
            }
        }
        this.getRequest().addProperty("colleagueIds", cIds);
        this.getRequest().addProperty("comments", comments);
        this.getRequest().addProperty("userId", userId);
        // managerMode and threadSequence close the request, as in saveAndSendTaskClassic.
        this.getRequest().addProperty("managerMode", Boolean.toString(managerMode));
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        final SoapObject so = execute();
        if (so != null) {
            final SoapObject res = (SoapObject) so.getProperty("result");
            // Decoded into KeyValueDto objects from the "result" element, like the other classic
            // methods.
            arr = KeyValueDto.fromSoapObjectArray(res, KeyValueDto.class);
        } else {
            arr = null;
        }
        return arr;

    }

    // setDueDate
    public String setDueDate(final String username, final String password, final int companyId,
            final int processInstanceId,

            final String userId, final int threadSequence, final String newDueDate, final int timeInSecods)
                    throws Exception {
        // Changes an instance's due date and returns the result as text.
        SOAP_ACTION = "setDueDate";
        METHOD_NAME = "setDueDate";
        System.out.println("[WorkflowEngineService] :: setDueDate");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        // newDueDate is sent as the caller's string, with no parsing or format check here.
        this.getRequest().addProperty("newDueDate", newDueDate);
        // The property name "timeInSecods" is used as spelled; it has to match the server's
        // parameter name exactly.
        this.getRequest().addProperty("timeInSecods", Integer.toString(timeInSecods));
        final SoapObject so = execute();
        return so != null ? so.getProperty("result").toString() : null;
    }

    // setTasksComments
    public String setTasksComments(final String username, final String password, final int companyId,
            final int processInstanceId, final String userId, final int threadSequence, final String comments)
                    throws Exception {
        // Sends comments for one thread of an instance and returns the result as text.
        SOAP_ACTION = "setTasksComments";
        METHOD_NAME = "setTasksComments";
        System.out.println("[WorkflowEngineService] :: setTasksComments");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        // comments is added last, after threadSequence.
        this.getRequest().addProperty("comments", comments);
        final SoapObject so = execute();
        return so != null ? so.getProperty("result").toString() : null;
    }

    // simpleStartProcess
    public String[] simpleStartProcess(final String username, final String password, final int companyId,
            final String processId, final String comments, final ProcessAttachmentDto[] attachments,
            final String[][] cardData) throws Exception {
        // Minimal start call: it takes no chosen state, colleagues, appointments or flags, only
        // comments, attachments and card data.
        SOAP_ACTION = "simpleStartProcess";
        METHOD_NAME = "simpleStartProcess";
        System.out.println("[WorkflowEngineService] :: simpleStartProcess");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        this.getRequest().addProperty("comments", comments);
        // Attachments are converted by BaseWSObject.toSoapObject; cardData on the next line is
        // added as the raw String[][].
        this.getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
        this.getRequest().addProperty("cardData", cardData);
        final SoapObject so = execute();
        // "result" is cast to String[]; null is returned when execute() gives no response.
        return so != null ? (String[]) so.getProperty("result") : null;
    }

    // startProcess
    public String[][] startProcess(final String username, final String password, final int companyId,
            final String processId, final int choosedState, final String[] colleagueIds, final String comments,
            final String userId, final boolean completeTask, final ProcessAttachmentDto[] attachments,
            final String[][] cardData, final ProcessTaskAppointmentDto[] appointment, final boolean managerMode)
                    throws Exception {
        // Starts a process by processId with the full set of task arguments except threadSequence,
        // and returns the result as String[][].
        SOAP_ACTION = "startProcess";
        METHOD_NAME = "startProcess";
        System.out.println("[WorkflowEngineService] :: startProcess");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        this.getRequest().addProperty("choosedState", Integer.toString(choosedState));

        // Same colleague-id Vector as in the task-sending methods: a null array gives an empty
        // Vector that is still added.
        Vector cIds = new Vector<>();
        if (colleagueIds != null) {
            for (String colleagueId : colleagueIds) {
                cIds.addElement(colleagueId);
            }
        }
        this.getRequest().addProperty("colleagueIds", cIds);
        this.getRequest().addProperty("comments", comments);
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("completeTask", Boolean.toString(completeTask));
        this.getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
        this.getRequest().addProperty("cardData", cardData);
        this.getRequest().addProperty("appointment", BaseWSObject.toSoapObject(appointment));
        // managerMode is the last property; no thread sequence is sent, unlike saveAndSendTask.
        this.getRequest().addProperty("managerMode", Boolean.toString(managerMode));
        final SoapObject so = execute();
        // A null response gives null; otherwise the result is cast to String[][].
        return so != null ? (String[][]) so.getProperty("result") : null;
    }

    // startProcessClassic
    public KeyValueDto[] startProcessClassic(final String username, final String password, final int companyId,
            final String processId, final int choosedState, final String[] colleagueIds, final String comments,
            final String userId, final boolean completeTask, final ProcessAttachmentDto[] attachments,
            final KeyValueDto[] cardData, final ProcessTaskAppointmentDto[] appointment, final boolean managerMode)
                    throws Exception {
        // Assigned in both branches below; it is null when there is no response.
        KeyValueDto[] arr;
        SOAP_ACTION = "startProcessClassic";
        METHOD_NAME = "startProcessClassic";
        System.out.println("[WorkflowEngineService] :: startProcessClassic");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processId", processId);
        this.getRequest().addProperty("choosedState", Integer.toString(choosedState));
        // Colleague ids are copied into a Vector in array order, and a null array gives an empty
        // Vector.
        Vector cIds = new Vector<>();
        if (colleagueIds != null) {
            for (String colleagueId : colleagueIds) {
                cIds.addElement(colleagueId);
            }
        }
        this.getRequest().addProperty("colleagueIds", cIds);
        this.getRequest().addProperty("comments", comments);
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("completeTask", Boolean.toString(completeTask));
        this.getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
        // As in saveAndSendTaskClassic, the KeyValueDto card data is converted by
        // BaseWSObject.toSoapObject before being added.
        this.getRequest().addProperty("cardData", BaseWSObject.toSoapObject(cardData));
        this.getRequest().addProperty("appointment", BaseWSObject.toSoapObject(appointment));
        this.getRequest().addProperty("managerMode", Boolean.toString(managerMode));
        final SoapObject so = execute();
        if (so != null) {
            // The "result" element is converted into KeyValueDto objects.
            final SoapObject res = (SoapObject) so.getProperty("result");
            arr = KeyValueDto.fromSoapObjectArray(res, KeyValueDto.class);
        } else {
            arr = null;
        }
        return arr;
    }

    // takeProcessTask
    public String takeProcessTask(final String username, final String password, final int companyId,
            final String userId, final int processInstanceId, final int threadSequence) throws Exception {
        // Sends userId, processInstanceId and threadSequence in that order, and returns the result
        // as text.
        SOAP_ACTION = "takeProcessTask";
        METHOD_NAME = "takeProcessTask";
        System.out.println("[WorkflowEngineService] :: takeProcessTask");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        // threadSequence identifies which thread of the instance the call applies to.
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        final SoapObject so = execute();
        return so != null ? so.getProperty("result").toString() : null;
    }

    // takeProcessTaskByReplacement
    public String takeProcessTaskByReplacement(final String username, final String password, final int companyId,
            final String userId, final int processInstanceId, final int threadSequence, final String replacementId)
                    throws Exception {
        // takeProcessTask with replacementId appended as the final property.
        SOAP_ACTION = "takeProcessTaskByReplacement";
        METHOD_NAME = "takeProcessTaskByReplacement";
        System.out.println("[WorkflowEngineService] :: takeProcessTaskByReplacement");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("userId", userId);
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        this.getRequest().addProperty("threadSequence", Integer.toString(threadSequence));
        // replacementId is added after threadSequence.
        this.getRequest().addProperty("replacementId", replacementId);
        final SoapObject so = execute();
        // Decoded like takeProcessTask, as result text or null.
        return so != null ? so.getProperty("result").toString() : null;
    }

    // updateWorkflowAttachment
    public String updateWorkflowAttachment(final String username, final String password, final int companyId,
            final int processInstanceId,

            final String usuario, final DocumentDto[] document, final Attachment[] attachments) throws Exception {
        // Sends DocumentDto and Attachment arrays for one instance and returns the result as text.
        SOAP_ACTION = "updateWorkflowAttachment";
        METHOD_NAME = "updateWorkflowAttachment";
        System.out.println("[WorkflowEngineService] :: updateWorkflowAttachment");
        setRequest(null);
        this.getRequest().addProperty("username", username);
        this.getRequest().addProperty("password", password);
        this.getRequest().addProperty("companyId", Integer.toString(companyId));
        this.getRequest().addProperty("processInstanceId", Integer.toString(processInstanceId));
        // The property is named "usuario", the parameter's own name, rather than "userId" as in
        // the other methods.
        this.getRequest().addProperty("usuario", usuario);
        // document and attachments are both converted by BaseWSObject.toSoapObject, each into its
        // own property.
        this.getRequest().addProperty("document", BaseWSObject.toSoapObject(document));
        this.getRequest().addProperty("attachments", BaseWSObject.toSoapObject(attachments));
        final SoapObject so = execute();
        // Returns the text form of the result, or null when execute() returns null.
        return so != null ? so.getProperty("result").toString() : null;
    }

}

/*
 * Holds 21 values from a workflow process record and moves them in and out of SOAP messages for
 * KSoap2. Three index methods share one order, 0 to 20 (active to version), and getPropertyCount
 * bounds it: getProperty and setProperty read and write the field at an index, and getPropertyInfo
 * gives that index's element name and type. For a direct call, toSoapObject builds an outgoing
 * SoapObject by name and leaves out null wrapper fields. fromSoapObject fills the fields from a
 * response, matching each returned property by its name rather than its position.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * WorkflowProcessDto
 * 
 */
public final class WorkflowProcessDto extends BaseWSObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The Boolean and Integer fields can be null, and toSoapObject then sends no element for them;
	 * the primitive int fields can never be null, start at 0 and are always sent.
	 */
	private Boolean active;

	private Integer attachmentSeqId;

	private String colleagueName;

	/**
	 * As a primitive, companyId is always written by toSoapObject, even when it is still 0 because
	 * it was never set.
	 */
	private int companyId;

	/**
	 * getProperty hands back this Date object as it is, while fromSoapObject builds it from the
	 * response's text through the inherited convertDate.
	 */
	private Date deadlineDate;

	private String deadlineText;

	private String documentDescription;

	private Integer mainAttachmentDocumentId;

	private int mainAttachmentDocumentVersion;

	private String movementHour;

	private int movementSequence;

	private String processDescription;

	private String processId;

	private int processInstanceId;

	private String requesterId;

	private String requesterName;

	private int rowId;

	private Integer sourceProcess;

	private Integer sourceThreadSequence;

	private String stateDescription;

	private Integer version;

	/**
	 * Construtor único.
	 */
	public WorkflowProcessDto() {
		// The constructor passes the superclass a namespace URI and the element name for this
		// type; toSoapObject later reads the inherited namespace field when it builds an outgoing
		// object.
		super("http://ws.dm.webdesk.technology.melratro.com/", "workflowProcessDto");
	}

	//região de get's e set's
	/**
	 * Retorna o valor de <b>active</b>.
	 */
	public Boolean getActive() {
		return active;
	}

	/**
	 * Atribui valor para <b>active</b>.
	 */
	public void setActive(Boolean active) {
		this.active = active;
	}

	/**
	 * Retorna o valor de <b>attachmentSeqId</b>.
	 */
	public Integer getAttachmentSeqId() {
		return attachmentSeqId;
	}

	/**
	 * Atribui valor para <b>attachmentSeqId</b>.
	 */
	public void setAttachmentSeqId(Integer attachmentSeqId) {
		this.attachmentSeqId = attachmentSeqId;
	}

	/**
	 * Retorna o valor de <b>colleagueName</b>.
	 */
	public String getColleagueName() {
		return colleagueName;
	}

	/**
	 * Atribui valor para <b>colleagueName</b>.
	 */
	public void setColleagueName(String colleagueName) {
		this.colleagueName = colleagueName;
	}

	/**
	 * Retorna o valor de <b>companyId</b>.
	 */
	public int getCompanyId() {
		return companyId;
	}

	/**
	 * Atribui valor para <b>companyId</b>.
	 */
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	/**
	 * Retorna o valor de <b>deadlineDate</b>.
	 */
	public Date getDeadlineDate() {
		return deadlineDate;
	}

	/**
	 * Atribui valor para <b>deadlineDate</b>.
	 */
	public void setDeadlineDate(Date deadlineDate) {
		this.deadlineDate = deadlineDate;
	}

	/**
	 * Retorna o valor de <b>deadlineText</b>.
	 */
	public String getDeadlineText() {
		return deadlineText;
	}

	/**
	 * Atribui valor para <b>deadlineText</b>.
	 */
	public void setDeadlineText(String deadlineText) {
		this.deadlineText = deadlineText;
	}

	/**
	 * Retorna o valor de <b>documentDescription</b>.
	 */
	public String getDocumentDescription() {
		return documentDescription;
	}

	/**
	 * Atribui valor para <b>documentDescription</b>.
	 */
	public void setDocumentDescription(String documentDescription) {
		this.documentDescription = documentDescription;
	}

	/**
	 * Retorna o valor de <b>mainAttachmentDocumentId</b>.
	 */
	public Integer getMainAttachmentDocumentId() {
		return mainAttachmentDocumentId;
	}

	/**
	 * Atribui valor para <b>mainAttachmentDocumentId</b>.
	 */
	public void setMainAttachmentDocumentId(Integer mainAttachmentDocumentId) {
		this.mainAttachmentDocumentId = mainAttachmentDocumentId;
	}

	/**
	 * Retorna o valor de <b>mainAttachmentDocumentVersion</b>.
	 */
	public int getMainAttachmentDocumentVersion() {
		return mainAttachmentDocumentVersion;
	}

	/**
	 * Atribui valor para <b>mainAttachmentDocumentVersion</b>.
	 */
	public void setMainAttachmentDocumentVersion(int mainAttachmentDocumentVersion) {
		this.mainAttachmentDocumentVersion = mainAttachmentDocumentVersion;
	}

	/**
	 * Retorna o valor de <b>movementHour</b>.
	 */
	public String getMovementHour() {
		return movementHour;
	}

	/**
	 * Atribui valor para <b>movementHour</b>.
	 */
	public void setMovementHour(String movementHour) {
		this.movementHour = movementHour;
	}

	/**
	 * Retorna o valor de <b>movementSequence</b>.
	 */
	public int getMovementSequence() {
		return movementSequence;
	}

	/**
	 * Atribui valor para <b>movementSequence</b>.
	 */
	public void setMovementSequence(int movementSequence) {
		this.movementSequence = movementSequence;
	}

	/**
	 * Retorna o valor de <b>processDescription</b>.
	 */
	public String getProcessDescription() {
		return processDescription;
	}

	/**
	 * Atribui valor para <b>processDescription</b>.
	 */
	public void setProcessDescription(String processDescription) {
		this.processDescription = processDescription;
	}

	/**
	 * Retorna o valor de <b>processId</b>.
	 */
	public String getProcessId() {
		return processId;
	}

	/**
	 * Atribui valor para <b>processId</b>.
	 */
	public void setProcessId(String processId) {
		this.processId = processId;
	}

	/**
	 * Retorna o valor de <b>processInstanceId</b>.
	 */
	public int getProcessInstanceId() {
		return processInstanceId;
	}

	/**
	 * Atribui valor para <b>processInstanceId</b>.
	 */
	public void setProcessInstanceId(int processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	/**
	 * Retorna o valor de <b>requesterId</b>.
	 */
	public String getRequesterId() {
		return requesterId;
	}

	/**
	 * Atribui valor para <b>requesterId</b>.
	 */
	public void setRequesterId(String requesterId) {
		this.requesterId = requesterId;
	}

	/**
	 * Retorna o valor de <b>requesterName</b>.
	 */
	public String getRequesterName() {
		return requesterName;
	}

	/**
	 * Atribui valor para <b>requesterName</b>.
	 */
	public void setRequesterName(String requesterName) {
		this.requesterName = requesterName;
	}

	/**
	 * Retorna o valor de <b>rowId</b>.
	 */
	public int getRowId() {
		return rowId;
	}

	/**
	 * Atribui valor para <b>rowId</b>.
	 */
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	/**
	 * Retorna o valor de <b>sourceProcess</b>.
	 */
	public Integer getSourceProcess() {
		return sourceProcess;
	}

	/**
	 * Atribui valor para <b>sourceProcess</b>.
	 */
	public void setSourceProcess(Integer sourceProcess) {
		this.sourceProcess = sourceProcess;
	}

	/**
	 * Retorna o valor de <b>sourceThreadSequence</b>.
	 */
	public Integer getSourceThreadSequence() {
		return sourceThreadSequence;
	}

	/**
	 * Atribui valor para <b>sourceThreadSequence</b>.
	 */
	public void setSourceThreadSequence(Integer sourceThreadSequence) {
		this.sourceThreadSequence = sourceThreadSequence;
	}

	/**
	 * Retorna o valor de <b>stateDescription</b>.
	 */
	public String getStateDescription() {
		return stateDescription;
	}

	/**
	 * Atribui valor para <b>stateDescription</b>.
	 */
	public void setStateDescription(String stateDescription) {
		this.stateDescription = stateDescription;
	}

	/**
	 * Retorna o valor de <b>version</b>.
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * Atribui valor para <b>version</b>.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	//endregião de get's e set's
	//região de métodos implementados para o KSoap2
	public int getPropertyCount() {
		// This must equal the number of cases in the three index methods below (21, for indexes 0
		// to 20). If a field is added to the switches without raising it, that field is never
		// serialized; if the count is raised alone, the extra index yields null from getProperty.
		return 21;
	} 

	/**
	 * Returns the field stored at a position in the shared 0 to 20 order. Wrapper fields can
	 * return null, and any index outside 0 to 20 also returns null because no case matches.
	 */
	public Object getProperty(int index) {
		Object ret = null;
		switch(index) {
			case 0:
				ret = active;
				break;
			case 1:
				ret = attachmentSeqId;
				break;
			case 2:
				ret = colleagueName;
				break;
			case 3:
				// The primitive is boxed so that it fits the Object return type; index 3 gives an
				// Integer even though the field is an int.
				ret = new Integer(companyId);
				break;
			case 4:
				ret = deadlineDate;
				break;
			case 5:
				ret = deadlineText;
				break;
			case 6:
				ret = documentDescription;
				break;
			case 7:
				ret = mainAttachmentDocumentId;
				break;
			case 8:
				ret = new Integer(mainAttachmentDocumentVersion);
				break;
			case 9:
				ret = movementHour;
				break;
			case 10:
				ret = new Integer(movementSequence);
				break;
			case 11:
				ret = processDescription;
				break;
			case 12:
				ret = processId;
				break;
			case 13:
				ret = new Integer(processInstanceId);
				break;
			case 14:
				ret = requesterId;
				break;
			case 15:
				ret = requesterName;
				break;
			case 16:
				ret = new Integer(rowId);
				break;
			case 17:
				ret = sourceProcess;
				break;
			case 18:
				ret = sourceThreadSequence;
				break;
			case 19:
				ret = stateDescription;
				break;
			case 20:
				ret = version;
				break;
		}
		return ret;
	}

	/**
	 * Two conversion styles are used. The primitive int cases (3, 8, 10, 13, 16) parse
	 * value.toString(), so both an Integer 7 and the text "7" store 7; null throws
	 * NullPointerException and non-numeric text throws NumberFormatException. Every other case
	 * casts directly, so null clears the field but a value of the wrong type throws
	 * ClassCastException. An index with no case changes nothing.
	 */
	public void setProperty(int index, Object value) {
		switch(index) {
			case 0:
				active = (Boolean)value;
				break;
			case 1:
				// A direct cast is stricter than the parsing used for the int fields: the text "5"
				// throws ClassCastException here, while an Integer 5 is stored.
				attachmentSeqId = (Integer)value;
				break;
			case 2:
				colleagueName = (String)value;
				break;
			case 3:
				companyId = Integer.parseInt(value.toString());
				break;
			case 4:
				// Only a Date instance is accepted here; date text must be converted first, as
				// fromSoapObject does with convertDate.
				deadlineDate = (Date)value;
				break;
			case 5:
				deadlineText = (String)value;
				break;
			case 6:
				documentDescription = (String)value;
				break;
			case 7:
				mainAttachmentDocumentId = (Integer)value;
				break;
			case 8:
				mainAttachmentDocumentVersion = Integer.parseInt(value.toString());
				break;
			case 9:
				movementHour = (String)value;
				break;
			case 10:
				movementSequence = Integer.parseInt(value.toString());
				break;
			case 11:
				processDescription = (String)value;
				break;
			case 12:
				processId = (String)value;
				break;
			case 13:
				processInstanceId = Integer.parseInt(value.toString());
				break;
			case 14:
				requesterId = (String)value;
				break;
			case 15:
				requesterName = (String)value;
				break;
			case 16:
				rowId = Integer.parseInt(value.toString());
				break;
			case 17:
				sourceProcess = (Integer)value;
				break;
			case 18:
				sourceThreadSequence = (Integer)value;
				break;
			case 19:
				stateDescription = (String)value;
				break;
			case 20:
				version = (Integer)value;
				break;
		}
	}

	/**
	 * Fills in the element name and Java type for one index, and the name must match the one used
	 * in toSoapObject and fromSoapObject so that both directions agree. An index outside 0 to 20
	 * leaves info as it was received.
	 */
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		switch(index) {
			case 0:
				info.name = "active";
				info.type = Boolean.class;
				break;
			case 1:
				info.name = "attachmentSeqId";
				info.type = Integer.class;
				break;
			case 2:
				info.name = "colleagueName";
				info.type = String.class;
				break;
			case 3:
				info.name = "companyId";
				// The int fields report Integer.class because KSoap2 describes them by their boxed
				// type, which matches the Integer that getProperty returns for them.
				info.type = Integer.class;
				break;
			case 4:
				info.name = "deadlineDate";
				info.type = Date.class;
				break;
			case 5:
				info.name = "deadlineText";
				info.type = String.class;
				break;
			case 6:
				info.name = "documentDescription";
				info.type = String.class;
				break;
			case 7:
				info.name = "mainAttachmentDocumentId";
				info.type = Integer.class;
				break;
			case 8:
				info.name = "mainAttachmentDocumentVersion";
				info.type = Integer.class;
				break;
			case 9:
				info.name = "movementHour";
				info.type = String.class;
				break;
			case 10:
				info.name = "movementSequence";
				info.type = Integer.class;
				break;
			case 11:
				info.name = "processDescription";
				info.type = String.class;
				break;
			case 12:
				info.name = "processId";
				info.type = String.class;
				break;
			case 13:
				info.name = "processInstanceId";
				info.type = Integer.class;
				break;
			case 14:
				info.name = "requesterId";
				info.type = String.class;
				break;
			case 15:
				info.name = "requesterName";
				info.type = String.class;
				break;
			case 16:
				info.name = "rowId";
				info.type = Integer.class;
				break;
			case 17:
				info.name = "sourceProcess";
				info.type = Integer.class;
				break;
			case 18:
				info.name = "sourceThreadSequence";
				info.type = Integer.class;
				break;
			case 19:
				info.name = "stateDescription";
				info.type = String.class;
				break;
			case 20:
				info.name = "version";
				info.type = Integer.class;
				break;
		}
	}
	//fim da região de métodos implementados para o KSoap2

	//região que auxilia a comunicação com o Web Service
	/**
	 * Converte <b>este</b> objeto para um SoapObject.
	 * 
	 * Este método é utilizado para o objeto ser passado como parâmetro para um método que seja uma chamada a um webservice
	 */
	public SoapObject toSoapObject(final String elementName) {
		// The caller picks the element name, so the same fields can be wrapped under whatever
		// parameter name the remote operation expects.
		SoapObject wsObj = new SoapObject(namespace, elementName);
		// Each null wrapper or String is skipped, so it produces no element at all rather than an
		// empty one.
		if(active!=null) wsObj.addProperty("active", active);
		if(attachmentSeqId!=null) wsObj.addProperty("attachmentSeqId", attachmentSeqId);
		if(colleagueName!=null) wsObj.addProperty("colleagueName", colleagueName);
		wsObj.addProperty("companyId", companyId);
		if(deadlineDate!=null) wsObj.addProperty("deadlineDate", deadlineDate);
		if(deadlineText!=null) wsObj.addProperty("deadlineText", deadlineText);
		if(documentDescription!=null) wsObj.addProperty("documentDescription", documentDescription);
		if(mainAttachmentDocumentId!=null) wsObj.addProperty("mainAttachmentDocumentId", mainAttachmentDocumentId);
		// Like companyId, movementSequence, processInstanceId and rowId below, this int is added
		// with no null test and is sent even when it is 0.
		wsObj.addProperty("mainAttachmentDocumentVersion", mainAttachmentDocumentVersion);
		if(movementHour!=null) wsObj.addProperty("movementHour", movementHour);
		wsObj.addProperty("movementSequence", movementSequence);
		if(processDescription!=null) wsObj.addProperty("processDescription", processDescription);
		if(processId!=null) wsObj.addProperty("processId", processId);
		wsObj.addProperty("processInstanceId", processInstanceId);
		if(requesterId!=null) wsObj.addProperty("requesterId", requesterId);
		if(requesterName!=null) wsObj.addProperty("requesterName", requesterName);
		wsObj.addProperty("rowId", rowId);
		if(sourceProcess!=null) wsObj.addProperty("sourceProcess", sourceProcess);
		if(sourceThreadSequence!=null) wsObj.addProperty("sourceThreadSequence", sourceThreadSequence);
		if(stateDescription!=null) wsObj.addProperty("stateDescription", stateDescription);
		// Properties are added in field order, which matches the index order of getProperty, but
		// each one is sent only if its field is set.
		if(version!=null) wsObj.addProperty("version", version);
		return wsObj;
	}

	/**
	 * Carrega os atributos deste objeto através das propriedades do objeto do web service.
	 * 
	 * @param wsObj {@link SoapObject} retornado de uma chamada em um web service
	 */
	public void fromSoapObject(final SoapObject wsObj) {
		// Walks the response's properties in the order they arrive and looks up each one's name,
		// so the positions of this class's index methods play no part here. A name that is not
		// listed below is ignored, and if the same name appears twice, the later value overwrites
		// the earlier one.
		int propCount = wsObj.getPropertyCount();
		for(int i=0; i<propCount; i++) {
			PropertyInfo pi = new PropertyInfo();
			wsObj.getPropertyInfo(i, pi);
			String nodeName = pi.name;
			Object nodeValue = wsObj.getProperty(i);
			// A nested SoapObject value is skipped, so no field is filled from a complex child.
			// Every other value is read through its toString text. A null value would throw
			// NullPointerException on that call.
			if(!(nodeValue instanceof SoapObject)) {
				// Boolean.valueOf gives true only for the text "true" in any letter case; "1" or
				// "yes" become false.
				if("active".equals(nodeName)) this.setActive(Boolean.valueOf(nodeValue.toString()));
				// Integer.valueOf throws NumberFormatException on non-numeric text, such as "12a",
				// which ends the loop. Fields set by earlier properties keep their new values, and
				// later ones are not read.
				if("attachmentSeqId".equals(nodeName)) this.setAttachmentSeqId(Integer.valueOf(nodeValue.toString()));
				if("colleagueName".equals(nodeName)) this.setColleagueName(nodeValue.toString());
				// The Integer from valueOf is unboxed into the int setter, so the text "15" stores
				// 15.
				if("companyId".equals(nodeName)) this.setCompanyId(Integer.valueOf(nodeValue.toString()));
				// The date arrives as text and is turned into a Date by the inherited convertDate
				// before it is stored.
				if("deadlineDate".equals(nodeName)) this.setDeadlineDate(convertDate(nodeValue.toString()));
				if("deadlineText".equals(nodeName)) this.setDeadlineText(nodeValue.toString());
				if("documentDescription".equals(nodeName)) this.setDocumentDescription(nodeValue.toString());
				if("mainAttachmentDocumentId".equals(nodeName)) this.setMainAttachmentDocumentId(Integer.valueOf(nodeValue.toString()));
				// The result is unboxed into the int field, so a numeric text such as "3" stores
				// 3, while an empty text throws NumberFormatException.
				if("mainAttachmentDocumentVersion".equals(nodeName)) this.setMainAttachmentDocumentVersion(Integer.valueOf(nodeValue.toString()));
				if("movementHour".equals(nodeName)) this.setMovementHour(nodeValue.toString());
				if("movementSequence".equals(nodeName)) this.setMovementSequence(Integer.valueOf(nodeValue.toString()));
				if("processDescription".equals(nodeName)) this.setProcessDescription(nodeValue.toString());
				if("processId".equals(nodeName)) this.setProcessId(nodeValue.toString());
				if("processInstanceId".equals(nodeName)) this.setProcessInstanceId(Integer.valueOf(nodeValue.toString()));
				if("requesterId".equals(nodeName)) this.setRequesterId(nodeValue.toString());
				if("requesterName".equals(nodeName)) this.setRequesterName(nodeValue.toString());
				if("rowId".equals(nodeName)) this.setRowId(Integer.valueOf(nodeValue.toString()));
				// The wrapper setters receive a new Integer, so once one of these elements is
				// present the field is no longer null and toSoapObject will send it again.
				if("sourceProcess".equals(nodeName)) this.setSourceProcess(Integer.valueOf(nodeValue.toString()));
				if("sourceThreadSequence".equals(nodeName)) this.setSourceThreadSequence(Integer.valueOf(nodeValue.toString()));
				if("stateDescription".equals(nodeName)) this.setStateDescription(nodeValue.toString());
				// Fields whose names never appear in the response keep their previous values, so
				// reusing an instance can mix old and new data.
				if("version".equals(nodeName)) this.setVersion(Integer.valueOf(nodeValue.toString()));
			}
		}
	}
	//fim da região que auxilia a comunicação com o Web Service
}

/*
 * Carries thirteen fields, one of them a nested Attachment array, and converts them for ksoap2.
 * The KvmSerializable methods expose the fields by index 0 to 12, in alphabetical name order.
 * toSoapObject builds a named SoapObject element by element, and fromSoapObject fills the fields
 * back by matching element names. The attachments array is the only nested field: it is written
 * through the inherited array overload of toSoapObject and read through fromSoapObjectArray. Every
 * other field travels as a plain value.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class ProcessAttachmentDto extends BaseWSObject implements KvmSerializable {
	public ProcessAttachmentDto() {
		super("http://ws.workflow.webdesk.technology.melratro.com/", "processAttachmentDto");
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int fields like this one default to 0 and are always serialized, unlike the
	 * nullable wrapper fields.
	 */
	private int attachmentSequence;
	public int getAttachmentSequence() { return attachmentSequence; }
	public void setAttachmentSequence(int attachmentSequence) { this.attachmentSequence = attachmentSequence; }

	private Attachment[] attachments;
	public Attachment[] getAttachments() { return attachments; }
	public void setAttachments(Attachment[] attachments) { this.attachments = attachments; }

	private String colleagueId;
	public String getColleagueId() { return colleagueId; }
	public void setColleagueId(String colleagueId) { this.colleagueId = colleagueId; }

	private int companyId;
	public int getCompanyId() { return companyId; }
	public void setCompanyId(int companyId) { this.companyId = companyId; }

	/**
	 * Wrapper types (Boolean, Integer) let these fields stay null, which toSoapObject treats as
	 * absent and does not send.
	 */
	private Boolean deleted;
	public Boolean getDeleted() { return deleted; }
	public void setDeleted(Boolean deleted) { this.deleted = deleted; }

	private String description;
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }

	private Integer documentId;
	public Integer getDocumentId() { return documentId; }
	public void setDocumentId(Integer documentId) { this.documentId = documentId; }

	private String fileName;
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }

	private Boolean newAttach;
	public Boolean getNewAttach() { return newAttach; }
	public void setNewAttach(Boolean newAttach) { this.newAttach = newAttach; }

	private Integer originalMovementSequence;
	public Integer getOriginalMovementSequence() { return originalMovementSequence; }
	public void setOriginalMovementSequence(Integer originalMovementSequence) { this.originalMovementSequence = originalMovementSequence; }

	private String permission;
	public String getPermission() { return permission; }
	public void setPermission(String permission) { this.permission = permission; }

	private int processInstanceId;
	public int getProcessInstanceId() { return processInstanceId; }
	public void setProcessInstanceId(int processInstanceId) { this.processInstanceId = processInstanceId; }

	private Integer version;
	public Integer getVersion() { return version; }
	public void setVersion(Integer version) { this.version = version; }

	// CONFIGURANDO COMPORTAMENTO DE SERIALIZACAO DA CLASSE
	
	@Override
	public int getPropertyCount() {
		// Thirteen, matching cases 0 to 12 in getProperty, setProperty and getPropertyInfo. Adding
		// a field means extending all four together, in the same index order.
		return 13;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		// int fields are boxed on read so the serializer always gets an object; for example, index
		// 0 with attachmentSequence 3 returns an Integer of 3. Indices outside 0 to 12 reach the
		// null return.
		case 0: return new Integer(attachmentSequence);
		case 1: return attachments;
		case 2: return colleagueId;
		case 3: return new Integer(companyId);
		case 4: return deleted;
		case 5: return description;
		case 6: return documentId;
		case 7: return fileName;
		case 8: return newAttach;
		case 9: return originalMovementSequence;
		case 10: return permission;
		case 11: return new Integer(processInstanceId);
		case 12: return version;
		}
		return null;
	}

	@Override
	public void setProperty(int index, Object val) {
		switch (index) {
		// int fields are parsed from the value's text, so either an Integer or the String "7" sets
		// 7, while non-numeric text throws NumberFormatException. Wrapper fields are cast
		// directly, so a null val stores null.
		case 0: this.attachmentSequence = Integer.parseInt(val.toString()); break;
		case 1: this.attachments = (Attachment[])val; break;
		case 2: this.colleagueId = (String)val; break;
		case 3: this.companyId = Integer.parseInt(val.toString()); break;
		case 4: this.deleted = (Boolean)val; break;
		case 5: this.description = (String)val; break;
		case 6: this.documentId = (Integer)val; break;
		case 7: this.fileName = (String)val; break;
		case 8: this.newAttach = (Boolean)val; break;
		case 9: this.originalMovementSequence = (Integer)val; break;
		case 10: this.permission = (String)val; break;
		case 11: this.processInstanceId = Integer.parseInt(val.toString()); break;
		case 12: this.version = (Integer)val; break;
		}
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		switch (index)
		{
		case 0:
			info.name = "attachmentSequence";
			// Integer.class is reported for the int fields as well, which matches getProperty
			// boxing them.
			info.type = Integer.class;
			break;
		case 1:
			info.name = "attachments";
			info.type = Attachment[].class;
			break;
		case 2:
			info.name = "colleagueId";
			info.type = String.class;
			break;
		case 3:
			info.name = "companyId";
			info.type = Integer.class;
			break;
		case 4:
			info.name = "deleted";
			info.type = Boolean.class;
			break;
		case 5:
			info.name = "description";
			info.type = String.class;
			break;
		case 6:
			info.name = "documentId";
			info.type = Integer.class;
			break;
		case 7:
			info.name = "fileName";
			info.type = String.class;
			break;
		case 8:
			info.name = "newAttach";
			info.type = Boolean.class;
			break;
		case 9:
			info.name = "originalMovementSequence";
			info.type = Integer.class;
			break;
		case 10:
			info.name = "permission";
			info.type = String.class;
			break;
		case 11:
			info.name = "processInstanceId";
			info.type = Integer.class;
			break;
		case 12:
			info.name = "version";
			info.type = Integer.class;
			break;
		}
	}

	@Override
	public SoapObject toSoapObject(String name) {
		// namespace is a superclass field. The element name comes from the caller, so the same
		// object can be written under different element names.
		SoapObject rootSoap = new SoapObject(namespace, name);

		// attachmentSequence, companyId and processInstanceId are added unconditionally, so an
		// unset one is sent as 0.
		rootSoap.addProperty("attachmentSequence", Integer.valueOf(this.attachmentSequence));

		if (this.attachments != null){
			// The array goes through the inherited array overload of toSoapObject rather than
			// being added as is.
			rootSoap.addProperty("attachments", toSoapObject(this.attachments));
		}

		if (this.colleagueId != null){
			rootSoap.addProperty("colleagueId", this.colleagueId);
		}

		rootSoap.addProperty("companyId", Integer.valueOf(this.companyId));

		if (this.deleted != null){
			rootSoap.addProperty("deleted", this.deleted);
		}

		if (this.description != null){
			rootSoap.addProperty("description", this.description);
		}

		if (this.documentId != null){
			rootSoap.addProperty("documentId", this.documentId);
		}

		if (this.fileName != null){
			rootSoap.addProperty("fileName", this.fileName);
		}

		if (this.newAttach != null){
			rootSoap.addProperty("newAttach", this.newAttach);
		}

		if (this.originalMovementSequence != null){
			rootSoap.addProperty("originalMovementSequence", this.originalMovementSequence);
		}

		if (this.permission != null){
			rootSoap.addProperty("permission", this.permission);
		}

		rootSoap.addProperty("processInstanceId", Integer.valueOf(this.processInstanceId));

		if (this.version != null){
			rootSoap.addProperty("version", this.version);
		}
		return rootSoap;
	}

	@Override
	public void fromSoapObject(SoapObject soap) {
		// Each child is tested against every name check. A name that appears twice leaves the
		// later value, and unknown names change nothing.
		for (int i = 0; i < soap.getPropertyCount(); i++) {
			PropertyInfo property = new PropertyInfo();
			soap.getPropertyInfo(i, property);
			String fieldName = property.name;
			Object fieldValue = soap.getProperty(i);
			// Values that are themselves complex elements are skipped, except attachments, so only
			// simple text values reach the other name checks below.
			if (fieldValue instanceof SoapObject && !"attachments".equals(fieldName))
				continue;

			if ("attachmentSequence".equals(fieldName))
				this.setAttachmentSequence(Integer.valueOf(fieldValue.toString()));
			if ("attachments".equals(fieldName)) {
				final SoapObject arrayObj = (SoapObject) fieldValue;
				try {
					// Any exception from the array conversion is printed and swallowed.
					// attachments then keeps its previous value and the remaining children are
					// still read.
					this.setAttachments(fromSoapObjectArray(arrayObj, Attachment.class));
				} catch (Exception e) { e.printStackTrace(); }
			}
			if ("colleagueId".equals(fieldName))
				this.setColleagueId(fieldValue.toString());
			if ("companyId".equals(fieldName))
				this.setCompanyId(Integer.valueOf(fieldValue.toString()));
			if ("deleted".equals(fieldName))
				this.setDeleted(Boolean.valueOf(fieldValue.toString()));
			if ("description".equals(fieldName))
				this.setDescription(fieldValue.toString());
			if ("documentId".equals(fieldName))
				this.setDocumentId(Integer.valueOf(fieldValue.toString()));
			if ("fileName".equals(fieldName))
				this.setFileName(fieldValue.toString());
			if ("newAttach".equals(fieldName))
				this.setNewAttach(Boolean.valueOf(fieldValue.toString()));
			if ("originalMovementSequence".equals(fieldName))
				this.setOriginalMovementSequence(Integer.valueOf(fieldValue.toString()));
			if ("permission".equals(fieldName))
				this.setPermission(fieldValue.toString());
			if ("processInstanceId".equals(fieldName))
				this.setProcessInstanceId(Integer.valueOf(fieldValue.toString()));
			if ("version".equals(fieldName))
				this.setVersion(Integer.valueOf(fieldValue.toString()));
		}
	}
}

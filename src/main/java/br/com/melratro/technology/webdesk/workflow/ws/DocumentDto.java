/*
 * Carries one document record's metadata between Java code and a SOAP web service through the
 * ksoap2 library. Each value sits in a private field with a plain getter and setter. The fields
 * reach the wire in two ways that must agree: the KvmSerializable methods expose them by a fixed
 * index from 0 to 65, while toSoapObject and fromSoapObject build and read a SoapObject by element
 * name. Wrapper-typed fields use null for "not set" and are left out of outgoing messages, whereas
 * the seven primitive fields are always sent. Incoming text is parsed into each field's type, and
 * date text goes through the inherited convertDate.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * ksoap2 sees this object as an indexed list of properties. The index order is shared by
 * getProperty, setProperty and getPropertyInfo, so reordering one switch without the others would
 * pair a value with the wrong name and type.
 */
public final class DocumentDto extends BaseWSObject implements KvmSerializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed fields such as this one start as null. A null field is skipped by toSoapObject, and
	 * fromSoapObject assigns it only when a matching element arrives, so null means "not present"
	 * rather than false.
	 */
	private Boolean activeVersion;

	private Integer accessCount;

	private String additionalComments;

	private Boolean approvalAndOr;

	private Boolean approved;

	private Date approvedDate;

	/**
	 * The name is also the wire element name, so it must stay spelled as it is here, in
	 * getPropertyInfo and in both SOAP methods.
	 */
	private Integer atualizationId;

	private String backgroundColor;

	private String backgroundImage;

	private String bannerImage;

	private String cardDescription;

	private String colleagueId;

	private String colleagueName;

	/**
	 * Primitive, so it is 0 until set and is always written by toSoapObject, even when never
	 * assigned.
	 */
	private int companyId;

	/**
	 * Read from incoming text with Long.valueOf, so values beyond the int range are accepted.
	 */
	private Long crc;

	private Date createDate;

	private String datasetName;

	private Boolean deleted;

	private String documentDescription;

	private Integer documentId;

	private String documentKeyWord;

	private Integer documentPropertyNumber;

	private Integer documentPropertyVersion;

	private String documentType;

	private String documentTypeId;

	private Boolean downloadEnabled;

	private Boolean draft;

	private Date expirationDate;

	private String externalDocumentId;

	private Boolean expires;

	private Integer folderId;

	private Integer iconId;

	private Boolean imutable;

	private Boolean indexed;

	/**
	 * Primitive boolean. It defaults to false and is always sent, unlike the nullable Boolean
	 * flags around it.
	 */
	private boolean inheritSecurity;

	private Boolean internalVisualizer;

	private String keyWord;

	private String languageId;

	private String languageIndicator;

	private Date lastModifiedDate;

	/**
	 * Kept as raw text, unlike lastModifiedDate, and never passed through convertDate.
	 */
	private String lastModifiedTime;

	private Boolean newStructure;

	private Integer parentDocumentId;

	private String phisicalFile;

	/**
	 * Boxed Float. Incoming text such as "2048.5" becomes 2048.5f through Float.valueOf.
	 */
	private Float phisicalFileSize;

	private Integer priority;

	private String privateColleagueId;

	private Boolean privateDocument;

	private Boolean protectedCopy;

	private String publisherId;

	private String relatedFiles;

	/**
	 * Primitive like companyId. It is 0 by default and always serialized.
	 */
	private int rowId;

	private Integer searchNumber;

	/**
	 * Primitive int. It is always serialized and parsed from text both in setProperty and in
	 * fromSoapObject.
	 */
	private int securityLevel;

	private Boolean tool;

	private Integer topicId;

	/**
	 * Primitive boolean. It is always serialized and false when never set.
	 */
	private boolean translated;

	/**
	 * The field name is upper-case and is used unchanged as the wire element name "UUID".
	 */
	private String UUID;

	/**
	 * Primitive boolean. It is always serialized and false by default.
	 */
	private boolean updateIsoProperties;

	private Boolean userNotify;

	private Date validationStartDate;

	/**
	 * Primitive int. It is always serialized, so a new object sends version 0.
	 */
	private int version;

	private String versionDescription;

	private String versionOption;

	private String visualization;

	private String volumeId;

	public DocumentDto() {
		// Hands BaseWSObject a namespace URI and the type name documentDto. toSoapObject later
		// builds its element in the inherited namespace field.
		super("http://ws.workflow.webdesk.technology.melratro.com/", "documentDto");
	}

	/**
	 * @return the accessCount
	 */
	public Integer getAccessCount() {
		// Null until set or read from a message.
		return accessCount;
	}

	/**
	 * @param accessCount
	 *            the accessCount to set
	 */
	public void setAccessCount(Integer accessCount) {
		this.accessCount = accessCount;
	}

	/**
	 * @return the activeVersion
	 */
	public Boolean getActiveVersion() {
		return activeVersion;
	}

	/**
	 * @param activeVersion
	 *            the activeVersion to set
	 */
	public void setActiveVersion(Boolean activeVersion) {
		this.activeVersion = activeVersion;
	}

	/**
	 * @return the additionalComments
	 */
	public String getAdditionalComments() {
		return additionalComments;
	}

	/**
	 * @param additionalComments
	 *            the additionalComments to set
	 */
	public void setAdditionalComments(String additionalComments) {
		this.additionalComments = additionalComments;
	}

	/**
	 * @return the approvalAndOr
	 */
	public Boolean getApprovalAndOr() {
		return approvalAndOr;
	}

	/**
	 * @param approvalAndOr
	 *            the approvalAndOr to set
	 */
	public void setApprovalAndOr(Boolean approvalAndOr) {
		this.approvalAndOr = approvalAndOr;
	}

	/**
	 * @return the approved
	 */
	public Boolean getApproved() {
		return approved;
	}

	/**
	 * @param approved
	 *            the approved to set
	 */
	public void setApproved(Boolean approved) {
		this.approved = approved;
	}

	/**
	 * @return the approvedDate
	 */
	public Date getApprovedDate() {
		return approvedDate;
	}

	/**
	 * @param approvedDate
	 *            the approvedDate to set
	 */
	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}

	/**
	 * @return the atualizationId
	 */
	public Integer getAtualizationId() {
		return atualizationId;
	}

	/**
	 * @param atualizationId
	 *            the atualizationId to set
	 */
	public void setAtualizationId(Integer atualizationId) {
		this.atualizationId = atualizationId;
	}

	/**
	 * @return the backgroundColor
	 */
	public String getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * @param backgroundColor
	 *            the backgroundColor to set
	 */
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * @return the backgroundImage
	 */
	public String getBackgroundImage() {
		return backgroundImage;
	}

	/**
	 * @param backgroundImage
	 *            the backgroundImage to set
	 */
	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	/**
	 * @return the bannerImage
	 */
	public String getBannerImage() {
		return bannerImage;
	}

	/**
	 * @param bannerImage
	 *            the bannerImage to set
	 */
	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}

	/**
	 * @return the cardDescription
	 */
	public String getCardDescription() {
		return cardDescription;
	}

	/**
	 * @param cardDescription
	 *            the cardDescription to set
	 */
	public void setCardDescription(String cardDescription) {
		this.cardDescription = cardDescription;
	}

	/**
	 * @return the colleagueId
	 */
	public String getColleagueId() {
		return colleagueId;
	}

	/**
	 * @param colleagueId
	 *            the colleagueId to set
	 */
	public void setColleagueId(String colleagueId) {
		this.colleagueId = colleagueId;
	}

	/**
	 * @return the colleagueName
	 */
	public String getColleagueName() {
		return colleagueName;
	}

	/**
	 * @param colleagueName
	 *            the colleagueName to set
	 */
	public void setColleagueName(String colleagueName) {
		this.colleagueName = colleagueName;
	}

	/**
	 * @return the companyId
	 */
	public int getCompanyId() {
		// Returns 0 both when never set and when an incoming message lacked a companyId element,
		// because the int field cannot hold null.
		return companyId;
	}

	/**
	 * @param companyId
	 *            the companyId to set
	 */
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	/**
	 * @return the crc
	 */
	public Long getCrc() {
		// Returns a boxed Long that may be null. Unboxing the result into a long would throw
		// NullPointerException when no crc was received.
		return crc;
	}

	/**
	 * @param crc
	 *            the crc to set
	 */
	public void setCrc(Long crc) {
		this.crc = crc;
	}

	/**
	 * @return the createDate
	 */
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * @return the datasetName
	 */
	public String getDatasetName() {
		return datasetName;
	}

	/**
	 * @param datasetName
	 *            the datasetName to set
	 */
	public void setDatasetName(String datasetName) {
		this.datasetName = datasetName;
	}

	/**
	 * @return the deleted
	 */
	public Boolean getDeleted() {
		return deleted;
	}

	/**
	 * @param deleted
	 *            the deleted to set
	 */
	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * @return the documentDescription
	 */
	public String getDocumentDescription() {
		return documentDescription;
	}

	/**
	 * @param documentDescription
	 *            the documentDescription to set
	 */
	public void setDocumentDescription(String documentDescription) {
		this.documentDescription = documentDescription;
	}

	/**
	 * @return the documentId
	 */
	public Integer getDocumentId() {
		// Null until assigned. fromSoapObject fills it only from an element named documentId,
		// parsing the text with Integer.valueOf.
		return documentId;
	}

	/**
	 * @param documentId
	 *            the documentId to set
	 */
	public void setDocumentId(Integer documentId) {
		this.documentId = documentId;
	}

	/**
	 * @return the documentKeyWord
	 */
	public String getDocumentKeyWord() {
		return documentKeyWord;
	}

	/**
	 * @param documentKeyWord
	 *            the documentKeyWord to set
	 */
	public void setDocumentKeyWord(String documentKeyWord) {
		this.documentKeyWord = documentKeyWord;
	}

	/**
	 * @return the documentPropertyNumber
	 */
	public Integer getDocumentPropertyNumber() {
		return documentPropertyNumber;
	}

	/**
	 * @param documentPropertyNumber
	 *            the documentPropertyNumber to set
	 */
	public void setDocumentPropertyNumber(Integer documentPropertyNumber) {
		this.documentPropertyNumber = documentPropertyNumber;
	}

	/**
	 * @return the documentPropertyVersion
	 */
	public Integer getDocumentPropertyVersion() {
		return documentPropertyVersion;
	}

	/**
	 * @param documentPropertyVersion
	 *            the documentPropertyVersion to set
	 */
	public void setDocumentPropertyVersion(Integer documentPropertyVersion) {
		this.documentPropertyVersion = documentPropertyVersion;
	}

	/**
	 * @return the documentType
	 */
	public String getDocumentType() {
		return documentType;
	}

	/**
	 * @param documentType
	 *            the documentType to set
	 */
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	/**
	 * @return the documentTypeId
	 */
	public String getDocumentTypeId() {
		return documentTypeId;
	}

	/**
	 * @param documentTypeId
	 *            the documentTypeId to set
	 */
	public void setDocumentTypeId(String documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	/**
	 * @return the downloadEnabled
	 */
	public Boolean getDownloadEnabled() {
		return downloadEnabled;
	}

	/**
	 * @param downloadEnabled
	 *            the downloadEnabled to set
	 */
	public void setDownloadEnabled(Boolean downloadEnabled) {
		this.downloadEnabled = downloadEnabled;
	}

	/**
	 * @return the draft
	 */
	public Boolean getDraft() {
		return draft;
	}

	/**
	 * @param draft
	 *            the draft to set
	 */
	public void setDraft(Boolean draft) {
		this.draft = draft;
	}

	/**
	 * @return the expirationDate
	 */
	public Date getExpirationDate() {
		return expirationDate;
	}

	/**
	 * @param expirationDate
	 *            the expirationDate to set
	 */
	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	/**
	 * @return the externalDocumentId
	 */
	public String getExternalDocumentId() {
		return externalDocumentId;
	}

	/**
	 * @param externalDocumentId
	 *            the externalDocumentId to set
	 */
	public void setExternalDocumentId(String externalDocumentId) {
		this.externalDocumentId = externalDocumentId;
	}

	/**
	 * @return the expires
	 */
	public Boolean getExpires() {
		return expires;
	}

	/**
	 * @param expires
	 *            the expires to set
	 */
	public void setExpires(Boolean expires) {
		this.expires = expires;
	}

	/**
	 * @return the folderId
	 */
	public Integer getFolderId() {
		return folderId;
	}

	/**
	 * @param folderId
	 *            the folderId to set
	 */
	public void setFolderId(Integer folderId) {
		this.folderId = folderId;
	}

	/**
	 * @return the iconId
	 */
	public Integer getIconId() {
		return iconId;
	}

	/**
	 * @param iconId
	 *            the iconId to set
	 */
	public void setIconId(Integer iconId) {
		this.iconId = iconId;
	}

	/**
	 * @return the immutable
	 */
	public Boolean getImutable() {
		return imutable;
	}

	/**
	 * @param immutable
	 *            the immutable to set
	 */
	public void setImutable(Boolean immutable) {
		// The parameter is spelled immutable while the field and the wire name keep imutable.
		this.imutable = immutable;
	}

	/**
	 * @return the indexed
	 */
	public Boolean getIndexed() {
		return indexed;
	}

	/**
	 * @param indexed
	 *            the indexed to set
	 */
	public void setIndexed(Boolean indexed) {
		this.indexed = indexed;
	}

	/**
	 * @return the inheritSecurity
	 */
	public boolean isInheritSecurity() {
		// Cannot report "unknown". An absent inheritSecurity element leaves whatever value was
		// here, which is false on a new object.
		return inheritSecurity;
	}

	/**
	 * @param inheritSecurity
	 *            the inheritSecurity to set
	 */
	public void setInheritSecurity(boolean inheritSecurity) {
		this.inheritSecurity = inheritSecurity;
	}

	/**
	 * @return the internalVisualizer
	 */
	public Boolean getInternalVisualizer() {
		return internalVisualizer;
	}

	/**
	 * @param internalVisualizer
	 *            the internalVisualizer to set
	 */
	public void setInternalVisualizer(Boolean internalVisualizer) {
		this.internalVisualizer = internalVisualizer;
	}

	/**
	 * @return the keyWord
	 */
	public String getKeyWord() {
		return keyWord;
	}

	/**
	 * @param keyWord
	 *            the keyWord to set
	 */
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	/**
	 * @return the languageId
	 */
	public String getLanguageId() {
		return languageId;
	}

	/**
	 * @param languageId
	 *            the languageId to set
	 */
	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	/**
	 * @return the languageIndicator
	 */
	public String getLanguageIndicator() {
		return languageIndicator;
	}

	/**
	 * @param languageIndicator
	 *            the languageIndicator to set
	 */
	public void setLanguageIndicator(String languageIndicator) {
		this.languageIndicator = languageIndicator;
	}

	/**
	 * @return the lastModifiedDate
	 */
	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	/**
	 * @param lastModifiedDate
	 *            the lastModifiedDate to set
	 */
	public void setLastModifiedDate(Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	/**
	 * @return the lastModifiedTime
	 */
	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	/**
	 * @param lastModifiedTime
	 *            the lastModifiedTime to set
	 */
	public void setLastModifiedTime(String lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	/**
	 * @return the newStructure
	 */
	public Boolean getNewStructure() {
		return newStructure;
	}

	/**
	 * @param newStructure
	 *            the newStructure to set
	 */
	public void setNewStructure(Boolean newStructure) {
		this.newStructure = newStructure;
	}

	/**
	 * @return the parentDocumentId
	 */
	public Integer getParentDocumentId() {
		return parentDocumentId;
	}

	/**
	 * @param parentDocumentId
	 *            the parentDocumentId to set
	 */
	public void setParentDocumentId(Integer parentDocumentId) {
		this.parentDocumentId = parentDocumentId;
	}

	/**
	 * @return the phisicalFile
	 */
	public String getPhisicalFile() {
		return phisicalFile;
	}

	/**
	 * @param phisicalFile
	 *            the phisicalFile to set
	 */
	public void setPhisicalFile(String phisicalFile) {
		this.phisicalFile = phisicalFile;
	}

	/**
	 * @return the phisicalFileSize
	 */
	public Float getPhisicalFileSize() {
		// May be null. Because fromSoapObject tests this element last, it is filled after the
		// other fields in the same loop pass.
		return phisicalFileSize;
	}

	/**
	 * @param phisicalFileSize
	 *            the phisicalFileSize to set
	 */
	public void setPhisicalFileSize(Float phisicalFileSize) {
		this.phisicalFileSize = phisicalFileSize;
	}

	/**
	 * @return the priority
	 */
	public Integer getPriority() {
		return priority;
	}

	/**
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	/**
	 * @return the privateColleagueId
	 */
	public String getPrivateColleagueId() {
		return privateColleagueId;
	}

	/**
	 * @param privateColleagueId
	 *            the privateColleagueId to set
	 */
	public void setPrivateColleagueId(String privateColleagueId) {
		this.privateColleagueId = privateColleagueId;
	}

	/**
	 * @return the privateDocument
	 */
	public Boolean getPrivateDocument() {
		return privateDocument;
	}

	/**
	 * @param privateDocument
	 *            the privateDocument to set
	 */
	public void setPrivateDocument(Boolean privateDocument) {
		this.privateDocument = privateDocument;
	}

	/**
	 * @return the protectedCopy
	 */
	public Boolean getProtectedCopy() {
		return protectedCopy;
	}

	/**
	 * @param protectedCopy
	 *            the protectedCopy to set
	 */
	public void setProtectedCopy(Boolean protectedCopy) {
		this.protectedCopy = protectedCopy;
	}

	/**
	 * @return the publisherId
	 */
	public String getPublisherId() {
		return publisherId;
	}

	/**
	 * @param publisherId
	 *            the publisherId to set
	 */
	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	/**
	 * @return the relatedFiles
	 */
	public String getRelatedFiles() {
		return relatedFiles;
	}

	/**
	 * @param relatedFiles
	 *            the relatedFiles to set
	 */
	public void setRelatedFiles(String relatedFiles) {
		this.relatedFiles = relatedFiles;
	}

	/**
	 * @return the rowId
	 */
	public int getRowId() {
		// Returns 0 when rowId was never set or received.
		return rowId;
	}

	/**
	 * @param rowId
	 *            the rowId to set
	 */
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	/**
	 * @return the searchNumber
	 */
	public Integer getSearchNumber() {
		return searchNumber;
	}

	/**
	 * @param searchNumber
	 *            the searchNumber to set
	 */
	public void setSearchNumber(Integer searchNumber) {
		this.searchNumber = searchNumber;
	}

	/**
	 * @return the securityLevel
	 */
	public int getSecurityLevel() {
		// Returns 0 when no securityLevel has been set or received.
		return securityLevel;
	}

	/**
	 * @param securityLevel
	 *            the securityLevel to set
	 */
	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}

	/**
	 * @return the tool
	 */
	public Boolean getTool() {
		return tool;
	}

	/**
	 * @param tool
	 *            the tool to set
	 */
	public void setTool(Boolean tool) {
		this.tool = tool;
	}

	/**
	 * @return the topicId
	 */
	public Integer getTopicId() {
		return topicId;
	}

	/**
	 * @param topicId
	 *            the topicId to set
	 */
	public void setTopicId(Integer topicId) {
		this.topicId = topicId;
	}

	/**
	 * @return the translated
	 */
	public boolean isTranslated() {
		// False unless set or received as text equal to "true", ignoring case, in fromSoapObject.
		return translated;
	}

	/**
	 * @param translated
	 *            the translated to set
	 */
	public void setTranslated(boolean translated) {
		this.translated = translated;
	}

	/**
	 * @return the uUID
	 */
	public String getUUID() {
		return UUID;
	}

	/**
	 * @param uuid
	 *            the uUID to set
	 */
	public void setUUID(String uuid) {
		// The field is upper-case UUID, so the lower-case parameter doesn't shadow it and no this
		// qualifier is needed.
		UUID = uuid;
	}

	/**
	 * @return the updateIsoProperties
	 */
	public boolean isUpdateIsoProperties() {
		// False unless explicitly set or received.
		return updateIsoProperties;
	}

	/**
	 * @param updateIsoProperties
	 *            the updateIsoProperties to set
	 */
	public void setUpdateIsoProperties(boolean updateIsoProperties) {
		this.updateIsoProperties = updateIsoProperties;
	}

	/**
	 * @return the userNotify
	 */
	public Boolean getUserNotify() {
		return userNotify;
	}

	/**
	 * @param userNotify
	 *            the userNotify to set
	 */
	public void setUserNotify(Boolean userNotify) {
		this.userNotify = userNotify;
	}

	/**
	 * @return the validationStartDate
	 */
	public Date getValidationStartDate() {
		return validationStartDate;
	}

	/**
	 * @param validationStartDate
	 *            the validationStartDate to set
	 */
	public void setValidationStartDate(Date validationStartDate) {
		this.validationStartDate = validationStartDate;
	}

	/**
	 * @return the version
	 */
	public int getVersion() {
		// Returns 0 when never set, and toSoapObject still sends that 0.
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * @return the versionDescription
	 */
	public String getVersionDescription() {
		return versionDescription;
	}

	/**
	 * @param versionDescription
	 *            the versionDescription to set
	 */
	public void setVersionDescription(String versionDescription) {
		this.versionDescription = versionDescription;
	}

	/**
	 * @return the versionOption
	 */
	public String getVersionOption() {
		return versionOption;
	}

	/**
	 * @param versionOption
	 *            the versionOption to set
	 */
	public void setVersionOption(String versionOption) {
		this.versionOption = versionOption;
	}

	/**
	 * @return the visualization
	 */
	public String getVisualization() {
		return visualization;
	}

	/**
	 * @param visualization
	 *            the visualization to set
	 */
	public void setVisualization(String visualization) {
		this.visualization = visualization;
	}

	/**
	 * @return the volumeId
	 */
	public String getVolumeId() {
		return volumeId;
	}

	/**
	 * @param volumeId
	 *            the volumeId to set
	 */
	public void setVolumeId(String volumeId) {
		this.volumeId = volumeId;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases, 0 to 65, in getProperty, setProperty and
		// getPropertyInfo. Adding a field means raising this count and adding a case at the new
		// index in all three.
		return 66;
	}

	@Override
	public Object getProperty(int index) {
		// Maps a ksoap2 property index to the field's current value. For example, index 19 returns
		// documentId and index 65 returns volumeId. Boxed fields are returned as they are, so the
		// result may be null.
		switch (index) {
		case 0:
			return accessCount;
		case 1:
			return activeVersion;
		case 2:
			return additionalComments;
		case 3:
			return approvalAndOr;
		case 4:
			return approved;
		case 5:
			return approvedDate;
		case 6:
			return atualizationId;
		case 7:
			return backgroundColor;
		case 8:
			return backgroundImage;
		case 9:
			return bannerImage;
		case 10:
			return cardDescription;
		case 11:
			return colleagueId;
		case 12:
			return colleagueName;
		case 13:
			// The int field is boxed here so the result matches the Integer.class type that
			// getPropertyInfo reports for index 13.
			return new Integer(companyId);
		case 14:
			return crc;
		case 15:
			return createDate;
		case 16:
			return datasetName;
		case 17:
			return deleted;
		case 18:
			return documentDescription;
		case 19:
			return documentId;
		case 20:
			return documentKeyWord;
		case 21:
			return documentPropertyNumber;
		case 22:
			return documentPropertyVersion;
		case 23:
			return documentType;
		case 24:
			return documentTypeId;
		case 25:
			return downloadEnabled;
		case 26:
			return draft;
		case 27:
			return expirationDate;
		case 28:
			return expires;
		case 29:
			return externalDocumentId;
		case 30:
			return folderId;
		case 31:
			return iconId;
		case 32:
			return imutable;
		case 33:
			return indexed;
		case 34:
			// Autoboxed to Boolean, matching the Boolean.class reported for index 34. The other
			// primitive cases (51, 53, 56, 58, 61) box the same way.
			return inheritSecurity;
		case 35:
			return internalVisualizer;
		case 36:
			return keyWord;
		case 37:
			return languageId;
		case 38:
			return languageIndicator;
		case 39:
			return lastModifiedDate;
		case 40:
			return lastModifiedTime;
		case 41:
			return newStructure;
		case 42:
			return parentDocumentId;
		case 43:
			return phisicalFile;
		case 44:
			return phisicalFileSize;
		case 45:
			return priority;
		case 46:
			return privateColleagueId;
		case 47:
			return privateDocument;
		case 48:
			return protectedCopy;
		case 49:
			return publisherId;
		case 50:
			return relatedFiles;
		case 51:
			return rowId;
		case 52:
			return searchNumber;
		case 53:
			return securityLevel;
		case 54:
			return tool;
		case 55:
			return topicId;
		case 56:
			return translated;
		case 57:
			return UUID;
		case 58:
			return updateIsoProperties;
		case 59:
			return userNotify;
		case 60:
			return validationStartDate;
		case 61:
			return version;
		case 62:
			return versionDescription;
		case 63:
			return versionOption;
		case 64:
			return visualization;
		case 65:
			return volumeId;
		}
		// Any index outside 0 to 65 falls through the switch and yields null.
		return null;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Stores a value by index. Boxed fields are cast directly, so value must already be of the
		// field's wrapper type or null; a String such as "5" at index 0 would throw
		// ClassCastException. Primitive fields instead parse value.toString(). An index outside 0
		// to 65 is ignored.
		switch (index) {
		case 0:
			// Null is accepted here and makes the field unset again.
			accessCount = (Integer) value;
			break;
		case 1:
			activeVersion = (Boolean) value;
			break;
		case 2:
			additionalComments = (String) value;
			break;
		case 3:
			approvalAndOr = (Boolean) value;
			break;
		case 4:
			approved = (Boolean) value;
			break;
		case 5:
			approvedDate = (Date) value;
			break;
		case 6:
			atualizationId = (Integer) value;
			break;
		case 7:
			backgroundColor = (String) value;
			break;
		case 8:
			backgroundImage = (String) value;
			break;
		case 9:
			bannerImage = (String) value;
			break;
		case 10:
			cardDescription = (String) value;
			break;
		case 11:
			colleagueId = (String) value;
			break;
		case 12:
			colleagueName = (String) value;
			break;
		case 13:
			// Parses the text form, so both Integer 42 and the String "42" set companyId to 42. A
			// null value throws NullPointerException and non-numeric text throws
			// NumberFormatException.
			companyId = Integer.parseInt(value.toString());
			break;
		case 14:
			crc = (Long) value;
			break;
		case 15:
			createDate = (Date) value;
			break;
		case 16:
			datasetName = (String) value;
			break;
		case 17:
			deleted = (Boolean) value;
			break;
		case 18:
			documentDescription = (String) value;
			break;
		case 19:
			documentId = (Integer) value;
			break;
		case 20:
			documentKeyWord = (String) value;
			break;
		case 21:
			documentPropertyNumber = (Integer) value;
			break;
		case 22:
			documentPropertyVersion = (Integer) value;
			break;
		case 23:
			documentType = (String) value;
			break;
		case 24:
			documentTypeId = (String) value;
			break;
		case 25:
			downloadEnabled = (Boolean) value;
			break;
		case 26:
			draft = (Boolean) value;
			break;
		case 27:
			expirationDate = (Date) value;
			break;
		case 28:
			expires = (Boolean) value;
			break;
		case 29:
			externalDocumentId = (String) value;
			break;
		case 30:
			folderId = (Integer) value;
			break;
		case 31:
			iconId = (Integer) value;
			break;
		case 32:
			imutable = (Boolean) value;
			break;
		case 33:
			indexed = (Boolean) value;
			break;
		case 34:
			// Only text exactly equal to "true" sets the flag. "TRUE", "1" or any other text gives
			// false, which is stricter than the case-insensitive Boolean.valueOf used in
			// fromSoapObject.
			inheritSecurity = "true".equals(value.toString());
			break;
		case 35:
			internalVisualizer = (Boolean) value;
			break;
		case 36:
			keyWord = (String) value;
			break;
		case 37:
			languageId = (String) value;
			break;
		case 38:
			languageIndicator = (String) value;
			break;
		case 39:
			lastModifiedDate = (Date) value;
			break;
		case 40:
			lastModifiedTime = (String) value;
			break;
		case 41:
			newStructure = (Boolean) value;
			break;
		case 42:
			parentDocumentId = (Integer) value;
			break;
		case 43:
			phisicalFile = (String) value;
			break;
		case 44:
			// Requires a Float instance. A Double such as 10.0 would fail the cast even though it
			// is numeric.
			phisicalFileSize = (Float) value;
			break;
		case 45:
			priority = (Integer) value;
			break;
		case 46:
			privateColleagueId = (String) value;
			break;
		case 47:
			privateDocument = (Boolean) value;
			break;
		case 48:
			protectedCopy = (Boolean) value;
			break;
		case 49:
			publisherId = (String) value;
			break;
		case 50:
			relatedFiles = (String) value;
			break;
		case 51:
			// Same parsing rule as companyId: the value's text must be a decimal int, and a null
			// value throws.
			rowId = Integer.parseInt(value.toString());
			break;
		case 52:
			searchNumber = (Integer) value;
			break;
		case 53:
			securityLevel = Integer.parseInt(value.toString());
			break;
		case 54:
			tool = (Boolean) value;
			break;
		case 55:
			topicId = (Integer) value;
			break;
		case 56:
			// Same exact-match rule as inheritSecurity: only the text "true" gives true.
			translated = "true".equals(value.toString());
			break;
		case 57:
			UUID = (String) value;
			break;
		case 58:
			updateIsoProperties = "true".equals(value.toString());
			break;
		case 59:
			userNotify = (Boolean) value;
			break;
		case 60:
			validationStartDate = (Date) value;
			break;
		case 61:
			// Parsed from text, so a value arriving as a String or as an Integer both work.
			version = Integer.parseInt(value.toString());
			break;
		case 62:
			versionDescription = (String) value;
			break;
		case 63:
			versionOption = (String) value;
			break;
		case 64:
			visualization = (String) value;
			break;
		case 65:
			volumeId = (String) value;
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		// Describes each index for ksoap2 by filling info's name and type. The names here are the
		// element names that toSoapObject writes and fromSoapObject matches. The table argument is
		// not used, and an index outside 0 to 65 leaves info unchanged.
		switch (index) {
		case 0:
			info.name = "accessCount";
			info.type = Integer.class;
			break;
		case 1:
			info.name = "activeVersion";
			info.type = Boolean.class;
			break;
		case 2:
			info.name = "additionalComments";
			info.type = String.class;
			break;
		case 3:
			info.name = "approvalAndOr";
			info.type = Boolean.class;
			break;
		case 4:
			info.name = "approved";
			info.type = Boolean.class;
			break;
		case 5:
			info.name = "approvedDate";
			info.type = Date.class;
			break;
		case 6:
			info.name = "atualizationId";
			info.type = Integer.class;
			break;
		case 7:
			info.name = "backgroundColor";
			info.type = String.class;
			break;
		case 8:
			info.name = "backgroundImage";
			info.type = String.class;
			break;
		case 9:
			info.name = "bannerImage";
			info.type = String.class;
			break;
		case 10:
			info.name = "cardDescription";
			info.type = String.class;
			break;
		case 11:
			info.name = "colleagueId";
			info.type = String.class;
			break;
		case 12:
			info.name = "colleagueName";
			info.type = String.class;
			break;
		case 13:
			info.name = "companyId";
			// Reported as Integer.class although the field is a primitive int. getProperty boxes
			// the value to match this type.
			info.type = Integer.class;
			break;
		case 14:
			info.name = "crc";
			info.type = Long.class;
			break;
		case 15:
			info.name = "createDate";
			info.type = Date.class;
			break;
		case 16:
			info.name = "datasetName";
			info.type = String.class;
			break;
		case 17:
			info.name = "deleted";
			info.type = Boolean.class;
			break;
		case 18:
			info.name = "documentDescription";
			info.type = String.class;
			break;
		case 19:
			info.name = "documentId";
			info.type = Integer.class;
			break;
		case 20:
			info.name = "documentKeyWord";
			info.type = String.class;
			break;
		case 21:
			info.name = "documentPropertyNumber";
			info.type = Integer.class;
			break;
		case 22:
			info.name = "documentPropertyVersion";
			info.type = Integer.class;
			break;
		case 23:
			info.name = "documentType";
			info.type = String.class;
			break;
		case 24:
			info.name = "documentTypeId";
			info.type = String.class;
			break;
		case 25:
			info.name = "downloadEnabled";
			info.type = Boolean.class;
			break;
		case 26:
			info.name = "draft";
			info.type = Boolean.class;
			break;
		case 27:
			info.name = "expirationDate";
			info.type = Date.class;
			break;
		case 28:
			info.name = "expires";
			info.type = Boolean.class;
			break;
		case 29:
			info.name = "externalDocumentId";
			info.type = String.class;
			break;
		case 30:
			info.name = "folderId";
			info.type = Integer.class;
			break;
		case 31:
			info.name = "iconId";
			info.type = Integer.class;
			break;
		case 32:
			info.name = "imutable";
			info.type = Boolean.class;
			break;
		case 33:
			info.name = "indexed";
			info.type = Boolean.class;
			break;
		case 34:
			info.name = "inheritSecurity";
			// Boolean.class describes the primitive boolean field, matching the autoboxed value
			// from getProperty.
			info.type = Boolean.class;
			break;
		case 35:
			info.name = "internalVisualizer";
			info.type = Boolean.class;
			break;
		case 36:
			info.name = "keyWord";
			info.type = String.class;
			break;
		case 37:
			info.name = "languageId";
			info.type = String.class;
			break;
		case 38:
			info.name = "languageIndicator";
			info.type = String.class;
			break;
		case 39:
			info.name = "lastModifiedDate";
			info.type = Date.class;
			break;
		case 40:
			info.name = "lastModifiedTime";
			info.type = String.class;
			break;
		case 41:
			info.name = "newStructure";
			info.type = Boolean.class;
			break;
		case 42:
			info.name = "parentDocumentId";
			info.type = Integer.class;
			break;
		case 43:
			info.name = "phisicalFile";
			info.type = String.class;
			break;
		case 44:
			info.name = "phisicalFileSize";
			// The only Float property. setProperty expects a Float instance at this index.
			info.type = Float.class;
			break;
		case 45:
			info.name = "priority";
			info.type = Integer.class;
			break;
		case 46:
			info.name = "privateColleagueId";
			info.type = String.class;
			break;
		case 47:
			info.name = "privateDocument";
			info.type = Boolean.class;
			break;
		case 48:
			info.name = "protectedCopy";
			info.type = Boolean.class;
			break;
		case 49:
			info.name = "publisherId";
			info.type = String.class;
			break;
		case 50:
			info.name = "relatedFiles";
			info.type = String.class;
			break;
		case 51:
			info.name = "rowId";
			info.type = Integer.class;
			break;
		case 52:
			info.name = "searchNumber";
			info.type = Integer.class;
			break;
		case 53:
			info.name = "securityLevel";
			info.type = Integer.class;
			break;
		case 54:
			info.name = "tool";
			info.type = Boolean.class;
			break;
		case 55:
			info.name = "topicId";
			info.type = Integer.class;
			break;
		case 56:
			info.name = "translated";
			info.type = Boolean.class;
			break;
		case 57:
			// The wire name is upper-case, exactly as toSoapObject writes it and fromSoapObject
			// compares it.
			info.name = "UUID";
			info.type = String.class;
			break;
		case 58:
			info.name = "updateIsoProperties";
			info.type = Boolean.class;
			break;
		case 59:
			info.name = "userNotify";
			info.type = Boolean.class;
			break;
		case 60:
			info.name = "validationStartDate";
			info.type = Date.class;
			break;
		case 61:
			info.name = "version";
			info.type = Integer.class;
			break;
		case 62:
			info.name = "versionDescription";
			info.type = String.class;
			break;
		case 63:
			info.name = "versionOption";
			info.type = String.class;
			break;
		case 64:
			info.name = "visualization";
			info.type = String.class;
			break;
		case 65:
			info.name = "volumeId";
			info.type = String.class;
			break;
		}
	}

	@Override
	public void fromSoapObject(SoapObject obj) {
		// Merges an incoming SoapObject into this instance. Elements are visited in the order obj
		// holds them, and fields with no matching element keep their current values because
		// nothing is reset first.
		for (int i = 0; i < obj.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			// The element name comes from the PropertyInfo that obj fills for position i. It is
			// then matched against the literal names below.
			obj.getPropertyInfo(i, info);
			String name = info.name;
			Object value = obj.getProperty(i);
			// Nested SoapObject values are skipped entirely, so the corresponding field keeps its
			// previous value instead of being converted from a structured element.
			if (value instanceof SoapObject) {
				continue;
			}
			// Each name test is a separate if. One element matches at most one branch and the
			// others do nothing. Unknown names match nothing and are ignored. If the same name
			// appears twice, the later element overwrites the earlier one.
			if ("accessCount".equals(name)) {
				// Integer.valueOf on the element text: "12" gives 12. Non-numeric or empty text
				// throws NumberFormatException and ends the loop, leaving earlier elements already
				// applied. A null value would throw on toString.
				setAccessCount(Integer.valueOf(value.toString()));
			}
			if ("activeVersion".equals(name)) {
				// Boolean.valueOf ignores case, so "true" and "TRUE" give true, while "1", "yes"
				// or empty text give false.
				setActiveVersion(Boolean.valueOf(value.toString()));
			}
			if ("additionalComments".equals(name)) {
				// String fields take the element's text form unchanged, with no trimming or
				// parsing.
				setAdditionalComments(value.toString());
			}
			if ("approvalAndOr".equals(name)) {
				setApprovalAndOr(Boolean.valueOf(value.toString()));
			}
			if ("approved".equals(name)) {
				setApproved(Boolean.valueOf(value.toString()));
			}
			if ("approvedDate".equals(name)) {
				// The text is handed to convertDate, inherited from BaseWSObject, and its result
				// is stored as the approval date.
				setApprovedDate(convertDate(value.toString()));
			}
			if ("atualizationId".equals(name)) {
				setAtualizationId(Integer.valueOf(value.toString()));
			}
			if ("backgroundColor".equals(name)) {
				setBackgroundColor(value.toString());
			}
			if ("backgroundImage".equals(name)) {
				setBackgroundImage(value.toString());
			}
			if ("bannerImage".equals(name)) {
				setBannerImage(value.toString());
			}
			if ("cardDescription".equals(name)) {
				setCardDescription(value.toString());
			}
			if ("colleagueId".equals(name)) {
				setColleagueId(value.toString());
			}
			if ("colleagueName".equals(name)) {
				setColleagueName(value.toString());
			}
			if ("companyId".equals(name)) {
				// The parsed Integer is unboxed into the int setter, so the same
				// NumberFormatException rule applies.
				setCompanyId(Integer.valueOf(value.toString()));
			}
			if ("crc".equals(name)) {
				// Long.valueOf accepts the full long range, for example "4294967296".
				setCrc(Long.valueOf(value.toString()));
			}
			if ("createDate".equals(name)) {
				setCreateDate(convertDate(value.toString()));
			}
			if ("datasetName".equals(name)) {
				setDatasetName(value.toString());
			}
			if ("deleted".equals(name)) {
				setDeleted(Boolean.valueOf(value.toString()));
			}
			if ("documentDescription".equals(name)) {
				setDocumentDescription(value.toString());
			}
			if ("documentId".equals(name)) {
				setDocumentId(Integer.valueOf(value.toString()));
			}
			if ("documentKeyWord".equals(name)) {
				setDocumentKeyWord(value.toString());
			}
			if ("documentPropertyNumber".equals(name)) {
				setDocumentPropertyNumber(Integer.valueOf(value.toString()));
			}
			if ("documentPropertyVersion".equals(name)) {
				setDocumentPropertyVersion(Integer.valueOf(value.toString()));
			}
			if ("documentType".equals(name)) {
				setDocumentType(value.toString());
			}
			if ("documentTypeId".equals(name)) {
				setDocumentTypeId(value.toString());
			}
			if ("downloadEnabled".equals(name)) {
				setDownloadEnabled(Boolean.valueOf(value.toString()));
			}
			if ("draft".equals(name)) {
				setDraft(Boolean.valueOf(value.toString()));
			}
			if ("expirationDate".equals(name)) {
				setExpirationDate(convertDate(value.toString()));
			}
			if ("expires".equals(name)) {
				setExpires(Boolean.valueOf(value.toString()));
			}
			if ("externalDocumentId".equals(name)) {
				setExternalDocumentId(value.toString());
			}
			if ("folderId".equals(name)) {
				setFolderId(Integer.valueOf(value.toString()));
			}
			if ("iconId".equals(name)) {
				setIconId(Integer.valueOf(value.toString()));
			}
			if ("imutable".equals(name)) {
				setImutable(Boolean.valueOf(value.toString()));
			}
			if ("indexed".equals(name)) {
				setIndexed(Boolean.valueOf(value.toString()));
			}
			if ("inheritSecurity".equals(name)) {
				// The Boolean from valueOf is unboxed for the primitive setter, so a missing or
				// unexpected text becomes false rather than null.
				setInheritSecurity(Boolean.valueOf(value.toString()));
			}
			if ("internalVisualizer".equals(name)) {
				setInternalVisualizer(Boolean.valueOf(value.toString()));
			}
			if ("keyWord".equals(name)) {
				setKeyWord(value.toString());
			}
			if ("languageId".equals(name)) {
				setLanguageId(value.toString());
			}
			if ("languageIndicator".equals(name)) {
				setLanguageIndicator(value.toString());
			}
			if ("lastModifiedDate".equals(name)) {
				setLastModifiedDate(convertDate(value.toString()));
			}
			if ("lastModifiedTime".equals(name)) {
				// Stored as plain text; unlike the date fields, it does not go through
				// convertDate.
				setLastModifiedTime(value.toString());
			}
			if ("newStructure".equals(name)) {
				setNewStructure(Boolean.valueOf(value.toString()));
			}
			if ("parentDocumentId".equals(name)) {
				setParentDocumentId(Integer.valueOf(value.toString()));
			}
			if ("phisicalFile".equals(name)) {
				setPhisicalFile(value.toString());
			}
			if ("priority".equals(name)) {
				setPriority(Integer.valueOf(value.toString()));
			}
			if ("privateColleagueId".equals(name)) {
				setPrivateColleagueId(value.toString());
			}
			if ("privateDocument".equals(name)) {
				setPrivateDocument(Boolean.valueOf(value.toString()));
			}
			if ("protectedCopy".equals(name)) {
				setProtectedCopy(Boolean.valueOf(value.toString()));
			}
			if ("publisherId".equals(name)) {
				setPublisherId(value.toString());
			}
			if ("relatedFiles".equals(name)) {
				setRelatedFiles(value.toString());
			}
			if ("rowId".equals(name)) {
				// Integer.parseInt returns an int directly for the primitive setter and behaves
				// the same as Integer.valueOf on bad input.
				setRowId(Integer.parseInt(value.toString()));
			}
			if ("searchNumber".equals(name)) {
				setSearchNumber(Integer.valueOf(value.toString()));
			}
			if ("securityLevel".equals(name)) {
				setSecurityLevel(Integer.valueOf(value.toString()));
			}
			if ("tool".equals(name)) {
				setTool(Boolean.valueOf(value.toString()));
			}
			if ("topicId".equals(name)) {
				setTopicId(Integer.valueOf(value.toString()));
			}
			if ("translated".equals(name)) {
				setTranslated(Boolean.valueOf(value.toString()));
			}
			if ("UUID".equals(name)) {
				setUUID(value.toString());
			}
			if ("updateIsoProperties".equals(name)) {
				setUpdateIsoProperties(Boolean.valueOf(value.toString()));
			}
			if ("userNotify".equals(name)) {
				setUserNotify(Boolean.valueOf(value.toString()));
			}
			if ("validationStartDate".equals(name)) {
				setValidationStartDate(convertDate(value.toString()));
			}
			if ("version".equals(name)) {
				// Parsed like the other ints. Text such as "3" sets version 3.
				setVersion(Integer.valueOf(value.toString()));
			}
			if ("versionDescription".equals(name)) {
				setVersionDescription(value.toString());
			}
			if ("versionOption".equals(name)) {
				setVersionOption(value.toString());
			}
			if ("visualization".equals(name)) {
				setVisualization(value.toString());
			}
			if ("volumeId".equals(name)) {
				setVolumeId(value.toString());
			}
			// Tested last and out of alphabetical order. Matching is by name, so its position has
			// no effect on the result. Text such as "1024.5" becomes 1024.5f.
			if ("phisicalFileSize".equals(name)) {
				setPhisicalFileSize(Float.valueOf(value.toString()));
			}
		}
	}

	@Override
	public SoapObject toSoapObject(String name) {
		// The element takes the caller-supplied name, not necessarily documentDto, in the
		// namespace held by the inherited namespace field.
		SoapObject obj = new SoapObject(namespace, name);
		// Boxed fields are added only when non-null, so a null field produces no element at all
		// rather than an empty one. The order of the addProperty calls sets the element order in
		// the message.
		if (accessCount != null) {
			obj.addProperty("accessCount", accessCount);
		}
		if (activeVersion != null) {
			obj.addProperty("activeVersion", activeVersion);
		}
		if (additionalComments != null) {
			obj.addProperty("additionalComments", additionalComments);
		}
		if (approvalAndOr != null) {
			obj.addProperty("approvalAndOr", approvalAndOr);
		}
		if (approved != null) {
			obj.addProperty("approved", approved);
		}
		if (approvedDate != null) {
			obj.addProperty("approvedDate", approvedDate);
		}
		if (atualizationId != null) {
			obj.addProperty("atualizationId", atualizationId);
		}
		if (backgroundColor != null) {
			obj.addProperty("backgroundColor", backgroundColor);
		}
		if (backgroundImage != null) {
			obj.addProperty("backgroundImage", backgroundImage);
		}
		if (bannerImage != null) {
			obj.addProperty("bannerImage", bannerImage);
		}
		if (cardDescription != null) {
			obj.addProperty("cardDescription", cardDescription);
		}
		if (colleagueId != null) {
			obj.addProperty("colleagueId", colleagueId);
		}
		if (colleagueName != null) {
			obj.addProperty("colleagueName", colleagueName);
		}
		// Primitive fields skip the null test: companyId is always present, and a new object sends
		// 0.
		obj.addProperty("companyId", Integer.valueOf(companyId));
		if (crc != null) {
			obj.addProperty("crc", crc);
		}
		if (createDate != null) {
			obj.addProperty("createDate", createDate);
		}
		if (datasetName != null) {
			obj.addProperty("datasetName", datasetName);
		}
		if (deleted != null) {
			obj.addProperty("deleted", deleted);
		}
		if (documentDescription != null) {
			obj.addProperty("documentDescription", documentDescription);
		}
		if (documentId != null) {
			obj.addProperty("documentId", documentId);
		}
		if (documentKeyWord != null) {
			obj.addProperty("documentKeyWord", documentKeyWord);
		}
		if (documentPropertyNumber != null) {
			obj.addProperty("documentPropertyNumber", documentPropertyNumber);
		}
		if (documentPropertyVersion != null) {
			obj.addProperty("documentPropertyVersion", documentPropertyVersion);
		}
		if (documentType != null) {
			obj.addProperty("documentType", documentType);
		}
		if (documentTypeId != null) {
			obj.addProperty("documentTypeId", documentTypeId);
		}
		if (downloadEnabled != null) {
			obj.addProperty("downloadEnabled", downloadEnabled);
		}
		if (draft != null) {
			obj.addProperty("draft", draft);
		}
		if (expirationDate != null) {
			obj.addProperty("expirationDate", expirationDate);
		}
		if (expires != null) {
			obj.addProperty("expires", expires);
		}
		if (externalDocumentId != null) {
			obj.addProperty("externalDocumentId", externalDocumentId);
		}
		if (folderId != null) {
			obj.addProperty("folderId", folderId);
		}
		if (iconId != null) {
			obj.addProperty("iconId", iconId);
		}
		if (imutable != null) {
			obj.addProperty("imutable", imutable);
		}
		if (indexed != null) {
			obj.addProperty("indexed", indexed);
		}
		// Always sent, as false when never set.
		obj.addProperty("inheritSecurity", Boolean.valueOf(inheritSecurity));
		if (internalVisualizer != null) {
			obj.addProperty("internalVisualizer", internalVisualizer);
		}
		if (keyWord != null) {
			obj.addProperty("keyWord", keyWord);
		}
		if (languageId != null) {
			obj.addProperty("languageId", languageId);
		}
		if (languageIndicator != null) {
			obj.addProperty("languageIndicator", languageIndicator);
		}
		if (lastModifiedDate != null) {
			obj.addProperty("lastModifiedDate", lastModifiedDate);
		}
		if (lastModifiedTime != null) {
			obj.addProperty("lastModifiedTime", lastModifiedTime);
		}
		if (newStructure != null) {
			obj.addProperty("newStructure", newStructure);
		}
		if (parentDocumentId != null) {
			obj.addProperty("parentDocumentId", parentDocumentId);
		}
		if (phisicalFile != null) {
			obj.addProperty("phisicalFile", phisicalFile);
		}
		if (priority != null) {
			obj.addProperty("priority", priority);
		}
		if (privateColleagueId != null) {
			obj.addProperty("privateColleagueId", privateColleagueId);
		}
		if (privateDocument != null) {
			obj.addProperty("privateDocument", privateDocument);
		}
		if (protectedCopy != null) {
			obj.addProperty("protectedCopy", protectedCopy);
		}
		if (publisherId != null) {
			obj.addProperty("publisherId", publisherId);
		}
		if (relatedFiles != null) {
			obj.addProperty("relatedFiles", relatedFiles);
		}
		// Always emitted, like the other primitive ints securityLevel and version.
		obj.addProperty("rowId", Integer.valueOf(rowId));
		if (searchNumber != null) {
			obj.addProperty("searchNumber", searchNumber);
		}
		obj.addProperty("securityLevel", Integer.valueOf(securityLevel));
		if (tool != null) {
			obj.addProperty("tool", tool);
		}
		if (topicId != null) {
			obj.addProperty("topicId", topicId);
		}
		// Always emitted as a Boolean, even when false.
		obj.addProperty("translated", Boolean.valueOf(translated));
		if (UUID != null) {
			obj.addProperty("UUID", UUID);
		}
		// Always included, so the receiver sees false instead of a missing element when it was
		// never set.
		obj.addProperty("updateIsoProperties", Boolean.valueOf(updateIsoProperties));
		if (userNotify != null) {
			obj.addProperty("userNotify", userNotify);
		}
		if (validationStartDate != null) {
			obj.addProperty("validationStartDate", validationStartDate);
		}
		// Sent even when 0, because version is a primitive int.
		obj.addProperty("version", Integer.valueOf(version));
		if (versionDescription != null) {
			obj.addProperty("versionDescription", versionDescription);
		}
		if (versionOption != null) {
			obj.addProperty("versionOption", versionOption);
		}
		if (visualization != null) {
			obj.addProperty("visualization", visualization);
		}
		if (volumeId != null) {
			obj.addProperty("volumeId", volumeId);
		}
		// Added after volumeId, which makes phisicalFileSize the last element in the message
		// instead of appearing in the alphabetical sequence of the others.
		if (phisicalFileSize != null) {
			obj.addProperty("phisicalFileSize", phisicalFileSize);
		}

		// The returned object holds one property per non-null boxed field plus the seven primitive
		// fields.
		return obj;
	}

}

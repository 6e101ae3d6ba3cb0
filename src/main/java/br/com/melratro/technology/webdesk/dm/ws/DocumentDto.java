/*
 * Carries the fields of one document record between Java code and SOAP messages built with ksoap2.
 * Each of the 66 fields has a plain getter and setter. Beyond those, three index-based switches
 * (getProperty, setProperty, getPropertyInfo) share one numbering from 0 to 65, and
 * getPropertyCount reports that size. fromSoapObject fills fields by matching property names in a
 * received SoapObject and parsing each value from its text. toSoapObject goes the other way,
 * adding each field by name under the inherited namespace and skipping wrapper-typed fields that
 * are null. Adding or renaming a field means keeping the numbering, both name-keyed methods and
 * the count in step.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Filho do {@link BaseWSObject} que herda os os atributos.
 */
public final class DocumentDto extends BaseWSObject implements Serializable {

	/**
	 * Java serialization compares this value when reading a stream. Because it is fixed at 1L
	 * rather than computed from the class, adding or removing fields does not by itself make older
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Wrapper-typed fields like this one start as null. toSoapObject leaves a null field out of
	 * the message entirely, so "not set" and "set to a value" stay distinct on the wire.
	 */
	private Integer accessCount;
	/**
	 * Boolean wrapper, so it has three states: null (not sent), false and true. The primitive
	 * boolean fields further down can only be false or true and are always sent.
	 */
	private Boolean activeVersion;
	private java.lang.String additionalComments;
	private Boolean approvalAndOr;
	private Boolean approved;
	/**
	 * Date fields (approvedDate, createDate, expirationDate, lastModifiedDate,
	 * validationStartDate) are built from text through the inherited convertDate in
	 * fromSoapObject. setProperty, however, expects an actual java.util.Date object for them.
	 */
	private java.util.Date approvedDate;
	private Integer atualizationId;
	private java.lang.String backgroundColor;
	private java.lang.String backgroundImage;
	private java.lang.String bannerImage;
	private java.lang.String cardDescription;
	private java.lang.String colleagueId;
	private java.lang.String colleagueName;
	/**
	 * Primitive int, so it starts at 0 and toSoapObject sends it on every call; an instance that
	 * never had companyId set sends 0. setProperty parses it from obj.toString() rather than
	 * casting.
	 */
	private int companyId;
	/**
	 * The only Long field. setProperty casts obj to Long, so passing an Integer at index 14 throws
	 * ClassCastException. fromSoapObject instead parses the text with Long.valueOf.
	 */
	private Long crc;
	private java.util.Date createDate;
	private java.lang.String datasetName;
	private Boolean deleted;
	private java.lang.String documentDescription;
	/**
	 * Wrapper Integer at index 19. Unlike companyId it can be null, and then toSoapObject adds no
	 * documentId property.
	 */
	private Integer documentId;
	private java.lang.String documentKeyWord;
	private Integer documentPropertyNumber;
	private Integer documentPropertyVersion;
	private java.lang.String documentType;
	private java.lang.String documentTypeId;
	private Boolean downloadEnabled;
	private Boolean draft;
	private java.util.Date expirationDate;
	private Boolean expires;
	private java.lang.String externalDocumentId;
	private Integer folderId;
	private Integer iconId;
	private Boolean imutable;
	private Boolean indexed;
	/**
	 * Primitive boolean: false by default and always written by toSoapObject. setProperty sets it
	 * true only when obj.toString() is exactly "true", while fromSoapObject uses Boolean.valueOf,
	 * which ignores case, so the two paths treat "TRUE" differently.
	 */
	private boolean inheritSecurity;
	private Boolean internalVisualizer;
	private java.lang.String keyWord;
	private java.lang.String languageId;
	private java.lang.String languageIndicator;
	private java.util.Date lastModifiedDate;
	/**
	 * Declared with the short name String where its neighbours write java.lang.String; both are
	 * the same type. The value stays raw text, with no date conversion in fromSoapObject.
	 */
	private String lastModifiedTime;
	private Boolean newStructure;
	private Integer parentDocumentId;
	/**
	 * Plain text field at index 43, directly followed in the numbering by phisicalFileSize at 44.
	 */
	private java.lang.String phisicalFile;
	/**
	 * This is read with Float.valueOf in fromSoapObject and described as Float.class at index 44.
	 */
	private Float phisicalFileSize;
	private Integer priority;
	private java.lang.String privateColleagueId;
	private Boolean privateDocument;
	private Boolean protectedCopy;
	private java.lang.String publisherId;
	private java.lang.String relatedFiles;
	/**
	 * Primitive int, sent on every toSoapObject call. fromSoapObject reads it with
	 * Integer.parseInt, so an empty or non-numeric value throws NumberFormatException and leaves
	 * the properties after it unread.
	 */
	private int rowId;
	private Integer searchNumber;
	/**
	 * Primitive int, always sent; an instance with no value set sends securityLevel 0.
	 */
	private int securityLevel;
	private Boolean tool;
	private Integer topicId;
	/**
	 * Primitive boolean, always sent by toSoapObject, as false when never set.
	 */
	private boolean translated;
	/**
	 * Upper-case field name. The property name "UUID" is matched and written with exactly this
	 * case in fromSoapObject, toSoapObject and getPropertyInfo at index 57.
	 */
	private java.lang.String UUID;
	/**
	 * Primitive boolean like translated: always sent, and set by setProperty only for the exact
	 * text "true".
	 */
	private boolean updateIsoProperties;
	private Boolean userNotify;
	private java.util.Date validationStartDate;
	/**
	 * Primitive int at index 61, always sent by toSoapObject and parsed from text in setProperty.
	 */
	private int version;
	private java.lang.String versionDescription;
	private java.lang.String versionOption;
	private java.lang.String visualization;
	private java.lang.String volumeId;

	/** Construtor padrao, veja {@link BaseWSObject} */
	public DocumentDto() {
		// Hands the base class a namespace and the type name documentDto. No field is initialised
		// here, so wrappers start as null and primitives start at 0 or false.
		super("http://ws.dm.webdesk.technology.melratro.com/", "documentDto");
	}

	/**
	 * @return the accessCount
	 */
	public Integer getAccessCount() {
		return accessCount;
	}

	/**
	 * @param accessCount
	 *            the accessCount to set
	 */
	public void setAccessCount(Integer accessCount) {
		// Setters do no checking. Passing null here removes accessCount from the next toSoapObject
		// output.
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
	public java.lang.String getAdditionalComments() {
		return additionalComments;
	}

	/**
	 * @param additionalComments
	 *            the additionalComments to set
	 */
	public void setAdditionalComments(java.lang.String additionalComments) {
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
	public java.util.Date getApprovedDate() {
		// Returns the stored Date object itself, so a caller that changes it also changes this
		// DTO. The setter likewise keeps the caller's object rather than a copy.
		return approvedDate;
	}

	/**
	 * @param approvedDate
	 *            the approvedDate to set
	 */
	public void setApprovedDate(java.util.Date approvedDate) {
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
	public java.lang.String getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * @param backgroundColor
	 *            the backgroundColor to set
	 */
	public void setBackgroundColor(java.lang.String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * @return the backgroundImage
	 */
	public java.lang.String getBackgroundImage() {
		return backgroundImage;
	}

	/**
	 * @param backgroundImage
	 *            the backgroundImage to set
	 */
	public void setBackgroundImage(java.lang.String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	/**
	 * @return the bannerImage
	 */
	public java.lang.String getBannerImage() {
		return bannerImage;
	}

	/**
	 * @param bannerImage
	 *            the bannerImage to set
	 */
	public void setBannerImage(java.lang.String bannerImage) {
		this.bannerImage = bannerImage;
	}

	/**
	 * @return the cardDescription
	 */
	public java.lang.String getCardDescription() {
		return cardDescription;
	}

	/**
	 * @param cardDescription
	 *            the cardDescription to set
	 */
	public void setCardDescription(java.lang.String cardDescription) {
		this.cardDescription = cardDescription;
	}

	/**
	 * @return the colleagueId
	 */
	public java.lang.String getColleagueId() {
		return colleagueId;
	}

	/**
	 * @param colleagueId
	 *            the colleagueId to set
	 */
	public void setColleagueId(java.lang.String colleagueId) {
		this.colleagueId = colleagueId;
	}

	/**
	 * @return the colleagueName
	 */
	public java.lang.String getColleagueName() {
		return colleagueName;
	}

	/**
	 * @param colleagueName
	 *            the colleagueName to set
	 */
	public void setColleagueName(java.lang.String colleagueName) {
		this.colleagueName = colleagueName;
	}

	/**
	 * @return the companyId
	 */
	public int getCompanyId() {
		return companyId;
	}

	/**
	 * @param companyId
	 *            the companyId to set
	 */
	public void setCompanyId(int companyId) {
		// fromSoapObject calls this with the Integer from Integer.valueOf, which is unboxed to int
		// on the call.
		this.companyId = companyId;
	}

	/**
	 * @return the crc
	 */
	public Long getCrc() {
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
	public java.util.Date getCreateDate() {
		return createDate;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(java.util.Date createDate) {
		// A null here means createDate is left out of toSoapObject output and getProperty at index
		// 15 returns null.
		this.createDate = createDate;
	}

	/**
	 * @return the datasetName
	 */
	public java.lang.String getDatasetName() {
		return datasetName;
	}

	/**
	 * @param datasetName
	 *            the datasetName to set
	 */
	public void setDatasetName(java.lang.String datasetName) {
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
	public java.lang.String getDocumentDescription() {
		return documentDescription;
	}

	/**
	 * @param documentDescription
	 *            the documentDescription to set
	 */
	public void setDocumentDescription(java.lang.String documentDescription) {
		this.documentDescription = documentDescription;
	}

	/**
	 * @return the documentId
	 */
	public Integer getDocumentId() {
		return documentId;
	}

	/**
	 * @param documentId
	 *            the documentId to set
	 */
	public void setDocumentId(Integer documentId) {
		// Accepts null, which drops documentId from the outgoing SoapObject; no range check is
		// made on the id.
		this.documentId = documentId;
	}

	/**
	 * @return the documentKeyWord
	 */
	public java.lang.String getDocumentKeyWord() {
		return documentKeyWord;
	}

	/**
	 * @param documentKeyWord
	 *            the documentKeyWord to set
	 */
	public void setDocumentKeyWord(java.lang.String documentKeyWord) {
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
	public java.lang.String getDocumentType() {
		return documentType;
	}

	/**
	 * @param documentType
	 *            the documentType to set
	 */
	public void setDocumentType(java.lang.String documentType) {
		this.documentType = documentType;
	}

	/**
	 * @return the documentTypeId
	 */
	public java.lang.String getDocumentTypeId() {
		return documentTypeId;
	}

	/**
	 * @param documentTypeId
	 *            the documentTypeId to set
	 */
	public void setDocumentTypeId(java.lang.String documentTypeId) {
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
	public java.util.Date getExpirationDate() {
		return expirationDate;
	}

	/**
	 * @param expirationDate
	 *            the expirationDate to set
	 */
	public void setExpirationDate(java.util.Date expirationDate) {
		this.expirationDate = expirationDate;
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
	 * @return the externalDocumentId
	 */
	public java.lang.String getExternalDocumentId() {
		return externalDocumentId;
	}

	/**
	 * @param externalDocumentId
	 *            the externalDocumentId to set
	 */
	public void setExternalDocumentId(java.lang.String externalDocumentId) {
		this.externalDocumentId = externalDocumentId;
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
	 * @return the imutable
	 */
	public Boolean getImutable() {
		return imutable;
	}

	/**
	 * @param imutable
	 *            the imutable to set
	 */
	public void setImutable(Boolean imutable) {
		this.imutable = imutable;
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
		// Primitive-backed flags use the is prefix and can never return null. Wrapper-backed ones
		// such as getIndexed use get and return null until set.
		return inheritSecurity;
	}

	/**
	 * @param inheritSecurity
	 *            the inheritSecurity to set
	 */
	public void setInheritSecurity(boolean inheritSecurity) {
		// fromSoapObject passes a Boolean from Boolean.valueOf that is unboxed here. Since
		// Boolean.valueOf(String) never returns null, that path cannot cause a
		// NullPointerException on unboxing.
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
	public java.lang.String getKeyWord() {
		return keyWord;
	}

	/**
	 * @param keyWord
	 *            the keyWord to set
	 */
	public void setKeyWord(java.lang.String keyWord) {
		this.keyWord = keyWord;
	}

	/**
	 * @return the languageId
	 */
	public java.lang.String getLanguageId() {
		return languageId;
	}

	/**
	 * @param languageId
	 *            the languageId to set
	 */
	public void setLanguageId(java.lang.String languageId) {
		this.languageId = languageId;
	}

	/**
	 * @return the languageIndicator
	 */
	public java.lang.String getLanguageIndicator() {
		return languageIndicator;
	}

	/**
	 * @param languageIndicator
	 *            the languageIndicator to set
	 */
	public void setLanguageIndicator(java.lang.String languageIndicator) {
		this.languageIndicator = languageIndicator;
	}

	/**
	 * @return the lastModifiedDate
	 */
	public java.util.Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	/**
	 * @param lastModifiedDate
	 *            the lastModifiedDate to set
	 */
	public void setLastModifiedDate(java.util.Date lastModifiedDate) {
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
	public java.lang.String getPhisicalFile() {
		return phisicalFile;
	}

	/**
	 * @param phisicalFile
	 *            the phisicalFile to set
	 */
	public void setPhisicalFile(java.lang.String phisicalFile) {
		this.phisicalFile = phisicalFile;
	}

	/**
	 * @return the phisicalFileSize
	 */
	public Float getPhisicalFileSize() {
		// Returns null until set. toSoapObject adds phisicalFileSize as its very last property,
		// after volumeId.
		return phisicalFileSize;
	}

	/**
	 * @param phisicalFileSize
	 *            the phisicalFileSize to set
	 */
	public void setPhisicalFileSize(Float phisicalFileSize) {
		// Null here drops phisicalFileSize from toSoapObject output, and getProperty at index 44
		// then returns null.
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
	public java.lang.String getPrivateColleagueId() {
		return privateColleagueId;
	}

	/**
	 * @param privateColleagueId
	 *            the privateColleagueId to set
	 */
	public void setPrivateColleagueId(java.lang.String privateColleagueId) {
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
	public java.lang.String getPublisherId() {
		return publisherId;
	}

	/**
	 * @param publisherId
	 *            the publisherId to set
	 */
	public void setPublisherId(java.lang.String publisherId) {
		this.publisherId = publisherId;
	}

	/**
	 * @return the relatedFiles
	 */
	public java.lang.String getRelatedFiles() {
		return relatedFiles;
	}

	/**
	 * @param relatedFiles
	 *            the relatedFiles to set
	 */
	public void setRelatedFiles(java.lang.String relatedFiles) {
		this.relatedFiles = relatedFiles;
	}

	/**
	 * @return the rowId
	 */
	public int getRowId() {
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
		return securityLevel;
	}

	/**
	 * @param securityLevel
	 *            the securityLevel to set
	 */
	public void setSecurityLevel(int securityLevel) {
		// Any int is accepted, negatives included, and is sent unchanged by toSoapObject.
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
	public java.lang.String getUUID() {
		return UUID;
	}

	/**
	 * @param uUID
	 *            the uUID to set
	 */
	public void setUUID(java.lang.String uUID) {
		// The parameter is named uUID, so the field can be assigned without this. A parameter
		// named UUID would shadow the field and turn this line into a self-assignment.
		UUID = uUID;
	}

	/**
	 * @return the updateIsoProperties
	 */
	public boolean isUpdateIsoProperties() {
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
	public java.util.Date getValidationStartDate() {
		return validationStartDate;
	}

	/**
	 * @param validationStartDate
	 *            the validationStartDate to set
	 */
	public void setValidationStartDate(java.util.Date validationStartDate) {
		this.validationStartDate = validationStartDate;
	}

	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(int version) {
		// Any int is stored as given. getProperty at index 61 boxes it into a new Integer.
		this.version = version;
	}

	/**
	 * @return the versionDescription
	 */
	public java.lang.String getVersionDescription() {
		return versionDescription;
	}

	/**
	 * @param versionDescription
	 *            the versionDescription to set
	 */
	public void setVersionDescription(java.lang.String versionDescription) {
		this.versionDescription = versionDescription;
	}

	/**
	 * @return the versionOption
	 */
	public java.lang.String getVersionOption() {
		return versionOption;
	}

	/**
	 * @param versionOption
	 *            the versionOption to set
	 */
	public void setVersionOption(java.lang.String versionOption) {
		this.versionOption = versionOption;
	}

	/**
	 * @return the visualization
	 */
	public java.lang.String getVisualization() {
		return visualization;
	}

	/**
	 * @param visualization
	 *            the visualization to set
	 */
	public void setVisualization(java.lang.String visualization) {
		this.visualization = visualization;
	}

	/**
	 * @return the volumeId
	 */
	public java.lang.String getVolumeId() {
		return volumeId;
	}

	/**
	 * @param volumeId
	 *            the volumeId to set
	 */
	public void setVolumeId(java.lang.String volumeId) {
		this.volumeId = volumeId;
	}

	/** Retorna a quantidade de propriedades do objeto */
	public int getPropertyCount() {
		// Must equal one more than the highest case in getProperty, setProperty and
		// getPropertyInfo, which run from 0 to 65. If it grew without new cases, the extra indices
		// would return null from getProperty and be ignored by the other two.
		return 66;
	}

	/**
	 * Encontra a propriedade selecionada pelo index e retorna ela
	 */
	public Object getProperty(int index) {
		// Starts as null, so any index outside 0 to 65 returns null; the default branch sets the
		// same value again.
		Object value = null;
		// The indices follow the field order above, alphabetical apart from phisicalFileSize at
		// 44. getPropertyInfo relies on the same numbering to name each value.
		switch (index) {
		case 0:
			value = accessCount;
			break;
		case 1:
			value = activeVersion;
			break;
		case 2:
			value = additionalComments;
			break;
		case 3:
			value = approvalAndOr;
			break;
		case 4:
			value = approved;
			break;
		case 5:
			value = approvedDate;
			break;
		case 6:
			value = atualizationId;
			break;
		case 7:
			value = backgroundColor;
			break;
		case 8:
			value = backgroundImage;
			break;
		case 9:
			value = bannerImage;
			break;
		case 10:
			value = cardDescription;
			break;
		case 11:
			value = colleagueId;
			break;
		case 12:
			value = colleagueName;
			break;
		case 13:
			// Primitive fields are boxed here (Integer for int, Boolean for boolean) because the
			// method returns Object. The same applies at indices 34, 51, 53, 56, 58 and 61. new
			// Integer always creates a fresh instance, whereas Integer.valueOf in toSoapObject may
			// reuse cached ones; equals still matches.
			value = new Integer(companyId);
			break;
		case 14:
			value = crc;
			break;
		case 15:
			value = createDate;
			break;
		case 16:
			value = datasetName;
			break;
		case 17:
			value = deleted;
			break;
		case 18:
			value = documentDescription;
			break;
		case 19:
			value = documentId;
			break;
		case 20:
			value = documentKeyWord;
			break;
		case 21:
			value = documentPropertyNumber;
			break;
		case 22:
			value = documentPropertyVersion;
			break;
		case 23:
			value = documentType;
			break;
		case 24:
			value = documentTypeId;
			break;
		case 25:
			value = downloadEnabled;
			break;
		case 26:
			value = draft;
			break;
		case 27:
			value = expirationDate;
			break;
		case 28:
			value = expires;
			break;
		case 29:
			value = externalDocumentId;
			break;
		case 30:
			value = folderId;
			break;
		case 31:
			value = iconId;
			break;
		case 32:
			value = imutable;
			break;
		case 33:
			value = indexed;
			break;
		case 34:
			// Boxed as a new Boolean each call, so compare the result with equals or booleanValue,
			// not ==, against Boolean.TRUE.
			value = new Boolean(inheritSecurity);
			break;
		case 35:
			value = internalVisualizer;
			break;
		case 36:
			value = keyWord;
			break;
		case 37:
			value = languageId;
			break;
		case 38:
			value = languageIndicator;
			break;
		case 39:
			value = lastModifiedDate;
			break;
		case 40:
			value = lastModifiedTime;
			break;
		case 41:
			value = newStructure;
			break;
		case 42:
			value = parentDocumentId;
			break;
		case 43:
			value = phisicalFile;
			break;
		case 44:
			value = phisicalFileSize;
			break;
		case 45:
			value = priority;
			break;
		case 46:
			value = privateColleagueId;
			break;
		case 47:
			value = privateDocument;
			break;
		case 48:
			value = protectedCopy;
			break;
		case 49:
			value = publisherId;
			break;
		case 50:
			value = relatedFiles;
			break;
		case 51:
			value = new Integer(rowId);
			break;
		case 52:
			value = searchNumber;
			break;
		case 53:
			value = new Integer(securityLevel);
			break;
		case 54:
			value = tool;
			break;
		case 55:
			value = topicId;
			break;
		case 56:
			value = new Boolean(translated);
			break;
		case 57:
			value = UUID;
			break;
		case 58:
			value = new Boolean(updateIsoProperties);
			break;
		case 59:
			value = userNotify;
			break;
		case 60:
			value = validationStartDate;
			break;
		case 61:
			value = new Integer(version);
			break;
		case 62:
			value = versionDescription;
			break;
		case 63:
			value = versionOption;
			break;
		case 64:
			value = visualization;
			break;
		case 65:
			value = volumeId;
			break;
		default:
			// Covers out-of-range input, negative values included: nothing is read and null is
			// returned.
			value = null;
		}
		return value;
	}

	/**
	 * Seta o valor encontrado no objeto da propriedade selecionada
	 */
	public void setProperty(int index, Object obj) {
		// Wrapper fields take obj by plain cast, so obj must already be of the field's exact
		// class, and a null obj simply stores null. Primitive fields go through obj.toString()
		// instead: that accepts any object with suitable text but throws NullPointerException on
		// null. Indices with no case, such as 66 or -1, change nothing.
		switch (index) {
		case 0:
			// Only an Integer instance fits this cast. A String such as "5" throws
			// ClassCastException here, even though fromSoapObject would parse the same text.
			accessCount = (Integer) obj;
			break;
		case 1:
			activeVersion = (Boolean) obj;
			break;
		case 2:
			additionalComments = (java.lang.String) obj;
			break;
		case 3:
			approvalAndOr = (Boolean) obj;
			break;
		case 4:
			approved = (Boolean) obj;
			break;
		case 5:
			approvedDate = (java.util.Date) obj;
			break;
		case 6:
			atualizationId = (Integer) obj;
			break;
		case 7:
			backgroundColor = (java.lang.String) obj;
			break;
		case 8:
			backgroundImage = (java.lang.String) obj;
			break;
		case 9:
			bannerImage = (java.lang.String) obj;
			break;
		case 10:
			cardDescription = (java.lang.String) obj;
			break;
		case 11:
			colleagueId = (java.lang.String) obj;
			break;
		case 12:
			colleagueName = (java.lang.String) obj;
			break;
		case 13:
			// Parses the text form, so both Integer 12 and String "12" set companyId to 12. Input
			// such as "12.0" or an empty string throws NumberFormatException.
			companyId = Integer.parseInt(obj.toString());
			break;
		case 14:
			crc = (Long) obj;
			break;
		case 15:
			createDate = (java.util.Date) obj;
			break;
		case 16:
			datasetName = (java.lang.String) obj;
			break;
		case 17:
			deleted = (Boolean) obj;
			break;
		case 18:
			documentDescription = (java.lang.String) obj;
			break;
		case 19:
			documentId = (Integer) obj;
			break;
		case 20:
			documentKeyWord = (java.lang.String) obj;
			break;
		case 21:
			documentPropertyNumber = (Integer) obj;
			break;
		case 22:
			documentPropertyVersion = (Integer) obj;
			break;
		case 23:
			documentType = (java.lang.String) obj;
			break;
		case 24:
			documentTypeId = (java.lang.String) obj;
			break;
		case 25:
			downloadEnabled = (Boolean) obj;
			break;
		case 26:
			draft = (Boolean) obj;
			break;
		case 27:
			expirationDate = (java.util.Date) obj;
			break;
		case 28:
			expires = (Boolean) obj;
			break;
		case 29:
			externalDocumentId = (java.lang.String) obj;
			break;
		case 30:
			folderId = (Integer) obj;
			break;
		case 31:
			iconId = (Integer) obj;
			break;
		case 32:
			imutable = (Boolean) obj;
			break;
		case 33:
			indexed = (Boolean) obj;
			break;
		case 34:
			// Exact, case-sensitive comparison: Boolean.TRUE and "true" give true, but "True" or
			// "1" give false.
			inheritSecurity = "true".equals(obj.toString());
			break;
		case 35:
			internalVisualizer = (Boolean) obj;
			break;
		case 36:
			keyWord = (java.lang.String) obj;
			break;
		case 37:
			languageId = (java.lang.String) obj;
			break;
		case 38:
			languageIndicator = (java.lang.String) obj;
			break;
		case 39:
			lastModifiedDate = (java.util.Date) obj;
			break;
		case 40:
			lastModifiedTime = (String) obj;
			break;
		case 41:
			newStructure = (Boolean) obj;
			break;
		case 42:
			parentDocumentId = (Integer) obj;
			break;
		case 43:
			phisicalFile = (java.lang.String) obj;
			break;
		case 45:
			priority = (Integer) obj;
			break;
		case 46:
			privateColleagueId = (java.lang.String) obj;
			break;
		case 47:
			privateDocument = (Boolean) obj;
			break;
		case 48:
			protectedCopy = (Boolean) obj;
			break;
		case 49:
			publisherId = (java.lang.String) obj;
			break;
		case 50:
			relatedFiles = (java.lang.String) obj;
			break;
		case 51:
			// Same text-parsing rule as companyId at index 13: Integer 3 and "3" both store 3.
			rowId = Integer.parseInt(obj.toString());
			break;
		case 52:
			searchNumber = (Integer) obj;
			break;
		case 53:
			// Parsed from text like the other int fields, so a Long whose value fits in int, such
			// as 5L, is accepted here although a cast would reject it.
			securityLevel = Integer.parseInt(obj.toString());
			break;
		case 54:
			tool = (Boolean) obj;
			break;
		case 55:
			topicId = (Integer) obj;
			break;
		case 56:
			// Same exact "true" test as inheritSecurity at index 34.
			translated = "true".equals(obj.toString());
			break;
		case 57:
			UUID = (java.lang.String) obj;
			break;
		case 58:
			// Same exact "true" test as index 34; a null obj throws NullPointerException before
			// the comparison.
			updateIsoProperties = "true".equals(obj.toString());
			break;
		case 59:
			userNotify = (Boolean) obj;
			break;
		case 60:
			validationStartDate = (java.util.Date) obj;
			break;
		case 61:
			// A Long whose text is outside int range, for example 3000000000, throws
			// NumberFormatException here.
			version = Integer.parseInt(obj.toString());
			break;
		case 62:
			versionDescription = (java.lang.String) obj;
			break;
		case 63:
			versionOption = (java.lang.String) obj;
			break;
		case 64:
			visualization = (java.lang.String) obj;
			break;
		case 65:
			volumeId = (java.lang.String) obj;
			break;
		// Case 44 sits at the end of this switch, but switch order does not affect which field
		// index 44 writes.
		case 44:
			// Needs a Float instance. A Double from a caller fails the cast even though both print
			// as decimals.
			phisicalFileSize = (Float) obj;
			break;
		}
	}

	/**
	 * Le do WSDL o nome e o tipo da propriedade desejada e preenche o
	 * PropertyInfo informado.
	 */
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		// Fills only name and type on the caller's PropertyInfo, leaving its other members as they
		// were. An index with no case leaves info untouched.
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
			info.type = java.lang.String.class;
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
			info.type = java.util.Date.class;
			break;
		case 6:
			info.name = "atualizationId";
			info.type = Integer.class;
			break;
		case 7:
			info.name = "backgroundColor";
			info.type = java.lang.String.class;
			break;
		case 8:
			info.name = "backgroundImage";
			info.type = java.lang.String.class;
			break;
		case 9:
			info.name = "bannerImage";
			info.type = java.lang.String.class;
			break;
		case 10:
			info.name = "cardDescription";
			info.type = java.lang.String.class;
			break;
		case 11:
			info.name = "colleagueId";
			info.type = java.lang.String.class;
			break;
		case 12:
			info.name = "colleagueName";
			info.type = java.lang.String.class;
			break;
		case 13:
			info.name = "companyId";
			// The int field is described as Integer.class, matching the boxed value getProperty
			// returns at index 13.
			info.type = Integer.class;
			break;
		case 14:
			info.name = "crc";
			info.type = Long.class;
			break;
		case 15:
			info.name = "createDate";
			info.type = java.util.Date.class;
			break;
		case 16:
			info.name = "datasetName";
			info.type = java.lang.String.class;
			break;
		case 17:
			info.name = "deleted";
			info.type = Boolean.class;
			break;
		case 18:
			info.name = "documentDescription";
			info.type = java.lang.String.class;
			break;
		case 19:
			info.name = "documentId";
			info.type = Integer.class;
			break;
		case 20:
			info.name = "documentKeyWord";
			info.type = java.lang.String.class;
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
			info.type = java.lang.String.class;
			break;
		case 24:
			info.name = "documentTypeId";
			info.type = java.lang.String.class;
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
			info.type = java.util.Date.class;
			break;
		case 28:
			info.name = "expires";
			info.type = Boolean.class;
			break;
		case 29:
			info.name = "externalDocumentId";
			info.type = java.lang.String.class;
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
			// The primitive boolean is described as Boolean.class, in line with the new Boolean
			// that getProperty returns at index 34.
			info.type = Boolean.class;
			break;
		case 35:
			info.name = "internalVisualizer";
			info.type = Boolean.class;
			break;
		case 36:
			info.name = "keyWord";
			info.type = java.lang.String.class;
			break;
		case 37:
			info.name = "languageId";
			info.type = java.lang.String.class;
			break;
		case 38:
			info.name = "languageIndicator";
			info.type = java.lang.String.class;
			break;
		case 39:
			info.name = "lastModifiedDate";
			info.type = java.util.Date.class;
			break;
		case 40:
			info.name = "lastModifiedTime";
			// Described as String.class, the same type as the java.lang.String.class used
			// elsewhere in this switch.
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
			info.type = java.lang.String.class;
			break;
		case 44:
			info.name = "phisicalFileSize";
			info.type = Float.class;
			break;
		case 45:
			info.name = "priority";
			info.type = Integer.class;
			break;
		case 46:
			info.name = "privateColleagueId";
			info.type = java.lang.String.class;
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
			info.type = java.lang.String.class;
			break;
		case 50:
			info.name = "relatedFiles";
			info.type = java.lang.String.class;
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
			// The name keeps its upper-case spelling, matching the exact string tested in
			// fromSoapObject.
			info.name = "UUID";
			info.type = java.lang.String.class;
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
			info.type = java.util.Date.class;
			break;
		case 61:
			info.name = "version";
			// Primitive int reported as Integer.class, like companyId, rowId and securityLevel.
			info.type = Integer.class;
			break;
		case 62:
			info.name = "versionDescription";
			info.type = java.lang.String.class;
			break;
		case 63:
			info.name = "versionOption";
			info.type = java.lang.String.class;
			break;
		case 64:
			info.name = "visualization";
			info.type = java.lang.String.class;
			break;
		case 65:
			info.name = "volumeId";
			info.type = java.lang.String.class;
			break;
		}
	}

	/**
	 * Preenche o objeto com as propriedades simples do soap object recebido.
	 * 
	 * @param soapObject
	 *            Objeto com as informacoes dos tipos.
	 */
	@Override
	public void fromSoapObject(SoapObject soapObject) {
		// inicia um interator no elemento Soap, loop com todas propriedades;
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			// The loop walks every entry of the received SoapObject in order. A new PropertyInfo
			// is made on each pass, so the name read below always comes from entry i.
			PropertyInfo info = new PropertyInfo();
			// guarda o elemento pela propriedade;
			soapObject.getPropertyInfo(i, info);
			// pega o nome da propriedade;
			String propertyName = info.name;
			// pega o valor da propriedade;
			Object propertyValue = soapObject.getProperty(i);
			// propriedades complexas (SoapObject) sao ignoradas
			if (!(propertyValue instanceof SoapObject)) {
				// Each name is tested against every field name through separate if statements. An
				// unknown name matches none and is skipped, and a name that appears twice is set
				// twice, so the later entry wins. Fields whose names never appear keep whatever
				// value they held before the call.
				if ("accessCount".equals(propertyName)) {
					// Integer.valueOf on the text: "7" gives 7. An empty or non-numeric value
					// throws NumberFormatException, which ends the loop and leaves later entries
					// unread.
					setAccessCount(Integer.valueOf(propertyValue.toString()));
				}
				if ("activeVersion".equals(propertyName)) {
					// Boolean.valueOf is true only for "true" in any letter case, so "TRUE" gives
					// true and "1" or "yes" give false; it never throws.
					setActiveVersion(Boolean.valueOf(propertyValue.toString()));
				}
				if ("additionalComments".equals(propertyName)) {
					// String fields take the value's text as it is, with no trimming.
					setAdditionalComments(propertyValue.toString());
				}
				if ("approvalAndOr".equals(propertyName)) {
					setApprovalAndOr(Boolean.valueOf(propertyValue.toString()));
				}
				if ("approved".equals(propertyName)) {
					setApproved(Boolean.valueOf(propertyValue.toString()));
				}
				if ("approvedDate".equals(propertyName)) {
					// The text goes through the inherited convertDate, and its result is stored as
					// approvedDate.
					setApprovedDate(convertDate(propertyValue.toString()));
				}
				if ("atualizationId".equals(propertyName)) {
					setAtualizationId(Integer.valueOf(propertyValue.toString()));
				}
				if ("backgroundColor".equals(propertyName)) {
					setBackgroundColor(propertyValue.toString());
				}
				if ("backgroundImage".equals(propertyName)) {
					setBackgroundImage(propertyValue.toString());
				}
				if ("bannerImage".equals(propertyName)) {
					setBannerImage(propertyValue.toString());
				}
				if ("cardDescription".equals(propertyName)) {
					setCardDescription(propertyValue.toString());
				}
				if ("colleagueId".equals(propertyName)) {
					setColleagueId(propertyValue.toString());
				}
				if ("colleagueName".equals(propertyName)) {
					setColleagueName(propertyValue.toString());
				}
				if ("companyId".equals(propertyName)) {
					// Integer.valueOf yields an Integer that is unboxed into the int parameter of
					// setCompanyId.
					setCompanyId(Integer.valueOf(propertyValue.toString()));
				}
				if ("crc".equals(propertyName)) {
					// Long.valueOf keeps values beyond int range intact, for example 4294967295.
					setCrc(Long.valueOf(propertyValue.toString()));
				}
				if ("createDate".equals(propertyName)) {
					setCreateDate(convertDate(propertyValue.toString()));
				}
				if ("datasetName".equals(propertyName)) {
					setDatasetName(propertyValue.toString());
				}
				if ("deleted".equals(propertyName)) {
					setDeleted(Boolean.valueOf(propertyValue.toString()));
				}
				if ("documentDescription".equals(propertyName)) {
					setDocumentDescription(propertyValue.toString());
				}
				if ("documentId".equals(propertyName)) {
					setDocumentId(Integer.valueOf(propertyValue.toString()));
				}
				if ("documentKeyWord".equals(propertyName)) {
					setDocumentKeyWord(propertyValue.toString());
				}
				if ("documentPropertyNumber".equals(propertyName)) {
					setDocumentPropertyNumber(Integer.valueOf(propertyValue.toString()));
				}
				if ("documentPropertyVersion".equals(propertyName)) {
					setDocumentPropertyVersion(Integer.valueOf(propertyValue.toString()));
				}
				if ("documentType".equals(propertyName)) {
					setDocumentType(propertyValue.toString());
				}
				if ("documentTypeId".equals(propertyName)) {
					setDocumentTypeId(propertyValue.toString());
				}
				if ("downloadEnabled".equals(propertyName)) {
					setDownloadEnabled(Boolean.valueOf(propertyValue.toString()));
				}
				if ("draft".equals(propertyName)) {
					setDraft(Boolean.valueOf(propertyValue.toString()));
				}
				if ("expirationDate".equals(propertyName)) {
					setExpirationDate(convertDate(propertyValue.toString()));
				}
				if ("expires".equals(propertyName)) {
					setExpires(Boolean.valueOf(propertyValue.toString()));
				}
				if ("externalDocumentId".equals(propertyName)) {
					setExternalDocumentId(propertyValue.toString());
				}
				if ("folderId".equals(propertyName)) {
					setFolderId(Integer.valueOf(propertyValue.toString()));
				}
				if ("iconId".equals(propertyName)) {
					setIconId(Integer.valueOf(propertyValue.toString()));
				}
				if ("imutable".equals(propertyName)) {
					setImutable(Boolean.valueOf(propertyValue.toString()));
				}
				if ("indexed".equals(propertyName)) {
					setIndexed(Boolean.valueOf(propertyValue.toString()));
				}
				if ("inheritSecurity".equals(propertyName)) {
					// Boolean.valueOf here ignores case, whereas setProperty at index 34 needs
					// exactly "true". Input like "TRUE" sets true through this path but false
					// through that one.
					setInheritSecurity(Boolean.valueOf(propertyValue.toString()));
				}
				if ("internalVisualizer".equals(propertyName)) {
					setInternalVisualizer(Boolean.valueOf(propertyValue.toString()));
				}
				if ("keyWord".equals(propertyName)) {
					setKeyWord(propertyValue.toString());
				}
				if ("languageId".equals(propertyName)) {
					setLanguageId(propertyValue.toString());
				}
				if ("languageIndicator".equals(propertyName)) {
					setLanguageIndicator(propertyValue.toString());
				}
				if ("lastModifiedDate".equals(propertyName)) {
					setLastModifiedDate(convertDate(propertyValue.toString()));
				}
				if ("lastModifiedTime".equals(propertyName)) {
					// Stored as text without conversion, unlike lastModifiedDate just above.
					setLastModifiedTime(propertyValue.toString());
				}
				if ("newStructure".equals(propertyName)) {
					setNewStructure(Boolean.valueOf(propertyValue.toString()));
				}
				if ("parentDocumentId".equals(propertyName)) {
					setParentDocumentId(Integer.valueOf(propertyValue.toString()));
				}
				if ("phisicalFile".equals(propertyName)) {
					setPhisicalFile(propertyValue.toString());
				}
				if ("priority".equals(propertyName)) {
					setPriority(Integer.valueOf(propertyValue.toString()));
				}
				if ("privateColleagueId".equals(propertyName)) {
					setPrivateColleagueId(propertyValue.toString());
				}
				if ("privateDocument".equals(propertyName)) {
					setPrivateDocument(Boolean.valueOf(propertyValue.toString()));
				}
				if ("protectedCopy".equals(propertyName)) {
					setProtectedCopy(Boolean.valueOf(propertyValue.toString()));
				}
				if ("publisherId".equals(propertyName)) {
					setPublisherId(propertyValue.toString());
				}
				if ("relatedFiles".equals(propertyName)) {
					setRelatedFiles(propertyValue.toString());
				}
				if ("rowId".equals(propertyName)) {
					// Uses Integer.parseInt where its neighbours use Integer.valueOf. Both accept
					// the same text and throw NumberFormatException on the same bad input.
					setRowId(Integer.parseInt(propertyValue.toString()));
				}
				if ("searchNumber".equals(propertyName)) {
					setSearchNumber(Integer.valueOf(propertyValue.toString()));
				}
				if ("securityLevel".equals(propertyName)) {
					// The Integer is unboxed into the int setter, so securityLevel can never end
					// up null from this path.
					setSecurityLevel(Integer.valueOf(propertyValue.toString()));
				}
				if ("tool".equals(propertyName)) {
					setTool(Boolean.valueOf(propertyValue.toString()));
				}
				if ("topicId".equals(propertyName)) {
					setTopicId(Integer.valueOf(propertyValue.toString()));
				}
				if ("translated".equals(propertyName)) {
					// Boolean.valueOf is unboxed into the primitive setter, so an unrecognised
					// text gives false rather than null.
					setTranslated(Boolean.valueOf(propertyValue.toString()));
				}
				if ("UUID".equals(propertyName)) {
					// Matched only with the upper-case name "UUID"; a payload spelling it "uuid"
					// is not picked up.
					setUUID(propertyValue.toString());
				}
				if ("updateIsoProperties".equals(propertyName)) {
					setUpdateIsoProperties(Boolean.valueOf(propertyValue.toString()));
				}
				if ("userNotify".equals(propertyName)) {
					setUserNotify(Boolean.valueOf(propertyValue.toString()));
				}
				if ("validationStartDate".equals(propertyName)) {
					setValidationStartDate(convertDate(propertyValue.toString()));
				}
				if ("version".equals(propertyName)) {
					setVersion(Integer.valueOf(propertyValue.toString()));
				}
				if ("versionDescription".equals(propertyName)) {
					setVersionDescription(propertyValue.toString());
				}
				if ("versionOption".equals(propertyName)) {
					setVersionOption(propertyValue.toString());
				}
				if ("visualization".equals(propertyName)) {
					setVisualization(propertyValue.toString());
				}
				if ("volumeId".equals(propertyName)) {
					setVolumeId(propertyValue.toString());
				}
				if ("phisicalFileSize".equals(propertyName)) {
					// Float.valueOf accepts decimal text such as "1024.5" and exponent forms such
					// as "1e3", which becomes 1000.0. Non-numeric text throws
					// NumberFormatException.
					setPhisicalFileSize(Float.valueOf(propertyValue.toString()));
				}
			}
		}
	}

	/**
	 * Converte os dados do objeto para o soap object.
	 * 
	 * @param name
	 *            Descricao da variavel que vai dentro do soap object
	 * @return Retorna o soap object para ser passado de parametro nas chamadas
	 *         de serviço.
	 */
	@Override
	public SoapObject toSoapObject(String name) {
		// Built under the inherited namespace with the caller's element name, so the same DTO can
		// be sent under different parameter names.
		SoapObject result = new SoapObject(namespace, name);
		// Wrapper fields are added only when non-null. A fresh DTO therefore yields just the seven
		// primitive-backed properties: companyId, inheritSecurity, rowId, securityLevel,
		// translated, updateIsoProperties and version.
		if (accessCount != null) {
			result.addProperty("accessCount", accessCount);
		}
		if (activeVersion != null) {
			result.addProperty("activeVersion", activeVersion);
		}
		if (additionalComments != null) {
			result.addProperty("additionalComments", additionalComments);
		}
		if (approvalAndOr != null) {
			result.addProperty("approvalAndOr", approvalAndOr);
		}
		if (approved != null) {
			result.addProperty("approved", approved);
		}
		if (approvedDate != null) {
			// The Date object is added as it is; no formatting to text happens in this method.
			result.addProperty("approvedDate", approvedDate);
		}
		if (atualizationId != null) {
			result.addProperty("atualizationId", atualizationId);
		}
		if (backgroundColor != null) {
			result.addProperty("backgroundColor", backgroundColor);
		}
		if (backgroundImage != null) {
			result.addProperty("backgroundImage", backgroundImage);
		}
		if (bannerImage != null) {
			result.addProperty("bannerImage", bannerImage);
		}
		if (cardDescription != null) {
			result.addProperty("cardDescription", cardDescription);
		}
		if (colleagueId != null) {
			result.addProperty("colleagueId", colleagueId);
		}
		if (colleagueName != null) {
			result.addProperty("colleagueName", colleagueName);
		}
		// Added unconditionally, because an int cannot be null; 0 is sent when companyId was never
		// set.
		result.addProperty("companyId", Integer.valueOf(companyId));
		if (crc != null) {
			result.addProperty("crc", crc);
		}
		if (createDate != null) {
			result.addProperty("createDate", createDate);
		}
		if (datasetName != null) {
			result.addProperty("datasetName", datasetName);
		}
		if (deleted != null) {
			result.addProperty("deleted", deleted);
		}
		if (documentDescription != null) {
			result.addProperty("documentDescription", documentDescription);
		}
		if (documentId != null) {
			result.addProperty("documentId", documentId);
		}
		if (documentKeyWord != null) {
			result.addProperty("documentKeyWord", documentKeyWord);
		}
		if (documentPropertyNumber != null) {
			result.addProperty("documentPropertyNumber", documentPropertyNumber);
		}
		if (documentPropertyVersion != null) {
			result.addProperty("documentPropertyVersion", documentPropertyVersion);
		}
		if (documentType != null) {
			result.addProperty("documentType", documentType);
		}
		if (documentTypeId != null) {
			result.addProperty("documentTypeId", documentTypeId);
		}
		if (downloadEnabled != null) {
			result.addProperty("downloadEnabled", downloadEnabled);
		}
		if (draft != null) {
			result.addProperty("draft", draft);
		}
		if (expirationDate != null) {
			result.addProperty("expirationDate", expirationDate);
		}
		if (expires != null) {
			result.addProperty("expires", expires);
		}
		if (externalDocumentId != null) {
			result.addProperty("externalDocumentId", externalDocumentId);
		}
		if (folderId != null) {
			result.addProperty("folderId", folderId);
		}
		if (iconId != null) {
			result.addProperty("iconId", iconId);
		}
		if (imutable != null) {
			result.addProperty("imutable", imutable);
		}
		if (indexed != null) {
			result.addProperty("indexed", indexed);
		}
		// Always added, as Boolean false when the flag was never set.
		result.addProperty("inheritSecurity", Boolean.valueOf(inheritSecurity));
		if (internalVisualizer != null) {
			result.addProperty("internalVisualizer", internalVisualizer);
		}
		if (keyWord != null) {
			result.addProperty("keyWord", keyWord);
		}
		if (languageId != null) {
			result.addProperty("languageId", languageId);
		}
		if (languageIndicator != null) {
			result.addProperty("languageIndicator", languageIndicator);
		}
		if (lastModifiedDate != null) {
			result.addProperty("lastModifiedDate", lastModifiedDate);
		}
		if (lastModifiedTime != null) {
			result.addProperty("lastModifiedTime", lastModifiedTime);
		}
		if (newStructure != null) {
			result.addProperty("newStructure", newStructure);
		}
		if (parentDocumentId != null) {
			result.addProperty("parentDocumentId", parentDocumentId);
		}
		if (phisicalFile != null) {
			result.addProperty("phisicalFile", phisicalFile);
		}
		if (priority != null) {
			result.addProperty("priority", priority);
		}
		if (privateColleagueId != null) {
			result.addProperty("privateColleagueId", privateColleagueId);
		}
		if (privateDocument != null) {
			result.addProperty("privateDocument", privateDocument);
		}
		if (protectedCopy != null) {
			result.addProperty("protectedCopy", protectedCopy);
		}
		if (publisherId != null) {
			result.addProperty("publisherId", publisherId);
		}
		if (relatedFiles != null) {
			result.addProperty("relatedFiles", relatedFiles);
		}
		// Always added; an unset rowId goes out as 0.
		result.addProperty("rowId", Integer.valueOf(rowId));
		if (searchNumber != null) {
			result.addProperty("searchNumber", searchNumber);
		}
		// Always added, like the other int fields, with 0 as the unset value.
		result.addProperty("securityLevel", Integer.valueOf(securityLevel));
		if (tool != null) {
			result.addProperty("tool", tool);
		}
		if (topicId != null) {
			result.addProperty("topicId", topicId);
		}
		// Always added, false when unset.
		result.addProperty("translated", Boolean.valueOf(translated));
		if (UUID != null) {
			result.addProperty("UUID", UUID);
		}
		// Always added, false when unset.
		result.addProperty("updateIsoProperties", Boolean.valueOf(updateIsoProperties));
		if (userNotify != null) {
			result.addProperty("userNotify", userNotify);
		}
		if (validationStartDate != null) {
			result.addProperty("validationStartDate", validationStartDate);
		}
		// Always added; a DTO whose version was never set sends version 0.
		result.addProperty("version", Integer.valueOf(version));
		if (versionDescription != null) {
			result.addProperty("versionDescription", versionDescription);
		}
		if (versionOption != null) {
			result.addProperty("versionOption", versionOption);
		}
		if (visualization != null) {
			result.addProperty("visualization", visualization);
		}
		if (volumeId != null) {
			result.addProperty("volumeId", volumeId);
		}
		// Added last, after volumeId, even though index 44 places it between phisicalFile and
		// priority. The property order here therefore does not follow the numbering used by
		// getProperty.
		if (phisicalFileSize != null) {
			result.addProperty("phisicalFileSize", phisicalFileSize);
		}

		// Each call returns a new SoapObject, so calling it twice gives two separate objects built
		// from the field values at the time of each call.
		return result;
	}

}

package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;
import br.com.welmeren.ecmbox.enums.SecurityEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("serial")
public final class SearchResultDto extends BaseWSObject implements Serializable, KvmSerializable {

	private static final long serialVersionUID = 1L;

	
	private String colleagueId;
	/**
	 * companyId and version are primitives, so they start at 0 and toSoapObject always writes
	 * them. Every other field is an object that stays null until it is set, and toSoapObject
	 * leaves it out of the element while it is null.
	 */
	private int companyId;
	private Long crc;
	private String documentDescription;
	private Integer documentId;
	private String documentType;
	private Integer folderId;
	private String folderName;
	private Integer iconId;
	private String iconPath;
	private Boolean inheritApprovers;
	private Date lastModifiedDate;
	private Integer parentDocumentId;
	private String phisicalFile;
	private Float phisicalFileSize;
	private Boolean privateDocument;
	private String publisherId;
	private String publisherName;
	private Integer searchNumber;
	private Integer topicId;
	private int version;
	
	
	/**
	 * Passes the namespace and element name to BaseWSObject; toSoapObject later reads the
	 * inherited namespace field when it builds the outgoing element.
	 */
	public SearchResultDto() {
		super(
				"http://ws.dm.webdesk.technology.melratro.com/",
				"searchResultDto");
	}
	
	
	public String getColleagueId() {
		return colleagueId;
	}
	public void setColleagueId(String colleagueId) {
		this.colleagueId = colleagueId;
	}


	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}


	public Long getCrc() {
		return crc;
	}
	public void setCrc(Long crc) {
		this.crc = crc;
	}


	public String getDocumentDescription() {
		return documentDescription;
	}
	public void setDocumentDescription(String documentDescription) {
		this.documentDescription = documentDescription;
	}


	public Integer getDocumentId() {
		return documentId;
	}
	public void setDocumentId(Integer documentId) {
		this.documentId = documentId;
	}


	public String getDocumentType() {
		return documentType;
	}
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}


	public Integer getFolderId() {
		return folderId;
	}
	public void setFolderId(Integer folderId) {
		this.folderId = folderId;
	}


	public String getFolderName() {
		return folderName;
	}
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}


	public Integer getIconId() {
		return iconId;
	}
	public void setIconId(Integer iconId) {
		this.iconId = iconId;
	}


	public String getIconPath() {
		return iconPath;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}


	public Boolean getInheritApprovers() {
		return inheritApprovers;
	}
	public void setInheritApprovers(Boolean inheritApprovers) {
		this.inheritApprovers = inheritApprovers;
	}


	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}
	public void setLastModifiedDate(Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}


	public Integer getParentDocumentId() {
		return parentDocumentId;
	}
	public void setParentDocumentId(Integer parentDocumentId) {
		this.parentDocumentId = parentDocumentId;
	}


	public String getPhisicalFile() {
		return phisicalFile;
	}
	public void setPhisicalFile(String phisicalFile) {
		this.phisicalFile = phisicalFile;
	}


	public Float getPhisicalFileSize() {
		return phisicalFileSize;
	}
	public void setPhisicalFileSize(Float phisicalFileSize) {
		this.phisicalFileSize = phisicalFileSize;
	}


	public Boolean getPrivateDocument() {
		return privateDocument;
	}
	public void setPrivateDocument(Boolean privateDocument) {
		this.privateDocument = privateDocument;
	}


	public String getPublisherId() {
		return publisherId;
	}
	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}


	public String getPublisherName() {
		return publisherName;
	}
	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}


	public Integer getSearchNumber() {
		return searchNumber;
	}
	public void setSearchNumber(Integer searchNumber) {
		this.searchNumber = searchNumber;
	}


	public Integer getTopicId() {
		return topicId;
	}
	public void setTopicId(Integer topicId) {
		this.topicId = topicId;
	}


	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
	
	
	
	/**
	 * Must equal the number of cases handled by getProperty, setProperty and getPropertyInfo,
	 * whose indexes run from 0 to 20; adding a field means changing all four together.
	 */
	@Override
	public int getPropertyCount() {
		return 21;
	}
	

	@Override
	public Object getProperty(int index) {
		// An index outside 0 to 20 matches no case, so this null is returned unchanged.
		Object value = null;

		switch (index) {
		
		case 0:
			value = this.colleagueId;
			break;
		case 1:
			// The int is boxed to an Integer here, which agrees with the Integer.class type that
			// getPropertyInfo reports for index 1.
			value = companyId;
			break;

        case 2:
			value = crc;
			break;

        case 3:
			value = documentDescription;
			break;

        case 4:
			value = documentId;
			break;

        case 5:
			value = documentType;
			break;

        case 6:
			value = folderId;
			break;

        case 7:
			value = folderName;
			break;

        case 8:
			value = iconId;
			break;

        case 9:
			value = iconPath;
			break;

        case 10:
			value = inheritApprovers;
			break;

        case 11:
			value = lastModifiedDate;
			break;

        case 12:
			value = parentDocumentId;
			break;

        case 13:
			value = phisicalFile;
			break;

        case 14:
			value = phisicalFileSize;
			break;

        case 15:
			value = privateDocument;
			break;

        case 16:
			value = publisherId;
			break;

        case 17:
			value = publisherName;
			break;

        case 18:
			value = searchNumber;
			break;

        case 19:
			value = topicId;
			break;

        case 20:
			value = version;
			break;

		}
		return value;
	}
	

	@Override
	public void setProperty(int index, Object obj) {
		// Object fields take a direct cast, so obj must already be of the field's type or null. A
		// value of another type, such as a String for documentId, throws ClassCastException, and
		// an unknown index is ignored.
		switch (index) {
		
		case 0:
			colleagueId = (java.lang.String) obj;
			break;
		case 1:
			// companyId goes through toString and parseInt, so it accepts an Integer or numeric
			// text: both 42 and "42" store 42. A null obj throws NullPointerException, and text
			// such as "abc" throws NumberFormatException.
			companyId = Integer.parseInt(obj.toString());
			break;

        case 2:
			crc = (java.lang.Long) obj;
			break;

        case 3:
			documentDescription = (java.lang.String) obj;
			break;

        case 4:
			documentId = (Integer) obj;
			break;

        case 5:
			documentType = (java.lang.String) obj;
			break;

        case 6:
			folderId = (Integer) obj;
			break;

        case 7:
			folderName = (java.lang.String) obj;
			break;

        case 8:
			iconId = (Integer) obj;
			break;

        case 9:
			iconPath = (java.lang.String) obj;
			break;

        case 10:
			inheritApprovers = (java.lang.Boolean) obj;
			break;

        case 11:
			lastModifiedDate = (java.util.Date) obj;
			break;

        case 12:
			parentDocumentId = (Integer) obj;
			break;

        case 13:
			phisicalFile = (java.lang.String) obj;
			break;

        case 14:
			phisicalFileSize = (java.lang.Float) obj;
			break;

        case 15:
			privateDocument = (java.lang.Boolean) obj;
			break;

        case 16:
			publisherId = (java.lang.String) obj;
			break;

        case 17:
			publisherName = (java.lang.String) obj;
			break;

        case 18:
			searchNumber = (Integer) obj;
			break;

        case 19:
			topicId = (Integer) obj;
			break;

        case 20:
			// Converted the same way as companyId at index 1, so an Integer or numeric text both
			// work.
			version = Integer.parseInt(obj.toString());
			break;

		}
	}

	

	/**
	 * Fills only the name and type of the given PropertyInfo and does not read the table argument.
	 * The int fields companyId and version are reported as Integer.class. An index outside 0 to 20
	 * leaves info2 untouched.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable table,
			org.ksoap2.serialization.PropertyInfo info2) {

		switch (index) {
		
		case 0 :
			info2.name = "colleagueId";
			info2.type = String.class;
			break;
		case 1 :
			info2.name = "companyId";
			info2.type = Integer.class;
			break;

        case 2:
			info2.name = "crc";
			info2.type = Long.class;
			break;

        case 3:
			info2.name = "documentDescription";
			info2.type = String.class;
			break;

        case 4:
			info2.name = "documentId";
			info2.type = Integer.class;
			break;

        case 5:
			info2.name = "documentType";
			info2.type = String.class;
			break;

        case 6:
			info2.name = "folderId";
			info2.type = Integer.class;
			break;

        case 7:
			info2.name = "folderName";
			info2.type = String.class;
			break;

        case 8:
			info2.name = "iconId";
			info2.type = Integer.class;
			break;

        case 9:
			info2.name = "iconPath";
			info2.type = String.class;
			break;

        case 10:
			info2.name = "inheritApprovers";
			info2.type = Boolean.class;
			break;

        case 11:
			info2.name = "lastModifiedDate";
			info2.type = Date.class;
			break;

        case 12:
			info2.name = "parentDocumentId";
			info2.type = Integer.class;
			break;

        case 13:
			info2.name = "phisicalFile";
			info2.type = String.class;
			break;

        case 14:
			info2.name = "phisicalFileSize";
			info2.type = Float.class;
			break;

        case 15:
			info2.name = "privateDocument";
			info2.type = Boolean.class;
			break;

        case 16:
			info2.name = "publisherId";
			info2.type = String.class;
			break;

        case 17:
			info2.name = "publisherName";
			info2.type = String.class;
			break;

        case 18:
			info2.name = "searchNumber";
			info2.type = Integer.class;
			break;

        case 19:
			info2.name = "topicId";
			info2.type = Integer.class;
			break;

        case 20:
			info2.name = "version";
			info2.type = Integer.class;
			break;

		}
	}
	

	@Override
	public SoapObject toSoapObject(String name) {
		// Builds a new element named by the caller under this object's namespace, so one DTO can
		// be sent under different element names.
		SoapObject ret = new SoapObject(namespace, name);
		
		// Null fields are skipped, so the element carries only values that were set. The
		// addProperty calls follow the same field order as indexes 0 to 20.
		if (colleagueId != null)
			ret.addProperty("colleagueId", colleagueId);
		// There is no null check because companyId is an int, so an unset company goes out as 0.
		ret.addProperty("companyId", companyId);
		if (crc != null)
			ret.addProperty("crc", crc);
		if (documentDescription != null)
			ret.addProperty("documentDescription", documentDescription);
		if (documentId != null)
			ret.addProperty("documentId", documentId);
		if (documentType != null)
			ret.addProperty("documentType", documentType);
		if (folderId != null)
			ret.addProperty("folderId", folderId);
		if (folderName != null)
			ret.addProperty("folderName", folderName);
		if (iconId != null)
			ret.addProperty("iconId", iconId);
		if (iconPath != null)
			ret.addProperty("iconPath", iconPath);
        if (inheritApprovers != null)
		    ret.addProperty("inheritApprovers", inheritApprovers);
		if (lastModifiedDate != null)
			ret.addProperty("lastModifiedDate", lastModifiedDate);
		if (parentDocumentId != null)
			ret.addProperty("parentDocumentId", parentDocumentId);
		if (phisicalFile != null)
			ret.addProperty("phisicalFile", phisicalFile);
        if (phisicalFileSize != null)
            ret.addProperty("phisicalFileSize", phisicalFileSize);
        if (privateDocument != null)
            ret.addProperty("privateDocument", privateDocument);
        if (publisherId != null)
            ret.addProperty("publisherId", publisherId);
		if (publisherName != null)
			ret.addProperty("publisherName", publisherName);
		if (searchNumber != null)
			ret.addProperty("searchNumber", searchNumber);
		if (topicId != null)
			ret.addProperty("topicId", topicId);
		// version is an int like companyId, so it is always written, as 0 when never set.
		ret.addProperty("version", version);
        
		return ret;
	}
	

	@Override
	public void fromSoapObject(SoapObject soapObject) {
		
		// Walks the incoming element's children by position. Each pass reads the child's name into
		// a fresh PropertyInfo and reads its value separately.
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			org.ksoap2.serialization.PropertyInfo pi = new org.ksoap2.serialization.PropertyInfo();
			soapObject.getPropertyInfo(i, pi);
			String propertyName = pi.name;
			Object value = soapObject.getProperty(i);
			// Nested SoapObject children are skipped, so only simple values are copied. Names that
			// match no field are ignored, and when a name appears twice the later value wins.
			if (!(value instanceof SoapObject)) {
			
				if ("colleagueId".equals(propertyName)) 
				{
					setColleagueId(value.toString());
				}
				if ("companyId".equals(propertyName)) 
				{
					// Numeric fields are parsed from the value's text, so non-numeric text for an
					// Integer, Long or Float field throws NumberFormatException out of this
					// method. Fields handled before the failure keep their new values.
					setCompanyId(Integer.valueOf(value.toString()));
				}
                if ("crc".equals(propertyName)) 
                {
                    setCrc(Long.valueOf(value.toString()));
                }
                if ("documentDescription".equals(propertyName)) 
                {
                    setDocumentDescription(value.toString());
                }
                if ("documentId".equals(propertyName)) 
                {
                    setDocumentId(Integer.valueOf(value.toString()));
                }
                if ("documentType".equals(propertyName)) 
                {
                    setDocumentType(value.toString());
                }
                if ("folderId".equals(propertyName)) 
                {
                    setFolderId(Integer.valueOf(value.toString()));
                }
                if ("folderName".equals(propertyName)) 
                {
                    setFolderName(value.toString());
                }
                if ("iconId".equals(propertyName)) 
                {
                    setIconId(Integer.valueOf(value.toString()));
                }
                if ("iconPath".equals(propertyName)) 
                {
                    setIconPath(value.toString());
                }
                if ("inheritApprovers".equals(propertyName)) 
                {
                    // Boolean.valueOf yields true only for the text "true" in any letter case; any
                    // other text gives false.
                    setInheritApprovers(Boolean.valueOf(value.toString()));
                }
                if ("lastModifiedDate".equals(propertyName)) 
                {
                    // The date arrives as text and is turned into a Date by convertDate, which
                    // comes from the base class.
                    setLastModifiedDate(convertDate(value.toString()));
                }
                if ("parentDocumentId".equals(propertyName)) 
                {
                    setParentDocumentId(Integer.valueOf(value.toString()));
                }
                if ("phisicalFile".equals(propertyName))
                {
					setPhisicalFile(value.toString());
                }
                if ("phisicalFileSize".equals(propertyName)) 
                {
                    setPhisicalFileSize(Float.valueOf(value.toString()));
                }
                if ("privateDocument".equals(propertyName)) 
                {
                    setPrivateDocument(Boolean.valueOf(value.toString()));
                }
                if ("publisherId".equals(propertyName)) 
                {
                    setPublisherId(value.toString());
                }
                if ("publisherName".equals(propertyName))
                {
					setPublisherName(value.toString());
                }
				if ("searchNumber".equals(propertyName)) 
				{
					setSearchNumber(Integer.valueOf(value.toString()));
				}
                if ("topicId".equals(propertyName)) 
                {
                    setTopicId(Integer.valueOf(value.toString()));
                }
                if ("version".equals(propertyName)) 
                {
                    setVersion(Integer.valueOf(value.toString()));
                }
							
			}
		}
		
	}
	
	/**
	 * Converts each element in order into a new array of the same length. A null array gives null,
	 * and an empty array gives an empty array. A null element inside the array throws
	 * NullPointerException from the single-element overload.
	 */
	public static DocumentDto[] toDocumentDto(SearchResultDto[] searchDtoArray)
	{
		DocumentDto[] dtoArray = null;

		if (searchDtoArray != null)
		{
			dtoArray = new DocumentDto[searchDtoArray.length];
			for (int i = 0; i < searchDtoArray.length; i++)
			{
				dtoArray[i] = SearchResultDto.toDocumentDto(searchDtoArray[i]);
			}
		}
		
		return dtoArray;
	}

	/**
	 * Reads the fields directly rather than through the getters. folderId, folderName, iconPath,
	 * inheritApprovers, publisherName and searchNumber are not carried over to the DocumentDto.
	 */
	public static DocumentDto toDocumentDto(SearchResultDto searchDto)
	{
		DocumentDto docDto = new DocumentDto();
		
		docDto.setColleagueId(searchDto.colleagueId);
		docDto.setCompanyId(searchDto.companyId);
		docDto.setCrc(searchDto.crc);
		docDto.setDocumentDescription(searchDto.documentDescription);
		docDto.setDocumentId(searchDto.documentId);
		docDto.setDocumentType(searchDto.documentType);
		docDto.setIconId(searchDto.iconId);
		docDto.setLastModifiedDate(searchDto.lastModifiedDate);
		docDto.setParentDocumentId(searchDto.parentDocumentId);
		docDto.setPrivateDocument(searchDto.privateDocument);
		docDto.setPublisherId(searchDto.publisherId);
		docDto.setTopicId(searchDto.topicId);
		docDto.setVersion(searchDto.version);
		docDto.setPhisicalFile(searchDto.phisicalFile);
		docDto.setPhisicalFileSize(searchDto.phisicalFileSize);
        // Each converted document gets the ordinal of SECURITY_READ as its security level,
        // whatever the search result contains.
        docDto.setSecurityLevel(SecurityEnum.SECURITY_READ.ordinal());
		
		return docDto;
	}
}

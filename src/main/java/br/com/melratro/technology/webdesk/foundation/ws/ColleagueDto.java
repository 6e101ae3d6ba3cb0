/*
 * Carries one colleague record between Java code and a SOAP web service built with ksoap2.
 * Thirty-four fields can be reached three ways: plain getters and setters; index-based access,
 * where indexes 0 to 33 follow one fixed order shared by getProperty, setProperty and
 * getPropertyInfo; and the name-based pair toSoapObject and fromSoapObject. toSoapObject writes a
 * SoapObject and leaves out wrapper fields that are null, while fromSoapObject reads
 * primitive-valued properties by element name and turns their text back into each field's type.
 * The index order, the count from getPropertyCount and the element names must all stay in step.
 */
package br.com.melratro.technology.webdesk.foundation.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Extends BaseWSObject; toSoapObject reads the inherited namespace field, and the two SOAP
 * conversion methods override methods of that base.
 */
public final class ColleagueDto extends BaseWSObject {

    /**
     * Version tag for Java serialization of this object; change it only when previously serialized
     * instances must be rejected as incompatible.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Wrapper-typed fields like this one start as null, and null means unset: toSoapObject omits
     * the element rather than sending a value, and getProperty returns null for it.
     */
    private Boolean active;
    private Boolean adminUser;
    private Integer area1Id;
    private Integer area2Id;
    private Integer area3Id;
    private Integer area4Id;
    private Integer area5Id;
    private String colleagueId;
    private String colleagueName;
    private String colleaguebackground;
    private String currentProject;
    private String defaultLanguage;
    private String dialectId;
    private String ecmVersion;
    private Boolean emailHtml;
    private String especializationArea;
    private String extensionNr;
    private Boolean gedUser;
    private String groupId;
    private Boolean guestUser;
    private String homePage;
    private String login;
    private String mail;
    private Float maxPrivateSize;
    private Integer menuConfig;
    private Boolean newsPublisher;
    private Boolean nominalUser;
    private String passwd;
    private String photoPath;
    private String sessionId;
    private Float usedSpace;
    private String volumeId;
    /**
     * companyId and rowId are primitives, so they default to 0 and toSoapObject always sends them;
     * when fromSoapObject finds no element for them, the 0 or the earlier value stays.
     */
    private int companyId;
    private int rowId;

	/**
	 * Passes a namespace URI and the type name colleagueDto to the base constructor; no fields are
	 * set here, so every wrapper field starts null and both int fields start at 0.
	 */
	public ColleagueDto() {
		super("http://ws.foundation.webdesk.technology.melratro.com/", "colleagueDto");
		
	}

	public Boolean getActive() {
		return active;
	}

	/**
	 * Setters store the argument with no checks; fromSoapObject writes every field through these
	 * setters, while setProperty assigns the fields directly.
	 */
	public void setActive(Boolean active) {
		this.active = active;
	}

	public Boolean getAdminUser() {
		return adminUser;
	}

	public void setAdminUser(Boolean adminUser) {
		this.adminUser = adminUser;
	}

	public Integer getArea1Id() {
		return area1Id;
	}

	public void setArea1Id(Integer area1Id) {
		this.area1Id = area1Id;
	}

	public Integer getArea2Id() {
		return area2Id;
	}

	public void setArea2Id(Integer area2Id) {
		this.area2Id = area2Id;
	}

	public Integer getArea3Id() {
		return area3Id;
	}

	public void setArea3Id(Integer area3Id) {
		this.area3Id = area3Id;
	}

	public Integer getArea4Id() {
		return area4Id;
	}

	public void setArea4Id(Integer area4Id) {
		this.area4Id = area4Id;
	}

	public Integer getArea5Id() {
		return area5Id;
	}

	public void setArea5Id(Integer area5Id) {
		this.area5Id = area5Id;
	}

	public String getColleagueId() {
		return colleagueId;
	}

	public void setColleagueId(String colleagueId) {
		this.colleagueId = colleagueId;
	}

	public String getColleagueName() {
		return colleagueName;
	}

	public void setColleagueName(String colleagueName) {
		this.colleagueName = colleagueName;
	}

	public String getColleaguebackground() {
		return colleaguebackground;
	}

	public void setColleaguebackground(String colleaguebackground) {
		this.colleaguebackground = colleaguebackground;
	}

	/**
	 * Returns a primitive, so 0 can mean either never set or a real zero.
	 */
	public int getCompanyId() {
		return companyId;
	}

	/**
	 * Takes an int, so the Integer that fromSoapObject builds with Integer.valueOf is unboxed on
	 * the way in.
	 */
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getCurrentProject() {
		return currentProject;
	}

	public void setCurrentProject(String currentProject) {
		this.currentProject = currentProject;
	}

	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public void setDefaultLanguage(String defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	public String getDialectId() {
		return dialectId;
	}

	public void setDialectId(String dialectId) {
		this.dialectId = dialectId;
	}

	public String getEcmVersion() {
		return ecmVersion;
	}

	public void setEcmVersion(String ecmVersion) {
		this.ecmVersion = ecmVersion;
	}

	public Boolean getEmailHtml() {
		return emailHtml;
	}

	public void setEmailHtml(Boolean emailHtml) {
		this.emailHtml = emailHtml;
	}

	public String getEspecializationArea() {
		return especializationArea;
	}

	public void setEspecializationArea(String especializationArea) {
		this.especializationArea = especializationArea;
	}

	public String getExtensionNr() {
		return extensionNr;
	}

	public void setExtensionNr(String extensionNr) {
		this.extensionNr = extensionNr;
	}

	public Boolean getGedUser() {
		return gedUser;
	}

	public void setGedUser(Boolean gedUser) {
		this.gedUser = gedUser;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public Boolean getGuestUser() {
		return guestUser;
	}

	public void setGuestUser(Boolean guestUser) {
		this.guestUser = guestUser;
	}

	public String getHomePage() {
		return homePage;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public Float getMaxPrivateSize() {
		return maxPrivateSize;
	}

	public void setMaxPrivateSize(Float maxPrivateSize) {
		this.maxPrivateSize = maxPrivateSize;
	}

	public Integer getMenuConfig() {
		return menuConfig;
	}

	public void setMenuConfig(Integer menuConfig) {
		this.menuConfig = menuConfig;
	}

	public Boolean getNewsPublisher() {
		return newsPublisher;
	}

	public void setNewsPublisher(Boolean newsPublisher) {
		this.newsPublisher = newsPublisher;
	}

	public Boolean getNominalUser() {
		return nominalUser;
	}

	public void setNominalUser(Boolean nominalUser) {
		this.nominalUser = nominalUser;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * Like getCompanyId, a 0 here cannot be told apart from an unset value.
	 */
	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Float getUsedSpace() {
		return usedSpace;
	}

	public void setUsedSpace(Float usedSpace) {
		this.usedSpace = usedSpace;
	}

	public String getVolumeId() {
		return volumeId;
	}

	public void setVolumeId(String volumeId) {
		this.volumeId = volumeId;
	}

	/**
	 * Must equal the number of cases in getProperty, setProperty and getPropertyInfo, which cover
	 * indexes 0 through 33; adding a field means raising this and adding a case at the same index
	 * in all three switches.
	 */
	public int getPropertyCount() {
		return 34;
	}
	
	/**
	 * Maps an index to its field using the shared order, which puts companyId at 10 and rowId at
	 * 30 rather than in declaration order. Indexes outside 0 to 33 return null, the same result as
	 * an unset wrapper field.
	 */
	public Object getProperty(int index) {
        switch (index) {
            case 0: return active;
            case 1: return adminUser;
            case 2: return area1Id;
            case 3: return area2Id;
            case 4: return area3Id;
            case 5: return area4Id;
            case 6: return area5Id;
            case 7: return colleagueId;
            case 8: return colleagueName;
            case 9: return colleaguebackground;
            // companyId is an int, so it is returned boxed as an Integer.
            case 10: return companyId;
            case 11: return currentProject;
            case 12: return defaultLanguage;
            case 13: return dialectId;
            case 14: return ecmVersion;
            case 15: return emailHtml;
            case 16: return especializationArea;
            case 17: return extensionNr;
            case 18: return gedUser;
            case 19: return groupId;
            case 20: return guestUser;
            case 21: return homePage;
            case 22: return login;
            case 23: return mail;
            case 24: return maxPrivateSize;
            case 25: return menuConfig;
            case 26: return newsPublisher;
            case 27: return nominalUser;
            case 28: return passwd;
            case 29: return photoPath;
            case 30: return rowId;
            case 31: return sessionId;
            case 32: return usedSpace;
            case 33: return volumeId;
        }
        return null;
    }
	
	 
    /**
     * Stores a value by index. Wrapper fields take the value by cast, so null clears the field and
     * a value of another type throws ClassCastException; for example an Integer passed at index 24
     * fails because maxPrivateSize expects a Float. Indexes outside 0 to 33 are ignored.
     */
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0: active = (Boolean) value; break;
            case 1: adminUser = (Boolean) value; break;
            case 2: area1Id = (Integer) value; break;
            case 3: area2Id = (Integer) value; break;
            case 4: area3Id = (Integer) value; break;
            case 5: area4Id = (Integer) value; break;
            case 6: area5Id = (Integer) value; break;
            case 7: colleagueId = (String) value; break;
            case 8: colleagueName = (String) value; break;
            case 9: colleaguebackground = (String) value; break;
            // companyId goes through toString and parseInt, so both the Integer 42 and the String
            // "42" store 42; a null value throws NullPointerException and non-numeric text throws
            // NumberFormatException.
            case 10: companyId = Integer.parseInt(value.toString()); break;
            case 11: currentProject =  (String) value; break;
            case 12: defaultLanguage = (String) value; break;
            case 13: dialectId = (String) value; break;
            case 14: ecmVersion = (String) value; break;
            case 15: emailHtml = (Boolean) value; break;
            case 16: especializationArea = (String) value; break;
            case 17: extensionNr = (String) value; break;
            case 18: gedUser = (Boolean) value; break;
            case 19: groupId = (String) value; break;
            case 20: guestUser = (Boolean) value; break;
            case 21: homePage = (String) value; break;
            case 22: login = (String) value; break;
            case 23: mail = (String) value; break;
            case 24: maxPrivateSize = (Float) value; break;
            case 25: menuConfig = (Integer) value; break;
            case 26: newsPublisher = (Boolean) value; break;
            case 27: nominalUser = (Boolean) value; break;
            case 28: passwd = (String) value; break;
            case 29: photoPath = (String) value; break;
            // Same conversion as companyId, with the same outcome for null and non-numeric input.
            case 30: rowId = Integer.parseInt(value.toString()); break;
            case 31: sessionId = (String) value; break;
            case 32: usedSpace = (Float) value; break;
            case 33: volumeId = (String) value; break;
        }
    }
    
    /**
     * Fills in the element name and Java type for an index, using the same order as getProperty;
     * the table argument is not read, and an index outside 0 to 33 leaves info as it was.
     */
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "active";
			info.type = Boolean.class;
			break;
		case 1:
			info.name = "adminUser";
			info.type = Boolean.class;
			break;
		case 2:
			info.name = "area1Id";
			info.type = Integer.class;
			break;
		case 3:
			info.name = "area2Id";
			info.type = Integer.class;
			break;
		case 4:
			info.name = "area3Id";
			info.type = Integer.class;
			break;
		case 5:
			info.name = "area4Id";
			info.type = Integer.class;
			break;
		case 6:
			info.name = "area5Id";
			info.type = Integer.class;
			break;
		case 7:
			info.name = "colleagueId";
			info.type = String.class;
			break;
		case 8:
			info.name = "colleagueName";
			info.type = String.class;
			break;
		case 9:
			info.name = "colleaguebackground";
			info.type = String.class;
			break;
		// Reported as Integer.class even though the field is a primitive int, which matches the
		// boxed value getProperty returns at this index.
		case 10:
			info.name = "companyId";
			info.type = Integer.class;
			break;
		case 11:
			info.name = "currentProject";
			info.type = String.class;
			break;
		case 12:
			info.name = "defaultLanguage";
			info.type = String.class;
			break;
		case 13:
			info.name = "dialectId";
			info.type = String.class;
			break;
		case 14:
			info.name = "ecmVersion";
			info.type = String.class;
			break;
		case 15:
			info.name = "emailHtml";
			info.type = Boolean.class;
			break;
		case 16:
			info.name = "especializationArea";
			info.type = String.class;
			break;
		case 17:
			info.name = "extensionNr";
			info.type = String.class;
			break;
		case 18:
			info.name = "gedUser";
			info.type = Boolean.class;
			break;
		case 19:
			info.name = "groupId";
			info.type = String.class;
			break;
		case 20:
			info.name = "guestUser";
			info.type = Boolean.class;
			break;
		case 21:
			info.name = "homePage";
			info.type = String.class;
			break;
		case 22:
			info.name = "login";
			info.type = String.class;
			break;
		case 23:
			info.name = "mail";
			info.type = String.class;
			break;
		case 24:
			info.name = "maxPrivateSize";
			info.type = Float.class;
			break;
		case 25:
			info.name = "menuConfig";
			info.type = Integer.class;
			break;
		case 26:
			info.name = "newsPublisher";
			info.type = Boolean.class;
			break;
		case 27:
			info.name = "nominalUser";
			info.type = Boolean.class;
			break;
		case 28:
			info.name = "passwd";
			info.type = String.class;
			break;
		case 29:
			info.name = "photoPath";
			info.type = String.class;
			break;
		// As with companyId, the int field is described by its boxed type.
		case 30:
			info.name = "rowId";
			info.type = Integer.class;
			break;
		case 31:
			info.name = "sessionId";
			info.type = String.class;
			break;
		case 32:
			info.name = "usedSpace";
			info.type = Float.class;
			break;
		case 33:
			info.name = "volumeId";
			info.type = String.class;
			break;
		}
        
    }

    /**
     * Builds a SoapObject in the inherited namespace under the caller's name and adds one property
     * per field, in the same order as the index table. Null wrapper fields are skipped, so the
     * element is absent rather than empty; a fresh ColleagueDto with only login set yields
     * companyId 0, login and rowId 0.
     */
    @Override
    public SoapObject toSoapObject(String name) {
        SoapObject soapObject = new SoapObject(this.namespace, name);

        // Each guarded add follows the same pattern: null means unset and produces no element.
        if (this.active != null) {
            soapObject.addProperty("active", this.active);
        }

        if (this.adminUser != null) {
            soapObject.addProperty("adminUser", this.adminUser);
        }

        if (this.area1Id != null) {
            soapObject.addProperty("area1Id", this.area1Id);
        }

        if (this.area2Id != null) {
            soapObject.addProperty("area2Id", this.area2Id);
        }

        if (this.area3Id != null) {
            soapObject.addProperty("area3Id", this.area3Id);
        }

        if (this.area4Id != null) {
            soapObject.addProperty("area4Id", this.area4Id);
        }

        if (this.area5Id != null) {
            soapObject.addProperty("area5Id", this.area5Id);
        }

        if (this.colleagueId != null) {
            soapObject.addProperty("colleagueId", this.colleagueId);
        }

        if (this.colleagueName != null) {
            soapObject.addProperty("colleagueName", this.colleagueName);
        }

        if (this.colleaguebackground != null) {
            soapObject.addProperty("colleaguebackground", this.colleaguebackground);
        }
        
        // No null check is possible on an int, so companyId is always sent, as 0 when it was never
        // set.
        soapObject.addProperty("companyId", this.companyId);

        if (this.currentProject != null) {
            soapObject.addProperty("currentProject", this.currentProject);
        }

        if (this.defaultLanguage != null) {
            soapObject.addProperty("defaultLanguage", this.defaultLanguage);
        }

        if (this.dialectId != null) {
            soapObject.addProperty("dialectId", this.dialectId);
        }

        if (this.ecmVersion != null) {
            soapObject.addProperty("ecmVersion", this.ecmVersion);
        }

        if (this.emailHtml != null) {
            soapObject.addProperty("emailHtml", this.emailHtml);
        }

        if (this.especializationArea != null) {
            soapObject.addProperty("especializationArea", this.especializationArea);
        }

        if (this.extensionNr != null) {
            soapObject.addProperty("extensionNr", this.extensionNr);
        }

        if (this.gedUser != null) {
            soapObject.addProperty("gedUser", this.gedUser);
        }

        if (this.groupId != null) {
            soapObject.addProperty("groupId", this.groupId);
        }

        if (this.guestUser != null) {
            soapObject.addProperty("guestUser", this.guestUser);
        }

        if (this.homePage != null) {
            soapObject.addProperty("homePage", this.homePage);
        }

        if (this.login != null) {
            soapObject.addProperty("login", this.login);
        }

        if (this.mail != null) {
            soapObject.addProperty("mail", this.mail);
        }

        if (this.maxPrivateSize != null) {
            soapObject.addProperty("maxPrivateSize", this.maxPrivateSize);
        }

        if (this.menuConfig != null) {
            soapObject.addProperty("menuConfig", this.menuConfig);
        }

        if (this.newsPublisher != null) {
            soapObject.addProperty("newsPublisher", this.newsPublisher);
        }

        if (this.nominalUser != null) {
            soapObject.addProperty("nominalUser", this.nominalUser);
        }

        if (this.passwd != null) {
            soapObject.addProperty("passwd", this.passwd);
        }

        if (this.photoPath != null) {
            soapObject.addProperty("photoPath", this.photoPath);
        }
        
        // rowId is always sent for the same reason as companyId.
        soapObject.addProperty("rowId", this.rowId);

        if (this.sessionId != null) {
            soapObject.addProperty("sessionId", this.sessionId);
        }

        if (this.usedSpace != null) {
            soapObject.addProperty("usedSpace", this.usedSpace);
        }

        if (this.volumeId != null) {
            soapObject.addProperty("volumeId", this.volumeId);
        }
        // A new SoapObject is built on each call, and the values it holds are immutable, so
        // editing it leaves this object's fields unchanged.
        return soapObject;
    }

    /**
     * Copies values from a received SoapObject into this instance, matching properties by name, so
     * their order does not matter and unknown names are ignored. Fields with no matching property
     * keep their current values, so calling it on a reused instance mixes old and new data.
     */
    @Override
    public void fromSoapObject(SoapObject soapObject) {
        // Walks every property by position; getPropertyInfo supplies the name for position i and
        // getProperty the value.
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            soapObject.getPropertyInfo(i, pi);
            String name = pi.getName();
            // A null value passes the instanceof check below as not a SoapObject, so for a
            // recognized name the toString call throws NullPointerException.
            Object value = soapObject.getProperty(i);

            // Nested SoapObject values are skipped, so a complex child element never reaches the
            // text conversions below and its field stays unchanged.
            if (!(value instanceof SoapObject)) {

                // Booleans are parsed from the value's text with Boolean.valueOf, which gives true
                // only for "true" in any letter case; "1" or "yes" become false.
                if ("active".equals(name)) {
                    this.setActive(Boolean.valueOf(value.toString()));
                }

                if ("adminUser".equals(name)) {
                    this.setAdminUser(Boolean.valueOf(value.toString()));
                }

                // Integer.valueOf throws NumberFormatException for text like "" or "3.0"; the
                // exception leaves the loop, so fields set from earlier properties stay updated
                // and later properties are never read.
                if ("area1Id".equals(name)) {
                    this.setArea1Id(Integer.valueOf(value.toString()));
                }

                if ("area2Id".equals(name)) {
                    this.setArea2Id(Integer.valueOf(value.toString()));
                }

                if ("area3Id".equals(name)) {
                    this.setArea3Id(Integer.valueOf(value.toString()));
                }

                if ("area4Id".equals(name)) {
                    this.setArea4Id(Integer.valueOf(value.toString()));
                }

                if ("area5Id".equals(name)) {
                    this.setArea5Id(Integer.valueOf(value.toString()));
                }

                // String.valueOf of a String returns the same text, so this stores the value's
                // text form unchanged.
                if ("colleagueId".equals(name)) {
                    this.setColleagueId(String.valueOf(value.toString()));
                }

                if ("colleagueName".equals(name)) {
                    this.setColleagueName(String.valueOf(value.toString()));
                }

                if ("colleaguebackground".equals(name)) {
                    this.setColleaguebackground(String.valueOf(value.toString()));
                }

                // Integer.valueOf gives an Integer that setCompanyId unboxes; the text "42" stores
                // 42.
                if ("companyId".equals(name)) {
                    this.setCompanyId(Integer.valueOf(value.toString()));
                }

                if ("currentProject".equals(name)) {
                    this.setCurrentProject(String.valueOf(value.toString()));
                }

                if ("defaultLanguage".equals(name)) {
                    this.setDefaultLanguage(String.valueOf(value.toString()));
                }

                if ("dialectId".equals(name)) {
                    this.setDialectId(String.valueOf(value.toString()));
                }

                // Uses toString directly, which gives the same text as the String.valueOf form
                // used for the other string fields.
                if ("ecmVersion".equals(name)) {
                    this.setEcmVersion(value.toString());
                }

                if ("emailHtml".equals(name)) {
                    this.setEmailHtml(Boolean.valueOf(value.toString()));
                }

                if ("especializationArea".equals(name)) {
                    this.setEspecializationArea(String.valueOf(value.toString()));
                }

                if ("extensionNr".equals(name)) {
                    this.setExtensionNr(String.valueOf(value.toString()));
                }

                if ("gedUser".equals(name)) {
                    this.setGedUser(Boolean.valueOf(value.toString()));
                }

                if ("groupId".equals(name)) {
                    this.setGroupId(String.valueOf(value.toString()));
                }

                if ("guestUser".equals(name)) {
                    this.setGuestUser(Boolean.valueOf(value.toString()));
                }

                if ("homePage".equals(name)) {
                    this.setHomePage(String.valueOf(value.toString()));
                }

                if ("login".equals(name)) {
                    this.setLogin(String.valueOf(value.toString()));
                }

                if ("mail".equals(name)) {
                    this.setMail(String.valueOf(value.toString()));
                }

                // Float.valueOf parses decimal text, so "12.5" stores 12.5f; non-numeric text
                // throws NumberFormatException.
                if ("maxPrivateSize".equals(name)) {
                    this.setMaxPrivateSize(Float.valueOf(value.toString()));
                }

                if ("menuConfig".equals(name)) {
                    this.setMenuConfig(Integer.valueOf(value.toString()));
                }

                if ("newsPublisher".equals(name)) {
                    this.setNewsPublisher(Boolean.valueOf(value.toString()));
                }

                if ("nominalUser".equals(name)) {
                    this.setNominalUser(Boolean.valueOf(value.toString()));
                }

                if ("passwd".equals(name)) {
                    this.setPasswd(String.valueOf(value.toString()));
                }

                if ("photoPath".equals(name)) {
                    this.setPhotoPath(String.valueOf(value.toString()));
                }

                // Parsed like companyId and unboxed into the int field.
                if ("rowId".equals(name)) {
                    this.setRowId(Integer.valueOf(value.toString()));
                }

                if ("sessionId".equals(name)) {
                    this.setSessionId(String.valueOf(value.toString()));
                }

                if ("usedSpace".equals(name)) {
                    this.setUsedSpace(Float.valueOf(value.toString()));
                }

                // Names are checked with separate ifs rather than else-if, so each property is
                // compared against every name; since the names are distinct, at most one setter
                // runs per property.
                if ("volumeId".equals(name)) {
                    this.setVolumeId(String.valueOf(value.toString()));
                }
            }

        }
    }
}

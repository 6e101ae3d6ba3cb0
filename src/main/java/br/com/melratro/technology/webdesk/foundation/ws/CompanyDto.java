/*
 * Holds the settings of one company and converts them to and from the ksoap2 SoapObject form.
 * toSoapObject builds a SoapObject in the DTO's namespace; it writes each object field only when
 * it is non-null and always writes the two boolean flags. fromSoapObject walks the properties of a
 * received SoapObject, matches each one by name and parses its text into the field's type through
 * the setters. Both methods spell out the same property names as string literals, so a wire name
 * changed in one must be changed in the other.
 */
package br.com.melratro.technology.webdesk.foundation.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class CompanyDto extends BaseWSObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Numeric fields are Integer rather than int so that an unset value can be left out of the
	 * outgoing SoapObject; the two boolean fields have no such unset state.
	 */
	private Integer companyId;
	private String cnpj;
	private String description;
	private String urlAccessName;
	private String corpName;
	private String serverName;
	private Integer serverPort;
	private String phisicalPath;
	private String userAdmId;
	private String userAdmPass;
	private boolean loginNT;
	private String domain;
	private String ipInterval;
	private String authServerName;
	private String webdeskServer;
	private Integer webPort;
	private boolean databaseStorageEnabled;
	
	public CompanyDto() {
		// The namespace and the type name go to BaseWSObject, and toSoapObject reads the namespace
		// back through the inherited namespace field.
		super("http://ws.foundation.webdesk.technology.melratro.com/", "companyDto");
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrlAccessName() {
		return urlAccessName;
	}

	public void setUrlAccessName(String urlAccessName) {
		this.urlAccessName = urlAccessName;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public Integer getServerPort() {
		return serverPort;
	}

	public void setServerPort(Integer serverPort) {
		this.serverPort = serverPort;
	}

	public String getPhisicalPath() {
		return phisicalPath;
	}

	public void setPhisicalPath(String phisicalPath) {
		this.phisicalPath = phisicalPath;
	}

	public String getUserAdmId() {
		return userAdmId;
	}

	public void setUserAdmId(String userAdmId) {
		this.userAdmId = userAdmId;
	}

	public String getUserAdmPass() {
		return userAdmPass;
	}

	public void setUserAdmPass(String userAdmPass) {
		this.userAdmPass = userAdmPass;
	}

	public boolean isLoginNT() {
		return loginNT;
	}

	public void setLoginNT(boolean loginNT) {
		this.loginNT = loginNT;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getIpInterval() {
		return ipInterval;
	}
	
	public void setIpInterval(String ipInterval) {
		this.ipInterval = ipInterval;
	}

	public String getAuthServerName() {
		return authServerName;
	}

	public void setAuthServerName(String authServerName) {
		this.authServerName = authServerName;
	}

	public String getWebdeskServer() {
		return webdeskServer;
	}

	public void setWebdeskServer(String webdeskServer) {
		this.webdeskServer = webdeskServer;
	}
	
	public Integer getWebPort() {
		return webPort;
	}
	
	public void setWebPort(Integer webPort) {
		this.webPort = webPort;
	}
	
	public boolean isDatabaseStorageEnabled() {
		return databaseStorageEnabled;
	}
	
	public void setDatabaseStorageEnabled(boolean databaseStorageEnabled) {
		this.databaseStorageEnabled = databaseStorageEnabled;
	}

	@Override
	public SoapObject toSoapObject(String soapObjectTitle) {
		// The element name comes from the caller, so the same DTO can be wrapped under whatever
		// name the calling operation expects.
		SoapObject ret = new SoapObject(this.namespace, soapObjectTitle);

		// Null fields are skipped entirely, so the receiver sees them as absent rather than empty;
		// a companyId of 0 is still sent, because only null is skipped.
		if (companyId != null)
			ret.addProperty("companyId", companyId);

		if (cnpj != null)
			ret.addProperty("cnpj", cnpj);

		if (description != null)
			ret.addProperty("description", description);

		if (urlAccessName != null)
			ret.addProperty("urlAccessName", urlAccessName);

		if (corpName != null)
			ret.addProperty("corpName", corpName);

		if (serverName != null)
			ret.addProperty("serverName", serverName);

		if (serverPort != null)
			ret.addProperty("serverPort", serverPort);

		if (phisicalPath != null)
			ret.addProperty("phisicalPath", phisicalPath);

		if (userAdmId != null)
			ret.addProperty("userAdmId", userAdmId);

		if (userAdmPass != null)
			ret.addProperty("userAdmPass", userAdmPass);

		// loginNT is a primitive and is always sent, so a flag that was never set goes out as
		// false.
		ret.addProperty("loginNT", loginNT);

		if (domain != null)
			ret.addProperty("domain", domain);

		if (ipInterval != null)
			ret.addProperty("ipInterval", ipInterval);
	
		if (authServerName != null)
			ret.addProperty("authServerName", authServerName);

		if (webdeskServer != null)
			ret.addProperty("webdeskServer", webdeskServer);

		if (webPort != null)
			ret.addProperty("webPort", webPort);
		
		// Like loginNT, this flag is always written, even when it was never set.
		ret.addProperty("databaseStorageEnabled", databaseStorageEnabled);
		
		return ret;
	}

	@Override
	public void fromSoapObject(SoapObject soapObject) {
		// Properties are visited in index order and matched by name. Unknown names are ignored,
		// fields with no matching property keep their current values, and if a name repeats, the
		// last value wins.
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			// getProperty(i) gives only the value, so a PropertyInfo is filled by getPropertyInfo
			// to learn the name at index i.
			PropertyInfo pi = new PropertyInfo();
			soapObject.getPropertyInfo(i, pi);
			String soapObjectName = pi.name;
			Object soapObjectValue = soapObject.getProperty(i);

			// Numbers are parsed from the value's text, so "8080" becomes 8080. Text that is not a
			// decimal integer makes Integer.valueOf throw NumberFormatException, which ends the
			// loop with the earlier fields already set.
			if ("companyId".equals(soapObjectName))
				setCompanyId(Integer.valueOf(soapObjectValue.toString()));

			if ("cnpj".equals(soapObjectName))
				setCnpj(soapObjectValue.toString());

			if ("description".equals(soapObjectName))
				setDescription(soapObjectValue.toString());

			if ("urlAccessName".equals(soapObjectName))
				setUrlAccessName(soapObjectValue.toString());

			if ("corpName".equals(soapObjectName))
				setCorpName(soapObjectValue.toString());

			if ("serverName".equals(soapObjectName))
				setServerName(soapObjectValue.toString());

			if ("serverPort".equals(soapObjectName))
				setServerPort(Integer.valueOf(soapObjectValue.toString()));

			if ("phisicalPath".equals(soapObjectName))
				setPhisicalPath(soapObjectValue.toString());

			if ("userAdmId".equals(soapObjectName))
				setUserAdmId(soapObjectValue.toString());

			if ("userAdmPass".equals(soapObjectName))
				setUserAdmPass(soapObjectValue.toString());

			// Boolean.valueOf returns true only for "true" in any letter case, so "1" or "yes"
			// becomes false.
			if ("loginNT".equals(soapObjectName))
				setLoginNT(Boolean.valueOf(soapObjectValue.toString()));

			if ("domain".equals(soapObjectName))
				setDomain(soapObjectValue.toString());

			if ("ipInterval".equals(soapObjectName))
				setIpInterval(soapObjectValue.toString());

			if ("authServerName".equals(soapObjectName))
				setAuthServerName(soapObjectValue.toString());

			if ("webdeskServer".equals(soapObjectName))
				setWebdeskServer(soapObjectValue.toString());

			if ("webPort".equals(soapObjectName))
				setWebPort(Integer.valueOf(soapObjectValue.toString()));
			
			if ("databaseStorageEnabled".equals(soapObjectName))
				setDatabaseStorageEnabled(Boolean.valueOf(soapObjectValue.toString()));

		}
	}
}

/*
 * Holds the logged-in session's values (company, server, user credentials, colleague, admin flag,
 * language) in static fields, so every part of the app reads and writes one shared copy for the
 * life of the process. colleagueId and colleagueName start empty, language starts as "pt", and all
 * other values are null until set.
 */
package br.com.welmeren.ecmbox.session;

/**
 * 
 * Classe utilizada para guardar dados da sessão logada em tempo de execução
 * 
 */
public class SessionData {

	private static Integer companyId;
	private static String username;
	private static String password;
	/**
	 * Initialized to empty strings rather than null, so reading these before login gives ""
	 * instead of null.
	 */
	private static String colleagueId = "";
	private static String colleagueName = "";
	/**
	 * A Boolean object, so reading it before it is set gives null, and unboxing it then would
	 * throw.
	 */
	private static Boolean isAdmin;
	private static String language = "pt";
	private static String serverUrl;

	public static void setCompanyId(Integer companyId) {
		SessionData.companyId = companyId;
	}

	public static Integer getCompanyId() {
		return companyId;
	}

	public static void setServerUrl(String serverUrl) {
		SessionData.serverUrl = serverUrl;
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	public static void setUsername(String username) {
		SessionData.username = username;
	}

	public static String getUsername() {
		return username;
	}

	public static void setPassword(String password) {
		SessionData.password = password;
	}

	public static String getPassword() {
		return password;
	}

	public static void setColleagueId(String colleagueId) {
		SessionData.colleagueId = colleagueId;
	}

	public static String getColleagueId() {
		return colleagueId;
	}

	public static void setColleagueName(String colleagueName) {
		SessionData.colleagueName = colleagueName;
	}

	public static String getColleagueName() {
		return colleagueName;
	}

	public static Boolean getIsAdmin() {
		return isAdmin;
	}

	public static void setIsAdmin(Boolean isAdmin) {
		SessionData.isAdmin = isAdmin;
	}

	public static String getLanguage() {
		return language;
	}

	public static void setLanguage(String language) {
		SessionData.language = language;
	}

}

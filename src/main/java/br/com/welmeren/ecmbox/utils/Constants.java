package br.com.welmeren.ecmbox.utils;

import android.graphics.Typeface;

/**
 * Mixes final constants with mutable statics that act as app-wide state.
 */
public class Constants {

	// logs to the application
	public static final boolean DEBUG = true;
	public static final String APP_NAME = "ECMBox";

	// path for the application files, in the sd card and in the app's private files
	public static final String PATH_MAIN = "/Android/data/welmeren/ecm";

	// default url of the ECM server
	public static final String DEFAULT_ECM_URL = "http://server.example:8080";

	// default username to connect in the ecm server
	public static String DEFAULT_USERNAME = "test";

	// default password to connect in the ecm server
	public static String DEFAULT_PASSWORD = "test";

	// username key to settings
	public static String SETTINGS_USERNAME = "username";

	// password key to settings
	public static String SETTINGS_PASSWORD = "password";

	// colleague id from datasetEnterprise to settings
	public static final String SETTINGS_COLLEAGUE_ID = "pref_colleague_id";

	// colleague name from datasetEnterprise to settings
	public static final String SETTINGS_COLLEAGUE_NAME = "pref_colleague_name";

	// company id for the user to load favorites and the dropbox folder
	public static final String SETTINGS_COMPANY_ID = "pref_company_id";

	// server to settings
	public static final String SETTINGS_ECM_SERVER = "pref_server";

	// if the last logged of the user is admin
	public static final String SETTINGS_IS_ADMIN = "pref_is_admin";

	// language of the user
	public static final String SETTINGS_LANGUAGE = "pref_language";

	// check if is the first time that the application is running
	public static final String SETTINGS_LOGIN_FIRST = "pref_login_first";

	// send for start the subactivity FileBrowserSubActivity
	public static final int FILE_BROWSER_SUB_REQUEST_CODE = 3;

	// constant to get file path from the subactivity
	public static final String FILE_BROWSER_FILE_PATH = "fileBrowserFilePath";

	// receive when the subactivity returns ok
	public static final int FILE_BROWSER_SUB_OK = 3;

	// code for return of the approval functionality
	public static final int RESULT_APPROVAL = 0;

	// constant to get the id of the notification
	public static int NOTIFICATION_ID = 0;

	// controls if is the first application run
	public static boolean FIRST_USE = true;

	// date of connection
	public static long DATE_LOGIN = 0L;

	// the minimum version of the ecm-service supported
	public static final String MIN_ECM_VERSION = "3.0.34";

	/**
	 * Minimum length of the trimmed search text before Enter starts a server search.
	 */
	public static final int MIN_CHARS_TO_EXAPAND_SEARCH = 3;
	public static final int MAX_RESULTS = 20;
	/**
	 * Type codes are strings: "1" is a folder and "2" a document. DOCUMENT_FOLDER uses the same
	 * "1".
	 */
	public static final String DOCUMENT_TYPE_DOCUMENT = "2";
	public static final String DOCUMENT_TYPE_FOLDER = "1";

	public static final String IMAGE_EXTENSION = ".png";

	/**
	 * Same code as the pref_imageQuality default that CompressImage reads.
	 */
	public static String IMAGE_QUALITY = "M";

	public static final String DOCUMENT_FOLDER = "1";
	public static final String LIST_FOLDER = "listFolders";

	// constant to get file size from the server
	public static final String DOWNLOAD_FILE_SIZE = "0.5";

	/** Selecao de imagem **/
	public static final int SELECT_IMAGE_FROM_LIBRARY = 2;
	/**
	 * Shares the value 3 with FILE_BROWSER_SUB_REQUEST_CODE. A handler receiving both requests
	 * cannot tell them apart by code.
	 */
	public static final int SELECT_IMAGE_FROM_CAMERA = 3;

	public static final String ACTION_FOLDER_VIEW = "activities.FolderListActivity";
	public static final String SETTINGS = "activities.SettingsActivity";
	/**
	 * Null until a typeface is assigned.
	 */
	public static Typeface calibri = null;
	public static Typeface calibriBold = null;
	public static Typeface calibriItalic = null;
	public static Typeface calibriBoldItalic = null;

	/**
	 * Null until assigned. TabFragment passes them directly to setSubtitle.
	 */
	public static String LBL_OPEN_REQUESTS;
	public static String LBL_PENDING_REQUESTS;
	public static String LBL_POOL_GROUP_REQUESTS;
	public static String LBL_POOL_ROLE_REQUESTS;
	public static String LBL_APPROVAL_DOCUMENTS;
	public static String LBL_DOCUMENTS_TO_APPROVE;

	// central of tasks refresh time
	public static final int CENTRAL_REFRESH_TIME = 5;

	// time from the cached list of results, this value is in minutes
	public static long CACHE_TIME = 5;

	// size of the post
	public static int POST_SIZE = 256;

	public static final int TOKEN_TIME = 10;

}

/*
 * Static helpers that the screens share: network and screen checks, moving the saved login between
 * SharedPreferences and SessionData, hashing and cleanup of server text, size formatting, file
 * copy and recursive delete, list height and animation, and a reflective property copy. The only
 * shared state is the application Context kept in a static field. The preference, storage and
 * erase helpers read it, so they fail until setContext has stored one.
 */
package br.com.welmeren.ecmbox.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.welmeren.ecmbox.session.SessionData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.Map;

/**
 * Static helpers, each shaped after its callers. setContext must run first (the launcher,
 * MainActivity and ShareWithFragmentActivity call it in onCreate); the preference and storage
 * helpers use the context kept here.
 */
public class Utils {

	private static Context context;

	public static void setContext(Context ctx) {
		// Stores the application context instead of the one passed in, so the static field does
		// not keep a finished Activity alive.
		context = ctx.getApplicationContext();
	}

	public static Context getContextApplication() {
		return context;
	}

	public static boolean isConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no network at all, which gives false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWiFiConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when the active network is Wi-Fi; a connected Wi-Fi that is not the active
		// network gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isExternalStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Large or bigger screens, the same test as the layout-large resource variant.
	 */
	public static boolean isTablet(Context ctx) {
		// The mask keeps only the size bits: LARGE and XLARGE pass, while SMALL, NORMAL and
		// UNDEFINED (0) fail.
		int size = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Fills SessionData from the saved login, as InitialActivity does: "ECMBox" preferences plus
	 * pref_server from the default ones.
	 */
	public static void loadPreferences() {
		// Mode 0 is private. Missing keys fall back to defaults: username, password and server to
		// null, colleague id and name to "", company to 0, admin to false, and language to "pt".
		SharedPreferences prefs = context.getSharedPreferences(Constants.APP_NAME, 0);
		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SessionData.setUsername(prefs.getString(Constants.SETTINGS_USERNAME, null));
		SessionData.setPassword(prefs.getString(Constants.SETTINGS_PASSWORD, null));
		SessionData.setColleagueId(prefs.getString(Constants.SETTINGS_COLLEAGUE_ID, ""));
		SessionData.setColleagueName(prefs.getString(Constants.SETTINGS_COLLEAGUE_NAME, ""));
		SessionData.setCompanyId(prefs.getInt(Constants.SETTINGS_COMPANY_ID, 0));
		SessionData.setIsAdmin(prefs.getBoolean(Constants.SETTINGS_IS_ADMIN, false));
		SessionData.setLanguage(prefs.getString(Constants.SETTINGS_LANGUAGE, "pt"));
		SessionData.setServerUrl(defaultPrefs.getString(Constants.SETTINGS_ECM_SERVER, null));
	}

	/**
	 * ecmBoxPrefs true writes to the "ECMBox" preferences, false to the default ones. Each value is
	 * put by its type (String, Boolean, Integer, Long, Float); values of other types, null
	 * included, are skipped.
	 */
	public static void savePrefs(boolean ecmBoxPrefs, Map<String, Object> values) {
		SharedPreferences prefs = ecmBoxPrefs ? context.getSharedPreferences(Constants.APP_NAME, 0)
				: PreferenceManager.getDefaultSharedPreferences(context);
		// Keys not in the map keep their stored values; nothing here removes a key.
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof String)
				editor.putString(entry.getKey(), (String) value);
			else if (value instanceof Boolean)
				editor.putBoolean(entry.getKey(), (Boolean) value);
			else if (value instanceof Integer)
				editor.putInt(entry.getKey(), (Integer) value);
			else if (value instanceof Long)
				editor.putLong(entry.getKey(), (Long) value);
			else if (value instanceof Float)
				editor.putFloat(entry.getKey(), (Float) value);
		}
		// commit writes synchronously, so a read right after it, such as after the restart in
		// saveAndRestart, sees the new values.
		editor.commit();
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes.
	 */
	public static String md5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < hash.length; i++) {
			// Adding 0x100 keeps a leading zero: byte 0x0a gives 266, which is hex "10a", and
			// substring(1) leaves "0a"; 16 bytes make 32 characters.
			hex.append(Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1));
		}
		return hex.toString();
	}

	/**
	 * Compares dotted versions number by number (a missing part counts as 0): MIN_ECM_VERSION or
	 * newer is valid. Null or a part that is not a number is invalid.
	 */
	public static boolean isValidEcmVersion(String version) {
		if (version == null)
			return false;
		// Only the ends are trimmed, so "1. 3" keeps its inner space, fails parseInt and is
		// invalid.
		String[] parts = version.trim().split("\\.");
		String[] min = Constants.MIN_ECM_VERSION.split("\\.");
		try {
			for (int i = 0; i < Math.max(parts.length, min.length); i++) {
				int p = i < parts.length ? Integer.parseInt(parts[i]) : 0;
				int m = i < min.length ? Integer.parseInt(min[i]) : 0;
				// The first part that differs decides. With a minimum of 1.3, "1.2.9" stops at the
				// second part (2 < 3) and is invalid, while "1.3.0" matches to the end and falls
				// through to true.
				if (p != m)
					return p > m;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * The app's language for an ECM dialect ("pt_BR", "en_US", "es") or a Locale language ("pt",
	 * "en"): "en" for English, otherwise "pt", the default resources.
	 */
	public static String getDialectApp(String dialect) {
		// Case is ignored: "EN_us" gives "en", while "es", null and every other language give
		// "pt".
		if (dialect != null && dialect.toLowerCase().startsWith("en"))
			return "en";
		return "pt";
	}

	/**
	 * Server error text made fit for a toast: a leading Java exception name ("x.y.SomeException:
	 * text") is dropped, and the rest trimmed.
	 */
	public static String refactorWebserviceMessage(String message) {
		if (message == null)
			return "";
		// lastIndexOf handles chained names: "a.BException: c.DException: denied" keeps only
		// "denied".
		int pos = message.lastIndexOf("Exception:");
		if (pos != -1)
			message = message.substring(pos + "Exception:".length());
		return message.trim();
	}

	/**
	 * Strips accents ("Ação" gives "Acao"); everything else, dots and spaces included, is kept.
	 */
	public static String replaceSpecial(String text) {
		// NFD splits an accented letter into its base letter and combining marks, and the range
		// U+0300–U+036F removes those marks.
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[\\u0300-\\u036f]", "");
	}

	public static String trim(String text) {
		return text.trim();
	}

	/**
	 * size in MB, as the server sends phisicalFileSize (e.g. "0.25" gives "256 KB").
	 */
	public static String formatSize(String size) {
		// A size that is not a number throws NumberFormatException. Below 1 MB the value becomes
		// KB, and below 1 KB it becomes bytes: "0.0005" gives 0.512 KB, then 524.288, shown as
		// "524 bytes".
		double value = Double.parseDouble(size);
		String[] units = { "MB", "GB", "TB" };
		int unit = 0;
		if (value < 1) {
			value = value * 1024;
			if (value < 1)
				return new DecimalFormat("0").format(value * 1024) + " bytes";
			return new DecimalFormat("0.##").format(value) + " KB";
		}
		// Divides by 1024 at each step and stops at TB: "1536" gives "1.5 GB", and anything past
		// 1024 TB stays in TB.
		while (value >= 1024 && unit < units.length - 1) {
			value = value / 1024;
			unit++;
		}
		return new DecimalFormat("0.##").format(value) + " " + units[unit];
	}

	/**
	 * size in bytes, as a local file's length.
	 */
	public static String formatSize(int size) {
		// The double division turns bytes into MB: 1048576 gives "1.0", shown as "1 MB". A single
		// byte gives 9.5367431640625E-7 in E notation, which parseDouble reads back, and it ends
		// as "1 bytes".
		return formatSize(String.valueOf(size / (1024.0 * 1024.0)));
	}

	public static byte[] getFileBytesArray(File file) throws IOException {
		byte[] bytes = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int read = 0;
			// read may return fewer bytes than asked, so the loop runs until the array is full or
			// the stream ends.
			while (read < bytes.length) {
				int n = in.read(bytes, read, bytes.length - read);
				if (n < 0)
					break;
				read += n;
			}
		} finally {
			in.close();
		}
		return bytes;
	}

	/**
	 * Copies the file at sourcePath to destDir/destName, creating destDir.
	 */
	public static void copyFile(String sourcePath, String destDir, String destName) throws IOException {
		File dir = new File(destDir);
		// The result of mkdirs is not checked; if the folder still does not exist, opening the
		// output throws FileNotFoundException.
		if (!dir.exists())
			dir.mkdirs();
		InputStream in = new FileInputStream(sourcePath);
		OutputStream out = null;
		try {
			// FileOutputStream truncates an existing file with the same name, so that file is
			// overwritten.
			out = new FileOutputStream(new File(dir, destName));
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			if (out != null)
				out.close();
		}
	}

	/**
	 * Deletes file, or a folder with everything in it.
	 */
	public static void removeAllFiles(File file) {
		// Children are deleted first because File.delete cannot remove a folder that still has
		// entries; for a plain file listFiles is null, so only the delete runs.
		removeAllChildrenFiles(file);
		file.delete();
	}

	/**
	 * Deletes everything inside folder, keeping the folder.
	 */
	public static void removeAllChildrenFiles(File folder) {
		File[] children = folder.listFiles();
		if (children != null) {
			for (File child : children) {
				removeAllFiles(child);
			}
		}
	}

	/**
	 * Deletes the app's folders (Constants.PATH_MAIN): in its private files (answer cache, token,
	 * documents not sent) and on the external storage (document caches, exported documents).
	 */
	public static void eraseFolders() {
		// The private copy is always removed; the external one is removed only while the storage
		// is mounted.
		removeAllFiles(new File(context.getFilesDir(), Constants.PATH_MAIN));
		if (isExternalStorageReady()) {
			removeAllFiles(new File(Environment.getExternalStorageDirectory(), Constants.PATH_MAIN));
		}
	}

	/**
	 * File path of a content:// URI from the media store, or null when it has none.
	 */
	public static String getRealPathFromURI(Uri uri, Activity activity) {
		// Asks the resolver for the DATA column; a null cursor, a missing column or an empty
		// result all give null.
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null)
			return null;
		try {
			int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column == -1 || !cursor.moveToFirst())
				return null;
			return cursor.getString(column);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Whether the WebView can show a file with this extension (no dot, any case): text and images.
	 */
	public static boolean isSupportedWebviewFile(String extension) {
		// The extension is lower-cased first, so "JPG" matches; a null extension throws, and "pdf"
		// gives false.
		String ext = extension.toLowerCase();
		return ext.equals("txt") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
				|| ext.equals("bmp");
	}

	public static boolean isActionBarAttrEnabled(int displayOptions, int attr) {
		// Every bit of attr must be set: options 0b1010 with attr 0b0010 give true, and with attr
		// 0b0110 they give false.
		return (displayOptions & attr) == attr;
	}

	/**
	 * Rows of a refreshed list fade in and slide down from the top, one after the other.
	 */
	public static LayoutAnimationController getRefreshListAnimation() {
		AnimationSet set = new AnimationSet(true);
		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(50);
		set.addAnimation(alpha);
		// A start of -1.0 relative to self puts each row one row height above its place.
		Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(100);
		set.addAnimation(translate);
		// An AnimationSet lasts as long as its longest child, here 100 ms, so the 0.5 delay starts
		// each row 50 ms after the one before it.
		return new LayoutAnimationController(set, 0.5f);
	}

	/**
	 * Sets the list's height to the sum of its rows and dividers, so it does not scroll inside a
	 * scrolling parent.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		// With a known width, rows are measured at most that wide, so text wraps as it does on
		// screen; before the first layout the width is 0 and the rows are measured unconstrained.
		int widthSpec = listView.getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three 48px rows with 1px dividers give 144 + 2 = 146,
		// and an empty adapter gives 0.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Copies each property that both objects have (a getter or "is" getter on from, a setter of the
	 * same type on to), e.g. between the same DTO of two services. Properties that fail are skipped.
	 */
	public static void copyAttributesFromTo(Object from, Object to) {
		// getMethods lists public methods, inherited ones included; only methods with one argument
		// whose name starts with "set" are used.
		for (Method setter : to.getClass().getMethods()) {
			if (!setter.getName().startsWith("set") || setter.getParameterTypes().length != 1)
				continue;
			String property = setter.getName().substring(3);
			for (String prefix : new String[] { "get", "is" }) {
				try {
					// A missing getter or a failing invoke throws, and the catch moves on to the
					// next prefix or property.
					Method getter = from.getClass().getMethod(prefix + property);
					// The setter's type must accept the getter's type: an int getter copies into
					// an int setter, but a Long getter does not match a long setter, and then the
					// "is" getter is tried.
					if (setter.getParameterTypes()[0].isAssignableFrom(getter.getReturnType())) {
						setter.invoke(to, getter.invoke(from));
						// The first getter that matches wins, so "get" takes precedence over "is".
						break;
					}
				} catch (Exception e) {
				}
			}
		}
	}
}

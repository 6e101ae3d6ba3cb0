/*
 * Drives the app's session screens under Robolectric against the server inherited from
 * EcmTestCase. The tests cover a saved login reopening MainActivity, the MD5 and plain password
 * logins, the login error toasts, the server URL and other preferences, a log-off that wipes
 * stored state, a restart for the user's language, and the main tabs. Most tests begin with the
 * inherited login(...) or launch(), act through menu, click and typeLogin, and then poll with
 * waitFor or waitUntil instead of asserting at once. Constants and SessionData are static and
 * outlive a test, so resetSettings puts back the two settings that the preference test changes.
 */
package br.com.welmeren.ecmbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.welmeren.ecmbox.activities.InitialActivity;
import br.com.welmeren.ecmbox.activities.LoginActivity;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.activities.PreferenceActivity;
import br.com.welmeren.ecmbox.base.CacheManager;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

/** Jobs 1 to 6: start, log in, preferences, log off, language, main tabs. */
public class SessionJobsTest extends EcmTestCase {

	/**
	 * The preference test sets IMAGE_QUALITY to "A" and CACHE_TIME to 60 through the preference
	 * screen. These are static fields, so without this reset every later test in the same run
	 * would start from those values instead of "M" and 5.
	 */
	@After
	public void resetSettings() {
		Constants.IMAGE_QUALITY = "M";
		Constants.CACHE_TIME = 5;
	}

	@Test
	public void savedLoginStartsTheMainScreen() {
		login("test", "test");
		// The session held in memory is cleared after the login, so whatever launch() shows below
		// has to be rebuilt from what the login saved, not from these static fields.
		SessionData.setUsername(null);
		SessionData.setPassword(null);
		SessionData.setColleagueId("");
		SessionData.setColleagueName("");
		// With a saved login, the first screen is MainActivity rather than LoginActivity, and the
		// username and colleague name are back without any typed login.
		Activity screen = launch();
		assertTrue(screen instanceof MainActivity);
		assertEquals("test", SessionData.getUsername());
		assertEquals("Test User", SessionData.getColleagueName());
		waitFor(screen, "Test User");
	}

	@Test
	public void backFromTheStartedMainScreenLeavesNoStartScreenBehind() {
		login("test", "test");
		// setup() creates, starts and resumes the start screen, which is expected to hand over to
		// MainActivity on its own.
		InitialActivity start = Robolectric.buildActivity(InitialActivity.class).setup().get();
		MainActivity main = next(MainActivity.class);
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// Pressing back on MainActivity closes the app only if the start screen has already
		// finished itself, which is what this checks.
		assertTrue(start.isFinishing());
	}

	@Test
	public void loginSavesTheMd5Password() throws Exception {
		MainActivity main = login("test", "test");
		// The saved password is the "MD5:" prefix followed by Utils.md5 of the typed password, not
		// the plain text.
		assertEquals("MD5:" + Utils.md5("test"), ecmPrefs().getString(Constants.SETTINGS_PASSWORD, null));
		assertEquals("test", ecmPrefs().getString(Constants.SETTINGS_COLLEAGUE_ID, null));
		// The first text in the window is the first tab's title in the default English resources.
		assertEquals("Tasks", texts(main.getWindow().getDecorView()).get(0));
	}

	@Test
	public void loginRetriesWithThePlainPassword() {
		// With md5Logins off, the test expects the plain "john123" to be stored without the
		// prefix, so the login can only have gone through on the retry with the plain password.
		server.getStore().md5Logins = false;
		login("john", "john123");
		assertEquals("john123", ecmPrefs().getString(Constants.SETTINGS_PASSWORD, null));
		assertEquals("John Smith", SessionData.getColleagueName());
	}

	@Test
	public void loginToasts() {
		LoginActivity login = (LoginActivity) launch();
		// Empty fields are refused before any server call, so the toast is already there and is
		// compared without waiting.
		typeLogin(login, "", "test");
		assertEquals(login.getString(R.string.emptyUsernameError), ShadowToast.getTextOfLatestToast());
		typeLogin(login, "test", "");
		assertEquals(login.getString(R.string.emptyPasswordError), ShadowToast.getTextOfLatestToast());
		// A wrong password needs the server's answer, which is why this step and the next one wait
		// for their toast.
		typeLogin(login, "test", "wrong");
		waitForToast(login.getString(R.string.invalidLoginOrPassword));
		// "3.0.33" is just below the versions Utils.isValidEcmVersion accepts (see
		// WebServiceBaseTest), so even the right password is refused here.
		server.getStore().ecmVersion = "3.0.33";
		typeLogin(login, "test", "test");
		waitForToast(login.getString(R.string.invalidECMVersion));
		// No screen was started and no username was saved, so none of the four failures leaves a
		// partial login behind.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("", ecmPrefs().getString(Constants.SETTINGS_USERNAME, ""));
	}

	@Test
	public void preferencesRefuseABadServerUrl() {
		LoginActivity login = (LoginActivity) launch();
		menu(login, login.getString(R.string.preferences));
		PreferenceActivity prefs = next(PreferenceActivity.class);
		EditTextPreference url = (EditTextPreference) prefs.findPreference("pref_server");
		// An ftp URL is refused: a toast appears, the stored "pref_server" and the summary keep
		// the old server URL.
		url.setText("ftp://nowhere");
		waitForToast(prefs.getString(R.string.error_config_servername));
		assertEquals(server.getUrl(), defaultPrefs().getString("pref_server", null));
		assertEquals(server.getUrl(), url.getSummary());
		// This is the same server reached through "localhost", so the URL is valid but differs
		// from the one already stored.
		String good = server.getUrl().replace("127.0.0.1", "localhost");
		url.setText(good);
		// An accepted URL reaches SessionData right away, before any login.
		assertEquals(good, SessionData.getServerUrl());
		assertEquals(good, url.getSummary());
		((ListPreference) prefs.findPreference("pref_imageQuality")).setValue("A");
		// The list preferences write straight into the static Constants; the string "60" ends up
		// as the int 60.
		assertEquals("A", Constants.IMAGE_QUALITY);
		((ListPreference) prefs.findPreference("pref_cachePost")).setValue("60");
		assertEquals(60, Constants.CACHE_TIME);
		CheckBoxPreference favorites = (CheckBoxPreference) prefs.findPreference("pref_favorites");
		favorites.setChecked(false);
		assertEquals(prefs.getString(R.string.preferencesFavoritesOFF), favorites.getSummary());
		prefs.finish();
		typeLogin(login, "test", "test");
		next(MainActivity.class);
		// The URL changed on the preference screen must still be the session's URL after the next
		// login.
		assertEquals(good, SessionData.getServerUrl());
	}

	@Test
	public void logoffWipesTheLoginAndReturnsToLogin() throws Exception {
		MainActivity main = login("test", "test");
		waitFor(main, "Test User");
		File cache = new File(CacheManager.getDirToCache());
		// Before log-off, the image cache and the private wsToken and wsCache folders must hold
		// something. Otherwise the checks after log-off would pass without anything being wiped.
		assertTrue(cache.list().length > 0);
		File kept = new File(main.getFilesDir(), Constants.PATH_MAIN);
		settle();
		assertTrue(new File(kept, "wsToken").exists() && new File(kept, "wsCache").exists());
		menu(main, main.getString(R.string.logoff));
		// Log-off first asks for confirmation; its positive button performs it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// Every key in the "ECMBox" preferences is removed, the cache folder is empty or gone, and
		// the private PATH_MAIN folder is deleted.
		assertTrue(ecmPrefs().getAll().isEmpty());
		assertFalse(cache.exists() && cache.list().length > 0);
		assertFalse(kept.exists());
		// The start screen runs again and finishes itself as it hands over to the login screen.
		assertTrue(next(InitialActivity.class).isFinishing());
		LoginActivity login = next(LoginActivity.class);
		// The user field is empty because the saved username was wiped along with the rest.
		assertEquals("", ((EditText) login.findViewById(R.id.user)).getText().toString());
		// back from the login screen finds no logged-in screen left
		login.onBackPressed();
		assertTrue(login.isFinishing() && main.isFinishing());
	}

	@Test
	@Config(qualifiers = "pt-rBR")
	public void userLanguageRestartsTheAppInEnglish() {
		// The pt-rBR qualifier makes the first tab read "Tarefas". maria's dialect differs from
		// that language, so after the login the app asks to switch language.
		MainActivity main = login("maria", "maria123");
		assertEquals("Tarefas", texts(main.getWindow().getDecorView()).get(0));
		// The dialog only appears some time after the login, so it is polled rather than read at
		// once.
		waitUntil("the language dialog", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.changeLanguageMessage), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming restarts the app through the start screen into a new MainActivity, which now
		// has English titles and the "en" session language.
		next(InitialActivity.class);
		MainActivity restarted = next(MainActivity.class);
		assertEquals("en", SessionData.getLanguage());
		assertEquals("Tasks", texts(restarted.getWindow().getDecorView()).get(0));
		waitFor(restarted, "Task central");
	}

	@Test
	public void mainTabsShowTheirSubtitles() {
		MainActivity main = login("test", "test");
		waitFor(main, "Test User");
		assertEquals("Task central", String.valueOf(main.getSupportActionBar().getSubtitle()));
		// Each pair is a tab title and the subtitle expected for it. The list ends on Tasks, so it
		// also checks that returning to the first tab puts its subtitle back.
		String[][] tabs = { { "Documents", main.getString(R.string.documentsNavigation) }, { "Processes", "Processes" },
				{ "Favorites", "Favorites" }, { "Tasks", "Task central" } };
		for (String[] tab : tabs) {
			click(main.findViewById(R.id.indicator), tab[0]);
			// The condition is always true; the call is made only for what waitUntil does before
			// it checks.
			waitUntilIdle();
			// The first argument is the assertion message, so a failure names the tab.
			assertEquals(tab[0], tab[1], String.valueOf(main.getSupportActionBar().getSubtitle()));
		}
	}

	@Test
	public void refreshShowsANewFavorite() {
		MainActivity main = login("test", "test");
		click(main.findViewById(R.id.indicator), "Favorites");
		waitFor(main, "Quality Manual");
		// The favorite is added only on the server side. The list can show it only if Refresh asks
		// the server again.
		server.getStore().colleague("test").favDocs.add(1007);
		menu(main, "Refresh");
		waitFor(main, "Budget 2024");
	}

	/**
	 * The app's own "ECMBox" preferences, where the login is saved. The keys of the preference
	 * screen, such as "pref_server", live in defaultPrefs instead.
	 */
	private static SharedPreferences ecmPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ECMBox", Context.MODE_PRIVATE);
	}

	private static SharedPreferences defaultPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Clicks the view showing this text (or its clickable parent). */
	private static void click(View root, String text) {
		// If no view shows the text, find returns null and the next line throws, which fails the
		// test.
		View view = find(root, text);
		// Climbs to the nearest clickable ancestor, because a label inside a tab or row often has
		// no click listener of its own. The climb stops at the root, whose parent is not a View.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/**
	 * Searches depth first, checking the view itself before its children, and returns the first
	 * TextView whose whole text equals the given text.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void waitFor(final Activity screen, final String text) {
		waitUntil("the screen to show " + text, new Callable<Boolean>() {
			public Boolean call() {
				// Checks all texts of the window each time, so it matches any view or pane that
				// shows the text.
				return texts(screen.getWindow().getDecorView()).contains(text);
			}
		});
	}

	private static void waitUntilIdle() {
		waitUntil("idle", new Callable<Boolean>() {
			public Boolean call() {
				return true;
			}
		});
	}
}

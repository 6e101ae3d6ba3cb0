/*
 * Base class for the app's Robolectric tests. Each test gets a fresh EcmServer on a free port,
 * whose URL goes into the pref_server preference, and the app's folders and session data are
 * reset. The helpers drive the app the way a user would. launch and login follow the intents each
 * screen starts, through next. item and menu build the options menu by hand. The list helpers
 * read, scroll and tap rows by their visible text. The app does its work on its own threads, so
 * every wait goes through waitUntil, which idles the main looper between polls, and settle blocks
 * until no app thread is left.
 */
package br.com.welmeren.ecmbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import br.com.welmeren.ecmbox.activities.InitialActivity;
import br.com.welmeren.ecmbox.activities.LoginActivity;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.fragment.ProcessMovementFragment;
import br.com.welmeren.ecmbox.fragment.TabFragment;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.stub.EcmServer;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.ActionBarSherlock.OnCreatePanelMenuListener;
import com.actionbarsherlock.ActionBarSherlock.OnMenuItemSelectedListener;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.MenuItem;

/**
 * Runs the app in Robolectric against a fresh stand-in ECM server, and follows it the way a user
 * does: what one screen starts is the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EcmTestCase {

	protected EcmServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take any free port, and getUrl then carries the real one. The
		// failed-upload test parses that port back out so it can restart the server on the same
		// address.
		server = EcmServer.start(0);
		Context app = RuntimeEnvironment.getApplication();
		// commit rather than apply, so the server URL is written before any screen reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_server", server.getUrl()).commit();
		// External storage reports as mounted, so code that checks the storage state can use it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A new device: no caches, token or documents left by another test.
		Utils.setContext(app);
		Utils.eraseFolders();
		SessionData.setUsername(null);
		SessionData.setPassword(null);
		SessionData.setColleagueId("");
		SessionData.setLanguage("pt");
	}

	@After
	public void stopServer() {
		// The app's work ends within this test, not in the next one's start.
		settle();
		// Stopped only after settling, so a request still in flight cannot reach a stopped server
		// or the next test's server.
		server.stop();
	}

	/**
	 * Idles the main looper until the condition holds, while the app's threads work. A condition that
	 * throws has read rows an app thread is still refilling in place: it is asked again.
	 */
	public static void waitUntil(String what, Callable<Boolean> condition) {
		// The deadline is 20 seconds away, and the loop below polls about every 20 ms (parkNanos
		// takes 20,000,000 ns).
		long end = System.currentTimeMillis() + 20000;
		Exception last = null;
		while (System.currentTimeMillis() < end) {
			// Work posted to the main thread runs before each check, so the condition sees what
			// background threads handed to the UI.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				// A false answer clears an earlier exception, so on timeout the cause is set only
				// if the final poll threw.
				last = null;
			} catch (Exception e) {
				last = e;
			}
			LockSupport.parkNanos(20000000L);
		}
		throw new AssertionError("timed out waiting for " + what, last);
	}

	/** Waits until the app's background threads are done and what they posted has run. */
	public static void settle() {
		// Loops because the UI work that idle runs can start new app threads; it ends only once an
		// idle leaves none running.
		do {
			waitUntil("the app's background work", new Callable<Boolean>() {
				public Boolean call() {
					return !busy();
				}
			});
			shadowOf(Looper.getMainLooper()).idle();
		} while (busy());
	}

	/** Waits until the app's background threads end, running nothing they posted to the UI thread. */
	public static void threadsEnded() {
		// Same 20-second bound as waitUntil, but the main looper is never idled and a timeout
		// raises no error, so whatever the threads posted stays queued for the test to run when it
		// chooses.
		long end = System.currentTimeMillis() + 20000;
		while (busy() && System.currentTimeMillis() < end) {
			LockSupport.parkNanos(20000000L);
		}
	}

	private static boolean busy() {
		// App threads are recognised by their class: a thread counts only if its class is in the
		// app's package. A plain java.lang.Thread, such as the JavaBridge thread started by
		// playForm, is never counted.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith("br.com.welmeren.ecmbox.")) {
				return true;
			}
		}
		return false;
	}

	/** The screen the app started last, created and resumed. */
	public static <T extends Activity> T next(Class<T> expected) {
		// One-element array, so the callable can hand back the intent it found.
		final Intent[] started = new Intent[1];
		waitUntil("a started " + expected.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity consumes the intent it returns, so a later call to next
				// cannot build the same start twice.
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		});
		// Fails the test if the app went to a different screen than the one expected.
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		// setup takes the activity through create, start, resume and visible, so the screen is
		// fully shown before the test touches it.
		T activity = Robolectric.buildActivity(expected, started[0]).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Turns the device once the app's work is done: the screen the system re-creates from the state it saved. */
	public static <T extends Activity> T rotate(T activity) {
		// Settling first keeps background results from arriving while the old instance is being
		// destroyed.
		settle();
		// The controller that built the activity is read from a private field of its shadow;
		// recreate then runs the save, destroy and re-create cycle that a rotation causes.
		ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
		T turned = controller.recreate().get();
		settle();
		return turned;
	}

	/** Starts the app from its launcher screen. */
	public static Activity launch() {
		Robolectric.buildActivity(InitialActivity.class).setup();
		// peek rather than get, so the intent stays queued for next to consume. If MainActivity
		// was not started, the login screen is expected instead.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		return started.getComponent().getClassName().equals(MainActivity.class.getName()) ? next(MainActivity.class) : next(LoginActivity.class);
	}

	/** Types the user and password on the login screen and confirms. */
	public static void typeLogin(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.user)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.confirm).performClick();
	}

	/** Logs in from the start of the app and returns the main screen. */
	public static MainActivity login(String user, String password) {
		typeLogin((LoginActivity) launch(), user, password);
		MainActivity main = next(MainActivity.class);
		// Settles so the main screen's first loads have ended before the test looks at its tabs.
		settle();
		return main;
	}

	public static void setWiFi(boolean wifi) {
		// Sets the active network the app sees to a connected Wi-Fi network or a connected mobile
		// network; the download-ahead tests switch between the two.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The texts of the visible text views under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is hidden or gone is skipped together with all of its children, just as a
		// user would not see them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so blank labels never appear in the result.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	public static TabFragment tabs(MainActivity main) {
		return (TabFragment) main.getSupportFragmentManager().findFragmentById(R.id.tabFragment);
	}

	/** The item titled so (null: the up button) of the options menu the screen and its fragments build, once the menu has it. */
	public static <A extends Activity & OnCreatePanelMenuListener> MenuItem item(A a, String title) {
		// Array holder, so the polling lambda can return the item it found.
		MenuItem[] item = new MenuItem[1];
		waitUntil("the menu item " + title, () -> {
			// A fresh menu is built on each poll, because the screen and its fragments may add
			// items only once their data has loaded.
			MenuBuilder menu = new MenuBuilder(a);
			a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
			// For the up button, an item with android.R.id.home is added by hand. A null title
			// then never reaches the title loop, because item[0] is already set.
			item[0] = title == null ? menu.add(0, android.R.id.home, 0, "") : null;
			for (int i = 0; item[0] == null && i < menu.size(); i++) {
				// Titles are compared through String.valueOf because getTitle returns a
				// CharSequence. The loop stops at the first matching title.
				item[0] = title.equals(String.valueOf(menu.getItem(i).getTitle())) ? menu.getItem(i) : null;
			}
			return item[0] != null;
		});
		return item[0];
	}

	/** Chooses that item of the options menu: it. */
	public static <A extends Activity & OnCreatePanelMenuListener & OnMenuItemSelectedListener> MenuItem menu(A a, String title) {
		MenuItem item = item(a, title);
		// Dispatched through the listener the screen implements, so the handlers of both the
		// screen and its fragments see the item; idling then runs the UI work they post.
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		shadowOf(Looper.getMainLooper()).idle();
		return item;
	}

	/** Opens the search field of the main menu, as tapping its icon does. */
	public static EditText search(MainActivity main) {
		MenuBuilder menu = new MenuBuilder(main);
		main.onCreateOptionsMenu(menu);
		// Search must be the first item of the main menu; the assertion fails the test if that
		// ever changes.
		MenuItem item = menu.getItem(0);
		assertEquals("Search", item.getTitle());
		main.onOptionsItemSelected(item);
		// The search field lives inside the item's action view, not in the activity's own layout.
		return (EditText) item.getActionView().findViewById(R.id.textSearch);
	}

	/** The texts of all the rows, as scrolling through the list shows them. */
	public static List<String> scrolled(ListView list) {
		List<String> out = new ArrayList<String>();
		// getView is called with no recycled view, so every row is built afresh and rows off
		// screen are read too. A list that has no adapter yet gives an empty result.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	public static void waitFor(ListView list, String... rows) {
		// Order is ignored: containsAll only asks that each text appear somewhere in the rows.
		// Settling afterwards lets the load that filled them finish.
		waitUntil("rows " + Arrays.toString(rows), () -> scrolled(list).containsAll(Arrays.asList(rows)));
		settle();
	}

	/** Scrolls the list to row i and returns its view. */
	public static View shown(ListView list, int i) {
		list.setSelection(i);
		// 20 ms of looper time lets the layout pass from setSelection run before a child view is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// Child views are indexed from the first visible row. For example, with rows 5 onward
		// shown, row 7 is child 2.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/** Scrolls to the first row showing text: its view. */
	public static View shown(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are searched through the adapter rather than the child views, so a row that is
			// off screen is found first and then scrolled to.
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return shown(list, i);
			}
		}
		throw new AssertionError("no row " + text + " in " + scrolled(list));
	}

	public static void tap(ListView list, String text) {
		View row = shown(list, text);
		// The click goes through the list's item listener, using the position taken from the row
		// view itself.
		list.performItemClick(row, list.getPositionForView(row), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses a row and picks a choice of the context menu that opens: the dialog shown then, if any. */
	public static Dialog longPress(ListView list, String row, String choice) {
		shown(list, row).performLongClick();
		return choose(choice);
	}

	/** Picks a choice of the context menu shown: the dialog shown then, if any. */
	public static Dialog choose(String choice) {
		shadowOf(Looper.getMainLooper()).idle();
		// The context menu is expected to be the latest dialog, an AlertDialog whose list holds
		// the choices; the cast fails if it is not.
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = ((AlertDialog) menu).getListView();
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getAdapter().getItem(i).toString().equals(choice)) {
				items.performItemClick(null, i, 0);
				shadowOf(Looper.getMainLooper()).idle();
				// If the choice opened no new dialog, the latest dialog is still the menu and null
				// is returned.
				return ShadowDialog.getLatestDialog() == menu ? null : ShadowDialog.getLatestDialog();
			}
		}
		throw new AssertionError("no choice " + choice);
	}

	public static void waitForToast(String text) {
		// Only the latest toast is compared, so an earlier toast with the same text does not
		// count.
		waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The host's part of a form page, whose script does not run here: the page posts its fields (typed name/value
	 * pairs over the page's own values) to the server's htmlextractor and hands that page's body to its HTMLOUT bridge,
	 * on the bridge's own thread.
	 */
	protected void playForm(WebView page, String... typed) throws Exception {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		// Reads only inputs written with name before value, each in double quotes, from the HTML
		// last loaded into the page. If a name appears twice, the later value wins.
		Matcher m = Pattern.compile("<input[^>]* name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
		while (m.find()) {
			fields.put(m.group(1), m.group(2));
		}
		// typed must hold name/value pairs of even length: typed[0] is a name and typed[1] is its
		// value.
		for (int i = 0; i < typed.length; i += 2) {
			// LinkedHashMap keeps the page's field order, and a typed name that is already on the
			// page has its value replaced in place.
			fields.put(typed[i], typed[i + 1]);
		}
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			// Values are URL-encoded as UTF-8 while names are sent as they stand. For example, a=1
			// and b=x y give a=1&b=x+y.
			query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/webdesk/htmlextractor").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(query.toString().getBytes("UTF-8"));
		out.close();
		// Reading the response completes the POST, and its body is what the bridge receives.
		String html = new String(c.getInputStream().readAllBytes(), "UTF-8");
		shadowOf(page).setCanGoBack(true); // the extractor's page is now on top of the form
		Object bridge = shadowOf(page).getJavascriptInterface("HTMLOUT");
		// Found by reflection on the object registered as HTMLOUT; setAccessible allows the call
		// even if the method is not public.
		Method processHTML = bridge.getClass().getDeclaredMethod("processHTML", String.class);
		processHTML.setAccessible(true);
		Exception[] failed = new Exception[1];
		// Runs off the main thread, the way a WebView calls its JavaScript interfaces, and that
		// thread is not counted by busy().
		Thread javaBridge = new Thread(() -> {
			try {
				// Passes only the text between <body> and </body> (6 is the length of <body>). A
				// response without both tags makes substring throw, which ends up in failed.
				processHTML.invoke(bridge, html.substring(html.indexOf("<body>") + 6, html.indexOf("</body>")));
			} catch (Exception e) {
				failed[0] = e;
			}
		}, "JavaBridge");
		javaBridge.start();
		// join waits for the call, so whatever it posted to the UI thread is queued by the time
		// playForm returns.
		javaBridge.join();
		if (failed[0] != null) {
			// A failure on the bridge thread is rethrown here, still wrapped as reflection
			// delivered it.
			throw failed[0];
		}
	}

	/** The movement fragment's own page, not on the screen, once it holds the form. */
	protected static WebView hiddenPage(ProcessMovementFragment f) throws Exception {
		// The fragment keeps the page in a private field named webView; reflection reaches it even
		// though it is not on screen.
		java.lang.reflect.Field field = ProcessMovementFragment.class.getDeclaredField("webView");
		field.setAccessible(true);
		final WebView page = (WebView) field.get(f);
		// Waits until data has been loaded with a base URL, which is the HTML that playForm reads
		// its inputs from.
		waitUntil("the form in the background", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		return page;
	}
}

package br.com.welmeren.ecmbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import br.com.welmeren.ecmbox.activities.InitialActivity;
import br.com.welmeren.ecmbox.activities.LoginActivity;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.stub.EcmServer;
import br.com.welmeren.ecmbox.utils.Utils;

/**
 * Runs the app in Robolectric against a fresh stand-in ECM server, and follows it the way a user
 * does: what one screen starts is the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EcmTestCase {

	protected EcmServer server;

	@Before
	public void startServer() throws Exception {
		server = EcmServer.start(0);
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_server", server.getUrl()).commit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A new device: no caches, token or documents left by another test.
		Utils.eraseFolders();
		SessionData.setUsername(null);
		SessionData.setPassword(null);
		SessionData.setColleagueId("");
		SessionData.setLanguage("pt");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds, while the app's threads work. */
	public static void waitUntil(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(what, e);
		}
		fail("timed out waiting for " + what);
	}

	/** Waits until the app's background threads are done and what they posted has run. */
	public static void settle() {
		do {
			waitUntil("the app's background work", new Callable<Boolean>() {
				public Boolean call() {
					return !busy();
				}
			});
			shadowOf(Looper.getMainLooper()).idle();
		} while (busy());
	}

	private static boolean busy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith("br.com.welmeren.ecmbox.")) {
				return true;
			}
		}
		return false;
	}

	/** The screen the app started last, created and resumed. */
	public static <T extends Activity> T next(Class<T> expected) {
		final Intent[] started = new Intent[1];
		waitUntil("a started " + expected.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, started[0]).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Starts the app from its launcher screen. */
	public static Activity launch() {
		Robolectric.buildActivity(InitialActivity.class).setup();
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
		settle();
		return main;
	}

	public static void setWiFi(boolean wifi) {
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
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}

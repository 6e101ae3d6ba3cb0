/*
 * Runs the app once against the test server, prints the visible texts of each screen it reaches
 * and renders the last screen to a PNG, driving the screens through the inherited launch,
 * typeLogin, next and settle helpers in that order.
 */
package br.com.welmeren.ecmbox;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import br.com.welmeren.ecmbox.activities.LoginActivity;
import br.com.welmeren.ecmbox.activities.MainActivity;

/**
 * The start: the host's part. Starts the stand-in server, points the app at it, launches it, logs
 * in when -Duser and -Dpassword are given, prints what the screen shows and saves a screenshot.
 * Run by README's start command; not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends EcmTestCase {

	@Test
	public void start() throws Exception {
		System.out.println("ECM stand-in server: " + server.getUrl());
		Activity screen = launch();
		String user = System.getProperty("user");
		// The login step runs only when the user property is set and launch landed on the login
		// screen; the password property defaults to an empty string.
		if (user != null && screen instanceof LoginActivity) {
			show(screen);
			typeLogin((LoginActivity) screen, user, System.getProperty("password", ""));
			screen = next(MainActivity.class);
			settle();
		}
		show(screen);
		View root = screen.getWindow().getDecorView();
		// Width and height are raised to at least 1 because createBitmap refuses a zero size,
		// which a decor view that has not been laid out reports.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// or the stream cannot be opened.
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/start.png");
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
		for (String text : texts(screen.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
	}
}

package br.com.welmeren.ecmbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import br.com.welmeren.ecmbox.activities.InitialActivity;
import br.com.welmeren.ecmbox.activities.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void startOpensLogin() {
		InitialActivity a = Robolectric.buildActivity(InitialActivity.class).setup().get();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertNotNull(l.findViewById(R.id.user));
	}
}

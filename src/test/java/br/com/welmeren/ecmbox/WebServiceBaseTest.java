/*
 * Calls ColleagueService, TokenManager and Utils directly against the inherited server, with no
 * screens involved. The tests cover the colleague fields and the error on a wrong password, the
 * time-based answer cache kept in the app's private files, reuse of a token until its file is more
 * than ten minutes old, and the version and dialect rules behind the login checks.
 */
package br.com.welmeren.ecmbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import br.com.melratro.technology.webdesk.foundation.ws.ColleagueDto;
import br.com.melratro.technology.webdesk.foundation.ws.ColleagueService;
import br.com.welmeren.ecmbox.base.TokenManager;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

/** The web-service base the jobs rest on: the colleague call, the answer cache, the token, the version and dialect rules. */
public class WebServiceBaseTest extends EcmTestCase {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void getSimpleColleagueReadsTheColleague() throws Exception {
		// The password is sent as "MD5:" plus the hash, the same form the app saves after a login.
		ColleagueDto maria = new ColleagueService(server.getUrl(), app).getSimpleColleague("maria", "MD5:" + Utils.md5("maria123"));
		assertEquals("Maria Silva", maria.getColleagueName());
		assertEquals("en_US", maria.getDialectId());
		assertEquals("3.0.50", maria.getEcmVersion());
		assertTrue(maria.getAdminUser());
		assertEquals(1, maria.getCompanyId());
	}

	@Test
	public void getSimpleColleagueWithAWrongPasswordThrowsTheServerMessage() throws Exception {
		try {
			new ColleagueService(server.getUrl(), app).getSimpleColleague("test", "MD5:" + Utils.md5("wrong"));
			fail();
		} catch (Exception e) {
			// not an ECMException: the login screen shows its own invalid login toast
			assertFalse(e instanceof ECMException);
			// The server's own message is passed through unchanged.
			assertEquals("Invalid user or password", e.getMessage());
		}
	}

	@Test
	public void cacheTimeAnswersFromTheCacheUntilItExpires() throws Exception {
		ColleagueService service = new ColleagueService(server.getUrl(), app);
		service.setCacheType(CacheType.CACHE_TIME);
		service.getSimpleColleague("test", "test");
		// kept in the app's private files, where no other app can write an answer for it to read
		assertEquals(1, new File(app.getFilesDir(), Constants.PATH_MAIN + "/wsCache").list().length);
		assertFalse(new File(Environment.getExternalStorageDirectory(), Constants.PATH_MAIN + "/wsCache").exists());
		server.getStore().colleague("test").colleagueName = "Renamed User";
		// The name was changed on the server, yet the cached answer still has the old name and the
		// other fields, so the whole answer comes from the cache.
		ColleagueDto cached = service.getSimpleColleague("test", "test");
		assertEquals("Test User", cached.getColleagueName());
		assertEquals(1, cached.getCompanyId());
		assertFalse(cached.getAdminUser());
		// A cache time of 0 expires the stored answer at once, so the renamed colleague is
		// fetched.
		service.setCacheTime(0);
		assertEquals("Renamed User", service.getSimpleColleague("test", "test").getColleagueName());
		// CACHE_NO always asks the server, which now has the name set back.
		service.setCacheType(CacheType.CACHE_NO);
		server.getStore().colleague("test").colleagueName = "Test User";
		assertEquals("Test User", service.getSimpleColleague("test", "test").getColleagueName());
	}

	@Test
	public void getTokenReusesItsTokenForTenMinutes() throws Exception {
		// getToken takes the context from Utils and the credentials from SessionData, so both are
		// set first.
		Utils.setContext(app);
		SessionData.setUsername("test");
		SessionData.setPassword("test");
		String token = TokenManager.getToken(app);
		assertEquals(token, TokenManager.getToken(app));
		// The second call reused the token, so the server issued only one, mapped to "test".
		assertEquals(1, server.getStore().tokens.size());
		assertEquals("test", server.getStore().tokens.get(token));
		assertFalse(new File(Environment.getExternalStorageDirectory(), Constants.PATH_MAIN + "/wsToken").exists());
		File dir = new File(app.getFilesDir(), Constants.PATH_MAIN + "/wsToken");
		for (File f : dir.listFiles()) {
			// Each token file is dated 11 × 60 × 1000 = 660000 ms back, just past ten minutes,
			// which makes the next call fetch a new token, the second one in the store.
			f.setLastModified(System.currentTimeMillis() - 11 * 60 * 1000);
		}
		assertNotEquals(token, TokenManager.getToken(app));
		assertEquals(2, server.getStore().tokens.size());
	}

	@Test
	public void ecmVersionAndDialectRules() {
		// "3.0.100" passes while "3.0.33" fails, so the parts are compared as numbers, not as
		// text. Shorter forms such as "3.1" and "4" are accepted; a non-numeric part or null is
		// refused.
		assertTrue(Utils.isValidEcmVersion("3.0.34"));
		assertTrue(Utils.isValidEcmVersion("3.0.100"));
		assertTrue(Utils.isValidEcmVersion("3.1"));
		assertTrue(Utils.isValidEcmVersion("4"));
		assertFalse(Utils.isValidEcmVersion("3.0.33"));
		assertFalse(Utils.isValidEcmVersion("2.9.99"));
		assertFalse(Utils.isValidEcmVersion("3.0.x"));
		assertFalse(Utils.isValidEcmVersion(null));
		// Only "en" and its regional forms map to "en"; any other dialect, and null, gives "pt".
		assertEquals("en", Utils.getDialectApp("en_US"));
		assertEquals("en", Utils.getDialectApp("en"));
		assertEquals("pt", Utils.getDialectApp("pt_BR"));
		assertEquals("pt", Utils.getDialectApp("es"));
		assertEquals("pt", Utils.getDialectApp(null));
	}
}

/*
 * Startup router that decides between the main screen and login each time it resumes, then
 * finishes. It reads the server and login-first flag from the default preferences, and stored
 * credentials and profile data from the private "ECMBox" preferences. If username, password and
 * server are all non-empty, SessionData is filled and MainActivity is started with UPDATE_USER.
 * Otherwise, default preference values are written and LoginActivity is opened.
 */
package br.com.welmeren.ecmbox.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class InitialActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setContext(this);
		if (Utils.isTablet(this)){
            requestWindowFeature(Window.FEATURE_ACTION_BAR);
		}
		setContentView(R.layout.initial);
	}
	@Override
    protected void onResume() {
		super.onResume();
		Utils.setContext(this);
    	SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(
	            this);

		String server = "";

		// The server stays "" unless the key exists, so the default passed at the next call is
		// never used there.
		if (defaultPrefs.getString("pref_server", null) != null){
			 server = defaultPrefs.getString("pref_server",
						"http://demo.example:8080");
		 }
		Boolean bLoginFirst;
		// A missing flag counts as true.
		if (defaultPrefs.getBoolean("pref_login_first", true)){
			bLoginFirst = true;
		}else{
			bLoginFirst = false;
		}
		SharedPreferences prefs = getSharedPreferences("ECMBox", MODE_PRIVATE);
		String username = prefs.getString(Constants.SETTINGS_USERNAME, "");
		String password = prefs.getString(Constants.SETTINGS_PASSWORD, "");
		String sColleagueId = prefs.getString("pref_colleague_id", "");
		String sColleagueName = prefs.getString("pref_colleague_name", "");
		Boolean bIsAdmin = prefs.getBoolean("pref_is_admin", false);
		String language = prefs.getString("pref_language", "pt");
		// Company id 0 is used when none was stored.
		Integer nCompanyId = prefs.getInt("pref_company_id", 0);
		
		// All three must be non-empty; an empty password alone is enough to send the user to
		// login.
		if (!username.equals("") && !password.equals("") && !server.equals("")) {
			SessionData.setUsername(username);
			SessionData.setPassword(password);
			SessionData.setServerUrl(server);
			SessionData.setColleagueId(sColleagueId);
			SessionData.setColleagueName(sColleagueName);
			SessionData.setCompanyId(nCompanyId);
			SessionData.setIsAdmin(bIsAdmin);
			SessionData.setLanguage(language);
			Intent i = new Intent(this, MainActivity.class);
	        i.putExtra("UPDATE_USER", true);
	        startActivity(i);
		} else {
			// With no stored server, the default server and login-first flag are saved, so the
			// next start finds a server.
			if (server.equals("")){
				try {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("pref_server", "http://demo.example:8080");
					map.put("pref_login_first", true);
					Utils.savePrefs(false, map);
				} catch (Exception e) {
					// Save failures are only logged; the login screen still opens.
					Log.e("ERROR KEY",e.getMessage());
				}
			}
			if (bLoginFirst){
				try {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("pref_login_first", true);
					Utils.savePrefs(false, map);
				} catch (Exception e) {
					Log.e("ERROR KEY",e.getMessage());
				}
			}
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		}
		// Finished on both paths, so Back from the next screen does not return here.
		finish();
    }
}

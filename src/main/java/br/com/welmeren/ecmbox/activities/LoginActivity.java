/*
 * Sign-in screen that loads the shared Calibri typefaces, then prefills or clears the credential
 * fields. A click with both fields filled starts a background login: backgroundMethod picks the
 * password form and calls login. login fetches the colleague from the web service, rejects
 * unsupported ECM versions, and stores the profile in preferences and SessionData. An empty
 * message at the end opens MainActivity; a high-priority failure retries once, and any other
 * failure shows a toast.
 */
package br.com.welmeren.ecmbox.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.foundation.ws.ColleagueDto;
import br.com.melratro.technology.webdesk.foundation.ws.ColleagueService;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.exception.CacheException;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LoginActivity extends BaseSherlockActivity{

	private EditText userName;
	private EditText userPassword;
	private SharedPreferences prefs;
	private SharedPreferences defaultPrefs;
	private Button btnLogin;
	/**
	 * Action codes passed to runBackground and received back in backgroundMethod; the two differ
	 * only in whether the typed password is hashed first.
	 */
	private static int ACTION_LOGIN = 0;
	private static int ACTION_LOGIN_AGAIN = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // These static Constants fields are reassigned every time this activity is created.
	    Constants.calibri = Typeface.createFromAsset(getAssets(), "fonts/calibri.ttf");
	    Constants.calibriBold = Typeface.createFromAsset(getAssets(), "fonts/calibrib.ttf");
	    Constants.calibriItalic = Typeface.createFromAsset(getAssets(), "fonts/calibrii.ttf");
	    Constants.calibriBoldItalic = Typeface.createFromAsset(getAssets(), "fonts/calibriz.ttf");
	    
	    setContentView(R.layout.main);
	    userName = (EditText) findViewById(R.id.user);
	    userPassword = (EditText) findViewById(R.id.password);
	    prefs = getSharedPreferences("ECMBox", MODE_PRIVATE);
	    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	    
	    // The flag defaults to true, and login() stores false for it through Utils.savePrefs after
	    // the version check passes. Once false is stored, the fields start empty instead of
	    // prefilled.
	    if (defaultPrefs.getBoolean("pref_login_first", true)) {
	    	userName.setText(prefs.getString(Constants.SETTINGS_USERNAME, Constants.DEFAULT_USERNAME));
	    	userPassword.setText(prefs.getString(Constants.SETTINGS_PASSWORD, Constants.DEFAULT_PASSWORD));
	    } else {
	    	userName.setText("");
	    	userPassword.setText("");
	    }
	    
		btnLogin = (Button) findViewById(R.id.confirm);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String username = userName.getText().toString();
				String password = userPassword.getText().toString();

		    	// Only zero length is rejected, so text made only of spaces still starts a login.
		    	if (username.length() == 0) {
		    		Toast.makeText(getApplication().getApplicationContext(), getString(R.string.emptyUsernameError),Toast.LENGTH_SHORT).show();
		    	} else if (password.length() == 0) {
		    		Toast.makeText(getApplication().getApplicationContext(), getString(R.string.emptyPasswordError),Toast.LENGTH_SHORT).show();
		    	} else {
		    		runBackground(getString(R.string.accessingECM), true, true, LoginActivity.ACTION_LOGIN);
		    	}
			}
		});
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, R.id.menu_item_config, 0, R.string.preferences).setIcon(R.drawable.ic_menu_preferences).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    	// On phones a submenu with the same id and icon is added beside the always-shown item;
    	// both open the preferences screen in onOptionsItemSelected.
    	if (!Utils.isTablet(this)) {
			SubMenu subMenu = menu.addSubMenu(0, R.id.menu_item_config, 0, R.string.preferences);
			subMenu.setIcon(R.drawable.ic_menu_preferences);
    	}
    	return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
			case R.id.menu_item_config:
				intent = new Intent(this, PreferenceActivity.class);
				startActivity(intent);
				break;
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
    @Override
    protected void onPause() {
		((ApplicationECM) getApplication()).setFavoritesDocumentsInstance(null);
		((ApplicationECM) getApplication()).setFavoritesProcessInstance(null);	
    	super.onPause();
    }
    
	@Override
	protected void backgroundMethod(int action) throws Exception {
		if (action == LoginActivity.ACTION_LOGIN) {
			// The first attempt sends "MD5:" plus the hash of the typed text, while
			// ACTION_LOGIN_AGAIN sends the field exactly as typed.
			String password = "MD5:" + Utils.md5(userPassword.getText().toString());
			this.login(password);
		} else if (action == LoginActivity.ACTION_LOGIN_AGAIN) {
			String password = userPassword.getText().toString();
			this.login(password);
		}
	}
	
	@Override
	protected void onEndBackgroundRun(int action) {
		// The message stays empty unless login() called setMessage, which it does only for an
		// empty colleague id.
		if ("".equals(getMessage())) {
			Intent i = new Intent(this, MainActivity.class);
			i.putExtra("UPDATE_USER", true);
    		startActivity(i);			
		}
	}
	
	@Override
	protected void onBackGroundMethodException(Throwable e, boolean highPriority) {
		// A high-priority failure starts one more run as ACTION_LOGIN_AGAIN, with the third flag
		// false, unlike the first attempt. ECMException and CacheException show their own text,
		// for example the invalid-version message thrown by login(). Every other error shows the
		// generic invalid-login text.
		if (highPriority) {
			runBackground(getString(R.string.accessingECM), true, false, LoginActivity.ACTION_LOGIN_AGAIN);	
		} else {
			if (e instanceof ECMException || e instanceof CacheException) {
				alertToast(e.getMessage());
			} else {
				alertToast(getString(R.string.invalidLoginOrPassword));
			}
			e.printStackTrace();
			
		}
	}
	
	private void alertToast(String message) {
		Toast.makeText(this,message, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onBackPressed() {
		// Back opens the home screen in a new task before finishing, rather than returning to an
		// earlier screen.
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(homeIntent);
		super.onBackPressed();
	}

	private void login(String password) throws Exception{
	
		Map<String, Object> settings = new HashMap<String, Object>();
		
		ColleagueService service = new ColleagueService(defaultPrefs.getString("pref_server", "http://server.example:8080"), this);
		service.setCacheType(CacheType.CACHE_NO);
		
		ColleagueDto colleague = service.getSimpleColleague(userName.getText().toString(), password);
		
		boolean isValidEcmVersion = Utils.isValidEcmVersion(colleague.getEcmVersion());
		
		// Throwing here stops the method before anything is saved, so the previously stored
		// profile stays unchanged.
		if (!isValidEcmVersion) {
			throw new ECMException(getString(R.string.invalidECMVersion));
		}
		
		// This flag is saved in its own savePrefs call, with false as the first argument. The map
		// is then cleared so the profile batch below does not include it.
		settings.put("pref_login_first", false);
		Utils.savePrefs(false, settings);
		settings.clear();
		
		settings.put("pref_colleague_id", colleague.getColleagueId());
		settings.put("pref_colleague_name", colleague.getColleagueName());
		settings.put("pref_company_id", colleague.getCompanyId());
		settings.put("pref_is_admin", colleague.getAdminUser());
		settings.put(Constants.SETTINGS_USERNAME, userName.getText().toString());
		// Whatever password form was passed in is stored and put in the session, so after a first
		// attempt this is the "MD5:" string.
		settings.put(Constants.SETTINGS_PASSWORD, password);
		settings.put("pref_language", Utils.getDialectApp(colleague.getDialectId()));
		
		Utils.savePrefs(true, settings);
		
		SessionData.setColleagueId(colleague.getColleagueId());
		SessionData.setCompanyId(colleague.getCompanyId());
		SessionData.setUsername(userName.getText().toString());
		SessionData.setColleagueName(colleague.getColleagueName());
		SessionData.setPassword(password);
		SessionData.setServerUrl(defaultPrefs.getString("pref_server", "http://server.example:8080"));
		SessionData.setIsAdmin(colleague.getAdminUser());
		
		// The session language changes only when the device locale and the colleague dialect map
		// to the same app dialect. "pref_language" above is saved from the colleague dialect in
		// every case.
		if (Utils.getDialectApp(Locale.getDefault().getLanguage()).equals(Utils.getDialectApp(colleague.getDialectId()))) {
			SessionData.setLanguage(Utils.getDialectApp(colleague.getDialectId()));
		}
				
		// Setting a message instead of throwing keeps onEndBackgroundRun from opening
		// MainActivity, even though the profile is already saved by this point.
		if("".equals(SessionData.getColleagueId())) {
			setMessage(getString(R.string.invalidUserPassword));
		}
	}
}

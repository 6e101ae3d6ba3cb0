/*
 * Holds two Bundles in the process-wide Application object, so favorites screens can hand state to
 * their next instance, and switches the app language at run time. saveAndRestart keeps a fixed
 * order: store the language, set it in SessionData, build the locale from SessionData, then
 * relaunch.
 */
package br.com.welmeren.ecmbox.activities;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import br.com.melratro.technology.webdesk.foundation.ws.ColleagueDto;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The application: keeps the favorites fragments' state between screens and restarts the app in
 * the user's language.
 */
public class ApplicationECM extends Application {

	/**
	 * Null until a setter stores one. The Application outlives the activities, so the Bundle
	 * survives screen changes but not the end of the process.
	 */
	private Bundle favoritesDocumentsInstance;

	private Bundle favoritesProcessInstance;

	public Bundle getFavoritesDocumentsInstance() {
		return favoritesDocumentsInstance;
	}

	public void setFavoritesDocumentsInstance(Bundle favoritesDocumentsInstance) {
		this.favoritesDocumentsInstance = favoritesDocumentsInstance;
	}

	public Bundle getFavoritesProcessInstance() {
		return favoritesProcessInstance;
	}

	public void setFavoritesProcessInstance(Bundle favoritesProcessInstance) {
		this.favoritesProcessInstance = favoritesProcessInstance;
	}

	/**
	 * Stores the colleague's language, applies it to the app's resources and starts the app again.
	 */
	public void saveAndRestart(ColleagueDto colleague) {
		Map<String, Object> settings = new HashMap<String, Object>();
		settings.put(Constants.SETTINGS_LANGUAGE, Utils.getDialectApp(colleague.getDialectId()));
		Utils.savePrefs(true, settings);
		SessionData.setLanguage(Utils.getDialectApp(colleague.getDialectId()));

		// The Locale is read back from SessionData, so the setLanguage call above must come first.
		Locale locale = new Locale(SessionData.getLanguage());
		Locale.setDefault(locale);
		Configuration config = new Configuration(getResources().getConfiguration());
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());

		// NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
		// closes every open screen so all of them are rebuilt under the new locale.
		Intent intent = new Intent(this, InitialActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}

package br.com.welmeren.ecmbox.activities;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * Base of the preference screens, with the Sherlock action bar.
 */
public abstract class PreferenceBaseActivity extends SherlockPreferenceActivity {
}

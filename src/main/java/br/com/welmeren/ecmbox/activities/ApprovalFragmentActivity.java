/*
 * Hosts an ApprovalFragment and turns the two action-bar buttons into the activity's result. The
 * entered observation is returned as "observation", with "approved" true or false depending on
 * which button was pressed. Nothing is returned while the observation is empty.
 */
package br.com.welmeren.ecmbox.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.fragment.ApprovalFragment;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class ApprovalFragmentActivity extends BaseSherlockFragmentActivity {
	private ApprovalFragment fragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		// Phones get the forced-overflow theme; tablets show the screen with the platform dialog
		// theme.
		if (!Utils.isTablet(this)) {
			setTheme(R.style.ThemeECMForceOverflow);
		} else {
			setTheme(android.R.style.Theme_Dialog);
		}
		// A new fragment is built on every create, but it is only added on a fresh start.
		fragment = new ApprovalFragment();
		FragmentManager fm = getSupportFragmentManager();
		
		FragmentTransaction ft = fm.beginTransaction();
		// A re-created activity gets back the fragment it had.
		if (savedInstanceState == null) {
			ft.add(android.R.id.content, fragment);
		}
		ft.commit();    
		getSupportActionBar().setSubtitle(getString(R.string.observation));
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.reject).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(R.string.approve).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The field is looked up by the id edtObservation in the current view hierarchy.
		EditText observation = (EditText)findViewById(R.id.edtObservation);
		// Comparing with "" ignoring case amounts to an emptiness check, so whitespace-only text
		// is accepted.
		if (!observation.getText().toString().equalsIgnoreCase("")){
			Intent returnIntent = new Intent();
			returnIntent.putExtra("observation", observation.getText().toString());
			// The pressed item is identified by its title text, so an item with any other title
			// returns only the observation, with no "approved" extra.
			if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.approve))){
				returnIntent.putExtra("approved", true);
			}
			else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.reject))){
				returnIntent.putExtra("approved", false);
			}
			setResult(RESULT_OK,returnIntent);
			finish();
		}else{
			Toast.makeText(this, getString(R.string.observationCannotBeEmpty), Toast.LENGTH_LONG).show();
		}
		return super.onOptionsItemSelected(item);
	}
}

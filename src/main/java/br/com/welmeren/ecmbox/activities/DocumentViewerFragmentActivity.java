/*
 * Shows a DocumentViewerFragment as the whole window, with the progress feature and the theme set
 * in code.
 */
package br.com.welmeren.ecmbox.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.fragment.DocumentViewerFragment;

/**
 * Holds a DocumentViewerFragment on a phone; the fragment reads the document from the intent.
 */
public class DocumentViewerFragmentActivity extends BaseSherlockFragmentActivity {
	DocumentViewerFragment fragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this comes before the
		// fragment is added.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setTheme(R.style.ThemeECMForceOverflow);
		fragment = new DocumentViewerFragment();
		FragmentManager fm = getSupportFragmentManager();
		
		FragmentTransaction ft = fm.beginTransaction();
		// A re-created activity gets back the fragment it had.
		if (savedInstanceState == null) {
			// android.R.id.content puts the fragment at the root of the window, so no layout file
			// is needed.
			ft.add(android.R.id.content, fragment);
		}
		ft.commit();	
	}
}

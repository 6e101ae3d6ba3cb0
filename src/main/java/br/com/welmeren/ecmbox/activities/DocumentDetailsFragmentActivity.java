/*
 * Shows DocumentDetailsFragment for a DocumentDto passed in the launching intent. The DTO is read
 * from a nested Bundle and handed to the fragment's constructor. The fragment is added as the
 * whole content only on a fresh start.
 */
package br.com.welmeren.ecmbox.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import br.com.melratro.technology.webdesk.dm.ws.DocumentDto;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.fragment.DocumentDetailsFragment;

public class DocumentDetailsFragmentActivity extends BaseSherlockFragmentActivity {
	DocumentDetailsFragment fragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setTheme(R.style.ThemeECMForceOverflow);
		Intent intent = getIntent();
		// The extras must hold a Bundle under "bundleDocumentDto" with a Serializable
		// "documentDto"; if either is absent, a null dereference throws.
		DocumentDto docDto = (DocumentDto)((Bundle)intent.getExtras().get("bundleDocumentDto")).getSerializable("documentDto");
		fragment = new DocumentDetailsFragment(docDto);
		FragmentManager fm = getSupportFragmentManager();
		
		FragmentTransaction ft = fm.beginTransaction();
		// A re-created activity gets back the fragment it had.
		if (savedInstanceState == null) {
			ft.add(android.R.id.content, fragment);
		}
		ft.commit();	
	}
}

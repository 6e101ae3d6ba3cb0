/*
 * Builds the key listener for a search field: on Enter it trims the typed text and starts a server
 * search when the text has at least MIN_CHARS_TO_EXAPAND_SEARCH (3) characters. Only a
 * DocumentsFragment reacts; other fragments are ignored.
 */
package br.com.welmeren.ecmbox.utils;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import br.com.welmeren.ecmbox.fragment.DocumentsFragment;

public class ListenerMethods {

	public static View.OnKeyListener getEdtSearchOnKeyListener(final Fragment fragment) {
		return new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				EditText txt = (EditText) v;
				String text = txt.getText().toString();

				// remove the surrounding whitespace of the search text
				try {
					// If trimming throws, the untrimmed text is used for the length check.
					text = Utils.trim(text);
				} catch (Exception e) {
				}

				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Example: "  ab " trims to "ab" (2 chars), so no search; "abc" runs one.
					if (text.length() >= Constants.MIN_CHARS_TO_EXAPAND_SEARCH)
						serverSearchClick(null, fragment);
				}

				// Returning false leaves the key event to the EditText as well.
				return false;
			}
		};
	}

	public static void serverSearchClick(View view, Fragment fragment) {
		if (fragment instanceof DocumentsFragment) {
			DocumentsFragment documentsFragment = (DocumentsFragment) fragment;
			documentsFragment.searchFromServer();
		}
	}
}

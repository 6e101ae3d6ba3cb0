/*
 * A ListActivity subclass that adds no behaviour of its own.
 */
package br.com.welmeren.ecmbox.activities;

import android.app.ListActivity;

public class FolderListActivity extends ListActivity {
}

/*
 * Receives files shared from other apps (ACTION_SEND) so the user can publish them into a folder.
 * onCreate rebuilds the session from stored settings. The server address comes from the default
 * preferences, and the credentials and user data from the private "ECMBox" preferences. When
 * server, username and password are all present, SessionData is filled and a DocumentsFragment
 * opens in SHARE mode with the shared stream Uri. Otherwise a not-logged-in notice is shown. A
 * non-null fragment means browsing mode: the menu, item selection and back key all delegate to it.
 * The fragment drives isShowNewFolderMenu and isBackFolder through the setters.
 */
package br.com.welmeren.ecmbox.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.enums.DocumentOrigin;
import br.com.welmeren.ecmbox.fragment.DocumentsFragment;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;

/**
 * Activity para compartilhar um arquivo salvo no dispositivo android para o
 * ECMBox.
 */
public class ShareWithFragmentActivity extends BaseSherlockFragmentActivity {

	private DocumentsFragment	fragment;											// Instância da DocumentsFragment.
	private boolean				isShowNewFolderMenu	= false;						// Será exibido o menu de
																					// criar nova pasta.
	private boolean				isBackFolder		= true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Gives Utils this activity as its context before the session and fragment are set up.
		Utils.setContext(this);

		// Pega o as configurações no android.
		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		String server = "";

		// server stays empty when no address was ever saved, which leads to the notice screen
		// below.
		if (defaultPrefs.getString("pref_server", null) != null) {
			server = defaultPrefs.getString("pref_server", "http://demo.example:8080");
		}

		SharedPreferences prefs = getSharedPreferences("ECMBox", MODE_PRIVATE);

		String username = prefs.getString(Constants.SETTINGS_USERNAME, "");
		String password = prefs.getString(Constants.SETTINGS_PASSWORD, "");
		String colleagueId = prefs.getString("pref_colleague_id", "");
		String colleagueName = prefs.getString("pref_colleague_name", "");
		Boolean isAdmin = prefs.getBoolean("pref_is_admin", false);
		String language = prefs.getString("pref_language", "pt");
		// companyId falls back to 0 when no company was stored.
		Integer companyId = prefs.getInt("pref_company_id", 0);

		// Only server, username and password are required; colleague, admin, language and company
		// fall back to their defaults.
		if (!username.equals("") && !password.equals("") && !server.equals("")) {// Verifica
																				// se
																				// as
																				// preferências
																				// estão
																				// preenchidas.
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); // Progresso indeterminado na barra de ação.
			this.setTheme(R.style.ThemeECMForceOverflow);

			SessionData.setUsername(username); // Preenche o usuário da sessão.
			SessionData.setPassword(password); // Preenche a senha da sessão.
			SessionData.setServerUrl(server); // Preenche o servidor da sessão.
			SessionData.setColleagueId(colleagueId);
			SessionData.setColleagueName(colleagueName);
			SessionData.setCompanyId(companyId);
			SessionData.setIsAdmin(isAdmin);
			SessionData.setLanguage(language);

			Intent intent = getIntent();
			String action = intent.getAction();
			String type = intent.getType();

			// Any other action, or a send with no MIME type, leaves the activity empty with
			// fragment null, so the menu stays empty and back just closes it.
			if (Intent.ACTION_SEND.equals(action) && type != null) {

				// The shared file's Uri; it is null when the sender shared text rather than a
				// stream.
				Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

				if (uri != null) {
					fragment = new DocumentsFragment(DocumentOrigin.SHARE, uri);

					getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
				} else {
					Toast.makeText(this, getString(R.string.cannotPublishThisFile), Toast.LENGTH_LONG).show();
					// With fragment still null, this goes straight to the default back handling
					// and closes the activity.
					onBackPressed();
				}
			}
		} else {// Exibe a tela de aviso.
			setContentView(R.layout.no_logued);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (fragment != null) {
			// Cleared before rebuilding so repeated menu creation does not duplicate the items.
			menu.clear();
			menu.add(R.string.search).setIcon(R.drawable.ic_search).setActionView(R.layout.collapsible_edittext).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			// Index 0 is the search item, because the menu was just cleared and search was added
			// first.
			MenuItem itemSearch = menu.getItem(0);
			if (itemSearch != null) {
				itemSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

					@Override
					public boolean onMenuItemActionExpand(MenuItem item) {
						final EditText edt = (EditText) item.getActionView().findViewById(R.id.textSearch);
						// Posting defers the focus change until the expanded search view is in
						// place; clearing first makes the request a real focus change.
						edt.post(new Runnable() {
							@Override
							public void run() {
								edt.clearFocus();
								edt.requestFocus();
							}
						});
						return true;
					}

					@Override
					public boolean onMenuItemActionCollapse(MenuItem item) {
						final EditText edt = (EditText) item.getActionView().findViewById(R.id.textSearch);
						edt.post(new Runnable() {
							@Override
							public void run() {
								edt.clearFocus();
							}
						});
						return true;
					}
				});
			}
			menu.add(R.string.textRefresh).setIcon(R.drawable.ic_refresh_inverse).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			if (isShowNewFolderMenu) {
				// Added only when the fragment has enabled it through setShowNewFolderMenu.
				menu.add(getString(R.string.newFolder)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (fragment != null) {
			if (item.getItemId() == android.R.id.home) {
				fragment.goBackToParent();
			} else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.search))) {
				EditText filterEdit = (EditText) item.getActionView().findViewById(R.id.textSearch);
				fragment.initSearchView(filterEdit);
			} else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.newFolder))) {
				fragment.dialogNewFolder();
			} else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.textRefresh))) {
				fragment.refresh();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (fragment != null) {
			// isBackFolder is controlled by the fragment; when false, back leaves the share
			// screen.
			if (isBackFolder) {
				fragment.goBackToParent();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Metodo para atualizar o menu com o botão de nova pasta.
	 * @param isShow
	 */
	public void setShowNewFolderMenu(boolean isShow) {
		// Only stores the flag; the item appears or disappears the next time onCreateOptionsMenu
		// runs.
		this.isShowNewFolderMenu = isShow;
	}

	public void setIsBackFolder(boolean isBackFolder) {
		this.isBackFolder = isBackFolder;
	}

	@Override
	protected void onResume() {
		// Adds nothing beyond the default resume behaviour.
		super.onResume();
	}

}

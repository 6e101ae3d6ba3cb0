/*
 * Hosts the main screen: a tab pane and, on tablets, a details pane, with an action bar rebuilt
 * from the selected tab and from the menu entries handed in through setMenuItems. At start it
 * either loads the colleague record to compare its dialect with the session language, or goes
 * straight to fetching favorites. After the fetch, a second background step downloads
 * document-type favorites within a size limit while on Wi-Fi. Menu choices are routed by title
 * text to refresh, navigation, search, new folder, new document, favorite toggling and logoff. A
 * new document image comes back through onActivityResult, where it is compressed and uploaded by
 * the selected DocumentsFragment.
 */
package br.com.welmeren.ecmbox.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.melratro.technology.webdesk.dm.ws.DocumentDto;
import br.com.melratro.technology.webdesk.dm.ws.FavoritesService;
import br.com.melratro.technology.webdesk.foundation.ws.ColleagueDto;
import br.com.melratro.technology.webdesk.foundation.ws.ColleagueService;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.adapter.MainAdapter;
import br.com.welmeren.ecmbox.base.CacheManager;
import br.com.welmeren.ecmbox.base.ECMDocumentServlet;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.enums.DocumentOrigin;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.fragment.CentralTasksFragment;
import br.com.welmeren.ecmbox.fragment.DocumentsFragment;
import br.com.welmeren.ecmbox.fragment.FavoritesFragment;
import br.com.welmeren.ecmbox.fragment.FavoritesProcessFragment;
import br.com.welmeren.ecmbox.fragment.ProcessRequestListFragment;
import br.com.welmeren.ecmbox.fragment.TabFragment;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.CompressImage;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.NewDocumentMethods;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class MainActivity extends BaseSherlockFragmentActivity {

	/**
	 * Action codes passed to runBackground, which backgroundMethod and onEndBackgroundRun switch
	 * on. The end of ACTION_GET_FAVORITES starts ACTION_DOWNLOAD_FAVORITES, and the end of
	 * ACTION_DOWNLOAD_USER may start ACTION_GET_FAVORITES.
	 */
	private final static int ACTION_GET_FAVORITES = 0;
	private final static int ACTION_DOWNLOAD_FAVORITES = 1;
	private final static int ACTION_DOWNLOAD_USER = 2;

	/**
	 * Context menu item order values. Both favorites lists add an item with the same
	 * removeFavorite title, so onContextItemSelected tells them apart by getOrder.
	 */
	private final static int ORDER_FAVORITES_DOCUMENT = 1;

	private final static int ORDER_FAVORITES_PROCESS = 2;

	/**
	 * Recreated in onCreate and on every onResume. Only ACTION_DOWNLOAD_FAVORITES uses it.
	 */
	private ECMDocumentServlet servlet;
	/**
	 * Written by ACTION_GET_FAVORITES and read by the ACTION_DOWNLOAD_FAVORITES step that follows.
	 * It stays null until a fetch completes, which the download step checks for.
	 */
	private DocumentDto[] favoritesDocumentsArray;

	/**
	 * Set by dialogNewDocument. It names the camera output file and is passed to
	 * NewDocumentMethods and to uploadFile.
	 */
	private String imageName;

	/**
	 * Handed to NewDocumentMethods on each activity result. It is then replaced by the returned
	 * file and again by its compressed version.
	 */
	private File selectedImage = null;

	private ArrayList<HashMap<String, Object>> menuItems;

	/**
	 * True only when the launching intent carries UPDATE_USER. It makes startup run the colleague
	 * check instead of fetching favorites directly.
	 */
	private Boolean updateUser = false;

	/**
	 * Filled in the background by ACTION_DOWNLOAD_USER. onEndBackgroundRun then reads its dialect.
	 */
	private ColleagueDto colleagueDto = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Utils gets its context before loadPreferences and the other Utils calls below use it.
		Utils.setContext(this);
		// When the session has no username, it is filled from stored preferences before any
		// service call reads SessionData.
		if (SessionData.getUsername() == null) {
			Utils.loadPreferences();
		}

		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// getBoolean returns false when the extra is absent, so the default startup path
			// fetches favorites.
			this.updateUser = intent.getExtras().getBoolean("UPDATE_USER");
		}

		// Android only accepts window features requested before setContentView, so this call has
		// to come first.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.principal);
		setTheme(R.style.ThemeECMForceOverflow);

		// The spinner stays hidden until a fragment or a background action turns it on.
		setSupportProgressBarIndeterminateVisibility(false);

		servlet = new ECMDocumentServlet();

		// Only one startup path runs. The user path reaches the favorites fetch later, through
		// onEndBackgroundRun or the language dialog.
		if (updateUser) {
			runBackground(getString(R.string.accessingECM), false, false, ACTION_DOWNLOAD_USER);
		} else if (favoriteDownload()) {
			runBackground(getString(R.string.accessingECM), false, false, ACTION_GET_FAVORITES);
		}
	}

	@Override
	public void onResume() {
		servlet = new ECMDocumentServlet();
		super.onResume();
	}

	/**
	 * Does the work for each action code and leaves the results in fields for onEndBackgroundRun
	 * to read.
	 */
	protected void backgroundMethod(int action) throws TokenExpiredException, ECMException, Exception {
		if (action == ACTION_GET_FAVORITES) {
			FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), this);
			favoritesService.setCacheType(CacheType.CACHE_NO);
			favoritesDocumentsArray = favoritesService.findFavoritesOnDemand(SessionData.getCompanyId(), SessionData
					.getUsername(), SessionData.getPassword(), SessionData.getColleagueId(), 0, 0);
		} else if (action == ACTION_DOWNLOAD_FAVORITES) {
			if (favoritesDocumentsArray != null) {
				for (int i = 0; i < favoritesDocumentsArray.length; i++) {
					// A favorite is downloaded only when all three conditions hold: physical size
					// at most 1.0, Wi-Fi connected, and type equal to DOCUMENT_TYPE_DOCUMENT
					// ignoring case. Wi-Fi is checked again for each item. For example, a matching
					// item of size 0.5 on Wi-Fi is downloaded, while one of size 1.5 is skipped.
					if (favoritesDocumentsArray[i].getPhisicalFileSize() <= 1.0f && Utils.isWiFiConnected(this)
							&& favoritesDocumentsArray[i].getDocumentType().equalsIgnoreCase(Constants.DOCUMENT_TYPE_DOCUMENT)) {
						servlet.downloadDocument(favoritesDocumentsArray[i], this);
					}
				}
			}
		} else if (action == ACTION_DOWNLOAD_USER) {
			ColleagueService service = new ColleagueService(SessionData.getServerUrl(), this);
			colleagueDto = service.getSimpleColleague(SessionData.getUsername(), SessionData.getPassword());
		}
	}

	/**
	 * Chains the steps: a finished favorites fetch starts the download, and a finished colleague
	 * load leads to the language dialog or to the favorites fetch.
	 */
	protected void onEndBackgroundRun(int action) {
		if (action == ACTION_GET_FAVORITES) {
			runBackground(getString(R.string.accessingECM), false, false, ACTION_DOWNLOAD_FAVORITES);
		} else if (action == ACTION_DOWNLOAD_FAVORITES) {

		} else if (action == ACTION_DOWNLOAD_USER) {
			// The colleague's dialect id is mapped through Utils.getDialectApp and compared with
			// the session language. On a mismatch the user is asked. Otherwise favorites load as
			// on a normal start, subject to the pref_favorites setting.
			if (!Utils.getDialectApp(colleagueDto.getDialectId()).equals(SessionData.getLanguage())) {
				changeLanguageDialog(colleagueDto);
			} else if (favoriteDownload()) {
				runBackground(getString(R.string.accessingECM), false, false, ACTION_GET_FAVORITES);
			}
		}
	}

	/**
	 * A background failure, for any action, is only printed to the log.
	 */
	protected void onBackGroundMethodException(Throwable e, boolean highPriority, int action) {
		e.printStackTrace();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu is rebuilt from scratch on every call, so items from an earlier tab state do
		// not pile up.
		menu.clear();

		Fragment detailsFragment = this.getSupportFragmentManager().findFragmentById(R.id.detailsFragment);
		// The panel toggle appears only on tablets that have a details fragment. Its label and
		// icon depend on whether that fragment is hidden.
		if (detailsFragment != null && Utils.isTablet(this)) {
			if (detailsFragment.isHidden()) {
				// The icon shows whether the details pane is currently
				// hidden.
				menu.add(R.string.retract).setIcon(R.drawable.show_panel).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			} else {
				menu.add(R.string.expand).setIcon(R.drawable.hide_panel).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
		}

		TabFragment tabFragment = (TabFragment) this.getSupportFragmentManager().findFragmentById(R.id.tabFragment);

		// Search is offered only on a favorites tab or a DocumentsFragment tab. A
		// DocumentsFragment whose origin is neither DOCUMENTS nor FAVORITES gets no search item.
		if (tabFragment != null
				&& (tabFragment.getSelectedFragment() instanceof DocumentsFragment || tabFragment.getSelectedFragment() instanceof FavoritesFragment)) {

			boolean isDocumentOrFavorite = true;

			if (tabFragment.getSelectedFragment() instanceof DocumentsFragment) {
				DocumentsFragment df = (DocumentsFragment) tabFragment.getSelectedFragment();
				if (df.getDocumentOrigin() != DocumentOrigin.DOCUMENTS && df.getDocumentOrigin() != DocumentOrigin.FAVORITES) {
					isDocumentOrFavorite = false;
				}
			}

			if (isDocumentOrFavorite) {

				// SHOW_AS_ACTION_ALWAYS | SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW, so the
				// search field stays in the bar and expands in place.
				menu.add(R.string.search).setIcon(R.drawable.ic_search).setActionView(R.layout.collapsible_edittext).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

				// the search item is the one just added
				MenuItem item = menu.getItem(menu.size() - 1);

				if (item != null) {

					item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
						@Override
						public boolean onMenuItemActionExpand(MenuItem item) {
							// The focus change is posted so it runs after the expansion has been
							// handled. Clearing focus first lets the requestFocus call take effect
							// again.
							final EditText edt = (EditText) item.getActionView().findViewById(R.id.textSearch);
							edt.post(new Runnable() {
								public void run() {
									edt.clearFocus();
									edt.requestFocus();
								}
							});
							return true;
						}

						@Override
						public boolean onMenuItemActionCollapse(MenuItem item) {
							// On collapse the field drops focus, deferred the same way as on
							// expand.
							final EditText edt = (EditText) item.getActionView().findViewById(R.id.textSearch);
							edt.post(new Runnable() {
								public void run() {
									edt.clearFocus();
								}
							});
							return true;
						}
					});

				}

			}

		}

		// Items are added in this order: panel toggle, search, refresh, the menuItems entries,
		// then logoff.
		menu.add(R.string.textRefresh).setIcon(R.drawable.ic_refresh_inverse).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		// Each map key adds an item whose title is the map value. onOptionsItemSelected routes by
		// title against the newFolder, newDocument, addFavorite and removeFavorite strings, so the
		// values must equal those texts. SHOW_AS_ACTION_NEVER puts the item in the
		// overflow.
		if (menuItems != null && menuItems.size() > 0) {
			HashMap<String, Object> mapMenuItem;

			for (Iterator<HashMap<String, Object>> iterator = menuItems.iterator(); iterator.hasNext();) {
				mapMenuItem = iterator.next();
				if (mapMenuItem.get("newFolder") != null)
					menu.add(mapMenuItem.get("newFolder").toString()).setIcon(R.drawable.folder).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
				if (mapMenuItem.get("newDocument") != null)
					menu.add(mapMenuItem.get("newDocument").toString()).setIcon(R.drawable.generic).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
				if (mapMenuItem.get("addFavorite") != null)
					menu.add(mapMenuItem.get("addFavorite").toString()).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
				if (mapMenuItem.get("removeFavorite") != null)
					menu.add(mapMenuItem.get("removeFavorite").toString()).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			}

		}

		menu.add(R.string.logoff).setIcon(R.drawable.ic_logoff).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Items are matched by title text, ignoring case, so titles must stay equal to their string
	 * resources. Only home is matched by item id. Logoff is checked outside the tab block.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Fragment detailsFragment = this.getSupportFragmentManager().findFragmentById(R.id.detailsFragment);
		// Hides or shows the tab list pane. It swaps the item's title and icon so that the next
		// click reverses the change.
		if (detailsFragment != null
				&& (item.getTitle().toString().equalsIgnoreCase(getString(R.string.expand)) || item.getTitle().toString()
						.equalsIgnoreCase(getString(R.string.retract)))) {
			LinearLayout lTabFragment = (LinearLayout) findViewById(R.id.lTabFragment);
			if (lTabFragment.getVisibility() == View.VISIBLE) {
				item.setIcon(R.drawable.show_panel);
				item.setTitle(R.string.retract);
				lTabFragment.setVisibility(View.GONE);
			} else {
				item.setIcon(R.drawable.hide_panel);
				item.setTitle(R.string.expand);
				lTabFragment.setVisibility(View.VISIBLE);
			}
		}

		TabFragment tabFragment = (TabFragment) this.getSupportFragmentManager().findFragmentById(R.id.tabFragment);
		MainAdapter adapter = tabFragment.getAdapter();
		Fragment selectedFragment = tabFragment.getSelectedFragment();

		if (tabFragment != null) {
			if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.textRefresh))) {
				if (selectedFragment instanceof FavoritesFragment) {
					FavoritesFragment favoritesFragment = (FavoritesFragment) selectedFragment;
					favoritesFragment.refresh();
				} else if (selectedFragment instanceof DocumentsFragment) {
					DocumentsFragment documentsFragment = (DocumentsFragment) selectedFragment;
					documentsFragment.refresh();
				}
			} else if (item.getItemId() == android.R.id.home) {
				if (selectedFragment instanceof DocumentsFragment) {
					DocumentsFragment df = (DocumentsFragment) selectedFragment;
					if (df.getDocumentOrigin() != DocumentOrigin.DOCUMENTS && df.getDocumentOrigin() != DocumentOrigin.FAVORITES) {
						adapter.replaceFragment(0, new CentralTasksFragment());
						adapter.notifyDataSetChanged();
					} else {
						df.goBackToParent();
					}
				} else if (selectedFragment instanceof FavoritesFragment) {
					FavoritesFragment favoritesFragment = (FavoritesFragment) selectedFragment;
					if (favoritesFragment.getDocumentFragment().getDocumentOrigin() != DocumentOrigin.DOCUMENTS && favoritesFragment.getDocumentFragment().getDocumentOrigin() != DocumentOrigin.FAVORITES) {
						adapter.replaceFragment(0, new CentralTasksFragment());
						adapter.notifyDataSetChanged();
					} else {
						favoritesFragment.getDocumentFragment().goBackToParent();
					}					
				} else if (selectedFragment instanceof ProcessRequestListFragment) {
					// From a process request list, tab 0 becomes a new CentralTasksFragment, and
					// goBackToParent is called on it right after the replacement.
					CentralTasksFragment centralTasksFragment = new CentralTasksFragment();
					adapter.replaceFragment(0, centralTasksFragment);
					adapter.notifyDataSetChanged();
					centralTasksFragment.goBackToParent();
				}
			} else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.search))) {
				// Binds the action view's EditText to the list in the selected tab. On the
				// favorites tab, the current tag decides between the documents list and the
				// process sub-list.
				if (selectedFragment instanceof DocumentsFragment) {
					EditText filterEdit = (EditText) item.getActionView().findViewById(R.id.textSearch);
					DocumentsFragment documentsFragment = (DocumentsFragment) selectedFragment;
					documentsFragment.initSearchView(filterEdit);
				} else if (selectedFragment instanceof FavoritesFragment) {
					FavoritesFragment favoritesFragment = (FavoritesFragment) selectedFragment;
					EditText filterEdit = (EditText) item.getActionView().findViewById(R.id.textSearch);
					if (favoritesFragment.getCurrentTag().equalsIgnoreCase(getString(R.string.titleDocuments))) {
						favoritesFragment.getDocumentFragment().initSearchView(filterEdit);
					} else {
						favoritesFragment.getProcessFragment().initSearchView(filterEdit);
					}
				}
			} else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.newFolder))) {
				dialogNewFolder();
			} else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.newDocument))) {
				dialogNewDocument();
			} else if ((item.getTitle().toString().equalsIgnoreCase(getString(R.string.addFavorite)) || item.getTitle().toString()
					.equalsIgnoreCase(getString(R.string.removeFavorite)))
					&& selectedFragment instanceof DocumentsFragment) {
				DocumentsFragment df = (DocumentsFragment) selectedFragment;
				df.actionParentFolderToFavorites();
			}
		}

		if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.logoff))) {
			logoff();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Both favorites lists get the same title, so the order argument is what tells them apart
		// later.
		menu.setHeaderTitle(getString(R.string.options));
		switch (v.getId()) {
		case R.id.listFavoritesDocument:
			menu.add(0, v.getId(), ORDER_FAVORITES_DOCUMENT, getString(R.string.removeFavorite));
			break;
		case R.id.listFavoritesProcess:
			menu.add(0, v.getId(), ORDER_FAVORITES_PROCESS, getString(R.string.removeFavorite));
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		// The position is the row of the list item that was long-pressed.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		boolean ret = true;
		int position = info.position;
		if (item.getOrder() == ORDER_FAVORITES_DOCUMENT) {
			ret = this.getSupportFragmentManager().findFragmentByTag(this.getString(R.string.titleDocuments)).onContextItemSelected(item);
		} else if (item.getOrder() == ORDER_FAVORITES_PROCESS) {
			FavoritesProcessFragment favoritesProcessFragment = (FavoritesProcessFragment) this.getSupportFragmentManager().findFragmentByTag(
					this.getString(R.string.titleProcess));
			// Process favorite rows are HashMaps with a processId key. The id is stored on the
			// fragment and the spinner is shown before ACTION_REMOVE runs.
			favoritesProcessFragment.setProcessId(((HashMap<?, ?>) favoritesProcessFragment.getListView().getAdapter().getItem(position)).get("processId").toString());
			this.setSupportProgressBarIndeterminateVisibility(true);
			favoritesProcessFragment.runBackground(this.getString(R.string.accessingECM), false, false, FavoritesProcessFragment.ACTION_REMOVE);
		} else {
			// Any other context item goes to the fragment of the selected tab.
			TabFragment tabFragment = (TabFragment) this.getSupportFragmentManager().findFragmentById(R.id.tabFragment);
			Fragment selectedFragment = tabFragment.getSelectedFragment();
			ret = selectedFragment.onContextItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// NewDocumentMethods receives the activity, the current image and the image name in one
		// map. When a File comes back, that file is the image to upload.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("activity", this);
		params.put("selectedImage", selectedImage);
		params.put("imageName", imageName);

		Object ret = NewDocumentMethods.onActivityResult(requestCode, resultCode, data, params);

		if (ret instanceof File) {
			selectedImage = (File) ret;

			// The image is compressed and rotated before upload. The upload happens only when the
			// selected tab is a DocumentsFragment.
			CompressImage compressImage = new CompressImage(selectedImage, this);
			selectedImage = compressImage.compressAndRotate();

			TabFragment tabFragment = (TabFragment) this.getSupportFragmentManager().findFragmentById(R.id.tabFragment);
			Fragment selectedFragment = tabFragment.getSelectedFragment();

			if (selectedFragment instanceof DocumentsFragment) {
				DocumentsFragment df = (DocumentsFragment) selectedFragment;
				df.uploadFile(selectedImage, imageName);
			}
		} else if (ret instanceof EditText) {
		}

	}

	/**
	 * Empties the details pane by putting a blank Fragment in its place. The commit runs
	 * asynchronously.
	 */
	public void clearRightFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.detailsFragment, new Fragment());
		ft.commit();
	}

	/**
	 * onCreateOptionsMenu reads this list. The setter does not rebuild the menu by itself.
	 */
	public ArrayList<HashMap<String, Object>> getMenuItems() {
		return menuItems;
	}

	public void setMenuItems(ArrayList<HashMap<String, Object>> menuItems) {
		this.menuItems = menuItems;
	}

	@Override
	public void onBackPressed() {

		// While the up arrow is shown, back navigates inside the tab instead of leaving. Unlike
		// home, back goes up a folder only for DOCUMENTS origin. FAVORITES origin gets
		// CentralTasksFragment instead, and a FavoritesFragment tab matches no branch here.
		if (Utils.isActionBarAttrEnabled(getSupportActionBar().getDisplayOptions(), ActionBar.DISPLAY_HOME_AS_UP)) {

			TabFragment tabFragment = (TabFragment) this.getSupportFragmentManager().findFragmentById(R.id.tabFragment);
			MainAdapter adp = tabFragment.getAdapter();
			Fragment selectedFragment = tabFragment.getSelectedFragment();
			if (selectedFragment instanceof DocumentsFragment) {
				DocumentsFragment df = (DocumentsFragment) selectedFragment;
				if (df.getDocumentOrigin() == DocumentOrigin.DOCUMENTS) {
					df.goBackToParent();
				} else {
					adp.replaceFragment(0, new CentralTasksFragment());
					adp.notifyDataSetChanged();
				}
			} else if (selectedFragment instanceof ProcessRequestListFragment) {
				CentralTasksFragment centralTasksFragment = new CentralTasksFragment();
				adp.replaceFragment(0, centralTasksFragment);
				adp.notifyDataSetChanged();
				centralTasksFragment.goBackToParent();
			}
		} else {
			// The home screen is started before super.onBackPressed, so the app moves to the
			// background as this activity finishes.
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(homeIntent);
			super.onBackPressed();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Only tablets resize the panes. With width 0, landscape weights of 40 and 60 split the
		// row 40% to 60%, and portrait gives both panes a weight of 50 through a single shared
		// params object.
		if (Utils.isTablet(this)) {
			LinearLayout lTabFragment = (LinearLayout) findViewById(R.id.lTabFragment);
			LinearLayout lDetailsFragment = (LinearLayout) findViewById(R.id.lDetailsFragment);
			LinearLayout.LayoutParams params;

			switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:

				LinearLayout.LayoutParams paramsTabFragment = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 40);

				LinearLayout.LayoutParams paramsDetailsFragment = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 60);

				lTabFragment.setLayoutParams(paramsTabFragment);
				lDetailsFragment.setLayoutParams(paramsDetailsFragment);

				break;
			case Configuration.ORIENTATION_PORTRAIT:
				params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 50);
				lTabFragment.setLayoutParams(params);
				lDetailsFragment.setLayoutParams(params);
				break;
			}
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Asks for confirmation. Only the positive button logs off; the negative one just closes the
	 * dialog.
	 */
	private void logoff() {

		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(this.getString(R.string.logoff)).setMessage(
				this.getString(R.string.logoffMessage)).setPositiveButton(this.getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// Clears the "ECMBox" preferences file. The default shared preferences, which hold
				// pref_favorites, are a separate file and are left as they are.
				SharedPreferences.Editor editor = getSharedPreferences("ECMBox", MODE_PRIVATE).edit();
				editor.clear();
				editor.commit();

				Utils.eraseFolders();
				CacheManager.clearAllCache();

				// InitialActivity starts, and finish removes this screen so back cannot return to
				// it.
				Intent intentLogoff = new Intent(MainActivity.this, InitialActivity.class);
				startActivity(intentLogoff);
				finish();
			}
		}).setNegativeButton(this.getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		}).create();

		dialog.show();
	}

	private void dialogNewDocument() {

		Calendar c = Calendar.getInstance();

		// Day, month and year come from the current date, with Calendar's zero-based month
		// incremented. For example, day 7 and month index 0 give "IMG-07-01-" followed by the
		// four-digit year and ".png".
		imageName = new StringBuilder().append(String.format("IMG-%02d-%02d-%04d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c
				.get(Calendar.YEAR))).append(".png").toString();

		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.options).setItems(NewDocumentMethods.getImageOptions(this, null),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The options are rebuilt to turn the clicked index into its text, which
						// is compared with the library and camera labels. An entry matching
						// neither does nothing.
						String[] items = NewDocumentMethods.getImageOptions(MainActivity.this, null);
						if (items[which].equalsIgnoreCase(MainActivity.this.getString(R.string.imageFromLibrary))) {
							Intent intentLibrary = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intentLibrary, Constants.SELECT_IMAGE_FROM_LIBRARY);
						} else if (items[which].equalsIgnoreCase(MainActivity.this.getString(R.string.imageFromCamera))) {
							Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes its image to a temp file named imageName.
							// onActivityResult then passes the same name on to NewDocumentMethods.
							intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(NewDocumentMethods.getTempFile(MainActivity.this, imageName)));
							startActivityForResult(intentCamera, Constants.SELECT_IMAGE_FROM_CAMERA);
						}
					}
				}).create();
		dialog.show();
	}

	private void dialogNewFolder() {

		final EditText text = new EditText(this);

		// The field starts with the newFolder label. Empty input is ignored, and a non-empty name
		// creates a folder only when the selected tab is a DocumentsFragment.
		text.setText(this.getString(R.string.newFolder));

		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(this.getString(R.string.newFolder)).setView(text).setPositiveButton(
				this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (text.getText().toString().length() != 0) {
							TabFragment tabFragment = ((TabFragment) getSupportFragmentManager().findFragmentById(R.id.tabFragment));

							Fragment selectedFragment = tabFragment.getSelectedFragment();

							if (selectedFragment instanceof DocumentsFragment) {
								DocumentsFragment df = (DocumentsFragment) selectedFragment;
								df.createNewFolder(text.getText().toString());
							}
						}
					}
				}).setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).create();
		dialog.show();
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * Yes saves the colleague and restarts through ApplicationECM. No continues the normal startup
	 * with the favorites fetch.
	 */
	private void changeLanguageDialog(final ColleagueDto colleague) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(this.getString(R.string.changeLanguageTitle)).setMessage(
				this.getString(R.string.changeLanguageMessage)).setPositiveButton(this.getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				((ApplicationECM) getApplication()).saveAndRestart(colleague);
			}
		}).setNegativeButton(this.getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (favoriteDownload()) {
					runBackground(MainActivity.this.getString(R.string.accessingECM), false, false, ACTION_GET_FAVORITES);
				}
			}
		}).create();
		dialog.show();
	}

	/**
	 * Reads pref_favorites from the default shared preferences. It returns true when the setting
	 * was never stored.
	 */
	private Boolean favoriteDownload() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		return settings.getBoolean("pref_favorites", true);
	}
}

/*
 * Shows the user's favorite processes in a paged list, with a local filter, a server-side process
 * search, opening a chosen process and removing a favorite. Each server call goes through
 * runBackground with an action code. backgroundMethod does the network work and fills entries or
 * filteredEntries, and onEndBackgroundRun then puts the result on screen. A first load shows
 * cached rows and then chains a cache-time load, paging appends a page when the last row comes
 * into view, and a removal ends in a refresh. State survives re-creation through a Bundle that
 * onSaveInstanceState hands to ApplicationECM and onActivityCreated takes back once.
 */
package br.com.welmeren.ecmbox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.FavoritesService;
import br.com.melratro.technology.webdesk.dm.ws.ProcessDefinitionVersionDto;
import br.com.melratro.technology.webdesk.workflow.ws.WorkflowEngineService;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.ApplicationECM;
import br.com.welmeren.ecmbox.activities.ProcessTabsFragmentActivity;
import br.com.welmeren.ecmbox.adapter.FavoritesProcessAdapter;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens to its own list's scrolling to drive paging, and its onKey sends stray keys to the
 * search field.
 */
public class FavoritesProcessFragment extends BaseSherlockFragment implements AbsListView.OnScrollListener, View.OnKeyListener {

	/**
	 * Action codes go to runBackground and come back to backgroundMethod, onEndBackgroundRun and
	 * onBackGroundMethodException, where they pick the cache mode and how results are shown.
	 */
	private static final int ACTION_LIST_CACHE = 0;
	private static final int ACTION_LIST = 1;
	private static final int ACTION_REFRESH = 2;
	private static final int ACTION_LOAD_MORE = 3;
	private static final int ACTION_SEARCH = 4;

	/**
	 * Removes the favorite whose id is in processId; on success the list is refreshed.
	 */
	public static final int ACTION_REMOVE = -1;

	private SherlockFragmentActivity activity;
	private ApplicationECM application;
	private View view, footerView;
	private TextView empty;
	/**
	 * Favorites loaded so far, in server order. A first load or refresh replaces it, and each
	 * load-more page grows it; its size is the offset of the next page.
	 */
	private ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();
	/**
	 * Rows of the last server search, rebuilt as a new list for each search and shown through
	 * their own adapter.
	 */
	private ArrayList<HashMap<String, Object>> filteredEntries = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> filteredEntriesAux = new ArrayList<HashMap<String, Object>>();
	// The rows adp reads: a copy of entries, taken on the UI thread when a load ends.
	private ArrayList<HashMap<String, Object>> shownEntries = new ArrayList<HashMap<String, Object>>();
	private ListView listView;
	private EditText edtSearch;
	private FavoritesProcessAdapter adp;
	/**
	 * Total item count at the last load-more trigger. onScroll requests another page only after
	 * the count changes, a refresh or a failed page, so each growth of the list causes at most one
	 * request.
	 */
	private int mPrevTotalItemCount = 0;
	/**
	 * Last page returned by the favorites service, read by addEntries.
	 */
	private ProcessDefinitionVersionDto[] favoritesProcessArray;
	/**
	 * Results of the last server search, held in the workflow package's dto type rather than the
	 * favorites one.
	 */
	private br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto[] favoritesProcessArraySearch;
	private TextWatcher edtSearchTextWatcher;
	/**
	 * True while server search results are on screen; the text watcher reads it to decide whether
	 * an edit goes back to the local list.
	 */
	private boolean isServerSearchShowing = false;
	/**
	 * Last untrimmed text seen by the watcher, kept across re-creation.
	 */
	private String edtSearchText = "";
	/**
	 * Id of the favorite to remove, set from the context menu or by setProcessId before
	 * ACTION_REMOVE runs.
	 */
	private String processId;
	/**
	 * List position restored and scrolled to after re-creation.
	 */
	private int firstVisiblePosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this.getSherlockActivity();
		// The application object holds the Bundle used to rebuild this fragment's state.
		application = (ApplicationECM) activity.getApplication();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.favorites_process_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.listFavoritesProcess);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, final View view,
                int position, long id) {
	        	
        		// Favorite rows hold the dm.ws dto and search rows the workflow dto, so copying
        		// the attributes into a new workflow dto gives both cases the one type that the
        		// next screen takes.
        		Object dto = ((HashMap<String, Object>) parent.getItemAtPosition(position)).get("processDto");
				br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto pkgDto = new br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto();
				Utils.copyAttributesFromTo(dto, pkgDto);
				
				// On a phone the process opens in its own activity. On a tablet it replaces the
				// details pane after earlier process tab fragments are cleared, and goes on the
				// back stack so Back returns to the previous pane.
				if(!Utils.isTablet(activity)) {
					Bundle b = new Bundle();
					b.putSerializable("processDefinitionVersionDto", pkgDto);

					Intent intent = new Intent(activity, ProcessTabsFragmentActivity.class);
			        intent.putExtra("bundleProcessDefinitionVersionDto", b);
			        intent.putExtra("isInitRequest", true);
			        startActivity(intent);

        		} else {
        			ProcessTabsFragment.clearAllFragments(activity);
        			
        			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
					ProcessTabsFragment fragment = new ProcessTabsFragment(pkgDto, null, null, true);
        			ft.replace(R.id.detailsFragment, fragment);
        			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    				ft.addToBackStack(null);
        			ft.commit();
        		}
        	}
        });
		// A long press on a row opens the context menu that onContextItemSelected handles.
		registerForContextMenu(listView);
		empty = (TextView) view.findViewById(android.R.id.empty);
		// The empty view reads as loading until a list or refresh load ends or fails, and then
		// shows the empty-favorites text.
		empty.setText(getString(R.string.loadingEmpty));
		listView.setEmptyView(empty);

		// The footer offers to widen the local filter into a server search; the text watcher adds
		// it only once the text is long enough.
		footerView = inflater.inflate(R.layout.expand_search_footer, null);
		footerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// State comes from the Bundle parked on ApplicationECM, not from the framework's argument,
		// and is cleared so it is restored only once. Without it, loading starts by reading the
		// cache.
		if(application.getFavoritesProcessInstance() != null) {
			savedInstanceState = application.getFavoritesProcessInstance();

			entries = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("entries");
			filteredEntries = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("filteredEntries");
			mPrevTotalItemCount = savedInstanceState.getInt("mPrevTotalItemCount");
			processId = savedInstanceState.getString("processId");
			firstVisiblePosition = savedInstanceState.getInt("firstVisiblePosition");
			edtSearchText = savedInstanceState.getString("edtSearchText");
			isServerSearchShowing = savedInstanceState.getBoolean("isServerSearchShowing");

			application.setFavoritesProcessInstance(null);

			// The restored rows show at once, with no server call.
			setListData(entries);
			listView.setSelection(firstVisiblePosition);

		} else {
			showProgressBar();
	        runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST_CACHE);
		}

        // The watcher is built here, so initSearchView must run after this method; before that it
        // would attach a null watcher.
        edtSearchTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While search results are showing, only edits of at most one new character return
                // to the local list. A larger change, such as a paste, is ignored. Before the first
                // load ends there is no local list to filter.
                if(adp != null && (count <= 1 || !isServerSearchShowing)) {
                	// Setting adp again takes any search adapter off the screen, and the adapter's
                	// filter then runs on the trimmed text.
                	isServerSearchShowing = false;
                	listView.setAdapter(adp);
                	
            		String text = s.toString();
                    text = text.trim();
                	adp.getFilter().filter(text);
                	
                	adp.notifyDataSetChanged();
                	
                	// Once the trimmed text reaches Constants.MIN_CHARS_TO_EXAPAND_SEARCH the
                	// footer is added, and below that it is removed. The adapter is set again
                	// after each change so the list rebuilds with the new set of footers.
                	if(text.length() >= Constants.MIN_CHARS_TO_EXAPAND_SEARCH) {                		
	                	if (listView.getFooterViewsCount() == 0) {
		        			listView.addFooterView(footerView);
		        			listView.setAdapter(adp);
		        		}
                	} else {
                		if (listView.getFooterViewsCount() != 0) {
		        	    	listView.removeFooterView(footerView);
		        		    listView.setAdapter(adp);
		        	    }
                	}
            		
            		// The text is kept untrimmed for saving.
            		edtSearchText = s.toString();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
        };

        super.onActivityCreated(savedInstanceState);
    }

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Only entries is saved, not shownEntries; on restore, setListData copies it again.
		savedInstanceState.putSerializable("entries", entries);
		savedInstanceState.putSerializable("filteredEntries", filteredEntries);
		savedInstanceState.putInt("mPrevTotalItemCount", mPrevTotalItemCount);
		savedInstanceState.putString("processId", processId);
		// Read from the list rather than the field, so the scroll position at save time is kept.
		savedInstanceState.putInt("firstVisiblePosition", listView.getFirstVisiblePosition());
		savedInstanceState.putString("edtSearchText", edtSearchText);
		savedInstanceState.putBoolean("isServerSearchShowing", isServerSearchShowing);

		// Parks the Bundle where onActivityCreated looks for it.
		application.setFavoritesProcessInstance(savedInstanceState);

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	private void search() {
		// Set before the request so that, while results load, the watcher ignores multi-character
		// changes such as a paste.
		isServerSearchShowing = true;
		showProgressBar();
		runBackground("", false, true, ACTION_SEARCH);
	}

	/**
	 * Wires an EditText owned by the caller. Enter starts a server search if the trimmed text is
	 * long enough, edits go through the local filter, and focus changes show or hide the soft
	 * keyboard.
	 */
	public void initSearchView(EditText v) {
		edtSearch = v;

		if(edtSearch != null) {
			edtSearch.setOnKeyListener(new View.OnKeyListener() {
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	        	    EditText txt = (EditText) v;
	        	    String text = txt.getText().toString().trim();

	                if (keyCode == KeyEvent.KEYCODE_ENTER) {
	                	if(text.length() >= Constants.MIN_CHARS_TO_EXAPAND_SEARCH) {
			    			search();
			    		} else {
			    			Toast.makeText(activity, activity.getString(R.string.minCharsToSearch), Toast.LENGTH_SHORT).show();
			    		}
	                }

					// Returning false leaves the key to the field's own handling.
					return false;
				}
			});

			edtSearch.addTextChangedListener(edtSearchTextWatcher);
			edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
			        if (hasFocus) {
			            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					    // SHOW_FORCED raises the keyboard as soon as the field gains focus; losing
					    // focus hides it through the field's window token.
					    imm.showSoftInput(edtSearch, InputMethodManager.SHOW_FORCED);
			        }
			        else {
			        	InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    		    imm.hideSoftInputFromWindow(edtSearch.getApplicationWindowToken(), 0);
			        }
				}
			});
		}
	}

	@Override
	protected void backgroundMethod(int action) throws TokenExpiredException, ECMException, Exception {
		if(action == ACTION_LIST_CACHE || action == ACTION_LIST || action == ACTION_REFRESH) {
			FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);
			if(action == ACTION_LIST_CACHE) {
				favoritesService.setCacheType(CacheType.CACHE_YES);
			} else if(action == ACTION_LIST) {
				favoritesService.setCacheType(CacheType.CACHE_TIME);
			} else {
				favoritesService.setCacheType(CacheType.CACHE_NO);
    		}

			// Asks for Constants.MAX_RESULTS rows starting at offset 0.
			favoritesProcessArray = favoritesService.findFavoritesProcessOnDemand(SessionData.getCompanyId(),
					SessionData.getUsername(), SessionData.getPassword(), SessionData.getColleagueId(), Constants.MAX_RESULTS, 0);

			fillEntries(action);

		} else if(action == ACTION_LOAD_MORE) {
			FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);
			favoritesService.setCacheType(CacheType.CACHE_NO);
			// The offset is the number of rows already held. For example, with 40 rows in entries
			// the next page starts at 40, so the page follows the rows already shown.
			favoritesProcessArray = favoritesService.findFavoritesProcessOnDemand(SessionData.getCompanyId(),
					SessionData.getUsername(), SessionData.getPassword(), SessionData.getColleagueId(), Constants.MAX_RESULTS, entries.size());
			
			fillEntries(action);

		} else if(action == ACTION_REMOVE) {
			FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);
			// Removes the favorite named by processId. Nothing is read back; the list is refreshed
			// once the call ends.
			favoritesService.removeFavoriteProcess(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), processId, SessionData.getColleagueId());

		} else if(action == ACTION_SEARCH) {
    		WorkflowEngineService wkService = new WorkflowEngineService(SessionData.getServerUrl(), activity);
    		wkService.setCacheType(CacheType.CACHE_NO);
    		// The search sends the field's raw text, while the Enter check measured the trimmed
    		// length.
    		favoritesProcessArraySearch = wkService.searchProcess(SessionData.getUsername(), SessionData.getPassword(), 
    			SessionData.getCompanyId(), SessionData.getColleagueId(), edtSearch.getText().toString(), true);
    		
    		fillEntriesSearch();
    		
    	}
	}
	
	/**
	 * A first load or refresh replaces entries and a load-more page appends to it. A null page
	 * leaves entries empty in the first case and unchanged in the second.
	 */
	private void fillEntries(int action) {
		if(action != ACTION_LOAD_MORE) {
			entries.clear();
		}

		if(favoritesProcessArray != null) {
			addEntries();
		}
	}
	
	/**
	 * Each row map holds the keys the list reads: processDescription for display, processId for
	 * removal, processDto for opening, and isEmpty false, unlike the placeholder row that
	 * verifyEmptyContacts builds.
	 */
	private void addEntries() {
		for(int i = 0; i < favoritesProcessArray.length; i++) {
			HashMap<String, Object> listData = new HashMap<String, Object>();
			listData.put("processId", favoritesProcessArray[i].getProcessId());
			listData.put("processDescription", favoritesProcessArray[i].getProcessDescription());
			listData.put("processDto", favoritesProcessArray[i]);
			listData.put("isEmpty", false);

			entries.add(listData);
		}
	}

	private void fillEntriesSearch() {
    	// A new list rather than clear(), so an adapter still showing earlier results is not
    	// changed from the background.
    	filteredEntries = new ArrayList<HashMap<String, Object>>();

    	if(favoritesProcessArraySearch != null) {
    		addEntriesSearch();
    	}
	}
	
	/**
	 * Same row keys as addEntries, with the workflow dto under processDto.
	 */
	private void addEntriesSearch() {
		for(int i = 0; i < favoritesProcessArraySearch.length; i++) {
			HashMap<String, Object> listData = new HashMap<String, Object>();
			listData.put("processId", favoritesProcessArraySearch[i].getProcessId());
			listData.put("processDescription", favoritesProcessArraySearch[i].getProcessDescription());
			listData.put("processDto", favoritesProcessArraySearch[i]);
			listData.put("isEmpty", false);

			filteredEntries.add(listData);
		}
	}

	@Override
	protected void onEndBackgroundRun(int action) {
		// The progress indicator is hidden first; the cache and remove branches turn it on again
		// when they start a follow-up load.
		hideProgressBar();

		// Views are left alone once the fragment is detached.
		if(!this.isDetached()) {
			if(action == ACTION_LIST_CACHE) {
				// Cached rows show at once, and a cache-time load then replaces them; the empty
				// text stays on loading until that second load ends.
				setListData(entries);
				showProgressBar();
				runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST);
			} else if(action == ACTION_LIST || action == ACTION_REFRESH) {
				setListData(entries);
				if(action == ACTION_REFRESH) {
					// Resetting the paging mark lets onScroll ask for a page again even when the
					// new total matches the old one. For example, a refreshed list of 20 rows
					// after a mark of 20 can page again.
					mPrevTotalItemCount = 0;
					listView.scrollTo(0, 0);
					listView.setLayoutAnimation(Utils.getRefreshListAnimation());
				}

				empty.setText(R.string.emptyFavoritesProcess);

			} else if(action == ACTION_LOAD_MORE) {
				// Load-more appended to entries in the background; adp's rows take them here, on
				// the UI thread.
				shownEntries.clear();
				shownEntries.addAll(entries);
				adp.notifyDataSetChanged();

			} else if(action == ACTION_SEARCH) {
    			// Search rows get a separate adapter on filteredEntries, so adp and its filter are
    			// kept for when the user edits the text again.
    			FavoritesProcessAdapter searchAdapter = new FavoritesProcessAdapter(activity, filteredEntries, R.layout.favorites_process_fragment_list_item, 
				    	new String[] { "processDescription" }, new int[] { R.id.processDescription });
    			listView.setAdapter(searchAdapter);
				listView.setItemsCanFocus(true);
				listView.setTextFilterEnabled(false);

				// No footer while server results show; the watcher adds it back when the text is
				// edited.
				if(listView.getFooterViewsCount() != 0) {	
					listView.removeFooterView(footerView);
				}

    		} else if(action == ACTION_REMOVE) {    			
				alertToast(activity.getString(R.string.removeProcessFavoriteSucess));
				// Reloading with ACTION_REFRESH takes the removed row out of the list.
				refresh();
    		}

		}
	}

	@Override
	protected void onBackGroundMethodException(Throwable e, boolean highPriority, int action) {
		hideProgressBar();

		if(e instanceof ECMException) {
			// The toast shows the message prefixed with the error label.
			alertToastError(e.getMessage());
		} else {
			alertToastError(e.getMessage());
		}

		// For other actions the empty-view text is left unchanged. A failed page is asked again
		// when the last row is next in sight.
		if(action == ACTION_LIST || action == ACTION_REFRESH) {
			empty.setText(R.string.emptyFavoritesProcess);
		} else if(action == ACTION_LOAD_MORE) {
			mPrevTotalItemCount = 0;
		}

		e.printStackTrace();
	}

	/**
	 * The adapter reads shownEntries, a copy of data that changes on the UI thread only, and shows
	 * those changes after notifyDataSetChanged.
	 */
	private void setListData(ArrayList<HashMap<String, Object>> data) {
		// A new adapter on each call also replaces a search adapter that was on screen.
		shownEntries = new ArrayList<HashMap<String, Object>>(data);
		adp = new FavoritesProcessAdapter(
				activity,
				shownEntries,
				R.layout.favorites_process_fragment_list_item, 
		        new String[] { "processDescription" }, 
		        new int[] { R.id.processDescription });

		listView.setAdapter(adp);
		listView.setItemsCanFocus(true);
		listView.setTextFilterEnabled(false);
	}

	/**
	 * When data is empty, adds one placeholder row with isEmpty true. It carries the loading text
	 * if showLoading is true and the empty-favorites text otherwise.
	 */
	private void verifyEmptyContacts(ArrayList<HashMap<String, Object>> data, Boolean showLoading) {
		if(data.size() == 0) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			if(!showLoading) {
				m.put("emptyListMessage", activity.getString(R.string.emptyFavoritesProcess));
			} else {
				m.put("emptyListMessage", getString(R.string.loadingEmpty));
			}
			m.put("isEmpty", true);
			data.add(m);
		}
	}

	/**
	 * A full reload from the server; each removal also ends here.
	 */
	public void refresh() {
		showProgressBar();
		runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_REFRESH);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int itemID = info.position;

		// The row comes from whichever adapter is on screen, favorites or search.
		HashMap<String, Object> mapData = (HashMap<String, Object>) listView.getAdapter().getItem(itemID);

		if(TextUtils.equals(item.getTitle(), activity.getString(R.string.removeFavorite))) {
			// The row's id is taken as text for the removal call.
			processId = mapData.get("processId").toString();

		}

		showProgressBar();
		runBackground("", false, true, ACTION_REMOVE);

		return super.onContextItemSelected(item);
	}

	private void showProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}

	private void hideProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}

	public ListView getListView() {
		return this.listView;
	}

	public void setProcessId(String id) {
		this.processId = id;
	}

	public static ArrayList<HashMap<String, Object>> getOptionsMenu() {
		return null;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

		// Both triggers need an adapter and a total different from the mark: either the last row
		// is in view, or exactly 20 rows are visible from the top. For example, 20 rows with rows
		// 10 to 19 visible give 10+10 >= 20 and 20 != 0, so a page is requested and the mark
		// becomes 20. A list that fits on screen meets the first test as soon as it is laid out.
		if( (view.getAdapter() != null && ((firstVisibleItem + visibleItemCount) >= totalItemCount) && (totalItemCount != mPrevTotalItemCount))
				|| (view.getAdapter() != null && (visibleItemCount == 20) && (firstVisibleItem == 0) && (totalItemCount != mPrevTotalItemCount)) ) {

            // The mark is set before the request, so scroll events that arrive while the request
            // runs don't start another one.
            mPrevTotalItemCount = totalItemCount;
            showProgressBar();
            runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LOAD_MORE);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	private void alertToast(String message) {
		CharSequence text = message;
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(activity, text, duration);
		toast.show();
	}

	private void alertToastError(String message) {
		CharSequence text = activity.getString(R.string.error) + ": " + message;
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(activity, text, duration);
		toast.show();
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// When the search field lacks focus, focuses it and passes it the key, so typing starts a
		// filter; returning false leaves the event unconsumed.
		EditText myInputField = edtSearch;
		if (null != myInputField && !myInputField.hasFocus()) {
			myInputField.requestFocus();
			myInputField.onKeyDown(keyCode, event);
		}
		return false;
	}

}

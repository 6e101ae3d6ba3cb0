/*
 * Lists workflow requests or tasks for one RequestOrigin, fetches further pages as the user
 * scrolls, and opens the chosen process. A first load or a refresh asks the dashboard service for
 * the first MAX_RESULTS rows and replaces entries; reaching the last row starts ACTION_LOAD_MORE,
 * which fetches from offset entries.size() and appends. backgroundMethod writes requestArray and
 * entries, and onEndBackgroundRun passes entries on to shownEntries, the list the adapter reads.
 * onSaveInstanceState keeps the rows, the origin and the home-as-up flags, so a re-created
 * fragment shows the same rows without loading.
 */
package br.com.welmeren.ecmbox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.DashBoardService;
import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.ProcessTabsFragmentActivity;
import br.com.welmeren.ecmbox.adapter.ProcessRequestListFragmentAdapter;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.enums.RequestOrigin;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ProcessRequestListFragment extends BaseSherlockFragment implements AbsListView.OnScrollListener {

	// Constants
	private static final int ACTION_LIST = 0;

	private static final int ACTION_REFRESH = 1;

	/**
	 * Always uses CACHE_NO and starts at the number of rows already held.
	 */
	private static final int ACTION_LOAD_MORE = 2;

	// Attributes
	private ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();

	// The rows the adapter reads: a copy of entries, taken on the UI thread when a load ends.
	private ArrayList<HashMap<String, Object>> shownEntries = new ArrayList<HashMap<String, Object>>();

	/**
	 * Last page fetched; onScroll reads its length to decide whether another page may exist. It is
	 * not saved, so after re-creation it is null and no load-more starts until a list or refresh
	 * ends.
	 */
	private WorkflowProcessDto[] requestArray = null;

	private SherlockFragmentActivity activity;

	private View view;

	private ListView listView;

	private TextView empty;

	private ProcessRequestListFragmentAdapter adp = null;

	/**
	 * Total row count at which load-more was last requested; 0 lets the next sight of the last row
	 * request a page.
	 */
	private int mPrevTotalItemCount = 0;

	/**
	 * Selects the service query in backgroundMethod and goes with the process when a row is
	 * clicked.
	 */
	private RequestOrigin requestOrigin;

	private boolean isVisibleHomeAsUpButton = false;

	/**
	 * Used once in onActivityCreated and then cleared.
	 */
	private boolean showHomeAsUpOnInit = false;

	/**
	 * Used when the fragment is re-created; onActivityCreated then reads the values from the
	 * saved state.
	 */
	public ProcessRequestListFragment() {
	}

	/**
	 * The values set here reach a re-created fragment only through onSaveInstanceState.
	 */
	public ProcessRequestListFragment(RequestOrigin requesOrigin, boolean showHomeAsUpOnInit) {
		this.requestOrigin = requesOrigin;
		this.showHomeAsUpOnInit = showHomeAsUpOnInit;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getSherlockActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.process_request_list, container, false);
		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setOnScrollListener(this);
		empty = (TextView) view.findViewById(android.R.id.empty);
		// Stays until a load ends or fails and sets the empty-requests text.
		empty.setText(R.string.loadingEmpty);
		listView.setEmptyView(empty);
		return view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		// Saved rows are shown without a network call; requestArray stays null on this path.
		if (savedInstanceState != null && savedInstanceState.getSerializable("entries") != null) {
			mPrevTotalItemCount = savedInstanceState.getInt("mPrevTotalItemCount");
			isVisibleHomeAsUpButton = savedInstanceState.getBoolean("isVisibleHomeAsUpButton");
			showHomeAsUpOnInit = savedInstanceState.getBoolean("showHomeAsUpOnInit");
			requestOrigin = (RequestOrigin) savedInstanceState.getSerializable("requestOrigin");
			entries = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("entries");
			setListData();
		} else {
			showProgressBar();
			runBackground("", false, true, ACTION_LIST);
		}

		// Cleared after use so the state saved later holds false and re-creation does not apply it
		// again.
		if (showHomeAsUpOnInit) {
			showHomeAsUpButton();
			showHomeAsUpOnInit = false;
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, Object> listData = (HashMap<String, Object>) parent.getItemAtPosition(position);

				// On phones only these four origins open the process; a click with any other
				// origin does nothing.
				if (!Utils.isTablet(activity)) {
					if (requestOrigin == RequestOrigin.PENDING_REQUESTS
							|| requestOrigin == RequestOrigin.OPEN_REQUESTS
							|| requestOrigin == RequestOrigin.POOL_GROUP_REQUESTS
							|| requestOrigin == RequestOrigin.POOL_ROLE_REQUESTS) {
						WorkflowProcessDto dto = (WorkflowProcessDto) listData.get("workflowProcessDto");
						Bundle b = new Bundle();
						b.putSerializable("workflowProcessDto", dto);
						Intent intent = new Intent(activity, ProcessTabsFragmentActivity.class);
						// The process travels in a nested bundle under bundleWorkflowProcessDto,
						// with isInitRequest false and the origin as extras.
						intent.putExtra("bundleWorkflowProcessDto", b);
						intent.putExtra("isInitRequest", false);
						intent.putExtra("requestOrigin", requestOrigin);
						startActivity(intent);
					} 
				} else {
					// On tablets the earlier tab fragments are cleared and the details pane
					// replaced; the back stack entry lets Back return to the previous details.
					ProcessTabsFragment.clearAllFragments(activity);
					WorkflowProcessDto dto = (WorkflowProcessDto) listData.get("workflowProcessDto");
					FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

                    ProcessTabsFragment fragment = new ProcessTabsFragment(null, dto, requestOrigin, false); 
					ft.replace(R.id.detailsFragment, fragment);

					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					ft.addToBackStack(null);
					ft.commit();
				}
			}
		});

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt("mPrevTotalItemCount", mPrevTotalItemCount);
		savedInstanceState.putBoolean("isVisibleHomeAsUpButton", isVisibleHomeAsUpButton);
		savedInstanceState.putBoolean("showHomeAsUpOnInit", showHomeAsUpOnInit);
		savedInstanceState.putSerializable("requestOrigin", requestOrigin);
		// entries is never null, so a saved empty list still takes the restore branch and a
		// re-created fragment shows no rows rather than loading.
		savedInstanceState.putSerializable("entries", entries);

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title text, ignoring case.
		if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.textRefresh))) {
			showProgressBar();
			runBackground("", false, true, ACTION_REFRESH);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void backgroundMethod(int action) throws TokenExpiredException, ECMException, Exception {
		DashBoardService service;
		
		if (action == ACTION_LIST || action == ACTION_REFRESH) {
			service = new DashBoardService(SessionData.getServerUrl(), activity);
			
			// The first load uses CACHE_TIME and refresh CACHE_NO; both start at offset 0.
			if (action == ACTION_LIST) {
				service.setCacheType(CacheType.CACHE_TIME);
			} else {
				service.setCacheType(CacheType.CACHE_NO);
			}
			
			// The last branch takes every origin not matched above, POOL_ROLE_REQUESTS among them.
			if (requestOrigin == RequestOrigin.OPEN_REQUESTS) {
				requestArray = service.findMyRequestsOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
						.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, 0);
			} else if (requestOrigin == RequestOrigin.PENDING_REQUESTS) {
				requestArray = service.findWorkflowTasksOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
						.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, 0);
			} else if (requestOrigin == RequestOrigin.POOL_GROUP_REQUESTS) {
				requestArray = service.getOpenTasksByColleagueGroupsOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
						.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, 0);
			} else { 
				requestArray = service.getOpenTasksByColleagueRolesOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
						.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, 0);
			}
			
			fillEntries(action);
		} else if (action == ACTION_LOAD_MORE) {
			service = new DashBoardService(SessionData.getServerUrl(), activity);
			service.setCacheType(CacheType.CACHE_NO);

			// The offset is the count of rows already held: with 20 rows, the next page starts at
			// row 20.
			if (requestOrigin == RequestOrigin.OPEN_REQUESTS) {
				requestArray = service.findMyRequestsOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
						.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, entries.size());
			} else if (requestOrigin == RequestOrigin.PENDING_REQUESTS) {
				requestArray = service.findWorkflowTasksOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
						.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, entries.size());
			} else if (requestOrigin == RequestOrigin.POOL_GROUP_REQUESTS) {
				requestArray = service.getOpenTasksByColleagueGroupsOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
						.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, entries.size());
			} else {
				requestArray = service.getOpenTasksByColleagueRolesOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
						.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, entries.size());
			}

			fillEntries(action);
		}
	}

	@Override
	protected void onEndBackgroundRun(int action) {
		hideProgressBar();
		if (!isDetached()) {
			// Resetting the count lets a later scroll reach the same total and request again after
			// a new first page.
			if (action == ACTION_LIST || action == ACTION_REFRESH) {
				setListData();
				empty.setText(R.string.emptyRequests);
				mPrevTotalItemCount = 0;
			} else if (action == ACTION_LOAD_MORE) {
				// Load-more appended to entries in the background; the adapter's rows take them
				// here, on the UI thread.
				shownEntries.clear();
				shownEntries.addAll(entries);
				adp.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void onBackGroundMethodException(Throwable exception, boolean showDialog, int action) {
		hideProgressBar();
		// The empty text shows only when the adapter has no rows, so after a failed page the rows
		// already loaded stay visible.
		empty.setText(R.string.emptyRequests);
		// The failed page is asked again when the last row is next in sight.
		if (action == ACTION_LOAD_MORE) {
			mPrevTotalItemCount = 0;
		}

		// The message is shown after the error string.
		alertToast(exception.getMessage());
		exception.printStackTrace();
	}

	private void fillEntries(int action) {
		HashMap<String, Object> mapData;

		// List and refresh start a new list; load-more appends to the current one, which the
		// adapter does not read directly.
		if (action != ACTION_LOAD_MORE) {
			entries = new ArrayList<HashMap<String, Object>>();
		}
		for (int i = 0; i < requestArray.length; i++) {
			mapData = new HashMap<String, Object>();
			mapData.put("workflowProcessDto", requestArray[i]);
			entries.add(mapData);
		}

	}

	private void setListData() {
		// A copy, so rows appended by a later load-more reach the adapter only when
		// onEndBackgroundRun copies and notifies.
		shownEntries = new ArrayList<HashMap<String, Object>>(entries);
		adp = new ProcessRequestListFragmentAdapter(activity, shownEntries, R.layout.process_request_list_item, new String[] {},
				new int[] {});
		listView.setAdapter(adp);
		listView.setItemsCanFocus(true);
		listView.setTextFilterEnabled(false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// lastItem is one past the last visible position: first 15 with 5 visible gives 20, equal
		// to a total of 20, so the last row is in sight.
		int lastItem = firstVisibleItem + visibleItemCount;
		if ((lastItem == totalItemCount) && (totalItemCount > 0)) {
			// A page shorter than 20 means there are no more rows. mPrevTotalItemCount stops
			// repeated scroll events at the same count from sending duplicate requests. At 20 rows
			// one request is sent, and later events are ignored until the count changes to 40, a
			// list or refresh ends, or the page fails.
			if (requestArray != null && requestArray.length == Constants.MAX_RESULTS && totalItemCount != mPrevTotalItemCount) {
				mPrevTotalItemCount = totalItemCount;

				showProgressBar();
				runBackground("", false, true, ACTION_LOAD_MORE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Shows the message after the error string, for a long time.
	 */
	private void alertToast(String message) {
		String msg = activity.getString(R.string.error) + ": " + message;
		Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
		toast.show();
	}

	private void showProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}

	private void hideProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Sets the flag only when an action bar exists, and changes the bar only when Utils reports
	 * DISPLAY_HOME_AS_UP is not already on.
	 */
	public void showHomeAsUpButton() {
		if (activity.getSupportActionBar() != null) {
			if (!Utils.isActionBarAttrEnabled(activity.getSupportActionBar().getDisplayOptions(),
					ActionBar.DISPLAY_HOME_AS_UP)) {
				activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
			isVisibleHomeAsUpButton = true;
		}
	}

	public void hideHomeAsUpButton() {
		if (activity.getSupportActionBar() != null) {
			// Turns the option off only when Utils reports it on; the flag follows whenever an
			// action bar exists.
			if (Utils.isActionBarAttrEnabled(activity.getSupportActionBar().getDisplayOptions(),
					ActionBar.DISPLAY_HOME_AS_UP)) {
				activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}
			isVisibleHomeAsUpButton = false;
		}
	}

	/**
	 * Reports the last state set by showHomeAsUpButton or hideHomeAsUpButton, or the state
	 * restored from saved data.
	 */
	public boolean isVisibleHomeAsUpButton() {
		return isVisibleHomeAsUpButton;
	}

	public RequestOrigin getRequestOrigin() {
		return requestOrigin;
	}

}

/*
 * Shows the history entries of one workflow process in a list, loading it in two passes at start
 * and again when the user asks. The cache-only load (ACTION_LIST_CACHE) shows cached rows first,
 * and its end starts a time-limited cache load (ACTION_LIST) whose result replaces them; the
 * refresh item asks with no cache (ACTION_REFRESH). Each action code goes to runBackground and
 * comes back to backgroundMethod, which fetches into historyDtoArray and rebuilds entries, and
 * then to onEndBackgroundRun, which puts a new adapter over entries. The process comes from the
 * fragment arguments, so onCreate must run before any load.
 */
package br.com.welmeren.ecmbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessHistoryDto;
import br.com.melratro.technology.webdesk.workflow.ws.WorkflowEngineService;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.adapter.ProcessHistoryFragmentAdapter;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ProcessHistoryFragment extends BaseSherlockFragment {

	// Constants
	private static final int ACTION_LIST_CACHE = 0;

	/**
	 * Started only by the end of the cache-only load, never by the user.
	 */
	private static final int ACTION_LIST = 1;

	private static final int ACTION_REFRESH = 2;

	// Attributes
	private ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();

	/**
	 * Taken in onCreate and used by the toasts, the progress bar and the menu checks, so none of
	 * these may run before onCreate.
	 */
	private SherlockFragmentActivity activity;

	private View view;

	private ListView listView;

	private TextView empty;

	/**
	 * Result of the last getHistories call; fillEntries treats a null array as no rows.
	 */
	private ProcessHistoryDto[] historyDtoArray;

	/**
	 * When this is null, backgroundMethod fetches nothing and the list stays empty.
	 */
	private WorkflowProcessDto workflowProcessDto;

	private ProcessHistoryFragmentAdapter adp;

	public ProcessHistoryFragment() {
	}

	/** The process is also kept in the arguments, from which onCreate reads it. */
	public ProcessHistoryFragment(WorkflowProcessDto workflowProcessDto) {
		this.workflowProcessDto = workflowProcessDto;
		Bundle args = new Bundle();
		args.putSerializable("workflowProcessDto", workflowProcessDto);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getSherlockActivity();
		// Reading the argument here, rather than relying on the field, lets a fragment re-created
		// through the no-argument constructor show the same process.
		workflowProcessDto = (WorkflowProcessDto) getArguments().getSerializable("workflowProcessDto");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.process_history_list, container, false);
		empty = (TextView) view.findViewById(android.R.id.empty);
		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setEmptyView(empty);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Needed so onCreateOptionsMenu is called and the refresh item appears.
		setHasOptionsMenu(true);
		empty.setText(R.string.loadingEmpty);
		showProgressBar();
		// First of two loads; onEndBackgroundRun starts the second when this one ends.
		runBackground("", false, true, ACTION_LIST_CACHE);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// On tablets this fragment adds no menu item; getOptionsMenu returns the same text and
		// icon ids as data.
		if (!Utils.isTablet(activity)) {
			menu.add(R.string.textRefresh).setIcon(R.drawable.ic_refresh_inverse)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title text, ignoring case, so any item titled like the refresh
		// string starts a no-cache load.
		if (item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.textRefresh))) {
			showProgressBar();
			runBackground("", false, true, ACTION_REFRESH);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void backgroundMethod(int action) throws TokenExpiredException, ECMException, Exception {
		// Any other action code, or a missing process, does nothing, and entries keeps its
		// previous rows.
		if ((action == ACTION_LIST_CACHE || action == ACTION_LIST || action == ACTION_REFRESH)
				&& workflowProcessDto != null) {

			WorkflowEngineService historyService = new WorkflowEngineService(SessionData.getServerUrl(), activity);
			// Cache mode by action: the first load uses CACHE_YES, the follow-up CACHE_TIME and
			// refresh CACHE_NO.
			if (action == ACTION_LIST_CACHE) {
				historyService.setCacheType(CacheType.CACHE_YES);
			} else if (action == ACTION_LIST) {
				historyService.setCacheType(CacheType.CACHE_TIME);
			} else {
				historyService.setCacheType(CacheType.CACHE_NO);
			}

			historyDtoArray = historyService.getHistories(SessionData.getUsername(), SessionData.getPassword(),
					SessionData.getCompanyId(), SessionData.getColleagueId(),
					workflowProcessDto.getProcessInstanceId());

			fillEntries();
		}
	}

	@Override
	protected void onEndBackgroundRun(int action) {
		hideProgressBar();
		// When detached, the list is not updated and the follow-up load is not started.
		if (!isDetached()) {
			if (action == ACTION_LIST_CACHE) {
				setListData();
				showProgressBar();
				// The cached rows stay on screen while the time-limited load runs; its end
				// replaces the adapter again.
				runBackground("", false, true, ACTION_LIST);
			} else if (action == ACTION_LIST || action == ACTION_REFRESH) {
				setListData();
				// The loading text changes to the no-history text only after the second load, so
				// an empty cached result still reads as loading.
				empty.setText(R.string.emptyHistory);
			}
		}
	}

	@Override
	protected void onBackGroundMethodException(Throwable exception, boolean showDialog, int action) {
		hideProgressBar();
		// After a failure the list keeps whatever rows it had; the empty text shows only when it
		// has none.
		empty.setText(R.string.emptyHistory);

		if (exception instanceof ECMException) {
			alertToastError(exception.getMessage());
		} else {
			alertToastError(exception.getMessage());
		}
		exception.printStackTrace();
	}

	private void fillEntries() {
		HashMap<String, Object> mapData;
		// A new list is built each time instead of clearing the old one, so the current adapter
		// keeps its rows until setListData replaces it.
		entries = new ArrayList<HashMap<String, Object>>();
		if (historyDtoArray != null) {
			for (int i = 0; i < historyDtoArray.length; i++) {
				mapData = new HashMap<String, Object>();
				mapData.put("historyDto", historyDtoArray[i]);
				entries.add(mapData);
			}
		}
	}

	private void setListData() {
		// A new adapter is built after each load instead of notifying the old one.
		adp = new ProcessHistoryFragmentAdapter(activity, entries, R.layout.process_history_list_item, new String[] {},
				new int[] {});
		listView.setAdapter(adp);
		listView.setTextFilterEnabled(false);
	}

	/**
	 * Returns one map holding the refresh text id under textId and the icon id under iconId, the
	 * same ids used by the phone menu item.
	 */
	public ArrayList<HashMap<String, Object>> getOptionsMenu() {
		ArrayList<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> menuItem = new HashMap<String, Object>();
		menuItem.put("textId", R.string.textRefresh);
		menuItem.put("iconId", R.drawable.ic_refresh_inverse);
		menuItems.add(menuItem);

		return menuItems;
	}

	private void showProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}

	private void hideProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}

	public void showHomeAsUpButton() {
		// Does nothing when the activity has no action bar.
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	public void hideHomeAsUpButton() {
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	private void alertToastError(String message) {
		String msg = activity.getString(R.string.error) + ": " + message;
		Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
		toast.show();
	}

	@SuppressWarnings("unused")
	private void alertToast(String message) {
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		toast.show();
	}

}

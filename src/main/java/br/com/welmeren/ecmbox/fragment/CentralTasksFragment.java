/*
 * Shows the signed-in colleague's task summary as a list of labelled counts, under a header with
 * the colleague's name, the company name and a profile picture. Loading runs as a chain:
 * onActivityCreated starts the picture download and the company lookup. The company result, or its
 * failure, starts the list load. Each action is handled by backgroundMethod, which fetches the
 * summary and task types and rebuilds entries through fillEntries, and onEndBackgroundRun then
 * moves the rows to the screen. A refresh, from the menu or from a five-minute timer, repeats the
 * list load without cache and animates rows whose count changed. Tapping a row swaps the first
 * tab's page for the matching document or request list.
 */
package br.com.welmeren.ecmbox.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.DashBoardService;
import br.com.melratro.technology.webdesk.dm.ws.HomeRequestSummaryDto;
import br.com.melratro.technology.webdesk.dm.ws.TaskVODto;
import br.com.melratro.technology.webdesk.foundation.ws.CompanyDto;
import br.com.melratro.technology.webdesk.foundation.ws.CompanyService;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.adapter.CentralTasksAdapter;
import br.com.welmeren.ecmbox.adapter.MainAdapter;
import br.com.welmeren.ecmbox.asynctasks.ProfileImageDownloadAsyncTask;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.enums.DocumentOrigin;
import br.com.welmeren.ecmbox.enums.RequestOrigin;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.DownloadListener;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class CentralTasksFragment extends BaseListFragment implements DownloadListener {
	/**
	 * Action codes passed to runBackground and received by backgroundMethod, onEndBackgroundRun
	 * and onBackGroundMethodException to choose the step. GET_COMPANY leads to LIST. REFRESH
	 * differs from LIST only in its cache choice and in how its rows reach the adapter.
	 */
	private static final int ACTION_GET_COMPANY = 0;
	private static final int ACTION_LIST = 1;
	private static final int ACTION_REFRESH = 2;

	private SherlockFragmentActivity activity;

	/**
	 * Written by backgroundMethod and read by fillEntries right after. fillEntries dereferences
	 * both without a null check, so it runs only after both service calls have returned.
	 */
	private HomeRequestSummaryDto summaryRequests = null;
	private TaskVODto[] taskTypes = null;

	private CompanyDto companyDto = null;

	/**
	 * entries is rebuilt on each list or refresh load. oldEntries keeps the previous non-empty
	 * set, so a refresh can tell which counts changed.
	 */
	private ArrayList<HashMap<String, Object>> oldEntries = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();
	// The rows the adapter reads: a copy of entries, taken on the UI thread when a load ends.
	private ArrayList<HashMap<String, Object>> shownEntries = new ArrayList<HashMap<String, Object>>();
	private CentralTasksAdapter adp = null;
	/**
	 * Lets the subtitle be set only on the first onActivityCreated of this instance, not each time
	 * the view is rebuilt.
	 */
	private boolean isFirstTime = true;

	private CentralTasksFragment fragment;
	private View view;

	private TextView empty;
	private LinearLayout lDivider, lHeader;
	private ListView listView;
	private TextView colleagueName, companyName;
	private ImageView profileIcon;

	private ProfileImageDownloadAsyncTask imageDownloadAsynsTask;

	private Handler handler;

	// tempo definido para 5 minutos
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			// Each tick refreshes without cache and then reposts itself, so a refresh repeats
			// every 300000 ms (5 minutes) until onPause removes the callback.
			runBackground("", false, true, ACTION_REFRESH);
			handler.postDelayed(refreshRunnable, 300000L);
		}
	};

	@Override
	public void onPause() {
		// removeCallbacks also drops a tick that is already waiting in the handler's queue.
		handler.removeCallbacks(refreshRunnable);
		super.onPause();
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.central_tasks, null);

		lHeader = (LinearLayout) view.findViewById(R.id.lHeader);
		lDivider = (LinearLayout) view.findViewById(R.id.lDivider);
		profileIcon = (ImageView) view.findViewById(R.id.profileIcon);
		colleagueName = (TextView) view.findViewById(R.id.colleagueName);
		companyName = (TextView) view.findViewById(R.id.companyName);
		listView = (ListView) view.findViewById(android.R.id.list);
		empty = (TextView) view.findViewById(android.R.id.empty);

		// The empty view first reads as loading. The list-end and error paths switch it to the
		// no-tasks text.
		empty.setText(R.string.loadingEmpty);
		listView.setEmptyView(empty);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getSherlockActivity();
		fragment = this;

		// Tablets show a divider line, while phones give the header a bordered background instead.
		if (Utils.isTablet(activity)) {
			lDivider.setVisibility(View.VISIBLE);
		} else {
			lHeader.setBackgroundResource(R.drawable.border_all);
		}

		if (isFirstTime) {
			isFirstTime = false;
			activity.getSupportActionBar().setSubtitle(getString(R.string.centralTasks));
		}
		setHasOptionsMenu(true);

		handler = new Handler();

		// The first automatic refresh comes five minutes after this point. The initial data comes
		// from the chain started at the end of this method.
		handler.postDelayed(refreshRunnable, 300000L);

		colleagueName.setText(SessionData.getColleagueName());
		// A placeholder icon is shown until onDownloadFinished replaces it with the downloaded
		// picture.
		profileIcon.setImageResource(R.drawable.desconhecido);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are identified by their label text, matched case-insensitively against the
				// Constants labels that fillEntries set from the server's task-type descriptions.
				// This works because the text shown and the text compared are the same values. The
				// matching page replaces page 0 of the tab adapter. If no label matches, nothing
				// is replaced, but the adapter and pager are still redrawn.
				TextView label = (TextView) view.findViewById(R.id.label);

				MainActivity act = (MainActivity) activity;
				TabFragment tabFragment = (TabFragment) act.getSupportFragmentManager().findFragmentById(R.id.tabFragment);
				MainAdapter adp = tabFragment.getAdapter();

				if (label.getText().toString().equalsIgnoreCase(Constants.LBL_DOCUMENTS_TO_APPROVE)) {
					activity.getSupportActionBar().setSubtitle(Constants.LBL_DOCUMENTS_TO_APPROVE);
					DocumentsFragment f = new DocumentsFragment(DocumentOrigin.CENTRAL_TO_APPROVE);
					adp.replaceFragment(0, f);
					tabFragment.setLastFragment(f);
				} else if (label.getText().toString().equalsIgnoreCase(Constants.LBL_APPROVAL_DOCUMENTS)) {
					activity.getSupportActionBar().setSubtitle(Constants.LBL_APPROVAL_DOCUMENTS);
					DocumentsFragment f = new DocumentsFragment(DocumentOrigin.CENTRAL_APPROVAL);
					adp.replaceFragment(0, f);
					tabFragment.setLastFragment(f);
				} else if (label.getText().toString().equalsIgnoreCase(Constants.LBL_OPEN_REQUESTS)) {
					activity.getSupportActionBar().setSubtitle(Constants.LBL_OPEN_REQUESTS);
					ProcessRequestListFragment f = new ProcessRequestListFragment(RequestOrigin.OPEN_REQUESTS, true);
					adp.replaceFragment(0, f);
					tabFragment.setLastFragment(f);
				} else if (label.getText().toString().equalsIgnoreCase(Constants.LBL_PENDING_REQUESTS)) {
					activity.getSupportActionBar().setSubtitle(Constants.LBL_PENDING_REQUESTS);
					ProcessRequestListFragment f = new ProcessRequestListFragment(RequestOrigin.PENDING_REQUESTS, true);
					adp.replaceFragment(0, f);
					tabFragment.setLastFragment(f);
				} else if (label.getText().toString().equalsIgnoreCase(Constants.LBL_POOL_GROUP_REQUESTS)) {
					activity.getSupportActionBar().setSubtitle(Constants.LBL_POOL_GROUP_REQUESTS);
					ProcessRequestListFragment f = new ProcessRequestListFragment(RequestOrigin.POOL_GROUP_REQUESTS, true);
					adp.replaceFragment(0, f);
					tabFragment.setLastFragment(f);
				} else if (label.getText().toString().equalsIgnoreCase(Constants.LBL_POOL_ROLE_REQUESTS)) {
					activity.getSupportActionBar().setSubtitle(Constants.LBL_POOL_ROLE_REQUESTS);
					ProcessRequestListFragment f = new ProcessRequestListFragment(RequestOrigin.POOL_ROLE_REQUESTS, true);
					adp.replaceFragment(0, f);
					tabFragment.setLastFragment(f);
				}

				// Notifying the adapter and invalidating the indicator and pager makes the tab
				// strip redraw with the replaced page.
				adp.notifyDataSetChanged();
				tabFragment.getIndicator().invalidate();
				tabFragment.getPager().invalidate();
			}
		});

		// The download runs alongside the data loads and reports back through onDownloadFinished,
		// because this fragment is passed in as its listener.
		imageDownloadAsynsTask = new ProfileImageDownloadAsyncTask(activity, SessionData.getColleagueId(), SessionData.getCompanyId(), fragment);
		imageDownloadAsynsTask.execute();

		showProgressBar();
		// Starts the chain with the company lookup. The list load follows from onEndBackgroundRun
		// or onBackGroundMethodException.
		runBackground("", false, true, ACTION_GET_COMPANY);
	}

	@Override
	protected void backgroundMethod(int action) throws TokenExpiredException, ECMException, Exception {
		if (action == ACTION_LIST || action == ACTION_REFRESH) {

			DashBoardService serviceSummary = new DashBoardService(SessionData.getServerUrl(),
					activity);

			// LIST accepts cached replies (CACHE_TIME), while REFRESH asks with CACHE_NO, so the
			// timer and the menu request fresh counts.
			if (action == ACTION_LIST) {
				serviceSummary.setCacheType(CacheType.CACHE_TIME);
			} else {
				serviceSummary.setCacheType(CacheType.CACHE_NO);
			}

			summaryRequests = serviceSummary.getSummaryRequests(SessionData.getCompanyId(),
					SessionData.getUsername(), SessionData.getPassword(), SessionData.getColleagueId());

			// The task-type call uses its own service instance with the same cache choice as the
			// summary call.
			DashBoardService serviceTypeTasks = new DashBoardService(SessionData.getServerUrl(), activity);

			if (action == ACTION_LIST) {
				serviceTypeTasks.setCacheType(CacheType.CACHE_TIME);
			} else {
				serviceTypeTasks.setCacheType(CacheType.CACHE_NO);
			}

			taskTypes = serviceTypeTasks.fillTypeTasks(SessionData.getUsername(), SessionData.getPassword(),
					SessionData.getCompanyId(), SessionData.getColleagueId());

			// Rows are built here into entries. The adapter does not see them until
			// onEndBackgroundRun copies them into shownEntries.
			fillEntries();

		} else if (action == ACTION_GET_COMPANY) {

			// The company lookup always accepts a cached reply.
			CompanyService service = new CompanyService(SessionData.getServerUrl(), activity);
			service.setCacheType(CacheType.CACHE_TIME);
			companyDto = service.getCompany(SessionData.getCompanyId());

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The refresh item is recognised by comparing its title with the refresh string, not by
		// its id. Every other item goes only to the superclass.
		if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.textRefresh))) {
			showProgressBar();
			runBackground("", false, true, ACTION_REFRESH);
		}

		return super.onOptionsItemSelected(item);
	}

	private void fillEntries() {
		// Only a non-empty list is saved as old. After a load with no rows, the next refresh still
		// compares against the last set that had rows.
		if (entries.size() > 0) {
			oldEntries = new ArrayList<HashMap<String, Object>>(entries);
		}
		entries.clear();

		// Type codes set the app-wide label texts: 1 sets pending, 2 sets both the pool group and
		// pool role labels (the description plus ": " plus the group or role string), 4 sets open,
		// 6 sets approval documents and 7 sets documents to approve. Other codes are ignored, and
		// a label whose type is absent keeps its earlier value. A non-numeric type makes parseInt
		// throw NumberFormatException out of backgroundMethod.
		for (int i = 0; i < taskTypes.length; i++) {
			if (Integer.parseInt(taskTypes[i].getType()) == 1) {
				Constants.LBL_PENDING_REQUESTS = taskTypes[i].getDescription();
			} else if (Integer.parseInt(taskTypes[i].getType()) == 2) {
				Constants.LBL_POOL_GROUP_REQUESTS = taskTypes[i].getDescription() + ": " + activity.getString(R.string.group);
				Constants.LBL_POOL_ROLE_REQUESTS = taskTypes[i].getDescription() + ": " + activity.getString(R.string.role);
			} else if (Integer.parseInt(taskTypes[i].getType()) == 4) {
				Constants.LBL_OPEN_REQUESTS = taskTypes[i].getDescription();
			} else if (Integer.parseInt(taskTypes[i].getType()) == 6) { // APROVACAO
																		// DE
																		// DOCUMENTO
				Constants.LBL_APPROVAL_DOCUMENTS = taskTypes[i].getDescription();
			} else if (Integer.parseInt(taskTypes[i].getType()) == 7) { // APROVAR
																		// DOCUMENTO
				Constants.LBL_DOCUMENTS_TO_APPROVE = taskTypes[i].getDescription();
			}
		}

		// One row is added per non-zero count, always in this order, and a zero count adds no row.
		// For example, 3 pending and 0 open give a first row with the pending label and value
		// "(3)", and no open row.
		if (summaryRequests.getNumberOfWorkflowPendingRequests() > 0) {
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("label", Constants.LBL_PENDING_REQUESTS);
			mapData.put("value", "(" + summaryRequests.getNumberOfWorkflowPendingRequests() + ")");
			this.entries.add(mapData);
		}
		if (summaryRequests.getNumberOfOpenRequests() > 0) {
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("label", Constants.LBL_OPEN_REQUESTS);
			mapData.put("value", "(" + summaryRequests.getNumberOfOpenRequests() + ")");
			this.entries.add(mapData);
		}
		if (summaryRequests.getNumberOfPoolGroupRequests() > 0) {
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("label", Constants.LBL_POOL_GROUP_REQUESTS);
			mapData.put("value", "(" + summaryRequests.getNumberOfPoolGroupRequests() + ")");
			this.entries.add(mapData);
		}
		if (summaryRequests.getNumberOfPoolRoleRequests() > 0) {
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("label", Constants.LBL_POOL_ROLE_REQUESTS);
			mapData.put("value", "(" + summaryRequests.getNumberOfPoolRoleRequests() + ")");
			this.entries.add(mapData);
		}
		if (summaryRequests.getNumberOfDocumentApprovalPending() > 0) {
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("label", Constants.LBL_DOCUMENTS_TO_APPROVE);
			mapData.put("value", "(" + summaryRequests.getNumberOfDocumentApprovalPending() + ")");
			this.entries.add(mapData);
		}
		if (summaryRequests.getNumberOfDocumentAwaitingApproval() > 0) {
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("label", Constants.LBL_APPROVAL_DOCUMENTS);
			mapData.put("value", "(" + summaryRequests.getNumberOfDocumentAwaitingApproval() + ")");
			this.entries.add(mapData);
		}
	}

	@Override
	protected void onEndBackgroundRun(int action) {
		hideProgressBar();
		// Screen updates are skipped once the fragment is detached, but the progress bar is hidden
		// in every case.
		if (!isDetached()) {
			if (action == ACTION_LIST) {
				setListData();
				// After the first list load, the empty view stops reading as loading.
				empty.setText(R.string.emptyCentralTasks);

			} else if (action == ACTION_REFRESH) {
				// The new rows replace the shown ones here, on the UI thread, and the notify redraws
				// the new counts. A refresh that ends before any list load creates the adapter.
				if (adp == null) {
					setListData();
				}
				shownEntries.clear();
				shownEntries.addAll(entries);
				adp.notifyDataSetChanged();

				// Old and new rows are matched by label, and the inner break stops at the first
				// match. For example, an old pending "(3)" against a new pending "(4)" animates
				// that row. Equal values, or an old label missing from the new set, animate
				// nothing.
				for (int i = 0; i < oldEntries.size(); i++) {
					HashMap<String, Object> mapOld = oldEntries.get(i);

					for (int j = 0; j < entries.size(); j++) {
						HashMap<String, Object> mapNew = entries.get(j);

						if (mapOld.get("label").toString().equalsIgnoreCase(mapNew.get("label").toString())) {
							if (!mapOld.get("value").toString().equalsIgnoreCase(mapNew.get("value").toString())) {
								// anima o item cujo valor mudou: entry j is list child j - first visible
								// position, and has no view while scrolled off the screen.
								View v = listView.getChildAt(j - listView.getFirstVisiblePosition());
								Animation anim = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
								if (v != null)
									v.startAnimation(anim);
							}
							break;
						}
					}
				}
			} else if (action == ACTION_GET_COMPANY) {
				// A null company leaves the company text unchanged. The list load starts either
				// way.
				if (companyDto != null) {
					companyName.setText(companyDto.getDescription());
				}

				showProgressBar();
				runBackground("", false, true, ACTION_LIST);
			}
		}
	}

	private void setListData() {
		// The adapter gets a copy of entries, so later rebuilds of entries in fillEntries don't
		// touch its rows. The refresh branch then refills this same list through clear and addAll.
		shownEntries = new ArrayList<HashMap<String, Object>>(entries);
		adp = new CentralTasksAdapter(activity, shownEntries, R.layout.central_tasks_list_item, new String[] { "label", "value" }, new int[] { R.id.label, R.id.value });
		listView.setAdapter(adp);
		listView.setItemsCanFocus(true);
		listView.setTextFilterEnabled(false);
	}

	@Override
	protected void onBackGroundMethodException(Throwable e, boolean highPriority, int action) {
		hideProgressBar();

		// A failed company lookup still starts the list load, so a company error does not block
		// the tasks. Other failures leave the list as it was and only switch the empty text.
		if (action == ACTION_GET_COMPANY) {
			showProgressBar();
			runBackground("", false, true, ACTION_LIST);
		} else {
			empty.setText(R.string.emptyCentralTasks);
		}

		// The message appears in a long toast, prefixed with the error string.
		alertToastError(e.getMessage());
		e.printStackTrace();
	}

	private void showProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}

	private void hideProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}

	private void alertToastError(String message) {
		CharSequence text = activity.getString(R.string.error) + ": " + message;
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(activity, text, duration);
		toast.show();
	}

	@Override
	public void onDownloadFinished() {
		// A null or empty cache path keeps the placeholder icon. Otherwise the cached file is
		// decoded into the icon, and the icon and root view are redrawn.
		String path = imageDownloadAsynsTask.getPathToCache();

		if (path != null && path.length() > 0) {
			profileIcon.setImageBitmap(BitmapFactory.decodeFile(path));
			profileIcon.invalidate();
			this.view.invalidate();
		}
	}

	/**
	 * Download progress is ignored; only completion changes the screen.
	 */
	@Override
	public void updateProgress(int percent) {
	}

	/**
	 * Restores the top-level menu: the activity's extra menu items are cleared, the options menu
	 * is rebuilt and the up arrow is hidden.
	 */
	public void goBackToParent() {
		refreshMenuItems();
	}

	private void refreshMenuItems() {
		MainActivity act = (MainActivity) activity;
		act.setMenuItems(null);
		act.invalidateOptionsMenu();
		hideHomeAsUpButton();
	}

	public void hideHomeAsUpButton() {
		if (activity.getSupportActionBar() != null) {
			// The up flag is turned off only when it is set in the current display options.
			if (Utils.isActionBarAttrEnabled(activity.getSupportActionBar().getDisplayOptions(), ActionBar.DISPLAY_HOME_AS_UP)) {
				activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}
		}
	}
}

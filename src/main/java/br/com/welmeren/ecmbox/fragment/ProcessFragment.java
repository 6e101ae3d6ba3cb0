/*
 * Lists the processes the user can start, fetched in pages from the workflow service and grouped
 * under category headers, and opens the one tapped. A first load reads the cache; when it ends, a
 * time-limited cached load follows, and a refresh bypasses the cache. Each full load replaces
 * entries, while scrolling to the bottom appends the next page from the offset
 * countProcessArrayToLoadMore. backgroundMethod fills entries; onEndBackgroundRun copies them into
 * shownEntries, the list the adapter reads. Favorite changes go through changeFavorite and update
 * the row at positionToFavorite. The rows, counters and scroll position are saved and restored
 * across recreation instead of being fetched again.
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

import br.com.melratro.technology.webdesk.dm.ws.FavoritesService;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto;
import br.com.melratro.technology.webdesk.workflow.ws.WorkflowEngineService;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.ProcessTabsFragmentActivity;
import br.com.welmeren.ecmbox.adapter.ProcessAdapter;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ProcessFragment extends BaseSherlockFragment implements AbsListView.OnScrollListener {

    /**
     * The three list codes differ only in cache mode: CACHE_YES, CACHE_TIME and CACHE_NO.
     */
    private static final int ACTION_LIST_CACHE = 0;
    private static final int ACTION_LIST = 1;
    private static final int ACTION_REFRESH = 2;
    private static final int ACTION_LOAD_MORE = 3;
    private static final int ACTION_ADD_FAVORITE = 4;
    private static final int ACTION_REMOVE_FAVORITE = 5;

    private ListView listView;
    private View view;
    /**
     * The last page fetched; onScroll reads its length to decide whether another page may exist.
     */
    private ProcessDefinitionVersionDto[] processArray;
    /**
     * Offset of the next page, equal to the process count fetched since the last full load; for
     * example, two pages of 20 give 40.
     */
    private int countProcessArrayToLoadMore = 0;
    private SherlockFragmentActivity activity;
    /**
     * Header rows hold groupDescription and isGroup true. Process rows hold processId,
     * processDescription, isFavorite, isGroup false and processDto.
     */
    private ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();
    // The rows the adapter reads: a copy of entries, taken on the UI thread when a load ends.
    private ArrayList<HashMap<String, Object>> shownEntries = new ArrayList<HashMap<String, Object>>();
    /**
     * Row count at the last load-more trigger; 0 lets the next bottom-of-list scroll trigger
     * again.
     */
    private int mPrevTotalItemCount = 0;
    private ProcessAdapter adp;
    private int firstVisiblePosition = 0;
    private TextView empty;
    /**
     * The favorite target's row and id, kept in fields between changeFavorite and
     * onEndBackgroundRun and saved with the state.
     */
    private int positionToFavorite;
    private String processId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getSherlockActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.process_fragment, null);
        listView = (ListView) view.findViewById(R.id.listProcess);
        empty = (TextView) view.findViewById(android.R.id.empty);
        empty.setText(R.string.loadingEmpty);
        // The empty view shows the loading text until a list load ends or fails, then switches to
        // emptyProcess.
        listView.setEmptyView(empty);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> listData = (HashMap<String, Object>) parent.getItemAtPosition(position);
                // Header rows ignore taps. isGroup is read through toString, so a stored Boolean
                // parses back to its value.
                if (!Boolean.parseBoolean(listData.get("isGroup").toString())) {
                    ProcessDefinitionVersionDto dto = (ProcessDefinitionVersionDto) listData.get("processDto");

                    // A phone starts ProcessTabsFragmentActivity with the dto in a nested bundle
                    // and isInitRequest set. A tablet replaces the details pane with a
                    // ProcessTabsFragment on the back stack, so Back returns to the previous pane.
                    if (!Utils.isTablet(activity)) {
                        Bundle b = new Bundle();
                        b.putSerializable("processDefinitionVersionDto", dto);
                        Intent intent = new Intent(activity, ProcessTabsFragmentActivity.class);
                        intent.putExtra("bundleProcessDefinitionVersionDto", b);
                        intent.putExtra("isInitRequest", true);
                        startActivity(intent);
                    } else {
                        // Limpa os fragments internos do ProcessTabsFragment
                        ProcessTabsFragment.clearAllFragments(activity);

                        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                        ProcessTabsFragment fragment = new ProcessTabsFragment(dto, null, null, true);

                        ft.replace(R.id.detailsFragment, fragment);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.addToBackStack(null);
                        ft.commit();
                    }

                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // On recreation the rows come from the bundle with no network call; setListData rebuilds
        // the adapter before the saved first row is selected.
        if (savedInstanceState != null) {
            firstVisiblePosition = savedInstanceState.getInt("firstVisiblePosition");
            countProcessArrayToLoadMore = savedInstanceState.getInt("countProcessArrayToLoadMore");
            mPrevTotalItemCount = savedInstanceState.getInt("mPrevTotalItemCount");
            positionToFavorite = savedInstanceState.getInt("positionToFavorite");
            processId = savedInstanceState.getString("processId");
            entries = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("entries");
            setListData();
            listView.setSelection(firstVisiblePosition);
        } else {
            showProgressBar();
            // A fresh start reads the cache first; onEndBackgroundRun then chains the ACTION_LIST
            // load.
            runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST_CACHE);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the list's current first visible row rather than the field, which is only set when
        // state is restored.
        outState.putInt("firstVisiblePosition", listView.getFirstVisiblePosition());
        outState.putInt("countProcessArrayToLoadMore", countProcessArrayToLoadMore);
        outState.putInt("mPrevTotalItemCount", mPrevTotalItemCount);
        outState.putInt("positionToFavorite", positionToFavorite);
        outState.putString("processId", processId);
        outState.putSerializable("entries", entries);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh item is matched by title against the refresh string, ignoring case; other
        // items only reach the super call.
        if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.textRefresh))) {
            showProgressBar();
            runBackground("", false, true, ACTION_REFRESH);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void backgroundMethod(final int action) throws TokenExpiredException, ECMException, Exception {
        // List, refresh and load-more ask for at most MAX_RESULTS processes each. The favorite
        // actions send the processId stored by changeFavorite.
        if (action == ACTION_LIST_CACHE || action == ACTION_LIST || action == ACTION_REFRESH) {
            final WorkflowEngineService wkService = new WorkflowEngineService(SessionData.getServerUrl(), activity);
            if (action == ACTION_LIST_CACHE) {
                wkService.setCacheType(CacheType.CACHE_YES);
            } else if (action == ACTION_LIST) {
                wkService.setCacheType(CacheType.CACHE_TIME);
            } else if (action == ACTION_REFRESH) {
                wkService.setCacheType(CacheType.CACHE_NO);
            }
            // A full load always starts at offset 0.
            this.processArray = wkService.getAvailableProcessOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(),
                    SessionData.getColleagueId(), Constants.MAX_RESULTS, 0);
            fillEntries(action);
        } else if (action == ACTION_LOAD_MORE) {
            final WorkflowEngineService wkService = new WorkflowEngineService(SessionData.getServerUrl(), activity);
            wkService.setCacheType(CacheType.CACHE_NO);
            // The page starts after the rows already fetched: after a first page of 20 the offset
            // is 20.
            this.processArray = wkService.getAvailableProcessOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(),
                    SessionData.getColleagueId(), Constants.MAX_RESULTS, countProcessArrayToLoadMore);
            fillEntries(action);
        } else if (action == ACTION_ADD_FAVORITE) {
            final FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);
            favoritesService.addProcessToFavorites(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), processId, SessionData.getColleagueId());
        } else if (action == ACTION_REMOVE_FAVORITE) {
            final FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);
            favoritesService.removeFavoriteProcess(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), processId, SessionData.getColleagueId());
        }
    }

    /**
     * A full load clears the rows and the offset first, so a null result leaves the list empty. A
     * load-more keeps both and adds the page's length to the offset: 20 then 7 gives 27.
     */
    private void fillEntries(int action) {
        if (action != ACTION_LOAD_MORE) {
            entries.clear();
            countProcessArrayToLoadMore = 0;
        }

        if (processArray != null) {
            countProcessArrayToLoadMore += processArray.length;
            addEntries();
        }
    }

    /**
     * Adds a header whenever a process's category differs, ignoring case, from the last one seen
     * in this page. Processes without a category get no header and leave the last category
     * unchanged. The tracker starts empty on each call, so a page's first categorized process
     * always gets a header.
     */
    private void addEntries() {
        String oldCategoryStructure = "";
        for (int i = 0; i < this.processArray.length; i++) {
            if (this.processArray[i].getCategoryStructure() != null && !this.processArray[i].getCategoryStructure().equalsIgnoreCase("")) {
                if (!this.processArray[i].getCategoryStructure().equalsIgnoreCase(oldCategoryStructure)) {
                    oldCategoryStructure = this.processArray[i].getCategoryStructure();
                    final HashMap<String, Object> listDataGroup = new HashMap<String, Object>();
                    // Category levels split by dots are shown with slashes: "A.B" becomes "A/B".
                    listDataGroup.put("groupDescription", this.processArray[i].getCategoryStructure().replace(".", "/"));
                    listDataGroup.put("isGroup", true);
                    entries.add(listDataGroup);
                }
            }
            final HashMap<String, Object> listData = new HashMap<String, Object>();

            listData.put("processId", this.processArray[i].getProcessId());
            listData.put("processDescription", this.processArray[i].getProcessDescription());
            listData.put("isFavorite", this.processArray[i].isFavorite());
            listData.put("isGroup", false);
            listData.put("processDto", this.processArray[i]);
            entries.add(listData);
        }
    }

    @Override
    protected void onEndBackgroundRun(final int action) {
        hideProgressBar();
        // Results that arrive after the fragment is detached are not applied to its views.
        if (!isDetached()) {
            if (action == ACTION_LIST_CACHE) {
                // The cached rows show while the time-cached load that follows runs.
                setListData();
                showProgressBar();
                runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST);
            } else if (action == ACTION_LIST || action == ACTION_REFRESH) {
                setListData();
                // The new first page can be loaded past again, even at the row count of the last trigger.
                mPrevTotalItemCount = 0;
                if (action == ACTION_REFRESH) {
                    listView.scrollTo(0, 0);
                    // A refresh also scrolls back to the top and plays the refresh animation.
                    listView.setLayoutAnimation(Utils.getRefreshListAnimation());
                }
                empty.setText(R.string.emptyProcess);
            } else if (action == ACTION_LOAD_MORE) {
                // Load-more appended to entries in the background; the adapter's rows take them
                // here, on the UI thread.
                shownEntries.clear();
                shownEntries.addAll(entries);
                adp.notifyDataSetChanged();
            } else if (action == ACTION_ADD_FAVORITE) {
                // updateFavorite changes the adapter's row at positionToFavorite, which was
                // recorded by changeFavorite.
                adp.updateFavorite(positionToFavorite, true);
                adp.notifyDataSetChanged();
            } else if (action == ACTION_REMOVE_FAVORITE) {
                adp.updateFavorite(positionToFavorite, false);
                adp.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onBackGroundMethodException(final Throwable e, final boolean highPriority, final int action) {
        hideProgressBar();
        if (e instanceof ECMException) {
            alertToast(e.getMessage());
        } else {
            alertToast(e.getMessage());
        }
        // Only the list and refresh codes switch the empty text; a failed cache load leaves the
        // loading text.
        if (action == ACTION_LIST || action == ACTION_REFRESH) {
            empty.setText(R.string.emptyProcess);
        } else if (action == ACTION_LOAD_MORE) {
            // The failed page is asked again when the last row is next in sight.
            mPrevTotalItemCount = 0;
        }
        e.printStackTrace();
    }

    private void setListData() {
        // The adapter gets its own copy of entries, so later background changes to entries do not
        // reach it until a load ends. A new adapter is built on every call.
        shownEntries = new ArrayList<HashMap<String, Object>>(entries);
        adp = new ProcessAdapter(this, activity, shownEntries, R.layout.process_fragment_list_item, new String[] { "processDescription" }, new int[] { R.id.processDescription });
        listView.setAdapter(adp);
        listView.setItemsCanFocus(true);
        listView.setTextFilterEnabled(false);
    }

    /**
     * Same full, uncached reload as the refresh menu item, for callers outside the fragment.
     */
    public void refresh() {
        showProgressBar();
        runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_REFRESH);
    }

    /**
     * Toggles the favorite: a row whose isFavorite is true is removed, any other is added.
     */
    public void changeFavorite(HashMap<String, Object> data, int position) {
        showProgressBar();
        positionToFavorite = position;
        processId = data.get("processId").toString();
        boolean isFavorite = Boolean.parseBoolean(data.get("isFavorite").toString());
        if (isFavorite) {
            runBackground("", false, true, ACTION_REMOVE_FAVORITE);
        } else {
            runBackground("", false, true, ACTION_ADD_FAVORITE);
        }
    }

    private void showProgressBar() {
        activity.setSupportProgressBarIndeterminateVisibility(true);
    }

    private void hideProgressBar() {
        activity.setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row is in sight when the first visible index plus the visible count equals the
        // total: 10 + 13 = 23 for 23 rows.
        int lastItem = firstVisibleItem + visibleItemCount;
        if (lastItem == totalItemCount) {
            // Loads more only when the last row is visible and the last page was full, since fewer
            // than 20 items means the end. The row count must also have changed since the last
            // trigger, so staying at the bottom does not repeat the request. For example, with 23
            // rows it fires once at 23 and again only after the count grows, a refresh or a failed
            // page.
            if (totalItemCount > 0 && this.processArray != null && this.processArray.length == Constants.MAX_RESULTS && totalItemCount != mPrevTotalItemCount) {
                // Recorded before the request, so further scroll events at the same count do
                // nothing while it runs.
                mPrevTotalItemCount = totalItemCount;
                showProgressBar();
                runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LOAD_MORE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void alertToast(final String message) {
        // Every message, ECMException or not, is shown with the error string as its prefix.
        CharSequence text = new StringBuilder(activity.getString(R.string.error)).append(": ").append(message).toString();
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        toast.show();
    }

}

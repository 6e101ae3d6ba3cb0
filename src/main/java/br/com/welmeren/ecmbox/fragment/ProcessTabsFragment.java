/*
 * Hosts a four-tab screen for one workflow request: a first tab titled new or edit request, then
 * form, history and flow, each tab showing its own container view. The request data comes from the
 * hosting ProcessTabsFragmentActivity on phones and from the fragment arguments on tablets, and is
 * then handed to each child fragment. The first tab's fragment is placed during onActivityCreated.
 * The other fragments are created the first time their tab is selected and are tagged with the tab
 * id, so later selections find them. On tablets the tab strip is hidden and action-bar items
 * switch tabs instead.
 */
package br.com.welmeren.ecmbox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.ProcessTabsFragmentActivity;
import br.com.welmeren.ecmbox.enums.RequestOrigin;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class ProcessTabsFragment extends BaseSherlockFragment {
	
	/**
	 * Set in onCreate and read by every later lifecycle method and by the tab listener, for string
	 * resources and the tablet check.
	 */
	private SherlockFragmentActivity activity;
	private View view;
	/**
	 * Tab ids equal the tab titles (see addTab), so the listener, the fragment tags and the menu
	 * handler all compare against those same strings.
	 */
	private TabHost tabs;
	private TabWidget tabWidget;
	private ProcessDefinitionVersionDto processDefinitionVersionDto;
	private WorkflowProcessDto workflowProcessDto;
	private RequestOrigin requestOrigin;
	/**
	 * True gives the first tab the new-request title and the movement fragment. False gives it the
	 * edit title and, unless the request comes from pending requests, the viewer fragment.
	 */
	private boolean isInitRequest;
	
	/**
	 * Used when the framework re-creates the fragment; the request data is then read again in
	 * onActivityCreated, from the activity or from the saved arguments.
	 */
	public ProcessTabsFragment(){
		
	}
	
	/**
	 * On phones onActivityCreated overwrites these values with the ones held by
	 * ProcessTabsFragmentActivity. On tablets it reads them from the arguments set here.
	 */
	public ProcessTabsFragment(ProcessDefinitionVersionDto processDefinitionVersionDto, WorkflowProcessDto workflowProcessDto, RequestOrigin requestOrigin, boolean isInitRequest) {
		this.processDefinitionVersionDto = processDefinitionVersionDto;
		this.workflowProcessDto = workflowProcessDto;
		this.requestOrigin = requestOrigin;
		this.isInitRequest = isInitRequest;
		// Arguments survive re-creation, unlike the fields set above, which is why the tablet path
		// in onActivityCreated reads from them.
		Bundle args = new Bundle();
		args.putSerializable("processDefinitionVersionDto", processDefinitionVersionDto);
		args.putSerializable("workflowProcessDto", workflowProcessDto);
		args.putSerializable("requestOrigin", requestOrigin);
		args.putBoolean("isInitRequest", isInitRequest);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getSherlockActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.process_tab_pager_fragment, container, false);
		tabs = (TabHost) view.findViewById(android.R.id.tabhost);
		// setup() has to run before any tab is added, because the TabHost finds its tab widget and
		// content frame there.
		tabs.setup();
		tabWidget = (TabWidget) view.findViewById(android.R.id.tabs);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Only tablets get the action-bar tab items, since their tab strip is hidden below.
		if(Utils.isTablet(activity)){
			setHasOptionsMenu(true);
		}
		if(!Utils.isTablet(activity)){
			ProcessTabsFragmentActivity act = (ProcessTabsFragmentActivity) activity;
			processDefinitionVersionDto = act.getProcessDefinitionVersionDto();
			workflowProcessDto = act.getWorkflowProcessDto();
			requestOrigin = act.getRequestOrigin();
			isInitRequest = act.isInitRequest();
		} else {
			processDefinitionVersionDto = (ProcessDefinitionVersionDto) getArguments().getSerializable("processDefinitionVersionDto");
			workflowProcessDto = (WorkflowProcessDto) getArguments().getSerializable("workflowProcessDto");
			requestOrigin = (RequestOrigin) getArguments().getSerializable("requestOrigin");
			isInitRequest = getArguments().getBoolean("isInitRequest");
			// On tablets onCreateOptionsMenu adds one action item per tab, and
			// onOptionsItemSelected switches tabs by title.
			tabWidget.setVisibility(View.GONE);
		}
		
		// Tabs are added in a fixed order, and positions 0 to 3 are the indexes that
		// onOptionsItemSelected passes to setCurrentTab.
		if(isInitRequest){
			addTab(activity.getString(R.string.newRequest), R.id.newOrEditFragment);
		} else {
			addTab(activity.getString(R.string.editRequest), R.id.newOrEditFragment);
		}
		addTab(activity.getString(R.string.form), R.id.formFragment);
		addTab(activity.getString(R.string.history), R.id.historyFragment);
		addTab(activity.getString(R.string.flow), R.id.flowFragment);
        // The listener is attached only after the tabs are added, so adding the first tab triggers
        // no callback and its fragment has to be placed directly further down.
        tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                Fragment fragmentSelected = null;
                FragmentManager fm = getFragmentManager();
                // A fragment is created only when none carries this tab's tag yet, and each is
                // committed with the tab id as its tag, so re-selecting a tab reuses it. Example:
                // choosing history twice builds one ProcessHistoryFragment.
                if (fm.findFragmentByTag(tabId) == null) {
                    if (tabId.equalsIgnoreCase(activity.getString(R.string.form))) {
						int fragmentId = R.id.formFragment;
						Fragment fragment = new ProcessFormFragment(processDefinitionVersionDto, workflowProcessDto, requestOrigin);
						fm.beginTransaction().replace(fragmentId, fragment, tabId).commit();
						fragmentSelected = fragment;
                    
                    } else if (tabId.equalsIgnoreCase(activity.getString(R.string.history))) {
						int fragmentId = R.id.historyFragment;
                    	Fragment fragment =  new ProcessHistoryFragment(workflowProcessDto);
						fm.beginTransaction().replace(fragmentId, fragment, tabId).commit();
						fragmentSelected = fragment;
					
                    } else { 
						int fragmentId = R.id.flowFragment;
                    	Fragment fragment = new ProcessFlowFragment(processDefinitionVersionDto, workflowProcessDto, isInitRequest);
						fm.beginTransaction().replace(fragmentId, fragment, tabId).commit();
						fragmentSelected = fragment;
                    }
                    
                } else if(tabId.equalsIgnoreCase(getString(R.string.titleProcess))){
					int fragmentId = R.id.newOrEditFragment;
					if(isInitRequest){
                    	Fragment fragment = new ProcessMovementFragment(processDefinitionVersionDto, workflowProcessDto, requestOrigin);
						fm.beginTransaction().replace(fragmentId, fragment, tabId).commit();
						fragmentSelected = fragment;
					} else {
						Fragment fragment = new ProcessViewerFragment(workflowProcessDto, requestOrigin);
						fm.beginTransaction().replace(fragmentId, fragment, tabId).commit();
						fragmentSelected = fragment;
					}
                }
                
                if (tabId.equalsIgnoreCase(activity.getString(R.string.history))){
                	ProcessHistoryFragment f = (ProcessHistoryFragment) fm.findFragmentById(R.id.historyFragment);
                	if(f == null && fragmentSelected != null){
                		if(fragmentSelected instanceof ProcessHistoryFragment){
                			ProcessHistoryFragment fragment = (ProcessHistoryFragment) fragmentSelected;
                		}
                	}
                }
            }
        });

		
		FragmentManager fm = getFragmentManager();
		// The first tab's container is filled here because the listener creates no fragment for
		// the tab shown at start.
		int fragmentId = R.id.newOrEditFragment;
		// Requests coming from pending requests also get the movement fragment, even when
		// isInitRequest is false. The tag set here is what lets the first tab be found by tag in
		// the listener. A re-created screen keeps the first tab's fragment that the manager restored.
		if(savedInstanceState == null && (isInitRequest || requestOrigin == RequestOrigin.PENDING_REQUESTS)){
            Fragment fragment = new ProcessMovementFragment(processDefinitionVersionDto, workflowProcessDto, requestOrigin);
			// Example: a pending request opened with isInitRequest false is tagged with the edit
			// title, which is the same id that addTab gave the first tab.
			fm.beginTransaction().replace(fragmentId, fragment, activity.getString(isInitRequest ? R.string.newRequest : R.string.editRequest)).commit();
		} else if(savedInstanceState == null){
			Fragment fragment = new ProcessViewerFragment(workflowProcessDto, requestOrigin);
			fm.beginTransaction().replace(fragmentId, fragment, activity.getString(R.string.editRequest)).commit();
		}		
	    super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			// Items are identified by their titles, not by ids, and onOptionsItemSelected matches
			// them against the same strings.
			if(Utils.isTablet(activity)){
				if(isInitRequest){
					menu.add(R.string.newRequest).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				} else {
					menu.add(R.string.editRequest).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				}
				
				menu.add(R.string.form).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menu.add(R.string.history).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menu.add(R.string.flow).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
        super.onCreateOptionsMenu(menu, inflater);
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On phones the home button leaves the screen; every other item is matched by its title to
        // a tab index.
        if (android.R.id.home == item.getItemId() && !Utils.isTablet(activity)) { 
            activity.onBackPressed();
        } else {
        	// Both first-tab titles map to index 0, since only one of them is added to the menu.
        	if(item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.editRequest)) || item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.newRequest))) {
                tabs.setCurrentTab(0);
                tabs.invalidate();
        	} else if(item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.form))) {
            	tabs.setCurrentTab(1);
            	tabs.invalidate();
    		} else if(item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.history))) {
            	tabs.setCurrentTab(2);
            	tabs.invalidate();
    		} else if(item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.flow))) {
            	tabs.setCurrentTab(3);
            	tabs.invalidate();
			}
        }
        // The item is still passed to the superclass after a tab switch.
        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * The display text is also used as the tab id, which is why tab ids can be compared with
	 * string resources elsewhere. The content id names the container view that the tab shows.
	 */
	private void addTab(String text, int content) {
		TabHost.TabSpec spec = tabs.newTabSpec(text);
		View tabIndicator = LayoutInflater.from(getActivity()).inflate(R.layout.tab_indicator_process, tabWidget, false);
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(text);
		spec.setIndicator(tabIndicator);
		spec.setContent(content);
		tabs.addTab(spec);
	}
	
	/**
	 * Removes whatever fragment sits in each of the four tab containers, all in one transaction.
	 * commitAllowingStateLoss lets this run even after the activity state has been saved. Any
	 * exception is only logged, so callers carry on.
	 */
	public static void clearAllFragments(SherlockFragmentActivity activity) {
		try {
			FragmentManager manager = activity.getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			Fragment newOrEditFragment = manager.findFragmentById(R.id.newOrEditFragment);
			Fragment formFragment = manager.findFragmentById(R.id.formFragment);
			Fragment historyFragment = manager.findFragmentById(R.id.historyFragment);
			Fragment flowFragment = manager.findFragmentById(R.id.flowFragment);
			if(newOrEditFragment != null) {
				transaction.remove(newOrEditFragment);
			} 
			if(formFragment != null){
				transaction.remove(formFragment);
			} 
			if(historyFragment != null){
				transaction.remove(historyFragment);
			} 
			if(flowFragment != null){
				transaction.remove(flowFragment);
			}
			transaction.commitAllowingStateLoss();
		} catch(Exception e) {
			e.printStackTrace();
			Log.e("########", "Error: " + e.getMessage());
		}
	}
	
	/**
	 * In this class only the tab listener fills the form container, so this returns null until the
	 * form tab has been opened once.
	 */
	public ProcessFormFragment getFormFragment(){
		return (ProcessFormFragment) activity.getSupportFragmentManager().findFragmentById(R.id.formFragment);
	}

	public TabHost getTabs() {
		return tabs;
	}

	public void setTabs(TabHost tabs) {
		this.tabs = tabs;
	}

	public TabWidget getTabWidget() {
		return tabWidget;
	}

	public void setTabWidget(TabWidget tabWidget) {
		this.tabWidget = tabWidget;
	}
}

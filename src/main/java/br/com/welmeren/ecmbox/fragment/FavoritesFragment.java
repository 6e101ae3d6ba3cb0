/*
 * Shows favourites in a two-tab TabHost: one tab holds a DocumentsFragment opened with the
 * FAVORITES origin, the other a FavoritesProcessFragment. Each tab's tag is its localized title,
 * and the same string is the FragmentManager tag of that tab's fragment. currentTag tracks the
 * selected tab and survives state saves. onCreateView clears old fragments and builds the tabs,
 * onResume installs a fresh documents fragment, and the tab-change listener adds the process
 * fragment on demand.
 */
package br.com.welmeren.ecmbox.fragment;

import android.content.res.Resources;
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

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.enums.DocumentOrigin;

import com.actionbarsherlock.app.SherlockFragment;

public class FavoritesFragment extends SherlockFragment {
	
	private Resources res;
	private TabHost tabs;
	private TabWidget tabWidget;
	private String currentTag;
	private DocumentsFragment documentFragment;
	private FavoritesProcessFragment processFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		res = getResources();
		// The documents tab is the default; this string equals the tag addTab gives that tab.
		currentTag = res.getString(R.string.titleDocuments);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Removes fragments left in either container by an earlier view, so the new layout starts
		// empty.
		clearAllFragments();
		final View v = inflater.inflate(R.layout.layout_favorites, null);

		
		tabs = (TabHost)v.findViewById(android.R.id.tabhost);
		// A TabHost found in an inflated layout needs setup before any tab is added.
		tabs.setup();
		
		tabWidget = (TabWidget)v.findViewById(android.R.id.tabs);
		
		View tabIndicator = inflater.inflate(R.layout.tab_indicator, tabWidget, false);
		
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(res.getString(R.string.titleDocuments));

		// The title passed here becomes both the tab tag and the fragment tag, so onTabChanged can
		// find the fragment by tabId.
		addTab(res.getString(R.string.titleDocuments), R.id.favoritesDocumentsFragment);
		
		addTab(res.getString(R.string.titleProcess), R.id.favoritesProcessFragment);
		
		tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				
				currentTag = tabId;
				
				FragmentManager fm = getFragmentManager();
				
				// No fragment with this tag means the tab's content was never added. The documents
				// title, compared ignoring case, gets a DocumentsFragment, and any other tab gets
				// a FavoritesProcessFragment.
				if(fm.findFragmentByTag(tabId) == null){
				
					if(currentTag.equalsIgnoreCase(getString(R.string.titleDocuments))){
						int fragmentId = R.id.favoritesDocumentsFragment;
						documentFragment = new DocumentsFragment(DocumentOrigin.FAVORITES);
						fm.beginTransaction().replace(fragmentId, documentFragment, tabId).commit();
					}else{
						int fragmentId = R.id.favoritesProcessFragment;
						processFragment = new FavoritesProcessFragment();
						fm.beginTransaction().replace(fragmentId,processFragment, tabId).commit();
					}
					
				}else{
					// The tag can exist while no process fragment is held here, for example after
					// recreation. In that case a new instance replaces the container.
					if(currentTag.equalsIgnoreCase(getString(R.string.titleProcess))){
						if(processFragment == null){
							int fragmentId = R.id.favoritesProcessFragment;
							processFragment = new FavoritesProcessFragment();
							fm.beginTransaction().replace(fragmentId,processFragment, tabId).commit();
						}
					}
				}
				
				MainActivity act = (MainActivity)getSherlockActivity();
				
				// Only a non-documents tab installs the process fragment's menu items, but the
				// menu is rebuilt on every tab change.
				if(!currentTag.equalsIgnoreCase(getString(R.string.titleDocuments))){
					act.setMenuItems(FavoritesProcessFragment.getOptionsMenu());
				}
				
				act.invalidateOptionsMenu();
			}
		});
		

		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		// Reselects the tab saved under "currentTag"; tabs already exists because onCreateView
		// runs before this.
		if(savedInstanceState != null){
			currentTag = savedInstanceState.getString("currentTag");
			tabs.setCurrentTabByTag(currentTag);
		}
		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		
		resumeFragmentState();
		
		super.onResume();
	}
	
	/**
	 * Runs on every resume. It replaces the documents container with a new DocumentsFragment
	 * tagged with the documents title, overwrites documentFragment, and asks the activity to
	 * redraw its menu.
	 */
	private void resumeFragmentState(){
		
		FragmentManager fm = getFragmentManager();
		documentFragment = new DocumentsFragment(DocumentOrigin.FAVORITES);
		fm.beginTransaction().replace(R.id.favoritesDocumentsFragment, documentFragment ,res.getString(R.string.titleDocuments)).commit();;
		
		MainActivity act = (MainActivity) getSherlockActivity();
		act.invalidateOptionsMenu();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The key must match the one read in onActivityCreated.
		savedInstanceState.putString("currentTag", currentTag);
		if(documentFragment != null){
			documentFragment.onSaveInstanceState(new Bundle());
		}
		if(processFragment != null){
			processFragment.onSaveInstanceState(new Bundle());
		}
	}
	
	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}
	
	/**
	 * Removes both container fragments in one transaction. commitAllowingStateLoss lets this run
	 * even after state has been saved, and any exception is logged instead of thrown.
	 */
	public void clearAllFragments(){
		try{
			FragmentManager manager = getFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();

			Fragment fragmentDocuments = manager.findFragmentById(R.id.favoritesDocumentsFragment);
			Fragment fragmentProcess = manager.findFragmentById(R.id.favoritesProcessFragment);

			if(null != fragmentDocuments)
				transaction.remove(fragmentDocuments);
			if(null != fragmentProcess)
				transaction.remove(fragmentProcess);

			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("########", "Error: " + e.getMessage());
		}
	}
	
	private void addTab(String text, int content){
		
		// The visible text doubles as the tab's tag.
		TabHost.TabSpec spec = tabs.newTabSpec(text);
		
		View tabIndicator = LayoutInflater.from(getActivity()).inflate(R.layout.tab_indicator, tabWidget, false);
		
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(text);
		spec.setIndicator(tabIndicator);
		// content is the id of a container view in the layout. The fragment inside it is added
		// separately by the listener or by resumeFragmentState.
		spec.setContent(content);
		
		tabs.addTab(spec);
	}
	
	public void refresh(){
		
		// Any tag other than the documents title, compared ignoring case, is sent to the process
		// fragment.
		if(this.currentTag.equalsIgnoreCase(getString(R.string.titleDocuments))){
			documentFragment.refresh();
		}
		else{
			processFragment.refresh();
		}
	}

	public Resources getRes() {
		return res;
	}

	public void setRes(Resources res) {
		this.res = res;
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

	public void setCurrentTag(String currentTag) {
		this.currentTag = currentTag;
	}

	public DocumentsFragment getDocumentFragment() {
		return documentFragment;
	}

	public void setDocumentFragment(DocumentsFragment documentFragment) {
		this.documentFragment = documentFragment;
	}

	public FavoritesProcessFragment getProcessFragment() {
		return processFragment;
	}

	public void setProcessFragment(FavoritesProcessFragment processFragment) {
		this.processFragment = processFragment;
	}

	public String getCurrentTag() {
		return currentTag;
	}
	
}

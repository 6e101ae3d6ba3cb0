/*
 * Hosts the main tab strip: a ViewPager fed by MainAdapter, with a TabPageIndicator on top. Each
 * time a page is selected, the listener looks at the type of that page's fragment and sets the
 * action bar subtitle, the home-as-up button and the activity's menu items. In some cases it also
 * swaps page 0 of the adapter for a CentralTasksFragment. The previously selected fragment is kept
 * in lastFragment, and the next selection compares against it to decide whether to redraw or
 * rebuild pages. Menu items are cleared first, then rebuilt, then handed to MainActivity before
 * the options menu is invalidated.
 */
package br.com.welmeren.ecmbox.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.adapter.MainAdapter;
import br.com.welmeren.ecmbox.enums.DocumentOrigin;
import br.com.welmeren.ecmbox.enums.RequestOrigin;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class TabFragment extends SherlockFragment {

	/**
	 * Captured in onCreate and cast to MainActivity in the page listener, so the host activity
	 * must be a MainActivity.
	 */
	private SherlockFragmentActivity activity;
	private ViewPager pager;
	private MainAdapter adapter;
	private TabPageIndicator indicator;

	// keep the last selected tab
	private Fragment lastFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so activity is already set when the adapter and the
		// tablet check use it.
		activity = getSherlockActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_fragment, container, false);

		// The adapter is built on the activity's fragment manager, not on this fragment's child
		// manager.
		adapter = new MainAdapter(getActivity().getSupportFragmentManager(), activity);

		pager = (ViewPager) v.findViewById(R.id.viewPager);
		pager.setAdapter(adapter);

		// set the background in the tablets
		if (Utils.isTablet(activity))
			pager.setBackgroundResource(R.drawable.border_right);

		indicator = (TabPageIndicator) v.findViewById(R.id.indicator);
		// The page listener below is set on the indicator after setViewPager, so page events reach
		// it through the indicator.
		indicator.setViewPager(pager);

		// set listener to the indicator
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				// Resolves the selected page to the fragment the adapter holds at that position;
				// every branch below depends on its runtime type.
				Fragment tabbedFragment = adapter.getFragment(position);

				// init menu options
				ArrayList<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();

				MainActivity act = (MainActivity) activity;
				// Clears the activity's menu before the branches decide on new items, so a page
				// that adds none ends with an empty menu list.
				act.setMenuItems(null);

				if (tabbedFragment instanceof FavoritesFragment) {
					FavoritesFragment ff = (FavoritesFragment) tabbedFragment;

					// add item in the menu
					if (ff.getCurrentTag().equalsIgnoreCase(getString(R.string.titleProcess))) {
						menuItems = FavoritesProcessFragment.getOptionsMenu();
						activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					} else
						activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

					if (ff.getCurrentTag().equalsIgnoreCase(getString(R.string.titleDocuments))) {
						// The check compares classes, so the documents view is redrawn when the
						// previous selection was any FavoritesFragment, including this same one.
						if (lastFragment != null && lastFragment.getClass().equals(ff.getClass()))
							ff.getDocumentFragment().redrawFragment();
					}

					// show the home as up button outside the favorites service
					if (ff.getCurrentTag().equalsIgnoreCase(getString(R.string.titleDocuments))) {
						// Outside the favorites service the documents view is a folder listing, so
						// the up button is turned back on after the earlier
						// setDisplayHomeAsUpEnabled(false).
						if (ff.getDocumentFragment().isFavoriteService() == false)
							activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
					}

					// set the title
					activity.getSupportActionBar().setSubtitle(getString(R.string.titleFavorites));

				} else if (tabbedFragment instanceof DocumentsFragment) {
					DocumentsFragment df = (DocumentsFragment) tabbedFragment;

					// get the menu options
					menuItems = df.getOptionsMenu();

					// show or hide the home as up button
					if (df.isVisibleHomeAsUpButton())
						df.showHomeAsUpButton();
					else
						df.hideHomeAsUpButton();

					// check if rebuild menu central tasks
					if ((lastFragment == null || lastFragment instanceof DocumentsFragment)
							&& df.getDocumentOrigin() == DocumentOrigin.CENTRAL_APPROVAL
							|| df.getDocumentOrigin() == DocumentOrigin.CENTRAL_TO_APPROVE) {
						// Since && binds tighter than ||, the enclosing condition reads as
						// ((lastFragment null or a DocumentsFragment) and origin CENTRAL_APPROVAL)
						// or origin CENTRAL_TO_APPROVE. A CENTRAL_TO_APPROVE page enters whatever
						// the last fragment was. Page 0 is then rebuilt only on the first
						// selection or when this same instance is reselected.
						boolean skip = false;

						if (lastFragment != null && tabbedFragment != lastFragment)
							skip = true;

						if (adapter != null && skip == false) {
							// force update menu of central tasks
							adapter.replaceFragment(0, new CentralTasksFragment());
							// Without this the pager keeps showing the old page 0 after
							// replaceFragment.
							adapter.notifyDataSetChanged();
						}
					}

					// Redraws only when the same DocumentsFragment instance is reselected and the
					// previous selection did not come from FAVORITES. The class check also makes
					// the cast on the next line valid.
					if (lastFragment != null && lastFragment.getClass().equals(df.getClass())
							&& ((DocumentsFragment) lastFragment).getDocumentOrigin() != DocumentOrigin.FAVORITES) {
						if (tabbedFragment == lastFragment)
							df.redrawFragment();
					}

					// set the title
					if (df.getDocumentOrigin() == DocumentOrigin.DOCUMENTS) {
						// Folder browsing shows the folder name; the two central origins use fixed
						// strings. Any other origin leaves the previous subtitle in place.
						activity.getSupportActionBar().setSubtitle(df.getNameFolder());
					} else if (df.getDocumentOrigin() == DocumentOrigin.CENTRAL_APPROVAL) {
						activity.getSupportActionBar().setSubtitle(getString(R.string.approvalDocuments));
					} else if (df.getDocumentOrigin() == DocumentOrigin.CENTRAL_TO_APPROVE) {
						activity.getSupportActionBar().setSubtitle(getString(R.string.documentsToApprove));
					}
				} else if (tabbedFragment instanceof ProcessFragment) {
					activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					activity.getSupportActionBar().setSubtitle(getString(R.string.titleProcess));
				} else if (tabbedFragment instanceof CentralTasksFragment) {
					activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					activity.getSupportActionBar().setSubtitle(getString(R.string.centralTasks));
				} else if (tabbedFragment instanceof ProcessRequestListFragment) {
					// Four cases. Coming from CentralTasksFragment puts that same instance back at
					// page 0. The first selection (lastFragment null) builds a new one. Coming
					// from anything except another ProcessRequestListFragment or a central-origin
					// DocumentsFragment shows the request list with its own subtitle. Every
					// remaining case rebuilds page 0.
					if (lastFragment instanceof CentralTasksFragment) {
						// rebuild the fragment
						adapter.replaceFragment(0, lastFragment);
						adapter.notifyDataSetChanged();
					} else if (lastFragment == null) {
						// force update menu of central tasks
						adapter.replaceFragment(0, new CentralTasksFragment());
						adapter.notifyDataSetChanged();
					} else if ((lastFragment instanceof ProcessRequestListFragment == false)
							&& (!(lastFragment instanceof DocumentsFragment)
							|| ((DocumentsFragment) lastFragment).getDocumentOrigin() != DocumentOrigin.CENTRAL_APPROVAL
							&& ((DocumentsFragment) lastFragment).getDocumentOrigin() != DocumentOrigin.CENTRAL_TO_APPROVE)) {

						// The subtitles come from the static LBL_* fields in Constants, which have
						// no initial value. An origin outside the four listed leaves the subtitle
						// unchanged.
						ProcessRequestListFragment f = (ProcessRequestListFragment) tabbedFragment;

						// show the home as up button
						f.showHomeAsUpButton();

						// set the title by the origin of the request list
						if (f.getRequestOrigin() == RequestOrigin.OPEN_REQUESTS)
							activity.getSupportActionBar().setSubtitle(Constants.LBL_OPEN_REQUESTS);
						else if (f.getRequestOrigin() == RequestOrigin.PENDING_REQUESTS)
							activity.getSupportActionBar().setSubtitle(Constants.LBL_PENDING_REQUESTS);
						else if (f.getRequestOrigin() == RequestOrigin.POOL_GROUP_REQUESTS)
							activity.getSupportActionBar().setSubtitle(Constants.LBL_POOL_GROUP_REQUESTS);
						else if (f.getRequestOrigin() == RequestOrigin.POOL_ROLE_REQUESTS)
							activity.getSupportActionBar().setSubtitle(Constants.LBL_POOL_ROLE_REQUESTS);
					} else {
						// force update menu of central tasks
						adapter.replaceFragment(0, new CentralTasksFragment());
						adapter.notifyDataSetChanged();
					}
				}

				// last fragment selected
				lastFragment = tabbedFragment;

				// set the menu items to the activity
				act.setMenuItems(menuItems);

				// update the menu
				act.invalidateOptionsMenu();
			}
		});

		return v;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebuilds the indicator's tabs after a rotation or other configuration change so their
		// layout matches the new screen.
		indicator.notifyDataSetChanged();
	}

	public ViewPager getPager() {
		return pager;
	}

	public void setPager(ViewPager pager) {
		this.pager = pager;
	}

	public MainAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MainAdapter adapter) {
		this.adapter = adapter;
	}

	public TabPageIndicator getIndicator() {
		return indicator;
	}

	public void setIndicator(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	/**
	 * pager and adapter are assigned only in onCreateView, so this needs the view to have been
	 * created.
	 */
	public Fragment getSelectedFragment() {
		return adapter.getFragment(pager.getCurrentItem());
	}

	/**
	 * Lets other code reset the comparison basis; setting null makes the next page selection take
	 * the first-selection paths above.
	 */
	public void setLastFragment(Fragment lastFragment) {
		this.lastFragment = lastFragment;
	}
}

/*
 * Supplies the four main pager pages (tasks, documents, process and favorites) and their titles
 * for the page indicator. The fragments are created once in the constructor and held in views,
 * whose order matches the POS_ constants and the titles array. Because getItemPosition returns
 * POSITION_NONE, replaceFragment followed by notifyDataSetChanged makes the pager drop its pages
 * and call getItem again, which then returns the replacement.
 */
package br.com.welmeren.ecmbox.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.fragment.CentralTasksFragment;
import br.com.welmeren.ecmbox.fragment.DocumentsFragment;
import br.com.welmeren.ecmbox.fragment.FavoritesFragment;
import br.com.welmeren.ecmbox.fragment.ProcessFragment;

import com.viewpagerindicator.TitleProvider;

import java.util.ArrayList;

public class MainAdapter extends FragmentStatePagerAdapter implements TitleProvider {
	/**
	 * These indexes point into views and titles, so they must follow the order in which the
	 * constructor adds pages.
	 */
	public static final int POS_CENTRAL = 0;
	public static final int POS_DOCUMENTS = 1;
	public static final int POS_PROCESS = 2;
	public static final int POS_FAVORITES = 3;

	private ArrayList<Fragment> views;
	private String[] titles;
	private final Context context;
	private FragmentManager fm;

	public MainAdapter(FragmentManager fm, Context context) {
		super(fm);
		
		this.fm = fm;
		this.context = context;

		Resources res = this.context.getResources();

		this.titles = new String[] {
			res.getString(R.string.titleTasks),
			res.getString(R.string.titleDocuments),
			res.getString(R.string.titleProcess),
			res.getString(R.string.titleFavorites)
		};

		this.views = new ArrayList<Fragment>();
		this.views.add(new CentralTasksFragment());
		this.views.add(new DocumentsFragment());
		this.views.add(new ProcessFragment());
		this.views.add(new FavoritesFragment());
	}

	@Override
	public Fragment getItem(int position) {
		Fragment documentFragment = fm.findFragmentById(R.id.favoritesDocumentsFragment);
		Fragment processFragment  = fm.findFragmentById(R.id.favoritesProcessFragment);
		
		fm.beginTransaction().remove(documentFragment);
		fm.beginTransaction().remove(processFragment);
		
		// Returns the held instance, so a position yields the same fragment each time until
		// replaceFragment swaps it.
		return this.views.get(position);
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public String getTitle(int position) {
		return this.titles[position];
	}
	
	public Fragment getFragment(int index) {
		return views.get(index);
	}

	public void replaceFragment(int position, Fragment replacement) {
		// position must be 0 to 3, or set throws IndexOutOfBoundsException; the pager shows the
		// change only after notifyDataSetChanged.
		views.set(position, replacement);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page counts as changed, so each notifyDataSetChanged recreates the pages even when
		// nothing was replaced.
		return POSITION_NONE;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}
}

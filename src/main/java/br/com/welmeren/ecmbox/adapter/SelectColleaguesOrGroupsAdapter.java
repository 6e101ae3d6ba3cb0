/*
 * Lists colleagues or groups with a check mark, using a multiple-choice or single-choice row
 * layout picked from the row's isCollectiveTask flag. A row flagged isEmpty shows the emptyUsers
 * message instead of data. Count, items and views all come from this adapter's own data field,
 * which setData can swap for another list, while originalData keeps the list first given. Rows are
 * reused through a ViewHolder in the view tag.
 */
package br.com.welmeren.ecmbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import br.com.welmeren.ecmbox.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectColleaguesOrGroupsAdapter extends SimpleAdapter {

	private Context context = null;

	private List<? extends Map<String, ?>> data = null;
	private List<? extends Map<String, ?>> originalData = null;

	public SelectColleaguesOrGroupsAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		this.data = data;

		// copy of the original list of data
		this.originalData = new ArrayList<Map<String, ?>>(data);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// The data must be an ArrayList of HashMaps, since both casts here throw otherwise;
		// setData keeps that by taking an ArrayList.
		ArrayList<Map<String, Object>> tmpData = (ArrayList<Map<String, Object>>)this.data;
		HashMap<String, Object> localMap = (HashMap<String, Object>)tmpData.get(position);

		ViewHolder viewHolder = null;

		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The layout is chosen only when a view is inflated; a missing isCollectiveTask value
			// means the single layout.
			if (localMap.get("isCollectiveTask") != null && Boolean.parseBoolean(localMap.get("isCollectiveTask").toString()) == true) {
				view = inflater.inflate(R.layout.select_colleague_or_group_list_item_multiple, null);	
			} else {
				view = inflater.inflate(R.layout.select_colleague_or_group_list_item_single, null);	
			}

			viewHolder.lMain = (LinearLayout)view.findViewById(R.id.lMain);
			viewHolder.lData = (LinearLayout)view.findViewById(R.id.lData);
			viewHolder.colleagueId = (TextView)view.findViewById(R.id.colleagueId);
			viewHolder.colleagueName = (TextView)view.findViewById(R.id.colleagueName);
			// The check box is looked up inside lMain, so it must be a child of that layout in
			// both row files.
			viewHolder.colleagueCheck = (CheckedTextView)viewHolder.lMain.findViewById(R.id.colleagueCheck);
			viewHolder.emptyFiltered = (TextView) view.findViewById(R.id.emptyFiltered);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}

		// Every map needs an isEmpty value, since a null here throws on toString; Boolean true or
		// the text "true" marks the placeholder row.
		if (Boolean.parseBoolean(localMap.get("isEmpty").toString()) == false) {
			// Data rows take their check state from colleagueCheck, then show the data block and
			// hide the message, undoing a placeholder bind on a reused view.
			viewHolder.colleagueCheck.setChecked(Boolean.parseBoolean(localMap.get("colleagueCheck").toString()));

			viewHolder.colleagueId.setText(localMap.get("colleagueId").toString());
			viewHolder.colleagueName.setText(localMap.get("colleagueName").toString());

			viewHolder.lData.setVisibility(View.VISIBLE);
			viewHolder.emptyFiltered.setVisibility(View.GONE);
		} else {
			viewHolder.lData.setVisibility(View.GONE);
			viewHolder.emptyFiltered.setVisibility(View.VISIBLE);
			viewHolder.emptyFiltered.setText(R.string.emptyUsers);
		}

		return view;
	}

	@Override
	public Object getItem(int index) {
		return this.data.get(index);
	}

	/**
	 * Counts from this.data, so after setData the length follows the new list, not the one held by
	 * the base adapter.
	 */
	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	/**
	 * Replaces the list read by getView, getItem and getCount; the list view shows it once the
	 * adapter is refreshed.
	 */
	public void setData(ArrayList<HashMap<String, Object>> data) {
		this.data = data;
	}

	private static class ViewHolder {

		protected LinearLayout lMain;
		protected LinearLayout lData;

		protected TextView colleagueId;
		protected TextView colleagueName;
		protected CheckedTextView colleagueCheck;
		protected TextView emptyFiltered;
	}

}

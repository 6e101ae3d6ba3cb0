/*
 * Binds a list of maps into rows that each show either a group heading or a process entry with a
 * favorite star, chosen per row by the map's isGroup value. Rows are inflated once and reused
 * through a ViewHolder kept in the view tag, so every bind must set visibility and text again. A
 * tap on the star goes back to the owning fragment's changeFavorite, and updateFavorite writes the
 * new flag into the same map so the next bind draws the matching icon.
 */
package br.com.welmeren.ecmbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.fragment.ProcessFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProcessAdapter extends SimpleAdapter {

	private Context context = null;

	/**
	 * Same list given to the base adapter; getView and updateFavorite read and change its maps
	 * directly, and each element must be a HashMap for their casts to hold.
	 */
	private List<? extends Map<String, ?>> data = null;

	private ProcessFragment fragment = null;

	public ProcessAdapter(ProcessFragment fragment, Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		this.data = data;
		this.fragment = fragment;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final HashMap<String, Object> localMap = (HashMap<String, Object>)this.data.get(position);

		ViewHolder viewHolder = null;

		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.process_fragment_list_item, null);

			viewHolder.lItem = (LinearLayout)view.findViewById(R.id.lItem);
			viewHolder.lGroup = (LinearLayout)view.findViewById(R.id.lGroup);

			viewHolder.processId = (TextView)view.findViewById(R.id.processId);
			viewHolder.processDescription = (TextView)view.findViewById(R.id.processDescription);
			viewHolder.iconFavorite = (ImageView)view.findViewById(R.id.iconFavorite);

			viewHolder.groupDescription = (TextView)view.findViewById(R.id.groupDescription);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}

		// Flags are read through toString, so either a Boolean or the text "true" works; any other
		// value counts as false, and a missing key throws.
		boolean isGroup = Boolean.parseBoolean(localMap.get("isGroup").toString());

		// Both layouts live in one inflated view, so the unused one is hidden on each bind, since
		// a reused view may come from the other kind of row.
		if (isGroup == false) {
			viewHolder.lItem.setVisibility(View.VISIBLE);
			viewHolder.lGroup.setVisibility(View.GONE);

			viewHolder.processId.setText(localMap.get("processId").toString());
			viewHolder.processDescription.setText(localMap.get("processDescription").toString());
			boolean isFavorite = Boolean.parseBoolean(localMap.get("isFavorite").toString());

			if (isFavorite == true) {
				viewHolder.iconFavorite.setImageResource(R.drawable.icon_fav_on);
			} else {
				viewHolder.iconFavorite.setImageResource(R.drawable.icon_fav_off);
			}

			// A new listener is set on each bind because a reused view still holds the one for its
			// previous position; this one captures this row's map and position.
			viewHolder.iconFavorite.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					fragment.changeFavorite(localMap, position);
				}
			});	
		} else {
			viewHolder.lItem.setVisibility(View.GONE);
			viewHolder.lGroup.setVisibility(View.VISIBLE);
			viewHolder.groupDescription.setText(localMap.get("groupDescription").toString());
		}

		return view;
	}

	/**
	 * Walks the map's entries to find isFavorite and sets it in place; if the key is absent
	 * nothing changes. Errors such as an out-of-range position are printed and swallowed. Only the
	 * map changes, so the icon follows on the next bind.
	 */
	public void updateFavorite(int position, boolean isFavorite) {
		try {
			HashMap<String, Object> dataItem = (HashMap<String, Object>)this.data.get(position);

			Iterator it = dataItem.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry)it.next();

				if (entry.getKey().equals("isFavorite")) {
					entry.setValue(isFavorite);
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Caches the child views found once at inflation so reused rows skip findViewById.
	 */
	private static class ViewHolder {

		protected LinearLayout lItem;
		protected LinearLayout lGroup;

		protected TextView processId;
		protected TextView processDescription;
		protected ImageView iconFavorite;
		protected TextView groupDescription;
	}

}

/*
 * Shows favorite process rows, held as maps, in a list and narrows them by words typed in a
 * search. Each row's isEmpty flag selects its content: when false, getView shows processId and
 * processDescription; when true, it shows emptyListMessage in a separate block. fullData keeps a
 * copy of the starting rows, and the filter restarts from it on each pass, publishing its result
 * into data, which getCount and getView read. Matching lowercases both sides and passes them
 * through Utils.replaceSpecial before comparing.
 */
package br.com.welmeren.ecmbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesProcessAdapter extends SimpleAdapter {
	private List<? extends Map<String, ?>> data;
	private Context context;
	private FavoritesProcessFilter filter;
	private List<? extends Map<String, ?>> fullData;
	private String filterText = "";

	public FavoritesProcessAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);

		this.context = context;
		this.data = data;
		// The cast needs an ArrayList, or it throws ClassCastException. data is kept by reference,
		// while fullData is a separate copy.
		this.fullData = new ArrayList<Map<String,?>>((ArrayList<Map<String,?>>)data);
	}

	private static class ViewHolder {
		protected LinearLayout lMain;
		protected LinearLayout lProcess;
		protected TextView processId;
		protected TextView processDescription;
		protected TextView txtEmptyList;
		protected LinearLayout lEmpty;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, Object> map = (HashMap<String, Object>) data.get(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.favorites_process_fragment_list_item,null);

			viewHolder.lMain = (LinearLayout) convertView.findViewById(R.id.lMain);
			viewHolder.lProcess = (LinearLayout) convertView.findViewById(R.id.lProcess);
			viewHolder.processId = (TextView) convertView.findViewById(R.id.processId);
			viewHolder.processDescription = (TextView) convertView.findViewById(R.id.processDescription);
			viewHolder.lEmpty = (LinearLayout) convertView.findViewById(R.id.lEmpty);
			viewHolder.txtEmptyList = (TextView) convertView.findViewById(R.id.txtEmptyList);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every row needs isEmpty; normal rows also need processId and processDescription, and
		// empty rows need emptyListMessage. A missing key throws NullPointerException out of
		// getView, as nothing here catches it.
		if (!Boolean.parseBoolean(map.get("isEmpty").toString()))	{
			viewHolder.lProcess.setVisibility(View.VISIBLE);
			viewHolder.lEmpty.setVisibility(View.GONE);

			viewHolder.processId.setText(map.get("processId").toString());
			viewHolder.processDescription.setText(map.get("processDescription").toString());
		} else {
			viewHolder.lProcess.setVisibility(View.GONE);
			viewHolder.lEmpty.setVisibility(View.VISIBLE);

			viewHolder.txtEmptyList.setText(map.get("emptyListMessage").toString());
		}

		return convertView;

	}
	public void setAllData(ArrayList<HashMap<String, Object>> data) {
		// Replaces the shown rows only and requests no redraw; the next filter pass starts from
		// fullData again and ignores them.
		this.data = data;
	}

	@Override
	public Filter getFilter() {
		if (filter == null)	{
			filter = new FavoritesProcessFilter();
		}

		return filter;
	}

	private class FavoritesProcessFilter extends Filter {
		protected void publishResults(CharSequence constraint, FilterResults results) {
			data = (List<? extends Map<String, ?>>)results.values;
			notifyDataSetChanged();
		}

		@SuppressWarnings("unchecked")
		protected FilterResults performFiltering(CharSequence constraint) {
			filterText = constraint.toString();

			// Each search starts again from all rows in fullData, in a local copy: the shown rows
			// change only in publishResults, on the UI thread.
			List<Map<String, ?>> data = new ArrayList<Map<String, ?>>(fullData);

			FilterResults results = new FilterResults();
			ArrayList<HashMap<String, Object>> filteredItems = new ArrayList<HashMap<String, Object>>();
			// A row matches if its description contains any word, so an empty prefix keeps every
			// row, and a row matching several words is added once.
			String[] wordsLC = Utils.replaceSpecial(constraint.toString().toLowerCase()).split(" ");

			if (constraint != null && constraint.toString().length() > 0) {
				for (int k=0; k < wordsLC.length; k++) {
					for (int i=0; i < data.size(); i++) {
						final HashMap<String, Object> item = (HashMap<String, Object>) data.get(i);
						// Every row in fullData, empty-message rows included, must hold
						// processDescription, or toString throws here.
						String itemValue = Utils.replaceSpecial(item.get("processDescription").toString().toLowerCase());

						if (itemValue.contains(wordsLC[k]) && !filteredItems.contains(item)) {
							filteredItems.add(item);
						}
					}
					results.values = filteredItems;
					results.count = filteredItems.size();
				}
			} else {
				synchronized (data) {
					results.values = data;
					results.count = data.size();
				}
			}

			return results;
		}
	}

	@Override
	public boolean isEmpty() {
		// Reports empty only when no rows are shown and the last search is shorter than
		// Constants.MIN_CHARS_TO_EXAPAND_SEARCH; a longer search with no results still reports
		// non-empty.
		return data.size() == 0 && filterText.length() < Constants.MIN_CHARS_TO_EXAPAND_SEARCH;
	}

	@Override
	public int getCount() {
		return data.size();
	}
}

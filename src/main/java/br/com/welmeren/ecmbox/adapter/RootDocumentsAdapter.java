/*
 * Shows a fixed two-row menu built on the document list row layout. No data list goes to the base
 * adapter; getCount, getItem and getView all work from the titles array loaded from string
 * resources in the constructor. Rows are reused through a ViewHolder, and each bind hides every
 * document-specific field so only the icon and title show.
 */
package br.com.welmeren.ecmbox.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import br.com.welmeren.ecmbox.R;

public class RootDocumentsAdapter extends SimpleAdapter {

	private Context context = null;
	private Resources res = null;

	/**
	 * Row count; titles is sized from it and getCount returns it, so adding a row means raising
	 * this and filling the new title and its branch in getView.
	 */
	private final int count = 2;
	private String[] titles = new String[count];

	public RootDocumentsAdapter(Context context, int resource, String[] from, int[] to) {
		super(context, null, resource, from, to);

		this.context = context;
		// Titles are read once here: index 0 from the myDocuments string, index 1 from
		// myPublicFolders.
		res = this.context.getResources();

		titles[0] = res.getString(R.string.myDocuments);
		titles[1] = res.getString(R.string.myPublicFolders);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (view == null) {
			viewHolder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.documents_fragment_list_item, null);

			viewHolder.lMain = (LinearLayout)view.findViewById(R.id.lMain);
			viewHolder.documentId = (TextView)view.findViewById(R.id.documentId);
			viewHolder.documentDescription = (TextView)view.findViewById(R.id.documentDescription);
			viewHolder.phisicalFile = (TextView)view.findViewById(R.id.phisicalFile);
			viewHolder.phisicalFileSize = (TextView)view.findViewById(R.id.phisicalFileSize);
			viewHolder.lastModified = (TextView)view.findViewById(R.id.lastModified);
			viewHolder.documentIcon = (ImageView)view.findViewById(R.id.documentIcon);
			viewHolder.publisherId = (TextView)view.findViewById(R.id.publisherId);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}

		// Pushes the title down by 15 pixels on every bind.
		viewHolder.documentDescription.setPadding(0, 15, 0, 0);

		// Position picks the icon and title; getCount limits positions to 0 and 1, so these two
		// branches cover every row.
		if (position == 0) {
			viewHolder.documentIcon.setBackgroundResource(R.drawable.mydocs);
			viewHolder.documentDescription.setText(titles[0]);
		} else if (position == 1) {
			viewHolder.documentIcon.setBackgroundResource(R.drawable.folder);
			viewHolder.documentDescription.setText(titles[1]);
		}

		// The shared layout's document fields are hidden on each bind, leaving only icon and title
		// visible.
		viewHolder.documentId.setVisibility(View.GONE);
		viewHolder.phisicalFile.setVisibility(View.GONE);
		viewHolder.phisicalFileSize.setVisibility(View.GONE);
		viewHolder.lastModified.setVisibility(View.GONE);
		viewHolder.publisherId.setVisibility(View.GONE);
		
		return view;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's title string rather than a map.
		return this.titles[position];
	}

	private static class ViewHolder {

		protected LinearLayout lMain;

		protected TextView documentId;
		protected TextView documentDescription;
		protected TextView phisicalFile;
		protected TextView phisicalFileSize;
		protected TextView lastModified;
		protected ImageView documentIcon;
		protected TextView publisherId;
	}

}

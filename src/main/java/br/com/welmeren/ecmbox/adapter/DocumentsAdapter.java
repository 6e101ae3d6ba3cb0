/*
 * Feeds a list view with either a fixed list of root folder titles or document rows held as maps,
 * and narrows those rows by words typed in a search. The root flag decides which of the two
 * sources getCount, getItem and getView read. fullData keeps a copy of the rows given at
 * construction, while data holds what is shown. The filter, insertSearchText, restoreData, setData
 * and remove change only data. Each filter pass restarts from fullData, so rows removed or
 * replaced in data come back on the next search or on restoreData.
 */
package br.com.welmeren.ecmbox.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.enums.DocumentOrigin;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentsAdapter extends SimpleAdapter {
	private DocumentFilter filter;
	private Context context;
	/**
	 * Copy of the starting rows. Each filter pass and restoreData rebuild data from it, and
	 * nothing in this class changes it after construction.
	 */
	private List<? extends Map<String,Object>> fullData;
	/**
	 * Rows currently shown. In non-root mode getCount, getItem, getView and getDescription index
	 * into it, so positions refer to the filtered list, not to fullData.
	 */
	private List<? extends Map<String,Object>> data;
	private Resources res;
	private boolean root = false;
	/**
	 * Built only when root is true in the second constructor; the first constructor leaves it
	 * null.
	 */
	private String[] titles;
	/**
	 * Last search text, written by the filter on each pass and read by isEmpty.
	 */
	private String filterText = "";

	/*
	 * Construtor sem distinção de pastas
	 */
	public DocumentsAdapter(Context context,List<? extends Map<String, Object>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);

		this.context = context;
		this.res = context.getResources();

		// data is kept by reference, so remove also shrinks the caller's list until a filter pass
		// replaces data.
		this.data = data;
		// The cast needs an ArrayList; any other List type throws ClassCastException here.
		this.fullData = new ArrayList<Map<String,Object>>((ArrayList<Map<String,Object>>)data);
	}

	/*
	 * Construtor com distinção de pastas
	 */
	public DocumentsAdapter(Context context,List<? extends Map<String, Object>> data,
			int resource, String[] from, int[] to, boolean root, DocumentOrigin documentOrigin, int privateFolderId) {
		super(context, null, resource, from, to);

		this.context = context;
		this.res = context.getResources();

		this.data = data;
		this.fullData = new ArrayList<Map<String,Object>>((ArrayList<Map<String,Object>>)data);

		this.root = root;

		// A positive privateFolderId puts the my documents title first, and origin DOCUMENTS puts
		// the not-sent title last. For example, id 5 with DOCUMENTS gives three titles, while id 0
		// with any other origin gives public folders alone.
		if (this.root) {
			if (privateFolderId > 0 && documentOrigin == DocumentOrigin.DOCUMENTS) {
				this.titles = new String[3];
				this.titles[0] = res.getString(R.string.myDocuments);
				this.titles[1] = res.getString(R.string.myPublicFolders);
				this.titles[2] = res.getString(R.string.documentsNotSent);
			} else if (privateFolderId > 0) {
				this.titles = new String[2];
				this.titles[0] = res.getString(R.string.myDocuments);
				this.titles[1] = res.getString(R.string.myPublicFolders);
			} else if (privateFolderId <= 0 && documentOrigin == DocumentOrigin.DOCUMENTS) {
				this.titles = new String[2];
				this.titles[0] = res.getString(R.string.myPublicFolders);
				this.titles[1] = res.getString(R.string.documentsNotSent);
			} else {
				this.titles = new String[1];
				this.titles[0] = res.getString(R.string.myPublicFolders);
			}
		}
	}

	@Override
	public int getCount() {
		int quant = 0;

		// In root mode the count is the number of titles, for example 2 when privateFolderId is
		// positive and the origin is not DOCUMENTS; otherwise it is the size of the shown rows.
		if (root) {
			quant = titles.length;
		} else {
			quant = data.size();
		}

		return quant;
	}

	@Override
	public Object getItem(int position) {
		// Returns a title String in root mode and a row map otherwise, so callers must check
		// getRoot before casting.
		if (root) {
			return titles[position];
		} else {
			return data.get(position);
		}
	}

	@Override
	public Filter getFilter() {
		// One filter is created on first use and returned on each later call.
		if (filter == null)	{
			filter = new DocumentFilter();
		}
		return filter;
	}

	@Override
	public boolean isEmpty() {
		// Root mode never counts as empty. Otherwise the list reports empty only when no rows are
		// shown and the last search is shorter than Constants.MIN_CHARS_TO_EXAPAND_SEARCH, so a
		// longer search with no results still reports non-empty.
		return !root && data.size() == 0 && filterText.length() < Constants.MIN_CHARS_TO_EXAPAND_SEARCH;
	}

	/**
	 * Holder for document rows. TitleViewHolder is for root title rows, and both wrap the same layout.
	 */
	private static class ViewHolder {
		protected LinearLayout lMain;
		protected TextView documentId;
		protected TextView documentDescription;
		protected TextView phisicalFile;
		protected TextView phisicalFileSize;
		protected TextView phisicalFileSizeText;
		protected LinearLayout lLastModified;
		protected TextView lastModifiedText;
		protected TextView lastModified;
		protected LinearLayout lDestinyFolder;
		protected TextView destinyFolder;
		protected TextView destinyFolderText;
		protected TextView destinyFolderId;
		protected ImageView documentIcon;
		protected TextView publisherId;
		protected TextView version;
	}

	private static class TitleViewHolder {
		protected LinearLayout lMain;
		protected TextView documentId;
		protected TextView documentDescription;
		protected TextView phisicalFile;
		protected TextView phisicalFileSize;
		protected TextView lastModified;
		protected TextView lastModifiedText;
		protected ImageView documentIcon;
		protected TextView publisherId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// Root rows reuse the document row layout, hide the fields a title does not use and show
		// only the title with an icon.
		if (root) {
			TitleViewHolder viewHolder = null;

			if (v == null) {
				viewHolder = new TitleViewHolder();

				LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.documents_fragment_list_item,null);

				viewHolder.lMain = (LinearLayout) v.findViewById(R.id.lMain);
				viewHolder.documentId = (TextView) v.findViewById(R.id.documentId);
				viewHolder.documentDescription = (TextView) v.findViewById(R.id.documentDescription);
				viewHolder.phisicalFile = (TextView) v.findViewById(R.id.phisicalFile);
				viewHolder.phisicalFileSize = (TextView) v.findViewById(R.id.phisicalFileSize);
				viewHolder.lastModified = (TextView) v.findViewById(R.id.lastModified);
				viewHolder.lastModifiedText = (TextView) v.findViewById(R.id.lastModifiedText);
				viewHolder.documentIcon = (ImageView) v.findViewById(R.id.documentIcon);
				viewHolder.publisherId = (TextView) v.findViewById(R.id.publisherId);

				v.setTag(viewHolder);
			} else {
				viewHolder = (TitleViewHolder) v.getTag();
			}

			// The not-sent title is recognised by comparing it, ignoring case, with the
			// documentsNotSent string, and gets its own icon; every other title gets the plain
			// folder icon.
			if (titles[position].equalsIgnoreCase(res.getString(R.string.documentsNotSent))) {
				viewHolder.documentIcon.setBackgroundResource(R.drawable.doc_not_sent_folder);
			} else {
				viewHolder.documentIcon.setBackgroundResource(R.drawable.folder);
			}

			if (this.titles[position].equalsIgnoreCase(context.getString(R.string.myDocuments))) {
				viewHolder.documentDescription.setText(this.titles[position]);
			} else {
				viewHolder.documentDescription.setText(this.titles[position]);
			}

			viewHolder.documentId.setVisibility(View.GONE);
			viewHolder.phisicalFile.setVisibility(View.GONE);
			viewHolder.phisicalFileSize.setVisibility(View.GONE);
			viewHolder.lastModified.setVisibility(View.GONE);
			viewHolder.publisherId.setVisibility(View.GONE);

		} else {
			try {
				HashMap<String, Object> map = (HashMap<String, Object>) data.get(position);
				ViewHolder viewHolder = null;

				// A recycled view is reused only when it carries a holder tag; otherwise the
				// layout is inflated again and a fresh holder is stored as its tag.
				if (v != null && v.getTag() != null) {
					viewHolder = (ViewHolder) v.getTag();
				} else {
					viewHolder = new ViewHolder();

					LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = vi.inflate(R.layout.documents_fragment_list_item,null);

					viewHolder.lMain = (LinearLayout) v.findViewById(R.id.lMain);
					viewHolder.documentId = (TextView) v.findViewById(R.id.documentId);
					viewHolder.documentDescription = (TextView) v.findViewById(R.id.documentDescription);
					viewHolder.phisicalFile = (TextView) v.findViewById(R.id.phisicalFile);

					viewHolder.phisicalFileSize = (TextView) v.findViewById(R.id.phisicalFileSize);
					viewHolder.phisicalFileSizeText = (TextView) v.findViewById(R.id.phisicalFileSizeText);

					viewHolder.lLastModified = (LinearLayout) v.findViewById(R.id.lLastModified);
					viewHolder.lastModified = (TextView) v.findViewById(R.id.lastModified);
					viewHolder.lastModifiedText = (TextView) v.findViewById(R.id.lastModifiedText);
					viewHolder.lDestinyFolder = (LinearLayout) v.findViewById(R.id.lDestinyFolder);
					viewHolder.destinyFolder = (TextView) v.findViewById(R.id.destinyFolder);
					viewHolder.destinyFolderText = (TextView) v.findViewById(R.id.destinyFolderText);
					viewHolder.destinyFolderId = (TextView) v.findViewById(R.id.destinyFolderId);
					viewHolder.documentIcon = (ImageView) v.findViewById(R.id.documentIcon);
					viewHolder.publisherId = (TextView) v.findViewById(R.id.publisherId);
					viewHolder.version = (TextView) v.findViewById(R.id.version);

					v.setTag(viewHolder);
				}

				// The expand-search row from insertSearchText shows only its text. Every key read
				// by the other rows must be present in the row map. A missing key throws, the
				// outer catch logs it, and the view is returned without its fields filled.
				if (map.get("emptySearch") != null) {
					viewHolder.documentDescription.setText((Integer) map.get("emptySearch"));
					viewHolder.documentDescription.setTypeface(null, Typeface.NORMAL);
					viewHolder.documentIcon.setBackgroundResource(R.drawable.ic_search);
					viewHolder.phisicalFileSize.setVisibility(View.GONE);
					viewHolder.phisicalFileSizeText.setVisibility(View.GONE);
					viewHolder.lLastModified.setVisibility(View.GONE);
					viewHolder.lDestinyFolder.setVisibility(View.GONE);
				} else if (!Boolean.parseBoolean(map.get("isDocNotSent").toString())) {
					try	{
						viewHolder.documentId.setText(map.get("documentId").toString());
					} catch(NullPointerException npe) {
						npe.printStackTrace();
						viewHolder.documentId.setText(map.get("documentId").toString());
					}

					viewHolder.documentDescription.setText(map.get("documentDescription").toString());

					Date lastModified = (Date) map.get("lastModified");
					// Formats the date as day/month/year in the default locale; a missing date
					// makes format throw, and the outer catch logs it.
					viewHolder.lastModified.setText(new SimpleDateFormat("dd/MM/yyyy").format(lastModified));

					// Destination-folder fields belong to not-sent rows only, so they are hidden
					// here in case the view was recycled from one.
					viewHolder.lDestinyFolder.setVisibility(View.GONE);
					viewHolder.destinyFolder.setVisibility(View.GONE);
					viewHolder.destinyFolderText.setVisibility(View.GONE);

					// Folder rows are bold and show only their description and folder icon; size,
					// publisher, last-modified and version are hidden.
					if (map.get("documentType").toString().equals(Constants.DOCUMENT_TYPE_FOLDER)) {
						viewHolder.documentDescription.setTypeface(null, Typeface.BOLD);
						viewHolder.documentIcon.setBackgroundResource(R.drawable.folder);
						viewHolder.phisicalFileSize.setVisibility(View.GONE);
						viewHolder.phisicalFileSizeText.setVisibility(View.GONE);
						viewHolder.publisherId.setVisibility(View.GONE);

						viewHolder.lLastModified.setVisibility(View.GONE);
						viewHolder.lastModified.setVisibility(View.GONE);
						viewHolder.lastModifiedText.setVisibility(View.GONE);

						viewHolder.version.setVisibility(View.GONE);
					} else {
						// File rows make size, publisher and date visible again, because a
						// recycled view may come from a folder row.
						viewHolder.documentDescription.setTypeface(null, Typeface.NORMAL);
						viewHolder.phisicalFileSize.setVisibility(View.VISIBLE);
						viewHolder.publisherId.setVisibility(View.VISIBLE);

						viewHolder.lLastModified.setVisibility(View.VISIBLE);
						viewHolder.lastModified.setVisibility(View.VISIBLE);
						viewHolder.phisicalFileSizeText.setVisibility(View.VISIBLE);
						viewHolder.lastModifiedText.setVisibility(View.VISIBLE);

						int iconId = R.drawable.generic;
						// Builds the drawable field name from iconId: for example, iconId "pdf"
						// looks up R.drawable.ipdf by reflection, and getInt(null) reads that
						// static resource id.
						String iconName = String.format("i%s", map.get("iconId").toString());
						Class<R.drawable> drawables = R.drawable.class;

						// Procura o drawable do ícone pelo nome; se não existir, usa o genérico
						try {
							Field field = drawables.getField(iconName);
							iconId = field.getInt(null);
						} catch (Exception e) {
							Log.d("DocumentsAdapter", "Não encontrou o ícone");
						}

						viewHolder.documentIcon.setBackgroundResource(iconId);

						// phisicalFile is optional; when it is absent, the text view's text is
						// left unchanged.
						if (map.get("phisicalFile") != null) {
							viewHolder.phisicalFile.setText(map.get("phisicalFile").toString());
						}

						// The size text goes to Utils.formatSize as a String here, while the
						// not-sent branch parses it to an int first.
						viewHolder.phisicalFileSize.setText(Utils.formatSize(map.get("phisicalFileSize").toString()));
						viewHolder.publisherId.setText(" - " + map.get("publisherId").toString());
						viewHolder.publisherId.setVisibility(View.GONE);
					}
				} else {
					// Rows not yet sent show the not-sent icon, the size and the destination
					// folder instead of the date. They need documentDescription, phisicalFileSize
					// as integer text, destinyFolder and destinyFolderId.
					viewHolder.documentDescription.setTypeface(null, Typeface.NORMAL);
					viewHolder.phisicalFileSize.setVisibility(View.VISIBLE);
					viewHolder.publisherId.setVisibility(View.VISIBLE);
					viewHolder.lLastModified.setVisibility(View.GONE);
					viewHolder.lastModified.setVisibility(View.GONE);
					viewHolder.lastModifiedText.setVisibility(View.VISIBLE);
					viewHolder.phisicalFileSizeText.setVisibility(View.VISIBLE);

					viewHolder.lDestinyFolder.setVisibility(View.VISIBLE);
					viewHolder.destinyFolder.setVisibility(View.VISIBLE);
					viewHolder.destinyFolderText.setVisibility(View.VISIBLE);

					viewHolder.documentIcon.setBackgroundResource(R.drawable.doc_not_sent);
					viewHolder.documentDescription.setText(map.get("documentDescription").toString());

					if (map.get("phisicalFile") != null) {
						viewHolder.phisicalFile.setText(map.get("phisicalFile").toString());
					}

					// A size that is not integer text throws NumberFormatException here; the outer
					// catch logs it and the destination fields stay unset.
					viewHolder.phisicalFileSize.setText(Utils.formatSize(Integer.parseInt(map.get("phisicalFileSize").toString())));
					viewHolder.destinyFolder.setText(map.get("destinyFolder").toString());
					viewHolder.destinyFolderId.setText(map.get("destinyFolderId").toString());
				}
			} catch(Exception e) {
				Log.i("xxx", "xxx ERRO GETVIEW");
			}
		}

		return v;
	}

	public String getDescription(int position)	{
		// position indexes the shown rows, so after a search it refers to the filtered list; a row
		// without documentDescription throws NullPointerException.
		return this.data.get(position).get("documentDescription").toString();
	}

	@SuppressWarnings("unused")
	public void remove(int position) {
		// Removes only from the shown rows and requests no redraw; fullData keeps the row, so the
		// next filter pass or restoreData brings it back.
		this.data.remove(position);
	}

	private class DocumentFilter extends Filter {
		@Override
		protected void publishResults(CharSequence prefix, FilterResults results) {
			// Swaps in the filtered list and redraws. Filter runs this on the UI thread after
			// performFiltering has finished on its worker thread.
			data = (List<? extends Map<String, Object>>)results.values;
			notifyDataSetChanged();
		}

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			filterText = prefix.toString();

			// Each search starts again from a copy of fullData rather than narrowing the previous
			// result. The copy is local: the shown rows change only in publishResults, on the UI
			// thread.
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>(fullData);

			FilterResults results = new FilterResults();
			ArrayList<HashMap<String, Object>> filteredItems = new ArrayList<HashMap<String, Object>>();
			// Words come from splitting the lowercased prefix on single spaces. "tax  report"
			// gives "tax", "" and "report", and since every description contains the empty word,
			// two spaces in a row keep all rows; trailing spaces are dropped by split.
			String[] wordsLC = prefix.toString().toLowerCase().split(" ");

			if (prefix != null && prefix.toString().length() > 0) {
				// A row matches if its lowercased description contains any of the words. Results
				// are ordered by word first, then by fullData order, so for "report tax" the
				// "report" matches come first. contains compares maps by content, so a row
				// matching several words is added once, and rows with equal keys and values are
				// kept only once.
				for (int k=0; k < wordsLC.length; k++) {
					for (int i=0; i < data.size(); i++) {
						final HashMap<String, Object> item = (HashMap<String, Object>) data.get(i);
						// Every row in fullData must hold documentDescription, or toString throws
						// here.
						String itemValue = item.get("documentDescription").toString().toLowerCase();

						if (itemValue.contains(wordsLC[k]) && !filteredItems.contains(item)) {
							filteredItems.add(item);
						}
					}
					results.values = filteredItems;
					results.count = filteredItems.size();
				}
			} else {
				// An empty prefix shows every row of the fresh copy, undoing any earlier search.
				synchronized (data) {
					results.values = data;
					results.count = data.size();
				}
			}

			return results;
		}
	}

	public void setData(ArrayList<HashMap<String, Object>> data) {
		// Replaces the shown rows without touching fullData or requesting a redraw, so the caller
		// must call notifyDataSetChanged.
		this.data = data;
	}

	/**
	 * Insere um texto de expaça busca
	 */
	public void insertSearchText()	{
		// The expand-search row replaces all shown rows. fullData is unchanged, so restoreData or
		// the next filter pass removes it, and no redraw is requested here.
		HashMap<String, Object> item = new HashMap<String, Object>();
		// This row holds only "emptySearch", mapped to a string resource id, which getView shows.
		item.put("emptySearch", R.string.expandSearch);

		ArrayList<HashMap<String, Object>> restoreItems = new ArrayList<HashMap<String, Object>>();
		restoreItems.add(item);

		setData(restoreItems);
	}

	/**
	 * Restaura os dados para um estado normal ( caso tenha sido modificado com alguma ação extra )
	 */
	public void restoreData() {
		// Shows a fresh copy of all starting rows, dropping search results, removals and the
		// expand-search row; filterText is kept and no redraw is requested.
		data = new ArrayList<Map<String, Object>>(fullData);
	}

	public Boolean getRoot() {
		return root;
	}

	public void setRoot(Boolean root) {
		// Changing the mode does not build titles. They exist only if root was true in the second
		// constructor; otherwise turning root on leaves getCount and getView reading a null array.
		this.root = root;
	}
}

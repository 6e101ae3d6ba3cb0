/*
 * Adds nothing to SimpleAdapter: from and to are matched by position, and each key's value goes to
 * the view with the same index.
 */
package br.com.welmeren.ecmbox.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Rows of the task central: each row map holds "label" and "value".
 */
public class CentralTasksAdapter extends SimpleAdapter {

	public CentralTasksAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

}

/*
 * Shows the approval layout as a plain fragment, with no listeners or logic attached to it.
 * onCreate captures the hosting activity so that onActivityCreated, which runs later, can hide
 * that activity's indeterminate progress spinner.
 */
package br.com.welmeren.ecmbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.welmeren.ecmbox.R;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class ApprovalFragment extends BaseSherlockFragment {

	private SherlockFragmentActivity activity;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getSherlockActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container.
		view = inflater.inflate(R.layout.approval, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		activity.setSupportProgressBarIndeterminateVisibility(false);
		super.onActivityCreated(savedInstanceState);
	}

}

/*
 * Shows a dialog where the user sets an approval toggle and types an observation, then passes both
 * to the documents fragment that opened it. Each constructor records its caller as the target
 * fragment, and onCreate reads the target back so the reference survives re-creation. The confirm
 * listener built in onCreateView calls approve on whichever field is non-null and then dismisses.
 * An empty observation keeps the dialog open and shows a toast instead.
 */
package br.com.welmeren.ecmbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import br.com.welmeren.ecmbox.R;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class ApprovalDialogFragment extends BaseDialogFragment {

	private SherlockFragmentActivity activity;
	private View view;
	private ToggleButton toggleApproval;
	private Button confirmButton;
	private EditText edtObservation;
	private DocumentsFragment documentsFragment;
	private DocumentViewerFragment documentViewerFragment;

	public ApprovalDialogFragment() {
	}

	/**
	 * Each constructor sets exactly one target fragment and leaves the other null. The confirm
	 * handler relies on this to choose where the result goes. The fragment manager keeps the
	 * target, so a re-created dialog finds it again in onCreate.
	 */
	public ApprovalDialogFragment(DocumentsFragment docsFragment) {
		this.documentsFragment = docsFragment;
		documentViewerFragment = null;
		setTargetFragment(docsFragment, 0);
	}
	
	public ApprovalDialogFragment(DocumentViewerFragment docFragment) {
		this.documentsFragment = null;
		documentViewerFragment = docFragment;
		setTargetFragment(docFragment, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getSherlockActivity();
		// Rebuilt from the target rather than kept from the constructor, because the platform
		// re-creates the dialog through the no-argument constructor, which leaves both fields
		// null.
		documentsFragment = getTargetFragment() instanceof DocumentsFragment ? (DocumentsFragment) getTargetFragment() : null;
		documentViewerFragment = getTargetFragment() instanceof DocumentViewerFragment ? (DocumentViewerFragment) getTargetFragment() : null;
		setMenuVisibility(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.approval, container, false);
		toggleApproval = (ToggleButton) view.findViewById(R.id.toggleApproval);
		confirmButton = (Button) view.findViewById(R.id.btnConfirm);
		edtObservation = (EditText) view.findViewById(R.id.edtObservation);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only a zero-length string is rejected here; text made only of spaces passes
				// through to approve.
				if (!edtObservation.getText().toString().equalsIgnoreCase("")) {
					if (documentsFragment != null) {						
						documentsFragment.approve(toggleApproval.isChecked(), edtObservation.getText().toString());
					} else { 
						// Reached whenever documentsFragment is null, so this path needs the
						// target to have been a DocumentViewerFragment.
						documentViewerFragment.approve(toggleApproval.isChecked(), edtObservation.getText().toString());
					}
					
					// Dismissed only after approve has received the values; the empty-text branch
					// never dismisses, so the user can correct the input.
					dismiss();
				} else {
					Toast t = Toast.makeText(activity, activity.getString(R.string.observationCannotBeEmpty), Toast.LENGTH_LONG);
					t.show();
				}
			}
		});
		// Drops the dialog's title bar; the feature is requested here because it must be set
		// before the dialog's content view, which is attached after onCreateView returns.
		getDialog().requestWindowFeature(STYLE_NO_TITLE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Hides the activity's indeterminate progress spinner; activity was captured in onCreate,
		// which runs earlier in the lifecycle.
		activity.setSupportProgressBarIndeterminateVisibility(false);
		super.onActivityCreated(savedInstanceState);
	}

}

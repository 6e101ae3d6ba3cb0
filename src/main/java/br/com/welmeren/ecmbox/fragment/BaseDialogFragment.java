package br.com.welmeren.ecmbox.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.actionbarsherlock.app.SherlockDialogFragment;

/**
 * Classe base para as fragments do aplicativo
 * 
 */
public abstract class BaseDialogFragment extends SherlockDialogFragment {

	private boolean showDialog = true;

	private DialogFragment progressDialog = null;

	private String result = null;

	/**
	 * The Handler binds to the thread that builds the fragment, normally the main thread, so
	 * posted results run there.
	 */
	final Handler mHandler = new Handler();

	private Throwable exception = null;

	protected void setMessage(String message) {
		this.result = message;
	}

	protected String getMessage() {
		return this.result;
	}

	protected void onRunFinish(int action) {
		if (showDialog && progressDialog != null && progressDialog.getDialog() != null) {
			progressDialog.getDialog().dismiss();
			progressDialog = null;
		}
		onEndBackgroundRun(action);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {

		if (progressDialog != null && progressDialog.getDialog() != null) {
			progressDialog.getDialog().hide();
		}
		super.onDestroy();
	}

	/**
	 * Runs backgroundMethod on a new thread. Afterwards, onEndBackgroundRun or
	 * onBackGroundMethodException runs on the handler's thread. The action code passes through
	 * unchanged so subclasses can tell calls apart.
	 */
	public final void runBackground(String message, boolean showDialog,
			boolean highPriority, final int action) {
		// Kept in a field that the dismiss step in both result runnables reads. It stays true while
		// a progress dialog is up, so a run without one still dismisses an earlier run's dialog.
		this.showDialog = showDialog || progressDialog != null;

		if (showDialog) {
			// The progress fragment is created when none is up and dismissed when a run ends, so
			// each run shows its own message. A run started while one is up shares it, shown once.
			if (progressDialog == null) {
				progressDialog = MyAlertDialogFragment.newInstance("", message);

				progressDialog.setCancelable(false);
				progressDialog.show(getFragmentManager(), "");
			}
		}

		// Reset before the thread starts, so a message set by an earlier run does not leak into
		// this one.
		result = "";
		Thread t = new Thread() {

			@Override
			public void run() {
				try {

					Log.i("THREAD EM EXECUÇÃO OBJECT", Thread.currentThread()
							.getName());

					backgroundMethod(action);
					mHandler.post(new mUpdateResults(action));
				} catch (Exception e) {
					exception = e;
					mHandler.post(new mExceptionResults(exception,
							highPriority, action));
				}
			}
		};
		t.start();

	}

	final class mUpdateResults implements Runnable {

		private final int action;

		public mUpdateResults(int action) {
			this.action = action;
		}

		public void run() {
			onRunFinish(action);
		}
	}

	final class mExceptionResults implements Runnable {

		private final Throwable exception;
		private final boolean highPriority;
		private final int action;

		public mExceptionResults(Throwable exception, boolean highPriority,
				int action) {
			this.exception = exception;
			this.highPriority = highPriority;
			this.action = action;
		}

		public void run() {
			if (showDialog && progressDialog != null && progressDialog.getDialog() != null) {
				progressDialog.getDialog().dismiss();
				progressDialog = null;
			}

			if (exception != null) {
				exception.printStackTrace();
			}
			onBackGroundMethodException(exception, highPriority, action);
		}
	}

	protected void backgroundMethod(int action) throws Exception {

	}

	protected void onEndBackgroundRun(int action) {
	}

	protected void onBackGroundMethodException(Throwable t,
			boolean highPriority, int action) {
	}

	/**
	 * Classe responsável por colocar um ProgressDialog usando {@link DialogFragment} 
	 */
	public static class MyAlertDialogFragment extends DialogFragment {

		public static MyAlertDialogFragment newInstance(String title,
				String message) {
			MyAlertDialogFragment frag = new MyAlertDialogFragment();
			Bundle args = new Bundle();
			args.putString("title", title);
			args.putString("message", message);
			frag.setArguments(args);
			return frag;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			ProgressDialog dialog = new ProgressDialog(getActivity());
			dialog.setTitle(getArguments().getString("title"));
			dialog.setMessage(getArguments().getString("message"));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			return dialog;
		}
	}

}

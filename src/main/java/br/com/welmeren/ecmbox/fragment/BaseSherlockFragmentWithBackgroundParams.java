/*
 * Runs a task supplied by a subclass on a new worker thread and reports the result on the thread
 * that created the fragment, passing an action code and a parameter map through every step.
 * runBackground can show a shared progress dialog that the user cannot cancel, then starts the
 * thread, which calls backgroundMethod. On success, mUpdateResults posts to onRunFinish and then
 * to onEndBackgroundRun. On an exception, mExceptionResults dismisses the dialog and calls
 * onBackGroundMethodException. Subclasses override the three empty hooks, while progressDialog,
 * showDialog and exception are shared across runs.
 */
package br.com.welmeren.ecmbox.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.Map;

/**
 * Classe base para as fragments do aplicativo
 * 
 */
public abstract class BaseSherlockFragmentWithBackgroundParams extends SherlockFragment {

	/**
	 * Defaults to true. Each runBackground call sets it, and it stays true while a progress dialog
	 * is up, so a run without one still dismisses an earlier run's dialog.
	 */
	private boolean showDialog = true;

	/**
	 * Null when no progress dialog is up; set by runBackground and cleared when a run finishes,
	 * whether it succeeds or fails.
	 */
	private DialogFragment progressDialog = null;

	/**
	 * Reset to empty by each runBackground call; subclasses use it through getMessage and
	 * setMessage.
	 */
	private String result = null;

	final Handler mHandler = new Handler();

	/**
	 * Holds the latest failure from any run; it is written on the worker thread before the
	 * runnable carrying it is posted.
	 */
	private Throwable exception = null;

	protected void setMessage(String message) {
		this.result = message;
	}

	protected String getMessage() {
		return this.result;
	}

	/**
	 * Dismisses before calling the hook so that the subclass's UI work runs with the dialog gone;
	 * the flag checked comes from the most recent runBackground call, not necessarily from this
	 * run.
	 */
	protected void onRunFinish(int action, Map<String, Object> params) {
		if (showDialog && progressDialog != null && progressDialog.getDialog() != null) {
			progressDialog.getDialog().dismiss();
			progressDialog = null;
		}
		onEndBackgroundRun(action, params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {

		// Hides rather than dismisses, and the field keeps its reference to the dialog fragment.
		if (progressDialog != null && progressDialog.getDialog() != null) {
			progressDialog.getDialog().hide();
		}
		super.onDestroy();
	}

	public final void runBackground(String message, boolean showDialog,
			boolean highPriority, final int action, 
			final Map<String, Object> params) {
		// For example, run A shows a dialog and run B then starts with showDialog false; the flag
		// stays true, so whichever run finishes first dismisses the shared dialog.
		this.showDialog = showDialog || progressDialog != null;

		if (showDialog) {
			// Built when none is up and dismissed when a run ends, so each run shows its own
			// message. A run started while one is up shares it, shown once.
			if (progressDialog == null) {
				progressDialog = MyAlertDialogFragment.newInstance("", message);

				progressDialog.setCancelable(false);
				progressDialog.show(getFragmentManager(), "");
			}
		}

		result = "";
		// Each call starts its own thread, so calls made close together run in parallel and can
		// finish in any order.
		Thread t = new Thread() {

			@Override
			public void run() {
				try {

					Log.i("THREAD EM EXECUÇÃO OBJECT", Thread.currentThread()
							.getName());

					// Any Exception moves to the failure path; an Error is not caught, so no
					// runnable is posted for it.
					backgroundMethod(action, params);

					mHandler.post(new mUpdateResults(action, params));
				} catch (Exception e) {
					exception = e;
					e.printStackTrace();
					mHandler.post(new mExceptionResults(exception,
							highPriority, action, params));
				}
			}
		};
		t.start();

	}

	final class mUpdateResults implements Runnable {

		private final int action;
		private final Map<String, Object> params;

		public mUpdateResults(int action, Map<String, Object> params) {
			this.action = action;
			this.params = params;
		}

		public void run() {
			onRunFinish(action, params);
		}
	}

	final class mExceptionResults implements Runnable {

		private final Throwable exception;
		private final boolean highPriority;
		private final int action;
		private final Map<String, Object> params;

		public mExceptionResults(Throwable exception, boolean highPriority,
				int action, Map<String, Object> params) {
			this.exception = exception;
			this.highPriority = highPriority;
			this.action = action;
			this.params = params;
		}

		public void run() {
			if (showDialog && progressDialog != null && progressDialog.getDialog() != null) {
				progressDialog.getDialog().dismiss();
				progressDialog = null;
			}

			if (exception != null) {
				exception.printStackTrace();
			}
			// The same map given to backgroundMethod arrives here, so values the task stored in it
			// before failing are visible to the hook.
			onBackGroundMethodException(exception, highPriority, action, params);
		}
	}

	/**
	 * Runs on the worker thread. The default does nothing, so a subclass that does not override it
	 * goes straight to onEndBackgroundRun.
	 */
	protected void backgroundMethod(int action, Map<String, Object> params) throws Exception {

	}

	protected void onEndBackgroundRun(int action, Map<String, Object> params) {
	}

	protected void onBackGroundMethodException(Throwable t,
			boolean highPriority, int action, Map<String, Object> params) {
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
			// Combined with setCancelable(false) on the fragment, only the success or failure
			// runnable closes this dialog.
			dialog.setCancelable(false);
			return dialog;
		}
	}

}

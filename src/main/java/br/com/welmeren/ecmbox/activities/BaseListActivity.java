/*
 * Base list screen that runs work off the UI thread and reports back on it. runBackground can show
 * a progress dialog, clears the message and starts a thread that calls backgroundMethod. The
 * thread then posts mUpdateResults, or mExceptionResults if an exception was thrown, to mHandler.
 * On success, onRunFinish hides the progress dialog and shows any message a subclass stored with
 * setMessage, then calls onEndBackgroundRun. On failure, onBackGroundMethodException is called
 * instead.
 */
package br.com.welmeren.ecmbox.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public abstract class BaseListActivity extends ListActivity {

	/**
	 * Tells the completion runnables whether progressDialog must be hidden; it is set on each
	 * runBackground call.
	 */
	private boolean showDialog = true;

	private Dialog dialog = null;

	private Dialog progressDialog = null;

	/**
	 * Set in onDestroy so a run that finishes later shows no message dialog.
	 */
	private boolean destroyed = false;
	
	private String result = null;
	
	/**
	 * Created with the activity on the thread that constructs it, so the posted result runnables
	 * run on that thread rather than the worker.
	 */
	final Handler mHandler = new Handler();
	private Throwable exception = null;

	protected void setMessage(String message){
		this.result = message;
	}
	protected String getMessage(){
		return this.result;
	}
	protected void onRunFinish(int action) {
		if (showDialog)
			progressDialog.hide();

		// runBackground resets result to "", so a dialog appears only if backgroundMethod called
		// setMessage with other text; a null message also passes this check.
		if (!"".equals(result) && !destroyed) {
			getDialog().show();
		}

		onEndBackgroundRun(action);
	}

	/**
	 * Builds one AlertDialog lazily and reuses it, updating its message to the current result on
	 * every call.
	 */
	protected Dialog getDialog() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).setMessage(result)
					.setCancelable(false).setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).create();
		}
		((AlertDialog) dialog).setMessage(result);

		return dialog;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	@Override
	protected  void   onDestroy() {
		if (dialog != null)
			dialog.dismiss();

		if (progressDialog != null)
			progressDialog.dismiss();
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Runs {@link #backgroundMethod(int)} on a new thread and reports the
	 * outcome on the UI thread.
	 * 
	 * @param text
	 * @param showDialog
	 * @param highPriority
	 * @param action
	 */
	public final void runBackground(String text, boolean showDialog,
			final boolean highPriority, final int action) {

		// Once a progress dialog exists, it is hidden at completion even for runs started with
		// showDialog false, though such runs do not show it again.
		this.showDialog = showDialog || progressDialog != null;

		if (showDialog) {
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, "", text, true);
			}

			progressDialog.show();
		}

		// Cleared before the thread starts, so a message from a previous run is not shown again.
		result = "";

		
		Thread t = new Thread() {
			
			public void run() {


				try {
					Log.i("THREAD EM EXECUÇÃO OBJECT", Thread.currentThread().getName());
					backgroundMethod(action);

					// Posted only when backgroundMethod returns normally.
					mHandler.post(new mUpdateResults(action));

				} catch (Exception e) {
					// Any Exception is kept in the field and also passed to the runnable, which
					// runs on the handler's thread.
					exception = e;
					mHandler.post(new mExceptionResults(exception, highPriority, action));
				}

			}
		};

		t.start();
	}

	protected void backgroundMethod(int action) throws Exception {

	}

	protected void onEndBackgroundRun(int action) {
	}

	protected void onBackGroundMethodException(Throwable e,
			boolean highPriority, int action) {
	}

	final class mExceptionResults implements Runnable {
		private final Throwable exception;
		private final boolean highPriority;
		private final int action;

		public mExceptionResults(Throwable exception, boolean highPriority, int action) {
			this.exception = exception;
			this.highPriority = highPriority;
			this.action = action;
		}

		public void run() {
			if (showDialog)
				progressDialog.hide();

			if (exception != null)
				exception.printStackTrace();
			
			onBackGroundMethodException(this.exception, highPriority, action);
		}
	}

	final class mUpdateResults implements Runnable {
		private final int action;

		public mUpdateResults(int action) {
			this.action = action;
		}

		public void run() {
			onRunFinish(this.action);
		}

	}

}

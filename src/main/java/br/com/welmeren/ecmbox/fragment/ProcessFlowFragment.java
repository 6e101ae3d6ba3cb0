/*
 * Downloads the flow of a process, or of one of its instances, and shows it in a WebView. The
 * constructor stores its inputs in the arguments, onCreate reads them back, and onActivityCreated
 * starts a ProcessFlowDownloadAsyncTask with this fragment as its DownloadListener. The task
 * reports progress through updateProgress and completion through onDownloadFinished, which loads
 * the downloaded file or a centered error page and then rebuilds the activity's options menu.
 */
package br.com.welmeren.ecmbox.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.asynctasks.ProcessFlowDownloadAsyncTask;
import br.com.welmeren.ecmbox.utils.DownloadListener;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.io.File;

public class ProcessFlowFragment extends BaseSherlockFragment implements DownloadListener {

	private SherlockFragmentActivity activity;
	private ProcessDefinitionVersionDto processDefinitionVersionDto;
	private WorkflowProcessDto workflowProcessDto;

	private WebView webView;
	private ProgressBar pBar;
	private boolean isInitRequest;
	/**
	 * The running download. onDownloadFinished reads its error state and cache path, so the task
	 * must be set before any callback arrives.
	 */
	private ProcessFlowDownloadAsyncTask task;

	/**
	 * When the framework re-creates the fragment through this constructor, the fields come from
	 * the arguments in onCreate.
	 */
	public ProcessFlowFragment() {
	}

	/**
	 * When isInitRequest is true only processDefinitionVersionDto is read. Otherwise only
	 * workflowProcessDto is read. The values are also kept in the arguments, from which onCreate
	 * reads them, so a re-created fragment has them too.
	 */
	public ProcessFlowFragment(ProcessDefinitionVersionDto processDefinitionVersionDto, WorkflowProcessDto workflowProcessDto, boolean isInitRequest) {
		super();

		this.processDefinitionVersionDto = processDefinitionVersionDto;
    	this.workflowProcessDto = workflowProcessDto;
		this.isInitRequest = isInitRequest;
		Bundle args = new Bundle();
		args.putSerializable("processDefinitionVersionDto", processDefinitionVersionDto);
		args.putSerializable("workflowProcessDto", workflowProcessDto);
		args.putBoolean("isInitRequest", isInitRequest);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this.getSherlockActivity();
		processDefinitionVersionDto = (ProcessDefinitionVersionDto) getArguments().getSerializable("processDefinitionVersionDto");
		workflowProcessDto = (WorkflowProcessDto) getArguments().getSerializable("workflowProcessDto");
		isInitRequest = getArguments().getBoolean("isInitRequest");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.process_flow_fragment, container, false);
		webView = (WebView) v.findViewById(R.id.webview);
		// Pinch and built-in zoom controls for the loaded page.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		pBar = (ProgressBar) v.findViewById(R.id.progressBar);

		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		showProgressBar();

    	// A definition request passes instance id 0; otherwise both the process id and the
    	// instance id of the workflow dto are sent.
    	if(isInitRequest) {
			task = new ProcessFlowDownloadAsyncTask(activity, processDefinitionVersionDto.getProcessId(), 0, isInitRequest, this);
    	} else {
    		task = new ProcessFlowDownloadAsyncTask(activity, workflowProcessDto.getProcessId(), workflowProcessDto.getProcessInstanceId(), isInitRequest, this);
    	}

		// The task gets a one-element array holding null; its real inputs came through the
		// constructor.
		task.execute(new String[1]);

		super.onActivityCreated(savedInstanceState);
	}

	public void onDownloadFinished() {
		hideProgressBar();
		pBar.setVisibility(View.GONE);

		// A download with no error but no file at the cache path still shows the download-error
		// page.
		if(!task.isError()) {
			File file = new File(task.getPathToCache());
			if(file.exists()) {
				webView.loadUrl("file://" + task.getPathToCache());
			} else {
				String empty = "<body style='padding:0px;margin:0px;height:100%'><table cellpadding='0' cellspacing='0' style='height:98%;width:100%' border='0'><tr><td valign='middle' align='center'>"
						+ activity.getString(R.string.downloadError) + "</td></tr></table></body>";
				webView.loadDataWithBaseURL("", empty, "text/html", "utf-8", null);
			}
		} else {
			// If the error text matches the flow-not-available string, ignoring case, that text is
			// shown on the page. Any other error shows the generic download-error text on the
			// page, with the detail only in the toast.
			if(task.getErrorMessage().equalsIgnoreCase(activity.getString(R.string.flowImageNotAvailable))) {
				Toast.makeText(activity, task.getErrorMessage(), Toast.LENGTH_LONG).show();

				String empty = "<body style='padding:0px;margin:0px;height:100%'><table cellpadding='0' cellspacing='0' style='height:98%;width:100%' border='0'><tr><td valign='middle' align='center'>"
						+ task.getErrorMessage() + "</td></tr></table></body>";
				webView.loadDataWithBaseURL("", empty, "text/html", "utf-8", null);
			} else {
				Toast.makeText(activity, activity.getString(R.string.downloadError) + ": " + task.getErrorMessage(), Toast.LENGTH_LONG).show();

				String empty = "<body style='padding:0px;margin:0px;height:100%'><table cellpadding='0' cellspacing='0' style='height:98%;width:100%' border='0'><tr><td valign='middle' align='center'>"
						+ activity.getString(R.string.downloadError) + "</td></tr></table></body>";
				webView.loadDataWithBaseURL("", empty, "text/html", "utf-8", null);
			}
		}

		// The options menu is rebuilt after every outcome.
		invalidateOptionsMenu();
	}

	/**
	 * The annotation only silences the API-level check; the call has no version guard.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void invalidateOptionsMenu() {
		activity.invalidateOptionsMenu();
	}

	public void updateProgress(int percent) {
		// The percent comes from the task; the bar is hidden once the download ends.
		pBar.setProgress(percent);
	}

	private void showProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}

	private void hideProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}

}

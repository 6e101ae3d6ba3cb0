/*
 * Shows a read-only summary of one workflow request as four label/value rows, plus a single action
 * button whose job depends on where the request was opened from. From open requests the button
 * cancels the request and requires a typed reason; from any other origin it assumes the current
 * task. The chosen action code is passed to runBackground. backgroundMethod calls the workflow web
 * service and stores its reply, and onEndBackgroundRun acts on that reply. After a successful
 * assume the same request is reopened as a pending request, which shows the movement screen
 * instead of this one.
 */
package br.com.welmeren.ecmbox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.melratro.technology.webdesk.workflow.ws.WorkflowEngineService;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.ProcessTabsFragmentActivity;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.enums.RequestOrigin;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ProcessViewerFragment extends BaseSherlockFragment {

	private SherlockFragmentActivity activity;
	private View view;
	/**
	 * Rebuilt by fillEntries. Each row's keys "label" and "value" must match the from-array in
	 * setListData.
	 */
	private ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String,Object>>();
	private SimpleAdapter adp;
	private ListView listView;
	
	private LinearLayout lCancel;
	private Button btnAction;
	private EditText edtCancelText;
	/**
	 * Captured from the text box on click, before the background call reads it.
	 */
	private String cancelText = "";

	private WorkflowProcessDto workflowProcessDto;
	private RequestOrigin requestOrigin;
	/**
	 * Action codes passed through runBackground and received back by backgroundMethod and
	 * onEndBackgroundRun.
	 */
	private static final int ACTION_CANCEL = 0;
	private static final int ACTION_ASSUME = 1;
	/**
	 * Holds the web service reply; onEndBackgroundRun counts only a case-insensitive "ok" as
	 * success.
	 */
	private String resultCancelOrAssume = "";
	
	/**
	 * Kept for framework re-creation; onCreate then reads both values from the saved arguments.
	 */
	public ProcessViewerFragment(){
		
	}
	
	/** The values are also kept in the arguments, from which onCreate reads them. */
	public ProcessViewerFragment(WorkflowProcessDto workflowProcessDto, RequestOrigin requestOrigin) {
		this.workflowProcessDto = workflowProcessDto;
		this.requestOrigin = requestOrigin;
		Bundle args = new Bundle();
		args.putSerializable("workflowProcessDto", workflowProcessDto);
		args.putSerializable("requestOrigin", requestOrigin);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getSherlockActivity();
		// Read from the arguments rather than from the constructor fields, so the values survive
		// re-creation.
		workflowProcessDto = (WorkflowProcessDto) getArguments().getSerializable("workflowProcessDto");
		requestOrigin = (RequestOrigin) getArguments().getSerializable("requestOrigin");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.process_viewer_fragment, null);
		listView = (ListView) view.findViewById(android.R.id.list);
		
		lCancel = (LinearLayout) view.findViewById(R.id.lCancel);
		btnAction = (Button) view.findViewById(R.id.btnAction);
		edtCancelText = (EditText) view.findViewById(R.id.edtCancelText);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		// Open requests get a cancel button with the reason box shown. Every other origin gets
		// assume, with the box hidden.
		if(requestOrigin == RequestOrigin.OPEN_REQUESTS){
			btnAction.setText(R.string.cancel);
			lCancel.setVisibility(View.VISIBLE);
			btnAction.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The text is trimmed, so a reason made only of spaces counts as empty and is
					// rejected before any request is sent.
					cancelText = edtCancelText.getText().toString().trim();
					if(cancelText == null || cancelText.equals("")){
						alertToast(activity.getString(R.string.cancelTextCannotBeEmpty));
					} else {
						showProgressBar();
						runBackground("", false, true, ACTION_CANCEL);
					}
				}
			});
		} else {
			btnAction.setText(R.string.assume);
			lCancel.setVisibility(View.GONE);
			btnAction.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showProgressBar();
					runBackground("", false, true, ACTION_ASSUME);
				}
			});
		}
		
		// The subtitle reads as the request-number label, a colon and the process instance id, for
		// example "label: 1234".
		activity.getSupportActionBar().setSubtitle(new StringBuilder(getString(R.string.requestNumber)).append(": ").append(workflowProcessDto.getProcessInstanceId()).toString());
		fillEntries();
		setListData();
		Utils.setListViewHeightBasedOnChildren(listView);
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// On tablets the home button is left to the superclass.
		if(item.getItemId() == android.R.id.home && !Utils.isTablet(activity)) {
			activity.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void backgroundMethod(int action) throws TokenExpiredException, ECMException, Exception {
		if(action == ACTION_CANCEL) {
			// Each action builds its own service for the session's server with cache type
			// CACHE_NO. Cancel sends the trimmed reason that was captured on click.
			WorkflowEngineService service = new WorkflowEngineService(SessionData.getServerUrl(), activity);
			service.setCacheType(CacheType.CACHE_NO);
			resultCancelOrAssume = service.cancelInstance(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), workflowProcessDto.getProcessInstanceId(), SessionData.getColleagueId(), cancelText);
		} else if(action == ACTION_ASSUME) {
			WorkflowEngineService service = new WorkflowEngineService(SessionData.getServerUrl(), activity);
			service.setCacheType(CacheType.CACHE_NO);
			// Assume passes the process's source thread sequence along with its instance id, and
			// takes the task for the session's colleague.
			resultCancelOrAssume = service.takeProcessTask(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), SessionData.getColleagueId(), workflowProcessDto.getProcessInstanceId(), workflowProcessDto.getSourceThreadSequence());
		}
	}
	
	@Override
	protected void onEndBackgroundRun(int action) {
		hideProgressBar();
		// A reply that arrives after the fragment is detached only clears the progress bar.
		if(!isDetached()){
			if(resultCancelOrAssume.equalsIgnoreCase("ok")){
				if(action == ACTION_CANCEL){
					alertToast(activity.getString(R.string.requestCancelSuccess));
					// After a successful cancel the screen is left with a back press.
					activity.onBackPressed();
				} else {
					alertToast(activity.getString(R.string.assumeSuccess));
					
					// The request is reopened with origin PENDING_REQUESTS and isInitRequest
					// false, which makes ProcessTabsFragment place a ProcessMovementFragment in
					// the first tab.
					if(Utils.isTablet(activity)) {
						// Tablets first clear the four tab containers, then swap the details pane
						// to a new tabs fragment that goes on the back stack. No process
						// definition is passed, so that value is null there.
						ProcessTabsFragment.clearAllFragments(activity);
						FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
						ProcessTabsFragment fragment = new ProcessTabsFragment(null, workflowProcessDto, RequestOrigin.PENDING_REQUESTS, false);
						ft.replace(R.id.detailsFragment, fragment);
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						ft.addToBackStack(null);
						ft.commit();
					} else {
						// Phones start ProcessTabsFragmentActivity with the process wrapped in a
						// nested bundle, plus the origin and the init flag as separate extras.
						Bundle b = new Bundle();
						b.putSerializable("workflowProcessDto", workflowProcessDto);
						Intent intent = new Intent(activity, ProcessTabsFragmentActivity.class);
						intent.putExtra("bundleWorkflowProcessDto", b);
						intent.putExtra("isInitRequest", false);
						intent.putExtra("requestOrigin", RequestOrigin.PENDING_REQUESTS);
						startActivity(intent);
					}

				}
			} else {
				// Any other reply is shown as a message after it passes through
				// Utils.refactorWebserviceMessage.
				alertToast(Utils.refactorWebserviceMessage(resultCancelOrAssume));
			}
		}
	}
	
	
	@Override
	protected void onBackGroundMethodException(Throwable e, boolean highPriority, int action) {
		// The progress bar is cleared on failure too, and the exception message is shown after the
		// error label and a colon.
		hideProgressBar();
		if (e instanceof ECMException) {
			alertToastError(e.getMessage());
		}else{
			alertToastError(e.getMessage());
		}
		e.printStackTrace();
	}
	
	/**
	 * Rows appear in this order: responsible, requester, updated-in time, location. The values
	 * come straight from the process dto.
	 */
	private void fillEntries(){
		entries = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> responsibleRow = new HashMap<String, Object>();
		responsibleRow.put("label", activity.getString(R.string.responsible));
		responsibleRow.put("value", workflowProcessDto.getColleagueName());
		entries.add(responsibleRow);
		
		HashMap<String, Object> requesterRow = new HashMap<String, Object>();
		requesterRow.put("label", activity.getString(R.string.requester));
		requesterRow.put("value", workflowProcessDto.getRequesterName());
		entries.add(requesterRow);
		
		HashMap<String, Object> updatedInRow = new HashMap<String, Object>();
		updatedInRow.put("label", activity.getString(R.string.updatedIn));
		updatedInRow.put("value", workflowProcessDto.getMovementHour());
		entries.add(updatedInRow);
		
		HashMap<String, Object> locationRow = new HashMap<String, Object>();
		locationRow.put("label", activity.getString(R.string.location));
		locationRow.put("value", workflowProcessDto.getStateDescription());
		entries.add(locationRow);
	}
	
	private void setListData(){
		// Maps each row's label and value keys onto the two text views of details_list_item.
		adp = new SimpleAdapter(activity, entries, R.layout.details_list_item, new String[] { "label", "value" }, new int[] { R.id.label, R.id.value });
		listView.setAdapter(adp);
    }
	
	private void showProgressBar(){
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}
	
	private void hideProgressBar(){
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}
	
	private void alertToastError(String message){
		CharSequence text = new StringBuilder(String.valueOf(activity.getString(R.string.error))).append(": ").append(message).toString();
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
		toast.show();
	}
	
	private void alertToast(String message){
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		toast.show();
	}

}

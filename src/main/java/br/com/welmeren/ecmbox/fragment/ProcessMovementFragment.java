/*
 * Moves a workflow request forward, or starts a new one. It lists the activities the request can
 * go to, looks up who may receive the chosen one, gathers the form's field values and then sends
 * the movement. Work runs through runBackground with an action code: backgroundMethod makes the
 * server call, and onEndBackgroundRun updates the views and often starts the next action. On send,
 * the form values come from the form fragment inside the tabs when one is found. Otherwise a
 * hidden WebView loads the server's form page, resubmits it to an extractor and passes the
 * resulting JSON through a JavaScript bridge to finishSubmitForm. A requestOrigin of
 * PENDING_REQUESTS selects the existing-request path through workflowProcessDto; otherwise
 * processDefinitionVersionDto drives a start, and processInstanceIdGenerated, once a send sets it,
 * turns later calls into moves of that new request.
 */
package br.com.welmeren.ecmbox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.melratro.technology.webdesk.workflow.ws.AvailableUsersDto;
import br.com.melratro.technology.webdesk.foundation.ws.ColleagueDto;
import br.com.melratro.technology.webdesk.workflow.ws.KeyValueDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessAttachmentDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessStateDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessTaskAppointmentDto;
import br.com.melratro.technology.webdesk.workflow.ws.WorkflowEngineService;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.activities.SelectColleaguesOrGroupsActivity;
import br.com.welmeren.ecmbox.base.TokenManager;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.enums.RequestOrigin;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ProcessMovementFragment extends BaseSherlockFragment {

	/**
	 * Last response of the form fetch; only the ACTION_CREATE_SUBMIT_WEBVIEW branch sets and reads
	 * it.
	 */
	private HttpResponse response;
	/**
	 * Form page body read in the background and loaded into the WebView when the fetch ends; stays
	 * unset or empty when no page was read.
	 */
	private String html;
	/**
	 * Spinner rows, one map per state with its name under "key", its description under "value" and
	 * the DTO under "state"; fillSpActivityEntries rebuilds it on each listing.
	 */
	private ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String,Object>>();
	/**
	 * Colleagues picked by the user; the send reads "colleagueIdOriginal" from each map and the
	 * one-pick label reads "colleagueName". A new empty list replaces it whenever the activity
	 * changes.
	 */
	private ArrayList<HashMap<String, Object>> listResultSelected = new ArrayList<HashMap<String,Object>>();
	private ProcessStateDto[] states;
	/**
	 * State chosen in the spinner; its sequence is the target for user lookups, for the colleague
	 * picker and for the send.
	 */
	private ProcessStateDto stateToGetUsers = null;
	/**
	 * Action codes handed to runBackground and passed back to backgroundMethod, onEndBackgroundRun
	 * and onBackGroundMethodException.
	 */
	private static final int ACTION_LIST_ACTIVITIES = 0;
	private static final int ACTION_USERS = 1;
	private static final int ACTION_SEND = 2;
	private static final int ACTION_CREATE_SUBMIT_WEBVIEW = 3;
	/**
	 * Request codes for startActivityForResult; the automatic one is used when a send reply asks
	 * for a further pick, and an OK result for it closes the host activity.
	 */
	private static final int REQUEST_COLLEAGUES_OR_GROUPS = 0;
	private static final int REQUEST_COLLEAGUES_OR_GROUPS_AUTOMATIC = 1;

	private View view;
	private SherlockFragmentActivity activity;
	/**
	 * Raw key-value reply of the last send, turned into sendResultFormatted in onEndBackgroundRun.
	 */
	private KeyValueDto[] sendResult;
	private HashMap<String, Object> sendResultFormatted;
	/**
	 * Number of a request this screen created; zero until a send reply carries a non-empty
	 * "iProcess", after which user lookups and sends target that request.
	 */
	private int processInstanceIdGenerated = 0;
	private ProcessDefinitionVersionDto processDefinitionVersionDto;
	private WorkflowProcessDto workflowProcessDto;
	private RequestOrigin requestOrigin;

	private SimpleAdapter adapter;
	private AvailableUsersDto usersDto;
	private ScrollView scrollView;
	private TextView txtProcessDescription, txtColleagueOrGroupData, txtColleagueOrGroup, txtRequest, txtRequestId;
	private Spinner spActivity;
	private EditText edtObservations;
	private Button btnSend;
	private WebView webView;
	private LinearLayout lColleagueOrGroup, lRequest;
	/**
	 * Form values sent with the movement; when built from extracted JSON, slot 0 holds the
	 * "WKMobile" flag, and an empty array stands for no extracted values.
	 */
	private KeyValueDto[] cardData;

	/**
	 * Needed for re-creation by the fragment framework; the three values then come only from the
	 * arguments read in onCreate.
	 */
	public ProcessMovementFragment() {
	}

	/** The values are also kept in the arguments, from which onCreate reads them. */
	public ProcessMovementFragment(ProcessDefinitionVersionDto processDefinitionVersionDto, WorkflowProcessDto workflowProcessDto, RequestOrigin requestOrigin) {
		this.processDefinitionVersionDto = processDefinitionVersionDto;
		this.workflowProcessDto = workflowProcessDto;
		this.requestOrigin = requestOrigin;
		Bundle args = new Bundle();
		args.putSerializable("processDefinitionVersionDto", processDefinitionVersionDto);
		args.putSerializable("workflowProcessDto", workflowProcessDto);
		args.putSerializable("requestOrigin", requestOrigin);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getSherlockActivity();
		// Reading from the arguments rather than the fields gives a fragment built through the
		// empty constructor the same three values.
		processDefinitionVersionDto = (ProcessDefinitionVersionDto) getArguments().getSerializable("processDefinitionVersionDto");
		workflowProcessDto = (WorkflowProcessDto) getArguments().getSerializable("workflowProcessDto");
		requestOrigin = (RequestOrigin) getArguments().getSerializable("requestOrigin");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The WebView made below is created in code and is not added to this layout, so it runs
		// the form page out of sight.
		view = inflater.inflate(R.layout.process_movement_fragment, null);
		scrollView = (ScrollView) view.findViewById(R.id.scrollMain);
		txtProcessDescription = (TextView) view.findViewById(R.id.txtProcessDescription);
		spActivity = (Spinner) view.findViewById(R.id.spActivity);
		txtColleagueOrGroupData = (TextView) view.findViewById(R.id.txtColleagueOrGroupData);
		txtColleagueOrGroup = (TextView) view.findViewById(R.id.txtColleagueOrGroup);
		edtObservations = (EditText) view.findViewById(R.id.edtObservations);
		lColleagueOrGroup = (LinearLayout) view.findViewById(R.id.lColleagueOrGroup);
		lRequest = (LinearLayout) view.findViewById(R.id.lRequest);
		txtRequest = (TextView) view.findViewById(R.id.txtRequest);
		txtRequestId = (TextView) view.findViewById(R.id.txtRequestId);
		btnSend = (Button) view.findViewById(R.id.btnSend);
		webView = new WebView(activity);

		// A pending request shows its number as the subtitle; a new start shows the process
		// description.
		if (requestOrigin != null && requestOrigin == RequestOrigin.PENDING_REQUESTS) {
			activity.getSupportActionBar().setSubtitle(activity.getString(R.string.requestNumber) + ": " + workflowProcessDto.getProcessInstanceId());			
		} else {
			activity.getSupportActionBar().setSubtitle(activity.getString(R.string.process) + ": " + processDefinitionVersionDto.getProcessDescription());
		}
		
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A send is refused only when the server asked to show users and none are picked;
				// with usersDto unset or users hidden, the send goes ahead with no colleagues.
				if (usersDto != null && usersDto.getWillShowUsers() && (listResultSelected == null || listResultSelected.size() == 0)) {
					alertToast(activity.getString(R.string.youMustSelectAnUser));
				} else {
					showProgressBar();
					FragmentManager manager = activity.getSupportFragmentManager();
					ProcessFormFragment formFragment = null;

					// Phone and tablet layouts keep the tabs under different ids; on a tablet the
					// details pane is type-checked because it can hold another fragment.
					if(!Utils.isTablet(activity)) {
	                    ProcessTabsFragment tabFragment = (ProcessTabsFragment) manager.findFragmentById(R.id.processTabFragment);
						formFragment = tabFragment.getFormFragment();
					} else {
	                    Fragment f = manager.findFragmentById(R.id.detailsFragment);
                        if(f instanceof ProcessTabsFragment) {
                            ProcessTabsFragment tabFragment = (ProcessTabsFragment) f;
                            formFragment = tabFragment.getFormFragment();
                        }
                    }

					// With a form fragment, the submission is handed to it together with this
					// fragment; without one, the form is fetched into the hidden WebView, and a
					// failed fetch still leads to a send through onBackGroundMethodException.
					if(formFragment != null) {
						formFragment.submitForm(ProcessMovementFragment.this);
					} else {
						runBackground(activity.getString(R.string.accessingECM), true, true, ACTION_CREATE_SUBMIT_WEBVIEW);	
					}					
				}
			}
		});
		
		// Opens the colleague picker for the selected state with the current picks. Phones get a
		// full activity that answers in onActivityResult; tablets get a dialog that is given this
		// fragment. stateToGetUsers must already be set by the listing or by a spinner selection.
		txtColleagueOrGroupData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Utils.isTablet(activity)) {
					Bundle b = new Bundle();
					b.putSerializable("processDefinitionVersionDto", processDefinitionVersionDto);
					b.putSerializable("workflowProcessDto", workflowProcessDto);
					Intent intent = new Intent(activity, SelectColleaguesOrGroupsActivity.class);
					intent.putExtra("bundleDtos", b);
					intent.putExtra("state", stateToGetUsers.getSequence());
					intent.putExtra("requestOrigin", requestOrigin);
					intent.putExtra("listSelected", listResultSelected);
					intent.putExtra("isAutomatic", false);
					startActivityForResult(intent, REQUEST_COLLEAGUES_OR_GROUPS);
				} else {
					SelectColleaguesOrGroupsFragment f = new SelectColleaguesOrGroupsFragment(processDefinitionVersionDto, workflowProcessDto, stateToGetUsers.getSequence(), listResultSelected, requestOrigin, ProcessMovementFragment.this, false);
					f.show(activity.getSupportFragmentManager(), ProcessMovementFragment.this.getTag());
				}
			}
		});
		
		spActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Each selection drops earlier picks and hides the colleague row until the users
				// reply for the new state decides whether to show it.
				clearColleaguesOrGroups();
				// The row map holds the DTO under "state", put there by fillSpActivityEntries.
				HashMap<String, Object> mapData = (HashMap<String, Object>) adapter.getItem(position);
				stateToGetUsers = (ProcessStateDto) mapData.get("state");				
				runBackground(activity.getString(R.string.accessingECM), true, true, ACTION_USERS);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				clearColleaguesOrGroups();
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The WebView client and bridge are in place before any fetch can load a page into it.
		createWebView();
		
		if (requestOrigin != null && requestOrigin == RequestOrigin.PENDING_REQUESTS) {
			txtProcessDescription.setText(workflowProcessDto.getProcessDescription());
		} else {
			txtProcessDescription.setText(processDefinitionVersionDto.getProcessDescription());
		}		
		scrollView.scrollTo(0, 0);
		// First step of the chain: the listing, whose end starts the user lookup for the first
		// state.
		runBackground(activity.getString(R.string.accessingECM), true, true, ACTION_LIST_ACTIVITIES);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A manual pick returns its list under "result" and replaces the current picks; an OK from
		// the automatic pick ends the host activity.
		if (requestCode == REQUEST_COLLEAGUES_OR_GROUPS && resultCode == Activity.RESULT_OK) {
			listResultSelected = (ArrayList<HashMap<String, Object>>) data.getExtras().get("result");
			onColleagueOrGroupSelectResult();
		} else if (requestCode == REQUEST_COLLEAGUES_OR_GROUPS_AUTOMATIC && resultCode == Activity.RESULT_OK) {
			activity.finish();
		}
	}
	
	/**
	 * One pick shows that colleague's name; zero or several show the count followed by a fixed
	 * Portuguese word, so an empty list shows "0 selecionados".
	 */
	protected void onColleagueOrGroupSelectResult() {
		if (listResultSelected.size() == 1) {
			txtColleagueOrGroupData.setText(listResultSelected.get(0).get("colleagueName").toString());
		} else {
			txtColleagueOrGroupData.setText(listResultSelected.size() + " selecionados");
		}
	}

	@Override
	protected void backgroundMethod(int action) throws TokenExpiredException, ECMException, Exception {
		if(action == ACTION_LIST_ACTIVITIES) {
			WorkflowEngineService service = new WorkflowEngineService(SessionData.getServerUrl(), activity);
			// Caching is turned off for every server call in this method, so each reply reflects
			// the server at that moment.
			service.setCacheType(CacheType.CACHE_NO);
			
			if (requestOrigin != null && requestOrigin == RequestOrigin.PENDING_REQUESTS) {
				// A pending request is asked for with its process, instance and thread sequence; a
				// new start passes 0 for both the instance and the thread.
				states = service.getAvailableStatesDetail(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), workflowProcessDto.getProcessId(), workflowProcessDto.getProcessInstanceId(), workflowProcessDto.getSourceThreadSequence());
			} else { 
				states = service.getAvailableStatesDetail(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), processDefinitionVersionDto.getProcessId(), 0, 0);
			}
			
			// Only the rows are built here; the spinner gets them in onEndBackgroundRun.
			fillSpActivityEntries();
		} else if(action == ACTION_USERS) {	
			WorkflowEngineService service = new WorkflowEngineService(SessionData.getServerUrl(), activity);
			service.setCacheType(CacheType.CACHE_NO);
			
			// A request this screen already created is handled like a pending one, and its
			// generated number takes priority over workflowProcessDto's instance id; the thread
			// sequence still comes from workflowProcessDto.
			if((requestOrigin != null && requestOrigin == RequestOrigin.PENDING_REQUESTS)
					|| processInstanceIdGenerated > 0) {
				usersDto = service.getAvailableUsersOnDemand(
						SessionData.getUsername(), 
						SessionData.getPassword(), 
						SessionData.getCompanyId(), 
						(processInstanceIdGenerated > 0 ? processInstanceIdGenerated : workflowProcessDto.getProcessInstanceId()), 
						stateToGetUsers.getSequence(), 
						workflowProcessDto.getSourceThreadSequence(), 
						Constants.MAX_RESULTS, 
						0, 
						"");
			} else {
				// Without an instance, users are requested by process id and target state.
				usersDto = service.getAvailableUsersStartOnDemand(
						SessionData.getUsername(), 
						SessionData.getPassword(), 
						SessionData.getCompanyId(),
						processDefinitionVersionDto.getProcessId(), 
						stateToGetUsers.getSequence(), 
						0, 
						Constants.MAX_RESULTS,
						0,
						"");
			}
		} else if(action == ACTION_SEND) {	
			// Ids are read in pick order, so two picks give a two-element array; no picks send an
			// empty array.
			String[] colleagueIds = new String[listResultSelected.size()];
			
			for (int i = 0; i < listResultSelected.size(); i++) {
				colleagueIds[i] = listResultSelected.get(i).get("colleagueIdOriginal").toString();
			}
			
			WorkflowEngineService service = new WorkflowEngineService(SessionData.getServerUrl(), activity);
			service.setCacheType(CacheType.CACHE_NO);
			
			// Three cases: a request this screen created is moved with thread sequence 0, a
			// pending request is moved on its own thread sequence, and anything else starts a new
			// request. Inside this branch the ternary always yields processInstanceIdGenerated,
			// since the condition requires it above zero.
			if(processInstanceIdGenerated > 0) {
				sendResult = service.saveAndSendTaskClassic(
						SessionData.getUsername(), 
						SessionData.getPassword(), 
						SessionData.getCompanyId(),
						(processInstanceIdGenerated > 0 ? processInstanceIdGenerated : workflowProcessDto.getProcessInstanceId()), 
						stateToGetUsers.getSequence(), 
						colleagueIds, 
						edtObservations.getText().toString(), 
						SessionData.getColleagueId(), 
						true, 
						new ProcessAttachmentDto[] {}, 
						cardData, 
						new ProcessTaskAppointmentDto[] {}, 
						false,
						0);
			} else {
				if (requestOrigin != null && requestOrigin == RequestOrigin.PENDING_REQUESTS) {
					sendResult = service.saveAndSendTaskClassic(
							SessionData.getUsername(), 
							SessionData.getPassword(), 
							SessionData.getCompanyId(), 
							workflowProcessDto.getProcessInstanceId(), 
							stateToGetUsers.getSequence(), 
							colleagueIds, 
							edtObservations.getText().toString(), 
							SessionData.getColleagueId(), 
							true, 
							new ProcessAttachmentDto[] {}, 
							cardData, 
							new ProcessTaskAppointmentDto[] {}, 
							false,
							workflowProcessDto.getSourceThreadSequence());
				} else { 
					sendResult = service.startProcessClassic(
							SessionData.getUsername(), 
							SessionData.getPassword(), 
							SessionData.getCompanyId(), 
							processDefinitionVersionDto.getProcessId(), 
							stateToGetUsers.getSequence(), 
							colleagueIds, 
							edtObservations.getText().toString(), 
							SessionData.getColleagueId(), 
							true, 
							new ProcessAttachmentDto[] {}, 
							cardData, 
							new ProcessTaskAppointmentDto[] {}, 
							false);
				}
			}
		} else if(action == ACTION_CREATE_SUBMIT_WEBVIEW) {
			// The URL asks the sign-on page to log in with the token and then open the card stream
			// named in josso_back_to; "%26" keeps the inner query's separators inside that value
			// instead of splitting the outer query.
			String url = "";
			String token = TokenManager.getToken(activity);
			
			if (requestOrigin != null && requestOrigin == RequestOrigin.PENDING_REQUESTS) {
				url = SessionData.getServerUrl() + "/josso/signon/ExternalLogin.do?t=" + token + "&josso_cmd=true&josso_back_to=/webdesk/workflowcardstream?processInstanceId=" + workflowProcessDto.getProcessInstanceId() + "%26movementSequence=" + workflowProcessDto.getMovementSequence() + "%26mobile=true";				
			} else {
				// The process id is URL-encoded twice because it sits in a query that is itself
				// the value of a query parameter; "print=true" is added only when requestOrigin is
				// set.
				url = SessionData.getServerUrl() + "/josso/signon/ExternalLogin.do?t=" + token + "&josso_cmd=true&josso_back_to=/webdesk/workflowcardstream?processId=" + URLEncoder.encode(URLEncoder.encode(processDefinitionVersionDto.getProcessId(), "ISO-8859-1"), "ISO-8859-1") + "%26mobile=true" + (requestOrigin != null ? "%26print=true" : "");
			}
			
			// O token de acesso não vai para o log
			Log.i("ProcessMovementFragment", "ProcessMovementFragment FORM URL = " + url.replace("t=" + token, "t=***"));
			
			HttpGet get = new HttpGet(url);
			// Expect-continue is off, and circular redirects are allowed so that a redirect chain
			// passing the same URL again is still followed.
			get.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
			get.getParams().setBooleanParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);

			HttpClient client = new DefaultHttpClient();
			HttpParams httpParameters = client.getParams();
			// Connecting may take up to 3 seconds and waiting for data up to 30 seconds before the
			// call fails.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			response = client.execute(get);

			int responseCode = response.getStatusLine().getStatusCode();
			String message = response.getStatusLine().getReasonPhrase();

			// Only a 200 keeps the body; every other status throws ECMException, which
			// onBackGroundMethodException turns into a send without fetched form data.
			switch (responseCode) {
			case HttpStatus.SC_OK:
				html = convertStreamToString(response);
				break;
			case HttpStatus.SC_INTERNAL_SERVER_ERROR:
				Log.e("ProcessMovementFragment", "ProcessFormFragment ERRO AO BUSCAR O FORMULARIO: " + message);
				throw new ECMException(activity.getString(R.string.processNotContainsForm));
			default:
				Log.e("ProcessFormFragment", "ProcessFormFragment ERRO AO BUSCAR O FORMULARIO: " + message);
				throw new ECMException(activity.getString(R.string.processNotContainsForm));
			}
		}
	}

	/**
	 * Each action chains into the next here. A listing triggers a user lookup, a form fetch loads
	 * the WebView, and a send shows the result or asks for colleagues. Results that arrive after
	 * the fragment is detached or removed from its screen are dropped.
	 */
	@Override
	protected void onEndBackgroundRun(int action) {
		// The progress bar is hidden for every action, including the form fetch, whose WebView
		// steps show it again when they resubmit the page.
		hideProgressBar();
		
		if(isAdded()) {
			if(action == ACTION_LIST_ACTIVITIES) {
				setSpActivityData();
				// The first state matches the spinner's initial position 0. With no state from the
				// server the spinner stays empty and no users are looked up.
				if (states != null && states.length > 0) {
					stateToGetUsers = states[0];
					runBackground(activity.getString(R.string.accessingECM), true, true, ACTION_USERS);
				}
			} else if(action == ACTION_USERS) {
				// The colleague row appears only when the server asks to show users. The label
				// follows the first user's id, lowercased: one containing "pool:group:" reads as a
				// group, "pool:role:" as a role, anything else as a colleague. For example,
				// "Pool:Group:Sales" lowercases to a match and gets the group label.
				if (usersDto != null && usersDto.getWillShowUsers()) {
					lColleagueOrGroup.setVisibility(LinearLayout.VISIBLE);
					txtColleagueOrGroupData.setEnabled(true);
					
					if (usersDto.getUsers().length > 0 && usersDto.getUsers()[0].getColleagueId().toLowerCase().indexOf("pool:group:") >= 0) {
						txtColleagueOrGroup.setText(R.string.toTheGroup);
					} else if (usersDto.getUsers().length > 0 && usersDto.getUsers()[0].getColleagueId().toLowerCase().indexOf("pool:role:") >= 0) {
						txtColleagueOrGroup.setText(R.string.toTheRole);
					} else {
						txtColleagueOrGroup.setText(R.string.withColleague);
					}
				}
			} else if(action == ACTION_SEND) {
				// The reply pairs become a map; for a repeated key the last value wins.
				sendResultFormatted = new HashMap<String, Object>();
				
				for (int i = 0; i < sendResult.length; i++) {
					KeyValueDto dto = sendResult[i];
					sendResultFormatted.put(dto.getKey(), dto.getValue());
				}
				
				// An "ERROR" value ends handling with an error toast; the signature-or-password
				// message is matched case-insensitively as a substring and replaced by the
				// localized text.
				if (sendResultFormatted.get("ERROR") != null) {
					if (sendResultFormatted.get("ERROR").toString().toLowerCase().indexOf("Current activity requires confirmation password or digital signature".toLowerCase()) != -1) {
						alertToastError(activity.getString(R.string.activityRequiresConfirmationPasswordOrDigitalSignature));
						return;
					} else {
						alertToastError(sendResultFormatted.get("ERROR").toString());
						return;
					}
				} else {
					String toastMessage = "";
					
					// A non-empty "iProcess" is a new request number; it is remembered so later
					// user lookups and sends target it. If the reply lacks it but a number is
					// remembered, that number is put back so the picker receives it with the reply
					// map.
					if (sendResultFormatted.get("iProcess") != null && !sendResultFormatted.get("iProcess").toString().equals("")) {
						toastMessage = activity.getString(R.string.newRequestCreatedWithNumber, sendResultFormatted.get("iProcess").toString());
						processInstanceIdGenerated = Integer.parseInt(sendResultFormatted.get("iProcess").toString());
					} else if (processInstanceIdGenerated > 0 && sendResultFormatted.get("iProcess") == null) {
						sendResultFormatted.put("iProcess", processInstanceIdGenerated);
					}
					
					// Sub-process numbers and definitions arrive as parallel JSON arrays and are
					// paired by index, one line each. For example, [12,15] with ["A","B"] adds two
					// lines; each definition keeps its JSON quotes because toString is used.
					if (sendResultFormatted.get("createdSubProcessNumber") != null && !sendResultFormatted.get("createdSubProcessNumber").toString().equals("")) {
						JsonParser parser = new JsonParser();
						JsonArray numbersJsonArray = parser.parse(sendResultFormatted.get("createdSubProcessNumber").toString()).getAsJsonArray();
						JsonArray processesJsonArray = parser.parse(sendResultFormatted.get("createdSubProcessDefinition").toString()).getAsJsonArray();
						int[] numbers = new int[numbersJsonArray.size()];
						String[] processes = new String[processesJsonArray.size()];
						
						for (int i = 0; i < numbersJsonArray.size(); i++) {
							numbers[i] = Integer.parseInt(numbersJsonArray.get(i).toString());
						}
						
						for (int i = 0; i < processesJsonArray.size(); i++) {
							processes[i] = processesJsonArray.get(i).toString();
						}
						
						for (int i = 0; i < numbers.length; i++) {
							toastMessage = toastMessage + "\n\n" + activity.getString(R.string.newRequestCreatedWithNumberOnProcess, numbers[i], processes[i]);
						}
					}
					
					// This compares references, so the toast is shown whenever a message was built
					// from a resource string above.
					if (toastMessage != "") {
						alertToast(toastMessage);
					}
					
					// When "MultipleUsers" is true and a non-empty "availableColleagues" list came
					// back, the picker opens in automatic mode with those colleagues, with "Joint"
					// as the multiple flag, "StateName" as the destination and the full reply map.
					// An empty list leaves the screen as it is.
					if (sendResultFormatted.get("MultipleUsers") != null && Boolean.parseBoolean(sendResultFormatted.get("MultipleUsers").toString())) {
						if (sendResultFormatted.get("availableColleagues") != null && !sendResultFormatted.get("availableColleagues").toString().equals("")) {
							GsonBuilder builder = new GsonBuilder();
							Gson gson = builder.create();
							JsonParser parser = new JsonParser();
							JsonArray array = parser.parse(sendResultFormatted.get("availableColleagues").toString()).getAsJsonArray();
							ArrayList<ColleagueDto> colleagueArray = new ArrayList<ColleagueDto>();
							
							for (JsonElement jsonElement : array) {
								ColleagueDto colleagueDto = gson.fromJson(jsonElement, ColleagueDto.class);
								colleagueArray.add(colleagueDto);
							}
							
							boolean isMultiple = false;
							
							if (sendResultFormatted.get("Joint") != null && Boolean.parseBoolean(sendResultFormatted.get("Joint").toString())) {
								isMultiple = true;
							}
							
							String destiny = "";
							
							if (sendResultFormatted.get("StateName") != null) {
								destiny = sendResultFormatted.get("StateName").toString();
							}
							
							// Phones pass an empty pick list and clear the activities above the
							// picker; the tablet dialog gets the current picks.
							if(!Utils.isTablet(activity)) {
								Bundle b = new Bundle();
								b.putSerializable("processDefinitionVersionDto", processDefinitionVersionDto);
								b.putSerializable("workflowProcessDto", workflowProcessDto);
								b.putSerializable("colleagueArray", colleagueArray);
								Intent intent = new Intent(activity, SelectColleaguesOrGroupsActivity.class);
								intent.putExtra("bundleDtos", b);
								intent.putExtra("state", stateToGetUsers.getSequence());
								intent.putExtra("requestOrigin", requestOrigin);
								intent.putExtra("listSelected", new ArrayList<HashMap<String,Object>>());
								intent.putExtra("isAutomatic", true);
								intent.putExtra("isMultiple", isMultiple);
								intent.putExtra("destiny", destiny);
								intent.putExtra("sendResultFormatted", sendResultFormatted);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivityForResult(intent, REQUEST_COLLEAGUES_OR_GROUPS_AUTOMATIC);
							} else {
								SelectColleaguesOrGroupsFragment f = new SelectColleaguesOrGroupsFragment(processDefinitionVersionDto, workflowProcessDto, stateToGetUsers.getSequence(), listResultSelected, requestOrigin, ProcessMovementFragment.this, true);
								f.setColleagueArray(colleagueArray);
								f.setAutomaticMultiple(isMultiple);
								f.setDestiny(destiny);
								f.setSendResultFormatted(sendResultFormatted);
								f.show(activity.getSupportFragmentManager(), ProcessMovementFragment.this.getTag());
							}
						}
					} else {
						// No further pick is needed, so the movement is complete: phones close the
						// activity and tablets clear the right pane.
						alertToast(activity.getString(R.string.requestSend));
						
						if(!Utils.isTablet(activity)) {
							activity.finish();
						} else {
							((MainActivity) activity).clearRightFragment();
						}
					}
				}				
			} else if (action == ACTION_CREATE_SUBMIT_WEBVIEW) {
				// With no page body, the WebView is left untouched, so nothing is extracted from
				// it.
				if(html != null && !html.equals("")) {
					webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
				}
			}
		}
	}
	
	/**
	 * Two-step page handling. The form page, loaded from a string, has a URL without the server
	 * address, so when it finishes its first form is re-aimed at the server's htmlextractor and
	 * submitted. When the extractor page finishes, its body goes to the HTMLOUT bridge, which
	 * calls finishSubmitForm. Other server pages trigger neither step.
	 */
	private void createWebView() {
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				if(webView.getUrl() != null && webView.getUrl().contains("/webdesk/htmlextractor")) {
					hideProgressBar();
					webView.loadUrl("javascript:window.HTMLOUT.processHTML(document.body.innerHTML);");
				} else if(webView.getUrl().indexOf(SessionData.getServerUrl()) == -1){
					showProgressBar();
					webView.loadUrl("javascript:(function() { var form1 = document.forms[0]; form1.action='" + SessionData.getServerUrl() + "/webdesk/htmlextractor'; form1.submit();})()");
				}

				super.onPageFinished(view, url);
			}
		});
		
		// JavaScript must be on for both injected scripts; the bridge name "HTMLOUT" must match
		// the name the extractor script calls.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
	}

	/**
	 * Reads the body line by line and joins the lines with the platform line separator, so a
	 * separator always ends the text; bytes are decoded with the reader's default charset.
	 */
	private String convertStreamToString(HttpResponse response) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(response.getEntity().getContent()), 8192);
		StringBuffer total = new StringBuffer("");
		String NL = System.getProperty("line.separator");
		String line;

		while ((line = r.readLine()) != null) {
			total.append(line + NL);
		}

		r.close();
		return total.toString();
	}


	/**
	 * One row per state in server order, so spinner position i matches states[i]; null or empty
	 * states give no rows.
	 */
	private void fillSpActivityEntries() {
		entries = new ArrayList<HashMap<String, Object>>();

		if (states != null && states.length > 0) {
			for (int i = 0; i < states.length; i++) {
				HashMap<String, Object> mapData = new HashMap<String, Object>();
				mapData.put("key", states[i].getStateName());
				mapData.put("value", states[i].getStateDescription());
				mapData.put("state", states[i]);
				entries.add(mapData);
			}
		}
	}
	
	private void setSpActivityData() {
		// Each row shows the state's name in R.id.key and its description in R.id.value.
		adapter = new SimpleAdapter(activity, entries, R.layout.spinner, new String[] { "key", "value" }, new int[] { R.id.key, R.id.value });
		spActivity.setAdapter(adapter);
	}
	
	@Override
	protected void onBackGroundMethodException(Throwable e, boolean highPriority, int action) {
		if(action == ACTION_CREATE_SUBMIT_WEBVIEW) { //Falha ao buscar o formulário: segue com o envio
			runBackground(activity.getString(R.string.accessingECM), true, true, ACTION_SEND);
		} else { //Caso de erro real
			hideProgressBar();
			
			if(e instanceof ECMException) {
				alertToastError(e.getMessage());
			} else {
				alertToastError(e.getMessage());
			}

			e.printStackTrace();
		}
	}

	/**
	 * Bridge exposed to page scripts as HTMLOUT; processHTML receives the extractor page's body
	 * text.
	 */
	class MyJavaScriptInterface {
		@SuppressWarnings("unused")
		public void processHTML(String html) {
			ProcessMovementFragment.this.finishSubmitForm(html);
		}
	}

	/**
	 * Expects html to be a flat JSON object of field names to values. It becomes cardData with a
	 * leading "WKMobile"="true" entry followed by the fields in JSON order, which LinkedHashMap
	 * keeps; {"a":"1","b":"2"} gives three entries: WKMobile, a and b. Empty input gives an empty
	 * cardData, and both cases start ACTION_SEND.
	 */
	public void finishSubmitForm(String html) {
		if(html != null && !html.equals("")) {
			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			LinkedHashMap<String, String> map = gson.fromJson(html, LinkedHashMap.class);
			cardData = new KeyValueDto[map.size() + 1];
			Set<Map.Entry<String, String>> entries = map.entrySet();
			Iterator<Map.Entry<String, String>> entriesIterator = entries.iterator();

			KeyValueDto dto = new KeyValueDto();
			dto.setKey("WKMobile");
			dto.setValue(String.valueOf(true));	
			cardData[0] = dto;
			int i = 1;					

			while (entriesIterator.hasNext()) {
				Map.Entry<String, String> mapping = entriesIterator.next();

				dto = new KeyValueDto();
				dto.setKey(mapping.getKey().toString());
				dto.setValue(mapping.getValue().toString());	
				cardData[i] = dto;
				i++;
			}
		} else {
			cardData = new KeyValueDto[0];
		}
		
		runBackground(activity.getString(R.string.accessingECM), true, true, ACTION_SEND);
	}

	private void alertToast(String message) {
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		toast.show();
	}
	
	private void alertToastError(String message) {
		// Puts the localized error label in front of the message, so a null message shows as
		// "null" after it.
		CharSequence text = activity.getString(R.string.error) + ": " + message;
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
		toast.show();
	}

	private void showProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}
	
	private void hideProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}
	
	/**
	 * Resets the pick state: the label is disabled and emptied, a new empty list takes the place
	 * of the old one, and the row stays hidden until the next users reply shows it.
	 */
	private void clearColleaguesOrGroups() {
		txtColleagueOrGroupData.setEnabled(false);
		txtColleagueOrGroupData.setText("");
		listResultSelected = new ArrayList<HashMap<String,Object>>();
		lColleagueOrGroup.setVisibility(LinearLayout.GONE);
	}

	public ArrayList<HashMap<String, Object>> getListResultSelected() {
		return listResultSelected;
	}

	/**
	 * Replaces the picks without touching the label; onColleagueOrGroupSelectResult is what
	 * refreshes it.
	 */
	public void setListResultSelected(ArrayList<HashMap<String, Object>> listResultSelected) {
		this.listResultSelected = listResultSelected;
	}
}

/*
 * Shows one document's details as a label/value list and, once a background web-service call
 * returns, its approval history; a tap on the email row shares a sign-on link to this document
 * version. The document travels in the fragment arguments, and onCreate reads it back from there.
 * onActivityCreated fills the details list at once, then starts the history load through
 * runBackground with ACTION_SHOW_HISTORY. backgroundMethod fetches into historyDtoArray, and
 * onEndBackgroundRun builds the history list from it. On tablets the activity gets a dialog theme,
 * and onDestroy sets the app theme back.
 */
package br.com.welmeren.ecmbox.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.DocumentApprovementHistoryDto;
import br.com.melratro.technology.webdesk.dm.ws.DocumentDto;
import br.com.melratro.technology.webdesk.dm.ws.DocumentService;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocumentDetailsFragment extends BaseDialogFragment {

	/**
	 * Action id passed to runBackground and checked again in backgroundMethod and
	 * onEndBackgroundRun, so all three must agree on it.
	 */
	private static final int ACTION_SHOW_HISTORY = 0;
	private SherlockFragmentActivity activity;
	private View view;
	private DocumentDto documentDto;

	private LinearLayout lHistory;

	private LinearLayout lemail;
	/**
	 * Rows for the details list; each map uses the keys "label" and "value" that
	 * setListDataDetails binds.
	 */
	private ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> entriesHistory = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter adpDetails;
	private ListView listViewDetails;

	private SimpleAdapter adpHistory;
	private ListView listViewHistory;

	/**
	 * Set by backgroundMethod and read in onEndBackgroundRun; the history list is built only when
	 * it holds at least one entry.
	 */
	private DocumentApprovementHistoryDto[] historyDtoArray;

	/**
	 * A public no-arg constructor is what Android uses to recreate a fragment, which is why the
	 * document is also kept in the arguments.
	 */
	public DocumentDetailsFragment() {
	}

	/** The document is also kept in the arguments, from which onCreate reads it. */
	public DocumentDetailsFragment(DocumentDto documentDto) {
		this.documentDto = documentDto;

		Bundle args = new Bundle();
		args.putSerializable("documentDto", documentDto);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getSherlockActivity();
		// Reading from the arguments rather than the field keeps the document after the fragment
		// is recreated through the no-arg constructor.
		documentDto = (DocumentDto) getArguments().getSerializable("documentDto");
		// On tablets the fragment shows as a dialog, so the dialog theme is set here and replaced
		// in onDestroy.
		if (Utils.isTablet(activity)) {
			activity.setTheme(android.R.style.Theme_Holo_Dialog);
		}
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.document_details, container, false);

		listViewDetails = (ListView) view.findViewById(R.id.listDetails);

		lHistory = (LinearLayout) view.findViewById(R.id.lHistory);
		listViewHistory = (ListView) view.findViewById(R.id.listHistory);

		lemail = (LinearLayout) view.findViewById(R.id.lEmail);

		lemail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The link points at the sign-on page and passes the viewer, document id and
					// version as the back-to target. The recipient signs in first and then lands
					// on this exact version. The target's own separator is written %26, so it
					// stays inside josso_back_to; the values are concatenated as they are.
					String url = SessionData.getServerUrl() + "/josso/signon/login.do?josso_back_to=/webdesk/documentviewer?WDNrDocto=" + documentDto.getDocumentId() + "%26WDNrVersao="
							+ documentDto.getVersion();

					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("plain/text");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.textUrlEmail) + ": " + url);
					// find the apps that can send the link
					final PackageManager pm = getActivity().getPackageManager();
					final List<ResolveInfo> matches = pm.queryIntentActivities(sharingIntent, 0);
					// With no app able to handle the intent, the throw sends control to the catch
					// below, which shows the "email app not found" toast.
					if (matches.size() == 0) {
						throw new ActivityNotFoundException();
					} else if (matches.size() == 1) { // the only match being this app means no sharing app is available
						ResolveInfo app = matches.get(0);
						// The package check is a substring match, so it also excludes any package
						// whose name contains this one.
						if (app.activityInfo.packageName.contains("br.com.welmeren.ecmbox")) {
							throw new ActivityNotFoundException();
						} else {
							startActivity(sharingIntent);
						}

					} else { // offer a chooser limited to the other apps, leaving this one out
						// Builds one intent per other app. For example, with three matches of
						// which one is this app, two targeted intents result: the first becomes
						// the chooser's base intent and the second goes in as an initial intent.
						List<Intent> targetedIntents = new ArrayList<Intent>();
						if (!matches.isEmpty()) {
							for (ResolveInfo resolveInfo : matches) {
								Intent targeted = new Intent(Intent.ACTION_SEND);
								targeted.setType("plain/text");
								if (!resolveInfo.activityInfo.packageName.contains("br.com.welmeren.ecmbox")) {

									targeted.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.textUrlEmail) + ": " + url);

									targeted.setPackage(resolveInfo.activityInfo.packageName);
									targetedIntents.add(targeted);
								}
							}
							// If every match was filtered out, the list is empty and remove(0)
							// throws; the generic catch then shows an error toast.
							Intent chooser = Intent.createChooser(targetedIntents.remove(0), activity.getString(R.string.selectAppEmail));
							chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[] {}));
							getActivity().startActivity(chooser);
						}
					}
				} catch (android.content.ActivityNotFoundException ex) {
					// Toasts use the activity field, which onCreate set, rather than
					// getActivity().
					Toast t = Toast.makeText(activity, activity.getString(R.string.emailAppNotFound), Toast.LENGTH_LONG);
					t.show();
				} catch (Exception ex) {
					// Any other failure shows the exception message after the generic error
					// string.
					Toast t = Toast.makeText(activity, activity.getString(R.string.error) + ": " + ex.getMessage(), Toast.LENGTH_LONG);
					t.show();
				}

			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showHomeAsUpButton();
		if (Utils.isTablet(activity)) {
			getDialog().getWindow().setTitle(activity.getString(R.string.details));
			getDialog().getWindow().setTitleColor(activity.getResources().getColor(R.color.white));
		}

		// lista os dados
		fillEntriesDetails();
		// The adapter must be set before the height call below, because that call measures the
		// list's current rows.
		setListDataDetails();
		Utils.setListViewHeightBasedOnChildren(listViewDetails);

		// The progress indicator stays on until onEndBackgroundRun hides it.
		showProgressBar();
		runBackground("", false, true, ACTION_SHOW_HISTORY);

	}

	@Override
	protected void backgroundMethod(int action) throws TokenExpiredException, ECMException, Exception {
		if (action == ACTION_SHOW_HISTORY) {
			// Credentials and company come from SessionData on each call, so the history is
			// fetched for the signed-in session's user.
			DocumentService service = new DocumentService(SessionData.getServerUrl(), activity);
			historyDtoArray = service.getDocumentApprovalHistory(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), documentDto.getDocumentId(), documentDto.getVersion());
		}
	}

	@Override
	protected void onEndBackgroundRun(int operationId) {
		hideProgressBar();
		// Once the fragment is detached its views should not be touched, so nothing is filled
		// then; the progress bar is still hidden first.
		if (!isDetached()) {
			if (operationId == ACTION_SHOW_HISTORY) {
				// A null or empty result leaves the history section's visibility as it is, so only
				// a non-empty history is shown.
				if (historyDtoArray != null && historyDtoArray.length > 0) {
					fillEntriesHistory();
					setListDataHistory();
					lHistory.setVisibility(View.VISIBLE);
					Utils.setListViewHeightBasedOnChildren(listViewHistory);
				}
			}
		}

	}

	@Override
	protected void onBackGroundMethodException(Throwable t, boolean highPriority, int operationId) {
		// Both branches show the same toast, prefixed with the error string.
		if (t instanceof ECMException) {
			alertToast(t.getMessage());
		} else {
			alertToast(t.getMessage());
		}
		t.printStackTrace();
	}

	private void fillEntriesHistory() {

		entriesHistory.clear();

		for (int i = 0; i < historyDtoArray.length; i++) {

			String status = "";
			// Status codes map as 0 to approved and 1 to rejected; any other value, such as 2,
			// shows as awaiting approval.
			if (historyDtoArray[i].getStatus() == 0) {
				status = activity.getString(R.string.approved);
			} else if (historyDtoArray[i].getStatus() == 1) {
				status = activity.getString(R.string.reject);
			} else {
				status = activity.getString(R.string.forApproval);
			}

			HashMap<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("status", status);
			mapData.put("colleagueId", historyDtoArray[i].getColleagueId());
			mapData.put("sequence", activity.getString(R.string.sequence) + " " + historyDtoArray[i].getIterationSequence());
			mapData.put("level", activity.getString(R.string.level) + " " + historyDtoArray[i].getLevelId());
			// Observations are parsed as HTML only when non-empty; null or "" becomes an empty
			// string.
			mapData.put("observation", historyDtoArray[i].getObservation() != null && !historyDtoArray[i].getObservation().equals("") ? Html.fromHtml(historyDtoArray[i].getObservation()) : "");

			entriesHistory.add(mapData);
		}
	}

	private void setListDataHistory() {

		// The key array and the view id array pair up by position, so their order must stay
		// matched.
		adpHistory = new SimpleAdapter(activity, entriesHistory, R.layout.document_details_history_list_item, new String[] { "status", "colleagueId", "sequence", "level", "observation" },
				new int[] { R.id.txtStatus, R.id.txtColleagueId, R.id.txtSequence, R.id.txtLevel, R.id.txtObservation });

		listViewHistory.setAdapter(adpHistory);
	}

	private void fillEntriesDetails() {

		entries.clear();
		HashMap<String, Object> mapData = new HashMap<String, Object>();
		// The first row carries only a value and no label, so its label view is bound to nothing.
		mapData.put("value", documentDto.getDocumentId());
		entries.add(mapData);

		mapData = new HashMap<String, Object>();
		mapData.put("label", activity.getString(R.string.description));
		mapData.put("value", documentDto.getDocumentDescription());
		entries.add(mapData);

		mapData = new HashMap<String, Object>();
		mapData.put("label", activity.getString(R.string.version));
		mapData.put("value", documentDto.getVersion());
		entries.add(mapData);

		mapData = new HashMap<String, Object>();
		mapData.put("label", activity.getString(R.string.descriptionVersion));
		// Null fields become a single space, so each row keeps a value.
		mapData.put("value", documentDto.getVersionDescription() == null ? " " : documentDto.getVersionDescription());
		entries.add(mapData);

		mapData = new HashMap<String, Object>();
		mapData.put("label", activity.getString(R.string.comment));
		mapData.put("value", documentDto.getAdditionalComments() == null ? " " : documentDto.getAdditionalComments());
		entries.add(mapData);

		mapData = new HashMap<String, Object>();
		mapData.put("label", activity.getString(R.string.publisher));
		mapData.put("value", documentDto.getPublisherId() == null ? " " : documentDto.getPublisherId());
		entries.add(mapData);

	}

	private void setListDataDetails() {

		adpDetails = new SimpleAdapter(activity, entries, R.layout.details_list_item, new String[] { "label", "value" }, new int[] { R.id.label, R.id.value });

		listViewDetails.setAdapter(adpDetails);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem aItem) {
		// The up button is handled only on phones, where it acts as the back key; on tablets the
		// fragment is a dialog.
		if (!Utils.isTablet(activity)) {
			if (aItem.getItemId() == android.R.id.home) {
				activity.onBackPressed();
			}
		}
		// The event is always passed to the superclass, even after the home press is handled.
		return super.onOptionsItemSelected(aItem);
	}

	private void showProgressBar() {
		// Turns the indeterminate progress indicator on the activity's action bar on or off.
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}

	private void hideProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}

	public void showHomeAsUpButton() {
		// The support action bar may be null, so it is checked before use.
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	public void hideHomeAsUpButton() {
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	private void alertToast(String message) {
		CharSequence text = activity.getString(R.string.error) + ": " + message;
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public void onDestroy() {
		// Sets the activity theme to the app's overflow theme, replacing the dialog theme onCreate
		// set on tablets, before the fragment is torn down.
		activity.setTheme(R.style.ThemeECMForceOverflow);
		super.onDestroy();
	}
}

/*
 * Displays one document and the actions for it. Files a WebView can render are shown in a WebView;
 * any other type gets an icon, a description, a size and Share, Open with and Details buttons. The
 * document and its origin come from the activity Intent on phones or from the fragment arguments
 * on tablets. onActivityCreated starts a DocumentDownloadAsyncTask, which reports back through
 * updateProgress and onDownloadFinished. Favorite and approval requests go through runBackground
 * with an action code: backgroundMethod makes the service call, and onEndBackgroundRun sets the
 * flags that onCreateOptionsMenu reads before the menu is rebuilt.
 */
package br.com.welmeren.ecmbox.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.DocumentDto;
import br.com.melratro.technology.webdesk.dm.ws.DocumentService;
import br.com.melratro.technology.webdesk.dm.ws.FavoritesService;
import br.com.melratro.technology.webdesk.dm.ws.WebServiceMessage;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.ApprovalFragmentActivity;
import br.com.welmeren.ecmbox.activities.DocumentDetailsFragmentActivity;
import br.com.welmeren.ecmbox.asynctasks.DocumentDownloadAsyncTask;
import br.com.welmeren.ecmbox.base.CacheManager;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.enums.DocumentOrigin;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.DownloadListener;
import br.com.welmeren.ecmbox.utils.EllipsizingTextView;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A Fragment which shows a Document and the actions available for it.
 * 
 */
public class DocumentViewerFragment extends  BaseSherlockFragment implements DownloadListener{

	/**
	 * Action codes passed to runBackground; backgroundMethod and onEndBackgroundRun branch on the
	 * same values, so each new action needs a branch in both.
	 */
	private static final int ACTION_GET_DOCUMENT_INFO = 0;
	private static final int ACTION_ADD_FAVORITE = 1;
	private static final int ACTION_REMOVE_FAVORITE = 2;
	private static final int ACTION_APPROVAL = 3;

	/**
	 * Set in onCreate and used by every helper here, so none of them may run before onCreate.
	 */
	private SherlockFragmentActivity activity = null;
	private View view;
	private WebView webView;
	private ImageView icon                           = null;
	private EllipsizingTextView txtDocumentDescription;
	private TextView txtDocumentSize;
	private TextView btnShare                        = null;
	private TextView btnOpenWith                     = null;
	private TextView btnDetails                      = null;
	private ProgressBar pBar                         = null;

	final Handler mHandler = new Handler();  
	 
	private LinearLayout lWebView;
	private ScrollView lActions;

	/**
	 * Created in onActivityCreated. Its isError and getPathToCache are read only once
	 * onDownloadFinished has run.
	 */
	private DocumentDownloadAsyncTask task = null;
	/**
	 * Set at the very end of onDownloadFinished. Until then, share and open-with only show the
	 * wait message.
	 */
	private boolean isDownloaded = false;
	private boolean isFavorite = false;
	/**
	 * False until the favorite status has been fetched, and cleared again while an add or remove
	 * request runs, so the favorite menu item is hidden during that time.
	 */
	private boolean canShowFavoriteMenu = false;
	/**
	 * Set after a successful approval so onCreateOptionsMenu stops offering the approval item.
	 */
	private boolean isApproved = false;
        
	/**
	 * Written by the ACTION_APPROVAL background call and read in onEndBackgroundRun, where only
	 * its first element is checked.
	 */
	private WebServiceMessage[] resultWSMessage = null;
	/**
	 * Holds the "approved" and "observation" extras. It is filled by onActivityResult on phones or
	 * by approve on tablets before ACTION_APPROVAL runs.
	 */
	private Intent approvalResultData = null;

	// Path of the downloaded document
	private String pathToDocumentExport = null;
	// DocumentDto passed through Intent
	private DocumentDto documentDto;
	// DocumentOrigin passed through Intent
	private DocumentOrigin documentOrigin;

	/**
	 * Chosen from the file extension in onCreateView. It selects the WebView layout or the actions
	 * layout, and how onDownloadFinished shows the file.
	 */
	private boolean isSupporterWebviewFile;

	/**
	 * Lets onResume hide the progress indicator only on the first resume, not on later ones.
	 */
	private boolean hideProgressOnResume = true;

	/**
	 * Empty constructor
	 */
	public DocumentViewerFragment() {
		// Required empty public constructor
	}

	/**
	 * Parameterized constructor
	 * 
	 * @param documentDto
	 * @param documentOrigin
	 */
	public DocumentViewerFragment(DocumentDto documentDto, DocumentOrigin documentOrigin) {
		this.documentDto = documentDto;
		this.documentOrigin = documentOrigin;
		// Stores both values in the arguments, because on tablets onCreate reads them from there
		// rather than from these fields.
		Bundle args = new Bundle();
		args.putSerializable("documentDto", documentDto);
		args.putSerializable("documentOrigin", documentOrigin);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On phones the document comes from the hosting activity's Intent; on tablets it comes
		// from the fragment arguments.
		activity = this.getSherlockActivity();

		// If it's not on a Tablet, it should come through an Intent with a
		// DocumentDto
		if (!Utils.isTablet(activity)) {
			Intent intent = activity.getIntent();
			// On a phone the Intent must carry a Bundle under "bundleDocumentDto" holding the
			// "documentDto" entry, the same keys openDocumentDetails writes. On a tablet the
			// values given to the constructor are read from the arguments it set.
			documentDto = (DocumentDto) ((Bundle) intent.getExtras().get("bundleDocumentDto")).getSerializable("documentDto");
			documentOrigin = (DocumentOrigin) intent.getExtras().get("documentOrigin");
		} else {
			documentDto = (DocumentDto) getArguments().getSerializable("documentDto");
			documentOrigin = (DocumentOrigin) getArguments().getSerializable("documentOrigin");
		}

		// Adds menu options
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.document_viewer, container, false);

		lWebView = (LinearLayout) view.findViewById(R.id.lWebView);
		lActions = (ScrollView) view.findViewById(R.id.lActions);
		icon = (ImageView) view.findViewById(R.id.icon);
		txtDocumentDescription = (EllipsizingTextView) view.findViewById(R.id.documentDescription);
		txtDocumentDescription.setMaxLines(2);
		txtDocumentSize = (TextView) view.findViewById(R.id.documentSize);
		webView = (WebView) view.findViewById(R.id.webview);

		// The extension is the text after the last dot, for example "report.pdf" gives "pdf". With
		// no dot, lastIndexOf returns -1 and the whole name is passed.
		isSupporterWebviewFile = br.com.welmeren.ecmbox.utils.Utils.isSupportedWebviewFile(documentDto.getPhisicalFile().substring(documentDto.getPhisicalFile().lastIndexOf(".") + 1));

		if (isSupporterWebviewFile) {
			// Wide viewport with overview mode starts the page zoomed out to fit the screen, and
			// zoom controls let the user enlarge it.
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);

			lWebView.setVisibility(View.VISIBLE);
			lActions.setVisibility(View.GONE);
		}
		else {
			lWebView.setVisibility(View.GONE);
			lActions.setVisibility(View.VISIBLE);

			// ICONE
			String field = String.format("i%s", documentDto.getIconId());
			field = new StringBuilder(String.valueOf(field)).append("_big")
					.toString();
			Class res = R.drawable.class;
			int drawableId = R.drawable.generic_big;
			try {
				Field f = res.getField(field);
				drawableId = f.getInt(null);
			} catch (Exception e) {
				Log.d("DocumentViewerFragment",
						"DocumentViewerFragment N\u00e3o encontrou o \u00edcone");
			}
			icon.setImageResource(drawableId);

			txtDocumentDescription.setText(documentDto.getDocumentDescription());
			txtDocumentSize.setText(Utils.formatSize(documentDto.getPhisicalFileSize().toString()));

			btnShare = (TextView) view.findViewById(R.id.btnShare);
			btnShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					createShareIntent();
				}
			});

			btnOpenWith = (TextView) view.findViewById(R.id.btnOpenWith);
			btnOpenWith.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					createOpenWithIntent();
				}
			});

			btnDetails = (TextView) view.findViewById(R.id.btnDocumentDetails);
			btnDetails.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDocumentDetails();
				}
			});
		}

		

		// The progress bar exists in both layouts and is hidden in onDownloadFinished whichever
		// layout is shown.
		pBar = (ProgressBar)view.findViewById(R.id.progressBar);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		showHomeAsUpButton();
		// The favorite status is not fetched for the two approval origins, so canShowFavoriteMenu
		// stays false and no favorite item appears for those documents.
		if (documentOrigin != DocumentOrigin.CENTRAL_APPROVAL && documentOrigin != DocumentOrigin.CENTRAL_TO_APPROVE) {
			showProgressBar();
			runBackground("", false, true, ACTION_GET_DOCUMENT_INFO);
		}

		// Inicializa o download do arquivo para abertura
		try {
			
			// The download starts for every origin. This fragment is the listener, so progress
			// arrives in updateProgress and completion in onDownloadFinished.
			task = new DocumentDownloadAsyncTask(activity, documentDto, this);
			task.execute(new String[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void backgroundMethod(int action) throws TokenExpiredException, ECMException, Exception {

		if (action == ACTION_GET_DOCUMENT_INFO) {

			FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);
			favoritesService.setCacheType(CacheType.CACHE_NO);

			// The result stays in isFavorite and only matters once onEndBackgroundRun sets
			// canShowFavoriteMenu.
			isFavorite = favoritesService.isFavoriteDocument(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), documentDto.getDocumentId(), SessionData.getColleagueId());
		}
		else if (action == ACTION_ADD_FAVORITE) {
			
			FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);
			favoritesService.setCacheType(CacheType.CACHE_NO);
			
			favoritesService.addDocumentToFavorites(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), documentDto.getDocumentId(), documentDto.getVersion(), SessionData.getColleagueId());
		}
		else if (action == ACTION_REMOVE_FAVORITE) {
			
			FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);
			favoritesService.setCacheType(CacheType.CACHE_NO);
			
			favoritesService.removeFavoriteDocument(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), documentDto.getDocumentId(), SessionData.getColleagueId());

		}
		else if (action == ACTION_APPROVAL) {
			// approvalResultData must already be set, which approve and onActivityResult both do
			// before starting this action.
			Bundle extras = approvalResultData.getExtras();

			// Going through toString accepts the extra whether it was stored as a boolean or as
			// text.
			boolean approved = Boolean.parseBoolean(extras.get("approved").toString());

			DocumentService service = new DocumentService(SessionData.getServerUrl(), activity);
			service.setCacheType(CacheType.CACHE_NO);

			resultWSMessage = service.approveDocument(SessionData.getCompanyId(), SessionData.getUsername(), SessionData.getPassword(),
					documentDto.getDocumentId(), documentDto.getVersion(), SessionData.getColleagueId(), approved, extras.get("observation").toString());
		}
	}

	@Override
	protected void onEndBackgroundRun(int action) {
		hideProgressBar();

		if (!isDetached()) {
			if (action == ACTION_GET_DOCUMENT_INFO) {
				canShowFavoriteMenu = true;
				invalidateOptionsMenu();
			}
			else if (action == ACTION_ADD_FAVORITE) {
				isFavorite = true;
				canShowFavoriteMenu = true;
				invalidateOptionsMenu();
				alertToast(activity.getString(R.string.addDocumentFavoriteSucess));
			}
			else if (action == ACTION_REMOVE_FAVORITE) {
				isFavorite = false;
				canShowFavoriteMenu = true;
				invalidateOptionsMenu();
				alertToast(activity.getString(R.string.removeDocumentFavoriteSucess));
			}
			else if (action == ACTION_APPROVAL) {
				WebServiceMessage message = resultWSMessage[0];
				// Only a message equal to "OK", ignoring case, counts as success; any other text
				// is reformatted and shown as an error.
				if (message.getWebServiceMessage().equalsIgnoreCase("OK")) {
					isApproved = true;
					invalidateOptionsMenu();
					// The approved flag is read again here only to choose between the approved and
					// rejected message.
					boolean approved = Boolean.parseBoolean(approvalResultData.getExtras().get("approved").toString());
					if (approved)
						alertToast(activity.getString(R.string.documentApproved));
					else
						alertToast(activity.getString(R.string.documentRejected));
				}
				else {
					alertToastError(Utils.refactorWebserviceMessage(message.getWebServiceMessage()));
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void invalidateOptionsMenu() {
		activity.invalidateOptionsMenu();
	}
	
	@Override
	protected void onBackGroundMethodException(Throwable e, boolean highPriorit, int action) {
		hideProgressBar();
		if (e instanceof ECMException) {
			alertToastError(e.getMessage());
		}
		else {
			alertToastError(e.getMessage());
		}
		e.printStackTrace();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Items are added by title only, without ids; onOptionsItemSelected recognises them by
		// comparing their title text.
		menu.add(R.string.details).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		menu.add(R.string.openWith).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

		menu.add(R.string.share).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		if (canShowFavoriteMenu) {
			if (isFavorite) {
				menu.add(R.string.removeFavorite).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			}
			else {
				menu.add(R.string.addFavorite).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			}
		}
		if (documentOrigin == DocumentOrigin.CENTRAL_TO_APPROVE && !isApproved) {
			menu.add(R.string.approval).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (!Utils.isTablet(activity)) {
			if (item.getItemId() == android.R.id.home) {
				activity.onBackPressed();
			}
		}

		// Matching uses the localized titles, ignoring case, so the menu strings must stay
		// distinct from each other.
		if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.details))) {
			openDocumentDetails();
		}
		else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.openWith))) {
			createOpenWithIntent();
		}
		else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.share))) {
			createShareIntent();
		}
		else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.addFavorite))) {
			// Hides the favorite item while the request runs, so the same request can't be started
			// twice.
			canShowFavoriteMenu = false;
			invalidateOptionsMenu();
			showProgressBar();
			runBackground("", false, true, ACTION_ADD_FAVORITE);
		}
		else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.removeFavorite))) {
			canShowFavoriteMenu = false;
			invalidateOptionsMenu();
			showProgressBar();
			runBackground("", false, true, ACTION_REMOVE_FAVORITE);
		}
		else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.approval))) {
			// On phones, approval is collected by an activity whose result comes back to
			// onActivityResult with request code 0. On tablets, a dialog fragment is shown and
			// given this fragment.
			if (!Utils.isTablet(activity)) {
				Intent intent = new Intent(activity, ApprovalFragmentActivity.class);
				startActivityForResult(intent, 0);
			}
			else {
				ApprovalDialogFragment dialogFragment = new ApprovalDialogFragment(this);
				dialogFragment.show(getFragmentManager(), getTag());
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		// Request code 0 is the one used when the approval activity is started. A result other
		// than RESULT_OK does nothing.
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				approvalResultData = data;
				showProgressBar();
				runBackground("", false, true, ACTION_APPROVAL);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Hides the progress indicator only on the first resume
		if (hideProgressOnResume) {
			hideProgressBar();
			hideProgressOnResume = false;
		}
		super.onResume();
	}

	/**
	 * Entry point for the tablet dialog. It builds the same extras that the approval activity
	 * returns, so backgroundMethod reads both paths the same way.
	 */
	public void approve(boolean approved, String observation) {
		approvalResultData = new Intent();
		approvalResultData.putExtra("approved", approved);
		approvalResultData.putExtra("observation", observation);
		showProgressBar();
		runBackground("", false, true, ACTION_APPROVAL);
	}

	private void showProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}

	private void hideProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}

	private void alertToast(String message) {
		CharSequence text = message;
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(
				activity,
				text,
				duration);
		toast.show();
	}

	private void alertToastError(String message) {
		// Error toasts read as the localized error word, a colon, then the message.
		CharSequence text = new StringBuilder(String.valueOf(activity.getString(R.string.error))).append(": ").append(message).toString();
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(
				activity,
				text,
				duration);
		toast.show();
	}

	/**
	 * Starts to share the file
	 */
	private void createShareIntent() {
		// Each check leads to its own toast: download not finished, download failed, or file
		// missing on disk.
		if (isDownloaded) {
			if (!task.isError()) {
				File file = new File(pathToDocumentExport);
				if (file.exists()) {
					// Cria a intent para compartilhar
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					// The MIME type is looked up from the extension of the exported path.
					shareIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(pathToDocumentExport)));
					Uri uri = Uri.fromFile(file);
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

					// Excludes this app itself from the share targets
					final PackageManager pm = getActivity().getPackageManager();
					List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, 0);
					// No match and a single match that is this app's own package both end in the
					// same not-found toast.
					if (matches.size() == 0) {
						Toast t = Toast.makeText(activity, activity.getString(R.string.emailAppNotFound), Toast.LENGTH_LONG);
						t.show();
					}
					else if (matches.size() == 1) {
						ResolveInfo best = matches.get(0);
						if (best.activityInfo.packageName.contains("br.com.welmeren.ecmbox")) {
							Toast t = Toast.makeText(activity, activity.getString(R.string.emailAppNotFound), Toast.LENGTH_LONG);
							t.show();
						}
						else
							startActivity(shareIntent);
					}
					else {
						// Builds one share intent per matching package other than this app's own.
						// The first becomes the chooser's main intent and the rest go in as
						// initial intents; for example, three matches with one of them this app
						// give one main intent and one extra.
						List<Intent> targetedIntents = new ArrayList<Intent>();
						for (ResolveInfo info : matches) {
							Intent intent = new Intent(android.content.Intent.ACTION_SEND);
							intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(pathToDocumentExport)));
							intent.putExtra(Intent.EXTRA_STREAM, uri);
							if (!info.activityInfo.packageName.contains("br.com.welmeren.ecmbox")) {
								intent.setPackage(info.activityInfo.packageName);
								targetedIntents.add(intent);
							}
						}
						Intent chooserIntent = Intent.createChooser(targetedIntents.remove(0), activity.getString(R.string.shareWith));
						chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[]{}));
						getActivity().startActivity(chooserIntent);
					}
				}
				else {
					alertToast(activity.getString(R.string.fileNotAvailable));
				}
			}
			else {
				alertToast(activity.getString(R.string.fileNotAvailable));
			}
		}
		else {
			alertToast(activity.getString(R.string.waitDownloadEnd));
		}
	}

	/**
	 * Allows to open the file with all possible application that can handle it
	 * installed on the device
	 */
	private void createOpenWithIntent() {
		if (isDownloaded) {
			if (!task.isError()) {
				Intent viewDoc = new Intent(Intent.ACTION_VIEW);
				File doc = new File(pathToDocumentExport);
				if (doc.exists()) {
					viewDoc.setDataAndType(Uri.fromFile(doc), MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(pathToDocumentExport)));
					// MATCH_DEFAULT_ONLY counts only apps that accept the default category, which
					// is what startActivity needs in order to resolve the view intent.
					List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(viewDoc, PackageManager.MATCH_DEFAULT_ONLY);
					if (apps.size() > 0) {
						startActivity(viewDoc);
					}
					else
						alertToast(activity.getString(R.string.appNotFound));
				}
				else
					alertToast(activity.getString(R.string.fileNotAvailable));
			}
			else
				alertToast(activity.getString(R.string.fileNotAvailable));
		}
		else
			alertToast(activity.getString(R.string.waitDownloadEnd));
	}

	/**
	 * Opens the DocumentDetailsFragmentActivity
	 */
	private void openDocumentDetails() {
		// On phones the details open in their own activity; on tablets they open as a dialog
		// fragment over this screen.
		if (!Utils.isTablet(activity)) {
			Bundle b = new Bundle();
			b.putSerializable("documentDto", documentDto);

			Intent intent = new Intent(activity, DocumentDetailsFragmentActivity.class);
			intent.putExtra("bundleDocumentDto", b);

			startActivity(intent);
		}
		else {
			DocumentDetailsFragment fragment = new DocumentDetailsFragment(documentDto);
			fragment.show(activity.getSupportFragmentManager(), getTag());
		}
	}

	/**
	 * Shows the UP navigation button
	 */
	public void showHomeAsUpButton() {
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Hides the UP navigation button
	 */
	public void hideHomeAsUpButton() {
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	@Override
	public void onDownloadFinished() {		

		// The progress bar is hidden in both cases; only WebView-supported files are loaded into
		// the view here.
		if(isSupporterWebviewFile)
		{
			pBar.setVisibility(View.GONE);
			
			if (!task.isError())
			{
				
				try
				{
					// The name is normalised before the extension is taken, for example "My
					// File.JPG" gives ".jpg". A name without a dot makes substring(-1) throw, and
					// that is caught and logged below.
					String file = br.com.welmeren.ecmbox.utils.Utils.replaceSpecial(documentDto.getPhisicalFile());
					file = file.replace(" ", ""); 
					String extension = file.substring(file.lastIndexOf("."));
					extension = extension.toLowerCase();
					
					Log.i("xxxxtag", Integer.toString(android.os.Build.VERSION.SDK_INT));				
					
					// Text files, and any file on Jelly Bean or later, are loaded straight from
					// the cache path. Older versions get an HTML page that wraps the file in a
					// scaled img tag.
					if (extension.equals(".txt")){
						webView.loadUrl("file://" + task.getPathToCache());
					}
					
					else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
						webView.loadUrl("file://" + task.getPathToCache());
					}else {	
						
						// The script fits whichever side differs more from the page. For example,
						// a 400x500 image on an 800x1200 body gives a height difference of 700 and
						// a width difference of 400, so its height is set to 1200px.
						String html= "<img src=\"file://" + task.getPathToCache()
				        	+ "\" onload=\"resize(this);\" /><script type=\"text/javascript\">"
				        	+ "function resize(image){"
				        	+ "var differenceHeight = document.body.clientHeight - image.clientHeight;"
				        	+ "var differenceWidth  = document.body.clientWidth  - image.clientWidth;"
				        	+ "if (differenceHeight < 0) differenceHeight = differenceHeight * -1;"
				        	+ "if (differenceWidth  < 0) differenceWidth  = differenceWidth * -1;"
				        	+ "if (differenceHeight > differenceWidth){"
				        	+ "image.style['height'] = document.body.clientHeight + 'px';"
				        	+ "}else{"
				        	+ "image.style['width'] = document.body.clientWidth + 'px';"
				        	+ "}"
				        	+ "image.style['margin'] = 0;"
				        	+ "document.body.style['margin'] = 0;"
				        	+ "}</script>";
						webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
					}
					
				}
				catch(Exception ex)
				{
					Log.e("ERROR APP", ex.getMessage() == null? "Erro" : ex.getMessage());
				}					
				
			}
		}
		else
		{
			pBar.setVisibility(View.GONE);
		}
		// Starts from the cache path and switches to the export file only when CacheManager
		// returns a path that exists. The name is built as above, with special characters
		// replaced and spaces removed.
		pathToDocumentExport = task.getPathToCache();
		String newPath = CacheManager.getExportFile(br.com.welmeren.ecmbox.utils.Utils.replaceSpecial(documentDto.getPhisicalFile()).replace(" ", ""), task.getPathToCache());
		if (newPath != null && newPath != "") {
			File f = new File(newPath);
			if (f.exists())
				pathToDocumentExport = newPath;
		}
		
		

		// On a failed download the toast shows the task's error message, and the WebView gets a
		// centred error page; that page is visible only in the WebView layout.
		if (task.isError()) {
			alertToastError(new StringBuilder(String.valueOf(activity.getString(R.string.downloadError))).append(": ").append(
					task.getErrorMessage()).toString());
			
			
			
			String file = "<body style='padding:0px;margin:0px;height:100%'><table cellpadding='0' cellspacing='0' style='height:98%;width:100%' border='0'><tr><td valign='middle' align='center'> <h1>"+activity.getString(R.string.downloadError)+"</h1></td></tr></table></body>";
			
			

			webView.loadDataWithBaseURL("", file, "text/html", "utf-8", null);
		}

		// The menu is refreshed before isDownloaded is set. Share and open-with check isDownloaded
		// each time they are used.
		invalidateOptionsMenu();
		isDownloaded = true;
	}

	@Override
	public void updateProgress(int percent) {
		// Called by the download task with its progress value.
		pBar.setProgress(percent);
	}
	
	/**
	 * Loads the given HTML into the WebView when run, with an empty base URL.
	 */
	final class loadImage implements Runnable {	 
	        private String html;
	 
	        public loadImage(String html) {
	            this.html = html;
	        }
	 
	        @Override
	        public void run() {
	            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
	        }
	    }
}

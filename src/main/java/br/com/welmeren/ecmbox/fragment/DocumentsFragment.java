/*
 * Shows a browsable list of ECM folders and documents for one DocumentOrigin: the document tree,
 * favorites, a share target that uploads a received file, the two approval centers, and files
 * whose upload failed. User actions become integer action codes passed to runBackground;
 * backgroundMethod calls the matching web or cache service and fills shared fields such as
 * documentsArray, entries and resultWSMessage, then onEndBackgroundRun or
 * onBackGroundMethodException updates the list, menus and toasts. Each request carries the
 * parentId at request time, and both handlers drop work for a folder that is no longer current.
 * Folder navigation is a chain of nested Bundles built by saveParentBundle and unwound by
 * goBackToParent. Listing shows the cached result first and then reloads with a shorter cache
 * policy; scrolling to the end pages in more rows.
 */
package br.com.welmeren.ecmbox.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.DashBoardService;
import br.com.melratro.technology.webdesk.dm.ws.DocumentDto;
import br.com.melratro.technology.webdesk.dm.ws.DocumentService;
import br.com.melratro.technology.webdesk.dm.ws.FavoritesService;
import br.com.melratro.technology.webdesk.dm.ws.FolderService;
import br.com.melratro.technology.webdesk.dm.ws.SearchDocumentService;
import br.com.melratro.technology.webdesk.dm.ws.WebServiceMessage;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.ApplicationECM;
import br.com.welmeren.ecmbox.activities.ApprovalFragmentActivity;
import br.com.welmeren.ecmbox.activities.DocumentViewerFragmentActivity;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.activities.ShareWithFragmentActivity;
import br.com.welmeren.ecmbox.adapter.DocumentsAdapter;
import br.com.welmeren.ecmbox.asynctasks.DocumentUploadAsynsTask;
import br.com.welmeren.ecmbox.base.CacheManager;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.enums.DocumentOrigin;
import br.com.welmeren.ecmbox.enums.SecurityEnum;
import br.com.welmeren.ecmbox.exception.CacheException;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.DocumentNotSent;
import br.com.welmeren.ecmbox.utils.DownloadListener;
import br.com.welmeren.ecmbox.utils.ListenerMethods;
import br.com.welmeren.ecmbox.utils.UploadDocument;
import br.com.welmeren.ecmbox.utils.UploadListener;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Scroll events drive paging, and the upload task reports back through the UploadListener callback
 * onUploadFinished. The download callbacks are implemented empty.
 */
public class DocumentsFragment extends BaseSherlockFragmentWithBackgroundParams implements
		OnScrollListener, DownloadListener, UploadListener {

	// CONSTANTS ACTIONS
	private static final int ACTION_LIST = 0;
	/**
	 * ACTION_LIST reads with CacheType.CACHE_YES, this code with CACHE_TIME and ACTION_REFRESH
	 * with CACHE_NO. After an ACTION_LIST result, onEndBackgroundRun queues this code at once, so
	 * the list first appears from cache and is then drawn again from a fresher read.
	 */
	private static final int ACTION_LIST_CACHE_TIME = 1;
	private static final int ACTION_REFRESH = 2;
	private static final int ACTION_LOAD_MORE = 3;
	private static final int ACTION_APPROVAL = 4;
	/**
	 * The rename, create folder and favorite codes are public, unlike most of the others.
	 */
	public static final int ACTION_RENAME = 5;
	public static final int ACTION_CREATE_FOLDER = 6;
	public static final int ACTION_FAVORITE = 7;
	public static final int ACTION_REMOVE = -1;
	private static final int ACTION_NEW_DOCUMENT = 9;
	/**
	 * The three verify codes all look up the first private child of folder 0 and store its id in
	 * privateFolderId. They differ only in cache policy: CACHE_YES, CACHE_TIME and CACHE_NO in
	 * that order.
	 */
	private static final int ACTION_VERIFY_PRIVATE_FOLDER = 10;
	private static final int ACTION_VERIFY_PRIVATE_FOLDER_CACHE_TIME = 11;
	private static final int ACTION_VERIFY_PRIVATE_FOLDER_CACHE_NO = 12;
	private static final int ACTION_SEARCH = 13;
	/**
	 * Reads whether the current folder (parentId) is a favorite. The next code toggles that state.
	 */
	private static final int ACTION_VERIFY_PARENT_FAVORITE = 14;
	private static final int ACTION_ADD_REMOVE_PARENT_FAVORITES = 15;
	/**
	 * Lists the locally cached uploads that failed, as CacheManager returns them, rather than
	 * calling a server service.
	 */
	private static final int ACTION_LIST_NOT_SENT = 16;
	/**
	 * Same upload as ACTION_NEW_DOCUMENT, but it starts a DocumentUploadAsynsTask from inside
	 * backgroundMethod. The result then arrives through onUploadFinished instead of
	 * onEndBackgroundRun.
	 */
	private static final int ACTION_NEW_DOCUMENT_ASYNC = 17;

	// COMPONENTS
	private View view;
	/**
	 * Search footer. The text watcher in initSearchView attaches it once the search text has at
	 * least three characters, and tapping it runs searchFromServer.
	 */
	private View footerView;
	private ListView listView;
	/**
	 * Assigned in onActivityCreated. Almost every method dereferences it, so they all rely on that
	 * lifecycle step having run.
	 */
	private SherlockFragmentActivity activity;
	private TextView empty;
	private FrameLayout frame;
	/**
	 * Holds the favorites fragment's saved Bundle, which outlives this instance. See
	 * onSaveInstanceState and onActivityCreated.
	 */
	private ApplicationECM application;

	//Share
	private LinearLayout lShareButtons;
	private Button cancelButton;
	private Button uploadButton;
	/**
	 * The content or file URI to upload in SHARE mode. It comes from the constructor or the
	 * arguments.
	 */
	private Uri uri;

	// DATA
	private DocumentDto documentsArray[];
	private ArrayList<DocumentNotSent> docNotSentArray;
	/**
	 * The current unfiltered folder adapter. The search text watcher puts it back on the list when
	 * the user leaves search results.
	 */
	private DocumentsAdapter adapter;
	/**
	 * Set by initSearchView. ACTION_SEARCH reads its text, so a search needs initSearchView to
	 * have run first.
	 */
	private EditText edtSearch;

	/**
	 * True while server search results are shown. It stops paging in onScroll, and the next text
	 * change swaps the folder adapter back.
	 */
	private Boolean isSearch = false;
	/**
	 * Rows of the current list, one map per item keyed by DocumentDto fields. ACTION_LOAD_MORE
	 * appends to it, other list actions replace it, and it is copied into each navigation frame.
	 */
	private ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();
	/**
	 * The totalItemCount at which the last load-more request was made. A request is sent only when
	 * the count changes. Refreshing or opening a folder resets it to 0.
	 */
	private int mPrevTotalItemCount = 0;
	/**
	 * -1 means the root view with its fixed entries (public folders, my documents, unsent files).
	 * 0 is the public folders container. Any other value is the id of the open folder.
	 */
	private int parentId = -1;
	private String nameFolder = "";
	/**
	 * Version sent when adding a favorite. It falls back to 1000 when the row's version is missing
	 * or unparseable.
	 */
	private int parentVersion = 1000;
	/**
	 * Id of the private "my documents" folder found by the verify actions, or 0 when none was
	 * returned. Opening "my documents" uses it as parentId.
	 */
	private int privateFolderId = 0;
	/**
	 * Security level of the open folder, compared with SecurityEnum ordinals to decide on new
	 * folder, new document and upload.
	 */
	private int permissao;
	private boolean isMyDocs = false;
	private boolean isDocNotSent = false;
	private boolean isFavorite = false;
	private boolean isParentFavorite = false;

	/**
	 * Target of the next rename, remove or favorite action. It is set from the chosen row before
	 * runBackground.
	 */
	private int documentId;

	private String documentDescription = "";

	/**
	 * The current navigation frame: this folder's parentId, permission, name, origin, rows and
	 * scroll position, with the previous frame nested under "parentBundle". It is null at the
	 * root.
	 */
	private Bundle bundle = null;
	/**
	 * Holds the extras "approved" and "observation" that ACTION_APPROVAL reads. They come from the
	 * approval activity's result or from approve().
	 */
	private Intent approvalResultData = null;
	/**
	 * The row last chosen from the context menu. It is saved and restored in every origin so a
	 * pending approval survives recreation.
	 */
	private HashMap<String, Object> approvalSelectedItemData = null;
	/**
	 * Result of approve or create folder. Only element 0 is read, and its text is compared with
	 * "OK" ignoring case.
	 */
	private WebServiceMessage resultWSMessage[] = null;

	private boolean isVisibleHomeAsUpButton = false;

	/**
	 * Picks the layout, the services called, the context menu items and whether state is saved.
	 */
	private DocumentOrigin documentOrigin;
	private String newFolderName = "";

	// Upload Document
	private File uploadSelectedFile;
	private String uploadImageName;
	private UploadDocument uploadDocument;

	private boolean isRootVisibleOnSaveInstance = false;
	private int firstVisiblePosition = 0;

	/**
	 * True while the favorites origin shows the favorites list itself. saveParentBundle clears it
	 * when a folder is entered, so favorite subfolders are then listed through FolderService like
	 * ordinary folders.
	 */
	private boolean isFavoriteService = true;
	/**
	 * The unsent entry being retried. onUploadFinished deletes it from the cache if the upload
	 * succeeds.
	 */
	private DocumentNotSent selectedDocNotSent = null;

	private DocumentUploadAsynsTask uploadTask; // upload async task

	// Resultado da pesquisa
	private DocumentDto[] searchResultArray;

	/**
	 * Keeps DOCUMENTS as the origin. onCreate keeps this value only when no arguments are set.
	 */
	public DocumentsFragment() {
		super();
		this.documentOrigin = DocumentOrigin.DOCUMENTS;
	}

	/** The values are also kept in the arguments, from which onCreate reads them. */
	public DocumentsFragment(DocumentOrigin documentOrigin) {
		super();
		this.documentOrigin = documentOrigin;
		Bundle args = new Bundle();
		args.putSerializable("documentOrigin", documentOrigin);
		setArguments(args);
	}

	/**
	 * Used for SHARE. The URI is also stored as a Parcelable argument so it survives recreation.
	 */
	public DocumentsFragment(DocumentOrigin documentOrigin, Uri uri) {
		super();
		this.documentOrigin = documentOrigin;
		this.uri = uri;
		Bundle args = new Bundle();
		args.putSerializable("documentOrigin", documentOrigin);
		args.putParcelable("uri", uri);
		setArguments(args);
	}

	public DocumentOrigin getDocumentOrigin() {
		return documentOrigin;
	}

	/**
	 * Arguments override the constructor fields. A fragment rebuilt by the framework through the
	 * no-argument constructor therefore still gets its origin and URI.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			documentOrigin = (DocumentOrigin) getArguments().getSerializable("documentOrigin");
			uri = getArguments().getParcelable("uri");
		}
		if (savedInstanceState != null) {
			// Restored here for every origin. onActivityCreated restores the rest of the state
			// only for DOCUMENTS and FAVORITES.
			approvalSelectedItemData = (HashMap<String, Object>) savedInstanceState.getSerializable("approvalSelectedItemData");
		}
	}

	/**
	 * Inflates the favorites layout or the general one, then wires the share buttons, the search
	 * footer and the list click handler. This happens before onActivityCreated sets activity, so
	 * the listeners read it only later, when they fire.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("xxx", "xxx onCreateView");
		if (documentOrigin == DocumentOrigin.FAVORITES) {
			view = inflater.inflate(R.layout.documents_fragment_favorites, container, false);
			frame = (FrameLayout) view.findViewById(R.id.fLayoutFav);
		} else {
			view = inflater.inflate(R.layout.documents_fragment, container, false);
			frame = (FrameLayout) view.findViewById(R.id.fLayout);
		}
		
		lShareButtons = (LinearLayout) view.findViewById(R.id.lShareWithButtons);
		cancelButton = (Button) lShareButtons.findViewById(R.id.cancelButton);
		uploadButton = (Button) lShareButtons.findViewById(R.id.uploadButton);	
		
		// In share mode the bottom bar picks the target folder. Cancel leaves, and upload sends
		// the shared file to the open folder.
		if (documentOrigin == DocumentOrigin.SHARE) {
			lShareButtons.setVisibility(View.VISIBLE);
			
			cancelButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The activity's back-folder flag is cleared before onBackPressed, here and in
					// the upload button.
					ShareWithFragmentActivity act = (ShareWithFragmentActivity) activity;
					act.setIsBackFolder(false);
					act.onBackPressed();
					
				}				
			});
			
			uploadButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					ShareWithFragmentActivity act = (ShareWithFragmentActivity) activity;
					act.setIsBackFolder(false);
					
					File file = null;
					String documentName = null;
					
					// For content URIs the name is the last URI segment plus the extension after
					// the last dot of the real path's file name (none without one), with "%20"
					// turned into spaces. For example, segment "42" with path "/sdcard/a.jpg"
					// gives "42.jpg".
					if(uri.toString().startsWith("content://")) {
						String path =  Utils.getRealPathFromURI(uri, act);
						if(path != null) {
							file = new File(path);
							documentName = uri.toString().substring(uri.toString().lastIndexOf("/") + 1) + path.substring(path.lastIndexOf(".") > path.lastIndexOf("/") ? path.lastIndexOf(".") : path.length()).replace("%20", " ");
						} else {
							// Without a readable local path nothing is uploaded and the share
							// screen is closed.
							alertToast(activity.getString(R.string.cannotPublishThisFile));
							act.onBackPressed();
							return;
						}																
						
					} else {						
						// For non-content URIs the name is the last URI segment with "%20" turned
						// into spaces. For example, ".../My%20Photo.jpg" gives "My Photo.jpg".
						file = new File(uri.getPath());
						documentName = uri.toString().substring(uri.toString().lastIndexOf("/") + 1);
						documentName = documentName.replace("%20", " ");
					}
						
					// Uploads into the current parentId and records the file as unsent if it
					// fails. The screen closes right away without waiting for onUploadFinished.
					uploadFile(file, documentName);
					
					act.onBackPressed();
					
				}
								
			});
		} else {
			lShareButtons.setVisibility(View.GONE);
		}

		// Inflated without a parent because it is only attached to the list later, as a footer
		// view.
		footerView = inflater.inflate(R.layout.expand_search_footer, null);
		footerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchFromServer();
			}
		});

		empty = (TextView) view.findViewById(android.R.id.empty);
		listView = (ListView) view.findViewById(R.id.listDocument);
		listView.setEmptyView(empty);

		// Lets onScroll request the next page when the last row becomes visible.
		listView.setOnScrollListener(this);

		listView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				Adapter adp = listView.getAdapter();
				
				if (adp instanceof DocumentsAdapter) {
					DocumentsAdapter adap = (DocumentsAdapter) adp;
					// Root rows are plain title strings, matched against the string resources to
					// choose public folders, my documents or unsent files. Each choice sets
					// parentId and flags, pushes a frame and then loads.
					if (adap.getRoot()) {
						bundle = null;						
						String title = (String) adap.getItem(position);						
						if (title.equalsIgnoreCase(activity.getString(R.string.myPublicFolders))) {
							activity.getSupportActionBar().setSubtitle(R.string.myPublicFolders);
							nameFolder = getString(R.string.myPublicFolders);
							isMyDocs = false;
							isDocNotSent = false;
							parentId = 0; // Pasta Centro do arquivo, no qual serao filhos todas as pastas e arquivos visiveis							
							// Called after parentId and nameFolder are set, so the new frame
							// describes the folder being entered. It holds the previous frame as
							// its parent.
							saveParentBundle();
							
							uploadButton.setEnabled(false);
							
							showProgressBar();
							runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST, getParamsToBackgroundMethod());
						} else if (title.equalsIgnoreCase(activity.getString(R.string.myDocuments))) {
							activity.getSupportActionBar().setSubtitle(R.string.myDocuments);
							nameFolder = getString(R.string.myDocuments);
							isMyDocs = true;
							isDocNotSent = false;
							// "My documents" uses the private folder id found earlier and gets
							// total permission. Upload and folder creation are therefore allowed
							// there.
							parentId = privateFolderId;							
							permissao = SecurityEnum.SECURITY_TOTAL.ordinal();
							saveParentBundle();
							
							showProgressBar();
							runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST, getParamsToBackgroundMethod());
						} else {
							activity.getSupportActionBar().setSubtitle(R.string.documentsNotSent);
							nameFolder = getString(R.string.documentsNotSent);
							isMyDocs = false;
							isDocNotSent = true;
							parentId = 0;
							saveParentBundle();							
							
							uploadButton.setEnabled(false);
							
							showProgressBar();
							runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST_NOT_SENT, getParamsToBackgroundMethod());
						}
						
						if (documentOrigin == DocumentOrigin.SHARE) {
							((ShareWithFragmentActivity)activity).setIsBackFolder(true);
						}
					} else {
						HashMap<String, Object> mapData = (HashMap<String, Object>) adp.getItem(position);
						if (!isDocNotSent) {
							// Rows whose documentType is "1" are opened as containers and their
							// children are listed. Any other row is opened in the document viewer.
							if (mapData.get("documentType").toString().equalsIgnoreCase("1")) {
								mPrevTotalItemCount = 0;
								empty.setText(R.string.loadingEmpty);								
								
								// The view here is the clicked row. Id, version and name are read
								// from its TextViews, while the permission comes from the row map.
								TextView textParentId = (TextView) view.findViewById(R.id.documentId);
								TextView textParentVersion = (TextView) view.findViewById(R.id.version);
								parentId = Integer.parseInt(textParentId.getText().toString());
								
								TextView textParentDescription = (TextView) view.findViewById(R.id.documentDescription);
								nameFolder = textParentDescription.getText().toString();
								
								try {
									parentVersion = Integer.parseInt(textParentVersion.getText().toString());
								} catch (NumberFormatException e) {
									parentVersion = 1000;
								}
								
								permissao = Integer.parseInt(mapData.get("securityLevel").toString());
								activity.getSupportActionBar().setSubtitle(nameFolder);
								
								saveParentBundle();
								// The row list restarts empty, and the ACTION_LIST result fills
								// it.
								entries = new ArrayList<HashMap<String, Object>>();								
								
								// The new folder menu is hidden while loading. refreshMenuItems,
								// called from setListData, decides again once the folder is shown.
								if(documentOrigin == DocumentOrigin.SHARE) {
									ShareWithFragmentActivity act = (ShareWithFragmentActivity) activity;
									act.setShowNewFolderMenu(false);
									act.invalidateOptionsMenu();
								}
								
								showProgressBar();
								runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST, getParamsToBackgroundMethod());
							} else {
								DocumentDto docDto = (DocumentDto) mapData.get("documentDto");

								// Phones open DocumentViewerFragmentActivity with the dto wrapped
								// in a Bundle. Tablets replace the details pane and add the change
								// to the back stack, so Back returns to the previous detail.
								if (!Utils.isTablet(activity)) {
									try {
										Bundle b = new Bundle();
										b.putSerializable("documentDto", docDto);
										
										Intent intent = new Intent(activity, DocumentViewerFragmentActivity.class);										
										intent.putExtra("bundleDocumentDto", b);
										intent.putExtra("documentOrigin", documentOrigin);
										startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();									
									DocumentViewerFragment dvf = new DocumentViewerFragment(docDto, documentOrigin);
									ft.replace(R.id.detailsFragment, dvf);
									ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
									ft.addToBackStack(null);
									ft.commit();
								}
							}
						} else {
							// Unsent rows offer a retry. The upload goes to the stored destination
							// folder with saveDocumentNotSent false, so a second failure is not
							// recorded again. The entry is remembered so onUploadFinished can
							// delete it.
							String path = mapData.get("path").toString();
							final String fileName = mapData.get("documentDescription").toString();
							final int destinyFolderId = Integer.parseInt(mapData.get("destinyFolderId").toString());
							final File f = new File(path);							
							
							new AlertDialog.Builder(activity) 
							.setTitle("Documento não enviado")
				            .setMessage("Deseja publicar este documento?") 
				            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {										
				                   public void onClick(DialogInterface dialog, int whichButton) { 												   
				                	    
				                	    uploadFile(f, fileName, destinyFolderId, false);
				                	    selectedDocNotSent = (DocumentNotSent)mapData.get("documentNotSent");
				                   }
				             }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {										
				                   public void onClick(DialogInterface dialog, int whichButton) {
				                   }
				             }).create().show();
						}
					}
				}

			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getSherlockActivity();
		application = (ApplicationECM) activity.getApplication();

		if (documentOrigin == DocumentOrigin.SHARE) {
			activity.getSupportActionBar().setSubtitle(getString(R.string.selectFolder));							
		}
		
		// A favorites state left in the application by onSaveInstanceState takes the place of the
		// framework's Bundle. The copy is then cleared so it is applied only once.
		if (documentOrigin == DocumentOrigin.FAVORITES && application.getFavoritesDocumentsInstance() != null) {

			savedInstanceState = new Bundle(application.getFavoritesDocumentsInstance());
			application.setFavoritesDocumentsInstance(null);
		}
		
		// Only DOCUMENTS and FAVORITES restore state; SHARE and the approval origins always reload
		// from the server, and keep only the item being approved, read in onCreate. documentOrigin
		// is restored too and may replace the constructor's value.
		if (savedInstanceState != null && (documentOrigin == DocumentOrigin.DOCUMENTS || documentOrigin == DocumentOrigin.FAVORITES)) {
			entries = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("entries");
			mPrevTotalItemCount = savedInstanceState.getInt("mPrevTotalItemCount");
			parentId = savedInstanceState.getInt("parentId");
			nameFolder = savedInstanceState.getString("nameFolder");
			parentVersion = savedInstanceState.getInt("parentVersion");
			permissao = savedInstanceState.getInt("permissao");
			documentId = savedInstanceState.getInt("documentId");
			isMyDocs = savedInstanceState.getBoolean("isMyDocs");
			isFavorite = savedInstanceState.getBoolean("isFavorite");
			documentDescription = savedInstanceState.getString("documentDescription");
			bundle = savedInstanceState.getParcelable("bundle");
			documentOrigin = (DocumentOrigin) savedInstanceState.getSerializable("documentOrigin");
			approvalSelectedItemData = (HashMap<String, Object>) savedInstanceState.getSerializable("approvalSelectedItemData");
			isVisibleHomeAsUpButton = savedInstanceState.getBoolean("isVisibleHomeAsUpButton");
			newFolderName = savedInstanceState.getString("newFolderName");
			uploadSelectedFile = (File) savedInstanceState.getSerializable("uploadSelectedFile");
			uploadImageName = savedInstanceState.getString("uploadImageName");

			this.isRootVisibleOnSaveInstance = savedInstanceState.getBoolean("isRootVisible");
			this.firstVisiblePosition = savedInstanceState.getInt("firstVisiblePosition");
			this.isFavoriteService = savedInstanceState.getBoolean("isFavoriteService");
		}

		// Restored state is drawn straight from the saved entries, without a server call. The
		// folder list is redrawn with showHomeAsUp false, and favorites also restore their scroll
		// position.
		if (savedInstanceState != null && (documentOrigin == DocumentOrigin.DOCUMENTS || documentOrigin == DocumentOrigin.FAVORITES)) {			
			if (isRootVisibleOnSaveInstance) {				
				setRootListData();
			} else {
				setListData(false);
			}

			if (documentOrigin == DocumentOrigin.FAVORITES) {
				listView.setSelection(firstVisiblePosition);
			}
		} else {
			// A new documents or share fragment first resolves the private folder. That result
			// draws the root list and starts a second check with CACHE_TIME.
			if ((documentOrigin == DocumentOrigin.DOCUMENTS || documentOrigin == DocumentOrigin.SHARE) && savedInstanceState == null) {
				showProgressBar();
				runBackground("", false, true, ACTION_VERIFY_PRIVATE_FOLDER, getParamsToBackgroundMethod());
			} else if (documentOrigin == DocumentOrigin.DOCUMENTS && savedInstanceState != null) {			
					setListData();
			} else if (documentOrigin == DocumentOrigin.FAVORITES) {
				showProgressBar();
				runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST, getParamsToBackgroundMethod());	
			} else {
				isMyDocs = false;
				showProgressBar();
				runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST, getParamsToBackgroundMethod());
			}

			// On this path the list is registered for context menus here. The restored path gets
			// it from setListData.
			empty.setText(getString(R.string.loadingEmpty));
			registerForContextMenu(listView);
		}
	}

	/**
	 * Only DOCUMENTS and FAVORITES save the browsing state. The favorites Bundle is also stored in
	 * the application, where onActivityCreated of a later favorites fragment picks it up even when
	 * it gets no saved state of its own.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		if (documentOrigin == DocumentOrigin.DOCUMENTS || documentOrigin == DocumentOrigin.FAVORITES) {
			savedInstanceState.putSerializable("documentsArray", this.entries);
			savedInstanceState.putSerializable("searchResultArray", this.searchResultArray);
			savedInstanceState.putSerializable("entries", this.entries);
			savedInstanceState.putInt("mPrevTotalItemCount", this.mPrevTotalItemCount);
			savedInstanceState.putInt("parentId", this.parentId);
			savedInstanceState.putString("nameFolder", this.nameFolder);
			savedInstanceState.putInt("parentVersion", this.parentVersion);
			savedInstanceState.putInt("permissao", this.permissao);
			savedInstanceState.putInt("documentId", this.documentId);
			savedInstanceState.putBoolean("isMyDocs", this.isMyDocs);
			savedInstanceState.putBoolean("isFavorite", this.isFavorite);
			savedInstanceState.putString("documentDescription", this.documentDescription);
			savedInstanceState.putParcelable("bundle", this.bundle);
			savedInstanceState.putSerializable("documentOrigin", this.documentOrigin);
			savedInstanceState.putSerializable("resultWSMessage", this.resultWSMessage);
			savedInstanceState.putBoolean("isVisibleHomeAsUpButton", this.isVisibleHomeAsUpButton);
			savedInstanceState.putString("newFolderName", this.newFolderName);
			savedInstanceState.putSerializable("uploadSelectedFile", this.uploadSelectedFile);
			savedInstanceState.putString("uploadImageName", this.uploadImageName);

			// While the search footer is attached, the ListView returns a wrapping adapter and
			// this instanceof check fails. "isRootVisible" is then absent and restores as false.
			if (listView.getAdapter() instanceof DocumentsAdapter) {
				savedInstanceState.putBoolean("isRootVisible", ((DocumentsAdapter) listView.getAdapter()).getRoot());
			}

			savedInstanceState.putInt("firstVisiblePosition", listView.getFirstVisiblePosition());
			savedInstanceState.putBoolean("isFavoriteService", isFavoriteService);

			if (documentOrigin == DocumentOrigin.FAVORITES) {
				application.setFavoritesDocumentsInstance(savedInstanceState);
			}
		}
		// Saved for every origin because onCreate reads it back regardless of origin.
		savedInstanceState.putSerializable("approvalSelectedItemData", this.approvalSelectedItemData);

		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Dispatches on the action code, calls the service that fits the origin and stores the results
	 * in fields for onEndBackgroundRun. Every service call uses the session's credentials, company
	 * and colleague id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void backgroundMethod(int action, Map<String, Object> params) throws TokenExpiredException, ECMException, Exception {
		// -2 means the params carried no parentId. getParamsToBackgroundMethod always puts one, so
		// in practice this compares the folder at request time with the current one. For example,
		// a request made in folder 5 is skipped if the user has gone back to 0 before it runs.
		int parentIdOld = -2;

		if (params != null && params.get("parentId") != null) {
			parentIdOld = Integer.parseInt(params.get("parentId").toString());
		}

		if (parentIdOld == -2 || parentIdOld == parentId) { // Ignora pedidos feitos para uma pasta que não é mais a atual
			if (action == ACTION_LIST || action == ACTION_LIST_CACHE_TIME || action == ACTION_REFRESH) {
				// Favorite subfolders (isFavoriteService false) are listed through FolderService
				// just like the document tree.
				if (documentOrigin == DocumentOrigin.DOCUMENTS || documentOrigin == DocumentOrigin.SHARE || (documentOrigin == DocumentOrigin.FAVORITES && !isFavoriteService)) {
					FolderService folderService = new FolderService(SessionData.getServerUrl(), activity);

					if (action == ACTION_LIST) {
						folderService.setCacheType(CacheType.CACHE_YES);
					} else if (action == ACTION_LIST_CACHE_TIME) {
						folderService.setCacheType(CacheType.CACHE_TIME);
					} else {
						folderService.setCacheType(CacheType.CACHE_NO);
					}
					
					// Share mode asks only for type "1" rows, the containers that can take an
					// upload. Other origins ask for types "1" and "2". Every first page starts at
					// offset 0 with Constants.MAX_RESULTS rows.
					if (documentOrigin == DocumentOrigin.SHARE) {
						this.documentsArray = folderService.getSubFoldersOnDemand(SessionData.getCompanyId(),
								SessionData.getUsername(), SessionData.getPassword(), parentId, isMyDocs, new String[] { "1" }, Constants.MAX_RESULTS, 0,
								SessionData.getColleagueId());
					} else {
						this.documentsArray = folderService.getSubFoldersOnDemand(SessionData.getCompanyId(),
								SessionData.getUsername(), SessionData.getPassword(), parentId, isMyDocs, new String[] { "1", "2" }, Constants.MAX_RESULTS, 0,
								SessionData.getColleagueId());
					}
					
				} else {

					// The two approval centers read from DashBoardService: documents waiting for
					// the user's approval, or the user's own approval requests.
					if (documentOrigin == DocumentOrigin.CENTRAL_TO_APPROVE || documentOrigin == DocumentOrigin.CENTRAL_APPROVAL) {
						DashBoardService service = new DashBoardService(SessionData.getServerUrl(), activity);

						if (action == ACTION_LIST) {
							service.setCacheType(CacheType.CACHE_YES);
						} else if (action == ACTION_LIST_CACHE_TIME) {
							service.setCacheType(CacheType.CACHE_TIME);
						} else {
							service.setCacheType(CacheType.CACHE_NO);
						}

						if (documentOrigin == DocumentOrigin.CENTRAL_TO_APPROVE) {
							this.documentsArray = service.findDocumentsToApproveOnDemand(SessionData.getUsername(), SessionData.getPassword(),
									SessionData.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, 0);
						} else {
							this.documentsArray = service.findMyDocumentsOnDemand(SessionData.getUsername(), SessionData.getPassword(),
									SessionData.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, 0);
						}

					} else if (documentOrigin == DocumentOrigin.FAVORITES) {
						FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);

						if (action == ACTION_LIST) {
							favoritesService.setCacheType(CacheType.CACHE_YES);
						} else if (action == ACTION_LIST_CACHE_TIME) {
							favoritesService.setCacheType(CacheType.CACHE_TIME);
						} else {
							favoritesService.setCacheType(CacheType.CACHE_NO);
						}

						this.documentsArray = favoritesService.findFavoritesOnDemand(SessionData.getCompanyId(), SessionData.getUsername(),
								SessionData.getPassword(), SessionData.getColleagueId(), Constants.MAX_RESULTS, 0);
					}

				}

				// Replaces entries with the page just fetched. Only ACTION_LOAD_MORE appends
				// instead.
				fillEntries(action);
			} else if (action == ACTION_LIST_NOT_SENT) {
				docNotSentArray = (ArrayList<DocumentNotSent>) CacheManager.getDocumentsNotSentFiles();
				fillEntriesDocumentsNotSent();
			} else if (action == ACTION_LOAD_MORE) {
				if (documentOrigin == DocumentOrigin.DOCUMENTS || documentOrigin == DocumentOrigin.SHARE	|| (documentOrigin == DocumentOrigin.FAVORITES && !isFavoriteService)) {
					FolderService folderService = new FolderService(SessionData.getServerUrl(), activity);
					
					// Outside DOCUMENTS, a next page at parentId -1 belongs to the favorites list
					// itself, so FavoritesService is asked. Every next-page request uses
					// entries.size() as its offset: with N rows shown, the request starts at row
					// N.
					if (documentOrigin != DocumentOrigin.DOCUMENTS && parentId == -1) {
						FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);
						favoritesService.setCacheType(CacheType.CACHE_NO);
						
						this.documentsArray = favoritesService.findFavoritesOnDemand(SessionData.getCompanyId(), SessionData.getUsername(), SessionData.getPassword(),
														SessionData.getColleagueId(), Constants.MAX_RESULTS, entries.size());
					} else {
						folderService.setCacheType(CacheType.CACHE_NO);				
						this.documentsArray = folderService.getSubFoldersOnDemand(SessionData.getCompanyId(), SessionData.getUsername(), SessionData.getPassword(), parentId, isMyDocs, new String[] { "1", "2" }, Constants.MAX_RESULTS, entries.size(), SessionData.getColleagueId());
					}
				} else {

					if (documentOrigin == DocumentOrigin.FAVORITES) {
						FavoritesService service = new FavoritesService(SessionData.getServerUrl(), activity);
						service.setCacheType(CacheType.CACHE_NO);

						this.documentsArray = service.findFavoritesOnDemand(SessionData.getCompanyId(), SessionData.getUsername(), SessionData.getPassword(), SessionData.getColleagueId(), Constants.MAX_RESULTS, entries.size());
					} else {

						DashBoardService service = new DashBoardService(SessionData.getServerUrl(), activity);
						service.setCacheType(CacheType.CACHE_NO);

						if (documentOrigin == DocumentOrigin.CENTRAL_TO_APPROVE) { // Available to approval
							this.documentsArray = service.findDocumentsToApproveOnDemand(SessionData.getUsername(), SessionData.getPassword(),
									SessionData.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, entries.size());
						} else {//My Documents
							this.documentsArray = service.findMyDocumentsOnDemand(SessionData.getUsername(), SessionData.getPassword(),
									SessionData.getCompanyId(), SessionData.getColleagueId(), Constants.MAX_RESULTS, entries.size());
						}

					}

				}
				this.fillEntries(action);
			} else if (action == ACTION_REMOVE) {				
				// In the "my approval requests" center, delete withdraws the approval request.
				// Elsewhere it deletes the document itself.
				if (documentOrigin == DocumentOrigin.CENTRAL_APPROVAL) { // Excluir solicitação...				
					DocumentService documentService = new DocumentService(SessionData.getServerUrl(), activity);
					documentService.destroyDocumentApproval(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), documentId, SessionData.getColleagueId());
				} else {					
					FolderService folderService = new FolderService(SessionData.getServerUrl(), activity);
					folderService.deleteDocument(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), documentId, SessionData.getColleagueId());					
				}
				
			} else if (action == ACTION_FAVORITE) {
				FavoritesService service = new FavoritesService(SessionData.getServerUrl(), activity);

				// isFavorite is set from the menu title: true means the item is already a
				// favorite, so it is removed.
				if (isFavorite) {
					service.removeFavoriteDocument(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), documentId, SessionData.getColleagueId());
				} else {
					service.addDocumentToFavorites(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), documentId, parentVersion, SessionData.getColleagueId());
				}
			} else if (action == ACTION_RENAME) { // Rename documentService
				// Rename fetches the active document, sets the new description and the current
				// user as publisher, and saves it through updateSimpleFolder. Nothing happens
				// unless exactly one dto comes back.
				DocumentService documentService = new DocumentService(SessionData.getServerUrl(), activity);
				DocumentDto[] d = documentService.getActiveDocument(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), documentId, SessionData.getColleagueId());
				if (d != null && d.length == 1) {
					d[0].setDocumentDescription(documentDescription);
					d[0].setPublisherId(SessionData.getColleagueId());
					FolderService folderService = new FolderService(SessionData.getServerUrl(), activity);
					folderService.updateSimpleFolder(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), d);
				}
			} else if (action == ACTION_APPROVAL) {
				// The extras come from ApprovalFragmentActivity's result or from approve(). The
				// document id and version come from the row chosen in the context menu.
				Bundle extras = approvalResultData.getExtras();
				boolean approved = Boolean.parseBoolean(extras.get("approved").toString());
				DocumentService service = new DocumentService(SessionData.getServerUrl(), activity);
				service.setCacheType(CacheType.CACHE_NO);
				resultWSMessage = service.approveDocument(SessionData.getCompanyId(), SessionData.getUsername(), SessionData.getPassword(),
						Integer.parseInt(approvalSelectedItemData.get("documentId").toString()),
						Integer.parseInt(approvalSelectedItemData.get("version").toString()), SessionData.getColleagueId(), approved, extras.get("observation").toString());
			} else if (action == ACTION_CREATE_FOLDER) {								
				FolderService folderService = new FolderService(SessionData.getServerUrl(), activity);
				resultWSMessage = folderService.createSimpleFolder(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), parentId, SessionData.getColleagueId(), newFolderName);
				
			} else if (action == ACTION_NEW_DOCUMENT) {				
				// Synchronous upload into the current folder. onEndBackgroundRun reads its isError
				// and message afterwards.
				uploadDocument = new UploadDocument(activity, parentId, uploadImageName, uploadSelectedFile);
				uploadDocument.upload(documentOrigin == DocumentOrigin.SHARE);
			} else if (action == ACTION_VERIFY_PRIVATE_FOLDER) {				
				FolderService folderService = new FolderService(SessionData.getServerUrl(), activity);
				folderService.setCacheType(CacheType.CACHE_YES);
				DocumentDto dtos[] = folderService.getPrivateChildren(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), 0);
				
				if (dtos != null && dtos.length > 0) {
					privateFolderId = dtos[0].getDocumentId();
				} else {
					privateFolderId = 0;
				}
			} else if (action == ACTION_VERIFY_PRIVATE_FOLDER_CACHE_TIME) {				
				FolderService folderService = new FolderService(SessionData.getServerUrl(), activity);
				folderService.setCacheType(CacheType.CACHE_TIME);
				DocumentDto dtos[] = folderService.getPrivateChildren(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), 0);
				
				if (dtos != null && dtos.length > 0) {
					privateFolderId = dtos[0].getDocumentId();
				} else {
					privateFolderId = 0;
				}
				
			} else if (action == ACTION_VERIFY_PRIVATE_FOLDER_CACHE_NO) {				
				FolderService folderService = new FolderService(SessionData.getServerUrl(), activity);
				folderService.setCacheType(CacheType.CACHE_NO);
				DocumentDto dtos[] = folderService.getPrivateChildren(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), 0);
				
				if (dtos != null && dtos.length > 0) {
					privateFolderId = dtos[0].getDocumentId();
				} else {
					privateFolderId = 0;
				}
				
			} else if (action == ACTION_SEARCH) {
				// The search scope follows the origin and the selected tab. With parentId -1 it is
				// a general search; otherwise it is an advanced search limited to parentId, dated
				// from 1 January 1900 (Calendar months start at 0) to now. If neither tab matches,
				// searchResultArray keeps its old value.
				SearchDocumentService service = new SearchDocumentService(SessionData.getServerUrl(), activity);
				service.setCacheType(CacheType.CACHE_NO);
				TabFragment tabFragment = (TabFragment) getSherlockActivity().getSupportFragmentManager().findFragmentById(R.id.tabFragment);
				if (documentOrigin == DocumentOrigin.SHARE || tabFragment.getSelectedFragment() instanceof DocumentsFragment) {
					if (parentId == -1) {
						searchResultArray = service.searchDocuments(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), SessionData.getColleagueId(), edtSearch.getText().toString());
					} else {					
						Calendar calendarAnt = Calendar.getInstance();
						calendarAnt.set(1900, 1 - 1, 1);
						
						Calendar calendar = Calendar.getInstance();
						
						
						searchResultArray = service.advancedSearchDocuments(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), SessionData.getColleagueId(), 
																			edtSearch.getText().toString(), false, true, true, false, false, false, parentId, calendarAnt, calendar);
					}
				} else if (tabFragment.getSelectedFragment() instanceof FavoritesFragment) {					
					searchResultArray = service.searchFavoritesDocuments(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), SessionData.getColleagueId(), edtSearch.getText().toString());
				}
			} else if (action == ACTION_VERIFY_PARENT_FAVORITE) {
				FavoritesService favoritesService = new FavoritesService(SessionData.getServerUrl(), activity);
				favoritesService.setCacheType(CacheType.CACHE_NO);
				isParentFavorite = favoritesService.isFavoriteDocument(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), parentId, SessionData.getColleagueId());
			} else if (action == ACTION_ADD_REMOVE_PARENT_FAVORITES) {
				FavoritesService service = new FavoritesService(SessionData.getServerUrl(), activity);

				if (isParentFavorite) {
					service.removeFavoriteDocument(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), parentId, SessionData.getColleagueId());
				} else {
					service.addDocumentToFavorites(SessionData.getUsername(), SessionData.getPassword(), SessionData.getCompanyId(), parentId, parentVersion, SessionData.getColleagueId());
				}
			} else if (action == ACTION_NEW_DOCUMENT_ASYNC) {
				uploadTask = new DocumentUploadAsynsTask(activity, this, parentId, nameFolder, uploadImageName, uploadSelectedFile, documentOrigin == DocumentOrigin.SHARE);
				uploadTask.execute();
			}
		}
	}

	/**
	 * Keeps the current rows only for ACTION_LOAD_MORE. Every other listing starts over, and a
	 * null page leaves the list empty.
	 */
	private void fillEntries(int action) {

		if (action != ACTION_LOAD_MORE && entries != null) {
			this.entries.clear();
		}

		if (this.documentsArray != null) {
			this.addEntries();
		}
	}

	/**
	 * Builds search rows into a separate list and sets a new adapter on the list directly. entries
	 * and the folder adapter stay untouched, so leaving search can put them back.
	 */
	private void fillEntriesSearch() {
		ArrayList<HashMap<String, Object>> entriesAux = new ArrayList<HashMap<String, Object>>();
		if (this.searchResultArray != null) {
			HashMap<String, Object> listData;

			for (int i = 0; i < this.searchResultArray.length; i++) {
				listData = new HashMap<String, Object>();
				listData.put("documentId", this.searchResultArray[i].getDocumentId());
				listData.put("documentDescription", this.searchResultArray[i].getDocumentDescription());
				listData.put("phisicalFile", this.searchResultArray[i].getPhisicalFile());
				listData.put("phisicalFileSize", this.searchResultArray[i].getPhisicalFileSize());
				listData.put("documentType", this.searchResultArray[i].getDocumentType());
				listData.put("lastModified", this.searchResultArray[i].getLastModifiedDate());
				listData.put("iconId", this.searchResultArray[i].getIconId());
				listData.put("publisherId", this.searchResultArray[i].getPublisherId());
				listData.put("version", this.searchResultArray[i].getVersion());
				listData.put("securityLevel", this.searchResultArray[i].getSecurityLevel());
				listData.put("documentDto", this.searchResultArray[i]);				
				listData.put("isDocNotSent", this.isDocNotSent);
				
				entriesAux.add(listData);
			}

			DocumentsAdapter adap = new DocumentsAdapter(activity, entriesAux, R.layout.documents_fragment_list_item, new String[] { "documentDescription" }, new int[] { R.id.documentDescription });
			listView.setAdapter(adap);
		}
	}

	/**
	 * Rows for unsent uploads take their size from the local file, which File.length gives as 0
	 * when the file is gone. The DocumentNotSent object travels in the row so a retry can delete
	 * it.
	 */
	private void fillEntriesDocumentsNotSent() {
		this.entries = new ArrayList<HashMap<String,Object>>();
		if (docNotSentArray != null) {
			HashMap<String, Object> listData;
			for (int i = 0; i < docNotSentArray.size(); i++) {				
				File f = new File(docNotSentArray.get(i).getPath());
				listData = new HashMap<String, Object>();
				listData.put("path", docNotSentArray.get(i).getPath());
				listData.put("documentDescription", docNotSentArray.get(i).getName());
				listData.put("phisicalFileSize", f.length());
				listData.put("destinyFolder", docNotSentArray.get(i).getFolderName());
				listData.put("destinyFolderId", docNotSentArray.get(i).getFolderId());
				listData.put("isDocNotSent", this.isDocNotSent);
				listData.put("documentNotSent", docNotSentArray.get(i));
				
				this.entries.add(listData);
			}
		}
	}

	/**
	 * Also writes the rows into the current navigation frame under "entries". goBackToParent then
	 * restores this folder's latest listing, not the one captured when it was entered.
	 */
	private void addEntries() {

		HashMap<String, Object> listData;
		for (int i = 0; i < this.documentsArray.length; i++) {
			listData = new HashMap<String, Object>();
			listData.put("documentId", this.documentsArray[i].getDocumentId());
			listData.put("documentDescription", this.documentsArray[i].getDocumentDescription());
			listData.put("phisicalFile", this.documentsArray[i].getPhisicalFile());
			listData.put("phisicalFileSize", this.documentsArray[i].getPhisicalFileSize());
			listData.put("documentType", this.documentsArray[i].getDocumentType());
			listData.put("lastModified", this.documentsArray[i].getLastModifiedDate());
			listData.put("iconId", this.documentsArray[i].getIconId());
			listData.put("publisherId", this.documentsArray[i].getPublisherId());
			listData.put("version", this.documentsArray[i].getVersion());
			listData.put("securityLevel", this.documentsArray[i].getSecurityLevel());
			listData.put("documentDto", this.documentsArray[i]);
			listData.put("isDocNotSent", this.isDocNotSent);
			
			this.entries.add(listData);
		}

		if (this.bundle == null) {
			this.bundle = new Bundle();
		}
		this.bundle.putSerializable("entries", entries);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onEndBackgroundRun(int action, Map<String, Object> params) {
		hideProgressBar();

		// Results that arrive after the fragment is detached are dropped. The progress bar is
		// still hidden first.
		if (!this.isDetached()) {
			int parentIdOld = -2;

			if (params != null && params.get("parentId") != null) {
				parentIdOld = Integer.parseInt(params.get("parentId").toString());
			}

			if (parentIdOld == -2 || parentIdOld == parentId) { // Ignora resultados de uma pasta que não é mais a atual
				if (action == ACTION_LIST) {
					
					// Share mode decides whether this folder may receive the upload before drawing
					// the list.
					if (documentOrigin == DocumentOrigin.SHARE) {
						if(isUploadButtonValid()) {
							uploadButton.setEnabled(true);
						} else {
							uploadButton.setEnabled(false);
						}
					}				
					
					// Draws the cached listing, then asks again with CACHE_TIME so a newer result
					// replaces it.
					setListData();
					showProgressBar();
					runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST_CACHE_TIME, getParamsToBackgroundMethod());
				} else if (action == ACTION_LIST_CACHE_TIME || action == ACTION_REFRESH) {
					setListData();

					if (action == ACTION_REFRESH) {
						// A refresh jumps back to the top of the list and plays the refresh
						// animation.
						listView.scrollTo(0, 0);
						listView.setLayoutAnimation(Utils.getRefreshListAnimation());
					}

					empty.setText(R.string.emptyDocuments);
				} else if (action == ACTION_LOAD_MORE) {
					// The adapter gets a fresh copy of all rows. Later changes to entries are not
					// seen until the next setData or adapter.
					if (adapter != null) {
						ArrayList<HashMap<String, Object>> entriesAux = new ArrayList<HashMap<String, Object>>();
						entriesAux.addAll(entries);
						adapter.setData(entriesAux);
						adapter.notifyDataSetChanged();
					}
				} else if (action == ACTION_LIST_NOT_SENT) {				
					empty.setText(R.string.emptyDocuments);
					setListData();
				} else if (action == ACTION_APPROVAL) {
					// A successful approval reloads the list bypassing the cache. Otherwise the
					// server message is shown after Utils.refactorWebserviceMessage rewrites it.
					WebServiceMessage message = resultWSMessage[0];
					if (message.getWebServiceMessage().equalsIgnoreCase("OK")) {
						showProgressBar();
						runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_REFRESH, getParamsToBackgroundMethod());
					} else {											
						alertToastError(Utils.refactorWebserviceMessage(message.getWebServiceMessage()));
					}

				} else if (action == ACTION_RENAME || action == ACTION_REMOVE || action == ACTION_FAVORITE) {
					// Only non-DOCUMENTS origins reload after rename, remove or favorite.
					if (documentOrigin != DocumentOrigin.DOCUMENTS) {
						refresh();
					}
				} else if (action == ACTION_CREATE_FOLDER) {					
					if (resultWSMessage[0].getWebServiceMessage().equalsIgnoreCase("ok")) {						
						Toast t = Toast.makeText(activity, getString(R.string.newFolderCreated), Toast.LENGTH_SHORT);
						t.show();
						refresh();
					} else {						
						alertToastError(resultWSMessage[0].getWebServiceMessage());
					}

					// Clears the folder name and message so the next create starts clean.
					newFolderName = "";
					resultWSMessage = null;
				} else if (action == ACTION_NEW_DOCUMENT) {
					if (uploadDocument.isError()) {
						alertToastError(uploadDocument.getErrorMessage());

						// Share mode closes whether the upload failed or succeeded. Other origins
						// reload the folder only on success.
						if (documentOrigin == DocumentOrigin.SHARE) {
							activity.onBackPressed();
						}
					} else {						
						alertToast(activity.getString(R.string.uploadComplete));
						if (documentOrigin == DocumentOrigin.SHARE) {
							activity.onBackPressed();
						} else {
							showProgressBar();
							runBackground("",	false, true, ACTION_REFRESH, getParamsToBackgroundMethod());
						}
					}
				} else if (action == ACTION_SEARCH) {					
					// Search results replace the list without the footer, show the Up arrow and
					// switch on isSearch.
					if (listView.getFooterViewsCount() != 0) {
						listView.removeFooterView(footerView);
					}

					fillEntriesSearch();
					showHomeAsUpButton();
					isSearch = true;
					if (searchResultArray == null || searchResultArray.length == 0) {
						empty.setText(R.string.emptyDocuments);
					}

				} else if (action == ACTION_VERIFY_PARENT_FAVORITE) {					
					// These results only change menus, so the activity is assumed to be
					// MainActivity.
					MainActivity act = (MainActivity) activity;
					act.setMenuItems(getOptionsMenu());
					act.invalidateOptionsMenu();
				} else if (action == ACTION_ADD_REMOVE_PARENT_FAVORITES) {					
					if (!isParentFavorite) {
						isParentFavorite = true;
						alertToast(activity.getString(R.string.addDocumentFavoriteSucess));
					} else {
						isParentFavorite = false;
						alertToast(activity.getString(R.string.removeDocumentFavoriteSucess));
					}

					MainActivity act = (MainActivity) activity;
					act.setMenuItems(getOptionsMenu());
					act.invalidateOptionsMenu();
				} else if (action == ACTION_VERIFY_PRIVATE_FOLDER) {
					setRootListData();
					showProgressBar();
					runBackground("", false, true, ACTION_VERIFY_PRIVATE_FOLDER_CACHE_TIME, getParamsToBackgroundMethod());
				} else if (action == ACTION_VERIFY_PRIVATE_FOLDER_CACHE_TIME || action == ACTION_VERIFY_PRIVATE_FOLDER_CACHE_NO) {
					setRootListData();
				}
			}
		}
	}

	/**
	 * Any failure hides the progress bar and shows the message. For actions with a list already on
	 * screen or a search, the empty text also turns into the communication error.
	 */
	@Override
	protected void onBackGroundMethodException(Throwable e, boolean highPriority, int action, Map<String, Object> params) {
		hideProgressBar();

		if (e instanceof ECMException) {
			alertToastError(e.getMessage());
		} else {
			alertToastError(e.getMessage());
		}

		if (action == ACTION_LIST_CACHE_TIME || action == ACTION_REFRESH || action == ACTION_SEARCH) {
			empty.setText(R.string.communicationErrorMessage);
		}

		Log.e("onBackGroundMethodException", e != null && e.getMessage() != null ? e.getMessage() : "");
		e.printStackTrace();
	}

	private void hideProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Root rows get no item options, and new folder and new document entries are removed from the
	 * menu. Otherwise the options depend on the origin and on the row's security level.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int itemID = info.position; // One actually selected from ListView

		if (listView.getAdapter() instanceof DocumentsAdapter) {
			DocumentsAdapter adap = (DocumentsAdapter) listView.getAdapter();

			if (adap.getRoot()) {
				for (int i = 0; i < menu.size(); i++) {
					MenuItem item = menu.getItem(i);

					if (item.getTitle().toString().equals(getString(R.string.newFolder))) {
						menu.removeItem(item.getItemId());
					}
					if (item.getTitle().toString().equals(getString(R.string.newDocument))) {
						menu.removeItem(item.getItemId());
					}
				}
				return;
			}
		}

		Map m = (HashMap<String, Object>) listView.getAdapter().getItem(itemID);
		menu.setHeaderTitle(activity.getString(R.string.options));

		// In the document tree, rename needs admin or SECURITY_EDIT, delete needs admin or
		// SECURITY_TOTAL, and add favorite is always offered. A row without a parseable
		// securityLevel gets none of them.
		if (documentOrigin == DocumentOrigin.DOCUMENTS) {

			if (((ListView) v).getAdapter() instanceof DocumentsAdapter) {
				DocumentsAdapter adap = (DocumentsAdapter) ((ListView) v).getAdapter();
				if (!adap.getRoot()) {
					FolderService folderService = new FolderService(SessionData.getServerUrl(), activity);
					try {
						int security = Integer.parseInt(m.get("securityLevel").toString());

						if (listView.getAdapter() instanceof DocumentsAdapter && (SessionData.getIsAdmin() || security >= SecurityEnum.SECURITY_EDIT.ordinal())) {
							DocumentsAdapter adap2 = (DocumentsAdapter) listView.getAdapter();
							if (!adap2.getRoot()) {
								menu.add(0, v.getId(), 0, getString(R.string.rename));
							}
						}

						if (listView.getAdapter() instanceof DocumentsAdapter && (SessionData.getIsAdmin() || security >= SecurityEnum.SECURITY_TOTAL.ordinal())) {
							DocumentsAdapter adap2 = (DocumentsAdapter) listView.getAdapter();
							if (!adap2.getRoot()) {
								menu.add(0, v.getId(), 0, getString(R.string.delete));
							}
						}

						// Add Favorite
						menu.add(0, v.getId(), 0, getString(R.string.addFavorite));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (documentOrigin == DocumentOrigin.CENTRAL_TO_APPROVE) {
			menu.add(0, v.getId(), 0, activity.getString(R.string.approval));
		} else if (documentOrigin == DocumentOrigin.CENTRAL_APPROVAL) {
			menu.add(0, v.getId(), 0, getString(R.string.delete));
		} else if (documentOrigin == DocumentOrigin.FAVORITES && (parentId == 0 || parentId == -1)) {
			// Order 1 is MainActivity's ORDER_FAVORITES_DOCUMENT, which hands the choice to this fragment.
			menu.add(0, v.getId(), 1, getString(R.string.removeFavorite));
		}
	}

	/**
	 * Every selection stores the row in approvalSelectedItemData. The action is then chosen by
	 * matching the item's title against the titles added in onCreateContextMenu.
	 */
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int itemID = info.position;
		approvalSelectedItemData = (HashMap<String, Object>) listView.getAdapter().getItem(itemID);
		Map m = (HashMap<String, Object>) listView.getAdapter().getItem(itemID);

		if (item.getTitle() == activity.getString(R.string.approval)) {
			// Phones open ApprovalFragmentActivity for result with request code 0, which
			// onActivityResult handles. Tablets show ApprovalDialogFragment with this fragment.
			if (!Utils.isTablet(activity)) {
				Intent intent = new Intent(activity, ApprovalFragmentActivity.class);
				startActivityForResult(intent, 0);
			} else {
				ApprovalDialogFragment dialogFragment = new ApprovalDialogFragment(this);
				dialogFragment.show(getFragmentManager(), getTag());
			}
		} else if (item.getTitle() == activity.getString(R.string.rename)) {
			dialogRenameDocument(itemID);
		} else if (item.getTitle() == activity.getString(R.string.delete)) {
			this.setDocumentId(Integer.parseInt(m.get("documentId").toString()));
			activity.setSupportProgressBarIndeterminateVisibility(true);
			runBackground(getString(R.string.accessingECM), false, false, ACTION_REMOVE, getParamsToBackgroundMethod());
		} else if (item.getTitle() == activity.getString(R.string.removeFavorite) || item.getTitle() == activity.getString(R.string.addFavorite)) {
			this.setDocumentId(Integer.parseInt(m.get("documentId").toString()));			
			
			// The row's version is used when adding the favorite. A missing version falls back to
			// 1000.
			try {
				this.parentVersion = Integer.parseInt(m.get("version").toString());
			} catch (NullPointerException e) {
				this.parentVersion = 1000; //Último recurso
			}

			try {
				if (item.getTitle() == activity.getString(R.string.removeFavorite)) {
					isFavorite = true;
				} else {
					isFavorite = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			activity.setSupportProgressBarIndeterminateVisibility(true);
			runBackground(getString(R.string.accessingECM), false, false, ACTION_FAVORITE, getParamsToBackgroundMethod());
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Opens a dialog prefilled with the default folder name. An empty name is ignored; otherwise
	 * createNewFolder runs in the current folder.
	 */
	public void dialogNewFolder() {

		// set up the input
		final EditText text = new EditText(activity);
		text.setText(getString(R.string.newFolder));

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(getString(R.string.newFolder))
				.setView(text)
				.setPositiveButton(getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int whichButton) {

								if (text.getText().toString().length() != 0) {
									createNewFolder(text.getText().toString());
								} 
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int whichButton) {
								// Canceled.
							}
						}).create();
		dialog.show();
	}

	/**
	 * An empty name shows a hint and reopens the same dialog. A valid one stores id and
	 * description for ACTION_RENAME.
	 */
	private void dialogRenameDocument(final int position) {
		@SuppressWarnings("unchecked")
		final Map m = (HashMap<String, Object>) listView.getAdapter().getItem(position);
		final EditText text = new EditText(activity);
		text.setText(m.get("documentDescription").toString());
		text.clearFocus();
		text.requestFocus();

		AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.setTitle(getString(R.string.rename))
				.setView(text)
				.setPositiveButton(getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int whichButton) {

								if (text.getText().toString().length() != 0) {
									setDocumentId(Integer.parseInt(m.get("documentId").toString()));
									setDocumentDescription(text.getText().toString());

									activity.setSupportProgressBarIndeterminateVisibility(true);
									runBackground(	getString(R.string.accessingECM), false, false,	ACTION_RENAME, getParamsToBackgroundMethod());

								} else {
									alertToast(activity.getString(R.string.enterNameForDocument));

									dialogRenameDocument(position);
								}
							}
						})
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int whichButton) {
								// Canceled.
							}
						}).create();
		alertDialog.show();
	}

	/**
	 * Only request code 0, the approval activity, is handled, and only when it returns RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// Approval Activity
				approvalResultData = data;
				showProgressBar();
				runBackground("", false, true, ACTION_APPROVAL,	getParamsToBackgroundMethod());
			}
			break;
		}
	}

	private void showProgressBar() {
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}

	/**
	 * Returns to the root view: no frame, parentId -1, and a root adapter built with the origin
	 * and privateFolderId. The search footer and the Up arrow are removed, and upload is disabled.
	 */
	private void setRootListData() {
		uploadButton.setEnabled(false);
		bundle = null;
		parentId = -1;

		ArrayList<HashMap<String, Object>> entriesAux = new ArrayList<HashMap<String, Object>>();
		entriesAux.addAll(entries);
		adapter = new DocumentsAdapter(activity, entriesAux, R.layout.documents_fragment_list_item, new String[] { "documentDescription" }, new int[] { R.id.documentDescription }, true, documentOrigin, privateFolderId);

		if (listView.getFooterViewsCount() != 0) {
			listView.removeFooterView(footerView);
		}

		listView.setAdapter(adapter);
		listView.setItemsCanFocus(true);
		listView.setTextFilterEnabled(false);
		
		if (documentOrigin == DocumentOrigin.SHARE) {
			ShareWithFragmentActivity act = (ShareWithFragmentActivity) activity;
			act.setIsBackFolder(false);
		}
		
		hideHomeAsUpButton();
	}

	private void setListData() {
		setListData(true);
	}

	/**
	 * Shows the current rows in a new folder adapter and rebuilds the menus first. The adapter
	 * gets a copy of entries, so later changes to the field need another setListData or setData.
	 */
	private void setListData(boolean showHomeAsUp) {
		synchronized (this) {
			if (bundle == null) {
				bundle = new Bundle();
			}

			refreshMenuItems();

			ArrayList<HashMap<String, Object>> entriesAux = new ArrayList<HashMap<String, Object>>();
			entriesAux.addAll(entries);
			adapter = new DocumentsAdapter(activity, entriesAux, R.layout.documents_fragment_list_item, new String[] { "documentDescription" }, new int[] { R.id.documentDescription });
			listView.setAdapter(adapter);
			listView.setItemsCanFocus(true);
			listView.setTextFilterEnabled(false);

			// The Up arrow is shown unless showHomeAsUp is false, or this is the favorites list
			// itself.
			if (!(documentOrigin == DocumentOrigin.FAVORITES && isFavoriteService) && showHomeAsUp) {
				// Para evitar que a seta apareça na página inicial dos
				// favoritos.
				showHomeAsUpButton();
			}

			registerForContextMenu(listView);
		}
	}

	/**
	 * Chooses the reload for the current view: unsent files are read again from the cache.
	 * Documents or share inside a folder use ACTION_REFRESH, and their root re-checks the private
	 * folder without cache. Other origins refresh directly. Documents or share with the footer
	 * attached does nothing, because the adapter check fails.
	 */
	public void refresh() {
		mPrevTotalItemCount = 0;
		if (!isDocNotSent) {
			if ((documentOrigin == DocumentOrigin.DOCUMENTS || documentOrigin == DocumentOrigin.SHARE)) {
				if (listView.getAdapter() instanceof DocumentsAdapter) {
	
					DocumentsAdapter adap = (DocumentsAdapter) listView.getAdapter();
					if (!adap.getRoot()) {
						showProgressBar();
						runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_REFRESH, getParamsToBackgroundMethod());
					} else {
						showProgressBar();
						runBackground("", false, true, ACTION_VERIFY_PRIVATE_FOLDER_CACHE_NO, getParamsToBackgroundMethod());
					}
				}
			} else {
				showProgressBar();
				runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_REFRESH, getParamsToBackgroundMethod());
			}
		} else {
			showProgressBar();
			runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST_NOT_SENT, getParamsToBackgroundMethod());
		}
	}

	/**
	 * Snapshot of parentId at request time, which both result handlers compare with the current
	 * value.
	 */
	private HashMap<String, Object> getParamsToBackgroundMethod() {
		HashMap<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("parentId", this.parentId);

		return mapParams;
	}

	/**
	 * Volta o fragmento para a raiz da origem atual (documentos ou favoritos).
	 */
	public void redrawFragment() {
		Log.i("xxx", "xxx redrawFragment");
		// Documents go back to the root list. Favorites reload their own list from
		// FavoritesService. Other origins are left unchanged.
		if (documentOrigin == DocumentOrigin.DOCUMENTS) {
			this.parentId = -1;
			setRootListData();
			hideHomeAsUpButton();
		} else if (documentOrigin == DocumentOrigin.FAVORITES) {
			this.parentId = -1;
			documentOrigin = DocumentOrigin.FAVORITES;
			this.isFavoriteService = true;

			showProgressBar();
			runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LIST, getParamsToBackgroundMethod());
			hideHomeAsUpButton();
		}
	}

	/**
	 * Builds the same extras that the approval activity returns and runs the approval for the row
	 * stored in approvalSelectedItemData.
	 */
	public void approve(boolean approved, String observation) {
		approvalResultData = new Intent();
		approvalResultData.putExtra("approved", approved);
		approvalResultData.putExtra("observation", observation);

		showProgressBar();
		runBackground("", false, true, ACTION_APPROVAL, getParamsToBackgroundMethod());

	}

	/**
	 * Returns one map for DOCUMENTS, holding the allowed creation items, and an empty list for
	 * other origins. New folder needs admin, write permission inside a folder above 0, or my
	 * documents; new document also needs parentId other than 0. For example, an admin in public
	 * folders (0) gets only new folder.
	 */
	public ArrayList<HashMap<String, Object>> getOptionsMenu() {
		ArrayList<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();

		if (documentOrigin == DocumentOrigin.DOCUMENTS) {
			HashMap<String, Object> menuItem = new HashMap<String, Object>();

			try {
				if (this.listView.getAdapter() instanceof DocumentsAdapter) {
					DocumentsAdapter adap = (DocumentsAdapter) listView.getAdapter();

					if (!adap.getRoot()) {

						if (SessionData.getIsAdmin() || (permissao >= SecurityEnum.SECURITY_WRITE.ordinal() && parentId > 0) || isMyDocs) {
							menuItem.put("newFolder", getString(R.string.newFolder));

							if (parentId != 0) {
								menuItem.put("newDocument", getString(R.string.newDocument));
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			menuItems.add(menuItem);
		}

		return menuItems;
	}

	/**
	 * Adds or removes the open folder as a favorite, depending on isParentFavorite.
	 */
	public void actionParentFolderToFavorites() {
		showProgressBar();
		runBackground("", false, true, ACTION_ADD_REMOVE_PARENT_FAVORITES, getParamsToBackgroundMethod());
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * Requests the next page when not searching and not at the root, the last row is visible, and
	 * the last page was full. The total count must also differ from mPrevTotalItemCount. With a
	 * first page of MAX_RESULTS rows, reaching the end requests once; later scroll events at the
	 * same count do nothing until the list grows. A short page stops paging.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!isSearch) {
			if (view.getAdapter() instanceof DocumentsAdapter) {
				DocumentsAdapter adap = (DocumentsAdapter) view.getAdapter();

				if (adap.getRoot()) {
					return;
				}
			}

			int lastItem = firstVisibleItem + visibleItemCount;
			if (lastItem == totalItemCount && totalItemCount > 0 && this.documentsArray != null && this.documentsArray.length >= Constants.MAX_RESULTS) {
				if (totalItemCount != mPrevTotalItemCount) {
					mPrevTotalItemCount = totalItemCount;
					showProgressBar();
					runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LOAD_MORE, getParamsToBackgroundMethod());
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private void alertToast(String message) {
		CharSequence text = message;
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Prefixes the message with the localized error label.
	 */
	private void alertToastError(String message) {

		CharSequence text = activity.getString(R.string.error) + ": "+ message;
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
		toast.show();
	}

	public void setDocumentId(int id) {
		this.documentId = id;
	}

	public boolean isFavoriteService() {
		return this.isFavoriteService;
	}

	/**
	 * Goes up one folder by unwinding the frame chain, or redraws the root. Example: root, then
	 * public folders (frame A, parentId 0), then folder 5 (frame B). Back restores A's rows and
	 * parentId 0, and scrolls to where the user was when opening folder 5.
	 */
	public void goBackToParent() {
		int parentIdBundle = -1;
		this.isSearch = false;

		if (listView.getFooterViewsCount() != 0) {
			listView.removeFooterView(footerView);
		}

		if (documentOrigin != DocumentOrigin.SHARE) {
			MainActivity act = (MainActivity) activity;
			act.setMenuItems(getOptionsMenu());
			act.invalidateOptionsMenu();
		}

		if (bundle != null) {
			Bundle parentBundle = (bundle.getBundle("parentBundle") == null ? null : new Bundle(bundle.getBundle("parentBundle")));

			if (parentBundle != null) {
				parentIdBundle = parentBundle.getInt("parentId");
			}

			// The current frame stores where the parent list was scrolled when this folder was
			// opened.
			int firstVisiblePosition = bundle.getInt("firstVisiblePosition");

			// A frame without a parent is the first level. Documents and share return to the root
			// view, and other origins redraw their current rows.
			if (parentBundle == null) {
				if (documentOrigin == DocumentOrigin.DOCUMENTS || documentOrigin == DocumentOrigin.SHARE) {
					
					if (documentOrigin == DocumentOrigin.DOCUMENTS) {
						activity.getSupportActionBar().setSubtitle(getString(R.string.documentsNavigation));
					} else {
						activity.getSupportActionBar().setSubtitle(getString(R.string.selectFolder));
					}
					
					setRootListData();
					refreshMenuItems();

				} else {
					setListData();
					refreshMenuItems();
				}
			} else {
				// A favorites root frame never had "parentId" put, so getInt returns 0. That 0 is
				// turned back into -1 with the favorites list restored.
				String origin = bundle.getString("origin");

				if (origin.equals(DocumentOrigin.FAVORITES.name())) {
					this.documentOrigin = DocumentOrigin.FAVORITES;
					if (parentIdBundle == 0) {
						parentIdBundle = -1;
						this.isFavoriteService = true;
						this.hideHomeAsUpButton();
					}
				}

				entries = (ArrayList<HashMap<String, Object>>) parentBundle.getSerializable("entries");
				bundle = parentBundle;
				parentId = parentIdBundle;

				permissao = parentBundle.getInt("permission");

				nameFolder = parentBundle.getString("nameFolder");
				activity.getSupportActionBar().setSubtitle(nameFolder);

				setListData();
				listView.setSelection(firstVisiblePosition);
			}
			
			// At public folders or the root, share mode cannot upload.
			if (parentIdBundle <= 0 && this.documentOrigin == DocumentOrigin.SHARE) {
				uploadButton.setEnabled(false);
			}
			
		} else if (parentId == -1) {
			if (documentOrigin == DocumentOrigin.DOCUMENTS || documentOrigin == DocumentOrigin.SHARE) {
				
				if (documentOrigin == DocumentOrigin.DOCUMENTS) {
					activity.getSupportActionBar().setSubtitle(getString(R.string.documentsNavigation));
				} else {
					activity.getSupportActionBar().setSubtitle(getString(R.string.selectFolder));
				}
				
				setRootListData();
				refreshMenuItems();

			} else {
				setListData();
				refreshMenuItems();
			}
		}
	}

	/**
	 * Pushes a frame describing the folder just entered: its id, permission, name and origin, the
	 * parent list's scroll position, a copy of the previous frame under "parentBundle" and a copy
	 * of the rows. addEntries later swaps in the rows loaded for this folder.
	 */
	private void saveParentBundle() {
		Bundle childBundle = new Bundle();

		childBundle.putInt("firstVisiblePosition", listView.getFirstVisiblePosition());
		childBundle.putInt("parentId", this.parentId);
		childBundle.putInt("permission", this.permissao);
		childBundle.putString("nameFolder", this.nameFolder);
		childBundle.putString("origin", this.documentOrigin.name());

		if (this.bundle != null) {
			childBundle.putBundle("parentBundle", new Bundle(this.bundle));
		} else {
			childBundle.putBundle("parentBundle", null);
		}

		childBundle.putSerializable("entries", new ArrayList<HashMap<String, Object>>(this.entries));
		this.bundle = new Bundle(childBundle);
		// Entering any folder leaves favorites-list mode.
		isFavoriteService = false;
	}

	public void searchFromServer() {
		showProgressBar();
		runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_SEARCH, getParamsToBackgroundMethod());
	}

	/**
	 * Only turns the Up arrow on when the action bar does not show it yet. The flag is recorded
	 * for onSaveInstanceState.
	 */
	public void showHomeAsUpButton() {
		if (this.activity.getSupportActionBar() != null) {
			if (!Utils.isActionBarAttrEnabled(this.activity.getSupportActionBar().getDisplayOptions(), ActionBar.DISPLAY_HOME_AS_UP)) {
				this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}

			this.isVisibleHomeAsUpButton = true;
		}
	}

	public void hideHomeAsUpButton() {
		Log.i("xxx", "xxx hideHomeAsUpButton");
		if (this.activity != null && this.activity.getSupportActionBar() != null) {
			if (Utils.isActionBarAttrEnabled(this.activity.getSupportActionBar().getDisplayOptions(), ActionBar.DISPLAY_HOME_AS_UP)) {
				this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}

			this.isVisibleHomeAsUpButton = false;
		}
	}

	public boolean isVisibleHomeAsUpButton() {
		return isVisibleHomeAsUpButton;
	}
	
	/**
	 * Hooks up the activity's search box. It sets a hint for the current location and shows or
	 * hides the keyboard with focus. Typing filters the open folder locally and shows the server
	 * search footer from three characters on.
	 */
	public void initSearchView(EditText v) {
		if (parentId == -1) {
			v.setHint(getString(R.string.generalSearch));
		} else if (documentOrigin.equals(DocumentOrigin.FAVORITES)) {
			v.setHint(getString(R.string.generalSearch));								
		} else if (parentId == 1) { // parentId 1 é a pasta raiz
			v.setHint(getString(R.string.rootFolder));
		} else if (parentId == 0) { // parentId 0 é a pasta de documentos públicos
			v.setHint(getString(R.string.myPublicFolders));
		} else {		
			v.setHint(nameFolder);
		}
		
		this.edtSearch = v;
		edtSearch.setText("");

		edtSearch.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					((InputMethodManager) DocumentsFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edtSearch, InputMethodManager.SHOW_FORCED);
				} else {
					InputMethodManager imm = (InputMethodManager) DocumentsFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtSearch.getApplicationWindowToken(), 0);
				}
			}
		});
		
		edtSearch.setOnKeyListener(new OnKeyListener() {			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		edtSearch.setOnKeyListener(ListenerMethods.getEdtSearchOnKeyListener(this));
		if (v != null) {
			edtSearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The first edit after server results drops them and brings back the folder
					// adapter.
					if (isSearch) {
						isSearch = false;
						if (listView.getAdapter() instanceof DocumentsAdapter) {
							listView.setAdapter(adapter);
						}
					} else {
						if (s != null) {
							String token = s.toString().trim().toLowerCase();
							if (listView.getAdapter() instanceof DocumentsAdapter) { // Lista sem footer
								DocumentsAdapter a = (DocumentsAdapter) listView.getAdapter();
								if (!a.getRoot()) { // Fora da raiz, filtra a lista local
									adapter.getFilter().filter(token);
									adapter.notifyDataSetChanged();
								}

								if (token.length() < 3) { // Mostra o footer de pesquisa a partir de 3 caracteres
									if (listView.getFooterViewsCount() != 0) {
										listView.removeFooterView(footerView);
										// The adapter is set again after adding or removing the
										// footer so the list takes up or drops the footer.
										listView.setAdapter(adapter);
									}
								} else {
									if (listView.getFooterViewsCount() == 0) {
										listView.addFooterView(footerView);
										listView.setAdapter(adapter);
									}
								}
							} else { // Lista já envolvida pelo footer
								if (token.length() < 3) {
									if (listView.getFooterViewsCount() != 0) {
										listView.removeFooterView(footerView);
										listView.setAdapter(adapter);
									}
								} else {
									if (listView.getFooterViewsCount() == 0) {
										listView.addFooterView(footerView);
										listView.setAdapter(adapter);
									}
								}
							}
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	/**
	 * Stores the name for ACTION_CREATE_FOLDER, which creates the folder under the current
	 * parentId.
	 */
	public void createNewFolder(String name) {
		newFolderName = name;
		showProgressBar();
		runBackground("", false, true, ACTION_CREATE_FOLDER, getParamsToBackgroundMethod());
	}

	/**
	 * Outside share mode the options come from getOptionsMenu and go to MainActivity. In share
	 * mode the new folder menu and the upload button both follow isUploadButtonValid.
	 */
	private void refreshMenuItems() {
		if (documentOrigin != DocumentOrigin.SHARE) {
			MainActivity act = (MainActivity) activity;
			ArrayList<HashMap<String, Object>> menuItems = this.getOptionsMenu();
			act.setMenuItems(menuItems);
			act.invalidateOptionsMenu();
		} else {
			ShareWithFragmentActivity act2 = (ShareWithFragmentActivity) activity;
			act2.setShowNewFolderMenu(isUploadButtonValid());
			
			if(isUploadButtonValid()) {
				uploadButton.setEnabled(true);
			} else {
				uploadButton.setEnabled(false);
			}			
			act2.invalidateOptionsMenu();
		}
	}
	
	public String getDocumentDescription() {
		return documentDescription;
	}

	public void setDocumentDescription(String documentDescription) {
		this.documentDescription = documentDescription;
	}
	
	public void setDocumentOrigin(DocumentOrigin documentOrigin) {
		this.documentOrigin = documentOrigin;
	}
	
	/**
	 * Uploads into the open folder and records the file as unsent if the upload fails.
	 */
	public void uploadFile(File selectedImage, String imageName) {
		uploadFile(selectedImage, imageName, this.parentId, true);
	}
	
	/**
	 * Starts DocumentUploadAsynsTask with the given folder and the current folder name. Its
	 * completion comes back through onUploadFinished.
	 */
	public void uploadFile(File selectedImage, String imageName, int parentId, boolean saveDocumentNotSent) {
		uploadImageName = imageName;
		uploadSelectedFile = selectedImage;
		
		uploadTask = new DocumentUploadAsynsTask(activity, this, parentId, nameFolder, uploadImageName, uploadSelectedFile, documentOrigin == DocumentOrigin.SHARE);
		uploadTask.setSaveDocumentNotSent(saveDocumentNotSent);
		uploadTask.execute();
	}

	@Override
	public void onDownloadFinished() {		
		
	}	

	@Override
	public void updateProgress(int percent) {		
		
	}

	/**
	 * Reports the upload result, deletes the retried unsent entry after a success in the unsent
	 * list, and then refreshes the current view.
	 */
	@Override
	public void onUploadFinished() {		
		if (!uploadTask.isError()) {			
			alertToast(activity.getString(R.string.uploadComplete));
		} else {			
			alertToastError(uploadTask.getErrorMessage());				
		}
		
		if(isDocNotSent && !uploadTask.isError()){
			try {
				CacheManager.deleteDocumentNotSent(selectedDocNotSent);
			} catch (CacheException e) {				
				e.printStackTrace();
			} catch (Exception e) {			
				e.printStackTrace();
			}			
		}	
		
		refresh();		
	}
	
	/**
	 * Subtitle for the current place: a fixed title at the root, depending on share mode,
	 * otherwise the folder name.
	 */
	public String getNameFolder() {
		String result = null;

		if (parentId == -1) {			
			if (documentOrigin == DocumentOrigin.SHARE) {
				result = getString(R.string.selectFolder);
			} else {
				result = getString(R.string.documentsNavigation);
			}
		} else {
			result = nameFolder;
		}
		
		return result;
	}	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		
	}
	
	/**
	 * True in my documents, or with admin or write permission inside a real folder, not at the
	 * root (-1) or public folders (0). Unless isMyDocs is true it reads adapter, so a list must
	 * have been set first.
	 */
	public boolean isUploadButtonValid() {
		return isMyDocs || (SessionData.getIsAdmin() || permissao >= SecurityEnum.SECURITY_WRITE.ordinal()) 
		&& !adapter.getRoot() && parentId != 0 && parentId != -1;
	}
}

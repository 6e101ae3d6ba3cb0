/*
 * Lets the user pick one or more colleagues or groups for a workflow task and hands the choice
 * back. On tablets it shows as a dialog with its own OK button and search box; on phones it fills
 * the screen and uses action-bar items. In normal mode the candidates come from
 * WorkflowEngineService in pages, and the next page loads when the list's last row comes into
 * sight. Typed words narrow the loaded rows locally, and a wider search can be run on the server.
 * In automatic mode the rows come from colleagueArray, and confirming sends the automatic decision
 * instead of returning the picks. Each server call runs through runBackground with an ACTION_
 * code, which selects the branch taken in backgroundMethod and then in onEndBackgroundRun or
 * onBackGroundMethodException.
 */
package br.com.welmeren.ecmbox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.melratro.technology.webdesk.workflow.ws.AvailableUsersDto;
import br.com.melratro.technology.webdesk.foundation.ws.ColleagueDto;
import br.com.melratro.technology.webdesk.workflow.ws.KeyValueDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto;
import br.com.melratro.technology.webdesk.workflow.ws.WorkflowEngineService;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.adapter.SelectColleaguesOrGroupsAdapter;
import br.com.welmeren.ecmbox.enums.CacheType;
import br.com.welmeren.ecmbox.enums.RequestOrigin;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.Utils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

public class SelectColleaguesOrGroupsFragment extends BaseDialogFragment implements OnScrollListener{

	/**
	 * Action codes handed to runBackground; backgroundMethod, onEndBackgroundRun and
	 * onBackGroundMethodException branch on them, so each value must stay distinct.
	 */
	private static final int ACTION_LIST = 0;
	private static final int ACTION_LOAD_MORE = 1;
	private static final int ACTION_SEARCH_SERVER = 2;
    private static final int ACTION_SET_SUTOMATIC_DECISION = 3;

	/**
	 * Host activity, taken in onCreate; it is the service context and shows toasts and the
	 * progress indicator, and on phones it is finished with the result.
	 */
	private SherlockFragmentActivity activity;
	private View view;
	/**
	 * Footer row offering a server search; filter() adds it only outside automatic mode and once
	 * the filter text reaches Constants.MIN_CHARS_TO_EXAPAND_SEARCH characters.
	 */
	private TextView tFooter;
	/**
	 * On tablets this is the box in the layout; on phones it is the search menu item's action
	 * view, wired up when that item is selected.
	 */
	private EditText edtsearch;
	private TextView title;
	private TextView empty;
	private Button btnOk;
	private LinearLayout lHeader;
    private TextView txtDestinyActivity;

	private ListView listView;
    /**
     * Rows the user has picked. Clicks add the very maps the adapter shows, so the colleagueCheck
     * flag and membership here change together. fillEntries reads it to keep checks across
     * reloads, and confirming hands it over as the result.
     */
    private ArrayList<HashMap<String, Object>> listChecked = new ArrayList<HashMap<String, Object>>();

    /**
     * In automatic mode, allows several rows to be checked instead of one.
     */
    private boolean isAutomaticMultiple = false;
    /**
     * Name shown in txtDestinyActivity in automatic mode; only a non-empty value is shown.
     */
    private String destiny = "";

    /**
     * Rows loaded by ACTION_LIST and ACTION_LOAD_MORE, or built from colleagueArray in automatic
     * mode; filter() always narrows this list, never the server-search rows.
     */
    private ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();
    /**
     * Rebuilt by each filter() call with the rows that match every typed word.
     */
    private ArrayList<HashMap<String, Object>> filteredEntries = new ArrayList<HashMap<String, Object>>();
    /**
     * Rows from the last ACTION_SEARCH_SERVER call, shown through a fresh adapter by
     * setListData(true).
     */
    private ArrayList<HashMap<String, Object>> entriesServerSearch = new ArrayList<HashMap<String, Object>>();
    /**
     * Last filter text after Utils.replaceSpecial; ACTION_SEARCH_SERVER sends it to the server,
     * and onEndBackgroundRun checks whether it is empty after a page load.
     */
    private String filterText = "";

	private SelectColleaguesOrGroupsAdapter adp;
    /**
     * Values for the automatic decision: ITaskAutom, ITask and Condition as integer text, an
     * optional Observ, and iProcess when workflowProcessDto is null.
     */
    private HashMap<String, Object> sendResultFormatted;
	private ProcessDefinitionVersionDto processDefinitionVersionDto;
	private WorkflowProcessDto workflowProcessDto;
	private ArrayList<ColleagueDto> colleagueArray;
	/**
	 * Last page or search answer from the service; its user count drives paging in onScroll, and
	 * its isCollectiveTask flag switches row clicks to multiple selection.
	 */
	private AvailableUsersDto usersDto;
    /**
     * Key-value answer of setAutomaticDecisionClassic; any entry keyed ERROR marks the decision as
     * failed.
     */
    private KeyValueDto[] sendAutomaticReturnData;
	private int state;
    private RequestOrigin requestOrigin;
    /**
     * When true, rows come from colleagueArray with no list request, paging is off, and confirming
     * sends the automatic decision.
     */
    private boolean isAutomatic;
		
	private TextWatcher textWatcher;
	private OnKeyListener keyListener;

	/**
	 * Row count at which the last page request started; onScroll starts a new request only when
	 * the count differs, and a failed load resets it to 0.
	 */
	private int mPrevTotalItemCount = 0;
	private ProcessMovementFragment movementFragment;

	public SelectColleaguesOrGroupsFragment() {
	}

	/**
	 * The values, and those of the setters below, are also kept in the arguments, and
	 * movementFragment as the target fragment, from which onCreate reads them, so a re-created
	 * fragment has them too.
	 */
	public SelectColleaguesOrGroupsFragment(ProcessDefinitionVersionDto processDefinitionVersionDto, WorkflowProcessDto workflowProcessDto, int state, ArrayList<HashMap<String, Object>> listSelected, 
            RequestOrigin requestOrigin, ProcessMovementFragment movementFragment, boolean isAutomatic){
		this.processDefinitionVersionDto = processDefinitionVersionDto;
		this.workflowProcessDto = workflowProcessDto;
		this.state = state;
		this.listChecked = listSelected;
        this.requestOrigin = requestOrigin;
        this.movementFragment = movementFragment;
        this.isAutomatic = isAutomatic;
		Bundle args = new Bundle();
		args.putSerializable("processDefinitionVersionDto", processDefinitionVersionDto);
		args.putSerializable("workflowProcessDto", workflowProcessDto);
		args.putInt("state", state);
		args.putSerializable("listSelected", listSelected);
		args.putSerializable("requestOrigin", requestOrigin);
		args.putBoolean("isAutomatic", isAutomatic);
		args.putString("destiny", destiny);
		setArguments(args);
		setTargetFragment(movementFragment, 0);
	}

	/**
	 * Fields the constructor does not take, such as colleagueArray, isAutomaticMultiple and
	 * sendResultFormatted, are present here only when the matching setter ran beforehand, since
	 * each setter writes into the arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getSherlockActivity();
		Bundle args = getArguments();
		processDefinitionVersionDto = (ProcessDefinitionVersionDto) args.getSerializable("processDefinitionVersionDto");
		workflowProcessDto = (WorkflowProcessDto) args.getSerializable("workflowProcessDto");
		state = args.getInt("state");
		listChecked = (ArrayList<HashMap<String, Object>>) args.getSerializable("listSelected");
		requestOrigin = (RequestOrigin) args.getSerializable("requestOrigin");
		movementFragment = (ProcessMovementFragment) getTargetFragment();
		isAutomatic = args.getBoolean("isAutomatic");
		colleagueArray = (ArrayList<ColleagueDto>) args.getSerializable("colleagueArray");
		isAutomaticMultiple = args.getBoolean("isAutomaticMultiple");
		destiny = args.getString("destiny");
		sendResultFormatted = (HashMap<String, Object>) args.getSerializable("sendResultFormatted");
		this.setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only tablets get the header with the OK button and the in-layout search box; on phones
		// that box is hidden and confirm and search live in the options menu.
		view = inflater.inflate(R.layout.select_colleague_or_group_list, container, false);		
		
        empty = (TextView) view.findViewById(android.R.id.empty);
        empty.setText(R.string.loadingEmpty);
        
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setEmptyView(empty);
        listView.setOnScrollListener(this);
        
        lHeader = (LinearLayout)view.findViewById(R.id.lHeader);
        title = (TextView)view.findViewById(R.id.title);
        btnOk = (Button)view.findViewById(R.id.btnOk);
        // Inflated without a parent because it only ever joins the list as a footer, through
        // addFooterView.
        tFooter = (TextView)inflater.inflate(R.layout.load_more_footer, null);
        txtDestinyActivity = (TextView)view.findViewById(R.id.txtDestinyActivity);
        
        tFooter.setText(getString(R.string.expandSearch));
        tFooter.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {				
				serverSearch();				
			}
		});
        
        // On Enter, when the trimmed text has at least Constants.MIN_CHARS_TO_EXAPAND_SEARCH
        // characters, a server search starts. The request sends filterText, the text filter() last
        // stored, not the text read here. Returning false lets the box handle the key as usual.
        keyListener = new OnKeyListener() {
					
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						
						EditText txt = (EditText)v;
						String text = txt.getText().toString();
						
						try{
							text = text.trim();
						} catch (Exception e) {
						}
						
						if(keyCode == KeyEvent.KEYCODE_ENTER){
							if(text.length() >= Constants.MIN_CHARS_TO_EXAPAND_SEARCH){
								serverSearch();
							}
						}
						
						return false;
					}
				};
				
		// Filters the local list on every change, with surrounding spaces dropped.
		textWatcher = new TextWatcher() {

					public void onTextChanged(CharSequence s, int start, int before, int count) {
						String token = s.toString().trim();
						filter(token);
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						
					}
				};
				
				if (Utils.isTablet(activity)) {
            lHeader.setVisibility(View.VISIBLE);            
            // With at least one pick, listChecked goes to movementFragment. Outside automatic mode
            // that fragment is told to take the result; in automatic mode the decision is sent in
            // the background instead. With no pick, only a toast appears.
            btnOk.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {				
				if (listChecked.size() > 0) {   
                        movementFragment.setListResultSelected(listChecked);
                        if(!isAutomatic){
                            movementFragment.onColleagueOrGroupSelectResult();
                        } else {
                            runBackground(activity.getString(R.string.accessingECM), true, true, ACTION_SET_SUTOMATIC_DECISION);
                        }
                        onDestroyView();
                    } else {
                        alertToast(activity.getString(R.string.youMustSelectAnUser));
                    }
				}
			});
            
            edtsearch = (EditText)view.findViewById(R.id.textSearch);
            edtsearch.addTextChangedListener(textWatcher);
		    edtsearch.setOnKeyListener(keyListener);            
        } else {
             if(view.findViewById(R.id.textSearch) != null) {
                view.findViewById(R.id.textSearch).setVisibility(View.GONE);
             }
        }
        
        listView.requestFocus();

        return view;
	}

	/**
	 * Its own work runs before super.onActivityCreated, which gives the view to the dialog;
	 * requestWindowFeature has to be called before the dialog's content is set.
	 */
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {

        if (Utils.isTablet(activity))
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        else {
            setHasOptionsMenu(true);
            showHomeAsUpButton();
            hideProgressBar();
        }
        
		listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    
					HashMap<String, Object> listData = (HashMap<String, Object>)adp.getItem(position);
					
                    boolean checked = Boolean.parseBoolean(listData.get("colleagueCheck").toString());
					
					// Several rows may be checked when the loaded task is collective, or when an
					// automatic decision allows several; otherwise selection is single.
					if(usersDto != null && usersDto.getIsCollectiveTask() ||
                        isAutomatic && isAutomaticMultiple){
						
						// Toggle: an unchecked row joins listChecked and a checked one leaves it.
						// Its colleagueCheck flag is flipped in place so the adapter shows the
						// change.
						if(!checked){
							listChecked.add(listData);
						} else {
							listChecked.remove(listData);
						}						
						
						for(Entry<String, Object> entry: listData.entrySet()){
							if(entry.getKey().equalsIgnoreCase("colleagueCheck")){
								entry.setValue(!checked);
								break;
							}
						}
					} else {
						// Single selection replaces listChecked with a list holding only the
						// tapped row, or nothing when that row was already checked, and unchecks
						// every other row shown. For example, with row 2 checked, tapping row 5
						// leaves listChecked as [row 5] with only row 5 checked; tapping row 5
						// again empties listChecked and unchecks it.
						listChecked = new ArrayList<HashMap<String,Object>>();
						
						if(!checked){
							listChecked.add(listData);
						}
						
						for(int i = 0; i < adp.getCount();i++){
							if(i != position){
								HashMap<String, Object> item = (HashMap<String, Object>)adp.getItem(i);
								
								Set<Entry<String,Object>> set = item.entrySet();								
								
								for(Entry<String, Object> entry: set){
									if(entry.getKey().equalsIgnoreCase("colleagueCheck")){
										entry.setValue(false);
										break;
									}
								}
							} else {
								Set<Entry<String,Object>> set = listData.entrySet();
								
								for(Entry<String, Object> entry: set){
									if(entry.getKey().equalsIgnoreCase("colleagueCheck")){
										entry.setValue(!checked);
										break;
									}
								}
							}
						}
						
						
					}					
					
					adp.notifyDataSetChanged();
				}
			});

        // Automatic mode skips the server and shows colleagueArray at once, so it must have been
        // set through setColleagueArray before this runs.
        if (!isAutomatic) {
            showProgressBar();
            runBackground("", false, true, ACTION_LIST);
        } else {
                
            if(destiny != null && destiny.length() > 0){
                txtDestinyActivity.setVisibility(View.VISIBLE);
                txtDestinyActivity.setText(activity.getString(R.string.destinyActivity) + ": " + destiny);
            }

            fillEntriesAutomatic();
            setListData(false);
        }
    	
        super.onActivityCreated(savedInstanceState);
    }

    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		// Search and confirm are added only on phones; the tablet layout has its own search box
		// and OK button.
		if (!Utils.isTablet(activity)) {
			menu.add(R.string.search)
					.setIcon(R.drawable.ic_search)
					.setActionView(R.layout.collapsible_edittext)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW| MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(R.string.confirm)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == android.R.id.home && !Utils.isTablet(activity)) {
			activity.onBackPressed();
		}
		
		// Items are told apart by comparing their titles with the string resources, ignoring case,
		// not by ids; changing either string changes which branch runs.
		if(item.getTitle().toString().equalsIgnoreCase(getString(R.string.confirm))){
            if (listChecked.size() > 0) {
                if(!isAutomatic) {
                    // Phone, normal mode: the picked rows go back to the hosting activity under
                    // the result extra, and that activity closes.
                    Intent intent = new Intent();
                    intent.putExtra("result", listChecked);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
				} else {
                    runBackground(activity.getString(R.string.accessingECM), true, true, ACTION_SET_SUTOMATIC_DECISION);
                }
			} else {
				alertToast(activity.getString(R.string.youMustSelectAnUser));
			}
		} else if(item.getTitle().toString().equalsIgnoreCase(getString(R.string.search))){			
							
			// On phones the search box is this item's action view, so it gets textWatcher and
			// keyListener when the item is selected.
			edtsearch = (EditText)item.getActionView().findViewById(R.id.textSearch);
			edtsearch.addTextChangedListener(textWatcher);
		    edtsearch.setOnKeyListener(keyListener);				
		}
		
		return super.onOptionsItemSelected(item);
	}

    
    /**
     * Keeps the rows of entries whose normalized, lower-cased name or id contains every
     * space-separated word. Each word is applied in turn to the rows that survived the one before.
     * For example, 'ana sil' keeps 'Ana Silva' but drops 'Ana Costa', unless that row's id
     * contains 'sil'.
     */
    public void filter(String token) {
		filteredEntries = new ArrayList<HashMap<String, Object>>();

		String s = Utils.replaceSpecial(token);
		filterText = s;

		// Before the first list load ends there is no list to filter.
		if (adp == null) {
			return;
		}

        // The expand-search footer appears only outside automatic mode and once the text is long
        // enough; the adapter is set again after each footer change.
        if(!isAutomatic){
            if(s.trim().length() >= Constants.MIN_CHARS_TO_EXAPAND_SEARCH){
                addFooterView();
                listView.setAdapter(adp);
            } else {
                removeFooterView();
                listView.setAdapter(adp);
            }
        }
		
	    	// Two spaces in a row yield an empty word, which every row contains, so that word
	    	// narrows nothing.
	    	String[] words = s.toLowerCase().split(" ");
	    	
    		if (s != null && s.toString().length() > 0) {
    			
    			ArrayList<HashMap<String, Object>> filt = new ArrayList<HashMap<String, Object>>();
    			ArrayList<HashMap<String, Object>> lItems = new ArrayList<HashMap<String, Object>>();
    			
    			filt.addAll(entries);
    			
    			for (int i = 0; i < words.length; i++) {
					lItems = new ArrayList<HashMap<String, Object>>(filt);
					filt = new ArrayList<HashMap<String, Object>>();

					for (int j = 0; j < lItems.size(); j++) {
						HashMap<String, Object> m = lItems.get(j);
						if (Utils.replaceSpecial(m.get("colleagueName").toString()).toLowerCase().contains(words[i]) || 
								Utils.replaceSpecial(m.get("colleagueId").toString()).toLowerCase().contains(words[i])){
							filt.add(m);
						}
					}
				}
    			
    			filteredEntries.addAll(filt);
    			
    			// When nothing matches, the adapter gets a single row holding only isEmpty=true
    			// rather than an empty list.
    			if (filteredEntries.size() > 0) {					
    				adp.setData(filteredEntries);    				
    			} else {
    				HashMap<String, Object> mapData = new HashMap<String, Object>();
    				mapData.put("isEmpty", true);
    				filteredEntries.add(mapData);
    				adp.setData(filteredEntries);
				}
    			
			} else {
				// With no text, the whole loaded list is shown again.
				adp.setData(entries);
			}
		
    		adp.notifyDataSetChanged();
	}
    
    private void serverSearch(){
        showProgressBar();
		runBackground("", false, true, ACTION_SEARCH_SERVER);
    }

    /**
     * Both footer helpers check the footer count first, so adding or removing twice has no further
     * effect; tFooter is the only footer added here.
     */
    private void removeFooterView(){
		if(listView.getFooterViewsCount() != 0){
			listView.removeFooterView(tFooter);
			listView.invalidate();
			listView.invalidateViews();
		}
	}

	private void addFooterView(){
		if(listView.getFooterViewsCount() == 0){
			listView.addFooterView(tFooter);
			listView.invalidate();
			listView.invalidateViews();
		}
	}

	@Override
	protected void backgroundMethod(int action) throws TokenExpiredException, ECMException, Exception {
            if(action == ACTION_LIST) {
                
				WorkflowEngineService service = new WorkflowEngineService(SessionData.getServerUrl(), activity);
                service.setCacheType(CacheType.CACHE_NO);                
                if (requestOrigin != null && requestOrigin == RequestOrigin.PENDING_REQUESTS) {
                    usersDto = service
                        .getAvailableUsersOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
                        .getCompanyId(), workflowProcessDto.getProcessInstanceId(), state,
                        workflowProcessDto.getSourceThreadSequence(), Constants.MAX_RESULTS, 0, "");

                } else {
                    usersDto = service
                        .getAvailableUsersStartOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
                        .getCompanyId(), processDefinitionVersionDto.getProcessId(), state, 0, Constants.MAX_RESULTS, 0, "");
                }				
                
                fillEntries(action);
            
            } else if (action == ACTION_LOAD_MORE) {
            
                WorkflowEngineService service = new WorkflowEngineService(SessionData.getServerUrl(), activity);
                service.setCacheType(CacheType.CACHE_NO);
                
                // Load more passes entries.size() where list and search pass 0, so with 40 rows
                // held the request is made with 40.
                if (requestOrigin != null && requestOrigin == RequestOrigin.PENDING_REQUESTS) {
                    usersDto = service
                        .getAvailableUsersOnDemand(SessionData.getUsername(), SessionData.getPassword(),
                        SessionData.getCompanyId(), workflowProcessDto.getProcessInstanceId(), state,
                        workflowProcessDto.getSourceThreadSequence(), Constants.MAX_RESULTS, entries.size(), "");

                } else {
                    usersDto = service
                        .getAvailableUsersStartOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
                        .getCompanyId(), processDefinitionVersionDto.getProcessId(), state, 0, Constants.MAX_RESULTS, entries.size(), "");
                }
                
                fillEntries(action);
                
            } else if(action == ACTION_SEARCH_SERVER){
            
                WorkflowEngineService service = new WorkflowEngineService(SessionData.getServerUrl(), activity);
                service.setCacheType(CacheType.CACHE_NO);	
                
                // The server search sends filterText and passes 0; its rows go to
                // entriesServerSearch, and entries stays as it was.
                if (requestOrigin != null && requestOrigin == RequestOrigin.PENDING_REQUESTS) {
                    usersDto = service
                        .getAvailableUsersOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
                        .getCompanyId(), workflowProcessDto.getProcessInstanceId(), state,
                        workflowProcessDto.getSourceThreadSequence(), Constants.MAX_RESULTS, 0, filterText);

                } else {
                    usersDto = service
                        .getAvailableUsersStartOnDemand(SessionData.getUsername(), SessionData.getPassword(), SessionData
                        .getCompanyId(), processDefinitionVersionDto.getProcessId(), state, 0, Constants.MAX_RESULTS, 0, filterText);
                }
                
                fillEntries(action);

            } else if (action == ACTION_SET_SUTOMATIC_DECISION) {
                // Ids are sent as colleagueIdOriginal, with their Pool:Group: or Pool:Role: text
                // kept, not as the shortened colleagueId shown in the list.
                String[] colleagueIds = new String[listChecked.size()];
                                
                for(int i = 0; i < listChecked.size(); i++ ){
                    colleagueIds[i] = listChecked.get(i).get("colleagueIdOriginal").toString();
                }
			    
                WorkflowEngineService service = new WorkflowEngineService(SessionData.getServerUrl(), activity);
                service.setCacheType(CacheType.CACHE_NO);

                String observation = "";
					
                if(sendResultFormatted.get("Observ") != null)
                    observation = sendResultFormatted.get("Observ").toString();
                
                int processInstanceId;
                // A running process gives its own instance id; otherwise the id must be in
                // sendResultFormatted under iProcess.
                if (workflowProcessDto != null) {
                    processInstanceId = workflowProcessDto.getProcessInstanceId();
                } else { 
                    processInstanceId =Integer.parseInt(sendResultFormatted.get("iProcess").toString());
                }
                
                // ITaskAutom, ITask and Condition must be present and hold decimal integer text,
                // since they are read with toString and Integer.parseInt before the call.
                sendAutomaticReturnData = service.setAutomaticDecisionClassic(SessionData.getUsername(), SessionData.getPassword(), 
                    SessionData.getCompanyId(), processInstanceId,
                    Integer.parseInt(sendResultFormatted.get("ITaskAutom").toString()),Integer.parseInt(sendResultFormatted.get("ITask").toString()),
                    Integer.parseInt(sendResultFormatted.get("Condition").toString()), colleagueIds, observation, SessionData.getColleagueId(), false, 0);

            }
    } 

    @Override
	protected void onEndBackgroundRun(int action) {		
		hideProgressBar();		
		
		// When the fragment has been detached by now, only the progress indicator is hidden.
		if(!isDetached()){
            if(action == ACTION_LIST){
				// The empty-view text changes from loading to no users only once the first request
				// has ended, and a new adapter is built over entries.
				empty.setText(R.string.emptyUsers);
				setListData(false);
			}
            else if(action == ACTION_LOAD_MORE){
				// The new page was appended to a copy of entries in the background. With no filter
				// typed the adapter shows entries, so it takes the copy here, on the UI thread.
				if (filterText.length() == 0) {
					adp.setData(entries);
				}
				adp.notifyDataSetChanged();				
			} 
            else if(action == ACTION_SEARCH_SERVER){
				// Server results get their own adapter, and the footer goes because the wider
				// search has now run.
				removeFooterView();
				setListData(true);
			}
            else if(action == ACTION_SET_SUTOMATIC_DECISION) {
                // Every ERROR entry gets its own toast. Only when none is found is the request
                // reported as sent and the screen closed: on phones the activity finishes, on
                // tablets the right-hand fragment is cleared.
                boolean error = false;
					
                for (int i = 0; i < sendAutomaticReturnData.length; i++) {
						
                    KeyValueDto dto = sendAutomaticReturnData[i];
						
                    if (dto.getKey().equalsIgnoreCase("ERROR")) {
                        alertToastError(dto.getValue());
                        error = true;
                    }
                }

                if (!error) {
                    alertToast(activity.getString(R.string.requestSend));
						
                    if (!Utils.isTablet(activity)) {
                        Intent intent = new Intent();
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                    else { 
                        MainActivity act = (MainActivity)activity;
                        act.clearRightFragment();
                        onDestroyView();
                    }
                }
            }
		}
	}

    /**
     * Builds entries from colleagueArray with every row unchecked, whatever listChecked holds, and
     * marks each row collective according to isAutomaticMultiple.
     */
    private void fillEntriesAutomatic(){

        entries = new ArrayList<HashMap<String,Object>>(); 

        for (int i = 0; i < colleagueArray.size(); i++) {
                HashMap<String, Object> mapData = new HashMap<String, Object>();
                // The shown id drops the text Pool:Group: and Pool:Role:, so 'Pool:Group:Sales'
                // appears as 'Sales', while colleagueIdOriginal keeps the full text.
                mapData.put("colleagueId", colleagueArray.get(i).getColleagueId().replace("Pool:Group:", "").replace("Pool:Role:", ""));
                mapData.put("colleagueIdOriginal", colleagueArray.get(i).getColleagueId());
                mapData.put("colleagueName", colleagueArray.get(i).getColleagueName());
                mapData.put("isCollectiveTask", isAutomaticMultiple);
                mapData.put("isEmpty", false);
                mapData.put("colleagueCheck", false);

            entries.add(mapData);
        }

    }

	/**
	 * Only ACTION_LIST starts entries over. ACTION_LOAD_MORE appends to a copy of it, and
	 * ACTION_SEARCH_SERVER fills entriesServerSearch instead, so the full local list stays
	 * available for filter().
	 */
	private void fillEntries(int action) {

        if(action == ACTION_LIST) {
			entries = new ArrayList<HashMap<String,Object>>(); 
		} else if(action == ACTION_LOAD_MORE) {
			entries = new ArrayList<HashMap<String,Object>>(entries);
		}
		
		if(action == ACTION_SEARCH_SERVER){
			entriesServerSearch = new ArrayList<HashMap<String,Object>>();
		}
		
		// A null answer, a null user array or an empty one adds no rows; ACTION_LIST then leaves
		// entries empty, and ACTION_SEARCH_SERVER leaves entriesServerSearch empty.
		if(usersDto != null && usersDto.getUsers() != null && usersDto.getUsers().length > 0){
				for (int i = 0; i < usersDto.getUsers().length; i++) {
					HashMap<String, Object> mapData = new HashMap<String, Object>();
					mapData.put("colleagueId", usersDto.getUsers()[i].getColleagueId().replace("Pool:Group:", "").replace("Pool:Role:", ""));
					mapData.put("colleagueIdOriginal", usersDto.getUsers()[i].getColleagueId());
					mapData.put("colleagueName", usersDto.getUsers()[i].getColleagueName());
					mapData.put("isCollectiveTask", usersDto.getIsCollectiveTask());
					mapData.put("isEmpty", false);
					
					boolean found = false;			
				
					// A user already in listChecked keeps that row's check state, matched on
					// colleagueIdOriginal ignoring case, so picks survive reloads, paging and
					// server searches.
					for(int j = 0; j < listChecked.size(); j++){
						if(listChecked.get(j).get("colleagueIdOriginal").toString().equalsIgnoreCase(usersDto.getUsers()[i].getColleagueId())){
							mapData.put("colleagueCheck", Boolean.parseBoolean(listChecked.get(j).get("colleagueCheck").toString()));
							found = true;
							break;
						}
					}	
					
					if(!found){
						mapData.put("colleagueCheck", false);
					}
	
					if(action != ACTION_SEARCH_SERVER){
						entries.add(mapData);
					} else {				
						entriesServerSearch.add(mapData);
					}
				}
		}
	}
	
	/**
	 * Creates a new adapter each time, over entriesServerSearch or entries, and binds each row's
	 * colleagueId, colleagueName and colleagueCheck to the item views. Later filter() calls change
	 * this adapter's data, and the list's own text filter is turned off because filter() does the
	 * narrowing.
	 */
	public void setListData(boolean isSearchServer) {		
		
                    adp = new SelectColleaguesOrGroupsAdapter(activity,
                                    isSearchServer ? entriesServerSearch : entries, R.layout.select_colleague_or_group_list_item_single,
                                    new String[] { "colleagueId", "colleagueName", "colleagueCheck" }, 
                                    new int[] { R.id.colleagueId, R.id.colleagueName,R.id.colleagueCheck });
                    listView.setAdapter(adp);
                    listView.setTextFilterEnabled(false);
        
	}

	@Override
	protected void onBackGroundMethodException(Throwable e, boolean highPriority, int action) {
		hideProgressBar();
		empty.setText(R.string.emptyUsers);
		// A failed page is asked again when the last row is next in sight.
		if (action == ACTION_LOAD_MORE) {
			mPrevTotalItemCount = 0;
		}

		if(e instanceof ECMException){			
			alertToastError(e.getMessage());
		} else {     
			alertToastError(e.getMessage());
        }
        
        e.printStackTrace();
    }
	
	private void alertToast(String message) {
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		toast.show();
	}
	
	private void alertToastError(String message) {
		// Prefixes the message with the error string and a colon.
		String text = activity.getString(R.string.error) + ": " + message;
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
		toast.show();
	}
	
	private void showProgressBar() {		
		// Uses the host activity's indeterminate progress indicator in the action bar.
		activity.setSupportProgressBarIndeterminateVisibility(true);		
	}
	
	private void hideProgressBar() {		
		activity.setSupportProgressBarIndeterminateVisibility(false);		
	}	

	public void showHomeAsUpButton(){
		if(activity.getSupportActionBar()!= null)
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	public void hideHomeAsUpButton(){		
		if(activity.getSupportActionBar()!= null)
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Paging applies only to server lists; in automatic mode every row is already in entries.
		if(!isAutomatic){
			final int lastItem = firstVisibleItem + visibleItemCount;

			// Load the next page when the end of a full page is reached
			if(lastItem == totalItemCount) {
				if(totalItemCount > 0){
					// A page shorter than 20 means the server has no more users, so paging stops.
					// MAX_RESULTS is also the page size passed in backgroundMethod.
					if(usersDto.getUsers() != null && usersDto.getUsers().length == Constants.MAX_RESULTS){
						// Guards against repeated scroll events. With 40 rows and the last one in
						// sight, mPrevTotalItemCount becomes 40 and one request starts; later
						// events at 40 start none until the appended page raises the count.
						if(totalItemCount != mPrevTotalItemCount){
							mPrevTotalItemCount = totalItemCount;
							activity.setSupportProgressBarIndeterminateVisibility(true);
                            runBackground(activity.getString(R.string.accessingECM), false, true, ACTION_LOAD_MORE);
						}
					}
				}
			}
		}	        
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {				
		
	}

    public ArrayList<ColleagueDto> getColleagueArray(){
        return colleagueArray;
    }

    /**
     * Each setter also writes its value into the arguments so onCreate can read it back. They need
     * the Bundle the seven-argument constructor creates, since the no-argument constructor sets
     * none.
     */
    public void setColleagueArray(ArrayList<ColleagueDto> colleagueArray){
        this.colleagueArray = colleagueArray;	
        getArguments().putSerializable("colleagueArray", colleagueArray);
    }

    public boolean isAutomaticMultiple(){
        return isAutomaticMultiple;
    }

    /**
     * Stored under isAutomaticMultiple; it decides whether row clicks allow several picks and
     * marks the rows fillEntriesAutomatic builds.
     */
    public void setAutomaticMultiple(boolean isCollective){
        this.isAutomaticMultiple = isCollective;	
        getArguments().putBoolean("isAutomaticMultiple", isCollective);
    }

    public String getDestiny(){
        return destiny;
    }

    /**
     * Shown only in automatic mode, as the destination-activity line above the list.
     */
    public void setDestiny(String destiny){
        this.destiny = destiny;	
        getArguments().putString("destiny", destiny);
    }

    public HashMap<String, Object> getSendResultFormatted() {
		return sendResultFormatted;
	}

	public void setSendResultFormatted(HashMap<String, Object> sendResultFormatted) {
		// Read by ACTION_SET_SUTOMATIC_DECISION for the task numbers, condition, observation and,
		// without workflowProcessDto, the process instance id.
		this.sendResultFormatted = sendResultFormatted;
		getArguments().putSerializable("sendResultFormatted", sendResultFormatted);
	}
}

/*
 * Hosts the tabbed screen for a workflow task, or for starting a new request. onCreate reads the
 * isInitRequest extra and takes exactly one DTO from its nested bundle. For a new request it takes
 * the process definition; otherwise it takes the workflow process and its request origin. The
 * field it skips stays null. The fragments inside the layout read this state through the getters.
 * The action bar is rebuilt from menuItems, which callers set through setMenuItems. Each map in it
 * carries string and drawable resource ids under "textId" and "iconId".
 */
package br.com.welmeren.ecmbox.activities;

import android.content.Intent;
import android.os.Bundle;

import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.enums.RequestOrigin;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Classe para exibição de tarefas/solicitações com abas.
 */
public class ProcessTabsFragmentActivity extends BaseSherlockFragmentActivity {

	private ProcessDefinitionVersionDto		processDefinitionVersionDto;					// DTO do processo.
	private WorkflowProcessDto				workflowProcessDto;								// DTO da tarefa.
	private RequestOrigin					requestOrigin;									// Origem
	/**
	 * Tells callers which DTO getter returns a value: processDefinitionVersionDto when true,
	 * workflowProcessDto and requestOrigin when false.
	 */
	private boolean							isInitRequest;									// Variável se é inicio de
																							// solicitação.
	private ArrayList<HashMap<String, Object>> menuItems;									// Itens do menu.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to come first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); // Progresso indeterminado na barra de ação.
		this.setContentView(R.layout.process_tabs_fragment);
		this.setTheme(R.style.ThemeECMForceOverflow);

		Intent intent = getIntent();

		// Goes through toString so both a Boolean and a "true"/"false" string extra work; a
		// missing extra throws NullPointerException.
		isInitRequest = Boolean.parseBoolean(intent.getExtras().get("isInitRequest").toString());
		if (isInitRequest) {// Pega o dto caso seja uma inicial de solicitação.
			processDefinitionVersionDto = (ProcessDefinitionVersionDto) ((Bundle) intent.getExtras().get("bundleProcessDefinitionVersionDto")).getSerializable("processDefinitionVersionDto");
		} else {// Pega o dto caso não seja uma inicial de solicitação.
			workflowProcessDto = (WorkflowProcessDto) ((Bundle) intent.getExtras().get("bundleWorkflowProcessDto")).getSerializable("workflowProcessDto");
			// Adiciona a origem da solicitação (aprovações, pendências ou
			// solicitadas).
			requestOrigin = (RequestOrigin) intent.getExtras().get("requestOrigin");
		}

		// Starts with the action bar spinner hidden; other code can switch it on while loading.
		setSupportProgressBarIndeterminateVisibility(false);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Cleared first so that rebuilding the menu after setMenuItems does not stack duplicate
		// items.
		menu.clear();
		if (menuItems != null && menuItems.size() > 0) {
			for (Iterator<HashMap<String, Object>> iterator = menuItems.iterator(); iterator.hasNext();) {
				HashMap<String, Object> mapMenuItem = iterator.next();
				// Adiciona os itens de menu.
				menu.add(Integer.parseInt(mapMenuItem.get("textId").toString())).setIcon(Integer.parseInt(mapMenuItem.get("iconId").toString())).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: { // Volta para a tela anterior
				// Up in the action bar behaves like the back key; the event still goes on to super
				// afterwards.
				onBackPressed();
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	public ProcessDefinitionVersionDto getProcessDefinitionVersionDto() {
		return processDefinitionVersionDto;
	}

	public WorkflowProcessDto getWorkflowProcessDto() {
		return workflowProcessDto;
	}

	public RequestOrigin getRequestOrigin() {
		return requestOrigin;
	}

	public boolean isInitRequest() {
		return isInitRequest;
	}

	public ArrayList<HashMap<String, Object>> getMenuItems() {
		return menuItems;
	}

	/**
	 * Only stores the list; the menu shows it the next time onCreateOptionsMenu runs.
	 */
	public void setMenuItems(ArrayList<HashMap<String, Object>> menuItems) {
		this.menuItems = menuItems;
	}
}

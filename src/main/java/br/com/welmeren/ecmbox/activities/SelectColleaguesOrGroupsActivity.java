/*
 * Opens a picker for colleagues or groups inside a workflow request. The process and workflow DTOs
 * and any preloaded colleague list come from the nested "bundleDtos" bundle. The selection state,
 * request origin and automatic flag come straight from the intent extras. With these, onCreate
 * builds a SelectColleaguesOrGroupsFragment. Optional extras are passed to the fragment through
 * setters only when the intent carries them, so the fragment keeps its own defaults otherwise.
 */
package br.com.welmeren.ecmbox.activities;

import android.content.Intent;
import android.os.Bundle;

import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.melratro.technology.webdesk.foundation.ws.ColleagueDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.enums.RequestOrigin;
import br.com.welmeren.ecmbox.fragment.SelectColleaguesOrGroupsFragment;

import com.actionbarsherlock.view.Window;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Classe Activity para selecionar um colaborador/grupo.
 */
public class SelectColleaguesOrGroupsActivity extends BaseSherlockFragmentActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); // Progresso indeterminado na barra de ação.
		this.setTheme(R.style.ThemeECMForceOverflow);
		Intent intent = getIntent();
		Bundle b = (Bundle) intent.getExtras().get("bundleDtos");
		ProcessDefinitionVersionDto processDefinitionVersionDto = (ProcessDefinitionVersionDto) b.getSerializable("processDefinitionVersionDto");
		WorkflowProcessDto workflowProcessDto = (WorkflowProcessDto) b.getSerializable("workflowProcessDto");
		// Entries already chosen before the picker opened; the cast is unchecked, so the caller
		// must send this exact map-list shape.
		ArrayList<HashMap<String, Object>> listSelected = (ArrayList<HashMap<String, Object>>) intent.getExtras().getSerializable("listSelected");
		// getInt returns 0 when the caller sent no state.
		int state = intent.getExtras().getInt("state");
		RequestOrigin requestOrigin = (RequestOrigin) intent.getExtras().getSerializable("requestOrigin");
		boolean isAutomatic = intent.getExtras().getBoolean("isAutomatic");
		// A new instance is built on every onCreate, including re-creation, and the setters below
		// act on this instance.
		SelectColleaguesOrGroupsFragment fragment =
				new SelectColleaguesOrGroupsFragment(
						processDefinitionVersionDto,
						workflowProcessDto,
						state,
						listSelected,
						requestOrigin,
						null,
						isAutomatic);

		// A re-created activity gets back the fragment it had, with the values of its arguments.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
		// Read from the nested bundle, not the top-level extras; a null or empty list leaves the
		// fragment without a preloaded list.
		ArrayList<ColleagueDto> colleagueArray = (ArrayList<ColleagueDto>) b.getSerializable("colleagueArray");
		if (colleagueArray != null && colleagueArray.size() > 0) {
			fragment.setColleagueArray(colleagueArray);
		}

		// Verifica se o fragmento está sendo criado para ser um seletor multiplo
		// de colaboradores/grupos dentro da tarefa.
		if (intent.getExtras().get("isMultiple") != null) {
			// getBoolean would return false for a missing key, so the presence check above keeps
			// the fragment's default unless the caller set the flag.
			boolean isMultiple = intent.getExtras().getBoolean("isMultiple");
			fragment.setAutomaticMultiple(isMultiple);
		}

		// Verifica se o fragmento está sendo criado para direcionar ou iniciar
		// uma solicitação.
		if (intent.getExtras().get("destiny") != null) {
			String destiny = intent.getExtras().getString("destiny");
			fragment.setDestiny(destiny);
		}
		// Verifica se o resultado da seleção deve ser enviado formatado.
		if (intent.getExtras().get("sendResultFormatted") != null) {
			// The map is handed to the fragment unchanged; it decides how the selection result is
			// formatted.
			fragment.setSendResultFormatted((HashMap<String, Object>) intent.getExtras().getSerializable("sendResultFormatted"));
		}

	}

}

/*
 * Shows one workflow request per row from the WorkflowProcessDto stored under workflowProcessDto:
 * instance id, description, requester, movement time and deadline text. Views are inflated once
 * and reused through a ViewHolder kept in the view tag. All five fields are overwritten on each
 * bind so a reused row shows none of its earlier values.
 */
package br.com.welmeren.ecmbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.welmeren.ecmbox.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessRequestListFragmentAdapter extends SimpleAdapter {

	private Context context = null;

	private List<? extends Map<String, ?>> data = null;

	public ProcessRequestListFragmentAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final HashMap<String, ?> localMap = (HashMap<String, ?>)this.data.get(position);

		ViewHolder viewHolder = null;

		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.process_request_list_item, null);			
			viewHolder.txtProcessInstanceId = (TextView)view.findViewById(R.id.txtProcessInstanceId);
			viewHolder.txtProcessDescription = (TextView)view.findViewById(R.id.txtProcessDescription);			
			viewHolder.txtRequesterName = (TextView)view.findViewById(R.id.txtRequesterName);
			viewHolder.txtRequestDate = (TextView)view.findViewById(R.id.txtRequestDate);
			viewHolder.txtDeadlineDate = (TextView)view.findViewById(R.id.txtDeadlineDate);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}
		
		// Every map must carry this key with a WorkflowProcessDto, or the cast or the calls below
		// fail.
		WorkflowProcessDto workflowProcessDto = (WorkflowProcessDto) localMap.get("workflowProcessDto");
		
		// Cria string movimentação
		String requestDate = "";
		
		// A null movement hour falls back to the empty string, so setText never gets null here.
		if (workflowProcessDto.getMovementHour() != null && workflowProcessDto.getMovementHour() != "")
			requestDate = workflowProcessDto.getMovementHour();
		
		// String.valueOf turns the numeric id into text; a number passed straight to setText would
		// be read as a string resource id.
		viewHolder.txtProcessInstanceId.setText(String.valueOf(workflowProcessDto.getProcessInstanceId()));
		viewHolder.txtProcessDescription.setText(workflowProcessDto.getProcessDescription());
		viewHolder.txtRequesterName.setText(workflowProcessDto.getRequesterName());
		viewHolder.txtRequestDate.setText(requestDate);
		viewHolder.txtDeadlineDate.setText(workflowProcessDto.getDeadlineText());

		return view;
	}

	/**
	 * Holds the five text views found once at inflation.
	 */
	private static class ViewHolder {
		protected TextView txtProcessInstanceId;
		protected TextView txtProcessDescription;
		protected TextView txtRequesterName;
		protected TextView txtRequestDate;
		protected TextView txtDeadlineDate;
	}

}

/*
 * Builds each history row from the ProcessHistoryDto stored under historyDto. The row shows the
 * activity label and a red back arrow when the step was a return, or a green forward arrow
 * otherwise. It also gets one sub-view per task, added to a container. The task views are appended
 * by hand rather than through the base adapter's binding.
 */
package br.com.welmeren.ecmbox.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import br.com.melratro.technology.webdesk.workflow.ws.ProcessHistoryDto;
import br.com.welmeren.ecmbox.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessHistoryFragmentAdapter extends SimpleAdapter {

	private Context context = null;

	private List<? extends Map<String, ?>> data = null;

	public ProcessHistoryFragmentAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		HashMap<String, ?> localMap = (HashMap<String, ?>)this.data.get(position);

		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call, so the task views appended below always start from
		// an empty container.
		View returnView = inflater.inflate(R.layout.process_history_list_item, null);

		ImageView imageMovement = (ImageView)returnView.findViewById(R.id.imageMovement);
		TextView labelActivity = (TextView)returnView.findViewById(R.id.labelActivity);
		LinearLayout lContainerTasks = (LinearLayout)returnView.findViewById(R.id.lContainerTasks);

		ProcessHistoryDto dto = (ProcessHistoryDto)localMap.get("historyDto");

		labelActivity.setText(dto.getLabelActivity());

		if (dto.getIsReturn()) {
			imageMovement.setImageResource(R.drawable.back_red);
		} else {
			imageMovement.setImageResource(R.drawable.next_green);
        }

        // A null or empty task array leaves the row with only the label and arrow.
        if (dto.getTasks() == null || dto.getTasks().length <= 0) {
            return returnView;
        }

    	LayoutInflater inflater_sub = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    	for (int i = 0; i < dto.getTasks().length; i++) {
    		LinearLayout lTask = (LinearLayout)inflater_sub.inflate(R.layout.process_history_task_item, null);
    		// Ids count up from 1000 by index, so the third task gets 1002, giving each added
    		// child its own id within the row.
    		lTask.setId(1000 + i);

    		TextView historCompleteColleague = (TextView)lTask.findViewById(R.id.historCompleteColleague);
    		TextView historTaskObservation = (TextView)lTask.findViewById(R.id.historTaskObservation);
    		
    		// Line breaks in the colleague text become spaces, keeping it on one line; a null
    		// value leaves the layout's default text.
    		if (dto.getTasks()[i].getHistorCompleteColleague() != null) {
    			historCompleteColleague.setText(dto.getTasks()[i].getHistorCompleteColleague().replace("\n", " "));
    		}

    		if (dto.getTasks()[i].getHistorTaskObservation() != null) {
    			// Observations are parsed as HTML, so tags render as formatting instead of raw
    			// markup.
    			historTaskObservation.setText(Html.fromHtml(dto.getTasks()[i].getHistorTaskObservation()));
    		}
    		
    		lContainerTasks.addView(lTask);
    	}

		return returnView;
	}

}

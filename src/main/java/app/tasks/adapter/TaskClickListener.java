/*
 * Opens the task details screen for a tapped task row, passing the task id and its supervisors,
 * then stores those supervisors as Gson JSON through AppPreferences under a per-task key.
 */
package app.tasks.adapter;

import android.content.Intent;
import android.view.View;

import app.checklist.model.Supervisor;
import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;
import c.a.a.typeadapters.AppPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

public class TaskClickListener implements View.OnClickListener{

    public final TaskAdapter.TaskViewHolder viewHolder;
    private final TaskAdapter adapter;

    public TaskClickListener(TaskAdapter.TaskViewHolder viewHolder, TaskAdapter adapter){
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition() returns -1 (NO_POSITION) when the holder is not bound to an item,
        // so such taps are ignored.
        if(viewHolder.getAdapterPosition() > -1) {
            Intent intent = new Intent(adapter.context, TaskDetailsActivity.class);
            // Needed so that startActivity works when adapter.context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TaskId", String.valueOf(adapter.tasks.get(viewHolder.getAdapterPosition()).getId()));
            ArrayList<Supervisor> supervisors = adapter.tasks.get(viewHolder.getAdapterPosition()).getSupervisors();
            intent.putParcelableArrayListExtra("Supervisors",supervisors);
            adapter.context.startActivity(intent);
            Gson gson = new Gson();
            // The key is the task id followed by Supervisors, so task 42 uses 42Supervisors.
            String key = adapter.tasks.get(viewHolder.getAdapterPosition()).getId()+"Supervisors";
            String value = gson.toJson(supervisors);
            new AppPreferences(adapter.context).putPreference(key,value);
        }
    }
}

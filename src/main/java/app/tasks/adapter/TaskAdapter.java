/*
 * Shows checklist occurrences as task_list_daily rows in a RecyclerView, filling each row's id,
 * checklist, start date, asset code, location, status pill, asset name and assignee from the task
 * at that position. Empty or null strings mostly fall back to placeholder text, and the status
 * pill is colored by its exact text. Each TaskViewHolder wires its details area to a
 * TaskClickListener that reads the adapter's tasks and context when tapped, so those fields must
 * stay in step with what is displayed.
 */
package app.tasks.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ViewVisibilityListener;
import app.checklist.model.ChecklistOccurrence;
import app.num.lockated_pms.R;
import app.tasks.callback.TaskAdapterListener;

import java.util.ArrayList;

public class TaskAdapter extends RecyclerView.Adapter
{
    public ViewVisibilityListener eventHandler;
    /**
     * Row source; TaskClickListener looks items up here by adapter position, so replacing or
     * reordering this list without notifying the adapter can open the wrong task.
     */
    public ArrayList<ChecklistOccurrence>tasks;
    /**
     * Used to inflate rows and resolve colors, and by TaskClickListener to start the details
     * screen and open preferences.
     */
    public Context context;

    public TaskAdapter(ArrayList<ChecklistOccurrence>tasks, Context context, ViewVisibilityListener eventHandler)
    {
        this.tasks = tasks;
        this.context = context;
        this.eventHandler = eventHandler;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        if (tasks.size() > 0)
        {
            // Prefixes the id with a hash sign, so id 42 shows as #42.
            viewHolder.assetId.setText(new StringBuilder("#").append(tasks.get(position).getId()).toString());
            // A null or empty checklist shows Not Available; the fields below fall back to NA
            // instead.
            if(tasks.get(position).getChecklist() != null && !tasks.get(position).getChecklist().equals(""))
            {
            viewHolder.checklist.setText(tasks.get(position).getChecklist());
            }
            else {
                viewHolder.checklist.setText("Not Available");
            }
            if(tasks.get(position).getStartDate() != null && !tasks.get(position).getStartDate().equals(""))
            {
                viewHolder.startDate.setText(tasks.get(position).getStartDate());
            }
            else
            {
                viewHolder.startDate.setText("NA");
            }
            if(tasks.get(position).getAssetCode() != null && !tasks.get(position).getAssetCode().equals(""))
            {
                viewHolder.code.setText(tasks.get(position).getAssetCode());
            }
            else
            {
                viewHolder.code.setText("NA");
            }
            if(tasks.get(position).getAssetPath() != null && !tasks.get(position).getAssetPath().equals(""))
            {
                viewHolder.location.setText(tasks.get(position).getAssetPath());
            }
            else
            {
                viewHolder.location.setText("NA");
            }
            // A non-empty status shows a rounded pill; a null or empty one hides the status view.
            if(tasks.get(position).getTaskStatus() != null && !tasks.get(position).getTaskStatus().equals(""))
            {
                viewHolder.status.setVisibility(View.VISIBLE);
                // The background is reset before styling, then mutate() gives this view its own
                // drawable so that setting a color does not change other rows sharing the
                // resource; the cast requires full_rounded_button to resolve to a
                // GradientDrawable.
                viewHolder.status.setBackgroundResource(R.drawable.full_rounded_button);
                GradientDrawable drawable = (GradientDrawable) viewHolder.status.getBackground().mutate().getCurrent();
                try {
                    // Matching is exact and case-sensitive against six statuses; any other text
                    // keeps the resource's own colors but is still shown.
                    if (tasks.get(position).getTaskStatus() != null && tasks.get(position).getTaskStatus().equals("Scheduled")) {
                        drawable.setColor(context.getResources().getColor(R.color.Scheduled));
                        // The eight values are x and y radii for the four corners, so 30 rounds
                        // every corner equally.
                        drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                        // A stroke of width 2 in the fill color, with dash width and gap 0, draws
                        // a solid border that matches the fill.
                        drawable.setStroke(2, context.getResources().getColor(R.color.Scheduled), 0, 0);
                    } else if (tasks.get(position).getTaskStatus() != null && tasks.get(position).getTaskStatus().equals("Work In Progress")) {
                        drawable.setColor(context.getResources().getColor(R.color.In_Progress));
                        drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                        drawable.setStroke(2, context.getResources().getColor(R.color.In_Progress), 0, 0);
                    } else if (tasks.get(position).getTaskStatus() != null && tasks.get(position).getTaskStatus().equals("Open")) {
                        drawable.setColor(context.getResources().getColor(R.color.Open));
                        drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                        drawable.setStroke(2, context.getResources().getColor(R.color.Open), 0, 0);
                    } else if (tasks.get(position).getTaskStatus() != null && tasks.get(position).getTaskStatus().equals("Closed")) {
                        drawable.setColor(context.getResources().getColor(R.color.Closed));
                        drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                        drawable.setStroke(2, context.getResources().getColor(R.color.Closed), 0, 0);
                    } else if (tasks.get(position).getTaskStatus() != null && tasks.get(position).getTaskStatus().equals("Overdue")) {
                        drawable.setColor(context.getResources().getColor(R.color.Overdue));
                        drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                        drawable.setStroke(2, context.getResources().getColor(R.color.Overdue), 0, 0);
                    } else if (tasks.get(position).getTaskStatus() != null && tasks.get(position).getTaskStatus().equals("Partially Closed")) {
                        drawable.setColor(context.getResources().getColor(R.color.partially_closed));
                        drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                        drawable.setStroke(2, context.getResources().getColor(R.color.partially_closed), 0, 0);
                    }
                    // Set after styling in every case, whether or not a status matched.
                    viewHolder.status.setText(tasks.get(position).getTaskStatus());
                }
                catch (Exception e)
                {
                    viewHolder.status.setText(tasks.get(position).getTaskStatus());
                    e.printStackTrace();
                }
                }
            else
            {
                viewHolder.status.setVisibility(View.GONE);
            }
            // Only null is skipped here; an empty name is set as is, with no placeholder.
            if(tasks.get(position).getAsset() != null)
            {
                viewHolder.assetName.setText(tasks.get(position).getAsset());
            }

            if(tasks.get(position).getAssignedToName() != null && !tasks.get(position).getAssignedToName().equals(""))
            {
                viewHolder.updaterName.setText(tasks.get(position).getAssignedToName());
            }
            else
            {
                viewHolder.updaterName.setText("NA");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders receive eventHandler from the adapter when they are created.
        View view = LayoutInflater.from(context).inflate(R.layout.task_list_daily,parent,false);
        return new TaskViewHolder(view,eventHandler);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder
    {
        public TextView startDate,checklist,status,code,assetName,updaterName, assetId,location;
        public RelativeLayout detailsLayout;
        /**
         * Looks up the row's views once per holder and attaches one TaskClickListener to
         * detailsLayout; the listener reads the position at click time, so binding a new task to a
         * recycled holder needs no new listener.
         */
        private TaskViewHolder(View itemView, final ViewVisibilityListener eventHandler) {
            super(itemView);
            detailsLayout = itemView.findViewById(R.id.mShowTaskDetails);
            startDate = itemView.findViewById(R.id.mAssetStartDate);
            checklist = itemView.findViewById(R.id.mAssetChecklist);
            status = itemView.findViewById(R.id.mAssetStatus);
            code = itemView.findViewById(R.id.mAssetCode);
            assetName = itemView.findViewById(R.id.mAssetName);
            updaterName = itemView.findViewById(R.id.mUpdaterName);
            detailsLayout.setOnClickListener(new TaskClickListener(TaskViewHolder.this, TaskAdapter.this));
            assetId = itemView.findViewById(R.id.mAssetId);
            location = itemView.findViewById(R.id.mTaskLockation);
        }
    }

    /**
     * Sets tasks, context and eventHandler the same way as the three-argument constructor.
     */
    public TaskAdapter(ArrayList<ChecklistOccurrence>tasks, Context context, ViewVisibilityListener eventHandler, TaskAdapterListener  listener)
    {
        this.tasks = tasks;
        this.context = context;
        this.eventHandler = eventHandler;
    }
}

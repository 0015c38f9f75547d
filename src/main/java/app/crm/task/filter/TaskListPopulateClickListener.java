package app.crm.task.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.locations.model.selection.LocationFilterEntry;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

/**
 * Wired to the status label: lists one checkbox per task status, tied back to the status by its
 * index.
 */
public class TaskListPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public TaskListPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    FilterDailyTasksActivity filterActivity = activity;
    filterActivity.highlightSelectedLabel(filterActivity.tvStatus);
    // Cleared first so switching between filter tabs doesn't stack old items.
    filterActivity.llCheckableItemsHolder.removeAllViews();
    List<LocationFilterEntry> statuses = filterActivity.statuses;
    if ((statuses != null) && (!statuses.isEmpty()))
    {
      int i = 0;
      while (i < filterActivity.statuses.size())
      {
        LocationFilterEntry item = filterActivity.statuses.get(i);
        boolean enabled = item.selected;
        String name = item.label;
        // Inflated without a parent, so the root's layout attributes are not applied; addView uses
        // default params.
        LinearLayout itemLayout = (LinearLayout)((LayoutInflater)filterActivity.getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.filter_checkable_item, null);
        CheckBox checkBox = (CheckBox)itemLayout.findViewById(R.id.chkBx);
        checkBox.setText(name);
        // The state is set before the listener is attached, so filling the list never fires it.
        checkBox.setChecked(enabled);
        checkBox.setOnCheckedChangeListener(new ToggleFilterCheckListener(filterActivity, i));
        filterActivity.llCheckableItemsHolder.addView(itemLayout);
        i += 1;
      }
    }
  }
}

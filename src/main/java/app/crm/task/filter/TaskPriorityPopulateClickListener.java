package app.crm.task.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.locations.model.Area;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

/**
 * Wired to the area label: lists one checkbox per area of the checked wings, tied back to the area
 * by its index.
 */
public class TaskPriorityPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public TaskPriorityPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    FilterDailyTasksActivity filterActivity = activity;
    filterActivity.highlightSelectedLabel(filterActivity.tvArea);
    // Cleared first so switching between filter tabs doesn't stack old items.
    filterActivity.llCheckableItemsHolder.removeAllViews();
    List<Area> areas = filterActivity.areas;
    if ((areas != null) && (!areas.isEmpty()))
    {
      int i = 0;
      while (i < filterActivity.areas.size())
      {
        Area item = filterActivity.areas.get(i);
        boolean enabled = item.enabled;
        String name = item.getName();
        // Inflated without a parent, so the root's layout attributes are not applied; addView uses
        // default params.
        LinearLayout itemLayout = (LinearLayout)((LayoutInflater)filterActivity.getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.filter_checkable_item, null);
        CheckBox checkBox = (CheckBox)itemLayout.findViewById(R.id.chkBx);
        checkBox.setText(name);
        // The state is set before the listener is attached, so filling the list never fires it.
        checkBox.setChecked(enabled);
        checkBox.setOnCheckedChangeListener(new SecondaryFilterCheckListener(filterActivity, i));
        filterActivity.llCheckableItemsHolder.addView(itemLayout);
        i += 1;
      }
    }
  }
}

package app.crm.task.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.locations.model.Building;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

/**
 * Wired to the building label: lists one checkbox per building, tied back to the building by its
 * index.
 */
public class TaskTypePopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public TaskTypePopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    FilterDailyTasksActivity filterActivity = activity;
    filterActivity.highlightSelectedLabel(filterActivity.tvBuilding);
    // Cleared first so switching between filter tabs doesn't stack old items.
    filterActivity.llCheckableItemsHolder.removeAllViews();
    List<Building> buildings = filterActivity.buildings;
    if ((buildings != null) && (!buildings.isEmpty()))
    {
      int i = 0;
      while (i < filterActivity.buildings.size())
      {
        Building item = filterActivity.buildings.get(i);
        boolean enabled = item.enabled;
        String name = item.getName();
        // Inflated without a parent, so the root's layout attributes are not applied; addView uses
        // default params.
        LinearLayout itemLayout = (LinearLayout)((LayoutInflater)filterActivity.getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.filter_checkable_item, null);
        CheckBox checkBox = (CheckBox)itemLayout.findViewById(R.id.chkBx);
        checkBox.setText(name);
        // The state is set before the listener is attached, so filling the list never fires it.
        checkBox.setChecked(enabled);
        checkBox.setOnCheckedChangeListener(new GroupFilterCheckListener(filterActivity, i));
        filterActivity.llCheckableItemsHolder.addView(itemLayout);
        i += 1;
      }
    }
  }
}

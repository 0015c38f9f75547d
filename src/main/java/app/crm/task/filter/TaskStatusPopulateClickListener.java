package app.crm.task.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.locations.model.Wing;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

/**
 * Wired to the wing label: lists one checkbox per wing of the checked buildings, tied back to the
 * wing by its index.
 */
public class TaskStatusPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public TaskStatusPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    FilterDailyTasksActivity filterActivity = activity;
    filterActivity.highlightSelectedLabel(filterActivity.tvWing);
    // Cleared first so switching between filter tabs doesn't stack old items.
    filterActivity.llCheckableItemsHolder.removeAllViews();
    List<Wing> wings = filterActivity.wings;
    if ((wings != null) && (!wings.isEmpty()))
    {
      int i = 0;
      while (i < filterActivity.wings.size())
      {
        Wing item = filterActivity.wings.get(i);
        boolean enabled = item.enabled;
        String name = item.getName();
        // Inflated without a parent, so the root's layout attributes are not applied; addView uses
        // default params.
        LinearLayout itemLayout = (LinearLayout)((LayoutInflater)filterActivity.getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.filter_checkable_item, null);
        CheckBox checkBox = (CheckBox)itemLayout.findViewById(R.id.chkBx);
        checkBox.setText(name);
        // The state is set before the listener is attached, so filling the list never fires it.
        checkBox.setChecked(enabled);
        checkBox.setOnCheckedChangeListener(new TertiaryFilterCheckListener(filterActivity, i));
        filterActivity.llCheckableItemsHolder.addView(itemLayout);
        i += 1;
      }
    }
  }
}

package app.crm.task.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

/**
 * Task of is a single choice: checking one entry unchecks the others, whose own listeners then
 * clear their entries.
 */
public class SingleChoiceCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final FilterDailyTasksActivity activity;
  public final int position;
  
  public SingleChoiceCheckedListener(FilterDailyTasksActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    // Position is an index into taskOfs, in the order the checkboxes were added.
    activity.taskOfs.get(position).selected = checked;
    if (checked)
    {
      activity.llTaskOf.setVisibility(View.VISIBLE);
      int i = 0;
      while (i < activity.llCheckableItemsHolder.getChildCount())
      {
        if (i != position) {
          ((CheckBox)activity.llCheckableItemsHolder.getChildAt(i).findViewById(R.id.chkBx)).setChecked(false);
        }
        i += 1;
      }
    } else {
      activity.updateTaskOfIndicator();
    }
    FilterDailyTasksActivity.updateButtonStates(activity);
  }
}

/*
 * Shows the floor list in the shared holder after highlighting the floor label. It inflates one
 * checkable row per floor and ties each box to a FloorCheckListener by its index. Unlike the
 * building and area lists, it builds each row itself instead of calling addCheckableItem.
 */
package app.crm.task.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.locations.model.Floor;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

public class FloorPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public FloorPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.highlightSelectedLabel(activity.tvFloor);
    activity.llCheckableItemsHolder.removeAllViews();
    List<Floor> floors = activity.floors;
    if ((floors != null) && (!floors.isEmpty()))
    {
      int i = 0;
      while (i < activity.floors.size())
      {
        Floor floor = activity.floors.get(i);
        Boolean enabled = floor.enabled;
        String name = floor.getName();
        // A floor whose enabled flag was never set shows unchecked, and the unboxing below cannot
        // fail on null.
        if (enabled == null) {
          enabled = Boolean.FALSE;
        }
        // Each row is inflated with no parent and only added to the holder once its box is set up.
        LinearLayout itemLayout = (LinearLayout)((LayoutInflater)activity.getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.filter_checkable_item, null);
        CheckBox checkBox = (CheckBox)itemLayout.findViewById(R.id.chkBx);
        checkBox.setText(name);
        checkBox.setChecked(enabled.booleanValue());
        // The listener is attached after setChecked, so setting the initial state does not fire
        // FloorCheckListener.
        checkBox.setOnCheckedChangeListener(new FloorCheckListener(activity, i));
        activity.llCheckableItemsHolder.addView(itemLayout);
        i += 1;
      }
    }
  }
}

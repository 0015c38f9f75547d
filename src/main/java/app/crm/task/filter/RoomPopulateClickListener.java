/*
 * Shows the room list in the shared holder after highlighting the room label. It inflates one
 * checkable row per room and binds each box to a RoomCheckListener by its list index. It builds
 * each row itself instead of using addCheckableItem.
 */
package app.crm.task.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.locations.model.Room;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

public class RoomPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public RoomPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.highlightSelectedLabel(activity.tvRoom);
    activity.llCheckableItemsHolder.removeAllViews();
    List<Room> rooms = activity.rooms;
    // A null or empty room list leaves the holder empty.
    if ((rooms != null) && (!rooms.isEmpty()))
    {
      int i = 0;
      while (i < activity.rooms.size())
      {
        Room room = activity.rooms.get(i);
        Boolean enabled = room.enabled;
        String name = room.getName();
        // A room with no enabled flag yet shows unchecked, and the unboxing below cannot fail on
        // null.
        if (enabled == null) {
          enabled = Boolean.FALSE;
        }
        // Each row is inflated with no parent and only added to the holder once its box is set up.
        LinearLayout itemLayout = (LinearLayout)((LayoutInflater)activity.getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.filter_checkable_item, null);
        CheckBox checkBox = (CheckBox)itemLayout.findViewById(R.id.chkBx);
        checkBox.setText(name);
        checkBox.setChecked(enabled.booleanValue());
        // The listener is attached after setChecked, so showing the saved state does not fire
        // RoomCheckListener or change the room.
        checkBox.setOnCheckedChangeListener(new RoomCheckListener(activity, i));
        activity.llCheckableItemsHolder.addView(itemLayout);
        i += 1;
      }
    }
  }
}

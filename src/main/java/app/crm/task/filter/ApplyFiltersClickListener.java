package app.crm.task.filter;

import android.app.Activity;
import android.view.View;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;
import c.a.a.typeadapters.AppPreferences;

/**
 * Saves every filter list, with its selections, to preferences and closes the screen; the task
 * list reads them back and reloads through the filtered request.
 */
public class ApplyFiltersClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public ApplyFiltersClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    AppPreferences preferences = activity.preferences;
    preferences.setScheduleTypeTags(activity.scheduleTypes);
    preferences.setTaskTags(activity.taskOfs);
    preferences.setStatusTags(activity.statuses);
    preferences.setBuildingTags(activity.buildings);
    preferences.setWingTags(activity.wings);
    preferences.setAreaTags(activity.areas);
    preferences.setFloorTags(activity.floors);
    preferences.setRoomTags(activity.rooms);
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}

package app.crm.task.filter;

import android.app.Activity;
import android.view.View;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;
import c.a.a.typeadapters.AppPreferences;

/**
 * Drops every saved filter and closes the screen; the task list then reloads unfiltered. A null
 * list is stored as JSON null, which the getters read back as null.
 */
public class ClearFiltersClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public ClearFiltersClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    AppPreferences preferences = activity.preferences;
    preferences.setScheduleTypeTags(null);
    preferences.setTaskTags(null);
    preferences.setStatusTags(null);
    preferences.setBuildingTags(null);
    preferences.setWingTags(null);
    preferences.setAreaTags(null);
    preferences.setFloorTags(null);
    preferences.setRoomTags(null);
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}

/*
 * Records the spinner's selected position as decimal text in a StringBuilder owned by the caller.
 */
package app.crm.task.filter;

import android.view.View;
import android.widget.AdapterView;

import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

public class SpinnerSelectionListener
  implements AdapterView.OnItemSelectedListener
{
  public final StringBuilder builder;
  
  public SpinnerSelectionListener(TaskDetailsActivity activity, StringBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // The reset before the append keeps a single position in the builder: selecting 2 and then 10
    // leaves "10". When nothing is selected, the last value stays.
    builder.setLength(0);
    builder.append(position);
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}

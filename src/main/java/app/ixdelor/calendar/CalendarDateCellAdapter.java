/*
 * Draws each Caldroid date cell with the library's standard styling and adds a red dot to cells
 * whose date appears in BookSpaceCalendarActivity.selectedDates. The date comparison runs in an
 * AsyncTask. Only that task's onPostExecute callback sets the dot's visibility, so a cell can be
 * returned before its dot is final.
 */
package app.ixdelor.calendar;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import com.roomorama.caldroid.CellView;

import com.roomorama.caldroid.CaldroidGridAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import hirondelle.date4j.DateTime;

public class CalendarDateCellAdapter extends CaldroidGridAdapter {
    public CalendarDateCellAdapter(Context context, int month, int year, Map<String, Object> caldroidData,
                            Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For reuse
        FrameLayout cellView;
        // Reuses convertView when one is given. Otherwise it inflates the square layout when
        // squareTextViewCell is set, and the normal layout when it is not.
        if (convertView == null) {
            int cellLayout = R.layout.normal_date_cell;
            if (squareTextViewCell) {
                cellLayout = R.layout.square_date_cell;
            }
            // Passing false keeps the new cell out of the parent, because the grid adds the
            // returned view itself.
            cellView = (FrameLayout) localInflater.inflate(cellLayout, parent, false);
        } else {
            cellView = (FrameLayout) convertView;
        }

        // Customize date cell here
        CellView tv = (CellView) cellView.findViewById(R.id.calendar_tv);
        // Caldroid's own styling (text, selection and disabled states) is applied before the dot
        // logic runs.
        customizeTextView(position, tv);

        // Declared final so the anonymous task can reach it when onPostExecute runs later.
        final TextView redDot = cellView.findViewById(R.id.tvRedDot);


        // Shows the red dot when this cell's date is one of the selected dates
        if (BookSpaceCalendarActivity.selectedDates.size() > 0) {
            final int finalPosition = position;
            // doInBackground() yields 1 on a match and 0 otherwise; onPostExecute() shows the dot
            // only for 1.
            new AsyncTask<Void, Void, Object>() {
                @Override
                protected Object doInBackground(Void... params) {
                    // The grid position indexes datetimeList directly, so position 0 is the first
                    // date the adapter shows.
                    DateTime datetime = (CalendarDateCellAdapter.this.datetimeList.get(finalPosition));
                    // Locale.US keeps the digits ASCII, so they can match the date4j string below.
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    // The date4j pattern and the SimpleDateFormat pattern above both give a
                    // four-digit year, a two-digit month and a two-digit day joined by hyphens, so
                    // the same day yields equal strings.
                    String date1 = datetime.format("YYYY-MM-DD");
                    boolean matchFound = false;
                    // The loop stops at the first match, and duplicate selected dates change
                    // nothing.
                    for (int j = 0; j < BookSpaceCalendarActivity.selectedDates.size(); j++) {
                        Date selectedDate = BookSpaceCalendarActivity.selectedDates.get(j);
                        String date2 = dateFormat1.format(selectedDate);
                        if (date1.trim().equalsIgnoreCase(date2.trim())) {
                            matchFound = true;
                            break;
                        }
                    }
                    if (matchFound) {
                        return 1;
                    }
                    return 0;
                }

                @Override
                protected void onPostExecute(Object result) {
                    // The boxed Integer from doInBackground is unboxed here, and any value other
                    // than 1 hides the dot.
                    int matchFound = (int) result;
                    if (matchFound == 1) {
                        redDot.setVisibility(View.VISIBLE);
                    } else {
                        redDot.setVisibility(View.GONE);
                    }
                }
            }.execute();


        } else {
            // When no dates are selected, no task is started and the dot is hidden right away.
            redDot.setVisibility(View.GONE);
        }
        return cellView;

    }
}

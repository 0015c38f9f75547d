/*
 * Handles a tap on one day cell of the daily-task date strip. It turns the cell's date into a
 * year-month-day string, resets paging to the first page and asks the fragment to reload tasks,
 * then moves the highlight. The previously selected cell, found in the fragment's
 * calendarContainer by selectedDayIndex, goes back to black text with no background, and the
 * tapped cell gets the selected drawables and colours. selectedDayIndex is updated last, so it
 * must point at an existing child when the click arrives.
 */
package app.crm.dailytask.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.TaskFragMent.DailyTaskFragment;

import java.util.Calendar;
import java.util.Date;

public class CalendarDayClickListener implements View.OnClickListener {
    public final DailyTaskFragment fragment;
    public final Date date;
    public final TextView dayNameView;
    public final LinearLayout dayLayout;
    public final TextView dateView;
    public final int position;

    public CalendarDayClickListener(DailyTaskFragment fragment, Date date, TextView dayNameView, LinearLayout dayLayout, TextView dateView, int position) {
        this.fragment = fragment;
        this.date = date;
        this.dayNameView = dayNameView;
        this.dayLayout = dayLayout;
        this.dateView = dateView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int dayNumber = cal.get(Calendar.DAY_OF_MONTH);

        // Calendar months count from zero, hence the +1, and no zero padding is added: MONTH 2
        // with day 5 gives the year followed by "-3-5".
        fragment.taskDay = year + "-" + (month + 1) + "-" + dayNumber;
        // Paging restarts at 1 so the reload fetches the new day's first page instead of
        // continuing the previous day's paging.
        fragment.page = 1;
        fragment.loadTasks();
        
        // The old selection is read before selectedDayIndex is overwritten below; the index must
        // name an existing child of calendarContainer here.
        LinearLayout layout = (LinearLayout) fragment.calendarContainer.getChildAt(fragment.selectedDayIndex);
        TextView dayText = layout.findViewById(R.id.tvDayName);
        TextView dateText = layout.findViewById(R.id.tvDate);
        
        dayText.setTextColor(Color.BLACK);
        layout.setBackgroundResource(0); // Clear background
        dateText.setBackgroundResource(0); // Clear background
        dateText.setTextColor(Color.BLACK);
        
        dayNameView.setTextColor(Color.WHITE);
        dayLayout.setBackground(fragment.getResources().getDrawable(R.drawable.calendar_day_bg,null));
        dateView.setBackground(fragment.getResources().getDrawable(R.drawable.calendar_date_bg,null));
        dateView.setTextColor(fragment.getResources().getColor(R.color.new_admin_technician_selected_date_color));
        
        // Stored last so that the next tap clears this cell's highlight.
        fragment.selectedDayIndex = position;
    }
}

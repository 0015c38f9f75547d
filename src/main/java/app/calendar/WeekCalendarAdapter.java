/*
 * Builds and binds a flat RecyclerView list of day cells for one month with no weekday header. The
 * list starts on a Monday and is padded with next-month days to a whole number of weeks. The
 * constructor fills dayLabels and records leadingDays, cellCount and nextMonthDay, which
 * getDayInfo uses to map a position to {day, zero-based month, year}. onBindViewHolder colours
 * each cell from that date and the task list, and WeekDayHolder opens the daily task screen for
 * days of the shown month.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import app.util.NetworkUtils;

public class WeekCalendarAdapter extends RecyclerView.Adapter {
    public Context context;
    public final int[] daysInMonth = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    public int month, year;
    public GregorianCalendar monthCalendar;
    public Calendar today;
    /**
     * cellCount ends equal to dayLabels.size(); nextMonthDay ends one above the count of padding
     * days.
     */
    public int cellCount;
    public int leadingDays;
    public int nextMonthDay;
    public List<TaskDate> tasks;
    /**
     * Each instance holds its own list, built by its constructor.
     */
    public ArrayList<String> dayLabels;

    public WeekCalendarAdapter(Context context, int month, int year, List tasks, FragmentManager fragmentManager) {
        this.context = context;
        this.month = month;
        this.year = year;
        monthCalendar = new GregorianCalendar(this.year, this.month, 1);
        today = Calendar.getInstance();
        this.tasks = tasks;
        dayLabels = new ArrayList<>();


        // Number of days from the previous month shown before the 1st (weeks start on Monday)
        int first = monthCalendar.get(Calendar.DAY_OF_WEEK);
        int prec = 0;
        switch (first) {
            case Calendar.SUNDAY: {
                prec = 6;
                break;
            }
            case Calendar.TUESDAY: {
                prec = 1;
                break;
            }
            case Calendar.WEDNESDAY: {
                prec = 2;
                break;
            }
            case Calendar.THURSDAY: {
                prec = 3;
                break;
            }
            case Calendar.FRIDAY: {
                prec = 4;
                break;
            }
            case Calendar.SATURDAY: {
                prec = 5;
                break;
            }
        }
        // Same lookback as the month grid: prec 2 before a 30-day month gives 30 - 2 + 1 = 29, so
        // the cells read 29, 30.
        int preDaysToShow = month == 0 ? getDaysInMonth(11) - prec + 1 : getDaysInMonth(month -1) - prec + 1;
        for (int preDay = 0; preDay < prec; preDay++) {
            dayLabels.add(String.valueOf(preDaysToShow + preDay));
            leadingDays++;
            cellCount++;
        }
        int daysInMonth = getDaysInMonth(this.month);
        for (int day = 1; day <= daysInMonth; day++) {
            dayLabels.add(String.valueOf(day));
            cellCount++;
        }

        nextMonthDay = 1;

        // Pads to a full week: 3 leading cells plus 30 days make 33, so days 1 and 2 are added,
        // cellCount becomes 35 and nextMonthDay 3. A month that already ends a week gets no
        // padding.
        while (cellCount % 7 != 0) {
            dayLabels.add(String.valueOf(nextMonthDay));
            cellCount++;
            nextMonthDay++;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_calender,
                parent, false);
        return new WeekDayHolder(v);
    }

    @Override
    public int getItemCount() {
        // The size equals cellCount, a multiple of 7 between 28 (a 28-day February starting
        // Monday) and 42 (6 leading plus 31 days, padded).
        return dayLabels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WeekDayHolder calendar = (WeekDayHolder) holder;
        calendar.labelView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        calendar.dayView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int [] curr;
        // getDayInfo returns null only for a negative position, so every bound cell takes this
        // branch; the label is hidden and the number is gray outside the shown month.
        curr = getDayInfo(position);
        if (curr != null) {
            boolean sameMonth = curr[1] == month;

            if (sameMonth) {
                calendar.labelView.setVisibility(View.GONE);
                calendar.dayView.setText(dayLabels.get(position));
                calendar.dayView.setTextColor(Color.BLACK);
            } else {
                calendar.labelView.setVisibility(View.GONE);
                calendar.dayView.setText(dayLabels.get(position));
                calendar.dayView.setTextColor(Color.GRAY);
            }

            // Only matching tasks change the cell. The background is reset first for other
            // days.
            calendar.dayView.setBackground(calendar.defaultBackground);
            // Every matching task repaints the indicator with no early exit, so duplicates give
            // the same result as one match.
            for (TaskDate task : tasks) {

                if (NetworkUtils.isDateEqual(curr, task.day, task.month, task.year)) {
                    calendar.dayView.setBackgroundResource(R.drawable.circle_task_indicator);
                    calendar.dayView.setTextColor(context.getResources().getColor(R.color.white));
                }
            }

            // Applied after the task colours, so today's date shows red even on a task day.
            boolean todays = today.get(Calendar.MONTH) == curr[1] && today.get(Calendar.YEAR) == curr[2] && today.get(Calendar.DAY_OF_MONTH) == curr[0];
            if (todays) {
                calendar.dayView.setTextColor(context.getResources().getColor(R.color.red));
            }
        }
    }


    // Returns {day, month, year} for a cell, or null for a negative position
    public final int[] getDayInfo(int position) {
        int [] date = new int[3];
        // Leading cells run below leadingDays, and
        // the current month up to cellCount - nextMonthDay.
        if (position < 0)
            return null;
        else if (position < leadingDays) {
            date[0] = (Integer.parseInt(dayLabels.get(position)));
            if (month == 0) {
                date[1] = 11;
                date[2] = year - 1;
            }
            else {
                date[1] = month -1;
                date[2] = year;
            }
        }
        else if (position <= cellCount - nextMonthDay) {
            // Counts from the first current-month position: with 3 leading cells and 30 days,
            // position 3 is day 1 and position 32 is day 30.
            date[0] = (position - leadingDays + 1);
            date[1] = month;
            date[2] = year;
        }
        else {
            // Padding cells hold the next month's day; December wraps to January of the following
            // year.
            date[0] = (Integer.parseInt(dayLabels.get(position)));
            if (month == 11) {
                date[1] = 0;
                date[2] = year + 1;
            }
            else {
                date[1] = month +1;
                date[2] = year;
            }
        }
        return date;

    }

    /**
     * Caches the cell's views and the day view's original background. The background is captured
     * before any binding so onBindViewHolder can restore it on recycled holders.
     */
    public class WeekDayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dayView;
        public TextView labelView;
        private Drawable defaultBackground;

        public WeekDayHolder(View v) {
            super(v);
            dayView = (TextView) v.findViewById(R.id.days);
            defaultBackground = dayView.getBackground();
            labelView = (TextView) v.findViewById(R.id.mWeeks);
            LinearLayout calenderView = (LinearLayout) v.findViewById(R.id.mCalenderView);
            dayView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            Bundle bundle = new Bundle();
            // NO_POSITION (-1) skips the click.
            if (getAdapterPosition() >= 0) {
                int[] date;
                date = getDayInfo(getAdapterPosition());
                if (date != null) {
                    // Only days of the shown month navigate; previous- and next-month cells ignore
                    // the click.
                    if (date[1] == month) {
                        date[1] = month + 1;
                        int m = date[1];
                        String d = dayLabels.get(getAdapterPosition());



                        // Built from the adapter year, the one-based month and the cell's label,
                        // so month index 2 day 7 gives year-3-7. Navigation runs without checking
                        // the current destination.
                        bundle.putString("Task Day", year+"-"+date[1]+"-"+dayLabels.get(getAdapterPosition()));
                        NavController nav = NetworkUtils.findNavController(v);
                        nav.navigate( R.id.action_crmFragment_to_dailyTaskFragment6,bundle,null);

                    }
                }
            }

        }
    }

    /**
     * Same table lookup as the month adapter, with February raised to 29 in a leap adapter year.
     */
    public final int getDaysInMonth(int month) {
        int daysInMonth = WeekCalendarAdapter.this.daysInMonth[month];
        if (month == 1 && monthCalendar.isLeapYear(this.year))
            return daysInMonth + 1;
        return daysInMonth;
    }

}

/*
 * Builds and binds a RecyclerView grid of day cells for one month, with weeks running Monday to
 * Sunday. The constructor fills cells with the seven weekday names, then the tail of the previous
 * month, every day of the shown month, then next-month days until getItemCount() is reached. Along
 * the way it records leadingDays, cellCount and nextMonthDay. getDayInfo uses those counters to
 * turn a position back into {day, zero-based month, year}, and both onBindViewHolder and the
 * DayHolder click handler depend on it. In week mode only the header row is bound.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CalendarAdapter extends RecyclerView.Adapter {
    public Context context;
    public final String[] weekDays = new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /**
     * Day counts indexed by zero-based month; getDaysInMonth raises February's 28 to 29 in leap
     * years.
     */
    public final int[] daysInMonth = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * month is zero-based, the form GregorianCalendar and Calendar.MONTH use, so 0 is January and
     * 11 is December.
     */
    public int month, year;
    public GregorianCalendar monthCalendar;
    public Calendar today;
    /**
     * cellCount ends equal to cells.size(); leadingDays counts the previous-month cells;
     * nextMonthDay ends one above the count of next-month cells, so it stays 1 when none were
     * added.
     */
    public int cellCount;
    public int leadingDays;
    public int nextMonthDay;

    public ArrayList<String> cells;
    public boolean weekMode;
    /**
     * Each TaskDate here is matched against a cell's date in onBindViewHolder to place the task
     * indicator.
     */
    public List<TaskDate> tasks;

    public CalendarAdapter(Context context, int month, int year, List tasks, FragmentManager fragmentManager, boolean weekMode) {
        this.context = context;
        this.month = month;
        this.year = year;
        monthCalendar = new GregorianCalendar(this.year, this.month, 1);
        today = Calendar.getInstance();
        this.tasks = tasks;
        this.weekMode = weekMode;
        cells = new ArrayList<>();
        // Positions 0 to 6 hold the weekday names, which is why getDayInfo treats them as headers
        // and day offsets start at 7.
        for (String weekDay : weekDays) {
            cells.add(weekDay);
            cellCount++;
        }

        // Number of days from the previous month shown before the 1st (weeks start on Monday)
        int first = monthCalendar.get(Calendar.DAY_OF_WEEK);
        int prec = 0;
        // Monday has no case and leaves prec at 0; a month starting on Thursday gets 3 leading
        // cells.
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
        // First shown day of the previous month, with January looking back to December (index 11).
        // Worked: prec 3 and a 31-day previous month give 31 - 3 + 1 = 29, so the cells read 29,
        // 30, 31.
        int preDaysToShow = month == 0 ? getDaysInMonth(11) - prec + 1 : getDaysInMonth(month -1) - prec + 1;
        for (int preDay = 0; preDay < prec; preDay++) {
            cells.add(String.valueOf(preDaysToShow + preDay));
            leadingDays++;
            cellCount++;
        }
        int daysInMonth = getDaysInMonth(this.month);
        for (int day = 1; day <= daysInMonth; day++) {
            cells.add(String.valueOf(day));
            cellCount++;
        }
        nextMonthDay = 1;

        // In month mode this pads to 49 cells, a header row plus six weeks; the earlier loops add
        // at most 7 + 6 + 31 = 44, so at least five next-month days follow. In week mode cellCount
        // already exceeds 7, so nothing is added and nextMonthDay stays 1.
        while (cellCount < getItemCount()) {
            cells.add(String.valueOf(nextMonthDay));
            cellCount++;
            nextMonthDay++;
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_calender,
                parent, false);
        return new DayHolder(v);
    }

    @Override
    public int getItemCount() {
        if (weekMode)
            return 7;
        else
            return 49;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DayHolder calendar = (DayHolder) holder;
        if (!weekMode) {
            calendar.labelView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            calendar.dayView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            calendar.labelView.setText(cells.get(position));
            calendar.labelView.setTextColor(context.getResources().getColor(R.color.primary_text));
            int [] curr;
            curr = getDayInfo(position);
            // Header positions get null, so only the weekday label set above shows for them; day
            // cells hide the label and show the number in dayView, gray for days outside the shown
            // month.
            if (curr != null) {
                boolean sameMonth = curr[1] == month;

                if (sameMonth) {
                    calendar.labelView.setVisibility(View.GONE);
                    calendar.dayView.setText(cells.get(position));
                    calendar.dayView.setTextColor(Color.BLACK);
                } else {
                    calendar.labelView.setVisibility(View.GONE);
                    calendar.dayView.setText(cells.get(position));
                    calendar.dayView.setTextColor(Color.GRAY);
                }

                // The first matching task paints the indicator and white text, then the loop
                // stops; each non-matching task checked before it sets the white circle. With an
                // empty list the body never runs, so text size and background stay as the recycled
                // holder left them.
                for (TaskDate task : tasks) {
                    calendar.dayView.setTextSize(13);
                    if (NetworkUtils.isDateEqual(curr, task.day, task.month, task.year)) {
                        calendar.dayView.setBackgroundResource(R.drawable.circle_task_indicator);
                        calendar.dayView.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    } else {
                        calendar.dayView.setBackgroundResource(R.drawable.circle_white);
                    }
                }

                // Checked last, so today's red text overrides the white set for a task day.
                boolean todays = today.get(Calendar.MONTH) == curr[1] && today.get(Calendar.YEAR) == curr[2] && today.get(Calendar.DAY_OF_MONTH) == curr[0];
                if (todays) {
                    calendar.dayView.setTextColor(context.getResources().getColor(R.color.red));
                }
            }
        }
        else {
            // getItemCount is 7 here, so every position is a header cell and only the weekday
            // label is set.
            if (position <= 6) {
                calendar.labelView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                calendar.dayView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                calendar.labelView.setText(cells.get(position));
                calendar.labelView.setTextColor(context.getResources().getColor(R.color.primary_text));
            }
        }
    }

    // Returns {day, month, year} for a cell, or null for the weekday header row
    public final int[] getDayInfo(int position) {
        int [] date = new int[3];
        if (position <= 6)
            return null;
        else if (position <= leadingDays + 6) {
            date[0] = (Integer.parseInt(cells.get(position)));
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
            date[0] = (position - (leadingDays + 6));
            date[1] = month;
            date[2] = year;
        }
        else {
            // Remaining cells belong to the next month; December rolls over to January of the
            // following year.
            date[0] = (Integer.parseInt(cells.get(position)));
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
     * Holds one list_calender cell: dayView shows the date and takes clicks, labelView shows the
     * weekday name.
     */
    public class DayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dayView;
        public TextView labelView;

        public DayHolder(View v) {
            super(v);
            dayView = (TextView) v.findViewById(R.id.days);
            labelView = (TextView) v.findViewById(R.id.mWeeks);
            dayView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            Bundle bundle = new Bundle();
            // Header cells and NO_POSITION (-1) fall outside this check and do nothing.
            if (getAdapterPosition() > 6) {
                int[] date;
                date = getDayInfo(getAdapterPosition());
                if (date != null) {
                    // Sets the one-based form of the cell's month for the string, so March (2)
                    // becomes 3.
                    date[1] = date[1] + 1;
                    int m = date[1];
                    String d = cells.get(getAdapterPosition());



                    // The value is year-month-day without zero padding, so day 5 of month index 2
                    // becomes year-3-5. The year comes from getDayInfo, so previous- and
                    // next-month cells carry their own year.
                    bundle.putString("Task Day", date[2]+"-"+date[1]+"-"+cells.get(getAdapterPosition()));
                    NavController nav = NetworkUtils.findNavController(v);
                    int id = nav.getCurrentDestination().getId();
                    // Navigation is skipped while the current destination is already
                    // dailyTaskFragment.
                    if (id != R.id.dailyTaskFragment) {
                        nav.navigate(R.id.action_crmFragment_to_dailyTaskFragment6,bundle,null);
                    }

                }
            }

        }
    }


    /**
     * Adds one for February when the adapter's year is a leap year per GregorianCalendar. February
     * is only asked for as the shown month or as the month before March, both in that year, so
     * this.year fits. An index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
     */
    public final int getDaysInMonth(int month) {
        int daysInMonth = CalendarAdapter.this.daysInMonth[month];
        if (month == 1 && monthCalendar.isLeapYear(this.year))
            return daysInMonth + 1;
        return daysInMonth;
    }
}

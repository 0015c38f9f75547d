/*
 * Shows one month as a horizontally scrolling strip of day cells under a title with previous and
 * next arrows. The public calendar field holds the month being shown. refreshDays rebuilds the day
 * list and a new DayAdapter from it, sets the title and starting scroll position, and installs a
 * snap-on-idle scroll listener, so the strip reflects calendar only after that call. The arrow and
 * item click listeners are handed this view itself. DayAdapter styles each cell by comparing its
 * date with the current date, the optional set of marked dates and each day's selected flag.
 */
package app.num.lockated_pms.utils.CustomeCalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ThemeAttrs;
import app.facility.calendar.CalendarDay;
import app.facility.calendar.CalendarDayListener;
import app.facility.calendar.NextMonthClickListener;
import app.facility.calendar.PreviousMonthClickListener;
import app.num.lockated_pms.R;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.HListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public class CalendarView extends LinearLayout {

    // how many days to show
    private static final int DAYS_COUNT = 31;

    // default date format
    public String dateFormat;

    // current month
    public Calendar calendar = Calendar.getInstance();

    // event handling
    public EventHandler eventHandler = null;

    // internal components
    public ImageView prevButton;
    public ImageView nextButton;
    public TextView dateDisplay;

    public HListView gridView;
    public DayAdapter dayAdapter;
    /**
     * Rebuilt on every refreshDays call as 31 consecutive days starting at the 1st of the shown
     * month, so shorter months run into the next one, e.g. a 28-day February ends with March 1 to
     * 3.
     */
    public ArrayList<CalendarDay> days;

    /**
     * Indexed by Calendar.MONTH, which counts January as 0, in refreshDays.
     */
    public int[] monthOffsets = {2, // January
            2, // February
            3, // March
            3, // April
            3, // May
            0, // June
            0, // July
            0, // August
            1, // September
            1, // October
            1, // November
            2 // December
    };


    // constructor
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_calendar, this);

        // Index 0 of ThemeAttrs.values is read as the title's SimpleDateFormat pattern. When
        // absent, the title falls back to full month name and year, and the typed array is
        // recycled even if reading throws.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                ThemeAttrs.values);
        try {
            dateFormat = a.getString(0);
            if (dateFormat == null)
                dateFormat = "MMMM, yyyy";
        } finally {
            a.recycle();
        }
        // assign the components
        LinearLayout header = (LinearLayout) findViewById(R.id.calendar_header);
        prevButton = (ImageView) findViewById(R.id.calendar_prev_button);
        nextButton = (ImageView) findViewById(R.id.calendar_next_button);
        dateDisplay = (TextView) findViewById(R.id.calendar_date_display);
        gridView = (HListView) findViewById(R.id.calendar_gridH);
        // assign click handlers
        nextButton.setOnClickListener(new NextMonthClickListener(this));
        prevButton.setOnClickListener(new PreviousMonthClickListener(this));
        gridView.setOnItemClickListener(new CalendarDayListener(this));
        // initialize the grid
        refreshDays(null);
    }

    /**
     * Rebuilds the strip for the month in calendar, with showCircle as the dates to mark; null
     * marks none. Any exception inside is caught and printed, leaving whatever state was reached.
     */
    public void refreshDays(HashSet<Date> showCircle) {
        try {
            days = new ArrayList<CalendarDay>();
            boolean firstMonth = false;
            Calendar c = (Calendar) calendar.clone();
            // The walk starts at the 1st and steps back to that week's Sunday, e.g. three days
            // earlier for a month whose 1st is a Wednesday; those lead-in days are walked but
            // skipped.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.DAY_OF_MONTH,
                    -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));

            // The lead-in days belong to the previous month and are never 1, so firstMonth turns
            // true exactly at the shown month's 1st. From then on every day is added until 31 are
            // collected.
            while (days.size() < DAYS_COUNT) {
                Date currentD = c.getTime();
                // start collecting from the first day of the month
                if(currentD.getDate()==1)
                    firstMonth = true;

                if (firstMonth) {
                    CalendarDay calendarDay = new CalendarDay(currentD, false);
                    days.add(calendarDay);
                }

                c.add(Calendar.DAY_OF_MONTH, 1);
            }

            // update grid
            dayAdapter = new DayAdapter(getContext(), days, showCircle);
            gridView.setAdapter(dayAdapter);

            Calendar c1 = Calendar.getInstance();
            // The strip jumps only when the shown month is the current month, placing calendar's
            // day third from the left. Position i holds day i+1, so day 10 gives position 7 (day
            // 8), while days 1 and 2 both go to position 0.
            if(c1.get(Calendar.MONTH)==calendar.get(Calendar.MONTH)
                    && c1.get(Calendar.YEAR)==calendar.get(Calendar.YEAR))
            {
                if (calendar.get(Calendar.DAY_OF_MONTH) >= 3)
                    gridView.setSelection(calendar.get(Calendar.DAY_OF_MONTH) - 3);
                else if (calendar.get(Calendar.DAY_OF_MONTH) >= 2)
                    gridView.setSelection(calendar.get(Calendar.DAY_OF_MONTH) - 2);
                else
                    gridView.setSelection(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            }


            // update title
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            dateDisplay.setText(sdf.format(calendar.getTime()));

            // update season
            int month = calendar.get(Calendar.MONTH);
            int currentSeason = monthOffsets[month];
            gridView.setOnScrollListener(new AbsHListView.OnScrollListener(){  @Override
            public void onScrollStateChanged(AbsHListView view, int scrollState) {
                // when scrolling stops, snap to the item that is mostly visible
                if (scrollState == 0){
                    final View v= gridView.getChildAt(0);
                    Rect rect = new Rect(0,0, v.getWidth(), v.getHeight());
                    double actualWidth = v.getWidth() * 1.0;

                    // rect shrinks to the on-screen part of the first child. With less than half
                    // showing, the strip scrolls to reveal the last visible item, pushing the
                    // clipped cell off; otherwise it scrolls back to show the first fully. E.g.
                    // with 100-pixel cells, 30 visible pixels moves forward, 50 or 70 moves back.
                    gridView.getChildVisibleRect(v, rect, null);
                    if (Math.abs(rect.width()) != actualWidth) {
                        if(Math.abs(rect.width()) < actualWidth/2)
                        {
                            gridView.smoothScrollToPosition(gridView.getLastVisiblePosition());
                        } else if (Math.abs(rect.width()) > actualWidth/2) {
                            gridView.smoothScrollToPosition(gridView.getFirstVisiblePosition());
                        } else
                        {
                            gridView.smoothScrollToPosition(gridView.getFirstVisiblePosition());
                        }
                    }
                }

            }

            // The decompiled copy lost this callback; scroll positions need no handling here.
            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            });
        }catch(Exception ex){ex.printStackTrace();}

    }

    /**
     * Assign event handler
     */
    public void setEventHandler(EventHandler eventHandler) {
        // Only stores the handler; nothing in this class calls it, and EventHandler declares no
        // methods.
        try {
            this.eventHandler = eventHandler;
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Handler for calendar events
     */
    public interface EventHandler {
    }

    /**
     * Adapter for a grid of days
     */
    public class DayAdapter extends ArrayAdapter<CalendarDay> {

        public LayoutInflater inflater;

        /**
         * Dates whose text is highlighted; matched by day, month and year only, so the time of day
         * is ignored.
         */
        public HashSet<Date> selectedDates;

        public DayAdapter(Context context, ArrayList<CalendarDay> days,
                          HashSet<Date> selectedDates) {
            super(context, R.layout.control_calendar_day, days);
            try {
                this.selectedDates = selectedDates;
                inflater = LayoutInflater.from(context);
            }catch (Exception ex){ex.printStackTrace();}
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            try {
                // Date's deprecated getters give day of month, zero-based month and years since
                // 1900. The same getters are used on the current date, so the comparisons line up.
                CalendarDay day = getItem(position);
                Date date = day.date;
                int d = date.getDate();
                int m = date.getMonth();
                int y = date.getYear();
                Date date1 = new Date();
                if (view == null) { view = inflater.inflate(R.layout.control_calendar_day,
                        parent, false); }

                // grab views
                TextView dayText = (TextView) view.findViewById(R.id.dayTXT);
                TextView dateText = (TextView) view.findViewById(R.id.dateTXT);

                // style each day according to its status to the given selected
                // month

                // reset
                view.setBackgroundResource(0);
                dayText.setTypeface(null, Typeface.NORMAL);
                dayText.setTextColor(getResources().getColor(
                        R.color.white_light));
                dateText.setTypeface(null, Typeface.NORMAL);
                dateText.setTextColor(Color.WHITE);
                // past days
                if (d < date1.getDate() && m == date1.getMonth() && y == date1.getYear()) {
                    dateText.setTypeface(null, Typeface.BOLD_ITALIC);
                    dateText.setTextColor(getResources().getColor(
                            R.color.white_light));
                } else if (m < date1.getMonth() && y == date1.getYear()) {
                    dateText.setTypeface(null, Typeface.BOLD_ITALIC);
                    dateText.setTextColor(getResources().getColor(
                            R.color.white_light));
                } else if (y < date1.getYear()) {
                    dateText.setTypeface(null, Typeface.BOLD_ITALIC);
                    dateText.setTextColor(getResources().getColor(
                            R.color.white_light));
                } else if (m == date1.getMonth() && y == date1.getYear()) {
                    if (d == date1.getDate()) {
                        // today
                        dateText.setTypeface(null, Typeface.BOLD_ITALIC);
                        dateText.setTextColor(getResources().getColor(
                                R.color.white));
                    }
                } else {
                    dateText.setTextColor(getResources().getColor(R.color.white));
                }


                // mark selected dates
                if (selectedDates != null) {
                    // A match in the marked set only recolors the date text white.
                    for (Date eventDate : selectedDates) {
                        if (eventDate.getDate() == d
                                && eventDate.getMonth() == m
                                && eventDate.getYear() == y) {
                            dateText.setTextColor(getResources().getColor(
                                    R.color.white));

                        }
                    }
                }
                String dayOfTheWeek = "";
                // getDay counts from 0 for Sunday to 6 for Saturday, mapped here to two-letter
                // labels.
                if (String.valueOf(date.getDay()).equals("0"))
                    dayOfTheWeek = "Su";
                else if (String.valueOf(date.getDay()).equals("1"))
                    dayOfTheWeek = "Mo";
                else if (String.valueOf(date.getDay()).equals("2"))
                    dayOfTheWeek = "Tu";
                else if (String.valueOf(date.getDay()).equals("3"))
                    dayOfTheWeek = "We";
                else if (String.valueOf(date.getDay()).equals("4"))
                    dayOfTheWeek = "Th";
                else if (String.valueOf(date.getDay()).equals("5"))
                    dayOfTheWeek = "Fr";
                else if (String.valueOf(date.getDay()).equals("6"))
                    dayOfTheWeek = "Sa";
                // The day's own selected flag controls the date background and the bold weekday
                // label. Unselected cells clear the background so a recycled selected cell does
                // not keep it.
                if(day.selected)
                {
                    dateText.setBackgroundResource(R.drawable.selected_cal_date_back);
                    dayText.setTextColor(getResources().getColor(
                            R.color.white));
                    dayText.setTypeface(null, Typeface.BOLD);
                    dateText.setTypeface(null, Typeface.NORMAL);
                } else {
                    dateText.setBackgroundColor(Color.TRANSPARENT);
                    dayText.setTextColor(getResources().getColor(
                            R.color.white_light));
                    dayText.setTypeface(null, Typeface.NORMAL);
                    dateText.setTypeface(null, Typeface.NORMAL);
                }
                dateText.setText(String.valueOf(date.getDate()));
                dayText.setText(dayOfTheWeek);

            }
            catch(Exception ex){ex.printStackTrace();}
            // Exceptions are printed and the view is returned as it stands.
            return view;
        }

    }

}

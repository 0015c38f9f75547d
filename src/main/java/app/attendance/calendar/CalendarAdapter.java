/*
 * Builds a month grid of day labels for a RecyclerView and marks past and current days of the
 * shown month with a green or red dot, depending on whether any attendance record has a punch-in
 * on that day. The constructor fills the shared dayLabels list once: seven weekday headers, the
 * tail of the previous month, the month itself and the head of the next month, padded to whole
 * weeks. It also records the counts that getDateParts later uses to map a cell position back to a
 * day, month and year. setRecords supplies the records and redraws. Tapping a day of the shown
 * month collects that day's records and opens a dialog listing their punch-in and punch-out times.
 */
package app.attendance.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.attendance.model.AttendanceRecord;
import app.core.ui.ToastHelper;
import app.num.lockated_pms.R;

import androidx.fragment.app.FragmentManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter instance reads the list built by the most recent constructor call;
     * each construction replaces it.
     */
    public static ArrayList<String> dayLabels;
    public final String[] weekdayNames = {"S", "M", "T", "W", "T", "F", "S"};
    /**
     * Days per month, indexed by zero-based month with 0 as January; February is 28 here and
     * getMonthLength adds the leap day.
     */
    public final int[] monthLengths = {
            31, 28, 31, 30, 31,
            30, 31, 31, 30, 31, 30, 31
    };
    /**
     * Zero-based month as used by Calendar, so 0 is January and 11 is December.
     */
    public int month;
    public int year;
    /**
     * Set to the first of the shown month; its DAY_OF_WEEK decides the leading cells, and
     * getMonthLength uses it for the leap-year check.
     */
    public GregorianCalendar calendar;
    /**
     * When true, only the seven weekday header cells are shown.
     */
    public boolean weekViewOnly;
    /**
     * Total cells in dayLabels, headers included; after construction it is always a multiple of 7.
     */
    public int cellCount;
    /**
     * Number of previous-month cells at the start of the first week row, from 0 to 6.
     */
    public int leadingCount;
    /**
     * After construction this is one more than the number of next-month cells, because it starts
     * at 1 and is incremented after each one; getDateParts relies on that offset.
     */
    public int trailingCount;
    /**
     * Null until setRecords is called; while null, no dots are drawn and taps open dialogs with
     * empty lists.
     */
    public ArrayList<AttendanceRecord> records;
    public Context context;
    /**
     * Last detail dialog created; DismissClickListener dismisses whatever this holds when the
     * close button is tapped.
     */
    public AlertDialog dialog;

    /**
     * 7 columns, unknown rows, months start on different columns, leap years...
     */
    public CalendarAdapter(Context context, int month, int year, ArrayList<AttendanceRecord> arrayList, FragmentManager fragmentManager, boolean weekViewOnly) {
        this.context = context;
        this.month = month;
        this.year = year;
        this.calendar = new GregorianCalendar(this.year, this.month, 1);
        Calendar calendar = Calendar.getInstance();
        this.weekViewOnly = weekViewOnly;

        // cellCount, leadingCount and trailingCount accumulate from their zero defaults as the
        // list is built below.
        dayLabels = new ArrayList<String>();

        // add day labels, S M T W T F S, never changes
        for (String aWeekdayNames : weekdayNames) {
            String day = aWeekdayNames;
            dayLabels.add(day);
            cellCount++;
        }

        // determine number of leading blanks (previous month)...  0=sunday -> 6=saturday
        int leadingBlanks = 0;

        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). With Sunday-first columns the blank
        // count is that value minus one, so a month starting on Wednesday gets 3 leading cells.
        switch (this.calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                leadingBlanks = 1;
                break;
            case Calendar.TUESDAY:
                leadingBlanks = 2;
                break;
            case Calendar.WEDNESDAY:
                leadingBlanks = 3;
                break;
            case Calendar.THURSDAY:
                leadingBlanks = 4;
                break;
            case Calendar.FRIDAY:
                leadingBlanks = 5;
                break;
            case Calendar.SATURDAY:
                leadingBlanks = 6;
                break;
            case Calendar.SUNDAY:
                leadingBlanks = 0;
                break;
        }

        // For January the previous month is December, which always has 31 days, so its year never
        // matters.
        int prevMonthDays = this.month == 0 ? getMonthLength(11) : getMonthLength(this.month - 1); // find number of days in the previous month
        // Example: a previous month of 31 days and 3 blanks gives 29, so the first row shows 29,
        // 30, 31.
        int temp = prevMonthDays - leadingBlanks + 1; // first date of the previous month shown in the first row

        // add the last days of the previous month at the start of the first row, such as "26", "27", "28"
        for (int i = 0; i < leadingBlanks; i++) {
            dayLabels.add(String.valueOf(temp + i));
            leadingCount++;
            cellCount++;
        }

        // add days of month, 1, 2, 3....29, 30, 31
        int monthDays = getMonthLength(this.month);
        int dayNumber;
        for (dayNumber = 1; dayNumber <= monthDays; dayNumber++) {
            dayLabels.add(String.valueOf(dayNumber));
            cellCount++;
        }

        // add the first days of the next month to fill the last row, such as "1 2 3"
        trailingCount = 1;
        while (cellCount % 7 != 0) {
            dayLabels.add(String.valueOf(trailingCount));
            cellCount++;
            trailingCount++;
        }
    }

    @Override
    public int getItemCount() {
        // In week view only the first seven entries, the weekday headers, are shown.
        if (weekViewOnly) {
            return 7;
        } else
            return dayLabels.size();  // this is set in the constructor
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DayViewHolder instances.
        DayViewHolder dayViewHolder = (DayViewHolder) holder;
        // Text, visibility and colour are set first on every bind because views are recycled
        // across positions.
        if (!weekViewOnly) {
            dayViewHolder.weekText.setGravity(Gravity.CENTER);
            dayViewHolder.dayText.setGravity(Gravity.CENTER);
            dayViewHolder.weekText.setText(dayLabels.get(position));
            dayViewHolder.weekText.setVisibility(View.VISIBLE);
            dayViewHolder.dayText.setVisibility(View.GONE);
            dayViewHolder.weekText.setTextColor(context.getResources().getColor(R.color.primary_text));

            // Null for the header row, in which case the cell keeps the weekday label set above.
            int[] date = getDateParts(position); // determine what the date is, is it a next month reminder
            if (date != null) {
                boolean isDayOfCurrentMonth = (date[1] == month);

                // Previous- and next-month cells are drawn in black and enabled; cells of the
                // shown month use the accent colour and are disabled.
                if (!isDayOfCurrentMonth) {
                    dayViewHolder.weekText.setVisibility(View.GONE);
                    dayViewHolder.dayText.setVisibility(View.VISIBLE);
                    dayViewHolder.dayText.setText(dayLabels.get(position));
                    dayViewHolder.dayText.setTextColor(Color.BLACK);
                    dayViewHolder.dayText.setEnabled(true);
                } else {
                    dayViewHolder.dayText.setVisibility(View.VISIBLE);
                    dayViewHolder.weekText.setVisibility(View.GONE);
                    dayViewHolder.dayText.setText(dayLabels.get(position));
                    dayViewHolder.dayText.setTextColor(context.getResources().getColor(R.color.accent));
                    dayViewHolder.dayText.setEnabled(false);
                }
                if (date[1] == month) {
                    // Converts the zero-based month to calendar numbering for the key string and
                    // for the Calendar.set call below, which subtracts one again.
                    date[1] = date[1] + 1;
                    if (records != null && !records.isEmpty()) {
                        // day of month, zero-padded
                        String day1;
                        // Labels past position 6 are always numeric, so parseInt succeeds here.
                        if (Integer.parseInt(dayLabels.get(position)) < 10) {
                            day1 = "0" + dayLabels.get(position);
                        } else {
                            day1 = dayLabels.get(position);
                        }
                        // month, zero-padded
                        String month;
                        if (String.valueOf(date[1]).length() == 1) {
                            month = "0" + date[1];
                        } else {
                            month = String.valueOf(date[1]);
                        }
                        // Key in yyyy-MM-dd form, e.g. month index 2 and day 5 give year-03-05;
                        // each record's formatted punch-in day is tested against it by substring.
                        String waringDate = "" + CalendarAdapter.this.year + "-" + month + "-" + day1;
                        boolean isPresent = false;
                        // Scans until the first record whose punch-in falls on this day; the else
                        // branch keeps isPresent false for records that don't match.
                        for (int i = 0; i < records.size(); i++) {
                            String date2 = "No Date";
                            // A record whose punch-in is null, the literal string "null", or fails
                            // to parse keeps the placeholder and never matches.
                            if (records.get(i).getPunchedInAt() != null && !records.get(i).getPunchedInAt().equals("null")) {
                                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
                                DateFormat outputFormat;
                                // Formatting uses the device's default time zone, so the calendar
                                // day of a punch can differ from the date written in the source
                                // string.
                                outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                Date date1 = null;
                                try {
                                    date1 = inputFormat.parse(records.get(i).getPunchedInAt());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (date1 != null) {
                                    date2 = outputFormat.format(date1);
                                }
                            }

                            if (date2.contains(waringDate)) {
                                isPresent = true;
                                break;
                            } else
                                isPresent = false;
                        }
                        // Green with a clickable cell when a punch-in exists on this day, red and
                        // not clickable otherwise.
                        dayViewHolder.dotView.setVisibility(View.VISIBLE);
                        if (isPresent) {
                            dayViewHolder.dotView.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);
                            dayViewHolder.cellLayout.setClickable(true);
                        } else {
                            dayViewHolder.dotView.setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
                            dayViewHolder.cellLayout.setClickable(false);
                        }
                    }
                    // Compares midnight of the cell's day with the current instant, so today
                    // counts as past and keeps its dot.
                    boolean isFutureDate = true;

                    int selectedMonth = date[1];
                    int selectedYear = this.year;
                    int selectedDay = Integer.parseInt(dayLabels.get(position));

                    // Get the current date dynamically
                    Calendar currentCalendar = Calendar.getInstance();
                    Calendar selectedCalendar = Calendar.getInstance();
                    selectedCalendar.set(selectedYear, selectedMonth - 1, selectedDay, 0, 0, 0); // selectedMonth - 1 because Calendar months are zero-based
                    // Clearing milliseconds makes the value exactly midnight, since set() keeps
                    // the milliseconds taken from getInstance.
                    selectedCalendar.set(Calendar.MILLISECOND, 0);

                    if (selectedCalendar.before(currentCalendar) || selectedCalendar.equals(currentCalendar)) {
                        isFutureDate = false;
                    }

                    // INVISIBLE rather than GONE keeps the dot's space in the cell layout.
                    if (isFutureDate) {
                        // hide the indicator for days after today
                        dayViewHolder.dotView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else { // week view
            // Always true here, since getItemCount returns 7 in week view.
            if (position <= 6) {
                dayViewHolder.weekText.setGravity(Gravity.CENTER);
                dayViewHolder.dayText.setGravity(Gravity.CENTER);
                dayViewHolder.weekText.setText(dayLabels.get(position));
                dayViewHolder.weekText.setTextColor(context.getResources().getColor(R.color.primary_text));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_calender_attendance, parent, false);
        DayViewHolder vh = new DayViewHolder(view);
        return vh;
    }

    /**
     * Holds one cell's views and handles taps on the whole cell layout.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dayText;
        public TextView weekText;
        public ImageView dotView;
        public LinearLayout cellLayout;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.days);
            weekText = itemView.findViewById(R.id.mWeeks);
            dotView = itemView.findViewById(R.id.presentDots);
            cellLayout = itemView.findViewById(R.id.mCalenderView);
            cellLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // clicks to next/previous months are ignored
            boolean isDayOfCurrentMonth = false;
            // Positions 0 to 6 are weekday headers and are ignored.
            if (getAdapterPosition() > 6) {
                int[] date = getDateParts(getAdapterPosition());
                if (date != null) {
                    isDayOfCurrentMonth = (date[1] == month);
                }
                // date cannot be null here, because positions above 6 always yield parts.
                if (isDayOfCurrentMonth) {
                    date[1] = date[1] + 1;
                    String day;
                    if (Integer.parseInt(dayLabels.get(
                            getAdapterPosition())) < 10) {
                        day = "0" + dayLabels.get(getAdapterPosition());
                    } else {
                        day = dayLabels.get(getAdapterPosition());
                    }
                    String month;
                    if (String.valueOf(date[1]).length() == 1) {
                        month = "0" + date[1];
                    } else {
                        month = String.valueOf(date[1]);
                    }
                    String waringDate = "" + CalendarAdapter.this.year + "-" + month + "-" + day;
                    ArrayList<AttendanceRecord> preList = new ArrayList<>();
                    // The null check on records sits in the loop condition, so a tap before
                    // setRecords yields an empty list.
                    for (int i = 0; records != null && i < records.size(); i++) {
                        // The result of ToastHelper.toDayString is null-checked; a record counts
                        // when that string contains the day key.
                        String dayString = ToastHelper.toDayString(records.get(i).getPunchedInAt());
                        if (dayString != null && dayString.contains(waringDate)) {
                            preList.add(records.get(i));
                        }
                    }
                    // Reuses the padded day and month to build the dialog's title date in
                    // dd/MM/yyyy order.
                    day = day + "/" + month + "/" + CalendarAdapter.this.year;

                    CalendarAdapter.this.viewDetails(preList, day, getAdapterPosition());
                }
            }
        }
    }

    // returns the day,month,year, when given the row position
    public final int[] getDateParts(int rowPosition) {
        // parts holds day, zero-based month and year. Ranges follow the constructor's layout:
        // headers 0 to 6, previous month from 7 to leadingCount + 6, shown month up to cellCount -
        // trailingCount, next month after that.
        int[] parts = new int[3];
        if (rowPosition <= 6) { // weekday header row
            return null;
        } else if (rowPosition <= leadingCount + 6) {
            parts[0] = Integer.parseInt(dayLabels.get(rowPosition));
            if (month == 0) {
                parts[1] = 11;  // December
                parts[2] = (year - 1);
            } else {
                parts[1] = month - 1;
                parts[2] = year;
            }
        } else if (rowPosition <= (cellCount - trailingCount)) {
            // Example: with 3 leading cells, position 10 gives 10 - 9 = day 1.
            parts[0] = (rowPosition - (leadingCount + 6));
            parts[1] = month;
            parts[2] = year;
        } else {
            // Trailing cells roll over to January of the next year when the shown month is
            // December.
            parts[0] = (Integer.parseInt(dayLabels.get(rowPosition)));
            if (month == 11) {
                parts[1] = 0;
                parts[2] = (year + 1);
            } else {
                parts[1] = (month + 1);
                parts[2] = year;
            }
        }
        return parts;
    }

    // returns the number of days in a month of a year
    public final int getMonthLength(int month) {
        // month must be 0 to 11; February gets 29 when this adapter's year is a leap year under
        // GregorianCalendar's rule.
        int length = monthLengths[month];
        if (month == 1 && calendar.isLeapYear(year)) {
            length++;
        }
        return length;
    }

    /**
     * Shows a cancelable dialog titled with the date, with each record's punch-in time in one
     * column and punch-out time in the other.
     */
    private void viewDetails(List<AttendanceRecord> inTime, String date, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent because the AlertDialog supplies its own container.
        View dialogView = layoutInflater.inflate(R.layout.my_attendance_detail_dialog, null);

        LinearLayout inLayout = dialogView.findViewById(R.id.inTimeLayout);
        LinearLayout outLayout = dialogView.findViewById(R.id.outTimeLayout);
        ImageView close = dialogView.findViewById(R.id.closeRatingDialog);
        TextView tvDate = dialogView.findViewById(R.id.tvDate);

        tvDate.setText("Date : " + date);

        close.setOnClickListener(new DismissClickListener(this));

        // An empty list leaves both columns empty.
        if (!inTime.isEmpty()) {
            addPunchTimes(inTime, inLayout, true);
            addPunchTimes(inTime, outLayout, false);
        }

        builder.setView(dialogView);

        // Stored in the field because the close button's listener reads it at click time.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Adds one text row per record to the layout, in list order, showing either the punch-in or
     * the punch-out time as dd/MM/yyyy hh:mm a in 12-hour form.
     */
    public final void addPunchTimes(List<AttendanceRecord> timesList, LinearLayout layout, boolean isPunchIn) {
        for (int i = 0; i < timesList.size(); i++) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView view = (TextView) li.inflate(R.layout.in_out_time_text_view, null);
            TextView inOutTimeTXT = view.findViewById(R.id.inOutTimeTXT);

            String punchTime;
            if (isPunchIn) {
                punchTime = timesList.get(i).getPunchedInAt();
            } else {
                punchTime = timesList.get(i).getPunchedOutAt();
            }

            // A null time shows "Not Available"; a string that fails to parse leaves the row's
            // text as inflated.
            if (punchTime != null) {
                // These formats use the default locale and time zone, unlike the English-locale
                // parsing in onBindViewHolder.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

                try {
                    Date date = inputFormat.parse(punchTime);
                    String formattedTime = outputFormat.format(date);
                    inOutTimeTXT.setText(formattedTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                inOutTimeTXT.setText("Not Available");
            }

            layout.addView(view);
        }
    }

    public void setRecords(ArrayList<AttendanceRecord> records) {
        // Copies into a fresh list, so later adds or removes on the caller's list leave the
        // adapter unchanged; a null argument makes addAll throw.
        this.records = new ArrayList<>();
        this.records.addAll(records);
        // Redraws every cell, since any day's dot may change.
        notifyDataSetChanged();
    }

    /**
     * Same as setRecords.
     */
    public void updateItems(ArrayList<AttendanceRecord> records) {
        setRecords(records);
    }
}

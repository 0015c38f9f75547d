/*
 * Caldroid callback that ties the booking calendar to the activity and its user session.
 * onChangeMonth turns Caldroid's 1-based month into Calendar's 0-based index. If the shown month
 * is the session's selected month, it re-highlights and re-selects that date. Otherwise it fetches
 * seat configuration counts for the first day of that month and updates the days-used label.
 * onSelectDate restores the styling of the previously selected date before passing the tapped date
 * to the activity. The activity's refreshOnResume flag suppresses one month-change pass and is
 * reset at the end of every onChangeMonth.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import app.ixdelor.calendar.BookingCalendarFragment;
import app.seatbooking.model.SeatAvailability;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.core.ui.ToastHelper;


import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import app.util.NetworkUtils;

public class CalendarMonthListener extends CaldroidListener {

    public final BookSpaceCalendarActivity activity;
    public final BookingCalendarFragment calendarHelper;
    /**
     * This drawable is placed on the previously selected date when that date is in
     * bookedDateStrings.
     */
    public final ColorDrawable todayDrawable;
    /**
     * This list is passed unchanged to activity.onDateSelected on both the month-change and the
     * date-tap paths.
     */
    public final List highlightedDates;

    public CalendarMonthListener(final BookSpaceCalendarActivity activity, final BookingCalendarFragment calendarHelper, final ColorDrawable todayDrawable, final List highlightedDates) {
        this.activity = activity;
        this.calendarHelper = calendarHelper;
        this.todayDrawable = todayDrawable;
        this.highlightedDates = highlightedDates;
    }

    @Override // com.roomorama.caldroid.CaldroidListener
    public void onChangeMonth(final int month, final int year) {
        // Caldroid reports months as 1 to 12 and Calendar uses 0 to 11, so a month value of 3
        // becomes index 2 before it is compared with Calendar.MONTH.
        final int monthIndex = month - 1;
        final Calendar calendar = Calendar.getInstance();
        // The session's selected date must be non-null on this path, because Calendar.setTime
        // reads from it. onSelectDate, by contrast, checks for null.
        calendar.setTime(this.activity.userSession.getSelectedDate());
        final int selectedYear = calendar.get(Calendar.YEAR);
        // The month and the year must both match. For example, the selected date's month shown in
        // the following year gives false and takes the fetch path.
        final boolean calendarMonth = monthIndex == calendar.get(Calendar.MONTH) && selectedYear == year;
        // When refreshOnResume is true, the whole body is skipped, including refreshView. The flag
        // is then cleared at the end, so only one call is skipped.
        if (!this.activity.refreshOnResume) {
            if (calendarMonth) {
                // Today (new Date()) is highlighted here, while onDateSelected receives the
                // session's selected date, which can be a different day.
                BookSpaceCalendarActivity.highlightSelectedDate(this.activity, new Date(), this.calendarHelper);
                this.activity.onDateSelected(this.activity.userSession.getSelectedDate(), this.activity.bookedDateStrings, this.highlightedDates, this.calendarHelper);
            } else {
                final String buildingId = String.valueOf(this.activity.userSession.getBuildingId());
                final String floorId = String.valueOf(this.activity.userSession.getFloorId());
                // The ids are compared as strings. If either is "0", no request is made, and only
                // refreshView below runs.
                if (!buildingId.equalsIgnoreCase("0") && !floorId.equalsIgnoreCase("0")) {
                    if (NetworkUtils.isNetworkConnected(this.activity)) {
                        final ProgressDialog dialog = ProgressDialog.show(this.activity, "", "Please Wait...", false);
                        // This formatter uses the device's default locale.
                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        final Calendar monthStart = Calendar.getInstance();
                        // The query date is day 1 of the shown month in dd/MM/yyyy.
                        monthStart.set(Calendar.YEAR, year);
                        monthStart.set(Calendar.MONTH, monthIndex);
                        monthStart.set(Calendar.DAY_OF_MONTH, 1);
                        final String monthStartDate = simpleDateFormat.format(monthStart.getTime());
                        final StringBuilder urlBuilder = new StringBuilder("https://api.example/pms/admin/seat_configurations/seat_configuration_details.json?").append("building_id=").append(buildingId).append("&floor_id=").append(floorId).append("&date=").append(monthStartDate).append("&token=");
                        final String requestUrl = urlBuilder.append(this.activity.userSession.getToken()).toString();
                        // The request is asynchronous, so refreshView below runs before this
                        // response arrives. The dialog is dismissed in both the success listener
                        // and the error listener.
                        new ApiClient(this.activity).request("getCounts", Request.Method.GET, requestUrl, null, new Response.Listener() {
                            @Override // com.android.volley.Response.Listener
                            public void onResponse(final Object o) {
                                final JSONObject jsonObject = (JSONObject) o;
                                final Gson gson = new Gson();
                                // This writes the same activity.seatCounts field that
                                // SeatCountsLoadedCallback fills, so the response that arrives
                                // last decides its value.
                                CalendarMonthListener.this.activity.seatCounts = gson.fromJson(jsonObject.toString(), SeatAvailability.class);
                                dialog.dismiss();
                                final Integer availableDaysPerWeek = CalendarMonthListener.this.activity.seatCounts.getAvailableDaysPerWeek();
                                final Integer bookedDaysPerWeek = CalendarMonthListener.this.activity.seatCounts.getBookedDaysPerWeek();
                                final Integer totalDaysPerWeek = CalendarMonthListener.this.activity.seatCounts.getTotalDaysPerWeek();
                                final String roasterType = CalendarMonthListener.this.activity.seatCounts.getRoasterType();
                                if (availableDaysPerWeek != null) {
                                    availableDaysPerWeek.intValue();
                                }
                                if (bookedDaysPerWeek != null) {
                                    bookedDaysPerWeek.intValue();
                                }
                                int totalDays;
                                // A missing total is treated as 0, which hides the label below.
                                if (totalDaysPerWeek != null) {
                                    totalDays = totalDaysPerWeek;
                                } else {
                                    totalDays = 0;
                                }
                                // The text changes only for roster type "month" or "week", ignoring
                                // case and surrounding spaces. Other types leave the earlier text and
                                // visibility unchanged.
                                if (roasterType.trim().equalsIgnoreCase("month") || roasterType.trim().equalsIgnoreCase("week")) {
                                    // For example, 2 booked, a total of 5 and type "week" give "2
                                    // of 5 days used for the week".
                                    String daysUsedText = bookedDaysPerWeek + " of " + totalDays + " days used for the " + roasterType;
                                    CalendarMonthListener.this.activity.daysUsedText.setText(daysUsedText);
                                    // A zero total keeps the label hidden.
                                    // QuotaMessageClickListener makes it visible again before
                                    // anchoring its tooltip to it.
                                    if (totalDays == 0) {
                                        CalendarMonthListener.this.activity.daysUsedText.setVisibility(View.GONE);
                                    } else {
                                        CalendarMonthListener.this.activity.daysUsedText.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override // com.android.volley.Response.ErrorListener
                            public void onErrorResponse(final VolleyError volleyError) {
                                dialog.dismiss();
                                // The dialog is closed before the error handler runs, so any UI
                                // that the handler shows is not covered by it.
                                ErrorHandler.handle(CalendarMonthListener.this.activity, volleyError);
                            }
                        }, true);
                    } else {
                        // When offline, only the toast appears. refreshView still runs below.
                        ToastHelper.showToast(this.activity, this.activity.getResources().getString(R.string.internet_connection_error));
                    }
                }
            }
            // This runs on both branches whenever refreshOnResume was false, even while a counts
            // request is still pending.
            this.calendarHelper.refreshView();
        }
        this.activity.refreshOnResume = false;
    }

    @Override // com.roomorama.caldroid.CaldroidListener
    public void onSelectDate(final Date date, final View view) {
        // The session's date is read before the activity is told about the tapped date, so the
        // styling below applies to the earlier selection.
        final Date selectedDate = this.activity.userSession.getSelectedDate();
        if (selectedDate != null) {
            // Custom styling is cleared first and the slot colors are reapplied from seatBookings,
            // so the today or booked drawables below are layered on top of the slot colors.
            this.calendarHelper.clearBackgroundDrawableForDate(selectedDate);
            this.calendarHelper.clearTextColorForDate(selectedDate);
            NetworkUtils.setCalendarDayColorsWithSlots(this.calendarHelper, this.activity.seatBookings);
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            final String previousDate = simpleDateFormat.format(selectedDate);
            final String currentDate = simpleDateFormat.format(new Date());
            // Comparing yyyy-MM-dd strings compares calendar days and ignores the time of day.
            final boolean isToday = previousDate.trim().equalsIgnoreCase(currentDate.trim());
            final boolean isBooked = this.activity.bookedDateStrings.contains(previousDate);
            // There are four cases. A booked today gets todayDrawable with the default text color.
            // An unbooked today gets the unselected-today background with white text. Any other
            // booked day gets todayDrawable. Any other unbooked day keeps only its slot colors.
            if (isToday) {
                if (isBooked) {
                    this.calendarHelper.setBackgroundDrawableForDate(this.todayDrawable, selectedDate);
                    this.calendarHelper.clearTextColorForDate(selectedDate);
                } else {
                    // This clears the text color of the tapped date, not of the previous one,
                    // before the previous date is restyled.
                    this.calendarHelper.clearTextColorForDate(date);
                    this.calendarHelper.setBackgroundDrawableForDate(this.activity.getResources().getDrawable(R.drawable.current_unselected_today_date_bg, null), selectedDate);
                    this.calendarHelper.setTextColorForDate(R.color.white, selectedDate);
                }
            } else if (isBooked) {
                this.calendarHelper.setBackgroundDrawableForDate(this.todayDrawable, selectedDate);
            }
        }
        this.activity.onDateSelected(date, this.activity.bookedDateStrings, this.highlightedDates, this.calendarHelper);
        final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String tappedDate = dayFormat.format(date);
        final String todayDate = dayFormat.format(new Date());
        // When a day other than today is tapped, today is highlighted again.
        if (!tappedDate.trim().equalsIgnoreCase(todayDate.trim())) {
            BookSpaceCalendarActivity.highlightSelectedDate(this.activity, new Date(), this.calendarHelper);
        }
        // refreshView is what makes the drawable and color changes made above show up on screen.
        this.calendarHelper.refreshView();
    }

    /**
     * This callback is left as a no-op.
     */
    @Override // com.roomorama.caldroid.CaldroidListener
    public void onCaldroidViewCreated() {
    }

    /**
     * Long presses on dates are ignored.
     */
    @Override // com.roomorama.caldroid.CaldroidListener
    public void onLongClickDate(final Date date, final View view) {
    }
}

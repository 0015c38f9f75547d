/*
 * Caldroid listener that reacts to a date tap on the booking calendar. It restores the look of the
 * previously selected date, hands the new date to BookSpaceDateAndSlotsActivity, then recolours
 * today's cell and redraws. It shares state with that activity through the session's selected
 * date, markedDates and selectedDate. Long clicks, month changes and view creation do nothing.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.util.AppUtils;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.ixdelor.calendar.BookingCalendarFragment;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import app.util.NetworkUtils;

public class BookingDateSelectListener extends com.roomorama.caldroid.CaldroidListener {
    public final BookingCalendarFragment calendar;
    public final BookSpaceDateAndSlotsActivity activity;
    public final ColorDrawable unselectedDrawable;
    public final List dates;

    public BookingDateSelectListener(BookSpaceDateAndSlotsActivity bookSpaceDateAndSlotsActivity, BookingCalendarFragment bookingCalendarFragment, ColorDrawable unselectedDrawable, List dates) {
        activity = bookSpaceDateAndSlotsActivity;
        calendar = bookingCalendarFragment;
        this.unselectedDrawable = unselectedDrawable;
        this.dates = dates;
    }

    @Override
    public void onLongClickDate(Date date, View view) {

    }

    @Override
    public void onSelectDate(Date date, View view) {
        // The previous selection is read from the session before updateSelectedDate is called;
        // null means there is no earlier date to restore.
        Date mSelDate = activity.userSession.getSelectedDate();
        if(mSelDate != null) {
            // Reset the styling of the previously selected date
            calendar.clearBackgroundDrawableForDate(mSelDate);
            calendar.clearTextColorForDate(mSelDate);
            NetworkUtils.setCalendarDayColors(calendar);

            // Dates are compared as yyyy-MM-dd strings, so time of day is ignored: any moment on
            // the same calendar day as today formats to the same string.
            SimpleDateFormat sdfi = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = sdfi.format(mSelDate);
            String today = AppUtils.formatToday(sdfi);
            // The old date gets the today background with white text if it is today, or the
            // unselected drawable if it is in markedDates; any other date keeps the cleared style.
            if (currentDate.trim().equalsIgnoreCase(today.trim())) {
                Drawable todayBackground = activity.getResources().getDrawable(R.drawable.current_unselected_today_date_bg, null);
                calendar.setBackgroundDrawableForDate(todayBackground, mSelDate);
                calendar.setTextColorForDate(R.color.white, mSelDate);
            } else if (activity.markedDates.contains(currentDate)) {
                calendar.setBackgroundDrawableForDate(unselectedDrawable, mSelDate);
            }
        }
        activity.updateSelectedDate(date, activity.markedDates, dates, calendar);
        // The colour on today's cell is cleared first and set to white only when isDateBefore(now,
        // selectedDate) is false, so it is reset on every tap.
        Date now = new Date();
        calendar.clearTextColorForDate(now);
        if(!NetworkUtils.isDateBefore(now, activity.selectedDate))
            calendar.setTextColorForDate(R.color.white, now);
        // Redraw so the drawable and colour changes above become visible.
        calendar.refreshView();
    }

    @Override
    public void onChangeMonth(int i, int i1) {

    }

    @Override
    public void onCaldroidViewCreated() {

    }
}

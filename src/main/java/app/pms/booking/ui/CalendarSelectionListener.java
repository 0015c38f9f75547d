/*
 * Reacts to taps on the Caldroid booking calendar. First it restores the look of the date stored
 * in the session: it clears that date's styling and repaints booking marks from
 * seatBookingsResponse. The stored date then gets the booked drawable if booked, or, when it is
 * today and not booked, the today background with white text. Next it redecorates today, hands the
 * tapped date, booked dates and seatBookings to updateSelectedDate, and refreshes the view. Long
 * clicks, view creation and month changes do nothing.
 */
package app.pms.booking.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.num.lockated_pms.R;

import app.ixdelor.calendar.BookingCalendarFragment;

import app.util.NetworkUtils;

import com.roomorama.caldroid.CaldroidListener;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CalendarSelectionListener extends CaldroidListener {

    public final BookSpaceCalendarFragment fragment;
    public final BookingCalendarFragment calendarView;
    public final ColorDrawable bookedDrawable;
    /**
     * A raw list that is only forwarded to updateSelectedDate.
     */
    public final List seatBookings;

    public CalendarSelectionListener(BookSpaceCalendarFragment fragment, BookingCalendarFragment bookingCalendarFragment, ColorDrawable bookedDrawable, List seatBookings) {

        this.fragment = fragment;
        this.calendarView = bookingCalendarFragment;
        this.bookedDrawable = bookedDrawable;
        this.seatBookings = seatBookings;
    }


    @Override
    public void onLongClickDate(Date date, View view) {

    }

    @Override
    public void onSelectDate(Date date, View view) {

        Date selectedDate;

        // This is read before updateSelectedDate is called, and the styling below is applied to
        // this stored date, not to the tapped one.
        selectedDate = this.fragment.userSession.getSelectedDate();

        // When no date is stored, the restore step is skipped and only the steps after this block
        // run.
        if (selectedDate != null) {


            // Clearing removes the selection styling; setCalendarDayColorsWithSlots then repaints
            // booking marks from the bookings response.
            calendarView.clearBackgroundDrawableForDate(selectedDate);

            calendarView.clearTextColorForDate(selectedDate);

            NetworkUtils.setCalendarDayColorsWithSlots(calendarView, this.fragment.seatBookingsResponse);

            // Formatting both dates as yyyy-MM-dd compares them by day only, ignoring time of day.
            // bookedDates is searched with the same text, so its entries must use that form to
            // match.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String selectedDateString = sdf.format(selectedDate);

            String currentDate = AppUtils.formatCurrentDate(sdf);

            boolean isTodayDateSelected = selectedDateString.trim().equalsIgnoreCase(currentDate.trim());

            boolean isBooked = this.fragment.bookedDates.contains(selectedDateString);

            // Today keeps its own look after deselection: bookedDrawable when booked, otherwise the
            // white-text background.
            if (isTodayDateSelected) {


                if (isBooked) {

                    calendarView.setBackgroundDrawableForDate(bookedDrawable, selectedDate);

                    calendarView.clearTextColorForDate(selectedDate);

                } else {

                    calendarView.clearTextColorForDate(date);

                    Drawable drawable = this.fragment.getResources().getDrawable(R.drawable.current_unselected_today_date_bg, null);

                    calendarView.setBackgroundDrawableForDate(drawable, selectedDate);

                    // setTextColorForDate is given a color resource id.
                    calendarView.setTextColorForDate(R.color.white, selectedDate);
                }

            } else {
                //Selected date is other than today
                if (isBooked) {

                    // A date other than today that is not booked keeps only what
                    // setCalendarDayColorsWithSlots painted.
                    calendarView.setBackgroundDrawableForDate(bookedDrawable, selectedDate);
                }
            }
        }


        // Today is redecorated on every tap, after the restore step, so its marking survives the
        // repaint above.
        this.fragment.decorateDate(new Date(), calendarView);

        this.fragment.updateSelectedDate(date, fragment.bookedDates, seatBookings, calendarView);

        // Caldroid shows background and text color changes only after refreshView.
        calendarView.refreshView();
    }

    @Override
    public void onCaldroidViewCreated() {

    }

    @Override
    public void onChangeMonth(int i, int i1) {

    }
}

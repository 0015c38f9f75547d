/*
 * When clicked, moves a calendar view forward one month and redraws it. Calendar.add carries into
 * the year, so December becomes January of the next year. The view's eventHandler must be a
 * FacilityCalendarListener, because its activity supplies the dates to mark.
 */
package app.facility.calendar;

import android.view.View;

import app.crm.facility.listener.FacilityCalendarListener;
import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;
import app.num.lockated_pms.utils.CustomeCalendar.CalendarView;

import java.util.Calendar;

public class NextMonthClickListener implements View.OnClickListener
{
    public final CalendarView calendarView;

    public NextMonthClickListener(CalendarView calendarView)
    {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View view)
    {
        calendarView.calendar.add(Calendar.MONTH, 1);
        // The first redraw marks no dates; the activity's calendar view is then refreshed with its
        // selectedDates.
        calendarView.refreshDays(null);
        CreateFacilityActivity activity = ((FacilityCalendarListener) calendarView.eventHandler).activity;
        activity.calendarView.refreshDays(activity.selectedDates);
    }
}

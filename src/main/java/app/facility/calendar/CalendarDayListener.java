package app.facility.calendar;

import app.num.lockated_pms.utils.CustomeCalendar.CalendarView;

/**
 * Only holds the calendar view; it overrides no callbacks.
 */
public class CalendarDayListener implements i.a.a.a.c.b_2.d_2 {
    public final CalendarView calendarView;
    public CalendarDayListener(CalendarView calendarView) {
        this.calendarView=calendarView;
    }
}

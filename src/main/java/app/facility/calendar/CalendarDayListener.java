/*
 * Adapts the sephiroth AdapterView item-click callback to a CalendarView, which it keeps in a
 * final public field set only by the constructor.
 */
package app.facility.calendar;

import app.num.lockated_pms.utils.CustomeCalendar.CalendarView;
import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Only holds the calendar view; a day click does nothing.
 */
public class CalendarDayListener implements AdapterView.OnItemClickListener {
    public final CalendarView calendarView;
    public CalendarDayListener(CalendarView calendarView) {
        this.calendarView=calendarView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}

/*
 * One day for a calendar: a date plus whether it is currently selected.
 */
package app.facility.calendar;

import java.util.Date;

public class CalendarDay
{
    public Date date;
    public boolean selected;

    public CalendarDay(Date date, boolean isSelected)
    {
        this.date = date;
        this.selected = isSelected;
    }
}

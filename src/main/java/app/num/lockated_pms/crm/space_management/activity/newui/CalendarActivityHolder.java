package app.num.lockated_pms.crm.space_management.activity.newui;

import app.ixdelor.listener.ClickListener;

/**
 * The click callback the calendar screen gives its category adapter: it carries the screen, so the
 * category click and the replies to the seat configuration request reach it.
 */
public class CalendarActivityHolder implements ClickListener {
    public final BookSpaceCalendarActivity activity;

    public CalendarActivityHolder(BookSpaceCalendarActivity activity) {
        this.activity = activity;
    }
}

/*
 * Ties the booking activity to the custom CalendarView as its EventHandler. No handler method is
 * overridden here, so the interface's own behaviour applies.
 */
package app.crm.facility.listener;

import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;
import app.num.lockated_pms.utils.CustomeCalendar.CalendarView;

public class FacilityCalendarListener implements CalendarView.EventHandler {
    public final CreateFacilityActivity activity;

    public FacilityCalendarListener(CreateFacilityActivity activity) {
        this.activity = activity;
    }

}

package app.facility.adapter;

import app.facility.model.BookingRequest;

/**
 * Callback receiving the BookingRequest of the member that was selected.
 */
public interface FacilityMemberListener {
    void onMemberSelected(BookingRequest member);
}

package app.facility.adapter;

import app.facility.model.BookingMember;

/**
 * Callback receiving the BookingMember of the member that was selected.
 */
public interface FacilityMemberListener {
    void onMemberSelected(BookingMember member);
}

/*
 * Request body that Gson writes as a seat_booking object and a selected_slots list of per-slot
 * updates.
 */
package app.seatbooking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeatBookingRequest {

    public SeatBookingRequest() {
    }

    public SeatBooking getSeatBooking() {
        return seatBooking;
    }

    public void setSeatBooking(SeatBooking seatBooking) {
        this.seatBooking = seatBooking;
    }

    public void setSelectedSlots(List<SlotSeatUpdate> selectedSlots) {
        this.selectedSlots = selectedSlots;
    }

    /**
     * Alias of setSelectedSlots; both set the same field, so the last call wins.
     */
    public void setSlotSeatUpdates(List<SlotSeatUpdate> slotSeatUpdates) {
        setSelectedSlots(slotSeatUpdates);
    }

    @SerializedName("seat_booking")
    private SeatBooking seatBooking;

    @SerializedName("selected_slots")
    private List<SlotSeatUpdate> selectedSlots = null;
}

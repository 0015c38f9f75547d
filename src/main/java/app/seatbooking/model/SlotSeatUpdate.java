package app.seatbooking.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of selected_slots in the seat booking request: the time slot, the seat picked in it
 * (none for a waiting request) and the status.
 */
public class SlotSeatUpdate {

    @SerializedName("slot_id")
    private Integer timeSlotId;

    @SerializedName("seat_id")
    private Integer seatId;

    @SerializedName("status")
    private String status;

    public void setTimeSlotId(Integer timeSlotId) {
        this.timeSlotId = timeSlotId;
    }

    public void setSeatId(Integer seatId) {
        this.seatId = seatId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

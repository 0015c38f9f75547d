/*
 * Wraps the seat_bookings array of the reply. Gson leaves it null when the key is absent, and the
 * setter replaces the whole list.
 */
package app.seatbooking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The seat bookings reply, mapped by Gson.
 */
public class BookingList {

    @SerializedName("seat_bookings")
    private List<Booking> seatBookings;

    public List<Booking> getSeatBookings() {
        return seatBookings;
    }

    public void setSeatBookings(List<Booking> seatBookings) {
        this.seatBookings = seatBookings;
    }
}

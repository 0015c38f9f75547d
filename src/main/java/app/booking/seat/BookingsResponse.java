/*
 * Gson target for a response holding a code and the seat_bookings list; getSeatBookings returns
 * null if that key is absent.
 */
package app.booking.seat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingsResponse
{

    @SerializedName("code")
    private Integer code;
    @SerializedName("seat_bookings")
    private List<Booking> seatBookings = null;

    public List<Booking> getSeatBookings() {
        return seatBookings;
    }
}

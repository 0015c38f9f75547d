/*
 * Part of a seat booking request body: callers set the booking date, seat configuration id and
 * status, and Gson writes them under booking_date, seat_configuration_id and status. Only the date
 * has a getter.
 */
package app.seatbooking.model;

import com.google.gson.annotations.SerializedName;

public class SeatBooking {
    public SeatBooking() {
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setSeatConfigurationId(Integer seatConfigurationId) {
        this.seatConfigurationId = seatConfigurationId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("booking_date")
    private String bookingDate;

    @SerializedName("seat_configuration_id")
    private Integer seatConfigurationId;

    @SerializedName("status")
    private String status;

}

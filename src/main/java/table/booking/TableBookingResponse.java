package table.booking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's table bookings as the list request answers them.
 */
public class TableBookingResponse {

    @SerializedName("table_bookings")
    private List<TableBooking> tableBookings = null;

    public List<TableBooking> getTableBookings() {
        return tableBookings;
    }

}

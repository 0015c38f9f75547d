/*
 * Gson target for a response carrying a code and the seat_configuration list of SeatConfig
 * entries; the getter returns null when that key is absent.
 */
package app.booking.seat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeatConfigResponse
{

    @SerializedName("code")
    private Integer code;
    @SerializedName("seat_configuration")
    private List<SeatConfig> seatConfiguration = null;

    public List<SeatConfig> getSeatConfiguration() {
        return seatConfiguration;
    }

}

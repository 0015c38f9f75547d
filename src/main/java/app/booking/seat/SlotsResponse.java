/*
 * Gson target for a slots response with a code, an untyped message and a list of TimeSlot entries;
 * only the list has a getter.
 */
package app.booking.seat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SlotsResponse
{

    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private Object message;
    @SerializedName("slots")
    private List<TimeSlot> slots = null;

    public List<TimeSlot> getSlots() {
        return slots;
    }

}

/*
 * Holds one time slot parsed by Gson: an id, start and end hour and minute integers, and an ampm
 * string. Only the id and ampm have getters, and the class is not Parcelable.
 */
package app.booking.seat;

import com.google.gson.annotations.SerializedName;

public class TimeSlot
{

    @SerializedName("id")
    private Integer id;
    @SerializedName("start_hour")
    private Integer startHour;
    @SerializedName("start_min")
    private Integer startMin;
    @SerializedName("end_hour")
    private Integer endHour;
    @SerializedName("end_min")
    private Integer endMin;
    @SerializedName("ampm")
    private String ampm;

    public String getAmpm() {
        return ampm;
    }

    public Integer getId() {
        return id;
    }


}

/*
 * Gson maps the JSON keys d, h and m onto untyped Object fields, with no accessors.
 */
package app.booking.seat;

import com.google.gson.annotations.SerializedName;

public class AdvanceDhm
{

    @SerializedName("d")
    private Object d;
    @SerializedName("h")
    private Object h;
    @SerializedName("m")
    private Object m;

}

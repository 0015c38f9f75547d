package app.model.service;

import com.google.gson.annotations.SerializedName;

import p.a.a.a.a.a_2;
import p.a.a.a.a.b_2;

/**
 * Day-and-time parts parsed from JSON keys mt, dd, hh and mm. The fields are Integer, so a key
 * missing from the JSON leaves its field null rather than 0.
 */
public class DateTimeParts {
    @SerializedName("mt")
    private Integer month;
    @SerializedName("dd")
    private Integer day;
    @SerializedName("hh")
    private Integer hour;
    @SerializedName("mm")
    private Integer minute;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj instanceof DateTimeParts) == false)
            return false;
        DateTimeParts rhs = ((DateTimeParts) obj);
        // Compares all four parts, matching the fields hashed below.
        return new a_2().a(this.month, rhs.month).a(this.day, rhs.day).a(this.hour, rhs.hour).a(this.minute, rhs.minute).a;
    }

    @Override
    public int hashCode() {
        return new b_2(17, 37).a(month).a(day).a(hour).a(minute).a;

    }
}

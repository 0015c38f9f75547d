/*
 * Holds optional month, day, hour and minute values from the JSON keys mt, dd, hh and mm. It is
 * Serializable so that ServiceItem can write it into a Parcel, and equals and hashCode cover all
 * four fields.
 */
package app.model.service;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.io.Serializable;

public class DateTimeParts implements Serializable {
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
        return new EqualsBuilder().append(this.month, rhs.month).append(this.day, rhs.day).append(this.hour, rhs.hour).append(this.minute, rhs.minute).isEquals();
    }

    @Override
    public int hashCode() {
        // Each null append only multiplies the running total by 37. With all four fields null the
        // result is 17 times 37 to the fourth power, which is 31860737.
        return new HashCodeBuilder(17, 37).append(month).append(day).append(hour).append(minute).toHashCode();

    }
}

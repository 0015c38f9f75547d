/*
 * Models a service item with an id, society id, name, active value, timestamps, estimated time and
 * value, creator data, an icon URL and nested DateTimeParts. Gson fills it, and it moves between
 * Android components as a Parcelable. Boxed Integers use a presence byte plus an int, Strings are
 * written directly, iconUrl goes through writeValue and the nested parts go through Java
 * serialization. equals and hashCode use all twelve fields.
 */
package app.model.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Parcelable model of a service item. The parcel order is id, societyId, name, active, createdAt,
 * updatedAt, estimatedTime, estimatedValue, createdById, createdBy, iconUrl,
 * supportStaffEstimatedTimeHash, and the constructor reads in exactly this sequence.
 */
public class ServiceItem implements Parcelable {

    @SerializedName("id")
    private Integer id;

    public Integer getId() {
        return id;
    }

    /**
     * Held as Object, so Gson keeps whatever JSON value it finds. The parcel writes it with
     * writeValue, which handles types Parcel knows, such as String, Integer, Map or null.
     */
    @SerializedName("icon_url")
    private Object iconUrl;
    @SerializedName("society_id")
    private Integer societyId;
    @SerializedName("name")
    private String name;
    /**
     * Unlike Category's Boolean, active here is a boxed Integer, so it keeps any JSON number or
     * null.
     */
    @SerializedName("active")
    private Integer active;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("estimated_time")
    private String estimatedTime;
    /**
     * DateTimeParts is Serializable rather than Parcelable, so it goes into the parcel through
     * writeSerializable.
     */
    @SerializedName("support_staff_estimated_time_hash")
    private DateTimeParts supportStaffEstimatedTimeHash;
    @SerializedName("estimated_value")
    private Integer estimatedValue;
    @SerializedName("created_by_id")
    private Integer createdById;
    @SerializedName("created_by")
    private String createdBy;
    public static final Creator<ServiceItem> CREATOR = new Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel in) {
            return new ServiceItem(in);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };

    public Object getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj instanceof ServiceItem) == false)
            return false;
        ServiceItem rhs = ((ServiceItem) obj);
        // The nested parts are compared with DateTimeParts.equals. Two items whose parts hold
        // equal month, day, hour and minute values count as equal even when the parts are
        // different objects.
        return new EqualsBuilder().append(this.id, rhs.id).append(this.societyId, rhs.societyId).append(this.name, rhs.name).append(this.active, rhs.active).append(this.createdAt, rhs.createdAt).append(this.updatedAt, rhs.updatedAt).append(this.estimatedTime, rhs.estimatedTime).append(this.supportStaffEstimatedTimeHash, rhs.supportStaffEstimatedTimeHash).append(this.estimatedValue, rhs.estimatedValue).append(this.createdById, rhs.createdById).append(this.createdBy, rhs.createdBy).append(this.iconUrl, rhs.iconUrl).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(id).append(societyId).append(name).append(active).append(createdAt).append(updatedAt).append(estimatedTime).append(supportStaffEstimatedTimeHash).append(estimatedValue).append(createdById).append(createdBy).append(iconUrl).toHashCode();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer is written as byte 0 for null, or as byte 1 followed by the int.
        // For example, id 7 becomes a 1 byte and then the int 7.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (societyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(societyId);
        }
        dest.writeString(name);
        if (active == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(active);
        }
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(estimatedTime);
        if (estimatedValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(estimatedValue);
        }
        if (createdById == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(createdById);
        }
        dest.writeString(createdBy);
        // writeValue tags the value with its type so that readValue in the constructor can rebuild
        // it.
        dest.writeValue(iconUrl);
        // writeSerializable accepts null, so a missing nested object comes back as null.
        dest.writeSerializable(supportStaffEstimatedTimeHash);
    }

    public ServiceItem(Parcel in) {
        // A 0 presence byte restores null without reading an int. Any other byte is followed by
        // the int.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            societyId = null;
        } else {
            societyId = in.readInt();
        }
        name = in.readString();
        if (in.readByte() == 0) {
            active = null;
        } else {
            active = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
        estimatedTime = in.readString();
        if (in.readByte() == 0) {
            estimatedValue = null;
        } else {
            estimatedValue = in.readInt();
        }
        if (in.readByte() == 0) {
            createdById = null;
        } else {
            createdById = in.readInt();
        }
        createdBy = in.readString();
        // The class loader lets readValue resolve the type that writeValue recorded.
        iconUrl = in.readValue(ServiceItem.class.getClassLoader());
        // The cast expects the serialized object to be a DateTimeParts. Any other type throws
        // ClassCastException here.
        supportStaffEstimatedTimeHash = (DateTimeParts) in.readSerializable();
    }
}

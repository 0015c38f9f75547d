/*
 * Holds one branch record, filled by Gson from JSON using SerializedName keys, and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share one fixed
 * field order, so any change to one must be matched in the other, or later fields are read out of
 * place. Nullable Integers use a presence byte plus an int, nullable Booleans use one tri-state
 * byte, and Strings use writeString. The primitive healthQuestionsEnabled is written as a plain 1
 * or 0 byte. Coordinates are kept as Strings.
 */
package app.model.branch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Branch implements Parcelable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("active")
    private Boolean active;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("company_id")
    private Integer companyId;

    @SerializedName("region_id")
    private String regionId;

    @SerializedName("headquarter_id")
    private Integer headquarterId;

    /**
     * Kept as a String, and getLatitude returns it unparsed, so any numeric use must parse it and
     * handle null.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("visitor_image_required")
    private Boolean visitorImageRequired;

    @SerializedName("visitor_identification_required")
    private Boolean visitorIdentificationRequired;

    @SerializedName("attendance_image_required")
    private Boolean attendanceImageRequired;

    /**
     * Boxed, so getGeofenceRange can return null; unboxing it at a caller throws
     * NullPointerException when the JSON key was absent.
     */
    @SerializedName("geofence_range")
    private Integer geofenceRange;

    @SerializedName("zone_id")
    private Integer zoneId;

    @SerializedName("complaint_urgency_enabled")
    private Boolean complaintUrgencyEnabled;

    @SerializedName("custom_fields")
    private String customFields;

    @SerializedName("branch_code")
    private String branchCode;

    @SerializedName("ifsc_code")
    private String ifscCode;

    @SerializedName("tier")
    private String tier;

    @SerializedName("classification")
    private String classification;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("district")
    private String district;

    @SerializedName("state")
    private String state;

    @SerializedName("pmc_vendor_id")
    private Integer pmcVendorId;

    @SerializedName("location_url")
    private String locationUrl;

    @SerializedName("temp_mandatory")
    private Boolean tempMandatory;

    /**
     * A primitive, so a missing JSON key leaves it false rather than null, and it is parcelled as
     * a two-state byte.
     */
    @SerializedName("health_questions_enabled")
    private boolean healthQuestionsEnabled;

    /**
     * Typed as Object, so Gson stores whatever JSON value appears here. The parcel code does not
     * carry it, so a copy rebuilt from a Parcel has it null.
     */
    @SerializedName("user_id")
    private Object userId;

    /**
     * Reads the fields in writeToParcel's order; it is normally invoked through CREATOR.
     */
    public Branch(Parcel in) {
        // A 0 byte means the id was null and no int follows; any other value means an int comes
        // next.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        // Nullable booleans are stored as a byte: 0 = null, 1 = true, 2 = false
        byte tmpActive = in.readByte();
        // Trace: a stored 2 gives false and a stored 1 gives true; any other nonzero byte also
        // reads as false.
        active = tmpActive == 0 ? null : tmpActive == 1;
        createdAt = in.readString();
        updatedAt = in.readString();
        if (in.readByte() == 0) {
            companyId = null;
        } else {
            companyId = in.readInt();
        }
        regionId = in.readString();
        if (in.readByte() == 0) {
            headquarterId = null;
        } else {
            headquarterId = in.readInt();
        }
        latitude = in.readString();
        longitude = in.readString();
        byte tmpVisitorImageRequired = in.readByte();
        visitorImageRequired = tmpVisitorImageRequired == 0 ? null : tmpVisitorImageRequired == 1;
        byte tmpVisitorIdentificationRequired = in.readByte();
        visitorIdentificationRequired = tmpVisitorIdentificationRequired == 0 ? null : tmpVisitorIdentificationRequired == 1;
        byte tmpAttendanceImageRequired = in.readByte();
        attendanceImageRequired = tmpAttendanceImageRequired == 0 ? null : tmpAttendanceImageRequired == 1;
        if (in.readByte() == 0) {
            geofenceRange = null;
        } else {
            geofenceRange = in.readInt();
        }
        if (in.readByte() == 0) {
            zoneId = null;
        } else {
            zoneId = in.readInt();
        }
        byte tmpComplaintUrgencyEnabled = in.readByte();
        complaintUrgencyEnabled = tmpComplaintUrgencyEnabled == 0 ? null : tmpComplaintUrgencyEnabled == 1;
        customFields = in.readString();
        branchCode = in.readString();
        ifscCode = in.readString();
        tier = in.readString();
        classification = in.readString();
        address = in.readString();
        city = in.readString();
        district = in.readString();
        state = in.readString();
        if (in.readByte() == 0) {
            pmcVendorId = null;
        } else {
            pmcVendorId = in.readInt();
        }
        locationUrl = in.readString();
        byte tmpTempMandatory = in.readByte();
        tempMandatory = tmpTempMandatory == 0 ? null : tmpTempMandatory == 1;
        // Decodes the plain 1 or 0 byte. Unlike the tri-state fields there is no null state, so
        // any nonzero byte reads as true.
        healthQuestionsEnabled = in.readByte() != 0;
    }

    /**
     * The factory Android uses to unparcel: it delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<Branch> CREATOR = new Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel in) {
            return new Branch(in);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

    /**
     * Like the other Boolean and Integer getters here, this may return null, so callers must check
     * before unboxing.
     */
    public Boolean getAttendanceImageRequired() {
        return attendanceImageRequired;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public Boolean getComplaintUrgencyEnabled() {
        return complaintUrgencyEnabled;
    }

    public Integer getGeofenceRange() {
        return geofenceRange;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public Boolean getTempMandatory() {
        return tempMandatory;
    }

    /**
     * Never null; returns false when the JSON lacked the key.
     */
    public boolean isHealthQuestionsEnabled() {
        return healthQuestionsEnabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte comes first, so a null never reaches writeInt, where unboxing it would
        // throw.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
        // Writes 0 for null, 1 for true and 2 for false; false cannot be 0 because 0 is reserved
        // for null.
        dest.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        if (companyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(companyId);
        }
        dest.writeString(regionId);
        if (headquarterId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(headquarterId);
        }
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeByte((byte) (visitorImageRequired == null ? 0 : visitorImageRequired ? 1 : 2));
        dest.writeByte((byte) (visitorIdentificationRequired == null ? 0 : visitorIdentificationRequired ? 1 : 2));
        dest.writeByte((byte) (attendanceImageRequired == null ? 0 : attendanceImageRequired ? 1 : 2));
        if (geofenceRange == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(geofenceRange);
        }
        if (zoneId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(zoneId);
        }
        dest.writeByte((byte) (complaintUrgencyEnabled == null ? 0 : complaintUrgencyEnabled ? 1 : 2));
        dest.writeString(customFields);
        dest.writeString(branchCode);
        dest.writeString(ifscCode);
        dest.writeString(tier);
        dest.writeString(classification);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(state);
        if (pmcVendorId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pmcVendorId);
        }
        dest.writeString(locationUrl);
        dest.writeByte((byte) (tempMandatory == null ? 0 : tempMandatory ? 1 : 2));
        // Ends the record with 1 or 0. This is the only boolean field without a null state, and it
        // matches the constructor's final read.
        dest.writeByte((byte) (healthQuestionsEnabled ? 1 : 0));
    }
}

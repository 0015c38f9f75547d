/*
 * Maps the same attendance JSON as AttendanceEntry into a Parcelable object, and adds the previous
 * punch times and a document URL. Gson fills the fields by key. writeToParcel and the Parcel
 * constructor must list the fields in the same order, and CREATOR hands that constructor to the
 * framework. Only id and attendanceOfId are nullable ints that need presence bytes, and every
 * other parceled field goes through writeString.
 */
package app.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Shares its JSON keys with AttendanceEntry, but here resource_id is a String. The parcel layout
 * is a flag and id, then a flag and attendanceOfId, then nine strings.
 */
public class AttendanceRecord implements Parcelable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("attendance_of_id")
    private Integer attendanceOfId;

    @SerializedName("attendance_of_type")
    private String attendanceOfType;

    /**
     * Because this is a String, it is parceled with a plain writeString and has no presence byte.
     */
    @SerializedName("resource_id")
    private String resourceId;

    @SerializedName("resource_type")
    private String resourceType;

    @SerializedName("punched_in_at")
    private String punchedInAt;

    @SerializedName("punched_out_at")
    private String punchedOutAt;

    @SerializedName("work_log")
    private String workLog;

    @SerializedName("status")
    private String status;

    /**
     * This field and the next are carried through the parcel but have no getter here.
     */
    @SerializedName("previous_punched_in_time")
    private String previousPunchedInTime;

    @SerializedName("previous_punched_out_time")
    private String previousPunchedOutTime;

    /**
     * This field is not written to the parcel, so a record rebuilt from a Parcel always has it
     * null. Gson can fill it with any JSON value type.
     */
    @SerializedName("document_url")
    private Object documentUrl;

    /**
     * An empty record, with every field null until something assigns it.
     */
    public AttendanceRecord() {
    }

    public Integer getId() {
        return id;
    }

    public String getPunchedInAt() {
        return punchedInAt;
    }

    public String getPunchedOutAt() {
        return punchedOutAt;
    }

    public String getPunchIn() {
        return getPunchedInAt();
    }

    public String getPunchOut() {
        return getPunchedOutAt();
    }

    /** The attendance's state as the server gives it, e.g. "punched_in"; null when absent. */
    public String getStatus() {
        return status;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * The field is a String, but it is returned as Object, so a caller must cast it or call
     * toString to use it as text.
     */
    public Object getWorkLog() {
        return workLog;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable integers are preceded by a presence flag byte
        if (id == null) {
            // A 0 byte alone marks null. A 1 byte means an int follows.
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (attendanceOfId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(attendanceOfId);
        }
        dest.writeString(attendanceOfType);
        // The string section starts here. It runs through nine writeString calls in the order the
        // constructor reads them back.
        dest.writeString(resourceId);
        dest.writeString(resourceType);
        dest.writeString(punchedInAt);
        dest.writeString(punchedOutAt);
        dest.writeString(workLog);
        dest.writeString(status);
        // The previous punch times go last. Any new field must be added at the same position here
        // and in the constructor.
        dest.writeString(previousPunchedInTime);
        dest.writeString(previousPunchedOutTime);
    }

    public AttendanceRecord(Parcel in) {
        // Mirrors writeToParcel step for step. Reading out of order would assign values to the
        // wrong fields without any error.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            attendanceOfId = null;
        } else {
            attendanceOfId = in.readInt();
        }
        attendanceOfType = in.readString();
        resourceId = in.readString();
        resourceType = in.readString();
        punchedInAt = in.readString();
        punchedOutAt = in.readString();
        workLog = in.readString();
        status = in.readString();
        previousPunchedInTime = in.readString();
        previousPunchedOutTime = in.readString();
    }

    /**
     * Required by Parcelable. The framework finds it by this exact name.
     */
    public static final Creator<AttendanceRecord> CREATOR = new Creator<AttendanceRecord>() {
        @Override
        public AttendanceRecord createFromParcel(Parcel in) {
            return new AttendanceRecord(in);
        }

        @Override
        public AttendanceRecord[] newArray(int size) {
            return new AttendanceRecord[size];
        }
    };
}

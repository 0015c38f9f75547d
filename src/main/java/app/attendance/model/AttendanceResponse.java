/*
 * Gson wrapper for an attendance reply holding a message and a list of records; getAttendance
 * returns null when that list is absent.
 */
package app.attendance.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceResponse {

    @SerializedName("message")
    private String message;
    @SerializedName("attendance")
    private List<AttendanceRecord> attendance = null;

    public List<AttendanceRecord> getAttendance() {
        return attendance;
    }
}

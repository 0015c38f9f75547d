/*
 * Gson model for one attendance entry, with each field bound to a snake_case JSON key through
 * SerializedName. Only the punch-in and punch-out timestamps have getters, returned as the raw
 * strings that CalendarAdapter parses and formats.
 */
package app.attendance.model;

import com.google.gson.annotations.SerializedName;

public class AttendanceRecord {
    @SerializedName("id")
    private Integer id;
    @SerializedName("attendance_of_type")
    private String attendanceOfType;
    @SerializedName("attendance_of_id")
    private Integer attendanceOfId;
    @SerializedName("punched_in_at")
    private String punchedInAt;
    @SerializedName("punched_out_at")
    private String punchedOutAt;
    @SerializedName("work_log")
    private String workLog;
    @SerializedName("resource_type")
    private String resourceType;
    @SerializedName("resource_id")
    private Integer resourceId;

    public String getPunchedInAt() {
        return punchedInAt;
    }

    public String getPunchedOutAt() {
        return punchedOutAt;
    }


}

/*
 * Holds one scan-task record as Gson reads it, and TicketSummary uses it as the element type of
 * in_progress_occurrences. Its keys match AssetScanTask's, but time_log and task_end_time are
 * typed Object here, so any JSON value under them is kept as it is. Fields are private and set by
 * reflection, and no accessors are declared.
 */
package app.helpdesk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScanTaskRecord {

    @SerializedName("time_log")
    private Object timeLog;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("id")
    private Integer id;
    @SerializedName("checklist")
    private String checklist;
    @SerializedName("asset")
    private String asset;
    @SerializedName("asset_id")
    private Integer assetId;
    @SerializedName("asset_code")
    private String assetCode;
    @SerializedName("latitude")
    private Float latitude;
    @SerializedName("longitude")
    private Float longitude;
    @SerializedName("geofence_range")
    private Float geofenceRange;
    @SerializedName("task_id")
    private Integer taskId;
    @SerializedName("scan_type")
    private String scanType;
    @SerializedName("overdue_task_start_status")
    private Object overdueTaskStartStatus;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("assigned_to_name")
    private String assignedToName;
    @SerializedName("grace_time")
    private String graceTime;
    @SerializedName("company_id")
    private Integer companyId;
    @SerializedName("company")
    private String company;
    @SerializedName("active")
    private Object active;
    @SerializedName("task_status")
    private String taskStatus;
    @SerializedName("site_name")
    private String siteName;
    @SerializedName("asset_path")
    private String assetPath;
    @SerializedName("checklist_responses")
    private Object checklistResponses;
    @SerializedName("checklist_questions")
    private Object checklistQuestions;
    @SerializedName("task_start_time")
    private String taskStartTime;
    /**
     * task_end_time may be null, a string or any other JSON value. With Gson's default settings a
     * JSON object arrives as a map and an array as a list.
     */
    @SerializedName("task_end_time")
    private Object taskEndTime;
    /**
     * Gson reads each element as an Integer. A null list means the key was absent or null.
     */
    @SerializedName("assigned_to_id")
    private List<Integer> assignedToIds = null;
    @SerializedName("supervisors")
    private List<Object> supervisors = null;
}

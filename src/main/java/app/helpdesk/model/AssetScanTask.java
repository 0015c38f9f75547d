/*
 * Holds one scan-task record as Gson reads it from JSON, and TicketSummary uses it as the element
 * type of its closed_occurrences list. Each private field is set by reflection from the key named
 * in its SerializedName annotation. No accessors are declared, so other code reads these values
 * only through reflection or by serializing the object again. A key missing from the JSON leaves
 * its field null, and that includes both lists.
 */
package app.helpdesk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssetScanTask {
    /**
     * time_log is typed String here. A JSON number or boolean under this key is turned into its
     * text, but a JSON object or array makes Gson's parse of the whole record fail.
     */
    @SerializedName("time_log")
    private String timeLog;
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
    /**
     * Float keeps about seven significant digits, so a coordinate such as 19.1234567 is held only
     * to around the sixth decimal place.
     */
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
    @SerializedName("task_end_time")
    private String taskEndTime;
    @SerializedName("assigned_to_id")
    private List<Integer> assignedToIds = null;
    @SerializedName("supervisors")
    private List<Object> supervisors = null;
}

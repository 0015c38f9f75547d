/*
 * Holds one complaint ticket read by Gson, with the same keys and field types as ComplaintDetail;
 * TicketSummary uses it as the element type of total_tickets. Fields are private and set by
 * reflection from their SerializedName keys, and no accessors are declared.
 */
package app.helpdesk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintRecord {
    @SerializedName("posted_by")
    private String postedBy;
    @SerializedName("assigned_to")
    private String assignedTo;
    @SerializedName("complaint_for_type")
    private String complaintForType;
    @SerializedName("reopen_status")
    private Boolean reopenStatus;
    @SerializedName("reopen_status_id")
    private Integer reopenStatusId;
    @SerializedName("current_fixed_state")
    private String currentFixedState;
    @SerializedName("ticket_urgency")
    private String ticketUrgency;
    @SerializedName("id")
    private Integer id;
    @SerializedName("id_society")
    private Object societyId;
    @SerializedName("ticket_number")
    private String ticketNumber;
    /**
     * An Integer field accepts a JSON number or a numeric string. A value with a fraction such as
     * 12.5 makes Gson's parse fail, while 12.0 is read as 12, and an absent key leaves null.
     */
    @SerializedName("id_user")
    private Integer userId;
    @SerializedName("asset_id")
    private Integer assetId;
    @SerializedName("service_id")
    private Object serviceId;
    @SerializedName("priority")
    private String priority;
    @SerializedName("heading")
    private String heading;
    @SerializedName("text")
    private Object text;
    @SerializedName("active")
    private Object active;
    @SerializedName("action")
    private Boolean action;
    @SerializedName("IsDelete")
    private Object isDelete;
    @SerializedName("flat_number")
    private Object flatNumber;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("issue_type")
    private String issueType;
    @SerializedName("issue_status")
    private String issueStatus;
    @SerializedName("is_urgent")
    private Boolean isUrgent;
    @SerializedName("dept_id")
    private Object deptId;
    @SerializedName("unit_id")
    private Object unitId;
    @SerializedName("color_code")
    private String colorCode;
    @SerializedName("category_type")
    private String categoryType;
    @SerializedName("department_name")
    private Object departmentName;
    @SerializedName("unit_name")
    private Object unitName;
    @SerializedName("site_name")
    private String siteName;
    @SerializedName("updated_by")
    private String updatedBy;
    /**
     * The three lists start null and stay null when their key is missing. When a list is present,
     * each element under Gson's default settings is a map for a JSON object, or else a String, a
     * Double or a Boolean.
     */
    @SerializedName("complaint_logs")
    private List<Object> complaintLogs = null;
    @SerializedName("documents")
    private List<Object> documents = null;
    @SerializedName("feedbacks")
    private List<Object> feedbacks = null;
}

package app.helpdesk.model;

import java.util.List;

/**
 * Same field types as ComplaintRecord. It differs from ComplaintSummary, where action and
 * is_urgent are Object rather than Boolean.
 */
public class ComplaintDetail {
    @d.h.d.u.b_2("posted_by")
    private String postedBy;
    @d.h.d.u.b_2("assigned_to")
    private String assignedTo;
    @d.h.d.u.b_2("complaint_for_type")
    private String complaintForType;
    @d.h.d.u.b_2("reopen_status")
    private Boolean reopenStatus;
    @d.h.d.u.b_2("reopen_status_id")
    private Integer reopenStatusId;
    @d.h.d.u.b_2("current_fixed_state")
    private String currentFixedState;
    @d.h.d.u.b_2("ticket_urgency")
    private String ticketUrgency;
    @d.h.d.u.b_2("id")
    private Integer id;
    /**
     * Fields typed Object accept any value shape. Callers must check the runtime type before
     * casting.
     */
    @d.h.d.u.b_2("id_society")
    private Object societyId;
    @d.h.d.u.b_2("ticket_number")
    private String ticketNumber;
    @d.h.d.u.b_2("id_user")
    private Integer userId;
    @d.h.d.u.b_2("asset_id")
    private Integer assetId;
    @d.h.d.u.b_2("service_id")
    private Object serviceId;
    @d.h.d.u.b_2("priority")
    private String priority;
    @d.h.d.u.b_2("heading")
    private String heading;
    @d.h.d.u.b_2("text")
    private Object text;
    @d.h.d.u.b_2("active")
    private Object active;
    @d.h.d.u.b_2("action")
    private Boolean action;
    /**
     * Capitalised, unlike the snake_case keys around it, so keep the exact spelling.
     */
    @d.h.d.u.b_2("IsDelete")
    private Object isDelete;
    @d.h.d.u.b_2("flat_number")
    private Object flatNumber;
    @d.h.d.u.b_2("created_at")
    private String createdAt;
    @d.h.d.u.b_2("updated_at")
    private String updatedAt;
    @d.h.d.u.b_2("issue_type")
    private String issueType;
    @d.h.d.u.b_2("issue_status")
    private String issueStatus;
    @d.h.d.u.b_2("is_urgent")
    private Boolean isUrgent;
    @d.h.d.u.b_2("dept_id")
    private Object deptId;
    @d.h.d.u.b_2("unit_id")
    private Object unitId;
    @d.h.d.u.b_2("color_code")
    private String colorCode;
    @d.h.d.u.b_2("category_type")
    private String categoryType;
    @d.h.d.u.b_2("department_name")
    private Object departmentName;
    @d.h.d.u.b_2("unit_name")
    private Object unitName;
    @d.h.d.u.b_2("site_name")
    private String siteName;
    @d.h.d.u.b_2("updated_by")
    private String updatedBy;
    @d.h.d.u.b_2("complaint_logs")
    private List<Object> complaintLogs = null;
    @d.h.d.u.b_2("documents")
    private List<Object> documents = null;
    @d.h.d.u.b_2("feedbacks")
    private List<Object> feedbacks = null;
}

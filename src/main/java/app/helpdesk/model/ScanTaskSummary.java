package app.helpdesk.model;

import java.util.List;

/**
 * Has no accessors. Unlike the other occurrence types, its overdue start status and active fields
 * are Boolean.
 */
public class ScanTaskSummary {
    @d.h.d.u.b_2("time_log")
    private Object timeLog;
    @d.h.d.u.b_2("created_at")
    private String createdAt;
    @d.h.d.u.b_2("updated_at")
    private String updatedAt;
    @d.h.d.u.b_2("id")
    private Integer id;
    @d.h.d.u.b_2("checklist")
    private String checklist;
    @d.h.d.u.b_2("asset")
    private String asset;
    @d.h.d.u.b_2("asset_id")
    private Integer assetId;
    @d.h.d.u.b_2("asset_code")
    private String assetCode;
    @d.h.d.u.b_2("latitude")
    private Float latitude;
    @d.h.d.u.b_2("longitude")
    private Float longitude;
    @d.h.d.u.b_2("geofence_range")
    private Float geofenceRange;
    @d.h.d.u.b_2("task_id")
    private Integer taskId;
    @d.h.d.u.b_2("scan_type")
    private String scanType;
    /**
     * A boxed Boolean, so a missing value is null and unboxing it throws.
     */
    @d.h.d.u.b_2("overdue_task_start_status")
    private Boolean overdueTaskStartStatus;
    @d.h.d.u.b_2("start_date")
    private String startDate;
    @d.h.d.u.b_2("assigned_to_name")
    private String assignedToName;
    @d.h.d.u.b_2("grace_time")
    private String graceTime;
    @d.h.d.u.b_2("company_id")
    private Integer companyId;
    @d.h.d.u.b_2("company")
    private String company;
    @d.h.d.u.b_2("active")
    private Boolean active;
    @d.h.d.u.b_2("task_status")
    private String taskStatus;
    @d.h.d.u.b_2("site_name")
    private String siteName;
    @d.h.d.u.b_2("asset_path")
    private String assetPath;
    @d.h.d.u.b_2("checklist_responses")
    private Object checklistResponses;
    @d.h.d.u.b_2("checklist_questions")
    private Object checklistQuestions;
    @d.h.d.u.b_2("task_start_time")
    private Object taskStartTime;
    @d.h.d.u.b_2("task_end_time")
    private Object taskEndTime;
    /**
     * The key is singular but holds a list of ids.
     */
    @d.h.d.u.b_2("assigned_to_id")
    private List<Integer> assignedToIds = null;
    @d.h.d.u.b_2("supervisors")
    private List<Object> supervisors = null;
}

/*
 * Holds one checklist occurrence as Gson fills it from the JSON keys in the SerializedName
 * annotations, and passes it between Android components as a Parcelable. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must write and read the same fields in the
 * same order. Each boxed Integer or Float goes into the parcel as a presence byte, 0 for null or 1
 * followed by the value. Only part of the JSON state is parceled: the question and response lists,
 * assignedToIds and active are also left out, so a rebuilt copy holds null for them.
 */
package app.checklist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChecklistOccurrence implements Parcelable
{

    @SerializedName("id")
    private Integer id;
    @SerializedName("doc_type")
    private Object docType;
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
    @SerializedName("checklist_questions")
    private List<ChecklistQuestion> checklistQuestions = null;
    @SerializedName("task_id")
    private Integer taskId;
    @SerializedName("assigned_to_id")
    private List<Integer> assignedToIds = null;
    @SerializedName("assigned_to_name")
    private String assignedToName;
    @SerializedName("scan_type")
    private String scanType;
    @SerializedName("grace_time")
    private String graceTime;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("checklist_responses")
    private List<ChecklistResponse> checklistResponses = null;
    @SerializedName("company_id")
    private Integer companyId;
    @SerializedName("company")
    private String company;
    @SerializedName("asset_path")
    private String assetPath;
    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("active")
    private Object active;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("supervisors")
    private ArrayList<Supervisor> supervisors;
    @SerializedName("task_status")
    private String taskStatus;
    @SerializedName("task_start_time")
    private String taskStartTime;
    @SerializedName("task_end_time")
    private String taskEndTime;
    @SerializedName("overdue_task_start_status")
    private boolean overdueTaskStartStatus;
    @SerializedName("time_log")
    private String timeLog;
    @SerializedName("site_name")
    private String siteName;

    @SerializedName("task_approved_by_id")
    private Integer taskApprovedById;
    @SerializedName("task_approved_at")
    private String taskApprovedAt;
    /**
     * Like overdueTaskStartStatus, a missing key means false, and it is parceled as the final
     * byte.
     */
    @SerializedName("task_verified")
    private boolean taskVerified;
    /**
     * The schedule type (PPM or AMC) the detail screen shows as the type of maintenance. Like
     * docType it is not written to the parcel.
     */
    @SerializedName("schedule_type")
    private String scheduleType;


    /**
     * Rebuilds an occurrence by reading in exactly the order writeToParcel wrote. If id was 42,
     * the parcel starts with byte 1 and then int 42, so the else branch reads 42. If id was null,
     * only byte 0 was written and readInt is skipped, so the next read lands on checklist.
     */
    public ChecklistOccurrence(Parcel in)
    {
        if(in.readByte() == 0)
        {
            id = null;
        }
        else
        {
            id = in.readInt();
        }
        checklist = in.readString();
        asset = in.readString();
        if(in.readByte() == 0)
        {
            assetId = null;
        }
        else
        {
            assetId = in.readInt();
        }
        assetCode = in.readString();
        if(in.readByte() == 0)
        {
            latitude = null;
        }
        else
        {
            latitude = in.readFloat();
        }
        if(in.readByte() == 0)
        {
            longitude = null;
        }
        else
        {
            longitude = in.readFloat();
        }
        if(in.readByte() == 0)
        {
            geofenceRange = null;
        }
        else
        {
            geofenceRange = in.readFloat();
        }
        if(in.readByte() == 0)
        {
            taskId = null;
        }
        else
        {
            taskId = in.readInt();
        }
        scanType = in.readString();
        // Read between scanType and startDate because writeToParcel puts the byte there; moving it
        // on only one side shifts every later field.
        overdueTaskStartStatus = in.readByte() != 0;
        startDate = in.readString();
        assignedToName = in.readString();
        graceTime = in.readString();
        if(in.readByte() == 0)
        {
            companyId = null;
        }
        else
        {
            companyId = in.readInt();
        }
        company = in.readString();
        assetPath = in.readString();
        siteName = in.readString();
        taskStatus = in.readString();
        taskStartTime = in.readString();
        taskEndTime = in.readString();
        timeLog = in.readString();
        fileUrl = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        // createTypedArrayList rebuilds each entry through Supervisor.CREATOR, and a list written
        // as null comes back null.
        supervisors = in.createTypedArrayList(Supervisor.CREATOR);
        taskApprovedAt = in.readString();
        if(in.readByte() == 0)
        {
            taskApprovedById = null;
        }
        else
        {
            taskApprovedById = in.readInt();
        }
        // The final byte; nonzero means true.
        taskVerified = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class, and
     * OccurrenceSummary uses it for each item in its list.
     */
    public static final Creator<ChecklistOccurrence> CREATOR = new Creator<ChecklistOccurrence>() {
        @Override
        public ChecklistOccurrence createFromParcel(Parcel in)
        {
            return new ChecklistOccurrence(in);
        }

        @Override
        public ChecklistOccurrence[] newArray(int size)
        {
            return new ChecklistOccurrence[size];
        }
    };

    public String getTimeLog()
    {
        return timeLog;
    }

    public boolean isOverdueTaskStartStatus()
    {
        return overdueTaskStartStatus;
    }

    public boolean isTaskVerified()
    {
        return taskVerified;
    }

    public String getAsset()
    {
        return asset;
    }

    public String getAssetCode()
    {
        return assetCode;
    }

    public Integer getAssetId()
    {
        return assetId;
    }

    public String getAssetPath()
    {
        return assetPath;
    }

    public String getAssignedToName()
    {
        return assignedToName;
    }

    public String getChecklist()
    {
        return checklist;
    }

    public List<ChecklistQuestion> getChecklistQuestions()
    {
        return checklistQuestions;
    }

    public List<ChecklistResponse> getChecklistResponses()
    {
        return checklistResponses;
    }

    public Float getGeofenceRange()
    {
        return geofenceRange;
    }

    public String getGraceTime()
    {
        return graceTime;
    }

    public Integer getId()
    {
        return id;
    }

    public Float getLatitude()
    {
        return latitude;
    }

    public Float getLongitude()
    {
        return longitude;
    }

    public String getScanType()
    {
        return scanType;
    }

    public String getSiteName()
    {
        return siteName;
    }

    public String getStartDate()
    {
        return startDate;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up here.
     */
    public ArrayList<Supervisor> getSupervisors()
    {
        return supervisors;
    }

    public String getTaskEndTime()
    {
        return taskEndTime;
    }

    public String getTaskStartTime()
    {
        return taskStartTime;
    }

    public String getTaskStatus()
    {
        return taskStatus;
    }

    /**
     * The detail screen's name for getTaskStatus.
     */
    public String getStatus()
    {
        return getTaskStatus();
    }

    /**
     * Gives the schedule_type value under the service-type name; it is null on a copy rebuilt from
     * a parcel.
     */
    public String getServiceType()
    {
        return scheduleType;
    }

    public String getTaskApprovedAt()
    {
        return taskApprovedAt;
    }

    public Integer getTaskApprovedById()
    {
        return taskApprovedById;
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor, and the flags argument is not
     * used. A new field has to go in at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The presence byte comes first, so the reader knows whether an int follows.
        if(id == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        parcel.writeString(checklist);
        parcel.writeString(asset);
        if(assetId == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(assetId);
        }
        parcel.writeString(assetCode);
        if(latitude == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeFloat(latitude);
        }
        if(longitude == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeFloat(longitude);
        }
        // The same presence-byte pattern as the Integer fields, but followed by a float.
        if(this.geofenceRange == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeFloat(this.geofenceRange);
        }
        if(taskId == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(taskId);
        }
        parcel.writeString(scanType);
        // Written right after scanType to match where the constructor reads it.
        parcel.writeByte((byte) (overdueTaskStartStatus ? 1 : 0));
        parcel.writeString(startDate);
        parcel.writeString(assignedToName);
        parcel.writeString(graceTime);
        if(companyId == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(companyId);
        }
        parcel.writeString(company);
        parcel.writeString(assetPath);
        parcel.writeString(siteName);
        parcel.writeString(taskStatus);
        parcel.writeString(taskStartTime);
        parcel.writeString(taskEndTime);
        parcel.writeString(timeLog);
        parcel.writeString(fileUrl);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        // writeTypedList writes the size and then each Supervisor through its own writeToParcel; a
        // null list is written as -1.
        parcel.writeTypedList(supervisors);
        parcel.writeString(taskApprovedAt);
        if(taskApprovedById == null)
        {
            parcel.writeByte((byte) 0);
        }
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeInt(taskApprovedById);
        }
        // Written last, as the constructor expects.
        parcel.writeByte((byte) (taskVerified ? 1 : 0));
    }
}

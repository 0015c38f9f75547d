/*
 * Holds one complaint ticket decoded by Gson, together with its documents, negative responses,
 * logs and feedback entries, and carries it between Android components as a Parcelable. Nullable
 * Integer and Boolean fields are parceled behind a presence byte, so a null survives the round
 * trip. The Parcel constructor must read every value in the order writeToParcel writes it.
 * documents and negativeResponses are parceled through their own CREATORs. complaintLogs,
 * feedbacks, active and deleted are not written, so they are null after unparceling.
 */
package app.complaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Complaint implements Parcelable {

    @SerializedName("id")
    private Integer complaintId;

    @SerializedName("id_society")
    private Integer societyId;

    @SerializedName("id_user")
    private Integer userId;

    @SerializedName("text")
    private String text;

    @SerializedName("heading")
    private String heading;

    /**
     * Object-typed, so Gson stores whatever JSON type arrives. These two fields are not parceled.
     */
    @SerializedName("active")
    private Object active;

    @SerializedName("IsDelete")
    private Object deleted;

    /**
     * Boxed, so a missing or JSON-null value stays null. Parceling keeps this three-way state with
     * a single byte.
     */
    @SerializedName("action")
    private Boolean action;

    @SerializedName("flat_number")
    private String flatNumber;

    @SerializedName("sub_category_type")
    private String subCategoryType;

    @SerializedName("floor_name")
    private String floorName;

    @SerializedName("building_name")
    private String buildingName;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("is_urgent")
    private boolean urgent;

    @SerializedName("complaint_type")
    private String complaintType;

    @SerializedName("priority")
    private String priority;

    @SerializedName("ticket_urgency")
    private String ticketUrgency;

    @SerializedName("ticket_number")
    private String ticketNumber;

    @SerializedName("society_name")
    private String societyName;

    @SerializedName("issue_type")
    private String issueType;

    @SerializedName("assigned_to")
    private String assignedTo;

    @SerializedName("category_type")
    private String categoryType;

    @SerializedName("updated_by")
    private String updatedBy;

    @SerializedName("posted_by")
    private String postedBy;

    @SerializedName("color_code")
    private String colorCode;

    @SerializedName("issue_status")
    private String issueStatus;

    @SerializedName("reopen_status")
    private boolean reopened;

    @SerializedName("reopen_status_id")
    private String reopenStatusId;

    @SerializedName("current_fixed_state")
    private String currentFixedState;

    @SerializedName("site_name")
    private String siteName;

    /**
     * Stays null when the JSON has no such key, so callers of the list getters must handle null.
     */
    @SerializedName("documents")
    private ArrayList<ComplaintDocument> documents = null;

    @SerializedName("negative_responses")
    private ArrayList<NegativeResponse> negativeResponses = null;

    @SerializedName("complaint_logs")
    private ArrayList<ComplaintLog> complaintLogs = null;

    @SerializedName("feedbacks")
    private ArrayList<ComplaintFeedback> feedbacks = null;

    /**
     * Each nullable Integer is preceded by a flag byte: 0 means null with no int after it, and 1
     * means an int follows. Reading an int when the flag is 0 would consume the next field's
     * bytes.
     */
    public Complaint(Parcel in) {
        if (in.readByte() == 0) {
            complaintId = null;
        } else {
            complaintId = in.readInt();
        }
        if (in.readByte() == 0) {
            societyId = null;
        } else {
            societyId = in.readInt();
        }
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        // heading is read before text to match writeToParcel, which writes heading first even
        // though text is declared first.
        heading = in.readString();
        text = in.readString();
        // 0 = null, 1 = true, anything else = false
        byte taction = in.readByte();
        action = taction == 0 ? null : taction == 1;
        flatNumber = in.readString();
        subCategoryType = in.readString();
        floorName = in.readString();
        buildingName = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        // urgent and reopened are plain booleans, so one byte with no null state is enough.
        urgent = in.readByte() != 0;
        complaintType = in.readString();
        priority = in.readString();
        ticketUrgency = in.readString();
        ticketNumber = in.readString();
        societyName = in.readString();
        issueType = in.readString();
        assignedTo = in.readString();
        categoryType = in.readString();
        updatedBy = in.readString();
        postedBy = in.readString();
        colorCode = in.readString();
        issueStatus = in.readString();
        reopened = in.readByte() != 0;
        reopenStatusId = in.readString();
        currentFixedState = in.readString();
        siteName = in.readString();
        // createTypedArrayList reads an element count and then each element through the given
        // CREATOR, matching writeTypedList. A list written as null comes back as null.
        documents = in.createTypedArrayList(ComplaintDocument.CREATOR);
        negativeResponses = in.createTypedArrayList(NegativeResponse.CREATOR);
    }

    /**
     * Used by Android to rebuild a Complaint from a Parcel or to allocate a typed array.
     */
    public static final Creator<Complaint> CREATOR = new Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel in) {
            return new Complaint(in);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getTicketUrgency() {
        return ticketUrgency;
    }

    public boolean isReopened() {
        return reopened;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getColorCode() {
        return colorCode;
    }

    /**
     * Set only by Gson, so a Complaint rebuilt from a Parcel returns null here.
     */
    public ArrayList<ComplaintLog> getComplaintLogs() {
        return complaintLogs;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public ArrayList<ComplaintDocument> getDocuments() {
        return documents;
    }

    /**
     * Set only by Gson, so a Complaint rebuilt from a Parcel returns null here.
     */
    public ArrayList<ComplaintFeedback> getFeedbacks() {
        return feedbacks;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getHeading() {
        return heading;
    }

    public Integer getComplaintId() {
        return complaintId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getIssueStatus() {
        return issueStatus;
    }

    public String getIssueType() {
        return issueType;
    }

    public ArrayList<NegativeResponse> getNegativeResponses() {
        return negativeResponses;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getPriority() {
        return priority;
    }

    public String getReopenStatusId() {
        return reopenStatusId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSubCategoryType() {
        return subCategoryType;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or 1 followed by the value. The constructor relies on this flag
        // to decide whether an int follows.
        if (complaintId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(complaintId);
        }
        if (societyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(societyId);
        }
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        dest.writeString(heading);
        dest.writeString(text);
        // Encodes the three states of action as 0 for null, 1 for true and 2 for false.
        dest.writeByte((byte) (action == null ? 0 : action ? 1 : 2));
        dest.writeString(flatNumber);
        dest.writeString(subCategoryType);
        dest.writeString(floorName);
        dest.writeString(buildingName);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeByte((byte) (urgent ? 1 : 0));
        dest.writeString(complaintType);
        dest.writeString(priority);
        dest.writeString(ticketUrgency);
        dest.writeString(ticketNumber);
        dest.writeString(societyName);
        dest.writeString(issueType);
        dest.writeString(assignedTo);
        dest.writeString(categoryType);
        dest.writeString(updatedBy);
        dest.writeString(postedBy);
        dest.writeString(colorCode);
        dest.writeString(issueStatus);
        dest.writeByte((byte) (reopened ? 1 : 0));
        dest.writeString(reopenStatusId);
        dest.writeString(currentFixedState);
        dest.writeString(siteName);
        // Lists are written last, after all scalar fields, in the same order the constructor reads
        // them.
        dest.writeTypedList(documents);
        dest.writeTypedList(negativeResponses);
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The short-name accessors below delegate to the field getters, so both names always give the
     * same value.
     */
    public Integer getId() {
        return getComplaintId();
    }

    public String getStatus() {
        return getIssueStatus();
    }

    public String getStatusColor() {
        return getColorCode();
    }

    public String getUrgentLabel() {
        return getTicketUrgency();
    }

    public String getStatusId() {
        return getReopenStatusId();
    }

    /**
     * reopen_status is set by the server on a ticket its poster may reopen.
     */
    public boolean canReopen() {
        // Returns exactly isReopened(). After a parcel round trip it keeps the value carried by
        // the reopened byte.
        return isReopened();
    }
}

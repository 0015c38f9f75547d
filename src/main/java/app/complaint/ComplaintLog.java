/*
 * Holds one entry from a complaint's log, with who logged it, a status string, a comment and any
 * attached documents, decoded only by Gson. It is not Parcelable, so a Complaint sent through a
 * Parcel arrives without its logs.
 */
package app.complaint;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintLog {

    @SerializedName("id")
    private Integer logId;

    @SerializedName("complaint_id")
    private Integer complaintId;

    @SerializedName("complaint_status_id")
    private Integer complaintStatusId;

    @SerializedName("changed_by")
    private Integer changedBy;

    @SerializedName("priority")
    private Object priority;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("log_by")
    private String logBy;

    @SerializedName("log_status")
    private String logStatus;

    @SerializedName("log_comment")
    private String logComment;

    /**
     * Reuses ComplaintDocument for attachments. It is null when the JSON has no documents key.
     */
    @SerializedName("documents")
    private List<ComplaintDocument> documents = null;

    public String getCreatedAt() {
        return createdAt;
    }

    public List<ComplaintDocument> getDocuments() {
        return documents;
    }

    public String getLogBy() {
        return logBy;
    }

    public String getLogComment() {
        return logComment;
    }

    /**
     * getComment and getCreatedBy are aliases for getLogComment and getLogBy and return the same
     * values.
     */
    public String getComment() {
        return getLogComment();
    }

    public String getCreatedBy() {
        return getLogBy();
    }

}

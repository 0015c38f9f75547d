/*
 * Holds one feedback entry on a complaint, with its comment, rating, author and timestamp, filled
 * only by Gson from JSON. It is not Parcelable, and Complaint does not write its feedbacks list to
 * a Parcel.
 */
package app.complaint;

import com.google.gson.annotations.SerializedName;

public class ComplaintFeedback {

    @SerializedName("id")
    private Integer feedbackId;

    @SerializedName("comment")
    private String comment;

    @SerializedName("rating")
    private Integer rating;

    @SerializedName("current_status")
    private Object currentStatus;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("log_by")
    private String logBy;

    @SerializedName("priority")
    private Object priority;

    @SerializedName("status")
    private String status;

    @SerializedName("staff")
    private String staff;

    @SerializedName("r_image")
    private String reviewImage;

    @SerializedName("r_flat")
    private String reviewFlat;

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getLogBy() {
        return logBy;
    }

    /**
     * Boxed, so it is null when the JSON has no rating.
     */
    public Integer getRating() {
        return rating;
    }

    /**
     * Alias that returns the log_by value.
     */
    public String getCreatedBy() {
        return getLogBy();
    }

}

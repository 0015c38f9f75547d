/*
 * Gson model of one resource movement record, mapping the JSON keys named in each @SerializedName.
 * Opening, difference and closing are boxed Floats, so each reads as null when its key is absent
 * from the JSON. Only some fields have getters; the rest are filled by Gson but cannot be read
 * outside the class.
 */
package app.meter;

import com.google.gson.annotations.SerializedName;

public class ResourceMovement {
    @SerializedName("id")
    private Integer id;
    @SerializedName("resource_id")
    private Integer resourceId;
    @SerializedName("resource_type")
    private String resourceType;
    @SerializedName("opening")
    private Float opening;
    @SerializedName("difference")
    private Float difference;
    @SerializedName("closing")
    private Float closing;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("url")
    private String url;
    @SerializedName("move_type")
    private String moveType;
    @SerializedName("user_full_name")
    private String userFullName;

    public Float getClosing() {
        return closing;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Float getDifference() {
        return difference;
    }

    public String getMoveType() {
        return moveType;
    }

    public Float getOpening() {
        return opening;
    }

    public String getUserFullName() {
        return userFullName;
    }
}

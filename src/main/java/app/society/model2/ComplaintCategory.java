/*
 * Gson model for one complaint category record: each SerializedName maps a JSON key onto a field,
 * and only id, name and iconUrl have getters. The other parsed fields can't be read outside the
 * class. position is typed Object, so Gson stores whatever JSON type arrives for it.
 */
package app.society.model2;

import com.google.gson.annotations.SerializedName;

public class ComplaintCategory {

    @SerializedName(value = "id")
    private Integer id;

    @SerializedName(value = "society_id")
    private Integer societyId;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "position")
    private Object position;

    @SerializedName(value = "created_at")
    private String createdAt;

    @SerializedName(value = "updated_at")
    private String updatedAt;

    @SerializedName(value = "icon_url")
    private String iconUrl;

    @SerializedName(value = "doc_type")
    private String docType;

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}

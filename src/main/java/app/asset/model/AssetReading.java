/*
 * Gson model for one asset reading, mapping the fields to the JSON keys asset_id, content and
 * value; only assetId and value have setters.
 */
package app.asset.model;

import com.google.gson.annotations.SerializedName;

public class AssetReading {
    public void setAssetId(Integer assetId) {
        this.assetId = assetId;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @SerializedName("asset_id")
    private Integer assetId;

    @SerializedName("content")
    private String content;

    @SerializedName("value")
    private Integer value;
}

/*
 * Gson wrapper that nests one AssetReading under the JSON key pms_asset_reading.
 */
package app.asset.model;

import com.google.gson.annotations.SerializedName;

public class AssetReadingHolder {
    @SerializedName("pms_asset_reading")
    public AssetReading pmsAssetReading;
}

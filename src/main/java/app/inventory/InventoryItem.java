/*
 * Describes one inventory item from the JSON API and passes it between components as a Parcelable.
 * The numeric and boolean fields are boxed so that a value missing from the JSON stays null. To
 * keep that null across a Parcel, each boxed field is preceded by a flag byte, 0 for null and 1
 * for present, and the value follows only when the flag is 1. The constructor's reads must mirror
 * writeToParcel step for step, or every later field shifts.
 */
package app.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InventoryItem implements Parcelable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("asset_id")
    private Integer assetId;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("quantity")
    private Float quantity;
    @SerializedName("active")
    private Boolean active;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * minStockLevel is kept as the text received, not as a number.
     */
    @SerializedName("min_stock_level")
    private String minStockLevel;


    public InventoryItem(Parcel in) {
        // The flag byte decides whether an int follows. An id of 7 is written as byte 1 and then
        // int 7, while a null id is the single byte 0 with nothing after it, so reading an int
        // without checking the flag would consume the next field's bytes.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            assetId = null;
        } else {
            assetId = in.readInt();
        }
        name = in.readString();
        code = in.readString();
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readFloat();
        }
        // 0 = null, 1 = true, anything else = false
        byte tmpActive = in.readByte();
        active = tmpActive == 0 ? null : tmpActive == 1;
        createdAt = in.readString();
        updatedAt = in.readString();
        minStockLevel = in.readString();

    }

    public static final Creator<InventoryItem> CREATOR = new Creator<InventoryItem>() {
        @Override
        public InventoryItem createFromParcel(Parcel in) {
            return new InventoryItem(in);
        }

        @Override
        public InventoryItem[] newArray(int size) {
            return new InventoryItem[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getMinStockLevel() {
        return minStockLevel;
    }

    public String getName() {
        return name;
    }

    public Float getQuantity() {
        return quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (assetId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(assetId);
        }
        dest.writeString(name);
        dest.writeString(code);
        // quantity follows the same flag-then-value pattern as id, so a null quantity takes one
        // byte and a present one takes a byte plus a float.
        if (quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(quantity);
        }
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(minStockLevel);
    }
}

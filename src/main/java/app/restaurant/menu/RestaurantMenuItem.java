/*
 * Maps one menu entry from JSON with Gson and flattens it into an Android Parcel and back. The
 * Parcel constructor and writeToParcel must agree field by field: each nullable number is preceded
 * by a presence byte, and strings go through writeString and readString directly. getItemId and
 * getDisplayPrice only delegate to the plain getters.
 */
package app.restaurant.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One dish of a restaurant's menu, listed under its sub-category. It travels inside the
 * Restaurant parcel, so the parcel layout below is positional.
 */
public class RestaurantMenuItem implements Parcelable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("sub_category_id")
    private Integer subCategoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("sku")
    private String sku;
    @SerializedName("price")
    private Float price;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A 0 byte means null and no
     * number follows, so for a null id and a subCategoryId of 7 the stream is 0, then 1 and 7.
     */
    public RestaurantMenuItem(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            subCategoryId = null;
        } else {
            subCategoryId = in.readInt();
        }
        // Strings carry no flag byte because Parcel.writeString and readString handle null
        // themselves.
        name = in.readString();
        sku = in.readString();
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readFloat();
        }
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the same value as getId.
     */
    public Integer getItemId() {
        return getId();
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public Float getPrice() {
        return price;
    }

    /**
     * Returns the stored price unchanged, with no rounding or formatting.
     */
    public Float getDisplayPrice() {
        return getPrice();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (subCategoryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(subCategoryId);
        }
        dest.writeString(name);
        dest.writeString(sku);
        // Price is the last field, so a new field must be added at the same position in both this
        // method and the constructor.
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(price);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this static CREATOR to rebuild items, and newArray allocates an empty array of
     * the requested size.
     */
    public static final Creator<RestaurantMenuItem> CREATOR = new Creator<RestaurantMenuItem>() {
        @Override
        public RestaurantMenuItem createFromParcel(Parcel in) {
            return new RestaurantMenuItem(in);
        }

        @Override
        public RestaurantMenuItem[] newArray(int size) {
            return new RestaurantMenuItem[size];
        }
    };

}

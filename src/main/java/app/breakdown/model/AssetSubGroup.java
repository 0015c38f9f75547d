/*
 * Holds the id and name of an asset's sub-group, filled by Gson from "pms_asset_sub_group" and
 * carried inside Asset's parcel. The id goes out as a presence byte followed by the int when set,
 * then the name, and the Parcel constructor reads them in that order.
 */
package app.breakdown.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AssetSubGroup implements Parcelable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    /**
     * A flag byte of 0 leaves id null; otherwise the next int is the id.
     */
    public AssetSubGroup(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
    }

    public static final Creator<AssetSubGroup> CREATOR = new Creator<AssetSubGroup>() {
        @Override
        public AssetSubGroup createFromParcel(Parcel in) {
            return new AssetSubGroup(in);
        }

        @Override
        public AssetSubGroup[] newArray(int size) {
            return new AssetSubGroup[size];
        }
    };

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
        dest.writeString(name);
    }
}

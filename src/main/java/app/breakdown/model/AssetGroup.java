/*
 * Holds the id and name of an asset's group, filled by Gson from "pms_asset_group" and carried as
 * a Parcelable inside Asset. writeToParcel writes a presence byte, then the int id only when it is
 * set, then the name.
 */
package app.breakdown.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AssetGroup implements Parcelable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    /**
     * Reads in the same order as writeToParcel: flag byte, optional int, then name.
     */
    public AssetGroup(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
    }

    public static final Creator<AssetGroup> CREATOR = new Creator<AssetGroup>() {
        @Override
        public AssetGroup createFromParcel(Parcel in) {
            return new AssetGroup(in);
        }

        @Override
        public AssetGroup[] newArray(int size) {
            return new AssetGroup[size];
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

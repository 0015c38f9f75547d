/*
 * Helpdesk status record that Gson fills from JSON and that can pass between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must use the same sequence: id,
 * societyId, name, active, colorCode. Each Integer is preceded by a presence byte so that null
 * survives the round trip, while strings are written directly. CREATOR is what the framework calls
 * to rebuild instances and arrays.
 */
package app.society.model2;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpdeskStatus implements Parcelable {

    @SerializedName(value = "id")
    private Integer id;

    @SerializedName(value = "society_id")
    private Integer societyId;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "active")
    private Integer active;

    @SerializedName(value = "color_code")
    private String colorCode;

    /**
     * Mirrors writeToParcel step by step: for example, id 7 with a null societyId arrives as byte
     * 1, int 7, byte 0, then name. Reading the fields in another order would shift every later
     * value.
     */
    public HelpdeskStatus(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            societyId = null;
        } else {
            societyId = in.readInt();
        }
        name = in.readString();
        if (in.readByte() == 0) {
            active = null;
        } else {
            active = in.readInt();
        }
        colorCode = in.readString();
    }

    public String getColorCode() {
        return colorCode;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static final Creator<HelpdeskStatus> CREATOR = new Creator<HelpdeskStatus>() {
        @Override
        public HelpdeskStatus createFromParcel(Parcel in) {
            return new HelpdeskStatus(in);
        }

        @Override
        public HelpdeskStatus[] newArray(int size) {
            return new HelpdeskStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 byte marks null and a 1 byte is followed by the int, because writeInt can't carry a
        // null Integer.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (societyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(societyId);
        }
        dest.writeString(name);
        if (active == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(active);
        }
        dest.writeString(colorCode);
    }
}

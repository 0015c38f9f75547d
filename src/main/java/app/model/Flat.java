/*
 * Holds a flat's number, block, society and approval flags from JSON and moves them through a
 * Parcel. writeToParcel and the Parcel constructor must agree on a sequence that is not the
 * declaration order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model class representing details about a flat
 */

public class Flat implements Parcelable {

    @SerializedName("id")
    private int flatId;

    @SerializedName("flat_no")
    private String flatNo;

    @SerializedName("society_id")
    private int societyId;

    @SerializedName("block_no")
    private String blockNo;

    @SerializedName("approve")
    private boolean approved;

    @SerializedName("approve_by")
    private int approvedBy;

    @SerializedName("is_enable")
    private boolean enabled;

    public Flat(Parcel in) {
        flatId = in.readInt();
        flatNo = in.readString();
        societyId = in.readInt();
        blockNo = in.readString();
        // Each boolean is stored as one byte, with enabled before approved here and in
        // writeToParcel; any nonzero byte reads as true.
        enabled = in.readByte() != 0;
        approved = in.readByte() != 0;
        approvedBy = in.readInt();
    }

    public static final Creator<Flat> CREATOR = new Creator<Flat>() {
        @Override
        public Flat createFromParcel(Parcel in) {
            return new Flat(in);
        }

        @Override
        public Flat[] newArray(int size) {
            return new Flat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flatId);
        dest.writeString(flatNo);
        dest.writeInt(societyId);
        dest.writeString(blockNo);
        // Writes 1 for true and 0 for false, matching the != 0 test in the constructor.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeInt(approvedBy);
    }
}

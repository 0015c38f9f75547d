/*
 * Describes a flat within a society, parsed from JSON by Gson and nested inside UserFlat's parcel.
 * Only the id, flat number, society id, block number and approve flag are parceled, in that order
 * in both the constructor and writeToParcel. approveBy and isEnable are Object fields filled only
 * by Gson, and they are null on a copy rebuilt from a Parcel.
 */
package app.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocietyFlat implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("approve")
    private boolean approve;
    @SerializedName("approve_by")
    private Object approveBy;
    @SerializedName("flat_no")
    private String flatNo;
    @SerializedName("society_id")
    private int societyId;
    @SerializedName("block_no")
    private String blockNo;
    @SerializedName("is_enable")
    private Object isEnable;

    public SocietyFlat(Parcel in) {
        id = in.readInt();
        flatNo = in.readString();
        societyId = in.readInt();
        blockNo = in.readString();
        // approve is read from one byte, and any nonzero value counts as true.
        approve = in.readByte() != 0;
    }

    public static final Creator<SocietyFlat> CREATOR = new Creator<SocietyFlat>() {
        @Override
        public SocietyFlat createFromParcel(Parcel in) {
            return new SocietyFlat(in);
        }

        @Override
        public SocietyFlat[] newArray(int size) {
            return new SocietyFlat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(flatNo);
        dest.writeInt(societyId);
        dest.writeString(blockNo);
        dest.writeByte((byte) (approve ? 1 : 0));
    }
}

/*
 * Holds the floors list and a numeric code from a reply, and carries both through a Parcel. The
 * list goes first, with each Floor written by its own writeToParcel, then the code after a
 * presence byte.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FloorList implements Parcelable {

    /**
     * A null floors list reads back as null and an empty list reads back empty. Floors read from
     * here have no building id, because Floor leaves that field out of its parcel.
     */
    public FloorList(Parcel in) {
        floors = in.createTypedArrayList(Floor.CREATOR);
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
    }

    public static final Creator<FloorList> CREATOR = new Creator<FloorList>() {
        @Override
        public FloorList createFromParcel(Parcel in) {
            return new FloorList(in);
        }

        @Override
        public FloorList[] newArray(int size) {
            return new FloorList[size];
        }
    };

    public List<Floor> getFloors() {
        return floors;
    }

    @SerializedName("floors")
    private List<Floor> floors = null;

    @SerializedName("code")
    private Integer code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(floors);
        if (code == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(code);
        }
    }
}

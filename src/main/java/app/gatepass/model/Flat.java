/*
 * A resident's flat record that Gson maps from JSON and that is parcelled as ints and strings.
 * writeToParcel and the Parcel constructor share one fixed order: id, userId, societyId,
 * flatNumber, block, societyFlatId. Changing either side alone shifts every later read.
 */
package app.gatepass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Flat implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("id_user")
    private int userId;

    /**
     * Declared as Object so Gson accepts whatever JSON type arrives for building_number.
     */
    @SerializedName("building_number")
    private Object buildingNumber;

    @SerializedName("society_id")
    private int societyId;

    @SerializedName("flat")
    private String flatNumber;

    @SerializedName("block")
    private String block;

    @SerializedName("society_flat_id")
    private int societyFlatId;

    public Flat(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        societyId = in.readInt();
        // readString gives back null when null was written, so a missing flat or block survives
        // the round trip.
        flatNumber = in.readString();
        block = in.readString();
        societyFlatId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(societyId);
        dest.writeString(flatNumber);
        dest.writeString(block);
        dest.writeInt(societyFlatId);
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

}

/*
 * Holds the single can_update flag from JSON and passes it through a Parcel as one byte, 1 for
 * true and 0 for false.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Permissions implements Parcelable {

    @SerializedName("can_update")
    private boolean canUpdate;

    public Permissions(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 written by writeToParcel.
        canUpdate = in.readByte() != 0;
    }

    public static final Creator<Permissions> CREATOR = new Creator<Permissions>() {
        @Override
        public Permissions createFromParcel(Parcel in) {
            return new Permissions(in);
        }

        @Override
        public Permissions[] newArray(int size) {
            return new Permissions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (canUpdate ? 1 : 0));
    }
}

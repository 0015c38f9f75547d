package app.locations.model.selection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label plus a selection flag that starts false.
 */
public class LocationSearchResult implements Parcelable {
    public String label;
    public boolean selected = false;

    public LocationSearchResult() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout is label, then selected as one byte; the Parcel constructor must read in that same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<LocationSearchResult> CREATOR = new Creator<LocationSearchResult>() {
        @Override
        public LocationSearchResult createFromParcel(Parcel in) {
            return new LocationSearchResult(in);
        }

        @Override
        public LocationSearchResult[] newArray(int size) {
            return new LocationSearchResult[size];
        }
    };

    public LocationSearchResult(Parcel in) {
        label = in.readString();
        selected = in.readByte() != 0;
    }
}

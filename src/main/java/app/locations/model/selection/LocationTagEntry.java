package app.locations.model.selection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label with a selection flag, false until set.
 */
public class LocationTagEntry implements Parcelable {
    public String label;
    public boolean selected = false;

    public LocationTagEntry() { }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores label first, then selected as a byte; the Parcel constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<LocationTagEntry> CREATOR = new Creator<LocationTagEntry>() {
        @Override
        public LocationTagEntry createFromParcel(Parcel in) {
            return new LocationTagEntry(in);
        }

        @Override
        public LocationTagEntry[] newArray(int size) {
            return new LocationTagEntry[size];
        }
    };

    public LocationTagEntry(Parcel in) {
        label = in.readString();
        selected = in.readByte() != 0;
    }
}

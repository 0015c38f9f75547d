package app.locations.model.selection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A labelled entry whose selected flag defaults to false.
 */
public class LocationFilterEntry implements Parcelable {
    public String label;
    public boolean selected = false;

    public LocationFilterEntry() { }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes label and then one byte for selected. LocationFilterEntry(Parcel) reads them back in
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<LocationFilterEntry> CREATOR = new Creator<LocationFilterEntry>() {
        @Override
        public LocationFilterEntry createFromParcel(Parcel in) {
            return new LocationFilterEntry(in);
        }

        @Override
        public LocationFilterEntry[] newArray(int size) {
            return new LocationFilterEntry[size];
        }
    };

    public LocationFilterEntry(Parcel in) {
        label = in.readString();
        selected = in.readByte() != 0;
    }
}

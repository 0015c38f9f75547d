/*
 * Holds a label with a selected flag, built empty through the no-argument constructor or rebuilt
 * from an Android Parcel through CREATOR.
 */
package app.locations.model.selection;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusFilterEntry implements Parcelable {
    public String label;
    /**
     * False for a freshly built entry until it is set.
     */
    public boolean selected = false;

    public StatusFilterEntry() { }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes label and then one byte for selected. StatusFilterEntry(Parcel) reads them back in
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<StatusFilterEntry> CREATOR = new Creator<StatusFilterEntry>() {
        @Override
        public StatusFilterEntry createFromParcel(Parcel in) {
            return new StatusFilterEntry(in);
        }

        @Override
        public StatusFilterEntry[] newArray(int size) {
            return new StatusFilterEntry[size];
        }
    };

    /**
     * A label written as null by writeString reads back as null; a nonzero byte reads back as
     * selected.
     */
    public StatusFilterEntry(Parcel in) {
        label = in.readString();
        selected = in.readByte() != 0;
    }
}

/*
 * Holds a label with a selected flag and carries it through an Android Parcel: the label string
 * first, then one byte, 1 for selected.
 */
package app.locations.model.selection;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleTypeFilterEntry implements Parcelable {
    public String label;
    /**
     * Starts false for entries made with the no-argument constructor.
     */
    public boolean selected = false;

    public ScheduleTypeFilterEntry() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<ScheduleTypeFilterEntry> CREATOR = new Creator<ScheduleTypeFilterEntry>() {
        @Override
        public ScheduleTypeFilterEntry createFromParcel(Parcel in) {
            return new ScheduleTypeFilterEntry(in);
        }

        @Override
        public ScheduleTypeFilterEntry[] newArray(int size) {
            return new ScheduleTypeFilterEntry[size];
        }
    };

    /**
     * Reads in the same order that writeToParcel writes; any nonzero byte counts as selected.
     */
    public ScheduleTypeFilterEntry(Parcel in) {
        label = in.readString();
        selected = in.readByte() != 0;
    }
}

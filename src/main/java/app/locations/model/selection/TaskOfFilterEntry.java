/*
 * Holds a label with a selected flag and carries it through an Android Parcel as the label string,
 * then one byte.
 */
package app.locations.model.selection;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskOfFilterEntry implements Parcelable {
    public String label;
    public boolean selected = false;

    public TaskOfFilterEntry() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match TaskOfFilterEntry(Parcel), which reads the label first and
        // then the byte.
        dest.writeString(label);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<TaskOfFilterEntry> CREATOR = new Creator<TaskOfFilterEntry>() {
        @Override
        public TaskOfFilterEntry createFromParcel(Parcel in) {
            return new TaskOfFilterEntry(in);
        }

        @Override
        public TaskOfFilterEntry[] newArray(int size) {
            return new TaskOfFilterEntry[size];
        }
    };

    public TaskOfFilterEntry(Parcel in) {
        label = in.readString();
        selected = in.readByte() != 0;
    }
}

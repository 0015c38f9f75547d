package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A domestic helper listed in the account JSON under "servants"; the screens read none of its fields.
 */
public class Servant implements Parcelable {

    public Servant(Parcel in) {
    }

    public static final Creator<Servant> CREATOR = new Creator<Servant>() {
        @Override
        public Servant createFromParcel(Parcel in) {
            return new Servant(in);
        }

        @Override
        public Servant[] newArray(int size) {
            return new Servant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the account JSON's "general_details"; the screens read none of its fields.
 */
public class GeneralDetail implements Parcelable {

    public GeneralDetail(Parcel in) {
    }

    public static final Creator<GeneralDetail> CREATOR = new Creator<GeneralDetail>() {
        @Override
        public GeneralDetail createFromParcel(Parcel in) {
            return new GeneralDetail(in);
        }

        @Override
        public GeneralDetail[] newArray(int size) {
            return new GeneralDetail[size];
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

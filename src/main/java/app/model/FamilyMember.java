package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A family member listed in the account JSON under "family"; the screens read none of its fields.
 */
public class FamilyMember implements Parcelable {

    public FamilyMember(Parcel in) {
    }

    public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
        @Override
        public FamilyMember createFromParcel(Parcel in) {
            return new FamilyMember(in);
        }

        @Override
        public FamilyMember[] newArray(int size) {
            return new FamilyMember[size];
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

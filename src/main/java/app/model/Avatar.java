/*
 * Holds the picture URL that Gson fills from the "url" key and carries it through a Parcel as one
 * string, so the write in writeToParcel and the read in the Parcel constructor must stay
 * one-for-one.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user's picture, as the account JSON gives it under "avatar".
 */
public class Avatar implements Parcelable {

    @SerializedName("url")
    private String url;

    public Avatar(Parcel in) {
        url = in.readString();
    }

    public static final Creator<Avatar> CREATOR = new Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel in) {
            return new Avatar(in);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written; a null url is written as a null string and read back as null.
        dest.writeString(url);
    }
}

/*
 * Holds the URL string found under the inner "qr_code" key. Its single field is written to and
 * read from a Parcel as one string; QrCode does not parcel it, so a URL only travels inside a
 * Gson-parsed tree.
 */
package app.breakdown.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QrCodeUrl implements Parcelable {

    @SerializedName("url")
    private String url;

    public QrCodeUrl(Parcel in) {
        url = in.readString();
    }

    public static final Creator<QrCodeUrl> CREATOR = new Creator<QrCodeUrl>() {
        @Override
        public QrCodeUrl createFromParcel(Parcel in) {
            return new QrCodeUrl(in);
        }

        @Override
        public QrCodeUrl[] newArray(int size) {
            return new QrCodeUrl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}

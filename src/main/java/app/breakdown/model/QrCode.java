/*
 * Wraps the nested "qr_code" object that holds the code's URL. writeToParcel writes nothing and
 * createFromParcel reads nothing, returning a new QrCode whose code is null, so the two sides stay
 * aligned inside Asset's parcel.
 */
package app.breakdown.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QrCode implements Parcelable {

    @SerializedName("qr_code")
    private QrCodeUrl code;


    public static final Creator<QrCode> CREATOR = new Creator<QrCode>() {
        @Override
        public QrCode createFromParcel(Parcel in) {
            return new QrCode();
        }

        @Override
        public QrCode[] newArray(int size) {
            return new QrCode[size];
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

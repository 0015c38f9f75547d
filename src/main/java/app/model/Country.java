/*
 * Wraps a single ISO country name read from JSON and passes it through a Parcel as one string,
 * written by writeToParcel and read back by the constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model class representing details about a country
 */

public class Country implements Parcelable {

    @SerializedName("iso_name")
    private String isoName;

    public Country(Parcel in) {
        isoName = in.readString();
    }

    /**
     * Android calls this to rebuild a Country or to allocate Country arrays.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isoName);
    }
}

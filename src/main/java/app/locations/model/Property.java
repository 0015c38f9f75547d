/*
 * Top of the location tree parsed by Gson: buildings holds Buildings, which hold Wings, then
 * Areas, Floors and Rooms in turn.
 */
package app.locations.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Property implements Parcelable {
    @SerializedName("buildings")
    private List<Building> buildings = null;

    public static final Creator<Property> CREATOR = new Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel in) {
            // Reads nothing from the Parcel, matching writeToParcel, which writes nothing, so the
            // new Property's buildings stays null.
            return new Property();
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };

    public List<Building> getBuildings() {
        return buildings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}

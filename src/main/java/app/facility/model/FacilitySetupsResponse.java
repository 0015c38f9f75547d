/*
 * Wraps an API reply holding a numeric code and a list of Facility setups. Gson fills it, and it
 * is passed through a Parcel with the code written first and the list second.
 */
package app.facility.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FacilitySetupsResponse implements Parcelable {

    @SerializedName("code")
    private int code;
    @SerializedName("facility_setups")
    private ArrayList<Facility> facilitySetups = null;

    public FacilitySetupsResponse(Parcel in) {
        code = in.readInt();
        // createTypedArrayList pairs with writeTypedList and returns null when a null list was
        // written.
        facilitySetups = in.createTypedArrayList(Facility.CREATOR);
    }

    public static final Creator<FacilitySetupsResponse> CREATOR = new Creator<FacilitySetupsResponse>() {
        @Override
        public FacilitySetupsResponse createFromParcel(Parcel in) {
            return new FacilitySetupsResponse(in);
        }

        @Override
        public FacilitySetupsResponse[] newArray(int size) {
            return new FacilitySetupsResponse[size];
        }
    };

    /**
     * Returns the stored list itself, so a caller's changes show up in this response. The result
     * may be null.
     */
    public ArrayList<Facility> getFacilitySetups() {
        return facilitySetups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(this.facilitySetups);
    }
}

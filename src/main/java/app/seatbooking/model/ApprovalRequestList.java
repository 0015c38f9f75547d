/*
 * Holds the seat approval requests that Gson reads from the JSON key seat_approval_requests, and
 * carries them between Android components as a Parcelable. The parcel holds only that list, and
 * each element is written and rebuilt through SeatApprovalRequest's own parcel code.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApprovalRequestList implements Parcelable {

    public static final Creator<ApprovalRequestList> CREATOR = new Creator<ApprovalRequestList>() {
        @Override
        public ApprovalRequestList createFromParcel(Parcel in) {
            return new ApprovalRequestList(in);
        }

        @Override
        public ApprovalRequestList[] newArray(int size) {
            return new ApprovalRequestList[size];
        }
    };

    public List<SeatApprovalRequest> getSeatApprovalRequests() {
        return seatApprovalRequests;
    }

    @SerializedName("seat_approval_requests")
    private List<SeatApprovalRequest> seatApprovalRequests = null;

    /**
     * Reads back exactly what writeToParcel wrote, so a null list comes back null and an empty
     * list comes back empty.
     */
    public ApprovalRequestList(Parcel in) {
        seatApprovalRequests = in.createTypedArrayList(SeatApprovalRequest.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(seatApprovalRequests);
    }
}

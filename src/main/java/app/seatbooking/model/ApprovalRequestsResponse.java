/*
 * Gson target for a reply that carries seat approval requests under seat_approval_requests; unlike
 * ApprovalRequestList, it cannot be put in a Parcel.
 */
package app.seatbooking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApprovalRequestsResponse {

    public List<SeatApprovalRequest> getSeatApprovalRequests() {
        return seatApprovalRequests;
    }

    @SerializedName("seat_approval_requests")
    private List<SeatApprovalRequest> seatApprovalRequests = null;

}

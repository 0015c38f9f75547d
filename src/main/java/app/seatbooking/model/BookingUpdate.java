/*
 * Builds a status change for a set of booking slots: callers set the slot ids and a status, and
 * Gson writes them as slot_ids and status. It is also Parcelable.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingUpdate implements Parcelable {

    /**
     * Starts with no slots and no status; Gson by default leaves null fields out, so both setters
     * must be called for the body to carry them.
     */
    public BookingUpdate() {
    }

    public void setSlotIds(List<Integer> slotIds) {
        this.slotIds = slotIds;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("slot_ids")
    private List<Integer> slotIds = null;

    @SerializedName("status")
    private String status;

    /**
     * The parcel form holds status, then the slot id list; this constructor and writeToParcel
     * must stay in step.
     */
    @SuppressWarnings("unchecked")
    public BookingUpdate(Parcel in) {
        status = in.readString();
        slotIds = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Creator<BookingUpdate> CREATOR = new Creator<BookingUpdate>() {
        @Override
        public BookingUpdate createFromParcel(Parcel in) {
            return new BookingUpdate(in);
        }

        @Override
        public BookingUpdate[] newArray(int size) {
            return new BookingUpdate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList writes each id as a tagged value so readArrayList can rebuild the Integers; a null
     * list is read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
        parcel.writeList(slotIds);
    }
}

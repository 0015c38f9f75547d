/*
 * A booking of a time slot with ids, a date, status text and display names. Gson fills it from
 * JSON, and GuestPass nests it through writeParcelable. The Parcel constructor reads four ints and
 * then six strings in the order writeToParcel writes them, so the two methods must change
 * together.
 */
package app.gatepass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SlotBooking implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("project_id")
    private int projectId;

    @SerializedName("flat_type_id")
    private int flatTypeId;

    @SerializedName("slot_id")
    private int slotId;

    /**
     * The date and the status are kept as the received strings; nothing here parses them.
     */
    @SerializedName("on_date")
    private String onDate;

    @SerializedName("status")
    private String status;

    @SerializedName("flat_type_text")
    private String flatTypeText;

    @SerializedName("slot_text")
    private String slotText;

    @SerializedName("project_name")
    private String projectName;

    @SerializedName("agent_name")
    private String agentName;

    public SlotBooking(Parcel in) {
        id = in.readInt();
        projectId = in.readInt();
        flatTypeId = in.readInt();
        slotId = in.readInt();
        onDate = in.readString();
        status = in.readString();
        flatTypeText = in.readString();
        slotText = in.readString();
        projectName = in.readString();
        agentName = in.readString();
    }

    /**
     * readParcelable finds this public static field after resolving the class by name, and uses it
     * to build the booking nested in GuestPass.
     */
    public static final Creator<SlotBooking> CREATOR = new Creator<SlotBooking>() {
        @Override
        public SlotBooking createFromParcel(Parcel in) {
            return new SlotBooking(in);
        }

        @Override
        public SlotBooking[] newArray(int size) {
            return new SlotBooking[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(projectId);
        dest.writeInt(flatTypeId);
        dest.writeInt(slotId);
        dest.writeString(onDate);
        dest.writeString(status);
        dest.writeString(flatTypeText);
        dest.writeString(slotText);
        dest.writeString(projectName);
        dest.writeString(agentName);
    }
}

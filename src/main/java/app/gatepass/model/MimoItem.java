/*
 * A single item entry on a pass that carries a list of MimoDocument attachments, mapped by Gson
 * and parcelled. The constructor reads id, gatekeeperId, mimoType, itemNumber, details,
 * needApproval, createdAt and updatedAt, then the document list. writeToParcel writes them in that
 * same order.
 */
package app.gatepass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MimoItem implements Parcelable {

    @SerializedName("id")
    private int id;

    /**
     * This field, active and approvedBy are Object, so Gson takes any JSON type for them.
     */
    @SerializedName("approve")
    private Object approve;

    @SerializedName("active")
    private Object active;

    /**
     * Initialized empty. The Parcel constructor assigns the result of createTypedArrayList, which
     * is null when a null list was written.
     */
    @SerializedName("documents")
    private ArrayList<MimoDocument> documents = new ArrayList<>();

    @SerializedName("approved_by")
    private Object approvedBy;

    @SerializedName("gatekeeper_id")
    private int gatekeeperId;

    @SerializedName("mimo_type")
    private String mimoType;

    @SerializedName("item_number")
    private int itemNumber;

    @SerializedName("details")
    private String details;

    @SerializedName("need_approval")
    private int needApproval;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    public MimoItem(Parcel in) {
        id = in.readInt();
        gatekeeperId = in.readInt();
        mimoType = in.readString();
        itemNumber = in.readInt();
        details = in.readString();
        needApproval = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        documents = in.createTypedArrayList(MimoDocument.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(gatekeeperId);
        dest.writeString(mimoType);
        dest.writeInt(itemNumber);
        dest.writeString(details);
        dest.writeInt(needApproval);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // The document list goes last: a count, then each element written by its own writeToParcel
        // through writeTypedList.
        dest.writeTypedList(documents);
    }

    public static final Creator<MimoItem> CREATOR = new Creator<MimoItem>() {
        @Override
        public MimoItem createFromParcel(Parcel in) {
            return new MimoItem(in);
        }

        @Override
        public MimoItem[] newArray(int size) {
            return new MimoItem[size];
        }
    };

}

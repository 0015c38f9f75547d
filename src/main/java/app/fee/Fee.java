/*
 * Holds one fee rule parsed from JSON by Gson through the SerializedName keys, and passes it
 * between Android components as a Parcelable. A Parcel carries no field names, so writeToParcel
 * and the Parcel constructor must handle the fields in the same order and with matching types. The
 * CREATOR hands that constructor to the framework when it rebuilds a Fee or an array of them. Only
 * the module, fee type, rate, sub-account and the two flags are exposed through getters.
 */
package app.fee;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Fee implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("module")
    private String module;
    @SerializedName("fee_for")
    private String feeFor;
    @SerializedName("fee_for_id")
    private int feeForId;
    @SerializedName("rate")
    private float rate;
    @SerializedName("fee_type")
    private String feeType;
    @SerializedName("active")
    private boolean active;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("updated_by")
    private int updatedBy;
    /**
     * maxx is typed Object so Gson accepts whatever JSON type arrives for it. It is not part of
     * the parcel format, so a Fee rebuilt from a Parcel holds null here.
     */
    @SerializedName("maxx")
    private Object maxx;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("cca_sub_account")
    private String ccaSubAccount;
    @SerializedName("visible")
    private boolean visible;

    public Fee(Parcel in) {
        id = in.readInt();
        module = in.readString();
        feeFor = in.readString();
        feeForId = in.readInt();
        rate = in.readFloat();
        feeType = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        active = in.readByte() != 0;
        startDate = in.readString();
        endDate = in.readString();
        updatedBy = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        ccaSubAccount = in.readString();
        visible = in.readByte() != 0;
    }

    public static final Creator<Fee> CREATOR = new Creator<Fee>() {
        @Override
        public Fee createFromParcel(Parcel in) {
            return new Fee(in);
        }

        @Override
        public Fee[] newArray(int size) {
            return new Fee[size];
        }
    };

    public String getCcaSubAccount() {
        return ccaSubAccount;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getModule() {
        return module;
    }

    public float getRate() {
        return rate;
    }

    @Override
    public int describeContents() {
        // Zero means none of the written fields is a file descriptor needing special handling.
        return 0;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(module);
        dest.writeString(feeFor);
        dest.writeInt(feeForId);
        dest.writeFloat(rate);
        dest.writeString(feeType);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(updatedBy);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(ccaSubAccount);
        dest.writeByte((byte) (visible ? 1 : 0));
    }
}

/*
 * Holds one asset as Gson parses it from the server's JSON, with @SerializedName mapping each
 * snake_case key to a field, and carries it between components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep exactly the same field order, because a Parcel has no keys.
 * Each nullable Integer is written as a flag byte, followed by the int only when a value is
 * present. The pms_wing, pms_area, pms_room and pms_floor fields are typed Object and are neither
 * written nor read, so a copy made from a parcel has them null.
 */
package app.breakdown.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Asset implements Parcelable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("model_number")
    private String modelNumber;
    @SerializedName("purchased_on")
    private String purchasedOn;
    @SerializedName("purchase_cost")
    private Integer purchaseCost;
    @SerializedName("warranty")
    private String warranty;
    @SerializedName("capacity")
    private Integer capacity;
    @SerializedName("capacity_unit")
    private String capacityUnit;
    @SerializedName("qr_code")
    private QrCode qrCode;
    @SerializedName("asset_code")
    private String assetCode;
    @SerializedName("breakdown")
    private Boolean breakdown;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("warranty_expiry")
    private String warrantyExpiry;
    /**
     * The JSON key "commisioning_date" must match the server's key exactly, or this field stays
     * null after parsing.
     */
    @SerializedName("commisioning_date")
    private String commissioningDate;
    @SerializedName("pms_building")
    private Building building;
    @SerializedName("pms_asset_group")
    private AssetGroup assetGroup;
    @SerializedName("pms_asset_sub_group")
    private AssetSubGroup assetSubGroup;
    @SerializedName("serial_number")
    private String serialNumber;
    /**
     * Written with writeTypedList and read with createTypedArrayList(Task.CREATOR); a null list
     * reads back as null.
     */
    @SerializedName("tasks")
    private ArrayList<Task> tasks;
    @SerializedName("location")
    private AssetLocation location;

    public String getAssetCode() {
        return assetCode;
    }

    public Integer getId() {
        return id;
    }

    public AssetLocation getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    @SerializedName("pms_wing")
    private Object pmsWing;

    @SerializedName("pms_area")
    private Object pmsArea;
    @SerializedName("pms_room")
    private Object pmsRoom;
    @SerializedName("pms_floor")
    private Object pmsFloor;

    /**
     * Constructs an Asset without a parcel, with every field starting null.
     */
    public Asset(){
    }
    public Asset(Parcel in) {
        // A flag byte of 0 means null; any other value means an int follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        modelNumber = in.readString();
        purchasedOn = in.readString();
        if (in.readByte() == 0) {
            purchaseCost = null;
        } else {
            purchaseCost = in.readInt();
        }
        warranty = in.readString();
        if (in.readByte() == 0) {
            capacity = null;
        } else {
            capacity = in.readInt();
        }
        capacityUnit = in.readString();
        // Each nested object is read with its own class's loader; readParcelable returns null
        // where null was written.
        qrCode = in.readParcelable(QrCode.class.getClassLoader());
        assetCode = in.readString();
        byte tmpBreakdown = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and 2 (or any other value)
        // gives false.
        breakdown = tmpBreakdown == 0 ? null : tmpBreakdown == 1;
        createdAt = in.readString();
        updatedAt = in.readString();
        warrantyExpiry = in.readString();
        commissioningDate = in.readString();
        building = in.readParcelable(Building.class.getClassLoader());
        assetGroup = in.readParcelable(AssetGroup.class.getClassLoader());
        assetSubGroup = in.readParcelable(AssetSubGroup.class.getClassLoader());
        serialNumber = in.readString();
        tasks = in.createTypedArrayList(Task.CREATOR);
        location = in.readParcelable(AssetLocation.class.getClassLoader());
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeString(modelNumber);
        dest.writeString(purchasedOn);
        if (purchaseCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(purchaseCost);
        }
        dest.writeString(warranty);
        if (capacity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(capacity);
        }
        dest.writeString(capacityUnit);
        dest.writeParcelable(qrCode, flags);
        dest.writeString(assetCode);
        // Packs the Boolean into one byte: null becomes 0, true becomes 1 and false becomes 2. For
        // example, false writes 2, which the constructor reads back as 2 == 1, that is false.
        dest.writeByte((byte) (breakdown == null ? 0 : breakdown ? 1 : 2));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(warrantyExpiry);
        dest.writeString(commissioningDate);
        dest.writeParcelable(building, flags);
        dest.writeParcelable(assetGroup, flags);
        dest.writeParcelable(assetSubGroup, flags);
        dest.writeString(serialNumber);
        dest.writeTypedList(tasks);
        dest.writeParcelable(location, flags);
    }

}

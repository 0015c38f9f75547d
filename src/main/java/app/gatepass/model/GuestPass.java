/*
 * A visitor pass record that Gson deserializes from JSON and that Android components pass around
 * as a Parcelable. It nests other models: gatekeeper item entries as MimoItem, the host flat as
 * Flat, a slot booking as SlotBooking, two month/day/hour/minute structures, and a list of
 * VisitorHost. The Parcel constructor and writeToParcel walk the fields in one shared sequence.
 * Each nested model writes and reads its own part through its CREATOR or class loader. Getters
 * hand out the stored values and references directly.
 */
package app.gatepass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GuestPass implements Parcelable {

    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever list was
     * written, which is null if null was written.
     */
    @SerializedName("gatekeeper_mimos")
    private ArrayList<MimoItem> gatekeeperMimos = new ArrayList<>();

    /**
     * Gate Detail
     */
    @SerializedName("society_gate")
    private Object societyGate;

    @SerializedName("id")
    private int id;

    @SerializedName("guest_number")
    private String guestNumber;

    @SerializedName("pass_number")
    private String passNumber;

    @SerializedName("guest_vehicle_number")
    private String guestVehicleNumber;

    @SerializedName("guest_from")
    private String guestFrom;

    @SerializedName("visit_purpose")
    private String visitPurpose;

    @SerializedName("guest_name")
    private String guestName;

    /**
     * The raw entry and exit times and their *_show counterparts further down are separate JSON
     * strings; nothing in this class derives one from the other.
     */
    @SerializedName("guest_entry_time")
    private String guestEntryTime;

    @SerializedName("guest_exit_time")
    private String guestExitTime;

    /**
     * Kept as a String exactly as the JSON gives it; nothing here parses it into a number.
     */
    @SerializedName("items_count")
    private String itemsCount;

    @SerializedName("item_type")
    private String itemType;

    @SerializedName("item_description")
    private String itemDescription;

    @SerializedName("master_exit_time")
    private String masterExitTime;

    /**
     * Like isRegular and includeMimo below, this is stored as plain String text with no conversion
     * to a boolean.
     */
    @SerializedName("IsDelete")
    private String isDelete;

    /**
     * Primitive ints such as this one, userSocietyId and approve hold 0 when the JSON has no such
     * key, never null.
     */
    @SerializedName("plus_person")
    private int plusPerson;

    @SerializedName("expected_at")
    private String expectedAt;

    @SerializedName("user_society_id")
    private int userSocietyId;

    @SerializedName("approve")
    private int approve;

    @SerializedName("notes")
    private String notes;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("created_by_id")
    private String createdById;

    @SerializedName("is_regular")
    private String isRegular;

    @SerializedName("include_mimo")
    private String includeMimo;

    @SerializedName("society_gate_id")
    private String societyGateId;

    @SerializedName("accompany")
    private String accompany;

    @SerializedName("visit_to")
    private String visitTo;

    @SerializedName("vstatus")
    private String vstatus;

    @SerializedName("image")
    private String image;

    /**
     * Both document lists default to null. writeStringList and createStringArrayList carry null
     * back as null and an empty list back as an empty list.
     */
    @SerializedName("document")
    private List<String> documents = null;

    @SerializedName("item_documents")
    private List<String> itemDocuments = null;

    @SerializedName("temperature")
    private String temperature;

    @SerializedName("flat")
    private String flatName;

    @SerializedName("otp_string")
    private String otpString;

    @SerializedName("qr_code_url")
    private String qrCodeUrl;

    @SerializedName("location_url")
    private String locationUrl;

    @SerializedName("id_society")
    private int idSociety;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("guest_entry_time_show")
    private String guestEntryTimeShow;

    @SerializedName("guest_exit_time_show")
    private String guestExitTimeShow;

    @SerializedName("out_by")
    private String outBy;

    @SerializedName("entry_gate")
    private String entryGate;

    @SerializedName("exit_gate")
    private String exitGate;

    /**
     * A primitive boolean, parcelled as a single byte.
     */
    @SerializedName("is_agent")
    private boolean isAgent;

    /**
     * Nested models are written with writeParcelable, which records the class name. readParcelable
     * then rebuilds the object with the given class loader, or returns null when null was written.
     */
    @SerializedName("user_flat")
    private Flat userFlat;

    @SerializedName("customer_visit")
    private SlotBooking customerVisit;

    @SerializedName("guest_type")
    private String guestType;

    @SerializedName("support_staff_id")
    private String supportStaffId;

    @SerializedName("support_staff_category")
    private String supportStaffCategory;

    @SerializedName("delivery_service_provider")
    private String deliveryServiceProvider;

    @SerializedName("support_staff_estimated_time")
    private String supportStaffEstimatedTime;

    /**
     * Stored independently of the string form just above; neither is computed from the other.
     */
    @SerializedName("support_staff_estimated_time_hash")
    private EstimatedTimeHash supportStaffEstimatedTimeHash;

    @SerializedName("time_since_hash")
    private TimeSinceHash timeSinceHash;

    /**
     * Has no initializer, so it stays null until Gson or the Parcel constructor sets it.
     */
    @SerializedName("visitor_hosts")
    private List<VisitorHost> visitorHosts;

    @SerializedName("support_staff_category_icon")
    private String supportStaffCategoryIcon;

    @SerializedName("delivery_service_provider_icon")
    private String deliveryServiceProviderIcon;

    /**
     * Rebuilds a pass from writeToParcel output. Each read must match the type and position of the
     * matching write. For example, id is the first int, so adding a field to only one of the two
     * methods would make guestNumber read from the wrong place.
     */
    public GuestPass(Parcel in) {
        id = in.readInt();
        guestNumber = in.readString();
        passNumber = in.readString();
        guestVehicleNumber = in.readString();
        guestFrom = in.readString();
        visitPurpose = in.readString();
        guestName = in.readString();
        guestEntryTime = in.readString();
        guestExitTime = in.readString();
        itemsCount = in.readString();
        itemType = in.readString();
        itemDescription = in.readString();
        masterExitTime = in.readString();
        isDelete = in.readString();
        plusPerson = in.readInt();
        expectedAt = in.readString();
        userSocietyId = in.readInt();
        approve = in.readInt();
        notes = in.readString();
        createdBy = in.readString();
        createdById = in.readString();
        isRegular = in.readString();
        includeMimo = in.readString();
        societyGateId = in.readString();
        accompany = in.readString();
        visitTo = in.readString();
        vstatus = in.readString();
        image = in.readString();
        documents = in.createStringArrayList();
        itemDocuments = in.createStringArrayList();
        temperature = in.readString();
        flatName = in.readString();
        otpString = in.readString();
        qrCodeUrl = in.readString();
        locationUrl = in.readString();
        // createTypedArrayList builds each element with MimoItem.CREATOR and returns null if the
        // written list was null.
        gatekeeperMimos = in.createTypedArrayList(MimoItem.CREATOR);
        idSociety = in.readInt();
        createdAt = in.readString();
        guestEntryTimeShow = in.readString();
        guestExitTimeShow = in.readString();
        outBy = in.readString();
        entryGate = in.readString();
        exitGate = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0 here.
        isAgent = in.readByte() != 0;
        // The model classes' own class loaders are passed so readParcelable can resolve the class
        // names stored by writeParcelable.
        userFlat = in.readParcelable(Flat.class.getClassLoader());
        customerVisit = in.readParcelable(SlotBooking.class.getClassLoader());
        guestType = in.readString();
        supportStaffId = in.readString();
        supportStaffCategory = in.readString();
        deliveryServiceProvider = in.readString();
        supportStaffEstimatedTime = in.readString();
        supportStaffEstimatedTimeHash = in.readParcelable(EstimatedTimeHash.class.getClassLoader());
        timeSinceHash = in.readParcelable(TimeSinceHash.class.getClassLoader());
        // Mirrors the writeTypedList(visitorHosts) call near the end of writeToParcel and must
        // stay at the same position.
        visitorHosts = in.createTypedArrayList(VisitorHost.CREATOR);
        supportStaffCategoryIcon = in.readString();
        deliveryServiceProviderIcon = in.readString();
    }

    public String getMasterExitTime() {
        return masterExitTime;
    }

    public String getNotes() {
        return this.notes;
    }

    public String getOtpString() {
        return otpString;
    }

    public String getPassNumber() {
        return passNumber;
    }

    public int getPlusPerson() {
        return plusPerson;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getSocietyGateId() {
        return societyGateId;
    }

    public String getSupportStaffCategoryIcon() {
        return supportStaffCategoryIcon;
    }

    public String getSupportStaffCategory() {
        return supportStaffCategory;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getVisitPurpose() {
        return visitPurpose;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes affect this pass. It may
     * be null.
     */
    public List<VisitorHost> getVisitorHosts() {
        return this.visitorHosts;
    }

    public String getVstatus() {
        return vstatus;
    }

    public String getAccompany() {
        return this.accompany;
    }

    /**
     * Returns 0 when the JSON carried no approve value.
     */
    public int getApprove() {
        return approve;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDeliveryServiceProviderIcon() {
        return deliveryServiceProviderIcon;
    }

    public String getDeliveryServiceProvider() {
        return deliveryServiceProvider;
    }

    /**
     * May be null, since the field defaults to null and a parcelled null list reads back as null.
     */
    public List<String> getDocuments() {
        return documents;
    }

    public String getExpectedAt() {
        return expectedAt;
    }

    public String getGuestEntryTime() {
        return guestEntryTime;
    }

    public String getGuestEntryTimeShow() {
        return guestEntryTimeShow;
    }

    public String getGuestExitTime() {
        return guestExitTime;
    }

    public String getGuestExitTimeShow() {
        return guestExitTimeShow;
    }

    public String getGuestFrom() {
        return guestFrom;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestNumber() {
        return guestNumber;
    }

    public String getGuestVehicleNumber() {
        return guestVehicleNumber;
    }

    public String getGuestType() {
        return guestType;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getItemsCount() {
        return itemsCount;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public List<String> getItemDocuments() {
        return itemDocuments;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them. The flags value is
     * forwarded to each nested writeParcelable call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(guestNumber);
        dest.writeString(passNumber);
        dest.writeString(guestVehicleNumber);
        dest.writeString(guestFrom);
        dest.writeString(visitPurpose);
        dest.writeString(guestName);
        dest.writeString(guestEntryTime);
        dest.writeString(guestExitTime);
        dest.writeString(itemsCount);
        dest.writeString(itemType);
        dest.writeString(itemDescription);
        dest.writeString(masterExitTime);
        dest.writeString(isDelete);
        dest.writeInt(plusPerson);
        dest.writeString(expectedAt);
        dest.writeInt(userSocietyId);
        dest.writeInt(approve);
        dest.writeString(notes);
        dest.writeString(createdBy);
        dest.writeString(createdById);
        dest.writeString(isRegular);
        dest.writeString(includeMimo);
        dest.writeString(societyGateId);
        dest.writeString(accompany);
        dest.writeString(visitTo);
        dest.writeString(vstatus);
        dest.writeString(image);
        dest.writeStringList(documents);
        dest.writeStringList(itemDocuments);
        dest.writeString(temperature);
        dest.writeString(flatName);
        dest.writeString(otpString);
        dest.writeString(qrCodeUrl);
        dest.writeString(locationUrl);
        // writeTypedList writes a count and then each item through MimoItem.writeToParcel. A null
        // list is written as a marker that reads back as null.
        dest.writeTypedList(gatekeeperMimos);
        dest.writeInt(idSociety);
        dest.writeString(createdAt);
        dest.writeString(guestEntryTimeShow);
        dest.writeString(guestExitTimeShow);
        dest.writeString(outBy);
        dest.writeString(entryGate);
        dest.writeString(exitGate);
        // The boolean becomes 1 or 0, which the constructor turns back with a non-zero test.
        dest.writeByte((byte) (isAgent ? 1 : 0));
        dest.writeParcelable(userFlat, flags);
        dest.writeParcelable(customerVisit, flags);
        dest.writeString(guestType);
        dest.writeString(supportStaffId);
        dest.writeString(supportStaffCategory);
        dest.writeString(deliveryServiceProvider);
        dest.writeString(supportStaffEstimatedTime);
        dest.writeParcelable(supportStaffEstimatedTimeHash, flags);
        dest.writeParcelable(timeSinceHash, flags);
        dest.writeTypedList(visitorHosts);
        dest.writeString(supportStaffCategoryIcon);
        dest.writeString(deliveryServiceProviderIcon);
    }

    /**
     * Parcel APIs look up this static field to rebuild GuestPass objects. newArray supplies typed
     * arrays of the requested size.
     */
    public static final Creator<GuestPass> CREATOR = new Creator<GuestPass>() {
        @Override
        public GuestPass createFromParcel(Parcel in) {
            return new GuestPass(in);
        }

        @Override
        public GuestPass[] newArray(int size) {
            return new GuestPass[size];
        }
    };
}

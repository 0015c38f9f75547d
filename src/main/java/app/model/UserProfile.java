/*
 * Gson fills each field through its serialized name, including nested settings, residences,
 * family, servants and addresses, and the object then moves between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel walk the fields in one shared sequence.
 * That sequence is the only thing lining the bytes up, so the two methods must change together.
 * Nullable Boolean and Integer fields carry a marker byte so that null survives the round trip,
 * while primitive flags become a plain 0 or 1 byte. Most getters return their field unchanged.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.notice.UserFlat;

import java.util.ArrayList;
import java.util.List;

public class UserProfile implements Parcelable {

    /**
     * Required by the Parcelable contract: Android locates this static field to rebuild a profile,
     * or an array of profiles, from a Parcel. The nested lists below use the CREATOR of their own
     * element types in the same way.
     */
    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
    /*
  user profile response mapper
 */
    //    profile
    @SerializedName("id")
    private int userId;

    @SerializedName("email")
    private String email;

    @SerializedName("firstname")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("unit_name")
    private String unitName;

    @SerializedName("department_name")
    private String departmentName;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("spree_api_key")
    private String spreeApiKey;

    /**
     * Stored as the raw integer from the response and parcelled with writeInt, so any value
     * round-trips, not only 0 or 1.
     */
    @SerializedName("number_verified")
    private int numberVerified;

    /**
     * Boxed so a profile can hold no value at all; the parcel code keeps null apart from false by
     * using a three-way byte.
     */
    @SerializedName("face_added")
    private Boolean faceAdded;

    /**
     * The coordinates are floats, so they keep about seven significant digits through JSON mapping
     * and parcelling.
     */
    @SerializedName("latitude")
    private float latitude;

    @SerializedName("longitude")
    private float longitude;

    @SerializedName("zomatotoken")
    private String zomatoToken;

    @SerializedName("olatoken")
    private String olaToken;

    @SerializedName("user_type")
    private String userType;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("country_code_name")
    private String countryCodeName;

    @SerializedName("code")
    private int code;

    /**
     * This flag is primitive, so an absent JSON key leaves it false. It is parcelled as one byte:
     * 1 for true, 0 for false.
     */
    @SerializedName("is_approve")
    private boolean approve;

    @SerializedName("is_primary")
    private int primary;

    @SerializedName("project_type")
    private String projectType;

    @SerializedName("ownership")
    private String ownership;

    @SerializedName("display_view")
    private String displayView;

    @SerializedName("selected_user_society")
    private int selectedUserSociety;

    @SerializedName("user_staff_id")
    private int userStaffId;

    @SerializedName("user_agent_status")
    private int userAgentStatus;

    @SerializedName("society_splash_screen")
    private String societySplashScreen;

    @SerializedName("active_gateway")
    private String activeGateway;

    @SerializedName("avatar")
    private Avatar avatar;

    /**
     * The lists default to null, so a profile without this key, or one parcelled with a null list,
     * returns null here rather than an empty list.
     */
    @SerializedName("residences")
    private ArrayList<Residence> residences = null;

    @SerializedName("society")
    private BuildingSettings society;

    @SerializedName("user_flat")
    private UserFlat userFlat;

    @SerializedName("current_lock_user_permission")
    private LockUserPermission currentLockUserPermission;

    @SerializedName("super_society")
    private SuperSociety superSociety;

    @SerializedName("family")
    private ArrayList<FamilyMember> family = null;

    @SerializedName("cart")
    private Order cart;

    @SerializedName("general_details")
    private ArrayList<GeneralDetail> generalDetails = null;

    /**
     * Declared as List rather than ArrayList; createTypedArrayList still fills it with an
     * ArrayList when it is read from a Parcel.
     */
    @SerializedName("lock_user_permissions")
    private List<UserSummary> lockUserPermissions;

    @SerializedName("servants")
    private ArrayList<Servant> servants = null;

    @SerializedName("addresses")
    private ArrayList<PostalAddress> addresses = null;

    @SerializedName("orders")
    private ArrayList<Object> orders = null;

    @SerializedName("site_operational_hours_text")
    private String siteOperationalHoursText;

    @SerializedName("fr_enabled_for_site")
    private Boolean frEnabledForSite;

    @SerializedName("restaurants_enabled_for_site")
    private Boolean restaurantsEnabledForSite;

    @SerializedName("admin_attendance_enabled")
    private String adminAttendanceEnabled;

    @SerializedName("complaint_urgency_enabled")
    private boolean complaintUrgencyEnabled;

    @SerializedName("technician_attendance_enabled")
    private String technicianAttendanceEnabled;

    @SerializedName("occupant_attendance_enabled")
    private String occupantAttendanceEnabled;

    @SerializedName("temp_mandatory_for_site")
    private boolean tempMandatoryForSite;

    @SerializedName("health_questions_enabled")
    private boolean healthQuestionsEnabled;

    @SerializedName("bills_and_payments_enabled_for_site")
    private Boolean billsAndPaymentsEnabledForSite;

    /**
     * Boxed so that null means no sub-account; it is parcelled with a presence byte ahead of the
     * int.
     */
    @SerializedName("site_ccavenue_sub_account_id")
    private Integer siteCcavenueSubAccountId;

    @SerializedName("facility_bookings_enabled_for_site")
    private Boolean facilityBookingsEnabledForSite;

    @SerializedName("space_enabled_for_site")
    private Boolean spaceEnabledForSite;

    /**
     * Reads every field in exactly the order writeToParcel wrote it. One missing or extra read
     * shifts all later values, for example reading a string where an int was written.
     */
    public UserProfile(Parcel in) {
        userId = in.readInt();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        unitName = in.readString();
        departmentName = in.readString();
        mobile = in.readString();
        spreeApiKey = in.readString();
        numberVerified = in.readInt();
        // Three-way byte: 0 restores null, 1 restores true, and any other value restores false. A
        // stored false is written as 2, so the test 2 == 1 fails and the value comes back as
        // false.
        byte tmpFaceAdded = in.readByte();
        faceAdded = tmpFaceAdded == 0 ? null : tmpFaceAdded == 1;
        latitude = in.readFloat();
        longitude = in.readFloat();
        zomatoToken = in.readString();
        olaToken = in.readString();
        userType = in.readString();
        countryCode = in.readString();
        countryCodeName = in.readString();
        code = in.readInt();
        // Primitive flags are a single byte, and any nonzero value reads as true.
        approve = in.readByte() != 0;
        primary = in.readInt();
        projectType = in.readString();
        ownership = in.readString();
        displayView = in.readString();
        selectedUserSociety = in.readInt();
        userStaffId = in.readInt();
        userAgentStatus = in.readInt();
        societySplashScreen = in.readString();
        activeGateway = in.readString();
        // Nested objects are rebuilt through the class loader of their own type, which lets the
        // Parcel find that type's CREATOR.
        avatar = in.readParcelable(Avatar.class.getClassLoader());
        // createTypedArrayList returns null when the writer stored a null list and an ArrayList
        // otherwise, so an absent residences list stays null.
        residences = in.createTypedArrayList(Residence.CREATOR);
        society = in.readParcelable(BuildingSettings.class.getClassLoader());
        superSociety = in.readParcelable(SuperSociety.class.getClassLoader());
        userFlat = in.readParcelable(UserFlat.class.getClassLoader());
        family = in.createTypedArrayList(FamilyMember.CREATOR);
        generalDetails = in.createTypedArrayList(GeneralDetail.CREATOR);
        // currentLockUserPermission comes after generalDetails in both methods, not in declaration
        // order; the parcel order, not the field order, is what must match.
        currentLockUserPermission = in.readParcelable(LockUserPermission.class.getClassLoader());
        lockUserPermissions = in.createTypedArrayList(UserSummary.CREATOR);
        servants = in.createTypedArrayList(Servant.CREATOR);
        addresses = in.createTypedArrayList(PostalAddress.CREATOR);
        cart = in.readParcelable(Order.class.getClassLoader());
        siteOperationalHoursText = in.readString();
        byte tmpFrEnabledForSite = in.readByte();
        frEnabledForSite = tmpFrEnabledForSite == 0 ? null : tmpFrEnabledForSite == 1;
        byte tmpRestaurantsEnabledForSite = in.readByte();
        restaurantsEnabledForSite = tmpRestaurantsEnabledForSite == 0 ? null : tmpRestaurantsEnabledForSite == 1;
        adminAttendanceEnabled = in.readString();
        complaintUrgencyEnabled = in.readByte() != 0;
        technicianAttendanceEnabled = in.readString();
        occupantAttendanceEnabled = in.readString();
        tempMandatoryForSite = in.readByte() != 0;
        healthQuestionsEnabled = in.readByte() != 0;
        byte tmpBillsAndPaymentsEnabledForSite = in.readByte();
        billsAndPaymentsEnabledForSite = tmpBillsAndPaymentsEnabledForSite == 0 ? null : tmpBillsAndPaymentsEnabledForSite == 1;
        // Presence byte for the Integer: 0 means null and nothing follows, and any other value
        // means an int follows. For example, 42 is stored as byte 1 then int 42, while null is the
        // single byte 0.
        if (in.readByte() == 0) {
            siteCcavenueSubAccountId = null;
        } else {
            siteCcavenueSubAccountId = in.readInt();
        }
        byte tmpFacilityBookingsEnabledForSite = in.readByte();
        facilityBookingsEnabledForSite = tmpFacilityBookingsEnabledForSite == 0 ? null : tmpFacilityBookingsEnabledForSite == 1;
        byte tmpSpaceEnabledForSite = in.readByte();
        spaceEnabledForSite = tmpSpaceEnabledForSite == 0 ? null : tmpSpaceEnabledForSite == 1;
    }

    /**
     * Returned as the raw string from the response; it is not parsed into a boolean.
     */
    public String getAdminAttendanceEnabled() {
        return adminAttendanceEnabled;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * This is null when the response or parcel carried no value, so callers must check it before
     * unboxing to boolean.
     */
    public Boolean getBillsAndPaymentsEnabledForSite() {
        return billsAndPaymentsEnabledForSite;
    }

    public LockUserPermission getCurrentLockUserPermission() {
        return currentLockUserPermission;
    }


    public String getDepartmentName() {
        return departmentName;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getFaceAdded() {
        return faceAdded;
    }

    public Boolean getFacilityBookingsEnabledForSite() {
        return facilityBookingsEnabledForSite;
    }

    public String getFirstName() {
        return firstName;
    }

    public Boolean getFrEnabledForSite() {
        return frEnabledForSite;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * An alias that returns the same value as getUserId, which is the JSON id field.
     */
    public int getId() {
        return getUserId();
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNumberVerified() {
        return numberVerified;
    }

    public String getOccupantAttendanceEnabled() {
        return occupantAttendanceEnabled;
    }

    public Boolean getRestaurantsEnabledForSite() {
        return restaurantsEnabledForSite;
    }

    public int getSelectedUserSociety() {
        return selectedUserSociety;
    }

    /**
     * This is null when no sub-account value was supplied, and unboxing it directly would throw
     * NullPointerException.
     */
    public Integer getSiteCcavenueSubAccountId() {
        return siteCcavenueSubAccountId;
    }

    public String getSiteOperationalHoursText() {
        return siteOperationalHoursText;
    }

    public String getSocietySplashScreen() {
        return societySplashScreen;
    }

    public Boolean getSpaceEnabledForSite() {
        return spaceEnabledForSite;
    }

    public String getTechnicianAttendanceEnabled() {
        return technicianAttendanceEnabled;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isApprove() {
        return approve;
    }

    public boolean isHealthQuestionsEnabled() {
        return healthQuestionsEnabled;
    }

    public boolean isTempMandatoryForSite() {
        return tempMandatoryForSite;
    }

    /**
     * Boxes the primitive flag, so unlike the other Boolean getters this one never returns null.
     */
    public Boolean getComplaintUrgencyEnabled() {
        return complaintUrgencyEnabled;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them, so a new field needs a
     * matching read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(unitName);
        dest.writeString(departmentName);
        dest.writeString(mobile);
        dest.writeString(spreeApiKey);
        dest.writeInt(numberVerified);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false, which the reader decodes
        // with its == 1 test.
        dest.writeByte((byte) (faceAdded == null ? 0 : faceAdded ? 1 : 2));
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeString(zomatoToken);
        dest.writeString(olaToken);
        dest.writeString(userType);
        dest.writeString(countryCode);
        dest.writeString(countryCodeName);
        dest.writeInt(code);
        dest.writeByte((byte) (approve ? 1 : 0));
        dest.writeInt(primary);
        dest.writeString(projectType);
        dest.writeString(ownership);
        dest.writeString(displayView);
        dest.writeInt(selectedUserSociety);
        dest.writeInt(userStaffId);
        dest.writeInt(userAgentStatus);
        dest.writeString(societySplashScreen);
        dest.writeString(activeGateway);
        dest.writeParcelable(avatar, flags);
        // writeTypedList stores the element count, or a null marker for a null list, then writes
        // each element through its own writeToParcel.
        dest.writeTypedList(residences);
        dest.writeParcelable(society, flags);
        dest.writeParcelable(superSociety, flags);
        dest.writeParcelable(userFlat, flags);
        dest.writeTypedList(family);
        dest.writeTypedList(generalDetails);
        dest.writeParcelable(currentLockUserPermission, flags);
        dest.writeTypedList(lockUserPermissions);
        dest.writeTypedList(servants);
        dest.writeTypedList(addresses);
        dest.writeParcelable(cart, flags);
        dest.writeString(siteOperationalHoursText);
        dest.writeByte((byte) (frEnabledForSite == null ? 0 : frEnabledForSite ? 1 : 2));
        dest.writeByte((byte) (restaurantsEnabledForSite == null ? 0 : restaurantsEnabledForSite ? 1 : 2));
        dest.writeString(adminAttendanceEnabled);
        dest.writeByte((byte) (complaintUrgencyEnabled ? 1 : 0));
        dest.writeString(technicianAttendanceEnabled);
        dest.writeString(occupantAttendanceEnabled);
        dest.writeByte((byte) (tempMandatoryForSite ? 1 : 0));
        dest.writeByte((byte) (healthQuestionsEnabled ? 1 : 0));
        dest.writeByte((byte) (billsAndPaymentsEnabledForSite == null ? 0 : billsAndPaymentsEnabledForSite ? 1 : 2));
        // Only a present value writes its int, so the reader must check the presence byte before
        // it calls readInt.
        if (siteCcavenueSubAccountId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(siteCcavenueSubAccountId);
        }
        dest.writeByte((byte) (facilityBookingsEnabledForSite == null ? 0 : facilityBookingsEnabledForSite ? 1 : 2));
        dest.writeByte((byte) (spaceEnabledForSite == null ? 0 : spaceEnabledForSite ? 1 : 2));
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents include no file descriptors.
        return 0;
    }
}

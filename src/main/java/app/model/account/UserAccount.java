/*
 * Holds one user's account record, filled by Gson from JSON using the key named in each field's
 * SerializedName, and passed between Android components as a Parcelable. writeToParcel writes the
 * fields in one fixed order, and the Parcel constructor reads them back in exactly that order, so
 * the two together define a single format. Adding, removing or reordering a field in one without
 * the other shifts every later read. Nullable Integers are written as a presence byte followed by
 * an int, and nullable Booleans as one tri-state byte. Strings go through writeString, which
 * carries null itself. Only three getters expose data; the other fields are used only by the
 * parcel code.
 */
package app.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Instances come either from Gson, which leaves a field null when its JSON key is absent, or from
 * CREATOR; the class declares no public no-arg constructor.
 */
public class UserAccount implements Parcelable {

    /**
     * Boxed so that a missing JSON key stays null; the parcel code records that null with a
     * presence byte.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("email")
    private String email;

    @SerializedName("persistence_token")
    private String persistenceToken;

    @SerializedName("perishable_token")
    private String perishableToken;

    @SerializedName("last_request_at")
    private String lastRequestAt;

    @SerializedName("login")
    private String login;

    @SerializedName("ship_address_id")
    private Integer shipAddressId;

    @SerializedName("bill_address_id")
    private Integer billAddressId;

    @SerializedName("authentication_token")
    private String authenticationToken;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("spree_api_key")
    private String spreeApiKey;

    @SerializedName("deleted_at")
    private String deletedAt;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("avatar_file_name")
    private String avatarFileName;

    @SerializedName("avatar_content_type")
    private String avatarContentType;

    @SerializedName("avatar_file_size")
    private Integer avatarFileSize;

    @SerializedName("avatar_updated_at")
    private String avatarUpdatedAt;

    @SerializedName("supplier_id")
    private Integer supplierId;

    @SerializedName("number_verified")
    private Integer numberVerified;

    /**
     * Held as an Integer, so it is parcelled with the presence-byte pattern, unlike Branch, whose
     * coordinates are Strings.
     */
    @SerializedName("latitude")
    private Integer latitude;

    @SerializedName("longitude")
    private Integer longitude;

    @SerializedName("role_id")
    private Integer roleId;

    @SerializedName("invitation_id")
    private Integer invitationId;

    @SerializedName("zomatotoken")
    private String zomatoToken;

    @SerializedName("olatoken")
    private String olaToken;

    @SerializedName("zomatotokenios")
    private String zomatoTokenIos;

    @SerializedName("referral_code")
    private String referralCode;

    @SerializedName("referred_by")
    private String referredBy;

    @SerializedName("display_view")
    private String displayView;

    @SerializedName("company_id")
    private Integer companyId;

    @SerializedName("manageable_id")
    private String manageableId;

    @SerializedName("manageable_type")
    private String manageableType;

    @SerializedName("pms_user_key_id")
    private Integer pmsUserKeyId;

    @SerializedName("pan_number")
    private String panNumber;

    @SerializedName("gst_number")
    private String gstNumber;

    /**
     * Boxed so that a missing JSON key stays null; it is parcelled as one tri-state byte rather
     * than as a plain true or false.
     */
    @SerializedName("is_busy_on_call")
    private Boolean busyOnCall;

    @SerializedName("is_online")
    private Boolean online;

    @SerializedName("availability_changed")
    private String availabilityChanged;

    @SerializedName("is_available")
    private Boolean available;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("country_code_name")
    private String countryCodeName;

    @SerializedName("alternate_email1")
    private String alternateEmail1;

    @SerializedName("alternate_email2")
    private String alternateEmail2;

    @SerializedName("alternate_address")
    private String alternateAddress;

    @SerializedName("is_admin")
    private Boolean admin;

    @SerializedName("site_id")
    private Integer siteId;

    @SerializedName("user_type")
    private String userType;

    @SerializedName("report_to_id")
    private Integer reportToId;

    /**
     * A String rather than a Boolean, so it is parcelled with writeString and not with the
     * tri-state byte.
     */
    @SerializedName("active")
    private String active;

    @SerializedName("department")
    private String department;

    @SerializedName("employee_type")
    private String employeeType;

    @SerializedName("profile_type")
    private String profileType;

    @SerializedName("organization_id")
    private String organizationId;

    @SerializedName("import_display")
    private String importDisplay;

    @SerializedName("org_user_id")
    private String orgUserId;

    @SerializedName("department_id")
    private Integer departmentId;

    @SerializedName("unit_id")
    private Integer unitId;

    /**
     * Typed as Object, so Gson fills it with whatever JSON value appears under this key, such as a
     * string, number, map or list. The parcel code neither writes nor reads it, so a copy rebuilt
     * from a Parcel has it null.
     */
    @SerializedName("otp")
    private Object otp;

    /**
     * Rebuilds an account from a Parcel written by writeToParcel, reading each field in the same
     * sequence in which it was written. Reading one value too many or too few misaligns every
     * field after it. Callers normally reach this constructor through CREATOR.
     */
    public UserAccount(Parcel in) {
        // A leading 0 byte means the Integer was null and no int follows; any other value means an
        // int comes next. For example, a null id uses one byte, while id 42 is the byte 1 followed
        // by the int 42. Each nullable Integer below repeats this pattern.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // readString returns null wherever writeToParcel wrote a null String, so text fields need
        // no presence byte.
        email = in.readString();
        persistenceToken = in.readString();
        perishableToken = in.readString();
        lastRequestAt = in.readString();
        login = in.readString();
        if (in.readByte() == 0) {
            shipAddressId = null;
        } else {
            shipAddressId = in.readInt();
        }
        if (in.readByte() == 0) {
            billAddressId = null;
        } else {
            billAddressId = in.readInt();
        }
        authenticationToken = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        spreeApiKey = in.readString();
        deletedAt = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        mobile = in.readString();
        avatarFileName = in.readString();
        avatarContentType = in.readString();
        if (in.readByte() == 0) {
            avatarFileSize = null;
        } else {
            avatarFileSize = in.readInt();
        }
        avatarUpdatedAt = in.readString();
        if (in.readByte() == 0) {
            supplierId = null;
        } else {
            supplierId = in.readInt();
        }
        if (in.readByte() == 0) {
            numberVerified = null;
        } else {
            numberVerified = in.readInt();
        }
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readInt();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readInt();
        }
        if (in.readByte() == 0) {
            roleId = null;
        } else {
            roleId = in.readInt();
        }
        if (in.readByte() == 0) {
            invitationId = null;
        } else {
            invitationId = in.readInt();
        }
        zomatoToken = in.readString();
        olaToken = in.readString();
        zomatoTokenIos = in.readString();
        referralCode = in.readString();
        referredBy = in.readString();
        displayView = in.readString();
        if (in.readByte() == 0) {
            companyId = null;
        } else {
            companyId = in.readInt();
        }
        manageableId = in.readString();
        manageableType = in.readString();
        if (in.readByte() == 0) {
            pmsUserKeyId = null;
        } else {
            pmsUserKeyId = in.readInt();
        }
        panNumber = in.readString();
        gstNumber = in.readString();
        // Nullable booleans are stored as a byte: 0 = null, 1 = true, 2 = false
        byte tmpBusyOnCall = in.readByte();
        // Trace: a stored 2 is not 0, so the field is non-null, and 2 == 1 is false, giving FALSE;
        // a stored 1 gives TRUE. Any other nonzero byte would also read as false.
        busyOnCall = tmpBusyOnCall == 0 ? null : tmpBusyOnCall == 1;
        byte tmpOnline = in.readByte();
        online = tmpOnline == 0 ? null : tmpOnline == 1;
        availabilityChanged = in.readString();
        byte tmpAvailable = in.readByte();
        available = tmpAvailable == 0 ? null : tmpAvailable == 1;
        countryCode = in.readString();
        countryCodeName = in.readString();
        alternateEmail1 = in.readString();
        alternateEmail2 = in.readString();
        alternateAddress = in.readString();
        byte tmpIsAdmin = in.readByte();
        admin = tmpIsAdmin == 0 ? null : tmpIsAdmin == 1;
        if (in.readByte() == 0) {
            siteId = null;
        } else {
            siteId = in.readInt();
        }
        userType = in.readString();
        if (in.readByte() == 0) {
            reportToId = null;
        } else {
            reportToId = in.readInt();
        }
        active = in.readString();
        department = in.readString();
        employeeType = in.readString();
        profileType = in.readString();
        organizationId = in.readString();
        importDisplay = in.readString();
        orgUserId = in.readString();
        // departmentId and then unitId are the last two values written, so they must stay the last
        // two read here.
        if (in.readByte() == 0) {
            departmentId = null;
        } else {
            departmentId = in.readInt();
        }
        if (in.readByte() == 0) {
            unitId = null;
        } else {
            unitId = in.readInt();
        }
    }

    /**
     * The factory Android uses to unparcel: createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<UserAccount> CREATOR = new Creator<UserAccount>() {
        @Override
        public UserAccount createFromParcel(Parcel in) {
            return new UserAccount(in);
        }

        @Override
        public UserAccount[] newArray(int size) {
            return new UserAccount[size];
        }
    };

    /**
     * Null when the JSON had no id or the parcel carried the 0 presence byte.
     */
    public Integer getId() {
        return id;
    }


    /**
     * Null when the JSON lacked the mobile key.
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the string read from the JSON key on the field, or null if that key was absent.
     */
    public String getSpreeApiKey() {
        return spreeApiKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte comes first: a single 0 for null, or a 1 followed by the int. This
        // keeps a null from reaching writeInt, where unboxing it would throw NullPointerException.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(email);
        dest.writeString(persistenceToken);
        dest.writeString(perishableToken);
        dest.writeString(lastRequestAt);
        dest.writeString(login);
        if (shipAddressId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(shipAddressId);
        }
        if (billAddressId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(billAddressId);
        }
        dest.writeString(authenticationToken);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(spreeApiKey);
        dest.writeString(deletedAt);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(mobile);
        dest.writeString(avatarFileName);
        dest.writeString(avatarContentType);
        if (avatarFileSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(avatarFileSize);
        }
        dest.writeString(avatarUpdatedAt);
        if (supplierId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(supplierId);
        }
        if (numberVerified == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(numberVerified);
        }
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(longitude);
        }
        if (roleId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(roleId);
        }
        if (invitationId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invitationId);
        }
        dest.writeString(zomatoToken);
        dest.writeString(olaToken);
        dest.writeString(zomatoTokenIos);
        dest.writeString(referralCode);
        dest.writeString(referredBy);
        dest.writeString(displayView);
        if (companyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(companyId);
        }
        dest.writeString(manageableId);
        dest.writeString(manageableType);
        if (pmsUserKeyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pmsUserKeyId);
        }
        dest.writeString(panNumber);
        dest.writeString(gstNumber);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false, matching the
        // constructor's decoding; false cannot be 0 because 0 is reserved for null.
        dest.writeByte((byte) (busyOnCall == null ? 0 : busyOnCall ? 1 : 2));
        dest.writeByte((byte) (online == null ? 0 : online ? 1 : 2));
        dest.writeString(availabilityChanged);
        dest.writeByte((byte) (available == null ? 0 : available ? 1 : 2));
        dest.writeString(countryCode);
        dest.writeString(countryCodeName);
        dest.writeString(alternateEmail1);
        dest.writeString(alternateEmail2);
        dest.writeString(alternateAddress);
        dest.writeByte((byte) (admin == null ? 0 : admin ? 1 : 2));
        if (siteId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(siteId);
        }
        dest.writeString(userType);
        if (reportToId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reportToId);
        }
        dest.writeString(active);
        dest.writeString(department);
        dest.writeString(employeeType);
        dest.writeString(profileType);
        dest.writeString(organizationId);
        dest.writeString(importDisplay);
        dest.writeString(orgUserId);
        if (departmentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(departmentId);
        }
        // unitId is the final value written, matching the constructor's final read.
        if (unitId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(unitId);
        }
    }
}

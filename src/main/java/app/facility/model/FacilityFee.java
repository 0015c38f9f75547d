/*
 * Describes what a facility charges each kind of booker, with an optional per-slot charge. There
 * are four groups: member, non-member, guest and tenant. Each group has its own flag, plus
 * separate adult and child flags, each with a float charge. Gson fills the fields from snake_case
 * JSON keys, and the Parcel constructor and writeToParcel move the same values in one fixed order.
 * The Enabled, has and Rate methods only delegate to the is/get getters, so both names always
 * return the same value.
 */
package app.facility.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FacilityFee implements Parcelable {

    /**
     * id and facilityId have no getters. They are carried only through JSON and the parcel.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("facility_id")
    private int facilityId;


    /**
     * Nothing in this class ties a group flag to its adult or child flags. A false member flag can
     * sit beside a true adultMember, so callers must check both.
     */
    @SerializedName("member")
    private boolean member;
    @SerializedName("adult_member")
    private boolean adultMember;
    @SerializedName("adult_member_charge")
    private float adultMemberCharge;

    @SerializedName("child_member")
    private boolean childMember;
    @SerializedName("child_member_charge")
    private float childMemberCharge;


    @SerializedName("non_member")
    private boolean nonMember;
    @SerializedName("adult_non_member")
    private boolean adultNonMember;
    @SerializedName("adult_non_member_charge")
    private float adultNonMemberCharge;

    @SerializedName("child_non_member")
    private boolean childNonMember;
    @SerializedName("child_non_member_charge")
    private float childNonMemberCharge;


    @SerializedName("guest")
    private boolean guest;
    @SerializedName("adult_guest")
    private boolean adultGuest;
    @SerializedName("adult_guest_charge")
    private float adultGuestCharge;

    @SerializedName("child_guest")
    private boolean childGuest;
    @SerializedName("child_guest_charge")
    private float childGuestCharge;


    @SerializedName("tenant")
    private boolean tenant;
    @SerializedName("adult_tenant")
    private boolean adultTenant;
    @SerializedName("adult_tenant_charge")
    private float adultTenantCharge;

    @SerializedName("child_tenant")
    private boolean childTenant;
    @SerializedName("child_tenant_charge")
    private float childTenantCharge;

    /**
     * This is a boxed Integer so that a missing or null per_slot_charge can be told apart from
     * zero. The parcel code gives it a presence byte.
     */
    @SerializedName("per_slot_charge")
    private Integer perSlotCharge;


    /**
     * Reads values in the order writeToParcel writes them: two ints, then for each group a flag
     * byte, an adult flag byte, an adult charge float, a child flag byte and a child charge float.
     * Reordering either side shifts every later read onto the wrong bytes.
     */
    public FacilityFee(Parcel in) {
        id = in.readInt();
        facilityId = in.readInt();
        // Booleans arrive as bytes, and any nonzero byte counts as true. This matches the 1 or 0
        // that writeToParcel writes.
        member = in.readByte() != 0;
        adultMember = in.readByte() != 0;
        adultMemberCharge = in.readFloat();
        childMember = in.readByte() != 0;
        childMemberCharge = in.readFloat();

        nonMember = in.readByte() != 0;
        adultNonMember = in.readByte() != 0;
        adultNonMemberCharge = in.readFloat();
        childNonMember = in.readByte() != 0;
        childNonMemberCharge = in.readFloat();

        guest = in.readByte() != 0;
        adultGuest = in.readByte() != 0;
        adultGuestCharge = in.readFloat();
        childGuest = in.readByte() != 0;
        childGuestCharge = in.readFloat();

        tenant = in.readByte() != 0;
        adultTenant = in.readByte() != 0;
        adultTenantCharge = in.readFloat();
        childTenant = in.readByte() != 0;
        childTenantCharge = in.readFloat();

        // A 0 byte marks a null perSlotCharge, and no int follows it. Any other byte means an int
        // follows: for example, a 1 byte then the int 40 restores 40.
        if (in.readByte() == 0) {
            perSlotCharge = null;
        } else {
            perSlotCharge = in.readInt();
        }
    }


    /**
     * Android rebuilds FacilityFee objects and arrays from a Parcel through this CREATOR, which
     * delegates to the Parcel constructor.
     */
    public static final Creator<FacilityFee> CREATOR = new Creator<FacilityFee>() {
        @Override
        public FacilityFee createFromParcel(Parcel in) {
            return new FacilityFee(in);
        }

        @Override
        public FacilityFee[] newArray(int size) {
            return new FacilityFee[size];
        }
    };

    public float getAdultGuestCharge() {
        return adultGuestCharge;
    }

    public float getAdultMemberCharge() {
        return adultMemberCharge;
    }

    public float getAdultNonMemberCharge() {
        return adultNonMemberCharge;
    }

    public float getAdultTenantCharge() {
        return adultTenantCharge;
    }

    public float getChildGuestCharge() {
        return childGuestCharge;
    }

    public float getChildMemberCharge() {
        return childMemberCharge;
    }

    public float getChildNonMemberCharge() {
        return childNonMemberCharge;
    }

    public float getChildTenantCharge() {
        return childTenantCharge;
    }

    /**
     * Returns null when no per-slot charge was given. Unboxing the result straight into an int
     * would then throw NullPointerException.
     */
    public Integer getPerSlotCharge() {
        return perSlotCharge;
    }

    public boolean isAdultGuest() {
        return adultGuest;
    }

    public boolean isAdultMember() {
        return adultMember;
    }

    public boolean isAdultNonMember() {
        return adultNonMember;
    }

    public boolean isAdultTenant() {
        return adultTenant;
    }

    public boolean isChildGuest() {
        return childGuest;
    }

    public boolean isChildMember() {
        return childMember;
    }

    public boolean isChildNonMember() {
        return childNonMember;
    }

    public boolean isChildTenant() {
        return childTenant;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isMember() {
        return member;
    }

    public boolean isNonMember() {
        return nonMember;
    }

    public boolean isTenant() {
        return tenant;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(facilityId);
        parcel.writeByte((byte) (member ? 1 : 0));
        parcel.writeByte((byte) (adultMember ? 1 : 0));
        parcel.writeFloat(adultMemberCharge);
        parcel.writeByte((byte) (childMember ? 1 : 0));
        parcel.writeFloat(childMemberCharge);

        parcel.writeByte((byte) (nonMember ? 1 : 0));
        parcel.writeByte((byte) (adultNonMember ? 1 : 0));
        parcel.writeFloat(adultNonMemberCharge);
        parcel.writeByte((byte) (childNonMember ? 1 : 0));
        parcel.writeFloat(childNonMemberCharge);

        parcel.writeByte((byte) (guest ? 1 : 0));
        parcel.writeByte((byte) (adultGuest ? 1 : 0));
        parcel.writeFloat(adultGuestCharge);
        parcel.writeByte((byte) (childGuest ? 1 : 0));
        parcel.writeFloat(childGuestCharge);

        parcel.writeByte((byte) (tenant ? 1 : 0));
        parcel.writeByte((byte) (adultTenant ? 1 : 0));
        parcel.writeFloat(adultTenantCharge);
        parcel.writeByte((byte) (childTenant ? 1 : 0));
        parcel.writeFloat(childTenantCharge);
        // The presence byte tells the reader whether an int follows, so a null value takes one
        // byte.
        if (perSlotCharge == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(perSlotCharge);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Enabled methods report only the group flag. They do not check whether an adult or child
     * rate inside the group is set.
     */
    public boolean isMemberEnabled() {
        return isMember();
    }

    public boolean isNonMemberEnabled() {
        return isNonMember();
    }

    public boolean isGuestEnabled() {
        return isGuest();
    }

    public boolean isTenantEnabled() {
        return isTenant();
    }

    public boolean hasMemberAdult() {
        return isAdultMember();
    }

    public boolean hasMemberChild() {
        return isChildMember();
    }

    public boolean hasNonMemberAdult() {
        return isAdultNonMember();
    }

    public boolean hasNonMemberChild() {
        return isChildNonMember();
    }

    public boolean hasGuestAdult() {
        return isAdultGuest();
    }

    public boolean hasGuestChild() {
        return isChildGuest();
    }

    public boolean hasTenantAdult() {
        return isAdultTenant();
    }

    public boolean hasTenantChild() {
        return isChildTenant();
    }

    /**
     * The Rate getters return the stored charge unchanged, with no rounding or conversion.
     */
    public float getAdultMemberRate() {
        return getAdultMemberCharge();
    }

    public float getAdultNonMemberRate() {
        return getAdultNonMemberCharge();
    }

    public float getAdultGuestRate() {
        return getAdultGuestCharge();
    }

    public float getAdultTenantRate() {
        return getAdultTenantCharge();
    }

    public float getChildMemberRate() {
        return getChildMemberCharge();
    }

    public float getChildNonMemberRate() {
        return getChildNonMemberCharge();
    }

    public float getChildGuestRate() {
        return getChildGuestCharge();
    }

    public float getChildTenantRate() {
        return getChildTenantCharge();
    }
}

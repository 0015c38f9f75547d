/*
 * Carries one facility booking as Gson fills it from JSON, and lets it move between components as
 * a Parcelable. Most numbers are boxed so that a missing key stays null. The Parcel constructor
 * and writeToParcel move nearly every field through a hand-kept stream layout, with presence bytes
 * for numbers and a 0/1/2 byte for the two Booleans. Getters either return raw values that may be
 * null, or turn null into 0 or false. A block of alias methods near the end maps other names onto
 * those getters and setters.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FacilityBooking implements Parcelable {

    /**
     * Numbers are boxed Integer and Float rather than int and float, so a key missing from the
     * JSON stays null instead of becoming 0. The getters and the parcel code below each handle
     * that null.
     */
    @SerializedName("id")
    private Integer bookingId;

    @SerializedName("book_purpose")
    private String purpose;

    @SerializedName("person_no")
    private Integer personNo;

    @SerializedName("member_count")
    private Integer memberCount;

    /**
     * startDate, endDate, createdAt and cancelledOn are kept as the strings the server sends.
     * Nothing here parses them, so their format is whatever the JSON holds.
     */
    @SerializedName("startdate")
    private String startDate;

    @SerializedName("enddate")
    private String endDate;

    /**
     * Declared Object so Gson accepts whatever JSON shape arrives here. It is neither written to
     * nor read from the parcel, so an unparceled copy always has it null.
     */
    @SerializedName("book_duration")
    private Object bookDuration;

    @SerializedName("user_id")
    private Integer userId;

    @SerializedName("facility_id")
    private Integer facilityId;

    @SerializedName("canceled_by")
    private String canceledBy;

    @SerializedName("canceler_id")
    private Integer cancelerId;

    @SerializedName("comment")
    private String comment;

    @SerializedName("user_society_id")
    private Integer userSocietyId;

    @SerializedName("book_by")
    private String bookBy;

    @SerializedName("book_by_id")
    private Integer bookById;

    @SerializedName("discount")
    private Float discount;

    @SerializedName("amount_full")
    private Float amountFull;

    @SerializedName("amount_paid")
    private Float amountPaid;

    @SerializedName("pg_state")
    private String pgState;

    @SerializedName("pg_response_code")
    private String pgResponseCode;

    @SerializedName("is_complete")
    private Integer isComplete;

    /**
     * Start and end times arrive as separate hour and minute numbers. Each has its own presence
     * byte in the parcel, so one can be null while its partner is set.
     */
    @SerializedName("start_hour")
    private Integer startHour;

    @SerializedName("tentative_price")
    private Integer tentativePrice;

    @SerializedName("start_minute")
    private Integer startMinute;

    @SerializedName("end_hour")
    private Integer endHour;

    @SerializedName("end_minute")
    private Integer endMinute;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("cancelled_on")
    private String cancelledOn;

    @SerializedName("current_status")
    private String currentStatus;

    @SerializedName("fac_type")
    private String facType;

    @SerializedName("flat_number")
    private String flatNumber;

    @SerializedName("placed_by")
    private String placedBy;

    @SerializedName("cancel_by")
    private String cancelBy;

    /**
     * canCancel and timeOut are boxed Booleans, so three states survive: true, false and absent.
     * The getters below collapse absent to false.
     */
    @SerializedName("can_cancel_bool")
    private Boolean canCancel;

    @SerializedName("payment_status")
    private String paymentStatus;

    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("pg_transaction_id")
    private String pgTransactionId;

    @SerializedName("facility_name")
    private String facilityName;

    @SerializedName("show_schedule")
    private String showSchedule;

    @SerializedName("time_out")
    private Boolean timeOut;

    /**
     * This is a nested Parcelable that travels through writeParcelable and readParcelable, so
     * PaymentDetails needs its own CREATOR.
     */
    @SerializedName("lock_payment")
    private PaymentDetails lockPayment;

    /**
     * Left null when the JSON lacks the key. writeTypedList then writes a null marker and
     * createTypedArrayList returns null, so an absent list and an empty list stay distinct after a
     * parcel round trip.
     */
    @SerializedName("booked_members")
    private ArrayList<BookedMember> bookedMembers = null;

    /**
     * Follows the same null-versus-empty rule as bookedMembers, and its list is parceled right
     * after that one.
     */
    @SerializedName("osr_logs")
    private ArrayList<ServiceLog> serviceLogs = null;

    /**
     * Returns false both for an explicit false and for a missing can_cancel_bool key. The null
     * check comes first, so unboxing never meets null.
     */
    public boolean getCanCancel() {
        return canCancel != null && canCancel;
    }

    /**
     * Follows the same null-safe rule as getCanCancel, so a missing time_out key reads as false.
     */
    public boolean getTimeOut() {
        return timeOut != null && timeOut;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so any change of order, type or presence byte on one side shifts every later read.
     * Each nullable number starts with a presence byte: 0 means null and nothing follows, 1 means
     * the value comes next. For example, bookingId 42 is read as byte 1 then int 42, and a null
     * bookingId is the single byte 0.
     */
    public FacilityBooking(Parcel in) {
        if (in.readByte() == 0) {
            bookingId = null;
        } else {
            bookingId = in.readInt();
        }
        // Strings need no presence byte, because readString itself returns null for a string that
        // was written as null.
        purpose = in.readString();
        if (in.readByte() == 0) {
            personNo = null;
        } else {
            personNo = in.readInt();
        }
        startDate = in.readString();
        endDate = in.readString();
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        if (in.readByte() == 0) {
            facilityId = null;
        } else {
            facilityId = in.readInt();
        }
        canceledBy = in.readString();
        if (in.readByte() == 0) {
            cancelerId = null;
        } else {
            cancelerId = in.readInt();
        }
        comment = in.readString();
        if (in.readByte() == 0) {
            userSocietyId = null;
        } else {
            userSocietyId = in.readInt();
        }
        bookBy = in.readString();
        if (in.readByte() == 0) {
            bookById = null;
        } else {
            bookById = in.readInt();
        }
        // The three money fields use the same presence byte but carry a float after it, so
        // readFloat must follow here, not readInt.
        if (in.readByte() == 0) {
            discount = null;
        } else {
            discount = in.readFloat();
        }
        if (in.readByte() == 0) {
            amountFull = null;
        } else {
            amountFull = in.readFloat();
        }
        if (in.readByte() == 0) {
            amountPaid = null;
        } else {
            amountPaid = in.readFloat();
        }
        pgState = in.readString();
        pgResponseCode = in.readString();
        if (in.readByte() == 0) {
            isComplete = null;
        } else {
            isComplete = in.readInt();
        }
        if (in.readByte() == 0) {
            startHour = null;
        } else {
            startHour = in.readInt();
        }
        if (in.readByte() == 0) {
            tentativePrice = null;
        } else {
            tentativePrice = in.readInt();
        }
        if (in.readByte() == 0) {
            startMinute = null;
        } else {
            startMinute = in.readInt();
        }
        if (in.readByte() == 0) {
            endHour = null;
        } else {
            endHour = in.readInt();
        }
        if (in.readByte() == 0) {
            endMinute = null;
        } else {
            endMinute = in.readInt();
        }
        // Seven strings come in a row with no markers between them. Reordering any two here
        // without the same change in writeToParcel silently swaps their values instead of failing.
        createdAt = in.readString();
        cancelledOn = in.readString();
        currentStatus = in.readString();
        facType = in.readString();
        flatNumber = in.readString();
        placedBy = in.readString();
        cancelBy = in.readString();
        // Tri-state byte: 0 is null, 1 is true, and any other value (2 as written) is false.
        byte canCancelVal = in.readByte();
        canCancel = canCancelVal == 0 ? null : canCancelVal == 1;
        // memberCount sits here in the stream, after canCancel, not next to personNo as in the
        // field list. Its position must match the write side, not the declaration order.
        if (in.readByte() == 0) {
            memberCount = null;
        } else {
            memberCount = in.readInt();
        }
        paymentStatus = in.readString();
        paymentMethod = in.readString();
        pgTransactionId = in.readString();
        facilityName = in.readString();
        showSchedule = in.readString();
        // Same 0/1/2 encoding as canCancel.
        byte booleanVal = in.readByte();
        timeOut = booleanVal == 0 ? null : booleanVal == 1;
        // The PaymentDetails class loader is passed so the nested parcelable can be found. A null
        // written by writeParcelable comes back as null.
        lockPayment = in.readParcelable(PaymentDetails.class.getClassLoader());
        // CREATOR types and their order must match the lists passed to writeTypedList: BookedMember
        // first, then ServiceLog.
        bookedMembers = in.createTypedArrayList(BookedMember.CREATOR);
        serviceLogs = in.createTypedArrayList(ServiceLog.CREATOR);
    }

    /**
     * These setters take primitives, which box on assignment, so none of them can put a field back
     * to null. Only Gson, or a parcel with a 0 presence byte, leaves one null.
     */
    public void setAmountFull(float amountFull) {
        this.amountFull = amountFull;
    }

    public void setAmountPaid(float amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setBookBy(String bookBy) {
        this.bookBy = bookBy;
    }

    public void setBookById(int bookById) {
        this.bookById = bookById;
    }

    public void setBookDuration(Object bookDuration) {
        this.bookDuration = bookDuration;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getBookedMembers and getCharges. Passing null brings back the absent state.
     */
    public void setBookedMembers(ArrayList<BookedMember> bookedMembers) {
        this.bookedMembers = bookedMembers;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setCancelBy(String cancelBy) {
        this.cancelBy = cancelBy;
    }

    public void setCanceledBy(String canceledBy) {
        this.canceledBy = canceledBy;
    }

    public void setCancelledOn(String cancelledOn) {
        this.cancelledOn = cancelledOn;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Returns 0f when amount_full was absent, so a missing amount and a real zero look the same.
     * getTotalAmount and getAmount return this same value.
     */
    public float getAmountFull() {
        return amountFull == null ? 0f : amountFull;
    }

    /**
     * Unlike getAmountFull, this returns the boxed Float, which is null when amount_paid was
     * absent. Unboxing that null straight into a float throws NullPointerException.
     */
    public Float getAmountPaid() {
        return amountPaid;
    }

    public void setLockPayment(PaymentDetails lockPayment) {
        this.lockPayment = lockPayment;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public ArrayList<BookedMember> getBookedMembers() {
        return bookedMembers;
    }

    public void setServiceLogs(ArrayList<ServiceLog> serviceLogs) {
        this.serviceLogs = serviceLogs;
    }

    public String getCancelBy() {
        return cancelBy;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCanceledBy() {
        return canceledBy;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getCancelledOn() {
        return cancelledOn;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setPgResponseCode(String pgResponseCode) {
        this.pgResponseCode = pgResponseCode;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setPgState(String pgState) {
        this.pgState = pgState;
    }

    public String getFacType() {
        return facType;
    }

    public void setPgTransactionId(String pgTransactionId) {
        this.pgTransactionId = pgTransactionId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setPlacedBy(String placedBy) {
        this.placedBy = placedBy;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public void setShowSchedule(String showSchedule) {
        this.showSchedule = showSchedule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write side of the layout read by FacilityBooking(Parcel); the presence-byte rule is described
     * there. Every edit here needs the mirror edit there, in the same position. For example,
     * canCancel false followed by memberCount 3 writes byte 2, byte 1, then int 3.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means putting one write here and one read in the constructor at the
        // matching spot. The stream follows this write sequence, not the declaration order.
        if (bookingId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bookingId);
        }
        dest.writeString(purpose);
        if (personNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(personNo);
        }
        dest.writeString(startDate);
        dest.writeString(endDate);
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        if (facilityId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(facilityId);
        }
        dest.writeString(canceledBy);
        if (cancelerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cancelerId);
        }
        dest.writeString(comment);
        if (userSocietyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userSocietyId);
        }
        dest.writeString(bookBy);
        if (bookById == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bookById);
        }
        if (discount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(discount);
        }
        if (amountFull == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(amountFull);
        }
        if (amountPaid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(amountPaid);
        }
        dest.writeString(pgState);
        dest.writeString(pgResponseCode);
        if (isComplete == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isComplete);
        }
        if (startHour == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(startHour);
        }
        if (tentativePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tentativePrice);
        }
        if (startMinute == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(startMinute);
        }
        if (endHour == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(endHour);
        }
        if (endMinute == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(endMinute);
        }
        dest.writeString(createdAt);
        dest.writeString(cancelledOn);
        dest.writeString(currentStatus);
        dest.writeString(facType);
        dest.writeString(flatNumber);
        dest.writeString(placedBy);
        dest.writeString(cancelBy);
        // nullable Boolean: 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (canCancel == null ? 0 : canCancel ? 1 : 2));
        if (memberCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(memberCount);
        }
        dest.writeString(paymentStatus);
        dest.writeString(paymentMethod);
        dest.writeString(pgTransactionId);
        dest.writeString(facilityName);
        dest.writeString(showSchedule);
        // Same 0/1/2 encoding as canCancel. The reader only distinguishes 0 and 1, so any other
        // value means false.
        dest.writeByte((byte) (timeOut == null ? 0 : timeOut ? 1 : 2));
        // writeParcelable records the object's class name before its contents and writes a null
        // marker for null. This call has to stay after the timeOut byte, because that is where the
        // constructor reads it.
        dest.writeParcelable(lockPayment, flags);
        // Each list element is written by its own writeToParcel, so the BookedMember and
        // ServiceLog layouts end up nested inside this stream.
        dest.writeTypedList(bookedMembers);
        dest.writeTypedList(serviceLogs);
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling, so it must stay public,
     * static and named CREATOR. newArray backs typed array creation.
     */
    public static final Creator<FacilityBooking> CREATOR = new Creator<FacilityBooking>() {
        @Override
        public FacilityBooking createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor. That constructor must read exactly what
            // writeToParcel wrote, or the next object read from the same parcel starts at the
            // wrong offset.
            return new FacilityBooking(in);
        }

        @Override
        public FacilityBooking[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new FacilityBooking[size];
        }
    };

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPgState() {
        return pgState;
    }

    public String getPgTransactionId() {
        return pgTransactionId;
    }

    public String getPlacedBy() {
        return placedBy;
    }

    public String getShowSchedule() {
        return showSchedule;
    }

    /**
     * No-argument constructor for Gson and for building a booking in code. Every field starts null
     * until Gson or a setter fills it.
     */
    public FacilityBooking() {

    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTentativePrice(int tentativePrice) {
        this.tentativePrice = tentativePrice;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public PaymentDetails getLockPayment() {
        return lockPayment;
    }

    /**
     * With no member_count in the JSON this returns 0, and with member_count 3 it returns 3.
     */
    public int getMemberCount() {
        return memberCount == null ? 0 : memberCount;
    }

    /**
     * Null maps to 0, so a booking without an id and one whose id is 0 can't be told apart here.
     * getId returns the same value.
     */
    public int getBookingId() {
        return bookingId == null ? 0 : bookingId;
    }

    /**
     * This getter and the ones after it are aliases that only call another accessor. Each shares
     * that accessor's handling of null, returning null, 0 or false exactly as the target does.
     */
    public int getId() {
        return getBookingId();
    }

    /**
     * Returns the fac_type string unchanged, or null if that key was absent.
     */
    public String getFacilityType() {
        return getFacType();
    }

    /**
     * Reads placed_by, not the book_by field.
     */
    public String getBookedBy() {
        return getPlacedBy();
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * getTotalAmount and getAmount both read amount_full through getAmountFull. Neither looks at
     * amountPaid or discount.
     */
    public float getTotalAmount() {
        return getAmountFull();
    }

    /**
     * Returns lockPayment as it is, so the result is null when lock_payment was absent.
     */
    public PaymentDetails getRefund() {
        return getLockPayment();
    }

    /**
     * getSlots and getSlot are two names for the same showSchedule string.
     */
    public String getSlots() {
        return getShowSchedule();
    }

    public String getSlot() {
        return getShowSchedule();
    }

    public float getAmount() {
        return getAmountFull();
    }

    /**
     * Returns current_status as sent, with no mapping to fixed values here.
     */
    public String getStatus() {
        return getCurrentStatus();
    }

    public String getPaymentMode() {
        return getPaymentMethod();
    }

    public String getTransactionNo() {
        return getPgTransactionId();
    }

    /**
     * Returns startdate, not created_at.
     */
    public String getBookingDate() {
        return getStartDate();
    }

    /**
     * Reads canceled_by, while getCancelledByName below reads the separate cancel_by key. The two
     * method names differ only slightly, so choose by the key you need.
     */
    public String getCancelledBy() {
        return getCanceledBy();
    }

    public String getCancelledByName() {
        return getCancelBy();
    }

    /**
     * True only when time_out was true. False or absent gives false.
     */
    public boolean isShareDisabled() {
        return getTimeOut();
    }

    /**
     * Follows getCanCancel, so a missing can_cancel_bool key means not cancellable.
     */
    public boolean isCancellable() {
        return getCanCancel();
    }

    /**
     * getNotes returns book_purpose and getCancelReason returns comment, and either can be null.
     */
    public String getNotes() {
        return getPurpose();
    }

    public String getCancelReason() {
        return getComment();
    }

    /**
     * Returns the bookedMembers list itself, which is null when booked_members was absent.
     */
    public ArrayList<BookedMember> getCharges() {
        return getBookedMembers();
    }

    public String getPersonName() {
        return getFlatNumber();
    }

    /**
     * Stores the id boxed, so afterwards getBookingId and getId return it instead of the 0
     * default.
     */
    public void setId(int id) {
        setBookingId(id);
    }

    /**
     * Writes the same field that getNotes and getPurpose read.
     */
    public void setBookPurpose(String bookPurpose) {
        setPurpose(bookPurpose);
    }

    public void setCanCancelBool(boolean canCancelBool) {
        setCanCancel(canCancelBool);
    }

    /**
     * Another name for setServiceLogs; it keeps the caller's list itself.
     */
    public void setOsrLogs(ArrayList<ServiceLog> osrLogs) {
        setServiceLogs(osrLogs);
    }
}

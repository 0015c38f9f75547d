/*
 * Describes one bookable facility: Gson fills the fields from JSON by their @SerializedName keys,
 * and the Parcelable methods copy them between Android components. writeToParcel and the Parcel
 * constructor walk the same sequence of fields: primitives and strings first, then nested
 * Parcelables, the typed document list and three nullable wrappers. Any field that is added,
 * removed or moved must change in both places at the same position. The getters after
 * writeToParcel either return a field or forward to another getter.
 */
package app.facility.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.restaurant.menu.CoverImage;

public class Facility implements Parcelable
{

	/**
	 * Android uses this to rebuild instances. createFromParcel delegates to the Parcel
	 * constructor, and newArray only allocates an empty array of the requested length.
	 */
	public final static Creator<Facility> CREATOR = new Creator<Facility>() {

		@SuppressWarnings({
				"unchecked"
		})
		public Facility createFromParcel(Parcel in)
		{
			return new Facility(in);
		}

		public Facility[] newArray(int size)
		{
			return (new Facility[size]);
		}
	};
	@SerializedName("id")
	private int facilityId;
	@SerializedName("fac_type")
	private String facilityType;
	@SerializedName("fac_name")
	private String facilityName;

	public String getTimings()
	{
		return timings;
	}

	@SerializedName("book_by")
	private String bookBy;
	@SerializedName("member_charges")
	private int memberCharges;
	@SerializedName("book_before")
	private int bookBefore;
	@SerializedName("disclaimer")
	private String disclaimer;
	@SerializedName("cancellation_policy")
	private String cancellationPolicy;
	@SerializedName("create_by")
	private int createBy;
	@SerializedName("min_guarantee")
	private String minGuarantee;
	@SerializedName("min_guarantee_price")
	private float minGuaranteePrice;
	@SerializedName("member_price")
	private float memberPrice;
	@SerializedName("guest_price")
	private float guestPrice;
	@SerializedName("guest_charges")
	private float guestCharges;
	@SerializedName("min_people")
	private int minPeople;
	@SerializedName("max_people")
	private int maxPeople;
	@SerializedName("postpaid")
	private int postpaid;
	@SerializedName("prepaid")
	private int prepaid;
	@SerializedName("pay_on_facility")
	private int payOnFacility;
	@SerializedName("complementary")
	private int complementary;
	@SerializedName("terms")
	private String terms;
	@SerializedName("description")
	private String description;
	@SerializedName("deposit")
	private float deposit;
	@SerializedName("advance_min")
	private float advanceMin;
	@SerializedName("cutoff_hr")
	private int cutoffHr;
	@SerializedName("cutoff_min")
	private int cutoffMin;
	@SerializedName("return_percentage")
	private int returnPercentage;
	@SerializedName("cutoff_second_hr")
	private int cutoffSecondHr;
	@SerializedName("cutoff_second_min")
	private int cutoffSecondMin;
	@SerializedName("return_percentage_second")
	private int returnPercentageSecond;
	@SerializedName("cutoff_third_hr")
	private int cutoffThirdHr;
	@SerializedName("cutoff_third_min")
	private int cutoffThirdMin;
	@SerializedName("gst")
	private float gst;
	@SerializedName("return_percentage_third")
	private int returnPercentageThird;
	@SerializedName("bb_dhm")
	private TimeLimit bookBeforeWindow;
	@SerializedName("ab_dhm")
	private Duration bookAfterWindow;
	@SerializedName("cb_dhm")
	private TimeOffset cancelBeforeWindow;
	@SerializedName("timings")
	private String timings;
	@SerializedName("facility_charge")
	private FacilityFee facilityCharge;
	@SerializedName("documents")
	private ArrayList<DocumentItem> documents = null;
	@SerializedName("cover_image")
	private CoverImage coverImage;
	/**
	 * socStaffs and cancelBefore are typed Object, so Gson accepts whatever JSON shape arrives.
	 * Neither is written to or read from the Parcel, so a rebuilt copy has both null.
	 */
	@SerializedName("soc_staffs")
	private Object socStaffs;
	@SerializedName("cancel_before")
	private Object cancelBefore;
	/**
	 * Boxed types let a missing JSON key stay null, which is distinct from false or zero. The
	 * parcel code keeps that distinction with a leading byte.
	 */
	@SerializedName("multi_slot")
	private Boolean multiSlot;
	@SerializedName("max_slots")
	private Integer maxSlots;
	@SerializedName("wrap_time")
	private Integer wrapTime;
	@SerializedName("break_time")
	private String breakTime;

	/**
	 * Each read must match the type and position of its write. An int read where a float was
	 * written does not fail; it returns the reinterpreted bits, and every later field is then
	 * misaligned.
	 */
	public Facility(Parcel in)
	{
		facilityId = in.readInt();
		facilityType = in.readString();
		facilityName = in.readString();
		bookBy = in.readString();
		memberCharges = in.readInt();
		bookBefore = in.readInt();
		disclaimer = in.readString();
		cancellationPolicy = in.readString();
		createBy = in.readInt();
		minGuarantee = in.readString();
		minGuaranteePrice = in.readFloat();
		memberPrice = in.readFloat();
		guestPrice = in.readFloat();
		guestCharges = in.readFloat();
		minPeople = in.readInt();
		maxPeople = in.readInt();
		postpaid = in.readInt();
		prepaid = in.readInt();
		payOnFacility = in.readInt();
		complementary = in.readInt();
		terms = in.readString();
		description = in.readString();
		deposit = in.readFloat();
		advanceMin = in.readFloat();
		cutoffHr = in.readInt();
		cutoffMin = in.readInt();
		returnPercentage = in.readInt();
		cutoffSecondHr = in.readInt();
		cutoffSecondMin = in.readInt();
		returnPercentageSecond = in.readInt();
		cutoffThirdHr = in.readInt();
		cutoffThirdMin = in.readInt();
		gst = in.readFloat();
		returnPercentageThird = in.readInt();
		// Each nested object is read with the class loader of its own type so the Parcel can load
		// that class. A null passed to writeParcelable comes back here as null.
		bookBeforeWindow = in.readParcelable(TimeLimit.class.getClassLoader());
		bookAfterWindow = in.readParcelable(Duration.class.getClassLoader());
		cancelBeforeWindow = in.readParcelable(TimeOffset.class.getClassLoader());
		timings = in.readString();
		facilityCharge =  in.readParcelable(FacilityFee.class.getClassLoader());
		// createTypedArrayList pairs with writeTypedList: a null documents list is written as
		// length -1 and read back as null, and an empty list stays empty.
		documents = in.createTypedArrayList(DocumentItem.CREATOR);
		coverImage = in.readParcelable(CoverImage.class.getClassLoader());
		// 0 = null, 1 = true, anything else = false
		byte tmpMultiSlot = in.readByte();
		multiSlot = tmpMultiSlot == 0 ? null : tmpMultiSlot == 1;
		// The presence byte comes first: 0 means null and no int follows, and any other value
		// means an int follows. For example, a maxSlots of 4 was written as byte 1 then 4, so this
		// branch reads 4; a null was written as byte 0 alone.
		if (in.readByte() == 0) {
			maxSlots = null;
		} else {
			maxSlots = in.readInt();
		}
		// wrapTime uses the same presence-byte scheme as maxSlots.
		if (in.readByte() == 0) {
			wrapTime = null;
		} else {
			wrapTime = in.readInt();
		}
		breakTime = in.readString();
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(facilityId);
		dest.writeString(facilityType);
		dest.writeString(facilityName);
		dest.writeString(bookBy);
		dest.writeInt(memberCharges);
		dest.writeInt(bookBefore);
		dest.writeString(disclaimer);
		dest.writeString(cancellationPolicy);
		dest.writeInt(createBy);
		dest.writeString(minGuarantee);
		dest.writeFloat(minGuaranteePrice);
		dest.writeFloat(memberPrice);
		dest.writeFloat(guestPrice);
		dest.writeFloat(guestCharges);
		dest.writeInt(minPeople);
		dest.writeInt(maxPeople);
		dest.writeInt(postpaid);
		dest.writeInt(prepaid);
		dest.writeInt(payOnFacility);
		dest.writeInt(complementary);
		dest.writeString(terms);
		dest.writeString(description);
		dest.writeFloat(deposit);
		dest.writeFloat(advanceMin);
		dest.writeInt(cutoffHr);
		dest.writeInt(cutoffMin);
		dest.writeInt(returnPercentage);
		dest.writeInt(cutoffSecondHr);
		dest.writeInt(cutoffSecondMin);
		dest.writeInt(returnPercentageSecond);
		dest.writeInt(cutoffThirdHr);
		dest.writeInt(cutoffThirdMin);
		dest.writeFloat(gst);
		dest.writeInt(returnPercentageThird);
		dest.writeParcelable(bookBeforeWindow, flags);
		dest.writeParcelable(bookAfterWindow, flags);
		dest.writeParcelable(cancelBeforeWindow, flags);
		dest.writeString(timings);
		dest.writeParcelable(facilityCharge, flags);
		dest.writeTypedList(documents);
		dest.writeParcelable(coverImage, flags);
		// Encodes the three states as 0 for null, 1 for true and 2 for false. The reader turns 2
		// into false because it is neither 0 nor 1.
		dest.writeByte((byte) (multiSlot == null ? 0 : multiSlot ? 1 : 2));
		// The flag byte is written before the value so the reader knows whether to consume an int.
		// Writing the int without the flag would shift every later field.
		if (maxSlots == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(maxSlots);
		}
		if (wrapTime == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(wrapTime);
		}
		dest.writeString(breakTime);
	}

	public Duration getBookAfterWindow()
	{
		return bookAfterWindow;
	}

	public String getBreakTime()
	{
		return breakTime;
	}

	public String getCancellationPolicy()
	{

		return cancellationPolicy;
	}

	public int getComplementary()
	{
		return complementary;
	}

	public CoverImage getCoverImage()
	{
		return coverImage;
	}

	public float getDeposit()
	{
		return deposit;
	}

	public String getDescription()
	{
		return description;
	}

	public ArrayList<DocumentItem> getDocuments()
	{
		return documents;
	}

	public String getFacilityName()
	{
		return facilityName;
	}

	public String getFacilityType()
	{
		return facilityType;
	}

	public FacilityFee getFacilityCharge()
	{
		return facilityCharge;
	}

	public float getGst()
	{
		return gst;
	}

	public float getGuestPrice()
	{
		return guestPrice;
	}

	public int getFacilityId()
	{
		return facilityId;
	}

	public int getMaxPeople()
	{
		return maxPeople;
	}

	public Integer getMaxSlots()
	{
		return maxSlots;
	}

	public float getMemberPrice()
	{
		return memberPrice;
	}

	public Boolean getMultiSlot()
	{
		return multiSlot;
	}

	public int getPayOnFacility()
	{
		return payOnFacility;
	}

	public int getPostpaid()
	{
		return postpaid;
	}

	public int getPrepaid()
	{
		return prepaid;
	}

	public String getTerms()
	{
		return terms;
	}

	/**
	 * The getters from here on forward to other getters and return the same fields: getId returns
	 * facilityId and getName returns facilityName.
	 */
	public int getId()
	{
		return getFacilityId();
	}

	public String getName()
	{
		return getFacilityName();
	}

	public String getFacType()
	{
		return getFacilityType();
	}

	public FacilityFee getFacilityFee()
	{
		return getFacilityCharge();
	}

	/**
	 * Returns bookAfterWindow, the field mapped from the ab_dhm key.
	 */
	public Duration getAdvanceBooking()
	{
		return getBookAfterWindow();
	}

	/**
	 * May return null when multi_slot was absent, and unboxing that null into a boolean throws
	 * NullPointerException.
	 */
	public Boolean isMultiSlot()
	{
		return getMultiSlot();
	}

	/**
	 * getMaxPersons and getMaxPersonLimit both return maxPeople, so they can never differ.
	 */
	public int getMaxPersons()
	{
		return getMaxPeople();
	}

	public int getMaxPersonLimit()
	{
		return getMaxPeople();
	}

	/**
	 * Returns complementary, the value read from the complementary key.
	 */
	public int getAttendance()
	{
		return getComplementary();
	}

	/**
	 * Returns the raw timings string as received, with no parsing.
	 */
	public String getOpenTime()
	{
		return getTimings();
	}

	public CoverImage getImage()
	{
		return getCoverImage();
	}
}

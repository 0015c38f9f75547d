/*
 * Wraps a Gson-mapped response that holds a numeric code and a list of facility bookings, and
 * makes it Parcelable.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookingGroup implements Parcelable
{

	public final static Creator<BookingGroup> CREATOR = new Creator<BookingGroup>() {
		@SuppressWarnings({
				"unchecked"
		})
		public BookingGroup createFromParcel(Parcel in)
		{
			return new BookingGroup(in);
		}

		public BookingGroup[] newArray(int size)
		{
			return (new BookingGroup[size]);
		}
	};
	@SerializedName("code")
	private int code;
	/**
	 * This stays null when the JSON has no facility_bookings key, so callers of getBookings must
	 * allow for null.
	 */
	@SerializedName("facility_bookings")
	private ArrayList<FacilityBooking> bookings = null;

	public BookingGroup()
	{
	}

	public ArrayList<FacilityBooking> getBookings()
	{
		return bookings;
	}

	public void setBookings(ArrayList<FacilityBooking> bookings)
	{
		this.bookings = bookings;
	}

	// Only the code is parcelled; the booking list is not.
	public BookingGroup(Parcel in)
	{
		this.code = in.readInt();
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes only the int that the Parcel constructor reads back, which keeps the two in step. A
	 * copy rebuilt from the Parcel therefore has bookings null.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(code);
	}
}

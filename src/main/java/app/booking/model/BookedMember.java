/*
 * Holds one booked entry as Gson maps it from JSON through the @SerializedName keys, and carries
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor handle
 * the seven fields in the same fixed order, and the three getters at the end only forward to the
 * longer ones.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookedMember implements Parcelable
{

	public final static Creator<BookedMember> CREATOR = new Creator<BookedMember>() {

		@SuppressWarnings({
				"unchecked"
		})
		public BookedMember createFromParcel(Parcel in)
		{
			return new BookedMember(in);
		}

		public BookedMember[] newArray(int size)
		{
			return (new BookedMember[size]);
		}
	};
	@SerializedName("id")
	private int bookingId;
	@SerializedName("name")
	private String name;
	@SerializedName("mobile")
	private String mobile;
	@SerializedName("oftype")
	private String ofType;
	@SerializedName("charge")
	private float charge;
	@SerializedName("total")
	private int total;
	@SerializedName("total_charge")
	private int totalCharge;

    /**
     * Reads the fields back in exactly the order writeToParcel writes them. If either side is
     * reordered, every later value shifts, for example a string would be read where a float was
     * written.
     */
    public BookedMember(Parcel in)
    {
        this.bookingId = in.readInt();
        this.name = in.readString();
        this.mobile = in.readString();
        this.ofType = in.readString();
        this.charge = in.readFloat();
        this.total = in.readInt();
        this.totalCharge = in.readInt();
    }

	public String getOfType()
	{
		return ofType;
	}

	public int getTotal()
	{
		return total;
	}

	public int getTotalCharge()
	{
		return totalCharge;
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
		dest.writeInt(this.bookingId);
		dest.writeString(this.name);
		dest.writeString(this.mobile);
		dest.writeString(this.ofType);
		dest.writeFloat(this.charge);
		dest.writeInt(this.total);
		dest.writeInt(this.totalCharge);
	}

	public String getType()
	{
		return getOfType();
	}

	public int getCount()
	{
		return getTotal();
	}

	public int getAmount()
	{
		return getTotalCharge();
	}
}

/*
 * Gson fills the fields from the JSON keys in their SerializedName, and a Parcel carries the same
 * fields between screens. writeToParcel and the Parcel constructor must handle the fields in one
 * order, since a Parcel has no field names. The two Integer fields carry a presence byte so null
 * survives the trip. For example, bookingId 12 with people null writes 1, 12 and, later, 0, and
 * reads back as 12 and null. Adding a field means adding it at the same place in both methods.
 */
package table.booking;

import android.os.Parcel;
import android.os.Parcelable;

import app.restaurant.menu.CoverImage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A table booking as the server lists it, handed whole to the detail screen as a Parcelable. The
 * detail screen reads some fields under other names; those getters read the same fields.
 */
public class TableBooking implements Parcelable {

    @SerializedName("id")
    private Integer bookingId;
    @SerializedName("restaurant_name")
    private String restaurantName;
    @SerializedName("cuisines")
    private String cuisines;
    @SerializedName("restaurant_cover_images")
    private List<CoverImage> restaurantCoverImages = null;
    @SerializedName("name")
    private String name;
    @SerializedName("people")
    private Integer people;
    @SerializedName("on_date")
    private String onDate;
    @SerializedName("on_time")
    private String onTime;
    @SerializedName("requests")
    private String requests;
    @SerializedName("cur_status")
    private String curStatus;

    /**
     * Called by CREATOR. Each read mirrors the matching write in writeToParcel; a different order
     * shifts every later field.
     */
    public TableBooking(Parcel in) {
        // The byte written by writeToParcel: 0 means the id was null and no int follows, and 1
        // means an int follows.
        if (in.readByte() == 0) {
            bookingId = null;
        } else {
            bookingId = in.readInt();
        }
        restaurantName = in.readString();
        cuisines = in.readString();
        // Pairs with writeTypedList and rebuilds each cover image through CoverImage.CREATOR.
        restaurantCoverImages = in.createTypedArrayList(CoverImage.CREATOR);
        name = in.readString();
        // The same presence byte as the id, for the number of people.
        if (in.readByte() == 0) {
            people = null;
        } else {
            people = in.readInt();
        }
        onDate = in.readString();
        onTime = in.readString();
        requests = in.readString();
        curStatus = in.readString();
    }

    public Integer getBookingId() {
        return bookingId;
    }

    /**
     * getId, getImages, getNumberOfPeople, getDate, getAdditionalRequests and getStatus return the
     * same fields as the getters they call.
     */
    public Integer getId() {
        return getBookingId();
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getCuisines() {
        return cuisines;
    }

    public List<CoverImage> getRestaurantCoverImages() {
        return restaurantCoverImages;
    }

    public List<CoverImage> getImages() {
        return getRestaurantCoverImages();
    }

    public String getName() {
        return name;
    }

    public Integer getPeople() {
        return people;
    }

    public Integer getNumberOfPeople() {
        return getPeople();
    }

    public String getOnDate() {
        return onDate;
    }

    public String getDate() {
        return getOnDate();
    }

    public String getOnTime() {
        return onTime;
    }

    public String getRequests() {
        return requests;
    }

    public String getAdditionalRequests() {
        return getRequests();
    }

    public String getCurStatus() {
        return curStatus;
    }

    public String getStatus() {
        return getCurStatus();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or 1 followed by the int, to match the constructor's reads.
        if (bookingId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bookingId);
        }
        dest.writeString(restaurantName);
        dest.writeString(cuisines);
        // Written in the same place the constructor reads it.
        dest.writeTypedList(restaurantCoverImages);
        dest.writeString(name);
        // The same presence scheme as bookingId, written at the same place the constructor reads
        // it.
        if (people == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(people);
        }
        dest.writeString(onDate);
        dest.writeString(onTime);
        dest.writeString(requests);
        dest.writeString(curStatus);
    }

    /**
     * 0 states that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unparcels through a public static field named CREATOR. newArray builds typed arrays
     * of the requested size.
     */
    public static final Creator<TableBooking> CREATOR = new Creator<TableBooking>() {
        @Override
        public TableBooking createFromParcel(Parcel in) {
            return new TableBooking(in);
        }

        @Override
        public TableBooking[] newArray(int size) {
            return new TableBooking[size];
        }
    };

}

/*
 * Models one restaurant from JSON: identity, weekly open flags, contacts, booking and ordering
 * rules, charges, timings, and nested lists of cover images, menu images and menu categories. Gson
 * fills the fields from the keys in the annotations. The Parcel constructor and writeToParcel copy
 * a subset of those fields in one fixed order, so the two must be changed together. Nullable
 * numbers travel as a flag byte plus a value, nullable Booleans as a single byte, strings
 * directly, and the three typed lists through the CoverImage, MenuImage and MenuCategory creators.
 * Getters return the stored values with no conversion or defaults.
 */
package app.restaurant.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class Restaurant implements Parcelable {

    @SerializedName("id")
    private Integer restaurantId;
    @SerializedName("resource_id")
    private Integer resourceId;
    @SerializedName("resource_type")
    private String resourceType;
    @SerializedName("name")
    private String name;
    /**
     * The seven day fields are Integers as received, and each is parcelled with its own flag byte
     * in Monday-to-Sunday order.
     */
    @SerializedName("mon")
    private Integer openMonday;
    @SerializedName("tue")
    private Integer openTuesday;
    @SerializedName("wed")
    private Integer openWednesday;
    @SerializedName("thu")
    private Integer openThursday;
    @SerializedName("fri")
    private Integer openFriday;
    @SerializedName("sat")
    private Integer openSaturday;
    @SerializedName("sun")
    private Integer openSunday;
    @SerializedName("contact1")
    private String contactOne;
    @SerializedName("contact2")
    private String contactTwo;
    @SerializedName("contact3")
    private String contactThree;
    @SerializedName("address")
    private String address;
    @SerializedName("cuisines")
    private String cuisines;
    @SerializedName("cost_for_two")
    private Integer costForTwo;
    @SerializedName("terms")
    private String terms;
    @SerializedName("disclaimer")
    private String disclaimer;
    @SerializedName("booking_allowed")
    private Integer bookingAllowed;
    @SerializedName("booking_closed")
    private String bookingClosed;
    @SerializedName("cancel_before")
    private Integer cancelBefore;
    @SerializedName("status")
    private Integer status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * This field and the other Object-typed fields below take whatever JSON type arrives. None of
     * them is written to the parcel, so a Restaurant rebuilt from a Parcel holds them as null.
     */
    @SerializedName("max_people")
    private Object maxPeople;

    @SerializedName("city_id")
    private Object cityId;
    @SerializedName("company_id")
    private Object companyId;
    @SerializedName("start_hour")
    private Object startHour;
    @SerializedName("start_minute")
    private Object startMinute;

    @SerializedName("end_hour")
    private Object endHour;
    @SerializedName("end_minute")
    private Object endMinute;
    @SerializedName("break_start_hour")
    private Object breakStartHour;
    @SerializedName("break_start_minute")
    private Object breakStartMinute;

    @SerializedName("break_end_hour")
    private Object breakEndHour;
    @SerializedName("break_end_minute")
    private Object breakEndMinute;

    /**
     * Initialised to null, so it stays null when the JSON has no cover_images key or when the
     * parcel carried a null list.
     */
    @SerializedName("cover_images")
    private List<CoverImage> coverImages = null;

    /**
     * mainImages is also left out of the parcel and is null after a round trip.
     */
    @SerializedName("main_images")
    private List<Object> mainImages = null;

    @SerializedName("menu_images")
    private List<MenuImage> menuImages = null;

    //***************** Menu Category starts here

    @SerializedName("sub_categories")
    private List<MenuCategory> subCategories = null;

    @SerializedName("delivery_time")
    private Integer deliveryTime;

    @SerializedName("last_order_hour")
    private Object lastOrderHour;

    @SerializedName("last_order_minute")
    private Object lastOrderMinute;

    @SerializedName("can_order")
    private Integer canOrder;
    @SerializedName("rating")
    private String rating;
    /**
     * gst and deliveryCharge are Floats but minAmount is a Double. Each is therefore parcelled
     * with the matching writeFloat or writeDouble call and read back with its pair.
     */
    @SerializedName("gst")
    private Float gst;

    @SerializedName("min_amount")
    private Double minAmount;

    @SerializedName("delivery_charge")
    private Float deliveryCharge;
    @SerializedName("alcohol")
    private String alcohol;
    @SerializedName("wheelchair")
    private String wheelchair;
    /**
     * pureVeg, canOrderToday and canBookToday are tri-state: null, true or false. Each of the
     * three states survives the parcel.
     */
    @SerializedName("pure_veg")
    private Boolean pureVeg;
    @SerializedName("cod")
    private String cod;
    @SerializedName("min_people")
    private Integer minPeople;
    @SerializedName("order_not_allowed")
    private String orderNotAllowed;
    @SerializedName("booking_not_allowed")
    private String bookingNotAllowed;
    @SerializedName("can_order_today")
    private Boolean canOrderToday;
    @SerializedName("can_book_today")
    private Boolean canBookToday;
    @SerializedName("timings")
    private String timings;
    @SerializedName("timings_today")
    private String timingsToday;
    @SerializedName("sub_account_id")
    private String subAccountId;


    /**
     * Reads fields in exactly the order writeToParcel writes them; a single read out of order
     * shifts every later field. Fields that writeToParcel skips keep their default null.
     */
    public Restaurant(Parcel in) {
        // A 0 flag byte means null and no int follows; any other byte means the int comes next.
        if (in.readByte() == 0) {
            restaurantId = null;
        } else {
            restaurantId = in.readInt();
        }
        if (in.readByte() == 0) {
            resourceId = null;
        } else {
            resourceId = in.readInt();
        }
        resourceType = in.readString();
        name = in.readString();
        if (in.readByte() == 0) {
            openMonday = null;
        } else {
            openMonday = in.readInt();
        }
        if (in.readByte() == 0) {
            openTuesday = null;
        } else {
            openTuesday = in.readInt();
        }
        if (in.readByte() == 0) {
            openWednesday = null;
        } else {
            openWednesday = in.readInt();
        }
        if (in.readByte() == 0) {
            openThursday = null;
        } else {
            openThursday = in.readInt();
        }
        if (in.readByte() == 0) {
            openFriday = null;
        } else {
            openFriday = in.readInt();
        }
        if (in.readByte() == 0) {
            openSaturday = null;
        } else {
            openSaturday = in.readInt();
        }
        if (in.readByte() == 0) {
            openSunday = null;
        } else {
            openSunday = in.readInt();
        }
        contactOne = in.readString();
        contactTwo = in.readString();
        contactThree = in.readString();
        address = in.readString();
        cuisines = in.readString();
        if (in.readByte() == 0) {
            costForTwo = null;
        } else {
            costForTwo = in.readInt();
        }
        terms = in.readString();
        disclaimer = in.readString();
        // bookingAllowed is an Integer, not a Boolean, so it uses the flag-byte-plus-int pattern
        // rather than the tri-state byte.
        if (in.readByte() == 0) {
            bookingAllowed = null;
        } else {
            bookingAllowed = in.readInt();
        }
        bookingClosed = in.readString();
        if (in.readByte() == 0) {
            cancelBefore = null;
        } else {
            cancelBefore = in.readInt();
        }
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
        if (in.readByte() == 0) {
            deliveryTime = null;
        } else {
            deliveryTime = in.readInt();
        }
        if (in.readByte() == 0) {
            canOrder = null;
        } else {
            canOrder = in.readInt();
        }
        rating = in.readString();
        if (in.readByte() == 0) {
            gst = null;
        } else {
            gst = in.readFloat();
        }
        // minAmount must be read with readDouble to match writeDouble; reading it as a float would
        // leave every later field misaligned.
        if (in.readByte() == 0) {
            minAmount = null;
        } else {
            minAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            deliveryCharge = null;
        } else {
            deliveryCharge = in.readFloat();
        }
        alcohol = in.readString();
        wheelchair = in.readString();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and any other value gives false.
        // For example, writeToParcel stores false as 2, which fails the == 1 test and yields
        // false.
        byte tmpPureVeg = in.readByte();
        pureVeg = tmpPureVeg == 0 ? null : tmpPureVeg == 1;
        cod = in.readString();
        if (in.readByte() == 0) {
            minPeople = null;
        } else {
            minPeople = in.readInt();
        }
        orderNotAllowed = in.readString();
        bookingNotAllowed = in.readString();
        byte tmpCanOrderToday = in.readByte();
        canOrderToday = tmpCanOrderToday == 0 ? null : tmpCanOrderToday == 1;
        byte tmpCanBookToday = in.readByte();
        canBookToday = tmpCanBookToday == 0 ? null : tmpCanBookToday == 1;
        // The typed lists must be read with the same creators and in the same order as
        // writeTypedList wrote them. A list written as null comes back null.
        coverImages = in.createTypedArrayList(CoverImage.CREATOR);
        menuImages = in.createTypedArrayList(MenuImage.CREATOR);
        subCategories = in.createTypedArrayList(MenuCategory.CREATOR);
        timings = in.readString();
        timingsToday = in.readString();
        subAccountId = in.readString();

    }

    /**
     * Used by Parcel readers, such as RestaurantResponse's createTypedArrayList, to rebuild each
     * Restaurant.
     */
    public static final Creator<Restaurant> CREATOR = new Creator<Restaurant>() {
        @Override
        public Restaurant createFromParcel(Parcel in) {
            return new Restaurant(in);
        }

        @Override
        public Restaurant[] newArray(int size) {
            return new Restaurant[size];
        }
    };

    public String getAddress() {
        return address;
    }

    /**
     * Returns the Boolean object, which is null when the JSON lacked the key or the value was
     * parcelled as null. Unboxing it into a boolean would then throw a NullPointerException.
     */
    public Boolean getCanBookToday() {
        return canBookToday;
    }

    /**
     * canOrder is an Integer, separate from the Boolean canOrderToday; both are returned as
     * stored.
     */
    public Integer getCanOrder() {
        return canOrder;
    }

    public Boolean getCanOrderToday() {
        return canOrderToday;
    }

    public Integer getCostForTwo() {
        return costForTwo;
    }

    /**
     * Returns the stored list without copying it, and it may be null.
     */
    public List<CoverImage> getCoverImages() {
        return coverImages;
    }

    public String getCuisines() {
        return cuisines;
    }

    public Float getDeliveryCharge() {
        return deliveryCharge;
    }

    public Integer getDeliveryTime() {
        return deliveryTime;
    }

    public Float getGst() {
        return gst;
    }

    public Integer getRestaurantId() {
        return restaurantId;
    }

    public List<MenuImage> getMenuImages() {
        return menuImages;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public String getName() {
        return name;
    }

    /**
     * rating is kept as the string from JSON; no numeric parsing happens here.
     */
    public String getRating() {
        return rating;
    }

    //******************** Menu Starts here


    public List<MenuCategory> getSubCategories() {
        return subCategories;
    }



    public String getSubAccountId() {
        return subAccountId;
    }

    public String getTimingsToday() {
        return timingsToday;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. Each nullable number gets a
     * flag byte, 0 for null or 1 before the value, so the reader knows whether a value follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (restaurantId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(restaurantId);
        }
        if (resourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(resourceId);
        }
        dest.writeString(resourceType);
        dest.writeString(name);
        if (openMonday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(openMonday);
        }
        if (openTuesday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(openTuesday);
        }
        if (openWednesday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(openWednesday);
        }
        if (openThursday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(openThursday);
        }
        if (openFriday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(openFriday);
        }
        if (openSaturday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(openSaturday);
        }
        if (openSunday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(openSunday);
        }
        dest.writeString(contactOne);
        dest.writeString(contactTwo);
        dest.writeString(contactThree);
        dest.writeString(address);
        dest.writeString(cuisines);
        if (costForTwo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(costForTwo);
        }
        dest.writeString(terms);
        dest.writeString(disclaimer);
        if (bookingAllowed == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bookingAllowed);
        }
        dest.writeString(bookingClosed);
        if (cancelBefore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cancelBefore);
        }
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        if (deliveryTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deliveryTime);
        }
        if (canOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(canOrder);
        }
        dest.writeString(rating);
        if (gst == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(gst);
        }
        if (minAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(minAmount);
        }
        if (deliveryCharge == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(deliveryCharge);
        }
        dest.writeString(alcohol);
        dest.writeString(wheelchair);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false. This single byte replaces
        // the flag-plus-value pattern used for numbers.
        dest.writeByte((byte) (pureVeg == null ? 0 : pureVeg ? 1 : 2));
        dest.writeString(cod);
        if (minPeople == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(minPeople);
        }
        dest.writeString(orderNotAllowed);
        dest.writeString(bookingNotAllowed);
        dest.writeByte((byte) (canOrderToday == null ? 0 : canOrderToday ? 1 : 2));
        dest.writeByte((byte) (canBookToday == null ? 0 : canBookToday ? 1 : 2));
        // writeTypedList writes each element through that element's own writeToParcel. The
        // CoverImage, MenuImage and MenuCategory layouts therefore become part of this layout.
        dest.writeTypedList(coverImages);
        dest.writeTypedList(menuImages);
        dest.writeTypedList(subCategories);
        // The three trailing strings come after the lists, matching the constructor's last reads.
        dest.writeString(timings);
        dest.writeString(timingsToday);
        dest.writeString(subAccountId);
    }

    /**
     * Returns 0 because no field here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}

/*
 * Wraps a list response, holding a response code, the restaurants and a cart, filled from JSON or
 * rebuilt from a Parcel. Restaurants travel as a typed list through Restaurant.CREATOR. The cart
 * is written with writeParcelable, which records its class so the reader can find Cart's creator.
 */
package app.restaurant.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantResponse implements Parcelable {

    @SerializedName("code")
    private Integer responseCode;

    @SerializedName("restaurants")
    private List<Restaurant> restaurants = null;

    @SerializedName("cart")
    private Cart cart;

    public RestaurantResponse(Parcel in) {
        // Flag byte 0 means the code was null and no int follows.
        if (in.readByte() == 0) {
            responseCode = null;
        } else {
            responseCode = in.readInt();
        }
        restaurants = in.createTypedArrayList(Restaurant.CREATOR);
        // Cart's class loader lets the class name stored by writeParcelable be resolved. A
        // null cart reads back as null.
        cart = in.readParcelable(Cart.class.getClassLoader());
    }

    public static final Creator<RestaurantResponse> CREATOR = new Creator<RestaurantResponse>() {
        @Override
        public RestaurantResponse createFromParcel(Parcel in) {
            return new RestaurantResponse(in);
        }

        @Override
        public RestaurantResponse[] newArray(int size) {
            return new RestaurantResponse[size];
        }
    };

    public List<Restaurant> getRestaurants() {
        return restaurants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (responseCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(responseCode);
        }
        // The order here must match the constructor: code, then the typed restaurant list, then
        // the cart, which receives the same flags.
        dest.writeTypedList(restaurants);
        dest.writeParcelable(cart, flags);
    }

}

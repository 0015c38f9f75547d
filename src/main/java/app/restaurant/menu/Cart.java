/*
 * Carries an order id and a restaurant id, filled by Gson from the JSON keys named in the
 * annotations or rebuilt from a Parcel. The Parcel constructor and writeToParcel must handle the
 * fields in the same order, and each nullable Integer is preceded by a flag byte.
 */
package app.restaurant.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Cart implements Parcelable{

    @SerializedName("food_order_id")
    private Integer foodOrderId;
    @SerializedName("restaurant_id")
    private Integer restaurantId;


    public Cart(Parcel in)
    {
        // A 0 flag means writeToParcel found the field null and wrote no int after it, so no int
        // is read here and the next read stays aligned.
        if (in.readByte() == 0) {
            foodOrderId = null;
        } else {
            foodOrderId = in.readInt();
        }
        if (in.readByte() == 0) {
            restaurantId = null;
        } else {
            restaurantId = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (foodOrderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(foodOrderId);
        }
        if (restaurantId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(restaurantId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild a Cart, for example when RestaurantResponse reads its cart
     * with readParcelable.
     */
    public static final Parcelable.Creator<Cart> CREATOR = new Parcelable.Creator<Cart>() {
        @Override
        public Cart createFromParcel(Parcel in) {
            return new Cart(in);
        }

        @Override
        public Cart[] newArray(int size) {
            return new Cart[size];
        }
    };

}

/*
 * Holds a menu sub-category's id, name and dish list, filled by Gson from the id, name and menus
 * keys. It parcels them in that order: a presence byte followed by the id when present, then the
 * name, then the typed list of RestaurantMenuItem.
 */
package app.restaurant.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A sub-category of a restaurant's menu ("sub_categories") with its dishes ("menus"). It travels
 * inside the Restaurant parcel.
 */
public class MenuCategory implements Parcelable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("menus")
    private List<RestaurantMenuItem> menuItems = null;

    public MenuCategory(Parcel in) {
        // A zero byte means the id was null; any other byte is followed by the int.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        // createTypedArrayList returns null when a null list was written, so menuItems can still
        // be null after a round trip.
        menuItems = in.createTypedArrayList(RestaurantMenuItem.CREATOR);
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RestaurantMenuItem> getMenuItems() {
        return menuItems;
    }

    /**
     * Returns the same list as getMenuItems, not a copy.
     */
    public List<RestaurantMenuItem> getItems() {
        return getMenuItems();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeTypedList(menuItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuCategory> CREATOR = new Creator<MenuCategory>() {
        @Override
        public MenuCategory createFromParcel(Parcel in) {
            return new MenuCategory(in);
        }

        @Override
        public MenuCategory[] newArray(int size) {
            return new MenuCategory[size];
        }
    };

}

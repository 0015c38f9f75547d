/*
 * Holds one cart entry as three ints and lets Android pass it between components through a Parcel:
 * writeToParcel writes it, and CREATOR rebuilds it with the Parcel constructor.
 */
package app.restaurant.menu.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dish in the cart: its sub-category, its menu id and the quantity chosen. The order screens
 * call the sub-category the category and the menu id the item id; those names read the same
 * fields.
 */
public class CartItem implements Parcelable {

    private int subCategoryId;
    private int menuItemId;
    private int quantity;

    public CartItem() {
    }

    /**
     * Reads the ints in the same order writeToParcel writes them, so reordering either side would
     * silently swap fields on unparcel.
     */
    public CartItem(Parcel in) {
        subCategoryId = in.readInt();
        menuItemId = in.readInt();
        quantity = in.readInt();
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public int getCategoryId() {
        return getSubCategoryId();
    }

    public void setCategoryId(int categoryId) {
        setSubCategoryId(categoryId);
    }

    public int getMenuItemId() {
        return menuItemId;
    }

    public void setMenuItemId(int menuItemId) {
        this.menuItemId = menuItemId;
    }

    public int getItemId() {
        return getMenuItemId();
    }

    public void setItemId(int itemId) {
        setMenuItemId(itemId);
    }

    public int getMenuId() {
        return getMenuItemId();
    }

    /**
     * A third name for menuItemId, so getMenuId, getItemId and getMenuItemId always return the
     * same value.
     */
    public void setMenuId(int menuId) {
        setMenuItemId(menuId);
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        // Stored as given, so zero or negative quantities are not rejected here.
        this.quantity = quantity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subCategoryId);
        dest.writeInt(menuItemId);
        dest.writeInt(quantity);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field named CREATOR to unparcel CartItem, and newArray
     * sizes arrays for typed-array reads.
     */
    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

}

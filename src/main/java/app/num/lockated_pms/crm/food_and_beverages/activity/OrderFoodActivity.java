/*
 * Lets the user build a food order from one restaurant passed in under the "restaurant" intent
 * extra. onCreate shows the restaurant's name, cuisines and first cover image, and lists its
 * sub-categories through a SubCategoriesAdapter that is given this activity as its
 * ItemChangeCallback. Each quantity change comes back through onItemChanged, which merges the item
 * into cartItems and then recomputes the item count and total from the restaurant's own menu
 * prices. The back and proceed taps are handled by separate listener classes that receive this
 * activity.
 */
package app.num.lockated_pms.crm.food_and_beverages.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.food.callback.ItemChangeCallback;
import app.food.listener.OrderFoodBackListener;
import app.food.listener.OrderFoodProceedListener;
import app.food.adapter.SubCategoriesAdapter;

import app.restaurant.menu.CoverImage;
import app.restaurant.menu.MenuCategory;
import app.restaurant.menu.RestaurantMenuItem;
import app.restaurant.menu.Restaurant;
import app.restaurant.menu.order.CartItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class OrderFoodActivity extends AppCompatActivity implements ItemChangeCallback {
    public ImageView ivRestaurantImage, ivBack;
    public TextView tvTitle, tvRestaurantName, tvCuisines,
            tvNumberOfItems, tvCost, tvProceed;
    public Restaurant restaurant;
    public RecyclerView recyclerVwMenu;
    public SubCategoriesAdapter menuAdapter;
    /**
     * Created empty in onCreate, so onItemChanged must not run before onCreate; holds at most one
     * entry per sub-category and menu item pair.
     */
    public List<CartItem> cartItems;
    /**
     * Recomputed on every item change: true only when at least one positive quantity matched an
     * item on the menu.
     */
    public boolean hasCartItems = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_food);

        if (getIntent().getExtras() != null) {
            restaurant = getIntent().getExtras().getParcelable("restaurant");
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRestaurantName = (TextView) findViewById(R.id.tvRestaurantName);
        tvCuisines = (TextView) findViewById(R.id.tvCuisines);
        tvNumberOfItems = (TextView) findViewById(R.id.tvNumberOfItems);
        tvCost = (TextView) findViewById(R.id.tvCost);
        tvProceed = (TextView) findViewById(R.id.tvProceed);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRestaurantImage = (ImageView) findViewById(R.id.ivRestaurantImage);
        recyclerVwMenu = (RecyclerView) findViewById(R.id.recyclerVwMenu);

        cartItems = new ArrayList<>();
        tvTitle.setText("Food Order");
        tvRestaurantName.setText(restaurant.getName());
        tvCuisines.setText(restaurant.getCuisines());

        List<CoverImage> restaurant_images = restaurant.getCoverImages();
        // The image is requested only when the first cover URL is non-null and non-empty;
        // otherwise the view keeps whatever the layout sets.
        if (restaurant_images != null && restaurant_images.size() > 0) {
            String img_url = restaurant_images.get(0).getUrl();
            if (img_url != null && !img_url.isEmpty()) {
                RequestCreator imageRequest = Picasso.get().load(img_url);
                imageRequest.noFade();
                imageRequest.placeholder(R.drawable.no_image);
                imageRequest.into(ivRestaurantImage, null);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerVwMenu.setLayoutManager(linearLayoutManager);

        // Passing this activity as the callback routes every quantity change from the list into
        // onItemChanged.
        menuAdapter = new SubCategoriesAdapter(this,
                restaurant.getSubCategories(),
                this);
        recyclerVwMenu.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

        ivBack.setOnClickListener(new OrderFoodBackListener(this));
        tvProceed.setOnClickListener(new OrderFoodProceedListener(this));

    }

    /**
     * Merges the changed entry into cartItems, then rebuilds totals from scratch by looking up
     * each entry's price in restaurant's sub-categories, so the shown cost always follows the menu
     * prices and not any price stored on the cart entry.
     */
    @Override
    public void onItemChanged(CartItem cartItem, RestaurantMenuItem menuItem) {
        // Update the matching cart entry, or append the item when none matches
        for (int i = 0; i < cartItems.size(); i++) {
            int sub_category_id = cartItems.get(i).getSubCategoryId();
            int menu_item_id = cartItems.get(i).getMenuItemId();
            if (sub_category_id == cartItem.getSubCategoryId() &&
                    menu_item_id == cartItem.getMenuItemId()) {
                cartItems.get(i).setSubCategoryId(sub_category_id);
                cartItems.get(i).setQuantity(cartItem.getQuantity());
                cartItems.get(i).setMenuItemId(menu_item_id);
                break;
            }
            // Reached only when no earlier entry matched; after the append, the next pass sees the
            // new entry, matches it and breaks.
            if (i == cartItems.size() - 1) {
                cartItems.add(cartItem);
            }
        }

        // With an empty list the loop body never runs, so the first item is added here.
        if (cartItems.size() == 0) {
            cartItems.add(cartItem);
        }

        int items = 0;
        float cost = 0.0f;
        for (int i = 0; i < cartItems.size(); i++) {
            int sub_category_id = cartItems.get(i).getSubCategoryId();
            int menu_item_id = cartItems.get(i).getMenuItemId();
            int qty = cartItems.get(i).getQuantity();
            float local_cost = 0.0f;

            // Entries set to zero quantity stay in the list but add nothing to the count or cost.
            if (qty > 0) {

                List<MenuCategory> menuCategories = restaurant.getSubCategories();
                for (int j = 0; j < menuCategories.size(); j++) {
                    MenuCategory menuCategory = menuCategories.get(j);
                    if (sub_category_id == menuCategory.getId()) {
                        List<RestaurantMenuItem> menuItems = menuCategory.getMenuItems();
                        for (int k = 0; k < menuItems.size(); k++) {
                            RestaurantMenuItem listedItem = menuItems.get(k);
                            int id = listedItem.getId();
                            float price = listedItem.getPrice();
                            // Example: quantity 2 at price 150 gives local_cost 300 and adds 2 to
                            // items.
                            if (menu_item_id == id) {
                                local_cost = qty * price;
                                items = items + qty;
                            }
                        }
                    }
                }

                cost = cost + local_cost;
            }
        }
        tvNumberOfItems.setText(String.valueOf(items) + " items");
        if (cost > 0.0f) {
            Float delivery_charges = restaurant.getGst(), price = restaurant.getDeliveryCharge();

            // Percentage charge on the cost; the fixed charge is waived above the free order value
            delivery_charges = (delivery_charges * cost) / 100;

            Double min_order_value = Double.parseDouble(String.valueOf(cost));

            Double free_order_value = restaurant.getMinAmount();

            price = restaurant.getDeliveryCharge();

            // The fixed charge is kept only when a minimum amount exists and cost does not exceed
            // it: minimum 500, charge 40, cost 300 keeps 40; minimum 200 drops it to 0.
            if (free_order_value != null && free_order_value < min_order_value) {
                price = 0.0f;
            }else if (free_order_value == null){
                price = 0.0f;
            }

             // Total is tax plus delivery plus cost, e.g. 15 + 40 + 300 = 355.
             price = delivery_charges + price + cost;

            // String.valueOf on a float always prints a decimal part, so 355 is shown as "355.0".
            tvCost.setText(getResources().getString(R.string.rupees_symbol) + String.valueOf(price));
        } else {
            tvCost.setText(getResources().getString(R.string.rupees_symbol) + "0");
        }

        // Based on the recomputed count, not on list size, since zero-quantity entries remain in
        // cartItems.
        if (items > 0) {
            hasCartItems = true;
        } else {
            hasCartItems = false;
        }

    }
}

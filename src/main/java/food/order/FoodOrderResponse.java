package food.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's food orders as the list request answers them.
 */
public class FoodOrderResponse {

    @SerializedName("food_orders")
    private List<FoodOrder> foodOrders = null;

    public List<FoodOrder> getFoodOrders() {
        return foodOrders;
    }

}

package food.order;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a placed food order: the dish, how many, its rate and the line total.
 */
public class FoodOrderItem {

    @SerializedName("menu_name")
    private String menuName;
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("rate")
    private Double rate;
    @SerializedName("total")
    private Double total;

    public String getMenuName() {
        return menuName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Double getRate() {
        return rate;
    }

    public Double getTotal() {
        return total;
    }

}

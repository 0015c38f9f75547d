package app.restaurant.menu.order;

import com.google.gson.annotations.SerializedName;

/**
 * The placed food order as the server answers it, read for the online payment: its id and the
 * amount to pay.
 */
public class OrderSummary {

    @SerializedName("id")
    private Integer id;
    @SerializedName("total_amount")
    private Double totalAmount;

    public Integer getId() {
        return id;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

}

/*
 * Gson fills each field from the JSON key in its SerializedName, and the class has no setters or
 * constructor, so every value comes from the server. Boxed types keep absent keys as null rather
 * than 0. Several getters are second names that return the same field.
 */
package food.order;

import app.restaurant.menu.CoverImage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A placed food order as the server lists and shows it: the restaurant, where it goes, its items,
 * the amounts and the payment and order status.
 */
public class FoodOrder {

    /**
     * Integer and Double stay null when the key is absent, so callers must check before unboxing
     * to int or double.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("restaurant_name")
    private String restaurantName;
    /**
     * The null default stays when "restaurant_cover_images" is missing, so a caller gets null
     * rather than an empty list.
     */
    @SerializedName("restaurant_cover_images")
    private List<CoverImage> restaurantCoverImages = null;
    @SerializedName("deliver_to")
    private String deliverTo;
    @SerializedName("delivery_address")
    private String deliveryAddress;
    @SerializedName("department")
    private String department;
    @SerializedName("requests")
    private String requests;
    /**
     * As with the cover images, a response without "items" leaves this null.
     */
    @SerializedName("items")
    private List<FoodOrderItem> items = null;
    @SerializedName("items_total")
    private Double itemsTotal;
    @SerializedName("gst")
    private Double gst;
    @SerializedName("delivery_charge")
    private Double deliveryCharge;
    @SerializedName("total_amount")
    private Double totalAmount;
    @SerializedName("amount_paid")
    private Double amountPaid;
    @SerializedName("payment_mode")
    private String paymentMode;
    @SerializedName("payment_status")
    private String paymentStatus;
    /**
     * The JSON key "pg_transaction_id" is read into transactionId.
     */
    @SerializedName("pg_transaction_id")
    private String transactionId;
    @SerializedName("order_status")
    private String orderStatus;
    @SerializedName("created_at")
    private String createdAt;

    public Integer getId() {
        return id;
    }

    /**
     * getOrderId is the same id under the name other code reads.
     */
    public Integer getOrderId() {
        return getId();
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public List<CoverImage> getRestaurantCoverImages() {
        return restaurantCoverImages;
    }

    /**
     * getRestaurantImages returns the same list object as getRestaurantCoverImages.
     */
    public List<CoverImage> getRestaurantImages() {
        return getRestaurantCoverImages();
    }

    public String getDeliverTo() {
        return deliverTo;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDepartment() {
        return department;
    }

    public String getRequests() {
        return requests;
    }

    public List<FoodOrderItem> getItems() {
        return items;
    }

    public Double getItemsTotal() {
        return itemsTotal;
    }

    public Double getGst() {
        return gst;
    }

    public Double getDeliveryCharge() {
        return deliveryCharge;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    /**
     * The grand total is the server's "total_amount" as sent; it is not summed from itemsTotal,
     * gst and deliveryCharge.
     */
    public Double getGrandTotal() {
        return getTotalAmount();
    }

    /**
     * "amount_paid" is kept apart from the total and may differ from it.
     */
    public Double getAmountPaid() {
        return amountPaid;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * The creation time stays as the server's raw string and is never parsed here.
     */
    public String getCreatedAt() {
        return createdAt;
    }

}

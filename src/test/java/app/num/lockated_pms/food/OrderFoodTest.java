/*
 * Drives food ordering from a restaurant's menu through the review screen to the payment outcome.
 * openMenu signs in and opens OrderFoodActivity on restaurant 1. review puts two of the first dish
 * in the cart, checks the totals and returns the review screen, which each payment test starts
 * from. Cash on delivery ends on the thank-you screen, and the default online choice returns to
 * F&B with the order unpaid. Switching the server's active_pg section routes through the gateway
 * page, whose answer is fed back with FoodScreens.gatewayAnswers. onlyOrder reads what the server
 * stored, and the last two tests cover an empty cart and a count kept while the list recycles
 * rows.
 */
package app.num.lockated_pms.food;

import static app.num.lockated_pms.food.FoodScreens.idleUntil;
import static app.num.lockated_pms.food.FoodScreens.laidOut;
import static app.num.lockated_pms.food.FoodScreens.started;
import static app.num.lockated_pms.food.FoodScreens.tap;
import static app.num.lockated_pms.food.FoodScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodPaymentActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.RestaurantThankActivity;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.ResponseRedirectActivity;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2: choosing dishes from a restaurant's menu and placing the order, for cash on delivery or
 * online (the Paytm stand-in answers as a transaction the user cancelled; the CCAvenue page's
 * answer is handed to the app's page bridge as the WebView would).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFoodTest {
    /**
     * Each test gets its own server, so menu edits and orders in one test never reach another.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Rebuilt by openMenu before every test, and again inside the long-menu test once the server
     * data has changed.
     */
    private OrderFoodActivity menu;

    @Before
    public void openMenu() throws Exception {
        String token = FoodScreens.signIn(server.server, "occupant@example.com", "occupant1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderFoodActivity.class)
                .putExtra("restaurant", FoodScreens.restaurant(server.server, token, 1));
        menu = Robolectric.buildActivity(OrderFoodActivity.class, intent).setup().get();
    }

    /** The dish row: its sub-category's row, then the dish within it. */
    private View dish(int category, int row) {
        // category is a child index of the outer list and row a child index of that course's inner
        // list, so only rows on screen can be reached.
        View categoryRow = laidOut(menu.recyclerVwMenu).getChildAt(category);
        return laidOut((RecyclerView) categoryRow.findViewById(R.id.recyclerVwSubCategoryMenu)).getChildAt(row);
    }

    /** Two Paneer Tikka (180 each) in the cart, then on to the review screen. */
    private OrderFoodPaymentActivity review() {
        // The first dish of the first course.
        View paneer = dish(0, 0);
        assertEquals("Paneer Tikka", text(paneer, R.id.tvItemName));
        assertEquals("₹180.0", text(paneer, R.id.tvItemPrice));
        // Three taps on plus and one on minus leave a count of 2, which also exercises the minus
        // step.
        tap(paneer.findViewById(R.id.tvPlus));
        tap(paneer.findViewById(R.id.tvPlus));
        tap(paneer.findViewById(R.id.tvPlus));
        tap(paneer.findViewById(R.id.tvMinus));
        assertEquals("2", text(paneer, R.id.tvItemCount));
        // The item count follows quantities, not distinct dishes.
        assertEquals("2 items", text(menu, R.id.tvNumberOfItems));
        // 360 + 5% GST + 30 delivery (the order is not above the 500 free-delivery amount)
        assertEquals("₹408.0", text(menu, R.id.tvCost));

        // The review screen is built from the intent the menu started.
        tap(menu, R.id.tvProceed);
        Intent next = started(menu);
        assertEquals(OrderFoodPaymentActivity.class.getName(), next.getComponent().getClassName());
        OrderFoodPaymentActivity review = Robolectric.buildActivity(OrderFoodPaymentActivity.class, next).setup().get();
        assertEquals("₹360.0", text(review, R.id.tvItemsTotalPrice));
        // GST is 5% of the 360 items total.
        assertEquals("₹18.0", text(review, R.id.tvGST));
        assertEquals("₹30.0", text(review, R.id.tvDeliveryCharge));
        assertEquals("₹408.0", text(review, R.id.tvGrandTotal));
        assertEquals("Meera Shah", text(review, R.id.tvDeliverTo));
        return review;
    }

    /**
     * Asserts exactly one order exists, so a caller must have placed one.
     */
    private JsonObject onlyOrder() {
        List<JsonObject> orders = server.server.state().all("food_orders");
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    @Test
    public void orderForCashOnDelivery() throws Exception {
        OrderFoodPaymentActivity review = review();
        // Cash on delivery replaces the online choice that is ticked by default.
        tap(review, R.id.chkBxCashOnDelivery);
        ((EditText) review.findViewById(R.id.edtAdditionalRequest)).setText("Less spicy");
        tap(review, R.id.tvProceed);
        // Placing the order is a network call, so the test waits for the next screen to start.
        idleUntil("thank-you screen", () -> shadowOf(review).peekNextStartedActivity() != null);
        Intent thanks = started(review);
        assertEquals(RestaurantThankActivity.class.getName(), thanks.getComponent().getClassName());

        JsonObject order = onlyOrder();
        // The stored total includes GST and delivery: 360 + 18 + 30 = 408.
        assertEquals(408.0, order.get("total_amount").getAsDouble(), 0.001);
        assertEquals("Less spicy", order.get("requests").getAsString());
        assertEquals("Pending", order.get("order_status").getAsString());
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("Paneer Tikka", item.get("menu_name").getAsString());
        assertEquals(2, item.get("quantity").getAsInt());

        RestaurantThankActivity done = Robolectric.buildActivity(RestaurantThankActivity.class, thanks).setup().get();
        assertEquals("Your order has been placed successfully.", text(done, R.id.getBookingMessage));
        // Going back home starts the F&B main screen.
        tap(done, R.id.backtohome);
        assertEquals(FoodAndBeveragesMainActivity.class.getName(), started(done).getComponent().getClassName());
    }

    @Test
    public void payOnlineCancelledAtTheGatewayLeavesTheOrderUnpaid() throws Exception {
        OrderFoodPaymentActivity review = review();
        // Online payment is ticked by default, so proceeding without touching a checkbox pays
        // online.
        assertTrue(review.payOnlineCheckBox.isChecked());
        tap(review, R.id.tvProceed);
        idleUntil("back to F&B", () -> shadowOf(review).peekNextStartedActivity() != null);
        Intent back = started(review);
        assertEquals(FoodAndBeveragesMainActivity.class.getName(), back.getComponent().getClassName());
        // The mask checks that CLEAR_TOP is set whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        JsonObject order = onlyOrder();
        assertEquals("Pending", order.get("payment_status").getAsString());
        // No amount is recorded, so the field stays JSON null.
        assertTrue(order.get("amount_paid").isJsonNull());
    }

    @Test
    public void payOnlineWithCcavenueRecordsThePayment() throws Exception {
        ((JsonObject) server.server.state().section("active_pg")).addProperty("pg", "ccavenue");
        OrderFoodPaymentActivity review = review();
        tap(review, R.id.tvProceed);
        idleUntil("gateway page", () -> shadowOf(review).peekNextStartedActivity() != null);
        Intent pay = started(review);
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The amount travels as the string "408.0".
        assertEquals("FOODORDER", pay.getStringExtra("from"));
        assertEquals("408.0", pay.getStringExtra("amount"));

        // the gateway's result page, as the WebView hands its HTML to the bridge
        Intent result = FoodScreens.gatewayAnswers(pay, "order_status=Success&tracking_id=TRK42");
        // The gateway answer leads to the response screen with SUCCESS.
        assertEquals(ResponseRedirectActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("SUCCESS", result.getStringExtra("response"));

        JsonObject order = onlyOrder();
        // The server stores the status, the full amount and the tracking id taken from the gateway
        // answer.
        assertEquals("SUCCESS", order.get("payment_status").getAsString());
        assertEquals(408.0, order.get("amount_paid").getAsDouble(), 0.001);
        assertEquals("TRK42", order.get("pg_transaction_id").getAsString());
    }

    @Test
    public void proceedingWithAnEmptyCartIsRefused() {
        // Nothing has been added to the cart yet.
        tap(menu, R.id.tvProceed);
        assertEquals("Please select some menus before proceeding.", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen.
        assertNull(started(menu));
        // The third course row is laid out with its llSubCategory section GONE.
        assertEquals(View.GONE, laidOut(menu.recyclerVwMenu).getChildAt(2).findViewById(R.id.llSubCategory).getVisibility());
    }

    @Test
    public void aChosenCountStaysWhenItsCourseScrollsOffAndBack() throws Exception {
        // a long menu: ten more courses of one dish each after the restaurant's own
        JsonArray courses = server.server.state().byId("restaurants", 1).getAsJsonArray("sub_categories");
        // Ids 14 to 23 give ten courses, each with one dish priced 100 whose id is ten times the
        // course id (140 to 230).
        for (int id = 14; id < 24; id++) {
            courses.add(JsonParser.parseString("{\"id\":" + id + ",\"name\":\"Course " + id + "\",\"menus\":[{\"id\":"
                    + id * 10 + ",\"sub_category_id\":" + id + ",\"name\":\"Dish\",\"sku\":\"vg\",\"price\":100}]}"));
        }
        // Reopens the menu so it is built from the changed server data, and the menu from the
        // @Before method is dropped.
        openMenu();
        View paneer = ((RecyclerView) menu.recyclerVwMenu.getChildAt(0).findViewById(R.id.recyclerVwSubCategoryMenu)).getChildAt(0);
        // Two taps on plus give a count of 2.
        tap(paneer.findViewById(R.id.tvPlus));
        tap(paneer.findViewById(R.id.tvPlus));

        // Scrolling 5000 pixels down and back lets the first course's row be recycled, so the
        // count must survive outside the old view.
        menu.recyclerVwMenu.scrollBy(0, 5000);
        menu.recyclerVwMenu.scrollBy(0, -5000);
        // dish(0, 0) finds the view again, because the earlier paneer reference may have been
        // recycled.
        assertEquals("2", text(dish(0, 0), R.id.tvItemCount));
        assertEquals("2 items", text(menu, R.id.tvNumberOfItems));
    }
}

/*
 * Checks the My Orders tab and the order detail screen. Orders are placed directly at the server
 * through FoodScreens.order. Tab 2 is then opened and its MyOrdersFragment waited for, either
 * until it has an adapter or, with no orders, until its error view shows. openOrder builds
 * MyOrderDetailActivity from an order id and waits until orderDetail is set. Some tests edit
 * server state first to reach a delivered order or a restaurant with no cover images, and the
 * first test cancels a pending order and checks both the screen and the server.
 */
package app.num.lockated_pms.food;

import static app.num.lockated_pms.food.FoodScreens.idleUntil;
import static app.num.lockated_pms.food.FoodScreens.laidOut;
import static app.num.lockated_pms.food.FoodScreens.started;
import static app.num.lockated_pms.food.FoodScreens.tap;
import static app.num.lockated_pms.food.FoodScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.food.fragment.MyOrdersFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.MyOrderDetailActivity;

import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the user's food orders under "My Orders", one order's summary, and cancelling a pending one. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    /**
     * Each test gets its own server, so the first order placed in a test is always id 1.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * The id goes in the "my_order_id" extra, the same extra the list row puts on its intent.
     */
    private MyOrderDetailActivity openOrder(int id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class).putExtra("my_order_id", id);
        MyOrderDetailActivity screen = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
        // The screen's views are read only after orderDetail has been loaded.
        idleUntil("order", () -> screen.orderDetail != null);
        return screen;
    }

    @Test
    public void listsMyOrdersAndCancelsAPendingOne() throws Exception {
        String token = FoodScreens.signIn(server.server, "occupant@example.com", "occupant1");
        // Two of menu 104 at restaurant 1. Its price works out as 320 from the 640 items total
        // checked below.
        FoodScreens.order(server.server, token, 1, 104, 2);

        FoodAndBeveragesMainActivity activity = FoodScreens.openTab(2);
        // Tab 2 is My Orders, and the page is taken once its adapter is set.
        MyOrdersFragment page = FoodScreens.page(activity, MyOrdersFragment.class, fragment -> fragment.adapter != null);
        RecyclerView list = laidOut(page.recyclerView);
        View row = list.getChildAt(0);
        assertEquals("Order ID : #1", text(row, R.id.tvOrderID));
        assertEquals("Pending", text(row, R.id.tvOrderStatus));
        // 640 + 5% GST; no delivery charge above the 500 free-delivery amount
        assertEquals("₹672.0", text(row, R.id.tvTotalAmount));
        // Tapping a row starts the detail screen with that order's id.
        tap(row.findViewById(R.id.layoutMain));
        Intent detail = started(activity);
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("my_order_id", 0));

        // The detail screen is built from the id directly, using the same extra as the started
        // intent.
        MyOrderDetailActivity screen = openOrder(1);
        assertEquals("Spice Court", text(screen, R.id.tvRestaurantName));
        assertEquals("₹640.0", text(screen, R.id.tvItemsTotalPrice));
        assertEquals("₹0.0", text(screen, R.id.tvDeliveryCharge));
        assertEquals("Pending", text(screen, R.id.tvPaymentStatusValue));
        View item = laidOut(screen.menuList).getChildAt(0);
        assertEquals("Butter Chicken", text(item, R.id.tvItemName));
        // The count is shown as "2 x " with a trailing space before the price.
        assertEquals("2 x ", text(item, R.id.tvItemCount));
        assertEquals("₹640.0", text(item, R.id.tvTotalPrice));

        // Cancelling goes through the server, so the test waits for the status text. The cancel
        // view then hides and the stored order_status reads Cancelled.
        tap(screen, R.id.tvCancelOrder);
        idleUntil("cancelled", () -> "Cancelled".equals(text(screen, R.id.tvOrderStatus)));
        assertEquals(View.GONE, screen.findViewById(R.id.tvCancelOrder).getVisibility());
        assertEquals("Cancelled", server.server.state().byId("food_orders", 1).get("order_status").getAsString());
    }

    @Test
    public void anOrderNoLongerPendingOffersNoCancel() throws Exception {
        String token = FoodScreens.signIn(server.server, "occupant@example.com", "occupant1");
        FoodScreens.order(server.server, token, 1, 101, 1);
        // Server state is edited before the detail screen opens, so the screen loads the Delivered
        // status.
        server.server.state().byId("food_orders", 1).addProperty("order_status", "Delivered");
        MyOrderDetailActivity screen = openOrder(1);
        assertEquals("Delivered", text(screen, R.id.tvOrderStatus));
        assertEquals(View.GONE, screen.findViewById(R.id.tvCancelOrder).getVisibility());
    }

    @Test
    public void anOrderFromARestaurantWithoutCoverImagesOpens() throws Exception {
        String token = FoodScreens.signIn(server.server, "occupant@example.com", "occupant1");
        // An empty cover_images array replaces restaurant 1's images before ordering, and the
        // detail screen must still load.
        server.server.state().byId("restaurants", 1).add("cover_images", new JsonArray());
        FoodScreens.order(server.server, token, 1, 101, 1);
        MyOrderDetailActivity screen = openOrder(1);
        assertEquals("Spice Court", text(screen, R.id.tvRestaurantName));
    }

    @Test
    public void noOrdersYet() throws Exception {
        FoodScreens.signIn(server.server, "occupant@example.com", "occupant1");
        FoodAndBeveragesMainActivity activity = FoodScreens.openTab(2);
        // With no orders there is no adapter to wait for, so the page is taken once its error view
        // is shown.
        MyOrdersFragment page = FoodScreens.page(activity, MyOrdersFragment.class, fragment -> fragment.errorView.isShown());
        assertEquals("No data available", page.errorView.getText().toString());
    }
}

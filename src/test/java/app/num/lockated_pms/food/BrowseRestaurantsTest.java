/*
 * Checks the restaurant tab of the F&B screen and the detail screen a row opens. restaurantList
 * opens tab 0 and takes its RestaurantListFragment once the adapter exists. openRow taps a row,
 * checks that the started intent targets RestaurantDetailActivity, and builds that activity from
 * it. One test follows a restaurant that takes orders and bookings into its order screen. The
 * other checks that a restaurant allowing neither hides both buttons and shows placeholders.
 */
package app.num.lockated_pms.food;

import static app.num.lockated_pms.food.FoodScreens.laidOut;
import static app.num.lockated_pms.food.FoodScreens.started;
import static app.num.lockated_pms.food.FoodScreens.tap;
import static app.num.lockated_pms.food.FoodScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.food.fragment.RestaurantListFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.RestaurantDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the site's restaurants under F&B, and one restaurant's details with what it allows today. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRestaurantsTest {
    /**
     * Each test gets its own server, and its data gives the three list rows checked below.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Set by restaurantList, so openRow works only after restaurantList has run, because it reads
     * the started intent from this activity.
     */
    private FoodAndBeveragesMainActivity activity;

    /**
     * The page is taken only once its adapter is non-null, that is, once the list has data to lay
     * out.
     */
    private RecyclerView restaurantList() throws InterruptedException {
        activity = FoodScreens.openTab(0);
        return laidOut(FoodScreens.page(activity, RestaurantListFragment.class, page -> page.adapter != null).recyclerView);
    }

    /**
     * row is a child index of the laid-out list, so only rows currently on screen can be opened.
     */
    private RestaurantDetailActivity openRow(RecyclerView list, int row) {
        // The tap targets the row's layoutMain view, not the row itself.
        tap(list.getChildAt(row).findViewById(R.id.layoutMain));
        Intent detail = started(activity);
        assertEquals(RestaurantDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(RestaurantDetailActivity.class, detail).setup().get();
    }

    @Test
    public void listsTheSitesRestaurantsAndOpensOneThatTakesOrdersAndBookings() throws Exception {
        // The token is not kept, because only the sign-in is needed before the tab opens.
        FoodScreens.signIn(server.server, "occupant@example.com", "occupant1");
        RecyclerView list = restaurantList();
        // Counts laid-out children, so 3 also means all three restaurants fit on screen.
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Spice Court", text(first, R.id.tvRestaurantName));
        assertEquals("Open", text(first, R.id.tvOpenClosedStatus));
        assertEquals("9:00 AM to 11:00 PM", text(first, R.id.tvOpenTime));
        assertEquals("30 min", text(first, R.id.tvMinutes));
        // For a closed restaurant the hours view is hidden (GONE), not just emptied.
        assertEquals("Closed", text(list.getChildAt(2), R.id.tvOpenClosedStatus));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tvOpenTime).getVisibility());

        RestaurantDetailActivity detail = openRow(list, 0);
        assertEquals("Spice Court", text(detail, R.id.tvRestaurantName));
        assertEquals("North Indian, Tandoor", text(detail, R.id.tvCuisines));
        assertEquals("₹600", text(detail, R.id.tvCostValue));
        assertEquals("4.3", text(detail, R.id.tvRatingValue));
        // The cover image count is shown with an X prefix.
        assertEquals("X2", text(detail, R.id.tvRestaurantCoverImageCount));
        // This restaurant has menu images, so the no-menu placeholder is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.tvNoMenuImage).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnTableBooking).getVisibility());

        // The order screen receives the same restaurant as a parcelable extra, and the cast reads
        // it back to check its name.
        tap(detail, R.id.btnFoodOrder);
        Intent order = started(detail);
        assertEquals(OrderFoodActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("Spice Court", ((app.restaurant.menu.Restaurant) order.getParcelableExtra("restaurant")).getName());
    }

    @Test
    public void aRestaurantThatTakesNoOrdersOrBookingsOffersNeither() throws Exception {
        FoodScreens.signIn(server.server, "occupant@example.com", "occupant1");
        // Row 1 is the restaurant that allows neither ordering nor booking.
        RestaurantDetailActivity detail = openRow(restaurantList(), 1);
        assertEquals("Green Bowl Cafe", text(detail, R.id.tvRestaurantName));
        assertEquals(View.GONE, detail.findViewById(R.id.btnFoodOrder).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnTableBooking).getVisibility());
        // With no rating the value reads 0.0, and with no menu images the placeholder is visible.
        assertEquals("0.0", text(detail, R.id.tvRatingValue));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvNoMenuImage).getVisibility());
    }
}

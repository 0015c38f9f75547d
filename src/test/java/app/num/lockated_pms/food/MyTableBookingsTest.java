/*
 * Covers the My Bookings tab and a booking's detail screen. A booking for tomorrow at 19:30 for 3
 * people is posted straight to the server. Tab 1 is then opened and its fragment waited for until
 * its adapter is set. The single row is checked, expanded and tapped to open
 * MyTableBookingDetailActivity from the started intent. The second test checks that opening on
 * position 1 selects both the pager page and the matching tab.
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

import app.food.fragment.MyTableBookingsFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.MyTableBookingDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the user's table bookings under "My Bookings", and one booking's details. */
@RunWith(RobolectricTestRunner.class)
public class MyTableBookingsTest {
    /**
     * Each test gets its own server, so the first booking made is id 1.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void listsMyBookingsAndShowsOne() throws Exception {
        // The token is needed to post the booking directly.
        String token = FoodScreens.signIn(server.server, "occupant@example.com", "occupant1");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The server takes yyyy-MM-dd and 24-hour time, while the screens show dd/MM/yyyy and
        // 12-hour time, so 19:30 appears below as 07:30 PM.
        FoodScreens.bookTable(server.server, token, new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), "19:30", 3, "Birthday");
        String day = new SimpleDateFormat("dd/MM/yyyy").format(tomorrow.getTime());

        FoodAndBeveragesMainActivity activity = FoodScreens.openTab(1);
        MyTableBookingsFragment page = FoodScreens.page(activity, MyTableBookingsFragment.class, fragment -> fragment.adapter != null);
        RecyclerView list = laidOut(page.recyclerView);
        // Exactly one row, because only one booking exists.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Spice Court", text(row, R.id.tvRestaurantName));
        assertEquals("Booking ID : #1", text(row, R.id.tvBookingId));
        assertEquals("Booked", text(row, R.id.tvBookingStatus));
        // Date and guests are read after tapping the down arrow, which expands the row.
        tap(row.findViewById(R.id.ivDownArrow));
        assertEquals(day + " at 07:30 PM", text(row, R.id.tvDateAndTime));
        assertEquals("3", text(row, R.id.tvGuests));

        // The row's layoutMain starts the detail screen, which is then built from that very
        // intent.
        tap(row.findViewById(R.id.layoutMain));
        Intent detail = started(activity);
        assertEquals(MyTableBookingDetailActivity.class.getName(), detail.getComponent().getClassName());
        MyTableBookingDetailActivity screen = Robolectric.buildActivity(MyTableBookingDetailActivity.class, detail).setup().get();
        assertEquals("Booking ID : #1", text(screen, R.id.tvTitleBookingId));
        // The name shown is the signed-in occupant's.
        assertEquals("Meera Shah", text(screen, R.id.tvName));
        assertEquals("3", text(screen, R.id.tvNumberOfPeople));
        assertEquals(day, text(screen, R.id.tvDate));
        assertEquals("Birthday", text(screen, R.id.tvAdditionalRequestsValue));
    }

    @Test
    public void openingOnMyBookingsHighlightsThatTab() throws Exception {
        FoodScreens.signIn(server.server, "occupant@example.com", "occupant1");
        FoodAndBeveragesMainActivity activity = FoodScreens.openTab(1);
        // The pager page and the highlighted tab are separate state, so both are checked.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.tabLayout.getSelectedTabPosition());
    }
}

/*
 * Tests asking the admin for a seat when the signed-in user has no days allocated. The first test
 * opens the calendar, picks the first tower and floor, sees the request button in place of the
 * days-used text, and opens the request form. It then picks the second category and sends. It
 * checks the toast, the request card on the calendar, the stored pending row and the Requests tab.
 * The second test sends with the default category and checks that a fresh calendar shows the card
 * instead of the button.
 */
package app.num.lockated_pms.space;

import static app.num.lockated_pms.space.SpaceScreens.calendar;
import static app.num.lockated_pms.space.SpaceScreens.chooseTowerAndFloor;
import static app.num.lockated_pms.space.SpaceScreens.idleUntil;
import static app.num.lockated_pms.space.SpaceScreens.iso;
import static app.num.lockated_pms.space.SpaceScreens.laidOut;
import static app.num.lockated_pms.space.SpaceScreens.tap;
import static app.num.lockated_pms.space.SpaceScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementBookingsAndRequestsActivity;
import app.pms.booking.ui.SeatApprovalsFragment;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: with no days left in the quota, the user asks the admin for a seat; the request shows as pending. */
@RunWith(RobolectricTestRunner.class)
public class RequestSeatTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void asksTheAdminForASeatAndSeesThePendingRequest() throws Exception {
        // the technician has no days allocated
        SpaceScreens.signIn(server.server, "tech@example.com", "tech1234");
        // calendar() returns once bookings and buildings have arrived and the progress dialog is
        // gone.
        BookSpaceCalendarActivity activity = calendar();
        // Row 0 of each popup; the helper also waits for floors, seat counts and approval
        // requests.
        chooseTowerAndFloor(activity, 0, 0);
        // With no days to book, the request button shows and the days-used text is hidden.
        assertEquals(View.VISIBLE, activity.sendRequestLayout.getVisibility());
        assertEquals(View.GONE, activity.daysUsedText.getVisibility());

        tap(activity.sendRequestLayout);
        idleUntil("the request form", () -> activity.infoPopup != null && activity.infoPopup.isShowing());
        View form = activity.infoPopup.getContentView();
        // The form's date defaults to today, in dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(form, R.id.tvDate));
        Spinner categories = form.findViewById(R.id.spnSeatCategory);
        // Item 1 is Cabin; item 0, left selected in the second test, is sent as Flexi desk.
        assertEquals("Cabin", categories.getAdapter().getItem(1));
        categories.setSelection(1);
        tap(form.findViewById(R.id.tvSendRequest));
        // The toast is checked straight after the tap, with no wait.
        assertEquals("Request sent to admin.", ShadowToast.getTextOfLatestToast());
        // The card appears only after the request's reply, so this waits on its visibility.
        idleUntil("the request", () -> activity.requestMessageLayout.getVisibility() == View.VISIBLE);
        assertEquals("Cabin", activity.bookingTitle.getText().toString());
        assertEquals("pending", activity.statusText.getText().toString());

        JsonObject request = SpaceScreens.only(server.server, "seat_approval_requests");
        assertEquals("pending", request.get("status").getAsString());
        // Cabin is stored as category 2 in the seeded data.
        assertEquals(2, request.get("seat_configuration_id").getAsInt());
        // The server keeps the date as yyyy-MM-dd, which iso() produces.
        assertEquals(iso(new Date()), request.get("date").getAsString());

        // the list of requests shows it too
        SpaceManagementBookingsAndRequestsActivity bookings = Robolectric.buildActivity(SpaceManagementBookingsAndRequestsActivity.class).setup().get();
        // Tab 1 is Requests; selecting it creates the fragment that loads them.
        bookings.tabLayout.getTabAt(1).select();
        SeatApprovalsFragment requests = SpaceScreens.tab(bookings, SeatApprovalsFragment.class);
        idleUntil("requests", () -> requests.recyclerView.getAdapter() != null);
        RecyclerView rows = laidOut(requests.recyclerView);
        // Only the one request just sent is listed.
        assertEquals(1, rows.getChildCount());
        assertEquals("Cabin", text(rows.getChildAt(0), R.id.tvIxdeLorTitle));
        assertEquals("pending", text(rows.getChildAt(0), R.id.tvSpaceManagementBookingStatus));
    }

    @Test
    public void theRequestCardReplacesTheButtonOnTheNextVisit() throws Exception {
        SpaceScreens.signIn(server.server, "tech@example.com", "tech1234");
        BookSpaceCalendarActivity first = calendar();
        chooseTowerAndFloor(first, 0, 0);
        tap(first.sendRequestLayout);
        idleUntil("the request form", () -> first.infoPopup != null && first.infoPopup.isShowing());
        // No category is chosen, so the form's default is sent.
        tap(first.infoPopup.getContentView().findViewById(R.id.tvSendRequest));
        // Waits on the stored row rather than the screen, since the next check opens a fresh
        // calendar.
        idleUntil("the request", () -> server.server.state().all("seat_approval_requests").size() == 1);

        // A fresh calendar loads the approval requests from the server again.
        BookSpaceCalendarActivity again = calendar();
        chooseTowerAndFloor(again, 0, 0);
        // The pending request replaces the button with a card naming the default category.
        assertEquals(View.GONE, again.sendRequestLayout.getVisibility());
        assertEquals(View.VISIBLE, again.requestMessageLayout.getVisibility());
        assertEquals("Flexi desk", again.bookingTitle.getText().toString());
        assertEquals("pending", again.statusText.getText().toString());
    }
}

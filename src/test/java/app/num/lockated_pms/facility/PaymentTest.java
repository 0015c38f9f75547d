/*
 * Covers the payment screen and what follows it. FacilityPaymentMethodActivity is opened with the
 * extras the booking form sends, and a radio button picks the method. The server's last stored
 * booking then shows what was posted. For CCAvenue, the test captures the WebViewActivity intent,
 * passes a gateway result through FacilityScreens.gatewayAnswers, and builds the redirect screen
 * that comes back. Other tests stop the server before the page starts, and drive the form for
 * facility 3, whose gateway is Paytm. Static flags on FacilityTabsFragment record what the tabs
 * should show next.
 */
package app.num.lockated_pms.facility;

import static app.num.lockated_pms.facility.FacilityScreens.day;
import static app.num.lockated_pms.facility.FacilityScreens.facility;
import static app.num.lockated_pms.facility.FacilityScreens.idleUntil;
import static app.num.lockated_pms.facility.FacilityScreens.laidOut;
import static app.num.lockated_pms.facility.FacilityScreens.started;
import static app.num.lockated_pms.facility.FacilityScreens.tap;
import static app.num.lockated_pms.facility.FacilityScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.DatePickerFragment;
import app.facility.fragment.FacilityTabsFragment;
import app.module.PaymentGateway;
import app.module.RoleManager;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;
import app.num.lockated_pms.crm.Facility.activity.FacilityPaymentMethodActivity;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.ResponseRedirectActivity;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5 and 6: choosing how to pay, and paying online. No gateway runs: the CCAvenue page's
 * answer is handed to the app's page bridge as the WebView would, and the Paytm stand-in answers
 * as a transaction the user cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void signIn() {
        // FacilityScreens.signIn clears the FacilityTabsFragment flags, so a true flag later was
        // set by the test itself.
        FacilityScreens.signIn(server.server, "occupant@example.com", "occupant1");
    }

    /** The payment screen as the booking form opens it: two adult members in slot 101 tomorrow. */
    private FacilityPaymentMethodActivity openPayment() {
        // The extras describe a two-adult booking: 400 in total, all three payment methods
        // allowed, slot 101 tomorrow on facility 1, and the facility model under "data".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacilityPaymentMethodActivity.class)
                .putExtra("typePay", "pay_on_facility").putExtra("adult_member_count", 2)
                .putExtra("adultTotalAmount", 400f).putExtra("totalPayment", 400.0)
                .putExtra("prepaid", true).putExtra("postpaid", true).putExtra("payonfacility", true)
                .putExtra("slotId", 101).putExtra("slotIds", "[101]").putExtra("facility_id", 1)
                .putExtra("fac_type", "bookable").putExtra("startdate", day(1)).putExtra("data", facility(server.server, 1));
        return Robolectric.buildActivity(FacilityPaymentMethodActivity.class, intent).setup().get();
    }

    private JsonObject lastBooking() {
        // The newest stored booking, or null when the server holds none.
        java.util.List<JsonObject> all = server.server.state().all("facility_bookings");
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void payAtTheFacilityBooksWithoutPayment() throws Exception {
        FacilityPaymentMethodActivity activity = openPayment();
        // The payable amount shown comes from the totalPayment extra.
        assertEquals("₹ 400.0", text(activity, R.id.txtPayment));
        // radio1 pays at the facility, so submit posts the booking with no gateway step.
        tap(activity, R.id.radio1);
        tap(activity, R.id.txtSubmit);
        // The screen finishes once the booking has been posted.
        idleUntil("booking", activity::isFinishing);
        JsonObject booking = lastBooking();
        assertEquals("pay_on_facility", booking.get("payment_method").getAsString());
        assertEquals("Confirmed", booking.get("current_status").getAsString());
        assertEquals("Pending", booking.get("payment_status").getAsString());
        // The adult count extra of 2 is stored as the total of the first booked_members entry.
        assertEquals(2, booking.getAsJsonArray("booked_members").get(0).getAsJsonObject().get("total").getAsInt());
        assertTrue(FacilityTabsFragment.bookingSuccessPending);
    }

    @Test
    public void payOnlineWithCcavenueCancelledOnTheGatewayPage() throws Exception {
        FacilityPaymentMethodActivity activity = openPayment();
        // radio0 pays online, which here leads to the CCAvenue page.
        tap(activity, R.id.radio0);
        tap(activity, R.id.txtSubmit);
        // The booking is posted before the page opens, so the test waits until the next activity
        // is queued and then takes it.
        idleUntil("gateway page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = started(activity);
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("FACILITY", pay.getStringExtra("from"));
        // The amount goes to the page as a string without decimals: 400.0 becomes "400".
        assertEquals("400", pay.getStringExtra("amount"));
        // The booking already exists at this point, and its id lets the test see how the gateway
        // answer changed it.
        int bookingId = lastBooking().get("id").getAsInt();

        // the gateway's cancel page, as the WebView hands its HTML to the bridge
        Intent result = FacilityScreens.gatewayAnswers(pay, "order_status=Aborted");
        // An aborted order leads to the redirect screen with response "Aborted". The booking is
        // cancelled while its payment stays pending.
        assertEquals(ResponseRedirectActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Aborted", result.getStringExtra("response"));
        JsonObject booking = server.server.state().byId("facility_bookings", bookingId);
        assertEquals("Cancelled", booking.get("current_status").getAsString());
        assertEquals("Pending", booking.get("payment_status").getAsString());

        ResponseRedirectActivity done = Robolectric.buildActivity(ResponseRedirectActivity.class, result).setup().get();
        assertEquals("You have successfully cancelled the transaction.", text(done, R.id.getBookingMessage));
        // Back to home closes the result screen and sets myBookingsPending.
        tap(done, R.id.backtohome);
        assertTrue(done.isFinishing());
        assertTrue(FacilityTabsFragment.myBookingsPending);
    }

    @Test
    public void payOnlineWithCcavenueClosesThePageWhenTheKeyCannotBeFetched() throws Exception {
        FacilityPaymentMethodActivity activity = openPayment();
        tap(activity, R.id.radio0);
        tap(activity, R.id.txtSubmit);
        idleUntil("gateway page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The page intent is already queued, but the page is not built yet. Stopping the server
        // now makes the page's key request fail.
        server.server.stop();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started(activity)).setup().get();
        idleUntil("key request failed", page::isFinishing);
        // The page finishes and shows the internet connection error toast.
        assertEquals(page.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payWithPaytmCancelledMarksTheRequestFailed() throws Exception {
        // Facility 3 is set up for Paytm. Opening the form fetches the gateway into
        // RoleManager.scopeType, which sign-in left null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateFacilityActivity.class)
                .putExtra("data", facility(server.server, 3));
        CreateFacilityActivity activity = Robolectric.buildActivity(CreateFacilityActivity.class, intent).setup().get();
        idleUntil("gateway", () -> RoleManager.scopeType == PaymentGateway.paytm);

        tap(activity, R.id.mImageDate);
        DatePickerFragment picker = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePicker");
        // Same date selection as the booking tests: three days ahead, with the month made
        // zero-based.
        String[] parts = day(3).split("/");
        picker.onDateSet(null, Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]));
        picker.dismiss();
        tap(activity, R.id.txtGetSlots);
        // This facility offers two slots for that day.
        idleUntil("requestable slots", () -> activity.slotAdapter != null && activity.slotAdapter.getItemCount() == 2);
        RecyclerView slots = laidOut(activity.slotRecyclerView);
        ((EditText) activity.findViewById(R.id.edtNumberOfPerson)).setText("10");
        tap(slots.getChildAt(0).findViewById(R.id.linearLayoutSlot));
        idleUntil("total", () -> "₹ 1530.0".equals(text(activity, R.id.txtPayment)));
        ((CheckBox) activity.findViewById(R.id.checkTerms)).setChecked(true);
        tap(activity, R.id.txtSubmit);

        // the server stores the answer before it replies; the app's handling of the reply is what ends the wait
        idleUntil("cancelled payment handled", () -> FacilityTabsFragment.bookingSuccessPending);
        // The stored booking records the failed gateway state, a cancelled status and the person
        // count of 10.
        JsonObject booking = lastBooking();
        assertEquals("FAILED", booking.get("pg_state").getAsString());
        assertEquals("Cancelled", booking.get("current_status").getAsString());
        assertEquals(10, booking.get("person_no").getAsInt());
        assertTrue(FacilityTabsFragment.bookingSuccessPending);
    }
}

/*
 * Drives the facility booking form under Robolectric against a stub server that each test gets for
 * itself. Each test signs in and opens CreateFacilityActivity with a facility built from the
 * server's data. It then picks a day through the date picker fragment and loads slots, waiting for
 * the adapter to reach the expected count before touching rows. Assertions read on-screen text,
 * the adapter's selection, toasts and the intents the form starts. One test occupies a slot
 * directly on the server first, so the form must treat that slot as taken.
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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.DatePickerFragment;
import app.facility.fragment.AddMemberDialogFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;
import app.num.lockated_pms.crm.Facility.activity.FacilityPaymentMethodActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: booking contiguous slots with person counts, and adding members to the booking. */
@RunWith(RobolectricTestRunner.class)
public class BookSlotTest {
    /**
     * JUnit builds a new test object for every test method, so each test gets its own TestServer
     * through this rule.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Sign-in token, needed when a test books a slot directly on the server instead of through the
     * form.
     */
    private String token;

    @Before
    public void signIn() {
        // Besides signing in, FacilityScreens.signIn resets RoleManager.scopeType and both
        // FacilityTabsFragment pending flags.
        token = FacilityScreens.signIn(server.server, "occupant@example.com", "occupant1");
    }

    private CreateFacilityActivity open(int facilityId) {
        // The "data" extra carries the facility as the list screen hands it on: the server's
        // facility_setups row with its slots removed. setup() takes the activity through create,
        // start and resume before any view is touched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateFacilityActivity.class)
                .putExtra("data", facility(server.server, facilityId));
        return Robolectric.buildActivity(CreateFacilityActivity.class, intent).setup().get();
    }

    /** Picks the day in the date picker, as its OK button does. */
    private static void pickDay(CreateFacilityActivity activity, int fromToday) {
        tap(activity, R.id.mImageDate);
        // Tapping the date icon shows the picker under the tag "DatePicker". The test then calls
        // its date callback directly instead of driving the dialog.
        DatePickerFragment picker = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePicker");
        String[] parts = day(fromToday).split("/");
        // day() writes d/M/yyyy with a one-based month. So parts[2] is the year, parts[1] minus
        // one gives the zero-based month the callback takes, and parts[0] is the day of month.
        picker.onDateSet(null, Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]));
        picker.dismiss();
        // Runs the work posted to the main looper, so the dismissal and the date handling finish
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView slots(CreateFacilityActivity activity, int count) throws InterruptedException {
        tap(activity, R.id.txtGetSlots);
        // Slots arrive asynchronously, and the adapter is null until then. Waiting on the exact
        // count covers both.
        idleUntil("slots", () -> activity.slotAdapter != null && activity.slotAdapter.getItemCount() == count);
        return laidOut(activity.slotRecyclerView);
    }

    @Test
    public void booksContiguousSlotsWithMembersAndGoesToPayment() throws Exception {
        CreateFacilityActivity activity = open(1);
        pickDay(activity, 1);
        RecyclerView slots = slots(activity, 4);
        assertEquals("09:00 AM to 10:00 AM", text(slots.getChildAt(0), R.id.txtSlotTime));

        tap(slots.getChildAt(0).findViewById(R.id.linearLayoutSlot));
        tap(slots.getChildAt(2).findViewById(R.id.linearLayoutSlot)); // not next to the selection
        tap(slots.getChildAt(1).findViewById(R.id.linearLayoutSlot));
        tap(slots.getChildAt(3).findViewById(R.id.linearLayoutSlot)); // over the two-slot maximum
        // Of the four taps only rows 0 and 1 stick: row 2 was refused while it was not beside the
        // selection, and row 3 would have been a third slot.
        assertEquals(Arrays.asList(101, 102), activity.slotAdapter.selectedIds);
        // Two slots give a subtotal of 800. GST of 144 is 18% of 800, and the payable 944 is 800 +
        // 144.
        assertEquals("₹ 800.0", text(activity, R.id.txtSubTotal));
        assertEquals("₹ 144.0", text(activity, R.id.txtGST));
        assertEquals("₹ 944.0", text(activity, R.id.txtPayment));

        // one adult member: 200, with the site's 2 % convenience fee
        View memberRow = ((android.view.ViewGroup) activity.findViewById(R.id.memberContainer)).getChildAt(0);
        // The first child of the member container is the default "Member" row, which holds the
        // adult counter tapped next.
        assertEquals("Member", text(memberRow, R.id.txtName));
        tap(memberRow.findViewById(R.id.addAdult));
        // The convenience line changes after the tap rather than at once, so the other member
        // figures are read only after it shows.
        idleUntil("convenience fee", () -> "₹ 4.0/-".equals(text(activity, R.id.mTxtConvenienceCharge)));
        assertEquals("1", text(memberRow, R.id.adultCount));
        assertEquals("200.0", text(activity, R.id.adultTotal));
        // The member total includes the fee: 200 + 4 = 204.
        assertEquals("₹ 204.0/-", text(activity, R.id.mTxtTotalAmount));

        ((CheckBox) activity.findViewById(R.id.checkTerms)).setChecked(true);
        // A date, a slot and the ticked terms box are all present, so submit starts the payment
        // screen.
        tap(activity, R.id.txtSubmit);
        Intent payment = started(activity);
        assertEquals(FacilityPaymentMethodActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("pay_on_facility", payment.getStringExtra("typePay"));
        // Slot ids travel as a JSON array string. totalPayment is the 200 adult charge, without
        // the 4 convenience fee shown on screen.
        assertEquals("[101,102]", payment.getStringExtra("slotIds"));
        assertEquals(1, payment.getIntExtra("adult_member_count", 0));
        assertEquals(200.0, payment.getDoubleExtra("totalPayment", 0), 0.001);
    }

    @Test
    public void slotsAlreadyBookedAreNotOffered() throws Exception {
        // Booking slot 101 for tomorrow on the server first means the form's slot query must leave
        // it out.
        assertEquals(200, FacilityScreens.book(server.server, token, 1, day(1), 101));
        CreateFacilityActivity activity = open(1);
        pickDay(activity, 1);
        RecyclerView slots = slots(activity, 3);
        // Three slots remain, and the list now starts at 10:00 AM instead of the booked 09:00
        // slot.
        assertEquals("10:00 AM to 11:00 AM", text(slots.getChildAt(0), R.id.txtSlotTime));
        // and the server refuses to book it twice
        assertEquals(422, FacilityScreens.book(server.server, token, 1, day(1), 101));
    }

    @Test
    public void theFormChecksDateSlotAndTerms() throws Exception {
        CreateFacilityActivity activity = open(1);
        pickDay(activity, 10);
        // Ten days ahead is past the seven-day advance window, so the pick is refused and the date
        // label keeps its prompt.
        assertEquals("You can advance book facility only before 7 days", ShadowToast.getTextOfLatestToast());
        assertEquals("Select Date", text(activity, R.id.txtFacilityDate));

        // Two days ahead is accepted. Submitting before any slot is picked stops at the slot
        // check.
        pickDay(activity, 2);
        tap(activity, R.id.txtSubmit);
        assertEquals("Please Select Slot", ShadowToast.getTextOfLatestToast());

        RecyclerView slots = slots(activity, 4);
        tap(slots.getChildAt(0).findViewById(R.id.linearLayoutSlot));
        tap(activity, R.id.txtSubmit);
        // With a slot selected but the terms box unticked, submit stops at the terms check.
        assertEquals("Please agree to Terms & Conditions to proceed", ShadowToast.getTextOfLatestToast());
        // A null result means none of the refused submits started an activity.
        assertEquals(null, started(activity));
    }

    @Test
    public void addsAMemberAndSwipesItAwayWithUndo() throws Exception {
        CreateFacilityActivity activity = open(1);
        tap(activity, R.id.txtAddMember);
        // The add-member dialog is shown under the tag "PreviewDialog", and its fields are reached
        // through its view.
        AddMemberDialogFragment dialog = (AddMemberDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        View form = dialog.getView();
        tap(form.findViewById(R.id.mSubmit));
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.mEditMemberName)).setText("Kiran Das");
        ((EditText) form.findViewById(R.id.mEditMemberContact)).setText("9000000099");
        ((Spinner) form.findViewById(R.id.mSpinnerMemberType)).setSelection(2);
        // Choosing the third member type fills the charge field through the spinner's listener.
        // Idling the looper first lets 300.0 appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300.0", ((EditText) form.findViewById(R.id.mEditMemberCharge)).getText().toString());
        tap(form.findViewById(R.id.mSubmit));
        // The submitted member lands in bookingRequests, the list the swipe below changes.
        assertEquals(1, activity.bookingRequests.size());
        assertEquals("Guest", activity.bookingRequests.get(0).type);

        // a swipe to the left on the row removes it; the snackbar's UNDO brings it back
        activity.memberRecyclerView.setVisibility(View.VISIBLE);
        // The list is forced visible so it can be laid out. Position 0 holds the member just
        // added.
        RecyclerView.ViewHolder row = laidOut(activity.memberRecyclerView).findViewHolderForAdapterPosition(0);
        assertEquals("Kiran Das", text(row.itemView, R.id.txtMemberName));
        // Calls the activity's swipe handler directly with a left swipe, instead of simulating the
        // drag through ItemTouchHelper.
        activity.onSwipeAction(row, ItemTouchHelper.LEFT, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.bookingRequests.size());
        // The snackbar is found through Material's action id in the window's decor view.
        View undo = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(undo);
        // Clicking UNDO puts the removed member back, so the list returns to one entry.
        undo.performClick();
        assertEquals(1, activity.bookingRequests.size());
    }
}

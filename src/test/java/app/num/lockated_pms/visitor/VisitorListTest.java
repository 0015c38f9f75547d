/*
 * Robolectric tests of VisitorCornerFragment shown inside a plain AppCompatActivity, talking to a
 * TestServer rule. openList signs in and attaches the fragment. row lays the list out by hand
 * before handing back a child, since Robolectric does no layout pass. Most tests wait with
 * idleUntil for the expected row count before reading rows. Each then drives one action: approve,
 * accompany and exit, share, the tutorial, the add dialog or a create button. Each checks the list
 * and the row stored on the server. The last two tests build the detail screen, once from a row's
 * intent and once from a stored gatekeeper id.
 */
package app.num.lockated_pms.visitor;

import static app.num.lockated_pms.visitor.VisitorScreens.idleUntil;
import static app.num.lockated_pms.visitor.VisitorScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.DatePickerFragment;
import app.core.ui.ToastUtils;
import app.core.ui.TimePickerFragment;
import app.form.listeners.CreateVisitorFragment;
import app.form.listeners.VisitorCornerFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.visitor.activity.CreateVisitor;
import app.num.lockated_pms.visitor.activity.VisitorActivity;
import app.num.lockated_pms.visitor.activity.VisitorDetailViewActivity;
import app.num.lockated_pms.visitor.cab.activity.AddCab;
import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 and 5: the visitor list in the dashboard's Visitor tab, and a visitor's details. */
@RunWith(RobolectricTestRunner.class)
public class VisitorListTest {
    /**
     * Gives each test its own server state, read through server.server.state().
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Both fields are set by openList; tests that skip it must not use them.
     */
    private AppCompatActivity host;
    private VisitorCornerFragment fragment;

    /**
     * Sign-in must come first. commitNow attaches the fragment at once, so its views can be found
     * on the next line.
     */
    private RecyclerView openList(String email, String password) throws Exception {
        server.signIn(email, password);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new VisitorCornerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.mRecyclerView);
        return list;
    }

    /**
     * Measures and lays out on every call, so children reflect the adapter's current data. The
     * index is of laid-out children; it matches the adapter position only while the list is
     * unscrolled.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /**
     * Assumes the view with this id in the row is a TextView.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void hostApprovesAPendingVisitorAndSeesItApproved() throws Exception {
        RecyclerView list = openList("occupant@example.com", "occupant1");
        idleUntil("visitors", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Vikram Joshi", rowText(list, 0, R.id.mTextVisitorName));
        assertEquals("Pending", rowText(list, 0, R.id.mStatus));
        tap(row(list, 0).findViewById(R.id.mTextApprove));
        // Waits for both the count and the new status, so the row is read after the list has
        // reloaded.
        idleUntil("approved", () -> list.getAdapter().getItemCount() == 1 && "Approved".equals(rowText(list, 0, R.id.mStatus)));
        JsonObject visitor = server.server.state().byId("visitors", 1);
        // Approval is stored twice: on the visitor and on its first visitor_hosts entry.
        assertEquals(1, visitor.get("approve").getAsInt());
        assertEquals(1, visitor.getAsJsonArray("visitor_hosts").get(0).getAsJsonObject().get("approve").getAsInt());
        // Once approved, the row no longer shows its approve button.
        assertFalse(row(list, 0).findViewById(R.id.mTextApprove).isShown());
    }

    @Test
    public void theTutorialPointsAtAPendingVisitorFurtherDownTheList() throws Exception {
        // fourteen approved visitors, newer than the pending one, are listed above it
        for (int i = 0; i < 14; i++) {
            // deepCopy keeps each inserted row from sharing the JsonObject of visitor 1; setting
            // approve to 1 leaves visitor 1 the only pending one.
            JsonObject approved = server.server.state().byId("visitors", 1).deepCopy();
            approved.addProperty("approve", 1);
            server.server.state().insert("visitors", approved);
        }
        // The tutorial flag is set before openList, so the fragment finds it set when it starts.
        new c.a.a.typeadapters.AppPreferences(RuntimeEnvironment.getApplication()).setTutorialFromBack(true);
        RecyclerView list = openList("occupant@example.com", "occupant1");
        // 15 rows: 14 copies and the original.
        idleUntil("visitors", () -> list.getAdapter().getItemCount() == 15);
        // The start button is in the static ToastUtils.dialog. Each step below shows one tooltip;
        // tapping its parent moves on, in the order listed.
        tap(ToastUtils.dialog.findViewById(R.id.tvStepStart));
        for (String step : new String[]{"Check out all your visitors here.", "You can Approve or Reject the visitor from here.",
                "You can Share the visitor's OTP by tapping here."}) {
            TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tvTooltipText);
            assertEquals(step, tip.getText().toString());
            tap((View) tip.getParent());
        }
        // The pending visitor is at position 14, at the bottom. A view there means the tutorial
        // has brought it into the laid-out part of the list.
        assertNotNull(list.getLayoutManager().findViewByPosition(14));
    }

    @Test
    public void accompanyAndExitReachTheServer() throws Exception {
        RecyclerView list = openList("occupant@example.com", "occupant1");
        idleUntil("visitors", () -> list.getAdapter().getItemCount() == 1);
        // Accompany changes the row's status to "Accompany" and stores accompany as the string
        // "1".
        tap(row(list, 0).findViewById(R.id.textAcompany));
        idleUntil("accompanied", () -> list.getAdapter().getItemCount() == 1 && "Accompany".equals(rowText(list, 0, R.id.mStatus)));
        assertEquals("1", server.server.state().byId("visitors", 1).get("accompany").getAsString());
        tap(row(list, 0).findViewById(R.id.mOut));
        // Exit is seen when the row gains a guest_exit_time key; the gate then stored is "1".
        idleUntil("exit", () -> server.server.state().byId("visitors", 1).has("guest_exit_time"));
        assertEquals("1", server.server.state().byId("visitors", 1).get("exit_gate_id").getAsString());
    }

    @Test
    public void aMemberWithoutVisitorsSeesTheEmptyMessage() throws Exception {
        // This account has no visitors, so the list stays empty and the error text is shown.
        openList("newuser@example.com", "newuser1");
        idleUntil("empty list", () -> host.findViewById(R.id.mTxtError).isShown());
        assertEquals("No data available", ((TextView) host.findViewById(R.id.mTxtError)).getText().toString());
    }

    @Test
    public void theInviteIsSharedWithTheLocationAndTheOtp() throws Exception {
        // Both storage permissions are granted before the share, so any check for them on that
        // path reports granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView list = openList("occupant@example.com", "occupant1");
        idleUntil("visitors", () -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0).findViewById(R.id.inviteIMGTXT));
        // Sharing starts a chooser; the real share intent is inside it under EXTRA_INTENT.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://maps.example/site-11"));
        // The OTP is read from the host's view tree, not from the row.
        assertEquals("482913", ((TextView) host.findViewById(R.id.otpTXTX)).getText().toString());
    }

    @Test
    public void theAddDialogCreatesAnExpectedVisitorAndTheListShowsIt() throws Exception {
        RecyclerView list = openList("occupant@example.com", "occupant1");
        idleUntil("visitors", () -> list.getAdapter().getItemCount() == 1);
        // The button opens CreateVisitorFragment as a dialog tagged "PreviewDialog"; its fields
        // sit under its public rootView.
        tap(host.findViewById(R.id.fab));
        CreateVisitorFragment dialog = (CreateVisitorFragment) host.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertNotNull(dialog);
        Spinner purposes = dialog.rootView.findViewById(R.id.mSpinnerCategory);
        idleUntil("purposes", () -> purposes.getAdapter() != null);
        // Position 2 of the purposes; the server later stores it as "Personal".
        purposes.setSelection(2);
        ((EditText) dialog.rootView.findViewById(R.id.mEditVisitorName)).setText("Lata Iyer");
        ((EditText) dialog.rootView.findViewById(R.id.mEditTextMobileNumber)).setText("9833344455");
        tap(dialog.rootView.findViewById(R.id.rlExpectedDate));
        ((DatePickerFragment) dialog.getChildFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2031, 5, 2);
        tap(dialog.rootView.findViewById(R.id.rlExpectedTime));
        // The time picker is found by its type among the child fragments, not by a tag.
        for (androidx.fragment.app.Fragment child : dialog.getChildFragmentManager().getFragments()) {
            if (child instanceof TimePickerFragment) {
                ((TimePickerFragment) child).onTimeSet(null, 11, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog.rootView.findViewById(R.id.mSubmit));
        // The new visitor comes first, so the list puts the newest visitor at the top.
        idleUntil("listed", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Lata Iyer", rowText(list, 0, R.id.mTextVisitorName));
        assertEquals("Personal", VisitorScreens.lastRow(server.server, "visitors").get("visit_purpose").getAsString());
    }

    @Test
    public void theCreateButtonsOpenTheirScreens() throws Exception {
        openList("occupant@example.com", "occupant1");
        // getNextStartedActivity pops one intent per call, so each assertion sees only its own
        // button's screen.
        tap(host.findViewById(R.id.mAddExpectedVisitor));
        assertEquals(CreateVisitor.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tap(host.findViewById(R.id.mAddCab));
        assertEquals(AddCab.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tap(host.findViewById(R.id.mAddSupportStaff));
        assertEquals(CreateSupportStaff.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingARowShowsTheVisitorsDetails() throws Exception {
        RecyclerView list = openList("occupant@example.com", "occupant1");
        idleUntil("visitors", () -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0).findViewById(R.id.mCardView));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(VisitorDetailViewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from the very intent the row tap started, so it gets that
        // intent's extras.
        Activity screen = Robolectric.buildActivity(VisitorDetailViewActivity.class, detail).setup().get();
        assertEquals("Vikram Joshi", VisitorScreens.text(screen, R.id.mTextVisitorName));
        assertEquals("482913", VisitorScreens.text(screen, R.id.mTextOtp));
        assertEquals("Pending", VisitorScreens.text(screen, R.id.mStatus));
    }

    @Test
    public void aVisitorNotificationOpensTheFetchedVisitor() throws Exception {
        server.signIn("occupant@example.com", "occupant1");
        // With only a stored gatekeeper id and no intent extras, the detail screen must fetch the
        // visitor itself, hence the wait for the name.
        new c.a.a.typeadapters.AppPreferences(RuntimeEnvironment.getApplication()).editor.putString("gateKeeper_id", "1").commit();
        Activity screen = Robolectric.buildActivity(VisitorDetailViewActivity.class).setup().get();
        idleUntil("fetched", () -> "Vikram Joshi".equals(VisitorScreens.text(screen, R.id.mTextVisitorName)));
        Activity notification = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        assertNotNull(notification.findViewById(R.id.gatekeeperContainer));
    }
}

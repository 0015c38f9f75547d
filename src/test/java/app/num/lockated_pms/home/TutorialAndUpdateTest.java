/*
 * Robolectric tests of the module tutorial shown on a first home, and of the app update prompt. A
 * tutorial swaps in its own session token and sets a static skipClicks flag, and it walks the user
 * through tooltip bubbles, each a dialog that the tooltip helper finds and taps. Each test checks
 * that the real token and the cleared flag are back when the tutorial ends or is closed. The
 * helpers build a home that has not yet shown its tutorial, wait for the choice dialog, and find
 * that dialog in whichever fragment manager holds it. The update test feeds a fake Play Core
 * update into the presenter and then drives the store screen.
 */
package app.num.lockated_pms.home;

import static app.num.lockated_pms.home.HomeScreens.idleUntil;
import static app.num.lockated_pms.home.HomeScreens.started;
import static app.num.lockated_pms.home.HomeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core.dialog.UpdateDialogPresenter;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.Home.activity.IndexActivity;
import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;
import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmHome.activity.MySocietyActivity;
import app.num.lockated_pms.crm.CrmHome.newUi.activity.CrmListActivity;
import app.num.lockated_pms.crm.tutorial.activity.CreateVisitorFragmentTutorialActivity;
import app.num.lockated_pms.updateapp.UpdateAppActivity;
import app.num.lockated_pms.visitor.activity.VisitorDetailViewActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;
import c.a.a.typeadapters.AppPreferences;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The module tutorial on the home screen, and the app update prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class TutorialAndUpdateTest {
    @Rule
    public TestServer server = new TestServer();

    @After
    public void endTheTutorialAsTheNextStartDoes() {
        // The chosen tutorial is stored in preferences, so it is cleared after every test,
        // whatever that test did.
        new AppPreferences(RuntimeEnvironment.getApplication()).setSelectedTutorial(null);
    }

    @Test
    public void pickingAModuleRunsItsTutorialUntilItEnds() throws Exception {
        // signIn hands back the real session token, which the checks later compare against the
        // stored token.
        String token = server.signIn("admin@example.com", "admin123");
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        CRMActivity activity = firstHome();
        Dialog choice = tutorial(activity).getDialog();

        // Starting before a module is picked only shows a toast, and the dialog stays open.
        tap(choice.findViewById(R.id.tvStartVideo));
        assertEquals("Please select a module first.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(choice.findViewById(R.id.llHelpdeskHolder));
        tap(choice.findViewById(R.id.tvStartVideo));

        // While a tutorial runs, the static skipClicks flag is set, and the preferences hold the
        // tutorial's token in place of the real one.
        assertTrue(ModuleSelectionDialogFragment.skipClicks);
        assertNotEquals("requests carry the tutorial's own token", token, preferences.getToken());
        // The current tutorial step dialog is kept in the static ToastUtils.dialog field, which is
        // why the tests read it from there.
        Dialog step = ToastUtils.dialog;
        assertTrue(step.isShowing());
        assertTrue(HomeScreens.texts(step.getWindow().getDecorView()).contains("How to create a helpdesk ticket!"));

        // the tooltip on the Tickets tile, then the tap it asks for
        CrmFragmentNewUI home = (CrmFragmentNewUI) HomeScreens.homeFragment(activity);
        // Passing the tooltip's own text to onTooltipAction acts like tapping that tooltip, and it
        // opens the Tickets module host.
        home.onTooltipAction("Tap here for Helpdesk tickets.");
        assertEquals("Tickets", started(MySocietyActivity.class).getStringExtra("sModuleName"));

        // the tutorial's last screen ends it
        ToastUtils.completeTutorial(activity);
        // Completing the tutorial clears the flag and restores the real token, and both of those
        // must happen.
        assertFalse(ModuleSelectionDialogFragment.skipClicks);
        assertEquals(token, preferences.getToken());
    }

    @Test
    public void theAdminsVisitorTutorialRunsOnTheDemoSessionToTheVisitorsDetail() throws Exception {
        String token = server.signIn("admin@example.com", "admin123");
        CRMActivity home = chooseTutorial(R.id.llVisitorManagementHolder);
        tap(ToastUtils.dialog.findViewById(R.id.tvStepStart));
        // The first tooltip appears after a delay, so the looper is run one second ahead before
        // the bubble is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(tooltip("Tap here for Visitor."));

        ActivityController<MySocietyActivity> module =
                Robolectric.buildActivity(MySocietyActivity.class, started(MySocietyActivity.class)).setup();
        String add = "Tap on the \"Add Button\" to create a new Visitor.";
        idleUntil("visitor list", () -> tooltip(add) != null);
        tap(tooltip(add));
        // the form's own walk-through, field by field, ends by closing the form
        CreateVisitorFragmentTutorialActivity form = Robolectric.buildActivity(CreateVisitorFragmentTutorialActivity.class,
                started(CreateVisitorFragmentTutorialActivity.class)).setup().get();
        // Every tap on whatever tooltip is showing moves the form's walk-through on by one step,
        // and the loop stops once the form finishes itself. Because the loop has no limit, a
        // tooltip that never closes the form would keep the test spinning.
        while (!form.isFinishing()) {
            tap(tooltip(null));
        }
        // Pausing and resuming the module host stands in for coming back to it after the form
        // closes, and it brings the add tooltip back.
        module.pause().resume();
        idleUntil("visitor list again", () -> tooltip(add) != null);
        tap(ToastUtils.dialog.findViewById(R.id.tvStepStart));
        // The list's tooltips come in this order, and each must be showing before it is tapped, so
        // a step that is skipped or reordered fails with its own text.
        for (String step : new String[]{"Check out all your visitors here.", "You can Approve or Reject the visitor from here.",
                "You can Share the visitor's OTP by tapping here.", "Tap anywhere on the card to view detail."}) {
            assertNotNull(step, tooltip(step));
            tap(tooltip(step));
        }

        VisitorDetailViewActivity detail =
                Robolectric.buildActivity(VisitorDetailViewActivity.class, started(VisitorDetailViewActivity.class)).setup().get();
        // The detail screen must show "Vikram Joshi", a visitor from the demo session's data.
        idleUntil("the visitor's detail", () -> HomeScreens.texts(detail.getWindow().getDecorView()).contains("Vikram Joshi"));
        assertNull("not signed out", started(IndexActivity.class));
        // The raw "Lockated_Token" preference is read to check that the real session is back after
        // the tutorial.
        assertEquals(token, new AppPreferences(home).prefs.getString("Lockated_Token", null));
    }

    @Test
    public void theOccupantsHelpdeskTutorialShowsItsTipWhereNoPagerIs() throws Exception {
        String token = server.signIn("occupant@example.com", "occupant1");
        CRMActivity home = chooseTutorial(R.id.llHelpdeskHolder);
        tap(ToastUtils.dialog.findViewById(R.id.tvStepStart));
        tap(tooltip("Tap here for Helpdesk tickets."));

        CrmListActivity tickets = Robolectric.buildActivity(CrmListActivity.class, started(CrmListActivity.class)).setup().get();
        // The list fills after a delay, so the looper is first run one second ahead, and then the
        // test waits for the empty-list text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil("the demo session's tickets", () -> HomeScreens.texts(tickets.getWindow().getDecorView()).contains("No data available"));
        // occupants have no tabs: the tip shows without a pager page to point at, and is the last step
        tap(tooltip("Tickets that you created."));
        assertNull("not signed out", started(IndexActivity.class));
        assertEquals(token, new AppPreferences(home).prefs.getString("Lockated_Token", null));
    }

    @Test
    public void closingTheTutorialChoiceKeepsItOff() throws Exception {
        String token = server.signIn("tech@example.com", "tech1234");
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        CRMActivity activity = firstHome();

        // Closing the choice dialog must leave no tutorial running, must mark the tutorial as
        // viewed, and must leave the session token alone.
        tap(tutorial(activity).getDialog().findViewById(R.id.tvClose));
        assertFalse(ModuleSelectionDialogFragment.skipClicks);
        assertNull(preferences.getSelectedTutorial());
        assertTrue(preferences.prefs.getBoolean("isTutorialViewed", false));
        assertEquals(token, preferences.getToken());
    }

    @Test
    public void anAvailableUpdateIsOfferedAndLeadsToTheStore() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        CRMActivity activity = HomeScreens.openHomeWithoutGraph();
        FakeAppUpdateManager store = new FakeAppUpdateManager(activity);
        // The fake manager reports an update with version code 2, and its info is passed straight
        // to the presenter's success callback.
        store.setUpdateAvailable(2);
        new UpdateDialogPresenter(activity).onSuccess(store.getAppUpdateInfo().getResult());
        // The prompt is shown through the main looper, so the looper is run before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("New version of app is available.", ((TextView) prompt.findViewById(R.id.tvUpdateText)).getText().toString());

        // UpdateAppActivity shows whatever text it gets in the "message" extra, and its update
        // button opens the store page for this package and then finishes the activity.
        Intent intent = new Intent(activity, UpdateAppActivity.class).putExtra("message", "Version 2 is out.");
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 2 is out.", ((TextView) dialog.findViewById(R.id.tvUpdateText)).getText().toString());
        tap(dialog.findViewById(R.id.btnUpdate));
        Intent store2 = shadowOf(update).getNextStartedActivity();
        assertEquals("market://details?id=app.num.lockated_pms", store2.getDataString());
        assertTrue(update.isFinishing());
    }

    /** Opens the signed-in user's first home (tutorial not yet viewed) once it offers the tutorial choice. */
    private static CRMActivity firstHome() throws Exception {
        // The push token and the first-run flag are written before the activity is built, so the
        // home reads them when it starts.
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setGcmId("push-token-home");
        preferences.setFirstRun(false);
        CRMActivity activity = Robolectric.buildActivity(CRMActivity.class).setup().get();
        // The choice dialog is added only after the nav graph is set and the home view exists, so
        // the test waits for both.
        idleUntil("tutorial choice", () -> activity.navGraph != null && tutorial(activity) != null);
        return activity;
    }

    /** Opens the signed-in user's first home, and picks the module in its tutorial choice. */
    private static CRMActivity chooseTutorial(int module) throws Exception {
        CRMActivity activity = firstHome();
        // The choice dialog is looked up again before each tap, because tutorial returns the
        // fragment that is current at that moment.
        tap(tutorial(activity).getDialog().findViewById(module));
        tap(tutorial(activity).getDialog().findViewById(R.id.tvStartVideo));
        return activity;
    }

    /** The tooltip bubble on screen when it says this (any text for null), to tap; else null. */
    private static View tooltip(String text) {
        // Only the most recent dialog is looked at, so a bubble that is shown but hidden under a
        // newer dialog counts as absent.
        Dialog bubble = ShadowDialog.getLatestDialog();
        TextView tip = bubble == null || !bubble.isShowing() ? null : bubble.findViewById(R.id.tvTooltipText);
        // The tooltip's text view sits inside the tappable bubble, so its parent is returned. For
        // example, "Tap here for Visitor." matches only that text, while null matches any bubble
        // that is showing.
        return tip != null && (text == null || text.equals(tip.getText().toString())) ? (View) tip.getParent() : null;
    }

    private static DialogFragment tutorial(CRMActivity activity) {
        androidx.fragment.app.Fragment home = HomeScreens.homeFragment(activity);
        // The result is null while there is no home or its view is not yet created, which lets
        // idleUntil keep polling.
        if (home == null || home.getView() == null) {
            return null;
        }
        // the staff home shows the choice beside it, the occupant home inside it
        androidx.fragment.app.Fragment choice = home.getParentFragmentManager().findFragmentByTag("PreviewDialog");
        return (DialogFragment) (choice != null ? choice : home.getChildFragmentManager().findFragmentByTag("PreviewDialog"));
    }
}

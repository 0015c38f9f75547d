package app.num.lockated_pms.home;

import androidx.fragment.app.Fragment;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.Screens;
import app.num.lockated_pms.TestServer;
import c.a.a.typeadapters.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the home tests share: a signed-in home screen, waiting for the server, what the user sees. */
final class HomeScreens extends Screens {
    private HomeScreens() {
    }

    /** Signs the data-file user in (push token known, first-run work done) and opens home. */
    static CRMActivity openHome(TestServer server, String email, String password) throws InterruptedException {
        server.signIn(email, password);
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setGcmId("push-token-home");
        preferences.setFirstRun(false);
        preferences.editor.putBoolean("isTutorialViewed", true).commit();
        CRMActivity activity = Robolectric.buildActivity(CRMActivity.class).setup().get();
        idleUntil("home graph", () -> activity.navGraph != null);
        idleUntil("home screen", () -> homeFragment(activity) != null && homeFragment(activity).getView() != null);
        return activity;
    }

    /** Opens home for the user signed in by the caller, without waiting for a home graph. */
    static CRMActivity openHomeWithoutGraph() {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setGcmId("push-token-home");
        preferences.setFirstRun(false);
        preferences.editor.putBoolean("isTutorialViewed", true).commit();
        return Robolectric.buildActivity(CRMActivity.class).setup().get();
    }

    static Fragment homeFragment(CRMActivity activity) {
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

}

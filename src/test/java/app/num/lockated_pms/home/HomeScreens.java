package app.num.lockated_pms.home;

import androidx.fragment.app.Fragment;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.Screens;
import app.num.lockated_pms.TestServer;

/** What the home tests share: a signed-in home screen, waiting for the server, what the user sees. */
final class HomeScreens extends Screens {
    private HomeScreens() {
    }

    /** Signs the data-file user in (push token known, first-run work done) and opens home. */
    static CRMActivity openHome(TestServer server, String email, String password) throws InterruptedException {
        server.signIn(email, password);
        CRMActivity activity = openHomeWithoutGraph();
        idleUntil("home graph", () -> activity.navGraph != null);
        idleUntil("home screen", () -> homeFragment(activity) != null && homeFragment(activity).getView() != null);
        return activity;
    }

    static Fragment homeFragment(CRMActivity activity) {
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

}

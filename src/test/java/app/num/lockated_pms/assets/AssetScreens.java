package app.num.lockated_pms.assets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.Screens;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmHome.activity.MySocietyActivity;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the asset and inventory tests share: the signed-in home, a dashboard tab, a scan, waiting for the server. */
final class AssetScreens extends Screens {
    private AssetScreens() {
    }

    /** Signs the data-file user in and opens home, as after the app's start. */
    static CRMActivity openHome(TestServer server, String email, String password) throws InterruptedException {
        server.signIn(email, password);
        CRMActivity activity = openHomeWithoutGraph();
        idleUntil("home", () -> activity.navGraph != null && shown(activity) != null && shown(activity).getView() != null);
        return activity;
    }

    /** Opens the dashboard on the module's tab, as the home grid does, and returns the tab's page once shown. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openTab(String module, Class<T> type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySocietyActivity.class)
                .putExtra("sModuleName", module).putExtra("crmItemPosition", -1);
        MySocietyActivity dashboard = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        Fragment[] page = new Fragment[1];
        idleUntil("the " + module + " tab", () -> {
            for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.isVisible()) {
                    page[0] = fragment;
                }
            }
            return page[0] != null;
        });
        return (T) page[0];
    }

    /** What the scanner activity hands back to the fragment that started it. */
    static void scanned(Fragment fragment, String contents) {
        Intent result = new Intent(Intents.Scan.ACTION);
        result.putExtra(Intents.Scan.RESULT, contents);
        result.putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        fragment.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

}

package app.num.lockated_pms.assets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmHome.activity.MySocietyActivity;
import c.a.a.typeadapters.AppPreferences;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the asset and inventory tests share: the signed-in home, a dashboard tab, a scan, waiting for the server. */
final class AssetScreens {
    private AssetScreens() {
    }

    /** Signs the data-file user in and opens home, as after the app's start. */
    static CRMActivity openHome(TestServer server, String email, String password) throws InterruptedException {
        server.signIn(email, password);
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setGcmId("push-token-assets");
        preferences.setFirstRun(false);
        preferences.editor.putBoolean("isTutorialViewed", true).commit();
        CRMActivity activity = Robolectric.buildActivity(CRMActivity.class).setup().get();
        idleUntil("home", () -> activity.navGraph != null && shown(activity) != null && shown(activity).getView() != null);
        return activity;
    }

    /** The fragment the home's navigation shows. */
    static Fragment shown(CRMActivity activity) {
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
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

    /** Volley answers on its own threads: runs the main looper until the condition holds (10 s at most). */
    static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** A tap reaches only a shown view. */
    static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views under the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lays the list out on a tall screen so every row is a child, as the user scrolls through it. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }
}

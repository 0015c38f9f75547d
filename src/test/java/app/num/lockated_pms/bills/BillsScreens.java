package app.num.lockated_pms.bills;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.Screens;
import app.num.lockated_pms.crm.CrmHome.newUi.activity.CrmListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import stub.server.StubServer;

/** What the bills, notices, documents and reports tests share. */
final class BillsScreens extends Screens {
    private BillsScreens() {
    }

    /** The invoice as the list hands it on (the server's reply for it). */
    static com.google.gson.JsonObject invoice(StubServer server, String token, int id) throws Exception {
        java.net.URL url = new java.net.URL(server.url() + "/pms/admin_invoices/" + id + ".json?token=" + token);
        try (java.io.InputStream in = url.openStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Lets the replies still in flight arrive. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The module screen as the home cards open it. */
    static CrmListActivity module(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmListActivity.class).putExtra("ModuleName", name);
        return Robolectric.buildActivity(CrmListActivity.class, intent).setup().get();
    }

    /** The downloads handed to the system DownloadManager so far. */
    static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The address of the last download handed to the DownloadManager, or null. */
    static String lastDownload() {
        String last = null;
        for (long id = 0; id <= downloads().getRequestCount() + 1; id++) {
            DownloadManager.Request request = downloads().getRequest(id);
            if (request != null) {
                last = shadowOf(request).getUri().toString();
            }
        }
        return last;
    }
}

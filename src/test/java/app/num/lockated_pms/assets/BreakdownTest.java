/*
 * Exercises the dashboard's Breakdown tab for an admin: openTab signs in, opens the tab through
 * AssetScreens and waits for its two assets. A row's button or a scan result opens a
 * BreakdownDialogFragment tagged Show, which dialogOf finds and waits on until its details show or
 * an alert appears. choose changes the status spinner and calls its listener by hand. The tests
 * then submit and wait for the asset's row in the server state to change. A scanned code that
 * matches no asset brings up an alert instead.
 */
package app.num.lockated_pms.assets;

import static app.num.lockated_pms.assets.AssetScreens.idleUntil;
import static app.num.lockated_pms.assets.AssetScreens.laidOut;
import static app.num.lockated_pms.assets.AssetScreens.scanned;
import static app.num.lockated_pms.assets.AssetScreens.tap;
import static app.num.lockated_pms.assets.AssetScreens.text;
import static app.num.lockated_pms.assets.AssetScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.breakdown.dialog.BreakdownDialogFragment;
import app.breakdown.BreakdownFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard's Breakdown tab: report an asset's breakdown from the list, clear one by its code. */
@RunWith(RobolectricTestRunner.class)
public class BreakdownTest {
    @Rule
    public TestServer server = new TestServer();

    private BreakdownFragment openTab() throws InterruptedException {
        server.signIn("admin@example.com", "admin123");
        BreakdownFragment tab = AssetScreens.openTab("Breakdown", BreakdownFragment.class);
        // Both assets must be listed before any row or scan is used.
        idleUntil("the assets", () -> tab.assets.size() == 2);
        return tab;
    }

    /** The dialog the tab opened, once its asset has loaded. */
    private static BreakdownDialogFragment dialogOf(Fragment tab) throws InterruptedException {
        // The tag has to match the one the tab shows the dialog with.
        BreakdownDialogFragment dialog = (BreakdownDialogFragment) tab.getParentFragmentManager().findFragmentByTag("Show");
        // The wait ends on either the loaded details or an alert, so a failed lookup does not run
        // out the timeout.
        idleUntil("the asset", () -> dialog.detailsLayout.isShown() || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return dialog;
    }

    private static void choose(Spinner spinner, int position) {
        // setSelection on its own notifies the listener only on a later layout, so the listener is
        // called directly and the main looper is idled to run whatever it posted.
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportingABreakdownFromTheListStoresItAndItsReason() throws Exception {
        BreakdownFragment tab = openTab();
        RecyclerView list = laidOut(tab.breakdownList);
        assertTrue(texts(list).contains("Fire Pump 1"));
        assertTrue(texts(list).contains("LF-002"));

        tap(list.getChildAt(0).findViewById(R.id.getBreakDownDialog));
        BreakdownDialogFragment dialog = dialogOf(tab);
        assertEquals("Fire Pump 1", text(dialog.rootView, R.id.AssetNameBreakDown));
        assertEquals("SN-FP-1001", text(dialog.rootView, R.id.tvAssetSerialNumberValue));
        // Position 1 marks a breakdown and position 2 an asset in use, as the two updates show:
        // the pump starts at 2 and is moved to 1, the lift starts at 1 and is moved to 2.
        assertEquals(2, dialog.breakdownSpinner.getSelectedItemPosition());
        // Submit stays hidden until a different status is chosen.
        assertFalse(dialog.submitButton.isShown());

        choose(dialog.breakdownSpinner, 1);
        // A reason is asked for only when an asset is marked as broken down.
        assertTrue(dialog.reasonInput.isShown());
        dialog.reasonInput.setText("Motor overheating");
        tap(dialog.submitButton);

        JsonObject pump = server.server.state().byId("pms_assets", 9001);
        // The server row changes before the dialog closes, so these are awaited in that order.
        idleUntil("the update", () -> pump.get("breakdown").getAsBoolean());
        assertEquals("Motor overheating", pump.get("breakdown_reason").getAsString());
        idleUntil("the dialog to close", () -> !dialog.dialog.isShowing());
        // The toast is read after the dialog has closed.
        assertEquals("Bereak Down Update Sucessfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedAssetBackInUseIsCleared() throws Exception {
        BreakdownFragment tab = openTab();

        scanned(tab, "9002");
        BreakdownDialogFragment dialog = dialogOf(tab);
        assertEquals("Lift 2", text(dialog.rootView, R.id.AssetNameBreakDown));
        // The lift starts out marked as broken down.
        assertEquals(1, dialog.breakdownSpinner.getSelectedItemPosition());

        choose(dialog.breakdownSpinner, 2);
        // No reason is asked for when an asset is put back in use.
        assertFalse(dialog.reasonInput.isShown());
        tap(dialog.submitButton);

        JsonObject lift = server.server.state().byId("pms_assets", 9002);
        idleUntil("the update", () -> !lift.get("breakdown").getAsBoolean());
        // Clearing a breakdown stores a JSON null as the reason.
        assertTrue(lift.get("breakdown_reason").isJsonNull());
    }

    @Test
    public void aScannedCodeThatIsNoAssetShowsTheCodesMessage() throws Exception {
        BreakdownFragment tab = openTab();

        // This code names no asset, so the lookup fails.
        scanned(tab, "ROOM-101");
        idleUntil("the alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The alert's text sits in the platform's standard message view.
        assertEquals("Not Found \nQr Code Not Exist Or Valid", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }
}

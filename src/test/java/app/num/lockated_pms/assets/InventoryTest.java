/*
 * Exercises the Inventory tab against the test server: the list of two items, the search filter,
 * and the dialog the tab shows after an item's code is scanned. Changes in stock are checked in
 * the server's stored rows through stock(), and the list is expected to show the new figure. The
 * tests cover quantity entry for adding stock, for consuming with a reason, for consuming more
 * than the stock, and for more than two decimals.
 */
package app.num.lockated_pms.assets;

import static app.num.lockated_pms.assets.AssetScreens.idleUntil;
import static app.num.lockated_pms.assets.AssetScreens.laidOut;
import static app.num.lockated_pms.assets.AssetScreens.scanned;
import static app.num.lockated_pms.assets.AssetScreens.tap;
import static app.num.lockated_pms.assets.AssetScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.inventory.dialog.ConsumptionDialogFragment;
import app.inventory.list.InventoryListFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The dashboard's Inventory tab: the items with their stock, and stock added or consumed by scanning an item. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Every test waits for both items here, so counting rows and scanning codes start from the
     * full list.
     */
    private InventoryListFragment openTab() throws InterruptedException {
        server.signIn("admin@example.com", "admin123");
        InventoryListFragment tab = AssetScreens.openTab("Inventory", InventoryListFragment.class);
        idleUntil("the items", () -> tab.inventoryList.size() == 2);
        return tab;
    }

    /** Scans the item's code and waits for the dialog to show its stock. */
    private static ConsumptionDialogFragment scan(InventoryListFragment tab, String code) throws InterruptedException {
        // The scan result is fed to the tab directly, and the dialog is looked up by the tag
        // "Show". Its card is null or hidden until the item loads, hence the wait.
        scanned(tab, code);
        ConsumptionDialogFragment dialog = (ConsumptionDialogFragment) tab.getChildFragmentManager().findFragmentByTag("Show");
        idleUntil("the item", () -> dialog.consumptionCard != null && dialog.consumptionCard.isShown());
        return dialog;
    }

    /**
     * Reads the quantity the server now stores for an inventory row, so checks cover what was
     * saved, not just what the screen shows.
     */
    private static double stock(TestServer server, int id) {
        return server.server.state().byId("pms_inventories", id).get("quantity").getAsDouble();
    }

    @Test
    public void addingStockUpdatesTheItemAndTheList() throws Exception {
        InventoryListFragment tab = openTab();
        assertEquals("Total Item :2", tab.totalItemsTextView.getText().toString());
        List<String> rows = texts(laidOut(tab.inventoryRecyclerView));
        assertTrue(rows.contains("LED Tube 20W"));
        assertTrue(rows.contains("Hand Wash 5L"));

        // The code scanned is the item's API path; item 1 starts with 40.0 in stock.
        ConsumptionDialogFragment dialog = scan(tab, "pms/inventories/1.json");
        assertEquals("LED Tube 20W", dialog.itemNameText.getText().toString());
        assertEquals("40.0", dialog.stockText.getText().toString());
        // The consume option is not chosen, so this amount is added: 40.0 + 5 gives 45.0.
        dialog.quantityEditText.setText("5");
        tap(dialog.updateButton);

        // Comparing with == works because 45.0 is exact in a double.
        idleUntil("the new stock", () -> stock(server, 1) == 45.0);
        idleUntil("the list again", () -> texts(laidOut(tab.inventoryRecyclerView)).contains("45.0"));
    }

    @Test
    public void consumingStockTakesItAwayWithItsReason() throws Exception {
        InventoryListFragment tab = openTab();
        ConsumptionDialogFragment dialog = scan(tab, "pms/inventories/1.json");

        // Choosing consume reveals the reason layout. Reason index 1 is expected to be stored as
        // "Breakage".
        tap(dialog.dialogView.findViewById(R.id.rdBtnConsume));
        assertTrue(dialog.consumeLayout.isShown());
        dialog.reasonSpinner.setSelection(1);
        dialog.quantityEditText.setText("2.5");
        tap(dialog.updateButton);

        // 40.0 minus 2.5 gives 37.5. The movement this creates is then looked up by id 3 in
        // pms_consumptions and must be a "minus" move.
        idleUntil("the new stock", () -> stock(server, 1) == 37.5);
        JsonObject movement = server.server.state().byId("pms_consumptions", 3);
        assertEquals("minus", movement.get("move_type").getAsString());
        assertEquals("Breakage", movement.get("inventory_wastage_type").getAsString());
    }

    @Test
    public void consumingMoreThanTheStockIsRefusedAndAllOfItGoesThrough() throws Exception {
        InventoryListFragment tab = openTab();
        // Item 2 holds 5.0, so a consumption of 6 exceeds the stock by one.
        ConsumptionDialogFragment dialog = scan(tab, "pms/inventories/2.json");

        tap(dialog.dialogView.findViewById(R.id.rdBtnConsume));
        dialog.quantityEditText.setText("6");
        tap(dialog.updateButton);

        assertEquals("Consumption cannot be greater than stock", ShadowToast.getTextOfLatestToast());
        // The refused amount must never reach the server, so the stock is still 5.0.
        assertEquals(5.0, stock(server, 2), 0);

        // the whole stock, entered after the refusal, still goes through
        dialog.quantityEditText.setText("5");
        // The limit includes the stock itself: 5 minus 5 leaves 0.0.
        tap(dialog.updateButton);
        idleUntil("the new stock", () -> stock(server, 2) == 0.0);
    }

    @Test
    public void moreThanTwoDecimalsIsRefused() throws Exception {
        InventoryListFragment tab = openTab();
        ConsumptionDialogFragment dialog = scan(tab, "pms/inventories/1.json");

        // 1.255 has three decimals. The error is set on the field and nothing is sent, so the
        // stock stays at 40.0.
        dialog.quantityEditText.setText("1.255");
        tap(dialog.updateButton);

        assertEquals("Cannot contain more than 2 digits after decimal point.", dialog.quantityEditText.getError().toString());
        assertEquals(40.0, stock(server, 1), 0);
    }

    @Test
    public void searchingNarrowsTheList() throws Exception {
        InventoryListFragment tab = openTab();

        // The list filters on each text change with no submit, and "hand wash" matches "Hand Wash
        // 5L" regardless of case, leaving one item.
        tab.searchEditText.setText("hand wash");
        assertEquals(1, tab.inventoryAdapter.getItemCount());
        // Nothing matches "valve", so the empty message shows, and the clear button is visible
        // while the field holds text.
        tab.searchEditText.setText("valve");
        assertTrue(tab.noDataTextView.isShown());
        assertEquals(View.VISIBLE, tab.clearSearchButton.getVisibility());
    }
}

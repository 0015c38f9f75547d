/*
 * Drives the item detail screen the way a user reaches it. Each test signs in, opens the Inventory
 * tab, taps a row's details view and builds the activity from the intent the tab started. The
 * first test steps the month header back and forth and checks the movements in each month, and the
 * toast shown when no earlier month has records. The second test checks the empty state of an item
 * that has no movements.
 */
package app.num.lockated_pms.assets;

import static app.num.lockated_pms.assets.AssetScreens.idleUntil;
import static app.num.lockated_pms.assets.AssetScreens.laidOut;
import static app.num.lockated_pms.assets.AssetScreens.tap;
import static app.num.lockated_pms.assets.AssetScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.inventory.list.InventoryListFragment;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.inventroy.activity.InventeryDetailActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An item's stock movements, a month at a time, opened from the Inventory tab. */
@RunWith(RobolectricTestRunner.class)
public class InventoryDetailTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Row is a position in the laid-out list. Waiting for both items first ensures that getChildAt
     * finds a child for row 0 or 1.
     */
    private InventeryDetailActivity openDetails(int row) throws InterruptedException {
        server.signIn("admin@example.com", "admin123");
        InventoryListFragment tab = AssetScreens.openTab("Inventory", InventoryListFragment.class);
        idleUntil("the items", () -> tab.inventoryList.size() == 2);
        tap(laidOut(tab.inventoryRecyclerView).getChildAt(row).findViewById(app.num.lockated_pms.R.id.tvDetails));
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built here from that same intent with its extras.
        Intent details = shadowOf(tab.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(InventeryDetailActivity.class, details).setup().get();
    }

    /**
     * Formats a month the way the header reads it, in English whatever the machine's locale. For
     * example, with months 1 in a January this gives December of the year before, because
     * minusMonths crosses the year.
     */
    private static String monthsAgo(int months) {
        return LocalDate.now().minusMonths(months).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));
    }

    @Test
    public void itemMovementsGoMonthByMonth() throws Exception {
        InventeryDetailActivity screen = openDetails(0);
        assertEquals("LED Tube 20W", screen.itemNameText.getText().toString());
        // The header fills only after the movements reply arrives, so the test waits for non-empty
        // text before comparing it.
        idleUntil("the movements", () -> screen.dateText.getText().length() > 0);
        assertEquals(monthsAgo(1), screen.dateText.getText().toString());
        List<String> row = texts(laidOut(screen.consumptionList));
        // The row's texts are matched as a set, so column order doesn't matter; row.toString() is
        // the failure message and shows what was actually laid out.
        assertTrue(row.toString(), row.contains("10.0") && row.contains("50.0") && row.contains("40.0") && row.contains("Ravi Kumar"));

        // Each tap steps one month back. The second tap finds no records, shows the toast and
        // leaves the header at two months ago, which is why a single next tap lands on last month.
        tap(screen.prevButton);
        assertEquals(monthsAgo(2), screen.dateText.getText().toString());
        assertTrue(texts(laidOut(screen.consumptionList)).contains("Asha Rao"));
        tap(screen.prevButton);
        assertEquals("There are no records available for previous months.", ShadowToast.getTextOfLatestToast());
        tap(screen.nextButton);
        assertEquals(monthsAgo(1), screen.dateText.getText().toString());
    }

    @Test
    public void anItemWithoutMovementsSaysSo() throws Exception {
        InventeryDetailActivity screen = openDetails(1);
        // Row 1's item has no movements, so the wait is on the no-data view, not on the header.
        idleUntil("the reply", () -> screen.noDataError.isShown());
        assertEquals("Hand Wash 5L", screen.itemNameText.getText().toString());
        assertEquals(0, screen.adapter.getItemCount());
    }
}

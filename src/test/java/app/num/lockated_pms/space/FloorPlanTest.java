/*
 * Checks the floor-plan link on the date-and-slot picker and the viewer screen it opens. The
 * picker helper builds the intent a category tile would send, with a hand-made desk, tower and
 * floor carrying an optional plan address, and waits for the slots to load. One test takes the
 * plan address from the server's seat_floor_plans row, taps the link and follows the started
 * intent into the viewer's web view. Another feeds a file-chooser result back to the web view's
 * callback. The last uses a floor with no plan and expects a toast and no started screen.
 */
package app.num.lockated_pms.space;

import static app.num.lockated_pms.space.SpaceScreens.idleUntil;
import static app.num.lockated_pms.space.SpaceScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.booking.seat.SeatConfig;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementFloorPlanActivity;
import app.seatbooking.model.Building;
import app.seatbooking.model.Floor;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the floor plan opens on its address, or the user is told that none is attached. */
@RunWith(RobolectricTestRunner.class)
public class FloorPlanTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Runs before each test because the picker fetches slots as the signed-in user.
     */
    @Before
    public void signIn() {
        SpaceScreens.signIn(server.server, "occupant@example.com", "occupant1");
    }

    /** The picker as a category tile opens it, for the floor as the floors list gave it. */
    private BookSpaceDateAndSlotsActivity picker(int floorId, String floorName, String plan) throws InterruptedException {
        // The extra keys must match the ones the picker reads; a plan passed as null stands for a
        // floor with nothing attached.
        SeatConfig desk = new SeatConfig();
        desk.setId(1);
        desk.setSeatCategory("Flexi desk");
        Building tower = new Building();
        tower.setId(101);
        tower.setName("Tower A");
        Floor floor = new Floor();
        floor.setId(floorId);
        floor.setName(floorName);
        floor.setFloorPlanAttachment(plan);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookSpaceDateAndSlotsActivity.class)
                .putExtra("SeatConfiguration", desk).putExtra("dSelectedDate", new Date().getTime())
                .putExtra("mSelectedBuilding", tower).putExtra("mSelectedFloor", floor).putExtra("isForRescheduling", false);
        // setup() drives the screen to resumed, which starts its slot request; the reply arrives
        // later, hence the wait.
        BookSpaceDateAndSlotsActivity picker = Robolectric.buildActivity(BookSpaceDateAndSlotsActivity.class, intent).setup().get();
        idleUntil("slots", () -> picker.slotAdapter != null);
        return picker;
    }

    @Test
    public void opensThePlanOfTheFloor() throws Exception {
        // The expected address comes from the seeded floor-plan row for floor 1001, so the test
        // follows the seed data.
        String plan = server.server.state().first("seat_floor_plans", "floor_id", 1001).get("url").getAsString();
        BookSpaceDateAndSlotsActivity picker = picker(1001, "Ground Floor", plan);
        tap(picker.findViewById(R.id.tvFloorPlan));
        // getNextStartedActivity returns the intent the tap started, or null if none.
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(SpaceManagementFloorPlanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(plan, intent.getStringExtra("url"));
        SpaceManagementFloorPlanActivity viewer = Robolectric.buildActivity(SpaceManagementFloorPlanActivity.class, intent).setup().get();
        // The viewer loads a fixed document-viewer address with the plan appended through
        // Uri.encode, so the plan's ':' and '/' arrive percent-encoded.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(plan),
                shadowOf(viewer.webView).getLastLoadedUrl());
    }

    @Test
    public void aFilePickedForThePlanPageReachesThePage() {
        // The viewer is started directly with a url extra; no server data is needed for the
        // chooser path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceManagementFloorPlanActivity.class)
                .putExtra("url", "https://portal.example/plans/ground.pdf");
        SpaceManagementFloorPlanActivity viewer = Robolectric.buildActivity(SpaceManagementFloorPlanActivity.class, intent).setup().get();
        AtomicReference<Uri[]> given = new AtomicReference<>();
        // Calls the chrome client's chooser hook with given::set as the callback and null
        // parameters, as a page's file input would.
        shadowOf(viewer.webView).getWebChromeClient().onShowFileChooser(viewer.webView, given::set, null);
        Uri file = Uri.parse("content://media/external/file/7");
        // The result is fed back to the intent the chooser started, with RESULT_OK and the picked
        // file as its data.
        shadowOf(viewer).receiveResult(shadowOf(viewer).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        // The page's callback must receive an array holding exactly the picked file.
        assertArrayEquals(new Uri[]{file}, given.get());
    }

    @Test
    public void saysWhenNoPlanIsAttached() throws Exception {
        // Floor 1002 is passed with a null plan.
        BookSpaceDateAndSlotsActivity picker = picker(1002, "First Floor", null);
        tap(picker.findViewById(R.id.tvFloorPlan));
        assertEquals("No floor plan attached.", ShadowToast.getTextOfLatestToast());
        // Null here means the tap started no screen.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}

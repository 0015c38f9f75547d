package app.num.lockated_pms.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.Screens;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

/** What the space tests share: waiting for replies, tapping, lists, popups, days and bookings. */
final class SpaceScreens extends Screens {
    private SpaceScreens() {
    }

    /** The content of the popup the screen showed last. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup shown", window != null && window.isShowing());
        return window.getContentView();
    }

    /** The text of a view of the popup shown last, or null while none shows. */
    static String popupText(int id) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null || !window.isShowing() ? null : text(window.getContentView(), id);
    }

    static Date day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day.getTime();
    }

    static String iso(Date day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day);
    }

    /** Books a seat of a category for a slot, as the picker posts it; returns the HTTP status. */
    static int book(StubServer server, String token, int configId, Date day, int slotId, int seatId) throws Exception {
        String json = "{\"seat_booking\":{\"booking_date\":\"" + new SimpleDateFormat("dd/MM/yyyy").format(day)
                + "\",\"seat_configuration_id\":" + configId + ",\"status\":\"confirmed\"},\"selected_slots\":[{\"slot_id\":"
                + slotId + ",\"seat_id\":" + seatId + ",\"status\":\"confirmed\"}]}";
        return post(server, "/pms/seat_bookings.json", token, json);
    }

    /** The calendar screen once the bookings and the buildings of the day have come. */
    static BookSpaceCalendarActivity calendar() throws InterruptedException {
        return calendar(Robolectric.buildActivity(BookSpaceCalendarActivity.class).setup());
    }

    static BookSpaceCalendarActivity calendar(ActivityController<BookSpaceCalendarActivity> screen) throws InterruptedException {
        BookSpaceCalendarActivity activity = screen.get();
        idleUntil("bookings and buildings", () -> activity.seatBookings != null && activity.buildingList != null
                && !activity.progressDialog.isShowing());
        return activity;
    }

    /** Picks the tower and then the floor in their popups (rows in list order), as the user does. */
    static void chooseTowerAndFloor(BookSpaceCalendarActivity activity, int tower, int floor) throws InterruptedException {
        tap(activity.towerText);
        View towers = activity.towerPopup.getContentView().findViewById(R.id.llDetailRowsHolder);
        tap(((android.view.ViewGroup) towers).getChildAt(tower));
        idleUntil("floors", () -> activity.floorList != null && !activity.progressDialog.isShowing());
        tap(activity.floorText);
        View floors = activity.floorPopup.getContentView().findViewById(R.id.llDetailRowsHolder);
        RecyclerView.Adapter<?> before = activity.facilitiesRecycler.getAdapter();
        tap(((android.view.ViewGroup) floors).getChildAt(floor));
        idleUntil("seat counts", () -> activity.facilitiesRecycler.getAdapter() != before && activity.approvalRequests != null);
    }

    /** The bookings screen once its tab's list has come. */
    static <T extends androidx.fragment.app.Fragment> T tab(app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementBookingsAndRequestsActivity activity,
            Class<T> type) throws InterruptedException {
        idleUntil("the tab", () -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type);
    }

    private static <T> T find(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static JsonObject only(StubServer server, String table) {
        assertEquals(1, server.state().all(table).size());
        return server.state().all(table).get(0);
    }
}

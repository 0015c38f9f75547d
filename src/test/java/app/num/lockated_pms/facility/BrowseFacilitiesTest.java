/*
 * Checks how an occupant browses facilities. FacilityTabsFragment, hosted in a test activity,
 * lists the site's facilities when the booking module flag is on. A tapped row opens the detail
 * screen, which in turn leads to the document and booking screens. Each started intent is captured
 * and passed to Robolectric.buildActivity, so the next screen works from exactly the extras the
 * previous one sent. With the flag off, the tabs show a configuration message instead.
 */
package app.num.lockated_pms.facility;

import static app.num.lockated_pms.facility.FacilityScreens.host;
import static app.num.lockated_pms.facility.FacilityScreens.facilityList;
import static app.num.lockated_pms.facility.FacilityScreens.started;
import static app.num.lockated_pms.facility.FacilityScreens.tap;
import static app.num.lockated_pms.facility.FacilityScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.facility.fragment.FacilityTabsFragment;
import app.module.ModuleManager;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;
import app.num.lockated_pms.crm.Facility.activity.FacilityDocumentActivity;
import app.num.lockated_pms.crm.Facility.activity.FacilityListDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the site's facilities under "Bookings", and one facility's details. */
@RunWith(RobolectricTestRunner.class)
public class BrowseFacilitiesTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void signIn() {
        // The returned token is not needed here. The call is made for the session and for the
        // reset of the shared static flags.
        FacilityScreens.signIn(server.server, "occupant@example.com", "occupant1");
    }

    @Test
    public void listsTheSitesFacilitiesAndOpensOne() throws Exception {
        // ModuleManager.isEnabledFlag is static and decides whether the tabs list facilities, so
        // each test sets it itself.
        ModuleManager.isEnabledFlag = true;
        AppCompatActivity activity = host(new FacilityTabsFragment());
        RecyclerView list = facilityList(activity);
        List<String> names = new ArrayList<>();
        // Collects the name in each laid-out row, and all three facilities are expected on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.txtFacilityName));
        }
        assertEquals(List.of("Badminton Court", "Meditation Room", "Party Hall"), names);
        assertEquals("06:00 AM to 10:00 PM", text(list.getChildAt(0), R.id.txtOpenTimeValue));

        // Tapping the first row's main layout starts the detail activity, captured by started.
        tap(list.getChildAt(0).findViewById(R.id.mainLL));
        Intent detail = started(activity);
        assertEquals(FacilityListDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Building the detail screen from the captured intent makes it read the extras the list
        // put there.
        FacilityListDetailActivity screen = Robolectric.buildActivity(FacilityListDetailActivity.class, detail).setup().get();
        assertEquals("Badminton Court", text(screen, R.id.mFaciltiyName));
        assertEquals("06:00 AM to 10:00 PM", text(screen, R.id.mFacilityTime));
        assertEquals("BOOKABLE", text(screen, R.id.mFacilityType));
        assertEquals("₹ 500.0", text(screen, R.id.mFacilitRefundableCount));
        // The advance-booking period is split across two views: the number 7 and its unit.
        assertEquals("7", text(screen, R.id.mFacilitDaysView));
        assertEquals("Days", text(screen, R.id.mFacilitDaysText));
        assertEquals("Cancel up to 2 hours before the slot for a full refund.", text(screen, R.id.mTxtDescription));
        // The count of facility images, two for this facility.
        assertEquals("2", text(screen, R.id.mImgFacilityCount));

        // The terms tab reuses the description view, replacing the refund text with the terms.
        tap(screen, R.id.mFacilityTermsCondition);
        assertEquals("Wear non-marking shoes. Bookings are for one household.", text(screen, R.id.mTxtDescription));

        // two images: tapping one opens the document screen with both
        View page = ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.mFacilityMainScreen)).getChildAt(0);
        // The edit icon on the first pager page opens the document screen with both images, hence
        // an adapter count of 2.
        tap(page.findViewById(R.id.mImageEdit));
        Intent documents = started(screen);
        assertEquals(FacilityDocumentActivity.class.getName(), documents.getComponent().getClassName());
        FacilityDocumentActivity documentScreen = Robolectric.buildActivity(FacilityDocumentActivity.class, documents).setup().get();
        assertEquals(2, documentScreen.adapter.getItemCount());

        tap(screen, R.id.mFacilityBook);
        Intent book = started(screen);
        assertEquals(CreateFacilityActivity.class.getName(), book.getComponent().getClassName());
        // Booking from the details starts the form and finishes the detail screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bookingsOffForTheSiteShowTheConfigurationMessage() {
        ModuleManager.isEnabledFlag = false;
        AppCompatActivity activity = host(new FacilityTabsFragment());
        // With the module off, the error text is shown and the facility layout is gone.
        assertEquals("Bookings are not enabled for your site.", text(activity, R.id.mTxtError));
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout).getVisibility());
    }
}

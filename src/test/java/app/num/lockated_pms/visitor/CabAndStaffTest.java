/*
 * Creates an expected cab and an expected support staff member as a signed-in occupant. Each test
 * first checks the form's refusals, then the row the test server stores. The flow waits for the
 * server's choices to fill a recycler, taps one, fills the form with the type and tap helpers, and
 * submits. It then waits for the screen to finish before reading the last stored row. The staff
 * photo comes back through the file picker's result intent.
 */
package app.num.lockated_pms.visitor;

import static app.num.lockated_pms.visitor.VisitorScreens.idleUntil;
import static app.num.lockated_pms.visitor.VisitorScreens.lastRow;
import static app.num.lockated_pms.visitor.VisitorScreens.pickDialogItem;
import static app.num.lockated_pms.visitor.VisitorScreens.picture;
import static app.num.lockated_pms.visitor.VisitorScreens.tap;
import static app.num.lockated_pms.visitor.VisitorScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.visitor.cab.activity.AddCab;
import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;
import app.ui.datepicker.DatePickerFragment;

import com.google.gson.JsonObject;
import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;
import com.lockated.filepickerlibrary.AttachmentView.model.PickedImage;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: an expected cab, and expected support staff with a pass for chosen days. */
@RunWith(RobolectricTestRunner.class)
public class CabAndStaffTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void signIn() {
        server.signIn("occupant@example.com", "occupant1");
        // Storage write permission is granted in setup, before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void addsAnExpectedCabOfAChosenProvider() throws Exception {
        AddCab activity = Robolectric.buildActivity(AddCab.class).setup().get();
        RecyclerView providers = activity.findViewById(R.id.mRcyclerServiceProvider);
        // The wait is for the adapter and two rows on screen, because names reads only the rows
        // that are laid out.
        idleUntil("cab providers", () -> providers.getAdapter() != null && providers.getChildCount() == 2);
        assertEquals("CityCabs", names(providers).get(0));
        assertEquals("RideNow", names(providers).get(1));

        // no provider yet: the code's message, nothing sent
        tap(activity.findViewById(R.id.mCreateVisitor));
        assertEquals("Please Select Service Provider", ShadowToast.getTextOfLatestToast());
        // No cab row is stored while the provider is missing.
        assertTrue(server.server.state().all("vehicle_inouts").isEmpty());

        tap(providers.getChildAt(1).findViewById(R.id.mImageServiceCategory));
        // Tapping the second provider's image shows its selection mark.
        assertTrue(providers.getChildAt(1).findViewById(R.id.selectedImageCategory).isShown());
        type(activity, R.id.mEditVehicalONE, "MH");
        type(activity, R.id.mEditVehicalTWO, "12");
        type(activity, R.id.mEditVehicalTHREE, "AB");
        // The plate is typed in four parts, and the stored number joins them with no separators:
        // MH + 12 + AB + 1234 gives MH12AB1234.
        type(activity, R.id.mEditVehicalFOUR, "1234");
        tap(activity.findViewById(R.id.mCreateVisitor));
        idleUntil("cab created", activity::isFinishing);
        JsonObject cab = lastRow(server.server, "vehicle_inouts");
        assertEquals("RideNow", cab.get("delivery_service_provider").getAsString());
        assertEquals("MH12AB1234", cab.get("vehicle_number").getAsString());
        // expected_at joins the date and time the form shows with a "T", so it matches whatever
        // the form displayed.
        assertEquals(VisitorScreens.text(activity, R.id.mTextExpectedDate) + "T" + VisitorScreens.text(activity, R.id.mTextExpectedTime),
                cab.get("expected_at").getAsString());
    }

    @Test
    public void addsSupportStaffWithAPassForChosenDays() throws Exception {
        CreateSupportStaff activity = Robolectric.buildActivity(CreateSupportStaff.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.mRcyclerSupportStaffCategory);
        // The wait is for three categories, and the first of them is Delivery.
        idleUntil("staff categories", () -> categories.getAdapter() != null && categories.getChildCount() == 3);
        assertEquals("Delivery", names(categories).get(0));

        tap(activity.findViewById(R.id.mCreateVisitor));
        // Submitting before a category is chosen is refused with a toast.
        assertEquals("Please select support staff category", ShadowToast.getTextOfLatestToast());

        // "Maid" is no delivery: the pass section shows instead of the providers
        tap(categories.getChildAt(1).findViewById(R.id.mImageHelpdeskCategory));
        assertFalse(activity.findViewById(R.id.mSeviceProvideryLYT).isShown());
        tap(activity.findViewById(R.id.mSwitchUserFreuency));
        // The frequency switch shows the pass fields.
        assertTrue(activity.findViewById(R.id.mPassPermitLYT).isShown());
        tap(activity.findViewById(R.id.mCreateVisitor));
        // The valid-from date is checked before the name and mobile, which are both still empty
        // here.
        assertEquals("Please select valid from date", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.txtValidFrom));
        ((DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2031, 1, 1);
        // Idling after each pick lets the chosen date reach the form before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.findViewById(R.id.txtValidTill));
        ((DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2031, 2, 31);
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.findViewById(R.id.monCHK));
        // Monday and Friday are ticked, and they are stored as 1 and 5.
        tap(activity.findViewById(R.id.friCHK));
        type(activity, R.id.mEditVisitorName, "Sunita");
        type(activity, R.id.mEditTextMobileNumber, "9822200011");

        // her photo, picked with the file picker and handed back as the platform would
        tap(activity.findViewById(R.id.mImageView));
        pickDialogItem("Gallery");
        // Choosing Gallery starts the file picker screen, which is taken off the queue here.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<PickedImage> picked = new ArrayList<>();
        picked.add(new PickedImage(picture("staff.png").getAbsolutePath()));
        // receiveResult hands the picked image list to the activity under "ResultPickImage".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickImage", picked));

        tap(activity.findViewById(R.id.mCreateVisitor));
        idleUntil("staff created", activity::isFinishing);
        assertEquals("Visitor Created successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject staff = lastRow(server.server, "visitors");
        assertEquals("Maid", staff.get("support_staff_category").getAsString());
        assertEquals("Support Staff", staff.get("guest_type").getAsString());
        // pass_days is compared as raw JSON text, so both its order and its format count.
        assertEquals("[1,5]", staff.get("pass_days").toString());
        assertEquals("true", staff.get("pass_holder").getAsString());
        assertFalse(staff.get("pass_start_date").getAsString().isEmpty());
        assertFalse(staff.get("pass_end_date").getAsString().isEmpty());
        assertTrue(staff.get("image").getAsString().contains("/uploads/visitors/"));
        // The category is not Delivery, so the stored row has no provider field at all.
        assertNull(staff.get("delivery_service_provider"));
    }

    /**
     * Reads the category label of each row on screen.
     */
    private static ArrayList<String> names(RecyclerView list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            names.add(((TextView) card.findViewById(R.id.mTxtImageCategoryName)).getText().toString());
        }
        return names;
    }
}

/*
 * Checks adding a face photo from the account screen: the user's own face, an admin adding another
 * user's face, and a recorded face kept when the replacement is not confirmed. Before each test
 * the camera and storage permissions are granted and the stub Camera is installed, so
 * Camera.takePhoto can answer the camera the screen opens. faceAddedFor then takes the photo,
 * waits for the success toast and checks the stored face row and the user's face flag.
 */
package app.num.lockated_pms.account;

import static app.num.lockated_pms.account.AccountScreens.idleUntil;
import static app.num.lockated_pms.account.AccountScreens.openAccount;
import static app.num.lockated_pms.account.AccountScreens.started;
import static app.num.lockated_pms.account.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.home.DeviceSpinnerShadow;
import c.a.a.typeadapters.AppPreferences;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.device.Camera;

/** Job 6: adding my face, or (an admin) another user's face, from a camera photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class FaceTest {
    @Rule
    public TestServer server = new TestServer();

    // Runs before every test, so each starts with the permissions held and the stub camera in
    // place.
    @Before
    public void camera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.install();
    }

    // userId is whose face the row must record and addedBy is who added it; the first user_faces
    // row is read, as each test expects a single upload.
    private void faceAddedFor(PersonalInfoFragment account, int userId, int addedBy) throws InterruptedException {
        assertTrue("camera opened", takePhoto(account));
        idleUntil("face upload", () -> "Face Added Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload the app starts home again.
        assertNotNull(started(CRMActivity.class));
        JsonObject face = server.server.state().all("user_faces").get(0);
        assertEquals(userId, face.get("user_id").getAsInt());
        assertEquals(addedBy, face.get("added_by_id").getAsInt());
        assertTrue(server.server.state().byId("users", String.valueOf(userId)).get("face_added").getAsBoolean());
    }

    // Returns whether a camera request was there to answer; an IOException becomes an
    // AssertionError so callers can use the result directly in assertions.
    private static boolean takePhoto(PersonalInfoFragment account) {
        try {
            return Camera.takePhoto(account.activity);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void myFaceIsAdded() throws Exception {
        PersonalInfoFragment account = openAccount(server, "tech@example.com", "tech1234");
        // With no face recorded yet, the label offers to add one.
        assertEquals("Add Face", account.addFaceText.getText().toString());
        tap(account.addUserFaceLayout);
        // The tech user, id 2, adds their own face.
        faceAddedFor(account, 2, 2);
    }

    @Test
    public void anAdminAddsAnOccupantsFace() throws Exception {
        PersonalInfoFragment account = openAccount(server, "admin@example.com", "admin123");
        // The site's user list must be stored in preferences before the dialog can list it.
        idleUntil("site's users", () -> new AppPreferences(account.activity).prefs.getString("PmsUserList", null) != null);
        tap(account.addAnotherFaceLayout);
        AlertDialog users = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = users.findViewById(R.id.mSearchlist);
        int meera = -1;
        // Finds the row whose text starts with the wanted name; the loop keeps the last match.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().startsWith("Meera Shah")) {
                meera = i;
            }
        }
        shadowOf(list).performItemClick(meera);
        // Admin user 1 adds the face of user 3.
        faceAddedFor(account, 3, 1);
    }

    @Test
    public void aRecordedFaceIsReplacedOnlyAfterConfirming() throws Exception {
        // Marking the face as recorded before opening makes the account screen show it as added.
        server.server.state().byId("users", "2").addProperty("face_added", true);
        PersonalInfoFragment account = openAccount(server, "tech@example.com", "tech1234");
        assertEquals("Face Added", account.addFaceText.getText().toString());
        tap(account.addUserFaceLayout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the replacement prompt must leave the camera unopened and no face row stored.
        tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse("no camera without confirming", takePhoto(account));
        assertTrue(server.server.state().all("user_faces").isEmpty());
    }
}

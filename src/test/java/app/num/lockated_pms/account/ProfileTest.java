/*
 * Checks the signed-in profile against rows placed in the TestServer, and follows a photo from the
 * profile picture's chooser through the camera, the crop and the upload to the image viewer.
 * openAccount signs in and returns the PersonalInfoFragment, whose views and public fields the
 * tests read directly. Server replies are awaited with idleUntil. Dialogs are found through
 * ShadowDialog's latest dialog, so each tap that opens one must come just before its lookup.
 */
package app.num.lockated_pms.account;

import static app.num.lockated_pms.account.AccountScreens.answer;
import static app.num.lockated_pms.account.AccountScreens.idleUntil;
import static app.num.lockated_pms.account.AccountScreens.openAccount;
import static app.num.lockated_pms.account.AccountScreens.started;
import static app.num.lockated_pms.account.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.home.DeviceSpinnerShadow;
import app.num.lockated_pms.utils.ShowImage;
import c.a.a.typeadapters.AppPreferences;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.device.Camera;

/** Jobs 1 and 2: the profile with today's punches, and a new photo from the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class ProfileTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void profileShowsTheUserAndTodaysPunchIn() throws Exception {
        // A single Date feeds both the stored punch-in time and the expected label, so the minute
        // shown cannot differ from the row's.
        Date date = new Date();
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(date);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", 2);
        row.addProperty("punched_in_at", now);
        row.addProperty("status", "punched_in");
        server.server.state().insert("attendances", row);

        // The names, email, mobile and project checked next come from the server's record for this
        // sign-in.
        PersonalInfoFragment account = openAccount(server, "tech@example.com", "tech1234");
        assertEquals("Ravi", account.firstNameText.getText().toString());
        assertEquals("Kumar", account.lastNameText.getText().toString());
        assertEquals("tech@example.com", account.emailText.getText().toString());
        assertEquals("9000000002", account.mobileText.getText().toString());
        assertEquals("Harbour Point", account.selectedProjectText.getText().toString());
        // The punch-in line becomes visible only after today's attendance reply has been handled.
        idleUntil("today's punches", () -> account.punchInText.getVisibility() == View.VISIBLE);
        // The expected label uses the default locale and time zone with a 12-hour clock, so a
        // punch-in at 14:05, for example, reads Punch In - 02:05 PM.
        assertEquals("Punch In - " + new SimpleDateFormat("hh:mm a").format(date), account.punchInText.getText().toString());
        // The row has no punch-out time, so the out line stays hidden.
        assertEquals(View.GONE, account.punchOutText.getVisibility());
        // The check-in flag saved in preferences is 3 for this punched-in state.
        assertEquals("3", new AppPreferences(account.activity).getCheckInFlag());
    }

    @Test
    public void aCameraPhotoIsCroppedSavedAndViewable() throws Exception {
        // The permissions are granted ahead of time so that no permission request breaks into the
        // camera flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.install();
        PersonalInfoFragment account = openAccount(server, "tech@example.com", "tech1234");

        // without a photo, the picture offers the camera or the gallery
        tap(account.profileImage);
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sources.getListView()).performItemClick(0);
        // The assertion message says what a false result from takePhoto means.
        assertTrue("camera opened", Camera.takePhoto(account.activity));
        answer(account.activity, CropImageActivity.class);

        // the app keeps the address of the photo the server saved; after a slow reply Volley sends
        // the upload again, and the server may then save the two copies in either order
        JsonObject user = server.server.state().byId("users", "2");
        // All four must hold at once: the user record has avatar_url, the fragment knows it has a
        // photo, the saved address starts with the server's url, and the server holds a file at
        // the rest of that address, for example the path after the url.
        idleUntil("avatar saved", () -> {
            // String.valueOf turns a missing avatar into the text null, so startsWith fails
            // instead of throwing.
            String avatar = String.valueOf(new AppPreferences(account.activity).getPersonalAvatar());
            return user.has("avatar_url") && account.hasProfileImage && avatar.startsWith(server.server.url())
                    && server.server.state().file(avatar.substring(server.server.url().length())) != null;
        });

        // with a photo, the picture offers to view it: the photo just taken
        tap(account.profileImage);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(options.getListView()).performItemClick(0);
        String shown = started(ShowImage.class).getStringExtra("imagePathString");
        assertEquals(account.imagePath, shown);
        // A length above 0 shows that the viewer is given a real, non-empty photo file.
        assertTrue(new File(shown).length() > 0);
    }
}

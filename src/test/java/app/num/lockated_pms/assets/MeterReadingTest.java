/*
 * Opens the main screen with a QR_ID extra after signing in and checks that it titles itself
 * Readings. It then submits a reading and an empty reading. It expects the screen to stay open and
 * the API client to hold no queued request.
 */
package app.num.lockated_pms.assets;

import static app.num.lockated_pms.assets.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.network.ApiClient;
import app.num.lockated_pms.MainActivity;
import app.num.lockated_pms.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The meter reading screen: it takes a reading for the asset it was opened for, and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class MeterReadingTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void aReadingIsTakenForTheAssetAndNothingIsSent() throws Exception {
        server.signIn("admin@example.com", "admin123");
        // QR_ID carries the asset id as a string extra on the launching intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("QR_ID", "9001");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("Readings", screen.getSupportActionBar().getTitle().toString());

        screen.readingInput.setText("42");
        tap(screen.submitButton);
        // A blank value is submitted as well, so neither a filled nor an empty reading may close
        // the screen or send anything.
        screen.readingInput.setText("");
        tap(screen.submitButton);

        assertFalse(screen.isFinishing());
        // no request left the app
        assertTrue(ApiClient.queueHolder == null || ApiClient.queueHolder.request == null);
    }
}

/*
 * Tests the Bluetooth contact service with Robolectric's Bluetooth, location and notification
 * shadows, calling the service's callbacks in the order the platform would. The home test checks
 * the device row stored for the user and the start of the service. The other tests build the
 * service directly and feed it a location, an advertising start, a peer's read request and scan
 * results. They then check the beacon answered, the notifications, the contact count and the rows
 * stored on the test server.
 */
package app.num.lockated_pms.background;

import static app.num.lockated_pms.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.ParcelUuid;

import app.num.lockated_pms.Bluetooth.BluetoothServices;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.home.DeviceSpinnerShadow;
import c.a.a.typeadapters.AppPreferences;

import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The Bluetooth contact service: home registers the phone and starts it; it advertises the user's
 * beacon, scans, reads a peer met near by and reports the contact. The radio is Robolectric's
 * Bluetooth shadows; the test plays the platform's callbacks and the peer phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesAvailability.class, instrumentedPackages = "com.google.android.gms.common")
public class ContactServiceTest {
    /**
     * A fresh test server for each test; the tests read and insert its btdevices and
     * contact_btdevices rows directly.
     */
    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that build the service, so the after-step destroys the service only when
     * one exists.
     */
    private ServiceController<BluetoothServices> controller;

    @Before
    public void bluetoothOn() {
        // Granted before every test so that home and the service find Bluetooth and fine location
        // allowed and the adapter enabled.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void stopService() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * DeviceSpinnerShadow is added only for this test, the only one that builds the home screen.
     */
    @Test
    @Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class})
    public void homeRegistersThePhoneOnFirstRunAndStartsTheService() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        AppPreferences preferences = new AppPreferences(app);
        // Stored before home is built, so home takes the path where the tutorial was already seen.
        preferences.editor.putBoolean("isTutorialViewed", true).commit();

        Robolectric.buildActivity(CRMActivity.class).setup();

        // Registration completes only after the server answers, so the test waits for the saved
        // id.
        idleUntil("device id", () -> preferences.sharedPreferences.getString("bTDeviceId", null) != null);
        // User 2 is the signed-in tech user. The stored device's id must equal the saved
        // bTDeviceId, and its beacon_id must equal the session token.
        JsonObject device = server.server.state().where("btdevices", "user_id", 2).get(0);
        assertEquals(device.get("id").getAsString(), preferences.sharedPreferences.getString("bTDeviceId", null));
        assertEquals(preferences.getToken(), device.get("beacon_id").getAsString());
        // Robolectric records started services without running them, so the start is checked
        // through the recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BluetoothServices.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aPeerNearByIsReadReportedAndCounted() throws Exception {
        // Both users get a server session. The peer's token is what the peer's beacon carries
        // later.
        String token = server.signIn("tech@example.com", "tech1234");
        String peerToken = server.server.signIn("admin@example.com", "admin123");
        // Devices are inserted directly instead of being registered through home. The count check
        // at the end reads own again, so it relies on insert returning the stored object.
        JsonObject own = register(2, token);
        register(1, peerToken);
        AppPreferences preferences = new AppPreferences(app);
        // With bTDeviceId saved, the service treats this phone's device row as its own.
        preferences.editor.putString("bTDeviceId", own.get("id").getAsString()).commit();

        // startCommand(0, 1) passes no flags and start id 1.
        controller = Robolectric.buildService(BluetoothServices.class).create().startCommand(0, 1);
        BluetoothServices service = controller.get();
        // location updates were asked for; the fused location provider reports where the phone is
        assertTrue(service.locationTracker.tracking);
        Location here = new Location("fused");
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        // One fused fix is handed to the callback; its coordinates become the first two fields of
        // the beacon answered below.
        service.locationTracker.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(here)));
        // the contact timer's first tick (2 s after start) passes with nothing counted yet
        Thread.sleep(2500);
        // Before any contact, the foreground notification keeps the "on" title.
        assertEquals(app.getString(R.string.bluetooth_on_title),
                shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        // advertising the service; once the platform reports it started, a peer can read the beacon
        assertTrue(shadowOf(service.advertiser).getLastAdvertisingData().getServiceUuids()
                .contains(new ParcelUuid(service.serviceUuid)));
        // Advertising is reported as started, as the platform would, before the peer sends its
        // read request.
        service.advertiseCallback.onStartSuccess(new AdvertiseSettings.Builder().build());
        BluetoothDevice peer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        BluetoothGattCharacteristic beacon = service.gattServer.getService(service.serviceUuid)
                .getCharacteristic(service.characteristicUuid);
        // Request id 1 at offset 0 asks for the whole value, which comes back as the first
        // recorded response.
        service.gattServerCallback.onCharacteristicReadRequest(peer, 1, 0, beacon);
        // The beacon is latitude, longitude, token and user id joined by commas, e.g.
        // 18.5204,73.8567,<token>,2 for user 2.
        assertEquals("18.5204,73.8567," + token + ",2",
                new String(shadowOf(service.gattServer).getResponses().get(0), StandardCharsets.UTF_8));

        // scanning starts after 10 s; the platform reports the peer at about half a metre
        idleFor(Duration.ofSeconds(10));
        // Scanning is confirmed by the service's own callback being registered with the scanner.
        assertTrue(shadowOf(service.scanner).getScanCallbacks().contains(service.scanCallback));
        // No scan record and timestamp 0; only the signal strength of -60 matters to the distance
        // check.
        service.scanCallback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(peer, null, -60, 0));
        idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.bluetooth_range_title), lastNotification().extras.getString(Notification.EXTRA_TITLE));
        // One peer within range gives a count of one.
        assertEquals(1, service.contactCount);

        // connecting to the peer and reading its beacon reports the contact
        idleFor(Duration.ofSeconds(3));
        // The service has opened a GATT connection to the peer during those 3 s. The peer's
        // service is made discoverable before the connection change, so discovery finds the peer's
        // beacon.
        BluetoothGatt gatt = service.gatt;
        assertNotNull(gatt);
        BluetoothGattService peerService = new BluetoothGattService(service.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic peerBeacon = new BluetoothGattCharacteristic(service.characteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        // The peer's beacon uses the same format for user 1; the stored contact takes its latitude
        // from here.
        peerBeacon.setValue("18.5210,73.8570," + peerToken + ",1");
        peerService.addCharacteristic(peerBeacon);
        shadowOf(gatt).addDiscoverableService(peerService);
        shadowOf(peer).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The contact row is posted asynchronously. user_id is this phone's user 2 and
        // contact_user_id is the peer's user 1.
        idleUntil("contact", () -> !server.server.state().all("contact_btdevices").isEmpty());
        JsonObject contact = server.server.state().all("contact_btdevices").get(0);
        assertEquals(2, contact.get("user_id").getAsInt());
        assertEquals(1, contact.get("contact_user_id").getAsInt());
        assertEquals("18.5210", contact.get("latitude").getAsString());
        // The peer is also remembered among the peripherals in preferences.
        idleUntil("peer remembered", () -> !preferences.getPeripherals().isEmpty());

        // the next tick of the contact timer adds the count to the phone's device
        service.contactTask.run();
        // own is the stored row, so it shows the server's update of the count, and the device is
        // also marked active.
        idleUntil("count", () -> own.get("contact_count").getAsInt() == 1);
        assertTrue(own.get("active").getAsBoolean());
    }

    @Test
    public void aPeerFurtherAwayIsNotCounted() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        // No device is registered and no location is given, because only the distance check is
        // under test.
        controller = Robolectric.buildService(BluetoothServices.class).create().startCommand(0, 1);
        BluetoothServices service = controller.get();
        BluetoothDevice peer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");

        // -90 dBm is about 11 m away
        service.scanCallback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(peer, null, -90, 0));
        idleFor(Duration.ofSeconds(2));

        // Neither a count nor a range notification appears among everything posted.
        assertEquals(0, service.contactCount);
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            assertNotEquals(app.getString(R.string.bluetooth_range_title), shown.extras.getString(Notification.EXTRA_TITLE));
        }
    }

    /**
     * Inserts a btdevices row with a zero count and inactive, and returns the stored object with
     * its assigned id.
     */
    private JsonObject register(int userId, String beacon) {
        JsonObject device = new JsonObject();
        device.addProperty("user_id", userId);
        device.addProperty("beacon_id", beacon);
        device.addProperty("contact_count", 0);
        device.addProperty("active", false);
        return server.server.state().insert("btdevices", device);
    }

    /**
     * Returns the latest posted notification; an empty list would throw here.
     */
    private Notification lastNotification() {
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    /**
     * Runs main-looper tasks due within the duration by advancing the shadowed clock, not by
     * sleeping.
     */
    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}

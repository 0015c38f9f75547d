/*
 * A foreground service that advertises one BLE service UUID and scans for the same UUID, so that
 * devices running it find each other, read a short comma-separated payload over GATT and count
 * close contacts. onStartCommand registers two receivers and calls startAdvertising and then
 * startScanning. A successful advertise opens a GATT server that answers reads with locally stored
 * values. Each scan result schedules a delayed GATT connection and an RSSI range check; the client
 * callback runs connect, MTU, discovery and a queued read, then handleCharacteristic posts the
 * peer's data. contactCount is raised by checkRange and reported every ten minutes by contactTask,
 * while the flags rangePending, requestInFlight and commandRunning each allow only one pending
 * operation of their kind.
 */
package app.num.lockated_pms.Bluetooth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;

import androidx.core.app.NotificationCompat;

import app.core.bluetooth.BluetoothErrorHandler;
import app.core.bluetooth.BluetoothResponseHandler;
import app.core.bluetooth.ConnectGattTask;
import app.core.bluetooth.ServiceCommandRunnable;
import app.location.LocationTracker;
import c.a.a.typeadapters.AppPreferences;
import c.a.a.typeadapters.ContactPayload;
import app.network.ApiClient;
import app.core.network.ErrorHandler;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONObject;
import app.util.NetworkUtils;

public class BluetoothServices extends Service {

    /**
     * Set true in onStartCommand and false in onDestroy and onLowMemory; being static, it can be
     * read without a reference to the service instance.
     */
    public static boolean running = false;
    public BluetoothGatt gatt;
    /**
     * True while a delayed range check is posted; checkRange ignores new RSSI readings until that
     * runnable clears it, so at most one estimate is made per two-second window.
     */
    public boolean rangePending;
    /**
     * Set by handleCharacteristic before it parses a peer payload; reads arriving while it is set
     * are ignored. Each early return in that method clears it, but the path that hands off a POST
     * leaves it set.
     */
    public boolean requestInFlight;
    public String contactBeaconId;
    /**
     * Overwritten by every scan result; checkRange's delayed runnable reads it when it runs, so
     * the recorded contact is whichever device was seen last, not necessarily the one whose RSSI
     * started the check.
     */
    public String lastAddress;
    public Timer timer;
    /**
     * Close contacts found but not yet acknowledged by the server; checkRange increments it,
     * contactTask subtracts what was reported and the adapter-off branch resets it to zero.
     */
    public long contactCount;
    public String tag = BluetoothServices.class.getName();
    public ApiClient apiClient;
    /**
     * FIFO of pending GATT operations that processQueue runs one at a time; it is created in
     * onCreate, so it must not be touched before the service is created.
     */
    public Queue<Runnable> commandQueue;
    public boolean commandRunning;
    /**
     * These handlers are created when the service object is constructed, so they post to that
     * thread's looper, which for a service is the main thread.
     */
    public Handler scanHandler = new Handler();
    public Handler rangeHandler = new Handler();
    public LocationTracker locationTracker;
    public AppPreferences preferences;

    /**
     * The same UUID is used for the advertisement, the scan filter, the GATT server service and
     * the client-side service lookup, so peers only match when all four agree.
     */
    public final UUID serviceUuid = UUID.fromString("ba209999-0c6c-11d2-97cf-00c04f8eea40");
    public final UUID characteristicUuid = UUID.fromString("ba209999-0c6c-11d2-97cf-00c04f8eea41");
    public BluetoothGattServer gattServer;
    /**
     * Server side of the exchange: answers peers that connect to this device's advertised service.
     */
    public BluetoothGattServerCallback gattServerCallback = new BluetoothGattServerCallback() {


        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            //GATT Server Asks for read request on a particular characteristic
            (characteristicUuid).toString();
            ("" + characteristic.getUuid()).toString();

            // Only the shared characteristic is served; the payload is rebuilt on every read from
            // the current preference values, so it reflects the latest stored location and token.
            if (characteristicUuid.equals(characteristic.getUuid())) {
                ContactPayload payload = new ContactPayload(
                        preferences.sharedPreferences.getString("assetLatitude", null),
                        preferences.sharedPreferences.getString("assetLongitude", null),
                        preferences.getToken(),
                        true,
                        preferences.getUserId()
                );
                ArrayList<ContactPayload> payloads = new ArrayList<>();
                payloads.add(payload);
                String json = new Gson().toJson(payloads);
                // Stores the payload as a one-element JSON list under "contactPayloads", replacing
                // whatever list was saved before.
                preferences.editor.putString("contactPayloads", json).apply();
                StringBuilder sb = new StringBuilder();
                // The four fields are joined with commas; a null field is appended as the text
                // "null", which handleCharacteristic on the reading side checks for in its first
                // two fields.
                sb.append(payload.title).append(",");
                sb.append(payload.subtitle).append(",");
                sb.append(payload.message).append(",");
                sb.append(payload.footer);
                byte[] rawPayload = sb.toString().getBytes();
                // Long reads arrive as several requests with growing offsets; the slice starts at
                // the offset. With a 40-byte payload, offset 22 returns bytes 22 to 39, and offset
                // 50 is clamped to 40, which returns an empty array.
                gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, Arrays.copyOfRange(rawPayload, Math.min(offset, rawPayload.length), rawPayload.length));

            } else {
                // Any other characteristic gets GATT_FAILURE with offset 0 and no value.
                gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE, 0, null);
            }

        }

        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            super.onConnectionStateChange(device, status, newState);

            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    (device).toString();
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    (device).toString();
                    // When a peer disconnects from the server, this service's own client
                    // connection held in gatt, if any, is also disconnected and closed; the field
                    // itself is not reset to null here.
                    if (gatt != null) {
                        gatt.disconnect();
                        gatt.close();

                    }
                    break;
            }

        }

        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
            super.onDescriptorReadRequest(device, requestId, offset, descriptor);

            // Every descriptor read gets the enable-notification value, whichever descriptor is
            // asked for.
            byte[] notification;
            notification = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, notification);
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
            // Descriptor writes are acknowledged with success and the enable-notification value;
            // the written value is not stored.
            byte[] notification = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, notification);
        }

    };

    /**
     * Reset to 0 by processQueue before each command and incremented each time a characteristic
     * read is started.
     */
    public int readCount = 0;
    public Handler commandHandler = new Handler();
    /**
     * Runs on the Timer's background thread, first after 2 seconds and then every 600000 ms (ten
     * minutes), as scheduled in onCreate.
     */
    public final TimerTask contactTask = new TimerTask() {
        @Override
        public void run() {
            if (contactCount > 0) {
                // The snapshot keeps contacts found during the request: with 3 reported and 2 more
                // found meanwhile, contactCount is 5 when the response arrives and becomes 5 − 3 =
                // 2.
                final long reportedCount = contactCount;
                StringBuilder url = new StringBuilder("https://service.example/btdevices/");
                url.append(preferences.sharedPreferences.getString("bTDeviceId", null));
                url.append(".json");
                // Sends the device id stored under "bTDeviceId", the number of contacts to add and
                // the user token as query parameters of a PUT.
                url.append("?add_ct=").append(reportedCount);
                url.append("&token=").append(preferences.getToken());
                url.append("&btdevice[a]=1");
                apiClient.request("BLE COUNT", Request.Method.PUT, url.toString(), null, new Response.Listener() {
                    @Override
                    public void onResponse(final Object response) {
                        ((JSONObject) response).toString();
                        // Math.max keeps the count at zero if it was reset while the request was
                        // pending, for example 0 − 3 becomes 0.
                        contactCount = Math.max(0, contactCount - reportedCount);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError result) {
                        // Failures go to the shared ErrorHandler; contactCount is left unchanged,
                        // so the same contacts are sent again on the next run.
                        try {
                            ErrorHandler.handle(getApplicationContext(), result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }
    };
    /**
     * Turns Bluetooth adapter state changes into notifications and starts or stops BLE work to
     * match; the three fields are reused across broadcasts.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        public Notification notification;
        public String message;
        public String title;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Bluetooth adapter state changes
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        message = getApplicationContext().getResources().getString(R.string.bluetooth_off_message);
                        title = getApplicationContext().getResources().getString(R.string.bluetooth_off_title);
                        notification = buildNotification(title, message);
                        showNotification(BluetoothServices.this, notification);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        message = getApplicationContext().getResources().getString(R.string.bluetooth_on_message);
                        title = getApplicationContext().getResources().getString(R.string.bluetooth_on_title);
                        notification = buildNotification(title, message);
                        showNotification(BluetoothServices.this, notification);
                        break;

                    // Stopping any running scan and advertisement first avoids starting the same
                    // callbacks twice, which the platform rejects for a scan already started with
                    // that callback.
                    case BluetoothAdapter.STATE_ON:
                        try {
                            if (scanner != null && scanCallback != null) scanner.stopScan(scanCallback);
                            if (advertiser != null && advertiseCallback != null)
                                advertiser.stopAdvertising(advertiseCallback);
                            startAdvertising();
                            startScanning();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Clears the peripheral lists from preferences and drops the unreported count,
                    // then cancels discovery and closes the client and server connections, nulling
                    // both fields so later code sees them as gone.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        try {
                            preferences.getPeripherals().clear();
                            preferences.getContactPeripherals().clear();
                            contactCount = 0;
                            bluetoothAdapter.cancelDiscovery();
                            if (gatt != null) {
                                gatt.close();
                                gatt = null;
                            }
                            if (gattServer != null) {
                                gattServer.close();
                                gattServer.clearServices();
                                gattServer = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

        }
    };
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeScanner scanner;
    public BluetoothLeAdvertiser advertiser;
    public BluetoothManager bluetoothManager;
    /**
     * Reacts to location provider changes by checking the GPS and network providers in separate
     * try blocks, so an exception from one does not hide the state of the other.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

                boolean gps_enabled = false;
                boolean network_enabled = false;
                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception e) {
                }


                if (gps_enabled || network_enabled) {
                    NetworkUtils.isBluetoothOn(getApplicationContext()).booleanValue();
                }

            }

        }
    };
    /**
     * The GATT server is opened only after advertising starts successfully, so peers find a
     * service to read only while this device advertises; each successful start opens a new server
     * and stores it in gattServer.
     */
    public AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            tag.toString();
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            tag.toString();
            gattServer = bluetoothManager.openGattServer(getApplicationContext(), gattServerCallback);
            if (gattServer != null) {
                BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                // The characteristic allows reads and notifications but grants only read
                // permission, which is why the server handles read requests and acknowledges
                // descriptor access.
                BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(characteristicUuid, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
                service.addCharacteristic(characteristic);
                gattServer.addService(service);
            }
        }
    };

    /**
     * Scan results are limited to devices advertising serviceUuid by the filter built in
     * startScanning.
     */
    public final ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

            // Each batched result schedules its own delayed connection and range check; checkRange
            // ignores all but the first while one is pending.
            for (ScanResult result : results) {
                lastAddress = result.getDevice().getAddress();
                result.getDevice().getAddress();
                BluetoothServices.scheduleConnect(BluetoothServices.this, result.getDevice());
                checkRange(result.getRssi());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // A failed scan calls startScanning again, which waits another 10 seconds before
            // retrying startScan.
            startScanning();
            tag.toString();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // String.valueOf here uses the device's toString, while the batch path stores
            // getAddress directly.
            lastAddress = String.valueOf(result.getDevice());
            BluetoothServices.scheduleConnect(BluetoothServices.this, result.getDevice());
            result.getDevice().getAddress();
            checkRange(result.getRssi());
        }
    };

    /**
     * Posts a ConnectGattTask to run after 5000 ms; a new Handler is bound to the calling thread's
     * looper, and any exception from creating the task or posting it is caught and printed.
     */
    public static void scheduleConnect(final BluetoothServices bluetoothServices, final BluetoothDevice device) {
        ConnectGattTask connectGattTask;
        try {
            connectGattTask = new ConnectGattTask(bluetoothServices, device);
            new Handler().postDelayed(connectGattTask, 5000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the peer payload as comma-separated fields: "18.5,73.8,abc,x" gives latitude "18.5",
     * longitude "73.8" and contactBeaconId "abc". At least three fields are assumed, and a null or
     * "null" coordinate ends processing without a request.
     */
    public static void handleCharacteristic(final BluetoothServices bluetoothServices, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        if (!bluetoothServices.requestInFlight && characteristic.getStringValue(0) != null) {
            bluetoothServices.requestInFlight = true;
            String[] payload = (characteristic.getStringValue(0)).split(",");
            String cLat, cLng;
            bluetoothServices.contactBeaconId = payload[2];
            cLat = payload[0];
            cLng = payload[1];
            if (cLat == null || cLng == null || "null".equals(cLat) || "null".equals(cLng)) {
                bluetoothServices.requestInFlight = false;
                return;
            }
            // Peers whose address is already in the stored peripherals list are skipped, so each
            // address is uploaded at most once while it stays in that list.
            if (!bluetoothServices.preferences.getPeripherals().contains(gatt.getDevice().getAddress())) {
                try {
                    // Without a network connection the flag is released and nothing is queued, so
                    // the contact is uploaded only if the peer is read again later.
                    if (NetworkUtils.isNetworkConnected(bluetoothServices.getApplicationContext())) {
                        StringBuilder url = new StringBuilder("https://service.example/contact_btdevices.json");
                        url.append("?token=").append(bluetoothServices.preferences.getToken());
                        JSONObject params = new JSONObject();
                        // beacon_id is filled with this device's token, and contact_beacon_id with
                        // the third payload field read from the peer.
                        params.put("beacon_id", bluetoothServices.preferences.getToken());
                        params.put("contact_beacon_id", bluetoothServices.contactBeaconId);
                        params.put("latitude", cLat);
                        params.put("longitude", cLng);
                        params.toString();
                        // The response and error handlers receive both the service and the gatt
                        // connection for the read that produced this contact.
                        bluetoothServices.apiClient.request("BLE DEVICES", Request.Method.POST, url.toString(), params, new BluetoothResponseHandler(bluetoothServices, gatt), new BluetoothErrorHandler(bluetoothServices));

                    } else {
                        bluetoothServices.requestInFlight = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bluetoothServices.requestInFlight = false;
                }
            } else {
                bluetoothServices.requestInFlight = false;
            }
        }


    }

    /**
     * Starts the command at the head of commandQueue only when no other command is running, so
     * GATT operations never overlap.
     */
    public static void processQueue(final BluetoothServices bluetoothServices, BluetoothGatt gatt) {
        Runnable currentCommand;
        Runnable runnable;
        int queueBacklog;
        // if there is still a command being executed then bail out
        if (bluetoothServices.commandRunning) {
            return;
        }

        // check if we still have a valid gatt object
        if (gatt == null) {
            // A null gatt empties the queue and clears commandRunning, so stale commands cannot
            // run against a later connection.
            String.format("ERROR: GATT is 'null' for peripheral '%s', clearing command queue");
            bluetoothServices.commandQueue.clear();
            bluetoothServices.commandRunning = false;
            return;
        }
        queueBacklog = bluetoothServices.commandQueue.size();
        if (queueBacklog > 0) {
            // peek leaves the command at the head of the queue; it is wrapped in a
            // ServiceCommandRunnable and posted to commandHandler instead of being run inline.
            currentCommand = bluetoothServices.commandQueue.peek();
            bluetoothServices.commandRunning = true;

            bluetoothServices.readCount = 0;
            runnable = new ServiceCommandRunnable(bluetoothServices, currentCommand);
            bluetoothServices.commandHandler.post(runnable);
        }

    }

    /**
     * Uses id 1000, the same id passed to startForeground, so every alert replaces the content of
     * the foreground notification.
     */
    public static void showNotification(BluetoothServices service, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(1000, notification);
        }
    }

    /**
     * Builds the notification on channel "PMS"; on Android O and later it also creates that
     * channel on each call, which does not change the sound or importance of a channel that
     * already exists.
     */
    public final Notification buildNotification(String title, String description) {
        Intent notificationIntent = new Intent(this, CRMActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification,
        // each opening CRMActivity.
        PendingIntent inIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "PMS");
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher);

        builder.setTicker("Example contact tracing");
        builder.setWhen(0);
        builder.setContentTitle(title);
        builder.setContentText(description);
        builder.setOngoing(true);
        builder.setContentIntent(inIntent);
        builder.setLargeIcon(icon);
        builder.setSound(sound);
        builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        builder.setStyle(new NotificationCompat.BigTextStyle());
        builder.setCategory("service");
        builder.setSmallIcon(R.drawable.ic_small_icon);
        Notification notification = builder.build();
        // Auto-cancel is added to the built notification's flags together with the ongoing setting
        // made above.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // On O and later the channel's sound and vibration apply, and the builder's own sound and
        // vibration are used only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes;
            attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            String Notification_channel_id = "PMS";
            CharSequence name = "Example Alerts";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(Notification_channel_id, name, importance);
            channel.setSound(sound, attributes);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000});
            mNotificationManager.createNotificationChannel(channel);
        }

        return notification;
    }

    /**
     * Estimates distance as 10^((−69 − rssi) / 20): rssi −69 gives 1, −75 gives about 2.0 (in
     * range) and −80 about 3.5 (out of range). The 2.5 threshold means any reading stronger than
     * about −77 dBm counts as close.
     */
    public void checkRange(final int rssi) {
        if (rangePending) return;
        // Nothing is scheduled while Bluetooth is off, and rangePending stays false, so the next
        // reading can try again.
        if (!NetworkUtils.isBluetoothOn(getApplicationContext())) return;
        rangePending = true;
        rangeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // rough distance estimate from the signal strength
                double A = (-69) - rssi;
                double n = A / 20;
                double distance = Math.pow(10, n);
                if (distance < 2.5) {
                    /*
                     * device is in range!, show warning, and save that we have had.
                     */

                    String title = getApplicationContext().getResources().getString(R.string.bluetooth_range_title);
                    String message = getApplicationContext().getResources().getString(R.string.bluetooth_range_message);
                    Notification notification = buildNotification(title, message);
                    showNotification(BluetoothServices.this, notification);
                    // Each address is counted once: the alert is shown on every close reading, but
                    // contactCount grows only for addresses not yet saved in the
                    // "contact_peripherals" JSON list.
                    if (!preferences.getContactPeripherals().contains(lastAddress)) {
                        contactCount++;
                        ArrayList<String> contactPeripherals = new ArrayList<>(preferences.getContactPeripherals());
                        contactPeripherals.add(lastAddress);
                        String json = new Gson().toJson(contactPeripherals);
                        preferences.editor.putString("contact_peripherals", json).apply();
                    }
                }
                // Cleared whether or not the device was in range, so the next scan result can
                // schedule a new check.
                rangePending = false;
            }
        }, 2000);

    }

    /**
     * Also fills bluetoothAdapter and bluetoothManager, which startScanning and onStartSuccess
     * use, so it must run before startScanning, as in onStartCommand and the adapter-on branch.
     */
    public final void startAdvertising() {
        ParcelUuid uuid;
        AdvertiseData data;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        // Timeout 0 advertises with no time limit, and connectable is required because peers open
        // a GATT connection to read the payload.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_ULTRA_LOW)
                .setTimeout(0)
                .setConnectable(true)
                .build();
        uuid = new ParcelUuid(serviceUuid);
        // The device name and TX power are left out, keeping the legacy 31-byte advertisement free
        // for the 128-bit service UUID.
        data = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceUuid(uuid)
                .setIncludeTxPowerLevel(false)
                .build();


        if (advertiser != null) {
            try {

                // Advertising starts only when Bluetooth is on; exceptions from the advertiser are
                // caught and printed.
                if (NetworkUtils.isBluetoothOn(getApplicationContext())) {
                    if (advertiser != null && advertiseCallback != null) {
                        advertiser.startAdvertising(settings, data, advertiseCallback);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the actual startScan 10 seconds later on scanHandler; each call posts another delayed
     * start, and onDestroy removes any pending ones.
     */
    public final void startScanning() {
        ScanSettings.Builder settingsBuilder;
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        // scanner is null when the Bluetooth adapter is not enabled
        if (scanner == null) {
            return;
        }
        final List<ScanFilter> filters = new ArrayList<>();

        filters.add(new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(serviceUuid))
                .build());


        settingsBuilder = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Aggressive match mode reports a device after fewer advertisements, at some cost in
            // false matches, on Android M and later.
            settingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Turning off legacy-only scanning on O and later also reports extended advertisements
            // on the 1M PHY.
            settingsBuilder.setLegacy(false);
            settingsBuilder.setPhy(BluetoothDevice.PHY_LE_1M);
        }

        scanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    scanner.startScan(filters, settingsBuilder.build(), scanCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 10000);

    }

    /**
     * Creates the command queue, preferences and API client before anything uses them, starts
     * location updates when permission allows, and starts the contact-reporting timer.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        commandQueue = new LinkedList<>();
        preferences = new AppPreferences(getApplicationContext());
        apiClient = ApiClient.getInstance(getApplicationContext());
        locationTracker = new LocationTracker();
        // start location updates if they are not running yet
        if (!locationTracker.tracking) {
            Context trackerContext = locationTracker.appContext;
            locationTracker.locationClient = LocationServices.getFusedLocationProviderClient(trackerContext);
            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            request.setInterval(locationTracker.intervalMillis.intValue());
            request.setFastestInterval(locationTracker.fastestIntervalMillis.intValue());
            // A negative displacement throws IllegalArgumentException.
            request.setSmallestDisplacement(locationTracker.smallestDisplacement);
            // Updates are requested only with fine location permission; without it tracking stays
            // false and no updates arrive.
            if (androidx.core.content.ContextCompat.checkSelfPermission(locationTracker.appContext, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                // Updates arrive on this thread's looper, or on the main looper when it has none.
                locationTracker.locationClient.requestLocationUpdates(request, locationTracker.locationCallback, Looper.myLooper());
                locationTracker.tracking = Boolean.TRUE;
            }
        }
        // First run after 2 seconds, then a fixed rate of ten minutes.
        timer = new Timer();
        //polling at 10 minutes
        timer.scheduleAtFixedRate(contactTask, 2000, 600000);
    }

    /**
     * Stops the timer and pending scans, then the scan, advertisement and GATT objects inside one
     * try block, so an exception from one of them skips the calls after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        if (timer != null) timer.cancel();
        scanHandler.removeCallbacksAndMessages(null);
        try {
            if (scanner != null) scanner.stopScan(scanCallback);
            if (advertiser != null) advertiser.stopAdvertising(advertiseCallback);
            if (gattServer != null) gattServer.close();
            if (gatt != null) gatt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Location updates are removed only when a client was set up, and tracking is set to false
        // so the state matches.
        if (locationTracker != null && locationTracker.locationClient != null) {
            locationTracker.locationClient.removeLocationUpdates(locationTracker.locationCallback);
            locationTracker.tracking = Boolean.FALSE;
        }
        if (locationReceiver != null) unregisterReceiver(locationReceiver);
        if (bluetoothReceiver != null) unregisterReceiver(bluetoothReceiver);

    }

    /**
     * Low memory stops the service outright instead of trimming caches; onDestroy then runs its
     * teardown.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        stopSelf();
        running = false;
    }

    /**
     * Registers the adapter and location receivers, starts BLE work, then promotes the service to
     * the foreground with notification id 1000. START_STICKY asks the system to recreate it after
     * it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        running = true;
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(locationReceiver, filter);
        IntentFilter btFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, btFilter);
        try {
            startAdvertising();
            startScanning();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String message = getApplicationContext().getResources().getString(R.string.bluetooth_on_message);
        String title = getApplicationContext().getResources().getString(R.string.bluetooth_on_title);
        startForeground(1000, buildNotification(title, message));
        return START_STICKY;
    }

    /**
     * Returning null makes the service unbindable; it only runs as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /*
     * If connected, requestMTU
     * if MTU, discoverServices
     * if all ok, setCharacteristicNotification
     * then add commands to readCharacteristic
     */
    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Client side of the exchange: each step of connect, MTU, discovery and read starts the
        // next from its callback, so a failure at any step ends the chain for that connection.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            switch (newState) {
                case BluetoothProfile.STATE_DISCONNECTED:
                    tag.toString();
                    gatt.close();
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    // A 256-byte MTU lets a single read response carry up to 255 bytes, enough for
                    // the comma-separated payload without offset reads.
                    gatt.requestMtu(256);
                    break;
                case 257:
                    // FOR CONNECTION ERROR
                    tag.toString();
                    break;

            }

        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Discovery starts only when the MTU change succeeds; any other status ends the
                // chain here.
                gatt.discoverServices();
            }

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            BluetoothGattService service;
            BluetoothGattCharacteristic characteristic;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A device without serviceUuid ends the chain silently and nothing is queued.
                service = gatt.getService(serviceUuid);
                if (service != null) {
                    characteristic = service.getCharacteristic(characteristicUuid);
                    gatt.setCharacteristicNotification(characteristic, true);
                    // The read is queued rather than issued directly so it goes through
                    // processQueue, which runs one GATT operation at a time.
                    if (commandQueue.add(new Runnable() {
                        @Override
                        public void run() {
                            // When the read cannot start, handleCharacteristic still runs with
                            // whatever value the characteristic object already holds.
                            if (!gatt.readCharacteristic(characteristic)) {
                                String.format("ERROR: readCharacteristic failed for characteristic: %s", characteristic.getUuid());
                                handleCharacteristic(BluetoothServices.this, gatt, characteristic);
                            } else {
                                String.format("reading characteristic <%s>", characteristic.getUuid());
                                readCount++;
                            }
                        }
                    })) {
                        BluetoothServices.processQueue(BluetoothServices.this, gatt);
                    } else {
                        tag.toString();
                    }

                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Only successful reads are parsed; a failed read leaves requestInFlight as it was.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handleCharacteristic(BluetoothServices.this, gatt, characteristic);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Reading any descriptor triggers a read of its parent characteristic, whose result
            // arrives in onCharacteristicRead.
            super.onDescriptorRead(gatt, descriptor, status);
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            gatt.readCharacteristic(characteristic);
        }

    };

}

/*
 * Handles queued Firebase Cloud Messaging requests, with the intent's "key" extra choosing the
 * action: "subscribe" or "unsubscribe" changes the topic named in the "topic" extra, and any other
 * value, or no key at all, refreshes the token. The refresh saves the current registration token
 * under "GCMID" in the app preferences, records success or failure as "sentTokenToServer" in the
 * default shared preferences, then sends a local "registrationComplete" broadcast.
 */
package app.num.lockated_pms.Notification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c.a.a.typeadapters.AppPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;


public class GcmIntentService extends IntentService {

    public AppPreferences sessionPrefs;

    public static final String TAG = GcmIntentService.class.getSimpleName();

    public GcmIntentService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {

            // A null intent, or a "key" extra holding a null string, does nothing; only a missing
            // "key" falls back to a refresh.
            if (intent.hasExtra("key")) {
                String msg = intent.getStringExtra("key");
                if (msg != null) {
                    switch (msg) {
                        case "subscribe":
                            subscribe(intent);

                            break;

                        case "unsubscribe":
                            unSubscribe(intent);
                            break;
                        default:
                            // PushNotificationGcmReceiver.onNewToken passes the new token itself
                            // as "key", so a token value lands here and triggers a refresh.
                            refreshToken();
                            break;
                    }
                }
            } else {
                refreshToken();
            }
        }
    }

    /**
     * The refresh always finishes by broadcasting, whether the token was saved or not.
     */
    public final void refreshToken() {

        Intent registrationComplete = null;
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(this);

        try {

            FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
            // getToken() starts a refresh when the stored token is missing or stale. No stored
            // token stores a null "GCMID".
            String registrationId = instanceID.getToken();
            sessionPrefs = new AppPreferences(getApplicationContext());
            // commit() writes synchronously, so "GCMID" is stored before the success flag is
            // applied.
            sessionPrefs.editor.putString("GCMID", registrationId).commit();
            pref.edit().putBoolean("sentTokenToServer", true)
                    .apply();
        } catch (Exception e) {
            // Any exception while getting or saving the token marks it as not sent, and the
            // broadcast below still goes out.
            pref.edit().putBoolean("sentTokenToServer", false)
                    .apply();
        }

        registrationComplete = new Intent("registrationComplete");
        // The "token" extra is always null, so listeners have to read "sentTokenToServer" to learn
        // the outcome.
        registrationComplete.putExtra("token", (String) null);

        // broadcast that registration is complete
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }


    private void unSubscribe(Intent intent) {

        String topicUrl = intent.getStringExtra("topic");
        // Firebase topic calls run asynchronously and return a Task; the result is not awaited, so
        // failures are not seen here.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicUrl);

    }

    private void subscribe(Intent intent) {

        String topicUrl = intent.getStringExtra("topic");
        FirebaseMessaging.getInstance().subscribeToTopic(topicUrl);
    }


}

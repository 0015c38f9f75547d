/*
 * Builds and posts a system notification from a title, body, server timestamp, target intent and
 * optional image URL. showNotification wraps the intent in a PendingIntent. When the URL is a web
 * URL whose image downloads and decodes, it posts a big-picture notification under the fixed id
 * 101. Every other case goes through showFallbackNotification, which posts an inbox-style
 * notification under notificationId and creates the channel on Android O and later. Both paths
 * take their timestamp from parseDateTime, and the download blocks the calling thread.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import app.num.lockated_pms.LockatedApplication;
import app.num.lockated_pms.R;
import app.core.ui.ToastUtils;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NotificationHelper {

    public Context context;
    /**
     * The id drawn at construction is narrowed with intValue, which keeps only the low 32 bits. It
     * stays fixed for this helper, so the helper's fallback posts replace one another and its
     * PendingIntents share one request code.
     */
    public Long notificationIdLong = ToastUtils.generateId(10);
    public int notificationId = notificationIdLong.intValue();
    /**
     * Used both as the builder's channel and as the id of the channel created in
     * showFallbackNotification.
     */
    public String channelId = "PMS";
    public CharSequence channelName = "LOCKATED PMS";

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds, and returns 0
     * on a parse failure. A null input formats the current time and parses it back, which drops
     * milliseconds, so a moment 12.345 s into a minute comes back as 12.000 s.
     */
    public static long parseDateTime(String serverDateTime) {
        if (serverDateTime != null) {
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                Date date = simpleDateFormat.parse(serverDateTime);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String currentTime = simpleDateFormat.format(calendar.getTime());
            try {
                Date date = simpleDateFormat.parse(currentTime);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public void showNotification(String title, String body, String serverDateTime, Intent intent,
                                 String imageUrl) {
        // A null or empty body posts nothing.
        if (!TextUtils.isEmpty(body)) {
            PendingIntent contentIntent;
            // Intents carrying force_close or userId are wrapped unchanged. All others get
            // SINGLE_TOP, CLEAR_TOP and CLEAR_TASK, and setFlags replaces any flags they had.
            // FLAG_UPDATE_CURRENT keeps a pending intent with request code notificationId and
            // refreshes its extras.
            if (intent.getExtras() != null && (intent.getExtras().containsKey("force_close") || intent.getExtras().containsKey("userId"))) {
                contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }


            NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(context, channelId);
            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // A null or empty URL skips the download and takes the final branch, which also plays
            // the ringtone.
            if (!TextUtils.isEmpty(imageUrl)) {
                Bitmap bitmap = null;
                // Only a valid web URL is downloaded; otherwise the text-only fallback is posted
                if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                    // The connection and decoding run on the calling thread, and finally blocks
                    // close the stream and the connection even when decoding throws.
                    HttpURLConnection con = null;
                    try {
                        URL ulrn = new URL(imageUrl);
                        con = (HttpURLConnection) ulrn
                                .openConnection();
                        con.setDoInput(true);
                        con.connect();
                        InputStream is = con.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (con != null) {
                            con.disconnect();
                        }
                    }
                    // An IOException leaves bitmap null, and so does data that BitmapFactory
                    // cannot decode; both cases post the text-only notification instead.
                    if (bitmap != null) {
                        // With a nonzero int dep_id and a dep_name, the intent's flags become only
                        // NEW_TASK, and the earlier pending intent is cancelled and replaced.
                        // Bundle.getInt returns 0 for a value that is missing or not an int, so
                        // such extras skip this branch.
                        if (intent.getExtras() != null && intent.getExtras().containsKey("dep_id") && intent.getExtras().containsKey("dep_name") && intent.getExtras().getInt("dep_id") != 0) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                                    PendingIntent.FLAG_CANCEL_CURRENT);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                        bigPictureStyle.setBigContentTitle(title);
                        bigPictureStyle.setSummaryText(Html.fromHtml(body).toString());
                        bigPictureStyle.bigPicture(bitmap);
                        builder.setTicker(title);
                        // This placeholder is overwritten with the parsed time below, or stays 0
                        // if parsing failed.
                        builder.setWhen(0);
                        builder.setAutoCancel(true);
                        builder.setContentTitle(title);
                        builder.setContentIntent(contentIntent);
                        builder.setSound(defaultSound);
                        builder.setStyle(bigPictureStyle);
                        long times = parseDateTime(serverDateTime);
                        builder.setWhen(times);
                        builder.setSmallIcon(R.drawable.ic_small_icon);
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                        builder.setContentText(body);

                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(body);
                        builder.setStyle(bigPictureStyle);
                        Notification notification;
                        notification = builder.build();
                        NotificationManager notificationManager =
                                (NotificationManager) context
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                        // The fixed id 101 differs from notificationId, so each picture
                        // notification replaces the previous picture notification but appears
                        // beside text-only ones.
                        notificationManager.notify(101, notification);
                    } else {
                        showFallbackNotification(builder, R.drawable.ic_small_icon, R.mipmap.ic_launcher, title, body, serverDateTime, contentIntent, defaultSound, intent);
                    }
                } else {
                    showFallbackNotification(builder, R.drawable.ic_small_icon, R.mipmap.ic_launcher, title, body, serverDateTime, contentIntent, defaultSound, intent);
                }
            } else {
                showFallbackNotification(builder, R.drawable.ic_small_icon, R.mipmap.ic_launcher, title, body, serverDateTime, contentIntent, defaultSound, intent);
                // Only the no-image path plays the default sound directly, on top of the sound set
                // on the builder. Any failure, such as a null Ringtone, is printed and ignored.
                try {
                    Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(LockatedApplication.getInstance().getApplicationContext(), notificationSound);
                    r.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Posts an inbox-style notification that cancels itself when tapped. On Android O and later it
     * first makes sure the channel exists.
     */
    public final void showFallbackNotification(NotificationCompat.Builder builder, int notificationIconRes, int largeIconRes, String title, String body, String serverDateTime, PendingIntent contentIntent, Uri defaultSound, Intent intent) {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(body);
        // Same dep_id and dep_name rule as the picture path, so the pending intent passed in can
        // be cancelled and rebuilt here with only NEW_TASK set.
        if (intent.getExtras() != null && intent.getExtras().containsKey("dep_id") && intent.getExtras().containsKey("dep_name") && intent.getExtras().getInt("dep_id") != 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(contentIntent);
        builder.setSound(defaultSound);
        builder.setStyle(inboxStyle);
        // Replaces the setWhen(0) above with the parsed server time, which stays 0 when parsing
        // fails.
        long times = parseDateTime(serverDateTime);
        builder.setWhen(times);
        builder.setSmallIcon(notificationIconRes);
        builder.setChannelId(channelId);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes));
        builder.setContentText(body);
        builder.setPriority(3);

        Notification notification;
        notification = builder.build();

        // Sets the auto-cancel flag on the built notification as well, so it clears when tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager =
                (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. The channel is created on every call, and creating
        // one that already exists keeps its current importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        // Posting with the same notificationId replaces this helper's earlier fallback
        // notification instead of adding another one.
        notificationManager.notify(notificationId, notification);
    }


}

/*
 * Receives Firebase push messages, reads their string data fields, and posts a system notification
 * that opens the screen chosen by the "ntype" field. A message is dropped when the app preferences
 * hold no token, when the user is logged out, or when its "user_id" differs from the stored user
 * id. Each recognised ntype picks a notice, complaint, visitor or task detail activity and copies
 * the matching id into the intent, and anything else opens CRMActivity. A message with an "image"
 * field is posted with that image; one without is posted only while the user is still logged in.
 * New tokens are handed to GcmIntentService for a refresh.
 */
package app.num.lockated_pms.Notification;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;
import app.num.lockated_pms.crm.Helpdesk.Activity.HelpDeskDetailViewActivity;
import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;
import app.num.lockated_pms.crm.Notice.activity.NoticeDetailActivity;
import app.num.lockated_pms.visitor.activity.VisitorDetailViewActivity;

import app.notification.NotificationHelper;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class PushNotificationGcmReceiver extends FirebaseMessagingService implements Response.ErrorListener, Response.Listener {


    public NotificationHelper notificationHelper;
    public AppPreferences userPrefs;
    public String complaintId;


    @Override
    public void onNewToken(String token) {
        // The token goes in "key", which GcmIntentService does not treat as a topic command, so it
        // runs its token refresh.
        Intent intent = new Intent(this, GcmIntentService.class);
        intent.putExtra("key", token);
        startService(intent);
    }

    @Override
    public void onMessageSent(String s) {
    }

    @Override
    public void onSendError(String s, Exception e) {
        e.getMessage();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onMessageReceived(RemoteMessage message) {

        // Checked first so messages for a signed-out app are dropped before any parsing.
        if (new AppPreferences(getApplicationContext()).getToken() == null)
            return;

        final String from = message.getFrom();


        String title = null, messages = null, image_url = null, createdAt = null, userId = null, NotiType1 = null;
        String eventId = null;
        Boolean forceClose = false;
        String ntype = null, peerName = null, convId = null, senderId, recepientId;
        String depName = null;
        String vititorId = null;
        String noticeId = null;

        // getData() leaves out keys starting with "google." or "gcm." and "from",
        // "message_type" and "collapse_key"; only String values are kept.
        Map data = message.getData();
        // Every lookup below reads the field only when it is present, so an absent field leaves
        // its local null.
        data.toString();
        if (data.containsKey("title")) {
            title = data.get("title").toString();
        }
        if (data.containsKey("message")) {
            messages = data.get("message").toString();
        }
        if (data.containsKey("image")) {
            image_url = data.get("image").toString();
        }
        if (data.containsKey("created_at")) {
            createdAt = data.get("created_at").toString();
        }
        if (data.containsKey("user_id")) {
            userId = data.get("user_id").toString();
        }
        if (data.containsKey("notice_id")) {
            noticeId = data.get("notice_id").toString();
        }

        if (data.containsKey("event_id")) {
            eventId = data.get("event_id").toString();
        }
        if (data.containsKey("gatekeeper_id")) {
            vititorId = data.get("gatekeeper_id").toString();
        }

        if (data.containsKey("cab_type")) {
            String cabType = data.get("cab_type").toString();
        }

        if (data.containsKey("cab_model")) {
            String cabModel = data.get("cab_model").toString();
        }
        if (data.containsKey("driver_number")) {
            String driverNumber = data.get("driver_number").toString();
        }
        if (data.containsKey("car_number")) {
            String carNumber = data.get("car_number").toString();
        }

        if (data.containsKey("ntype")) {
            ntype = data.get("ntype").toString();
        }
        if (data.containsKey(null)) {
            senderId = data.get("sender_id").toString();
        }

        if (data.containsKey("ntype")) {
            NotiType1 = data.get("ntype").toString();

        }

        if (data.containsKey("peer_name")) {
            peerName = data.get("peer_name").toString();
        }

        if (data.containsKey("conv_id")) {
            convId = data.get("conv_id").toString();
        }
        if (data.containsKey("sender_id")) {
            senderId = data.get("sender_id").toString();
        }
        if (data.containsKey("recipient_id")) {
            recepientId = data.get("recipient_id").toString();
        }
        if (data.containsKey("force_close")) {
            // Boolean.valueOf is true only for "true" in any letter case; every other value gives
            // false.
            forceClose = Boolean.valueOf(data.get("force_close").toString());
        }

        userPrefs = new AppPreferences(this);

        // The token is checked again on a fresh preferences object, after the fields are read.
        if (userPrefs.getToken() == null) {
            return;
        }

        if (userPrefs.isLogout()) {
            return;
        }
        // A message without "user_id" leaves userId null, so equals returns false and the message
        // is dropped.
        if (userPrefs.getUserId().equals(userId) == false)
            return;

        if (data.containsKey("dep_id")) {
            if (data.get("dep_id") != null) {
                // A value that is not a plain integer, such as "12a", makes Integer.valueOf throw
                // NumberFormatException.
                int depId = Integer.valueOf(data.get("dep_id").toString());
            }
        }
        if (data.containsKey("dep_name")) {
            if (data.get("dep_name") != null) {
                depName = data.get("dep_name").toString();
            }
        }

        // The ntype checks ignore letter case and the first match wins; a null ntype matches none
        // and reaches the CRMActivity default.
        final Intent intent;
        if (ntype != null && ntype.equalsIgnoreCase("allnotices")) {

            intent = new Intent(getApplicationContext(), NoticeDetailActivity.class);
            intent.putExtra("admin_end", true);
            // The "" prefix turns a missing notice id into the text "null" rather than a null
            // extra.
            intent.putExtra("notice_id", "" +noticeId);
        }
        else if (ntype != null && ntype.equalsIgnoreCase("approvednotice")) {

            intent = new Intent(getApplicationContext(), NoticeDetailActivity.class);
            intent.putExtra("admin_end", true);
            intent.putExtra("notice_id", "" +noticeId);
        }
        else if (ntype != null && ntype.equalsIgnoreCase("newcommentbyuser")) {

            intent = new Intent(getApplicationContext(), PendingComplaintsDetailViewActivity.class);
            // If "complaint_id" is missing, the activity gets neither the id nor the admin_end
            // flag.
            if (data.containsKey("complaint_id")) {
                complaintId = data.get("complaint_id").toString();
                intent.putExtra("admin_end", true);
                intent.putExtra("complaint_id", complaintId);
            }
        }

        else if (ntype != null && ntype.equalsIgnoreCase("pms_newcomplaintadmin")) {

            intent = new Intent(getApplicationContext(), PendingComplaintsDetailViewActivity.class);
            if (data.containsKey("complaint_id")) {
                complaintId = data.get("complaint_id").toString();
                intent.putExtra("admin_end", true);
                intent.putExtra("complaint_id", complaintId);
            }
        }

        else if (ntype != null && ntype.equalsIgnoreCase("pms_newcomplaint")) {
            intent = new Intent(getApplicationContext(), HelpDeskDetailViewActivity.class);
            if (data.containsKey("complaint_id")) {
                complaintId = data.get("complaint_id").toString();
                intent.putExtra("user_end", true);
                intent.putExtra("complaint_id", complaintId);
            }
        }  else if (ntype != null && ntype.equalsIgnoreCase("newvisitorgatekeeper")) {
            // The visitor screen gets the gatekeeper id through preferences rather than an intent
            // extra; commit() writes it before the activity can read it.
            userPrefs.editor.putString("gateKeeper_id", vititorId).commit();
            intent = new Intent(getApplicationContext(), VisitorDetailViewActivity.class);
        }

        else if (ntype != null && ntype.equalsIgnoreCase("pms_newcomplainttask")) {
            intent = new Intent(getApplicationContext(), TaskDetailsActivity.class);
            if (data.containsKey("complaint_id")) {
                complaintId = data.get("complaint_id").toString();
                intent.putExtra("user_end", true);
                // This task screen is given the complaint id under "TaskId", not "task_id" as in
                // the pms_task branch.
                intent.putExtra("TaskId", complaintId);
            }
        }

        else if (ntype != null && ntype.equalsIgnoreCase("statuschangecomplaint")) {
            intent = new Intent(getApplicationContext(), HelpDeskDetailViewActivity.class);
            if (data.containsKey("complaint_id")) {
                complaintId = data.get("complaint_id").toString();
                intent.putExtra("user_end", true);
                intent.putExtra("complaint_id", complaintId);
            }
        }
        else if (ntype != null && ntype.equalsIgnoreCase("statuschangecomplaintadmin")) {
            intent = new Intent(getApplicationContext(), PendingComplaintsDetailViewActivity.class);
            if (data.containsKey("complaint_id")) {
                complaintId = data.get("complaint_id").toString();
                intent.putExtra("admin_end", true);
                intent.putExtra("complaint_id", complaintId);
            }
        }

        else if (ntype != null && ntype.equalsIgnoreCase("complaintassigned")) {
            intent = new Intent(getApplicationContext(), PendingComplaintsDetailViewActivity.class);
            if (data.containsKey("complaint_id")) {
                complaintId = data.get("complaint_id").toString();
                intent.putExtra("admin_end", true);
                intent.putExtra("complaint_id", complaintId);
            }
        }

        else if (ntype != null && ntype.equalsIgnoreCase("newcommentbyadmin")) {
            intent = new Intent(getApplicationContext(), HelpDeskDetailViewActivity.class);
            if (data.containsKey("complaint_id")) {
                complaintId = data.get("complaint_id").toString();
                intent.putExtra("user_end", true);
                intent.putExtra("complaint_id", complaintId);
            }
        }
        else if (ntype != null && ntype.equalsIgnoreCase("pms_task")) {
            intent = new Intent(getApplicationContext(), TaskDetailsActivity.class);
            if (data.containsKey("task_id")) {
                String cId = data.get("task_id").toString();
                // "occurrence_id" is read only when "task_id" is present and is taken to be
                // present as well.
                String occid = data.get("occurrence_id").toString();
                intent.putExtra("task_id", cId);
                intent.putExtra("occurrence_id", occid);
            }
        }
        else {
            intent = new Intent(getApplicationContext(), CRMActivity.class);
            // setFlags replaces all flags; the call below replaces these flags as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }


        // Every branch gets this extra, which also guarantees that getExtras() below is non-null.
        intent.putExtra("notification", "true");

        // equalsIgnoreCase returns false for a null argument, so a message with no ntype still
        // produces a notification.
        if (!"videocall_request".equalsIgnoreCase(ntype)) {


            intent.putExtra("message", messages);

            if (TextUtils.isEmpty(image_url)) {
                notificationHelper = new NotificationHelper(getApplicationContext());


                // None of the branches puts "force_close" or "userId" into the intent, so the
                // new-task flags are set here and replace any set earlier, including CLEAR_TOP on
                // the CRMActivity intent.
                if (!intent.getExtras().containsKey("force_close") && !intent.getExtras().containsKey("userId"))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

                // Notifications without an image are only shown while the user is logged in.
                NotificationHelper helper = notificationHelper;
                // The logout state is read again through the helper's context just before posting,
                // so a logout during parsing still suppresses it.
                AppPreferences helperPrefs = new AppPreferences(helper.context);
                helperPrefs.isLogout();
                if (!helperPrefs.isLogout()) {
                    helper.showNotification(title, messages, createdAt, intent, null);
                }
            } else {
                notificationHelper = new NotificationHelper(getApplicationContext());

                if (!intent.getExtras().containsKey("force_close") && !intent.getExtras().containsKey("userId"))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

                // Messages with an image are posted without the second logout check made in the
                // branch above.
                notificationHelper.showNotification(title, messages, createdAt, intent, image_url);

            }
        }
    }

    public void finishResponse() {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes every response passed to this listener is a JSONObject; any other type
        // throws ClassCastException.
        JSONObject jsonObject = (JSONObject) response;

        finishResponse();
    }

    @Override
    public void onDeletedMessages() {

    }


}

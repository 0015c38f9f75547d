/*
 * Completion handler for a location settings check. A successful task is read and nothing else
 * happens. A failed task whose status is RESOLUTION_REQUIRED is cast to a resolvable exception,
 * and the context is cast to an Activity. If the status carries a resolution, its PendingIntent is
 * launched with ToastUtils.locationSettingsRequestCode, so the user's choice returns to that
 * activity's onActivityResult. Other status codes are ignored, and failed casts or send failures
 * are only printed.
 */
package app.core.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

import java.util.Objects;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

public final class LocationResolutionHandler implements OnCompleteListener<LocationSettingsResponse> {
    public final Context context;

    public LocationResolutionHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onComplete(Task<LocationSettingsResponse> task) {
        try {
            // A failed task surfaces here as ApiException, which the catch below handles.
            boolean locationUsable = task.getResult(ApiException.class).getLocationSettingsStates().isNetworkLocationUsable();
        } catch (ApiException e) {
            // The settings can be fixed by showing the user a resolution dialog.
            if (e.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    // The cast relies on RESOLUTION_REQUIRED failures being resolvable exceptions;
                    // otherwise the ClassCastException handler below prints it.
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    // If the context is not an Activity, this throws ClassCastException, which is
                    // caught and printed below.
                    Activity activity = (Activity) this.context;
                    int requestCode = ToastUtils.locationSettingsRequestCode;
                    Status status = resolvable.getStatus();
                    // The resolution starts only when status.hasResolution() is true. The result returns to
                    // the activity under locationSettingsRequestCode.
                    if (status.hasResolution()) {
                        PendingIntent pendingIntent = status.getResolution();
                        Objects.requireNonNull(pendingIntent, "null reference");
                        // A null fill-in intent and zero flags launch the resolution exactly as
                        // Play services built it.
                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException ex) {
                    ex.printStackTrace();
                } catch (ClassCastException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}

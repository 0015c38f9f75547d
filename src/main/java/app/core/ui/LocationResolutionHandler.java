package app.core.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

public final class LocationResolutionHandler implements d.h.a.b.p.d_2<d.h.a.b.j.j_2> {
    public final Context context;

    public LocationResolutionHandler(Context context2) {
        this.context = context2;
    }

    @Override
    public final void a(d.h.a.b.p.i_2<d.h.a.b.j.j_2> task) {
        try {
            // A failed task surfaces here as b_2, which the catch below handles.
            boolean locationUsable = ((d.h.a.b.j.k_2) ((d.h.a.b.j.j_2) task.l(d.h.a.b.e.k.b_2.class)).a).c.b;
        } catch (d.h.a.b.e.k.b_2 e2) {
            // Status code 6: the settings can be fixed by showing the user a resolution dialog.
            if (e2.b.c == 6) {
                try {
                    Context context2 = this.context;
                    d.h.a.b.e.k.f_2 resolvable = (d.h.a.b.e.k.f_2) e2;
                    // A non-Activity context ends in the ClassCastException catch, and nothing is
                    // shown.
                    Activity activity = (Activity) context2;
                    int requestCode = ToastUtils.locationSettingsRequestCode;
                    Status status = resolvable.b;
                    // The resolution starts only when status.x() is true. The result returns to
                    // the activity under locationSettingsRequestCode.
                    if (status.x()) {
                        PendingIntent pendingIntent = status.e;
                        Objects.requireNonNull(pendingIntent, "null reference");
                        // No fill-in intent, no flag mask changes, no extra flags.
                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException ex) {
                    ex.printStackTrace();
                } catch (ClassCastException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
}

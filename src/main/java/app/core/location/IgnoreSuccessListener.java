/*
 * Shared stateless success callback for tasks with a Void result: the result is cast to Void and
 * dropped, so only null or Void passes the cast.
 */
package app.core.location;

import app.num.lockated_pms.pmsAttendance.PmsAttendanceActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public final class IgnoreSuccessListener implements OnSuccessListener {
    public static final IgnoreSuccessListener INSTANCE = new IgnoreSuccessListener();

    @Override
    public final void onSuccess(Object result) {
        Void unused = (Void) result;
        int requestCode = PmsAttendanceActivity.REQUEST_CODE;
    }
}

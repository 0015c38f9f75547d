/*
 * Shared stateless failure callback for Play services tasks: it reads a constant and discards the
 * exception, so a failed task has no visible effect.
 */
package app.core.location;

import app.num.lockated_pms.pmsAttendance.PmsAttendanceActivity;

import com.google.android.gms.tasks.OnFailureListener;

public final class IgnoreFailureListener implements OnFailureListener {
    public static final IgnoreFailureListener INSTANCE = new IgnoreFailureListener();

    @Override
    public final void onFailure(Exception ex) {
        int requestCode = PmsAttendanceActivity.REQUEST_CODE;
    }
}

package app.core.location;

import app.num.lockated_pms.pmsAttendance.PmsAttendanceActivity;

import d.h.a.b.p.e_2;

/**
 * Shared stateless instance. The exception is neither logged nor rethrown.
 */
public final class IgnoreFailureListener implements e_2 {
    public static final IgnoreFailureListener INSTANCE = new IgnoreFailureListener();

    @Override
    public final void c(Exception ex) {
        int requestCode = PmsAttendanceActivity.REQUEST_CODE;
    }
}

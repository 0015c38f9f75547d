package app.core.location;

import app.num.lockated_pms.pmsAttendance.PmsAttendanceActivity;

import d.h.a.b.p.f_2;

/**
 * Shared stateless instance. The cast throws ClassCastException for any non-null result.
 */
public final class IgnoreSuccessListener implements f_2 {
    public static final IgnoreSuccessListener INSTANCE = new IgnoreSuccessListener();

    @Override
    public final void b(Object result) {
        Void unused = (Void) result;
        int requestCode = PmsAttendanceActivity.REQUEST_CODE;
    }
}

package app.helpdesk.listeners;

import android.location.Location;

import d.h.a.b.p.d_2;
import d.h.a.b.p.i_2;

public final class LocationResultListener implements d_2 {
    /**
     * One shared instance serves every caller because the class holds no state.
     */
    public static final LocationResultListener instance = new LocationResultListener();

    @Override
    public final void a(i_2 task) {
        if (task.o()) {
            Location location = (Location) task.k();
        }
    }
}

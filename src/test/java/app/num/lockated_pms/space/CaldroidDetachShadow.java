package app.num.lockated_pms.space;

import androidx.fragment.app.Fragment;

import com.roomorama.caldroid.CaldroidFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Caldroid 3.0.1 (built for the old support library) clears Fragment.mChildFragmentManager by
 * reflection in onDetach; AndroidX's Fragment reads that field right after onDetach, so replacing
 * the booking calendar (the calendar screen does it on every bookings reload) throws. This shadow
 * leaves the field alone and does what Fragment.onDetach does. Use with
 * {@code @Config(shadows = CaldroidDetachShadow.class, instrumentedPackages = "com.roomorama.caldroid")}.
 */
@Implements(CaldroidFragment.class)
public class CaldroidDetachShadow {
    @RealObject
    private Fragment real;

    @Implementation
    public void onDetach() {
        ReflectionHelpers.setField(Fragment.class, real, "mCalled", true);
    }
}

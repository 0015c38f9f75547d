/*
 * Holds a screen's BottomNavigationView; the constructor stores its second argument and does no
 * view lookups of its own.
 */
package app.binding;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;

    public BottomNavBinding(
            @NonNull BottomNavigationView rootView,
            @NonNull BottomNavigationView bottomNavigation) {
        this.bottomNavigation = bottomNavigation;
    }
}

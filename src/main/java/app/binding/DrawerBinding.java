/*
 * Holds the views of the drawer screen: the root drawer, a second DrawerLayout, the navigation
 * menu, the error text, the version label, and the nested bottom-navigation, progress and toolbar
 * holders. There is no inflate() here, so whoever builds this holder must find the views and pass
 * them in; the constructor only stores references, and it exposes a single ImageView under three
 * field names.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;

public final class DrawerBinding {
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final BottomNavBinding bottomNavBinding;

    @NonNull
    public final DrawerLayout drawerContent;

    @NonNull
    public final ImageView menuIcon;

    /** The home screen's scan icon (the same view as menuIcon), as the home fragments name it. */
    @NonNull
    public final ImageView actionButton;

    @NonNull
    public final ImageView scanButton;

    @NonNull
    public final ProgressBinding progressBinding;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final TextView versionNameText;

    /**
     * Every argument is annotated non-null; the caller does all lookups and null checks before
     * calling.
     */
    public DrawerBinding(
            @NonNull DrawerLayout rootView,
            @NonNull BottomNavBinding bottomNavBinding,
            @NonNull FragmentContainerView fragmentHost,
            @NonNull DrawerLayout drawerContent,
            @NonNull FrameLayout contentContainer,
            @NonNull ImageView backButton,
            @NonNull ImageView menuIcon,
            @NonNull LinearLayout footerActions,
            @NonNull LinearLayout footerSafeZone,
            @NonNull ProgressBinding progressBinding,
            @NonNull TextView errorText,
            @NonNull NavigationView navigationView,
            @NonNull ToolbarBinding toolbarBinding,
            @NonNull TextView versionNameText) {
        // drawerLayout takes the rootView argument; drawerContent is a separate DrawerLayout
        // argument.
        this.drawerLayout = rootView;
        this.bottomNavBinding = bottomNavBinding;
        this.drawerContent = drawerContent;
        this.menuIcon = menuIcon;
        this.actionButton = menuIcon;
        // menuIcon, actionButton and scanButton all refer to the same ImageView, so a click
        // listener set through any one of them replaces a listener set through another.
        this.scanButton = menuIcon;
        this.progressBinding = progressBinding;
        this.errorText = errorText;
        this.navigationView = navigationView;
        this.toolbarBinding = toolbarBinding;
        this.versionNameText = versionNameText;
    }
}

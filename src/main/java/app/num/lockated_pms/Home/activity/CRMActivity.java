/*
 * Hosts the main home screen: a drawer with a navigation menu, a toolbar and a bottom bar around
 * one navigation host, whose graph is picked from the signed-in user's role. On creation it looks
 * up every required view, fails fast if one is absent, and then starts a chain of network calls
 * whose replies all come back to the same onResponse. The chain is: site list, then account
 * profile, then role handling in applyUserRole, then the occupant user list. Each reply is stored
 * in the shared AppPreferences session before the next step reads it. Back presses, Bluetooth
 * enabling and destination changes are handled as the user moves between screens.
 */
package app.num.lockated_pms.Home.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.num.lockated_pms.Bluetooth.BluetoothServices;
import app.num.lockated_pms.R;

import app.binding.BottomNavBinding;
import app.binding.DrawerBinding;
import app.binding.ProgressBinding;
import app.binding.ToolbarBinding;
import app.pms.core.home.activity.BackPressResetRunnable;
import app.pms.core.home.activity.BleDevicesErrorListener;
import app.pms.core.home.activity.BleDevicesResponseListener;
import com.app.core.listener.FcmTokenListener;
import app.pms.core.home.activity.ToolbarNavigationClickListener;
import app.model.branch.Branch;
import app.model.UserProfile;
import app.model.LockUserPermission;
import app.module.ModuleManager;
import app.module.RoleManager;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;
import app.selection.UserProfileCache;
import app.core.ui.ToastUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.AppUtils;
import app.util.NetworkUtils;

/**
 * The activity is the success and error listener for every request it sends, so onResponse tells
 * replies apart by the JSON keys they carry, not by the request tag.
 */
public class CRMActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener<JSONObject>, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        NavigationView.OnNavigationItemSelectedListener, NavController.OnDestinationChangedListener {
    /**
     * Set by the first back press on the home destination; a second press while it is still true
     * closes the activity.
     */
    public boolean backPressedOnce;

    /**
     * Kept only for wiring the toolbar's burger icon; its own drawer indicator is turned off in
     * onCreate.
     */
    public ActionBarDrawerToggle drawerToggle;

    /**
     * Built in onCreate from the looked-up views; every later method reaches the drawer,
     * navigation view, error text and menu icon through it.
     */
    public DrawerBinding binding;
    public ToolbarBinding toolbarBinding;
    public BottomNavBinding bottomNavBinding;
    public ProgressBinding progressBinding;

    /**
     * Shared preference store that carries site, profile and role values between the chained
     * replies and across launches.
     */
    public AppPreferences session;

    public ApiClient apiClient;

    public NavHostFragment navHostFragment;

    /**
     * Filled only when the navigation host fragment is found; setupNavGraph and setupUserNavGraph
     * depend on both the inflater and the controller.
     */
    public NavInflater navInflater;
    public NavGraph navGraph;
    public NavController navController;

    /**
     * Holds the account profile list; the account reply clears it and adds the single parsed
     * profile.
     */
    public UserProfileCache dataStore;
    public ImageView titleLogo, backButton;

    /**
     * Each required view is looked up in order inside nested checks, and the one whose id sits in
     * i when a check fails names the missing view in the exception thrown at the end. Success
     * returns early from the innermost block, so the throw is reached only on failure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View inflate = getLayoutInflater().inflate(R.layout.activity_crm, null, false);
        // Preset to the back image id because the back image check has no else branch. When that
        // view is missing, the id already in i is the one reported.
        int i = R.id.ivBack;
        View bottomNavView = inflate.findViewById(R.id.bottom_navigation);
        if (bottomNavView != null) {
            // The same view is passed twice because the binding takes both a root view and a named
            // field, and here the bottom bar is both.
            BottomNavBinding bottomNavBinding = new BottomNavBinding((BottomNavigationView) bottomNavView, (BottomNavigationView) bottomNavView);
            int i2 = R.id.crmContainer;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) inflate.findViewById(i2);
            if (fragmentContainerView != null) {
                // The inflated root itself is the drawer, and it becomes the activity's content
                // view once every other view is found.
                DrawerLayout drawerLayout = (DrawerLayout) inflate;
                i2 = R.id.frm;
                FrameLayout frameLayout = (FrameLayout) inflate.findViewById(i2);
                if (frameLayout != null) {
                    i2 = R.id.ivBack;
                    ImageView backImage = (ImageView) inflate.findViewById(i2);
                    if (backImage != null) {
                        i2 = R.id.ivScanAsset;
                        ImageView scanAssetImage = (ImageView) inflate.findViewById(i2);
                        if (scanAssetImage != null) {
                            i2 = R.id.llbottom_navigation;
                            LinearLayout bottomNavLayout = (LinearLayout) inflate.findViewById(i2);
                            if (bottomNavLayout != null) {
                                i2 = R.id.mCrmLYT;
                                LinearLayout crmLayout = (LinearLayout) inflate.findViewById(i2);
                                if (crmLayout != null) {
                                    i2 = R.id.mProgressBar;
                                    View progressView = inflate.findViewById(i2);
                                    if (progressView != null) {
                                        // As with the bottom bar, the progress bar is both the
                                        // root and the field of its binding.
                                        ProgressBinding progressBinding = new ProgressBinding((ProgressBar) progressView, (ProgressBar) progressView);
                                        i2 = R.id.mTextError;
                                        TextView errorText = (TextView) inflate.findViewById(i2);
                                        if (errorText != null) {
                                            i2 = R.id.nav_view;
                                            NavigationView navView = (NavigationView) inflate.findViewById(i2);
                                            if (navView != null) {
                                                i2 = R.id.toolbar;
                                                View toolbar = inflate.findViewById(i2);
                                                if (toolbar != null) {
                                                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                                                    i2 = R.id.version_name;
                                                    TextView versionNameText = (TextView) inflate.findViewById(i2);
                                                    if (versionNameText != null) {

                                                        binding = new DrawerBinding(drawerLayout, bottomNavBinding, fragmentContainerView, drawerLayout, frameLayout, backImage, scanAssetImage, bottomNavLayout, crmLayout, progressBinding, errorText, navView, toolbarBinding, versionNameText);
                                                        setContentView(drawerLayout);
                                                        this.toolbarBinding = toolbarBinding;
                                                        this.bottomNavBinding = bottomNavBinding;
                                                        this.progressBinding = progressBinding;
                                                        titleLogo = binding.drawerLayout.findViewById(R.id.ivTitleLogo);
                                                        backButton = binding.drawerLayout.findViewById(R.id.ivBack);
                                                        backButton.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                onBackPressed();
                                                            }
                                                        });
                                                        session = new AppPreferences(this);
                                                        // Cleared on every creation; only setupUserNavGraph
                                                        // sets it back to true, so it is true only after the
                                                        // occupant graph has been installed.
                                                        session.editor.putBoolean("isPmsOccupantEnabled", false).commit();
                                                        // Reads whatever logo URL the session held when the
                                                        // activity was created. The account reply later
                                                        // overwrites it with the company logo or an empty
                                                        // string, so the image shown here comes from the
                                                        // previous stored value.
                                                        if (!session.getSplashScreenUrl().trim().equalsIgnoreCase("")) {
                                                            com.bumptech.glide.Glide.with(this)
                                                                    .load(session.getSplashScreenUrl())
                                                                    .into(titleLogo);
                                                        }
                                                        setSupportActionBar(toolbarBinding.toolbar);
                                                        toolbarBinding.logoLayout.setVisibility(View.VISIBLE);

                                                        // The toolbar shows no title and uses the burger
                                                        // drawable as its up arrow, so the left toolbar icon
                                                        // acts as the drawer button.
                                                        if (getSupportActionBar() != null) {
                                                            getSupportActionBar().setDisplayShowHomeEnabled(false);
                                                            getSupportActionBar().setTitle(null);
                                                            getSupportActionBar().setHomeButtonEnabled(true);
                                                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                                            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_burgermenu_new);
                                                        }
                                                        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerContent, toolbarBinding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                                                        // hide the drawer indicator
                                                        drawerToggle.setDrawerIndicatorEnabled(false);
                                                        // use the burger icon as the up indicator
                                                        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_burgermenu_new);
                                                        // Taps on the toolbar's navigation icon go to this
                                                        // listener instead of the toggle's default handling,
                                                        // since the drawer indicator is disabled.
                                                        drawerToggle.setToolbarNavigationClickListener(new ToolbarNavigationClickListener(this));
                                                        // sync the indicator with the drawer state
                                                        drawerToggle.syncState();
                                                        binding.versionNameText.setText("Ver 1.0.73");

                                                        binding.navigationView.setNavigationItemSelectedListener(this);
                                                        Menu menu = binding.navigationView.getMenu();
                                                        // Drawer item at position 3 is visible only when the
                                                        // stored user type is exactly "pms_admin"
                                                        // (case-sensitive) and the role flag allows visitor
                                                        // access.
                                                        if (session.getPmsUserType().equals("pms_admin") && RoleManager.visitorShowAccess) {
                                                            menu.getItem(3).setVisible(true);
                                                        } else {
                                                            menu.getItem(3).setVisible(false);
                                                        }
                                                        // The BI reports tab is shown only to "pms_admin".
                                                        // Other roles, including "pms_organization_admin",
                                                        // do not get it.
                                                        if (session.getPmsUserType().equals("pms_admin")) {
                                                            bottomNavBinding.bottomNavigation.getMenu().findItem(R.id.biReportsFragment).setVisible(true);
                                                        } else {
                                                            bottomNavBinding.bottomNavigation.getMenu().findItem(R.id.biReportsFragment).setVisible(false);
                                                        }

                                                        // Permissions are requested only when the helper
                                                        // reports that some are missing, so a user who has
                                                        // granted them is not prompted again.
                                                        if (!ToastUtils.hasPermissions(this)) {
                                                            ToastUtils.requestPermissions(this);
                                                        }
                                                        apiClient = ApiClient.getInstance(this);
                                                        dataStore = UserProfileCache.getInstance();


                                                        // disable the shifting mode of the bottom navigation items
                                                        final ViewGroup mBottomNavigationMenuView =
                                                                (com.google.android.material.bottomnavigation.BottomNavigationMenuView) bottomNavBinding.bottomNavigation.getChildAt(0);

                                                        // Turns off the bottom bar's private shifting flag
                                                        // by reflection. If the field is not present, the
                                                        // exception is swallowed, and the per-item loop
                                                        // after it inside the same try is skipped too,
                                                        // leaving every item as it was.
                                                        try {
                                                            Field shiftingMode = mBottomNavigationMenuView.getClass().getDeclaredField("mShiftingMode");
                                                            shiftingMode.setAccessible(true);
                                                            shiftingMode.setBoolean(mBottomNavigationMenuView, false);
                                                            shiftingMode.setAccessible(false);
                                                            // Each item is set to non-shifting and then given
                                                            // its own checked state again, which makes the view
                                                            // redraw with the new mode.
                                                            for (int p = 0; p < mBottomNavigationMenuView.getChildCount(); p++) {
                                                                com.google.android.material.bottomnavigation.BottomNavigationItemView v
                                                                        = (com.google.android.material.bottomnavigation.BottomNavigationItemView) mBottomNavigationMenuView.getChildAt(p);
                                                                v.setShifting(false);
                                                                // set once again checked value, so view will be updated
                                                                v.setChecked(v.getItemData().isChecked());
                                                            }
                                                        } catch (NoSuchFieldException | IllegalAccessException e) {
                                                        }


                                                        /*
                                                         * Changing the height and width of
                                                         * icons in BottomNavigationView
                                                         * */
                                                        final ViewGroup menuView =
                                                                (com.google.android.material.bottomnavigation.BottomNavigationMenuView) bottomNavBinding.bottomNavigation.getChildAt(0);

                                                        // Sets every bottom bar icon to 28 dp square in
                                                        // pixels for this screen. At density 2.0 that is 56
                                                        // px; at density 2.625 it is 73.5, which the int
                                                        // cast truncates to 73.
                                                        for (int i3 = 0; i3 < menuView.getChildCount(); i3++){
                                                            // material 1.4 names the item icon navigation_bar_item_icon_view (it was "icon")
                                                            View iconView = menuView.getChildAt(i3).findViewById(R.id.navigation_bar_item_icon_view);
                                                            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                                                            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                                                            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, displayMetrics);
                                                            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, displayMetrics);
                                                            iconView.setLayoutParams(layoutParams);

                                                        }

// The navigation host comes from the fragment manager using the container id that was checked
// above.
navHostFragment = (NavHostFragment)getSupportFragmentManager()
        .findFragmentById(R.id.crmContainer);

// If the host fragment is not found, navController and navInflater stay null.
if (navHostFragment != null) {
navController = navHostFragment.getNavController();

// the controller creates its navigation inflater lazily
navInflater = navController.getNavInflater();

}


                                                        // Device registration is attempted only for a
                                                        // signed-in session. With a stored push id it
                                                        // registers at once; otherwise a push token is
                                                        // requested first and its success goes to
                                                        // FcmTokenListener.
                                                        if (session.getToken() != null) {
                                                            if (session.getGcmId() != null) {
                                                                registerDevice();
                                                            } else {
                                                                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new FcmTokenListener(this));
                                                            }
                                                        }

                                                        // fetchSites starts the request chain that ends in
                                                        // applyUserRole through the callbacks in onResponse.
                                                        synchronized (this) {
                                                            fetchSites();
                                                        }

                                                        // Runs after the request chain has been started and
                                                        // does not wait for any reply.
                                                        NetworkUtils.checkAppUpdate(this);

                                                        return;
                                                    }
                                                    i = R.id.version_name;
                                                } else {
                                                    i = R.id.toolbar;
                                                }
                                            } else {
                                                i = R.id.nav_view;
                                            }
                                        } else {
                                            i = R.id.mTextError;
                                        }
                                    } else {
                                        i = R.id.mProgressBar;
                                    }
                                } else {
                                    i = R.id.mCrmLYT;
                                }
                            } else {
                                i = R.id.llbottom_navigation;
                            }
                        } else {
                            i = R.id.ivScanAsset;
                        }
                    }
                } else {
                    i = R.id.frm;
                }
            } else {
                i = R.id.crmContainer;
            }
        } else {
            i = R.id.bottom_navigation;
        }
        // Reached only when a required view was missing; getResourceName turns the id in i into
        // its full resource name for the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows the back arrow, keeps the drawer from being swiped open and removes the toolbar's
     * burger icon, so back is the only way out of the screen.
     */
    public  void lockDrawer(){
        backButton.setVisibility(View.VISIBLE);
        binding.drawerContent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbarBinding.toolbar.setNavigationIcon(null);
    }
    /**
     * Chooses the navigation graph from the stored role, then runs the first-run Bluetooth setup
     * and requests the occupant user list. It is called from the account branch of onResponse,
     * after that branch has written the permission, status and user type it reads.
     */
    public final void applyUserRole() {
        // Both the approved-permission flag and the active-status flag must be true for the role
        // to matter. If either is false, the flat tab is hidden and the standard graph is used
        // whatever the role.
        if (session.isLockUserPermission() && session.isLockUserStatus()) {
            if (session.getPmsUserType() != null && session.getPmsUserType().equalsIgnoreCase("pms_technician")) {
                this.setupNavGraph();
            } else {
                // Matching ignores case, so "PMS_Occupant" picks the user graph just as
                // "pms_occupant" does.
                if (session.getPmsUserType() != null && (session.getPmsUserType().equalsIgnoreCase("pms_occupant") ||
                        session.getPmsUserType().equalsIgnoreCase("pms_occupant_admin"))) {
                    this.setupUserNavGraph();
                } else if (session.getPmsUserType() != null && (session.getPmsUserType().equalsIgnoreCase("pms_admin")|| session.getPmsUserType()
                        .equalsIgnoreCase("pms_organization_admin"))) {
                    this.setupNavGraph();
                } else {

                    // An active user with an unknown role gets no graph at all, only the
                    // no-permission message. The progress bar is not hidden on this path because
                    // only the two setup methods hide it.
                    bottomNavBinding.bottomNavigation.getMenu().findItem(R.id.flatRelatedFragment).setVisible(false);
                    binding.errorText.setText(this.getResources().getString(R.string.no_permission_error));
                }

            }
        } else {
            bottomNavBinding.bottomNavigation.getMenu().findItem(R.id.flatRelatedFragment).setVisible(false);
            setupNavGraph();
        }
        // The flag is cleared before the work runs, so later calls in this session skip the block.
        // onBackPressed sets it back to true when the user exits, and the next applyUserRole then
        // runs it again.
        if (session.isFirstRun()) {
            session.setFirstRun(false);
            try {
                if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    // The session token is sent both in the query string and as beacon_id in the
                    // body.
                    String url = "https://pms-api.example/btdevices.json?token=" + session.getToken();
                    JSONObject jo = new JSONObject();
                    jo.put("user_id", session.getUserId());
                    jo.put("beacon_id", session.getToken());
                    jo.put("device_type", "android");
                    jo.put("device_name", Build.MODEL);
                    ApiClient.getInstance(getApplicationContext())
                            .sendJsonRequest("BLE DEVICES", Request.Method.POST, url, jo, new BleDevicesResponseListener(this), new BleDevicesErrorListener(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When isBluetoothOn reports false, the user is asked instead. The result comes back with request
            // code 100, and onActivityResult starts the service on RESULT_OK.
            if (NetworkUtils.isBluetoothOn(CRMActivity.this)){
                startBluetoothService();
            }else {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 100);
            }

        }

        // An empty or blank stored user type blocks the screen with a dialog that has no buttons
        // and cannot be cancelled. Only a non-blank type goes on to load the user list.
        if (session.getPmsUserType().trim().equalsIgnoreCase("")) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage("You are not authorized to access this app.");
            builder.setCancelable(false);
            builder.create().show();
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {
                // The progress bar stays visible until the "users" branch of onResponse hides it.
                progressBinding.progressBar.setVisibility(View.VISIBLE);
                // The reply is handled in onResponse as the "users" branch, which stores the raw JSON as
                // the user list.
                String url = "https://pms-api.example/pms/occupant_users.json?site_id=" + session.getPmsSiteId();
                apiClient.sendRequest("GET_ALL_USER", Request.Method.GET,
                        url, null, this, this, true);
            }else{

                ToastUtils.showToast(this, this.getResources().getString(R.string.internet_connection_error));
            }


        }
    }
    /**
     * The reply is recognised in onResponse by its "number_verified" key.
     */
    public  final void fetchAccount() {
        // Offline, only a toast is shown and the chain stops here until onRefresh or a retry
        // starts it again.
        if (NetworkUtils.isNetworkConnected(this)) {
            progressBinding.progressBar.setVisibility(View.VISIBLE);
            apiClient.sendRequest("GET_ACCOUNT_TAG", Request.Method.GET, "https://pms-api.example/api/users/account?", null, this, this, true);

        } else {
            ToastUtils.showToast(this, this.getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * The reply is recognised in onResponse by its "selected_site" key, which then triggers fetchAccount.
     */
    public void
    fetchSites() {
        // First step of the request chain. Both onRefresh and the error snackbar's retry call it,
        // so any retry restarts from the site list.
        if (NetworkUtils.isNetworkConnected(this)) {
            this.progressBinding.progressBar.setVisibility(View.VISIBLE);
            apiClient.sendRequest("GET_USER_SOCIETY_TAG", Request.Method.GET, "https://pms-api.example/sitelist.json?", null, this, this, true);
        } else {
            ToastUtils.showToast(this, this.getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Branches are tested in a fixed order: 401 error, account profile, user list, selected site.
     * A reply that matches none of them is ignored, including the device registration reply.
     */
    @Override
    public void onResponse(JSONObject response) {
        try {
            Gson gson = new Gson();

            // The 401 check comes first, so an error body that also carries other keys is never
            // parsed as data. The bottom bar hidden here is shown again by the refresh callback
            // onRefresh().
            if (response.has("code") && response.getInt("code") == 401) {
                binding.errorText.setVisibility(View.VISIBLE);
                binding.errorText.setText(response.getString("error"));
                bottomNavBinding.bottomNavigation.setVisibility(View.GONE);

                return;
            } else if (response.has("number_verified")) {

                // Cleared first so the list holds exactly one profile after each account reply.
                dataStore.clear();
                UserProfile userProf = gson.fromJson(response.toString(), UserProfile.class);
                dataStore.items.add(userProf);
                session.setContactNumber(userProf.getMobile());
                session.setEmail(userProf.getEmail());
                session.setCustomUrl(userProf.getSocietySplashScreen());
                session.setUserSocietyId(userProf.getSelectedUserSociety());
                session.setUserId(String.valueOf(userProf.getUserId()));
                session.setFirstName(userProf.getFirstName());
                session.setLastName(userProf.getLastName());
                session.setPersonalAvatar(userProf.getAvatar() != null ? userProf.getAvatar().getUrl() : null);
                session.setUnitName(userProf.getUnitName());
                session.setDepartmentName(userProf.getDepartmentName());

                session.setTemperatureEnabled(userProf.isTempMandatoryForSite());
                session.setHealthQuestionsEnabled(userProf.isHealthQuestionsEnabled());
                session.setApproved(userProf.isApprove());
                // Reset on every account load no matter what the profile contains.
                session.setNotyValue(false);
                session.setUserFaceAdded(userProf.getFaceAdded());
                session.setBillsAndPaymentsEnabled(userProf.getBillsAndPaymentsEnabledForSite());
                session.setFacilityBookingsEnabled(userProf.getFacilityBookingsEnabledForSite());
                session.setSpaceManagement(userProf.getSpaceEnabledForSite());
                session.setRestaurantsEnabled(userProf.getRestaurantsEnabledForSite());
                // The module flag is only ever set to true here; a later profile with bookings
                // disabled does not set it back.
                if (userProf.getFacilityBookingsEnabledForSite() != null && userProf.getFacilityBookingsEnabledForSite()) {
                    ModuleManager.isEnabledFlag = true;
                }

                // The logo URL comes from the current lock permission. A missing permission or a
                // blank logo stores an empty string, which makes the Glide load in onCreate skip
                // on the next creation.
                if (userProf.getCurrentLockUserPermission() != null) {
                    LockUserPermission lockUserPermission = userProf.getCurrentLockUserPermission();
                    if (lockUserPermission.getCompanyLogoUrl() != null && !lockUserPermission.getCompanyLogoUrl().trim().equalsIgnoreCase("")) {
                        session.setSplashScreenUrl(lockUserPermission.getCompanyLogoUrl());
                    } else {
                        session.setSplashScreenUrl("");
                    }
                } else {
                    session.setSplashScreenUrl("");
                }

                // The stored user type is replaced only when the reply has the key and a non-empty
                // value; otherwise the previous stored type stays in force for applyUserRole.
                if (response.has("user_type") && userProf.getUserType() != null && !userProf.getUserType().equalsIgnoreCase("")) {
                    session.setPmsUserType(userProf.getUserType());
                }
                // The attendance flag arrives as text and only the exact string "true" enables it.
                // "TRUE", "1" or null all store false.
                if (userProf.getAdminAttendanceEnabled() != null) {
                    if (userProf.getAdminAttendanceEnabled().equals("true")) {
                        session.setPmsAdminAttendanceEnabled(true);
                    } else {
                        session.setPmsAdminAttendanceEnabled(false);
                    }
                } else {
                    session.setPmsAdminAttendanceEnabled(false);
                }

                if (userProf.getCurrentLockUserPermission() != null && userProf.getCurrentLockUserPermission().getActive() != null) {
                    session.setLockUserStatus(userProf.getCurrentLockUserPermission().getActive());
                } else {
                    session.setLockUserStatus(false);
                }

                // Tower and floor ids fall back to 0 and their names to null when the permission
                // or the value is missing.
                if (userProf.getCurrentLockUserPermission() != null && userProf.getCurrentLockUserPermission().getBuildingId() != null) {
                    session.setTowerId(userProf.getCurrentLockUserPermission().getBuildingId());
                } else {
                    session.setTowerId(0);
                }
                if (userProf.getCurrentLockUserPermission() != null && userProf.getCurrentLockUserPermission().getFloorId() != null) {
                    session.setFloorId(userProf.getCurrentLockUserPermission().getFloorId());
                } else {
                    session.setFloorId(0);
                }
                if (userProf.getCurrentLockUserPermission() != null && userProf.getCurrentLockUserPermission().getFloorName() != null) {
                    session.setFloorName(userProf.getCurrentLockUserPermission().getFloorName());
                } else {
                    session.setFloorName(null);
                }
                if (userProf.getCurrentLockUserPermission() != null && userProf.getCurrentLockUserPermission().getFloorPlanAttachment() != null) {
                    session.setFloorPlan(userProf.getCurrentLockUserPermission().getFloorPlanAttachment());
                } else {
                    session.setFloorPlan(null);
                }
                if (userProf.getCurrentLockUserPermission() != null && userProf.getCurrentLockUserPermission().getBuildingName() != null) {
                    session.setTowerName(userProf.getCurrentLockUserPermission().getBuildingName());
                } else {
                    session.setTowerName(null);
                }

                if (userProf.getTechnicianAttendanceEnabled() != null) {
                    if (userProf.getTechnicianAttendanceEnabled().equals("true")) {
                        session.setPmsTechnicianAttendanceEnabled(true);
                    } else {
                        session.setPmsTechnicianAttendanceEnabled(false);
                    }
                } else {
                    session.setPmsTechnicianAttendanceEnabled(false);
                }
                if (userProf.getOccupantAttendanceEnabled() != null) {
                    if (userProf.getOccupantAttendanceEnabled().equals("true")) {
                        session.setPmsOccupantAttendanceEnabled(true);
                    } else {
                        session.setPmsOccupantAttendanceEnabled(false);
                    }
                } else {
                    session.setPmsOccupantAttendanceEnabled(false);
                }
                // The permission counts as granted only when its status is exactly "approved". A
                // null status here throws, and the NullPointerException handler below offers a
                // retry of fetchAccount.
                if (userProf.getCurrentLockUserPermission() != null &&
                        userProf.getCurrentLockUserPermission().getStatus().equals("approved")) {
                    session.setLockUserPermission(true);
                } else {
                    session.setLockUserPermission(false);
                }
                if (userProf.getFrEnabledForSite() != null) {
                    session.setFaceRecognitionEnabled(userProf.getFrEnabledForSite());
                } else {
                    session.setFaceRecognitionEnabled(false);
                }
                if (userProf.getComplaintUrgencyEnabled() != null && userProf.getComplaintUrgencyEnabled()) {
                    session.setPmsUrgencyEnabled(true);
                } else {
                    session.setPmsUrgencyEnabled(false);
                }
                if (userProf.getSiteOperationalHoursText() != null) {
                    session.setOperationalHoursMessage(userProf.getSiteOperationalHoursText());
                } else {
                    session.setOperationalHoursMessage(null);
                }
                // Moves the chain on to role handling now that every value it reads is in the
                // session.
                applyUserRole();

            } else if (response.has("users") && response.getJSONArray("users").length() > 0) {
                if (progressBinding.progressBar.getVisibility() == View.VISIBLE) {
                    progressBinding.progressBar.setVisibility(View.GONE);
                }
                session.setPmsUserList(response.toString());

            } else if (response.has("selected_site")) {
                // This inner catch takes every exception in the site branch, including null
                // pointers, so failures here are only printed and never reach the retry snackbar
                // below.
                try {
                    Branch pmsSite = gson.fromJson(response.getJSONObject("selected_site").toString(), Branch.class);
                    if (pmsSite != null) {
                        session.setPmsSiteId(pmsSite.getId());
                        session.setPmsSiteName(pmsSite.getName());
                        session.setPmsCompanyId(pmsSite.getCompanyId());
                        session.setHealthQuestionsEnabled(pmsSite.isHealthQuestionsEnabled());
                        session.setTemperatureEnabled(pmsSite.getTempMandatory());
                        // Location fields are updated only when the site object has both latitude
                        // and longitude keys; otherwise the earlier stored values remain.
                        if (response.getJSONObject("selected_site").has("latitude") && response.getJSONObject("selected_site").has("longitude")) {
                            // A latitude of exactly "0" is stored as "0.0"; any other text, such
                            // as "18.52", is stored unchanged. Longitude gets the same treatment.
                            if (pmsSite.getLatitude() != null && pmsSite.getLatitude().equals("0")) {
                                session.setPmsSiteLatitude("0.0");
                            } else {
                                session.setPmsSiteLatitude(pmsSite.getLatitude());
                            }
                            if (pmsSite.getLongitude() != null && pmsSite.getLongitude().equals("0")) {
                                session.setPmsSiteLongitude("0.0");
                            } else {
                                session.setPmsSiteLongitude(pmsSite.getLongitude());
                            }
                            if (pmsSite.getGeofenceRange() != null) {
                                session.setPmsSiteGeoFence(pmsSite.getGeofenceRange());
                            } else {
                                session.setPmsSiteGeoFence(0);
                            }
                            if (pmsSite.getAttendanceImageRequired() != null) {
                                session.setPmsAttendanceImage(pmsSite.getAttendanceImageRequired());
                            }else{
                                session.setPmsAttendanceImage(false);
                            }
                        }

                    }
                    // Called even when the site parsed to null, so the account is still fetched
                    // with whatever site id was stored before.
                    fetchAccount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException e) {
            Snackbar snackbar = Snackbar.make(this.findViewById(android.R.id.content), "Having Troubble Loading Home Screen", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", (new  View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    CRMActivity.this.fetchAccount();
                }
            }
            ));
            TextView textView = (TextView)snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every failed request, whichever step it belongs to, ends here. The Retry restarts the whole
     * chain from the site list.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        progressBinding.progressBar.setVisibility(View.GONE);
        Snackbar.make(this.findViewById(android.R.id.content), "Having Troubble Loading Home Screen", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View it) {
                        CRMActivity.this.fetchSites();
                    }
                }).show();
    }


    /**
     * This sends this device's GCM key, model and OS version. The reply arrives in onResponse, which has no
     * branch for it.
     */
    public final void registerDevice() {
        // Offline, nothing is sent and only a toast is shown.
        if (NetworkUtils.isNetworkConnected(this) == true) {

            PackageInfo pInfo = null;
            // Stays 0 if the package lookup fails, and that 0 is then sent as app_version.
            int versionCode = 0;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String GCM_Key = session.getGcmId();
            String deviceName = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            String deviceOSVersion= "Android SDK: " + Build.VERSION.SDK_INT
                    + " (" + osVersion + ")";

            // The device fields are nested under a single "user_device" key. If a put throws, the
            // body is still sent with whatever fields were added before the failure.
            JSONObject parentJSONObject = new JSONObject();
            JSONObject userDevicesJSONObject = new JSONObject();
            try {

                userDevicesJSONObject.put("device_id", "1");
                userDevicesJSONObject.put("app_id", "15");
                userDevicesJSONObject.put("device_type", "android");
                userDevicesJSONObject.put("gcm_key", GCM_Key);
                userDevicesJSONObject.put("device_name", deviceName);
                userDevicesJSONObject.put("device_os_version", deviceOSVersion);
                userDevicesJSONObject.put("app_version", versionCode);

                parentJSONObject.put("user_device", userDevicesJSONObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            AppUtils.logResponse("", parentJSONObject);
            apiClient.sendRequest("GCMHomeFragment", Request.Method.POST, "https://pms-api.example/user_devices.json?", parentJSONObject, this, this, true);
        } else {
            ToastUtils.showToast(this, this.getResources().getString(R.string.internet_connection_error));
        }



    }

    @Override
    public void onClick(View view) {

    }
    /**
     * The running check stops a second start while the service runs. From Android O on, a
     * background start must go through startForegroundService.
     */
    public void startBluetoothService() {
        // BluetoothServices.running is read directly, so a service that is already up is not
        // started a second time.
        if (!BluetoothServices.running){
            Intent intent = new Intent(CRMActivity.this, BluetoothServices.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

    }

    /**
     * Request code 100 is the Bluetooth enable prompt from applyUserRole. Only an accepted prompt
     * starts the service; a refusal does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Make sure the request was successful
        if (resultCode == RESULT_OK && requestCode == 100) {
            startBluetoothService();
        }
    }
    /**
     * An open drawer is closed, and the same press still goes on to the navigation handling below
     * instead of ending there.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerContent.isDrawerOpen(Gravity.START)) {
            binding.drawerContent.closeDrawer(Gravity.START);
        }
        // On the home destination the first press only arms the flag and shows a hint, and a
        // second press while the flag is still set exits. Exiting also marks the session as a
        // first run again, so the next launch repeats the Bluetooth setup.
        if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.crmFragmentNewUI) {
            if (this.backPressedOnce) {
                if (!this.session.isFirstRun()) {
                    this.session.setFirstRun(true);
                }
                this.finish();
                return;
            }
            this.backPressedOnce = true;
            ToastUtils.showToast(this, this.getString(R.string.back_twice));
            (new Handler()).postDelayed(new BackPressResetRunnable(this), 2000L);
        } else if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.assetStatsFragment) {
            final Intent intent = new Intent(this, CRMActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            navController.popBackStack();
        }
    }

    public static final int defaultId = 0;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the listener added in onResume.
        navController.removeOnDestinationChangedListener(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5) {
            // grantResults[0] is read only after the length check passes, because || stops at the
            // first true test.
            if (permissions.length != 1 || !permissions[0].equals("android.permission.ACCESS_FINE_LOCATION") || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Yes This is Your location", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // If navController is null, the exception is caught here and screen tracking is skipped as
        // well.
        try {
            navController.addOnDestinationChangedListener(this);

            ToastUtils.trackScreen(this, "Home Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    // The decompiled copy lost this callback, and no drawer item action is left in these
    // sources; a selected item only closes the drawer.
    @Override
    public boolean onNavigationItemSelected(android.view.MenuItem item) {
        binding.drawerContent.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Shows the bottom bar again after the 401 branch hid it, then restarts the chain from the
     * site list.
     */
    @Override
    public void onRefresh() {
        if (bottomNavBinding.bottomNavigation.getVisibility() == View.GONE)
            bottomNavBinding.bottomNavigation.setVisibility(View.VISIBLE);
        fetchSites();
    }


    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // The menu icon is hidden first and shown again only when the controller's current
        // destination is the home screen, so every other destination leaves it hidden.
        binding.menuIcon.setVisibility(View.GONE);
        if (controller.getCurrentDestination() != null && controller.getCurrentDestination().getId() == R.id.crmFragmentNewUI) {
            binding.menuIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the progress bar, installs the standard graph with no start arguments and links the
     * bottom bar to it, so tapping a tab moves to the matching destination.
     */
    public final void setupNavGraph() {
        if (this.progressBinding.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBinding.progressBar.setVisibility(View.GONE);
        }

        navGraph = navInflater.inflate(R.navigation.nav_graph);
        navController.setGraph(navGraph, null);
        NavigationUI.setupWithNavController(bottomNavBinding.bottomNavigation, navController);
    }

    /**
     * Same steps as setupNavGraph but with the occupant graph. It also marks the occupant flag
     * true, which onCreate cleared when the activity was built.
     */
    public final void setupUserNavGraph() {
        if (this.progressBinding.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBinding.progressBar.setVisibility(View.GONE);
        }

        navGraph = navInflater.inflate(R.navigation.user_navigation_graph);
        navController.setGraph(navGraph, null);
        NavigationUI.setupWithNavController(bottomNavBinding.bottomNavigation, navController);
        session.editor.putBoolean("isPmsOccupantEnabled", true).commit();
    }
}

/*
 * Launch screen that decides where a user goes on app start. onCreate picks a permission list by
 * SDK level, checks Google Play Services, registers the device when a token is stored, and asks
 * for permissions. It then calls routeUser, which opens the login screen when there is no token.
 * With a token it starts the site-list and account requests. Every request passes this activity as
 * both listeners, and onResponse tells the replies apart by their JSON keys: account data leads to
 * fetchRoles, and the roles reply opens CRMActivity. The requests share the preferences, apiHelper
 * and sessionManager fields, which onCreate sets up.
 */
package app.num.lockated_pms.splash;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.Home.activity.IndexActivity;
import app.num.lockated_pms.LockatedApplication;
import app.num.lockated_pms.R;

import com.app.core.listener.FcmTokenListener;
import com.app.core.listener.SnackbarRetryListener;
import app.model.branch.Branch;
import app.model.UserProfile;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.module.RoleManager;
import app.selection.UserProfileCache;
import app.core.ui.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class SplashActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener<Object> {

    public String TAG =SplashActivity.class.getSimpleName();
    /**
     * Set per SDK level in onCreate. The DENY button can replace it with a shorter copy, so later
     * requests use the reduced list.
     */
    public String[] permissions;

    public ImageView logoView,splashView;

    public AppPreferences preferences;
    /**
     * Filled only by sendDeviceDetails and used there to build the registration body.
     */
    public String fcmToken, deviceModel, androidVersion;
    public ApiClient apiHelper;
    public UserProfileCache sessionManager;
    /**
     * Request code passed to the Play Services error dialog shown from onCreate.
     */
    public int errorDialogRequestCode = 9000;

    /**
     * Failures from all four requests end up here and go to ErrorHandler with no check of which
     * request failed.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
         ErrorHandler.handle(this, error);
    }


    /**
     * Third step of the token flow, called only after account data has been stored. Its reply
     * carries "name" and "permissions", which onResponse uses to load roles and open CRMActivity.
     */
    public final void fetchRoles() {
        if (NetworkUtils.isNetworkConnected(this)) {
            StringBuilder URL = new StringBuilder();
            // The stored token travels as a query parameter, so this URL is rebuilt on each call.
            URL.append("https://app.example/role_permissions.json?");
            URL.append("token=");
            URL.append(preferences.getToken());
            apiHelper.request("GET_ROLES", Request.Method.GET, URL.toString(), null, this, this, true);
        } else {
            // Offline, no request is made; the indefinite snackbar's Retry action is the only way
            // on from here.
            showRetrySnackbar(getResources().getString(R.string.internet_connection_error));
        }
    }


    /**
     * Its reply holds "number_verified", which sends onResponse into its profile branch.
     */
    public final void fetchUserAccount() {
        if (NetworkUtils.isNetworkConnected(SplashActivity.this)) {
            String authToken = preferences.getToken();
            apiHelper.request("GET_SCREEN_DETAILS", Request.Method.GET, "https://app.example/api/users/account?", null, this, this, true);
        } else {
            showRetrySnackbar(getResources().getString(R.string.internet_connection_error));
        }
    }


    /**
     * Entry to navigation, reached from onCreate or from the permission result.
     */
    public final void routeUser() {
        // A null token means no signed-in session, so the user goes to the login screen.
        if (preferences.getToken() != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                // The site list and the account are requested together and may reply in either
                // order. onResponse matches replies by keys such as "selected_site", not by this
                // tag.
                apiHelper.request("SplashActivity", Request.Method.GET, "https://app.example/sitelist.json?", null, this, this, true);
            } else {
                // Offline, this shows a toast and then runs fetchUserAccount anyway. That call
                // also finds no network and shows the retry snackbar.
                ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
            fetchUserAccount();
        } else {
            Intent intent = new Intent(SplashActivity.this, IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from the login screen does
            // not return here.
            finish();

        }
    }


    /**
     * Called from onCreate only when Play Services are available, a token exists and an FCM id is
     * already stored.
     */
    public final void sendDeviceDetails() {
        if (NetworkUtils.isNetworkConnected(this)) {
            int versionCode = 0;
            // If the package lookup fails, versionCode stays 0 and the request is still sent with
            // that value.
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            fcmToken = preferences.getGcmId();
            deviceModel = android.os.Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            // For example, SDK level 30 with release "11" gives "Android SDK: 30 (11)".
            androidVersion = "Android SDK: " + android.os.Build.VERSION.SDK_INT + " (" +  osVersion + ")";

            JSONObject user = new JSONObject();
            JSONObject register_device = new JSONObject();
            try {
                user.put("device_id", "1");
                user.put("app_id", "15");
                user.put("device_type", "android");
                user.put("gcm_key", fcmToken);
                user.put("device_name", deviceModel);
                user.put("device_os_version", androidVersion);
                user.put("app_version", versionCode);

                // The server receives the fields nested as {"user_device": {...}}.
                register_device.put("user_device",user);
            } catch (JSONException e) {
                // On a JSON error the trace is printed and the request below still goes out with
                // whatever was put so far.
                e.printStackTrace();
            }

            apiHelper.request("SEND USER DETAILS", Request.Method.POST, "https://app.example/user_devices.json?", register_device, this, this, true);
        }
        else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }


    /**
     * LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or its Retry action is
     * tapped.
     */
    public void showRetrySnackbar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, BaseTransientBottomBar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry", new SnackbarRetryListener(this));
        View snackbarView = snackbar.getView();
        // Reaches the Material snackbar's own text view by its id, so the message can be drawn in
        // white.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;

        UserProfile user = null;

        try {
            Gson gson = new Gson();

            // Account reply. Because && short-circuits, "is_approve" is read only when
            // number_verified is 0. For example, number_verified 1 goes straight to storing the
            // profile, while 0 with is_approve false opens the OTP screen.
            if (responseObject.has("number_verified")) {
                if (responseObject.getInt("number_verified") == 0 && !responseObject.getBoolean("is_approve")) {
                    Intent intent = new Intent(this, IndexActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("FromSplashOtpFragment", "OTPFRAGMENT");
                    startActivity(intent);
                    finish();
                } else {
                    // Clearing before adding leaves the cache holding exactly this one profile
                    // after each account reply.
                    sessionManager.items.clear();


                    user = gson.fromJson(responseObject.toString(), UserProfile.class);
                    sessionManager.items.add(user);

                    preferences.setContactNumber(user.getMobile());
                    preferences.setEmail(user.getEmail());
                    preferences.setCustomUrl(user.getSocietySplashScreen());
                    preferences.setUserSocietyId(user.getSelectedUserSociety());
                    preferences.setUserId(String.valueOf(user.getUserId()));
                    preferences.setFirstName(user.getFirstName());
                    preferences.setLastName(user.getLastName());
                    preferences.setPersonalAvatar(user.getAvatar() != null ? user.getAvatar().getUrl() : null);
                    preferences.setUnitName(user.getUnitName());
                    preferences.setDepartmentName(user.getDepartmentName());
                    preferences.setTemperatureEnabled(user.isTempMandatoryForSite());
                    preferences.setHealthQuestionsEnabled(user.isHealthQuestionsEnabled());
                    preferences.setApproved(user.isApprove());
                    preferences.setUserFaceAdded(user.getFaceAdded());
                    preferences.setBillsAndPaymentsEnabled(user.getBillsAndPaymentsEnabledForSite());
                    preferences.setNotyValue(false);
                    // The stored user type changes only when the key is present and the value is
                    // non-empty; otherwise the previous value is kept.
                    if (responseObject.has("user_type") && user.getUserType() != null && !user.getUserType().equalsIgnoreCase(""))
                        preferences.setPmsUserType(user.getUserType());
                    // The attendance flags arrive as strings and must equal "true" exactly. For
                    // example, null, "True" or "1" all store false.
                    if (user.getAdminAttendanceEnabled() != null && user.getAdminAttendanceEnabled().equals("true"))
                        preferences.setPmsAdminAttendanceEnabled(true);
                    else
                        preferences.setPmsAdminAttendanceEnabled(false);
                    if (user.getTechnicianAttendanceEnabled() != null && user.getTechnicianAttendanceEnabled().equals("true"))
                        preferences.setPmsTechnicianAttendanceEnabled(true);
                    else
                        preferences.setPmsTechnicianAttendanceEnabled(false);
                    if (user.getOccupantAttendanceEnabled() != null && user.getOccupantAttendanceEnabled().equals("true"))
                        preferences.setPmsOccupantAttendanceEnabled(true);
                    else
                        preferences.setPmsOccupantAttendanceEnabled(false);

                    // Permission counts as granted only when a lock permission exists and its
                    // status is exactly "approved".
                    if (user.getCurrentLockUserPermission() != null && user.getCurrentLockUserPermission().getStatus().equals("approved")) {
                        preferences.setLockUserPermission(true);
                    } else {
                        preferences.setLockUserPermission(false);
                    }
                    if (user.getCurrentLockUserPermission() != null && user.getCurrentLockUserPermission().getActive() != null) {
                        preferences.setLockUserStatus(user.getCurrentLockUserPermission().getActive());
                    } else {
                        preferences.setLockUserStatus(false);
                    }

                    // The null check comes first because comparing a null Boolean with true would
                    // throw while unboxing.
                    if (user.getComplaintUrgencyEnabled() != null && user.getComplaintUrgencyEnabled() == true)
                        preferences.setPmsUrgencyEnabled(true);
                    else
                        preferences.setPmsUrgencyEnabled(false);

                    if (user.getFrEnabledForSite() != null)
                        preferences.setFaceRecognitionEnabled(user.getFrEnabledForSite());
                    else
                        preferences.setFaceRecognitionEnabled(false);
                    if(user.getSiteOperationalHoursText()!=null){
                        preferences.setOperationalHoursMessage(user.getSiteOperationalHoursText());
                    }
                    else
                        preferences.setOperationalHoursMessage(null);
                    // Roles are fetched only after every preference above is written. An exception
                    // anywhere earlier in this branch skips this call, so no next screen opens.
                    fetchRoles();
                }

            } else if (responseObject.has("selected_site")) {
                Branch branch;
                JSONObject branchJsonObject = responseObject.getJSONObject("selected_site");
                branch = gson.fromJson(branchJsonObject.toString(), Branch.class);
                if (branch != null) {
                    preferences.setPmsSiteId(branch.getId());
                    preferences.setPmsSiteName(branch.getName());
                    preferences.setPmsCompanyId(branch.getCompanyId());
                }
            } else if (responseObject.has("name") && responseObject.has("permissions")) {
                RoleManager.getInstance().loadRoles(this, responseObject.toString());
                Intent intent = new Intent(this, CRMActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);

        logoView=findViewById(R.id.ivSplashLogo);
        splashView=findViewById(R.id.ivSplash);

        // SDK R and above ask for 13 permissions, adding FOREGROUND_SERVICE. Q and older ask for
        // the same 12 without it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.FOREGROUND_SERVICE,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN};
        }
        else if(Build.VERSION.SDK_INT==Build.VERSION_CODES.Q){
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN};
        }
        else{
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN};
        }

        ToastUtils.configure(10);
        LockatedApplication.getInstance();

        // These three fields must be set before any request or routing below runs, since those
        // methods read them.
        sessionManager = UserProfileCache.getInstance();
        preferences = new AppPreferences(this);
        apiHelper = ApiClient.getInstance(this);

        // A second preferences instance is used only to clear the selected tutorial on each
        // launch.
        AppPreferences tutorialPreferences = new AppPreferences(this);
        tutorialPreferences.setSelectedTutorial(null);


        // A stored, non-blank splash URL means a custom logo: Glide loads it over the white-label
        // background. Otherwise the logo view is hidden and the default splash image is shown.
        if (!preferences.getSplashScreenUrl().trim().equalsIgnoreCase("")) {
            logoView.setVisibility(View.VISIBLE);
            Glide.with(this).load(preferences.getSplashScreenUrl()).into(logoView);
            splashView.setImageDrawable(getDrawable(R.drawable.white_label_splash_screen));
        } else {
            logoView.setVisibility(View.GONE);
            splashView.setImageDrawable(getDrawable(R.drawable.splash));
        }

        String getJSONToken = preferences.getToken();

        //for play service
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);

        boolean servicesOK = false;

        // A recoverable failure shows Google's error dialog but leaves servicesOK false. Device
        // registration is then skipped, while the permission check and routing below still run.
        if (resultCode == ConnectionResult.SUCCESS) {
            servicesOK = true;
        } else {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog errorDialog = apiAvailability.getErrorDialog(SplashActivity.this,
                        resultCode, errorDialogRequestCode, null);
                errorDialog.show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported. Google Play Services not installed!", Toast.LENGTH_LONG).show();
                finish();
            }
        }


        // Device registration needs both Play Services and a token. Without a stored FCM id, the
        // token is fetched asynchronously and handed to FcmTokenListener. Passing the activity
        // scopes that listener to this activity's lifecycle.
        if (servicesOK && preferences.getToken() != null) {
            if (preferences.getGcmId() != null) {
                sendDeviceDetails();
            } else {
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new FcmTokenListener(this));
            }
        }

        try {
            // Runtime permissions exist only from M onward. Below that, routing goes ahead at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean allGranted = true;
                if (permissions != null) {
                    // The scan stops at the first permission not yet granted; one missing entry is
                    // enough to show the explanation dialog.
                    for (String permission : permissions) {
                        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                            break;
                        }
                    }
                }
                if (allGranted) {
                    routeUser();
                } else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    // The dialog cannot be cancelled, so one of its two buttons must be pressed
                    // before any request is made.
                    builder1.setCancelable(false);
                    builder1.setTitle("Permissions Description.");
                    builder1.setMessage("What information does ExampleCo collect?\nWe built ExampleApp to help you manage your facility operations to get the best out of your workplace, buildings and people in it and your employees. We refer to that information as consent. We also collect and receive the following types of information:\n" +
                            "\n" +
                            "Camera. Many of our features and services require us to collect images that you click in real-time or already stored in the gallery to be uploaded to raise a support ticket or tag them to checklists, this information is collected from your device’s camera and photos. For example, you won’t be able to mark your attendance or upload photos from your camera roll unless we can access your camera or photos.\n" +
                            "\n" +
                            "Contacts. Some of our feature allows you to select contacts or numbers within the app and place a call using your phone by tapping on the contact number, this is used when you want to call any number from the active business directory of your organisation.\n" +
                            "\n" +
                            "Files and Media. Many of our features and services require us to attach images and pictures from your gallery or click pictures using the feature in the app to raise support requests or tickets and complaints.\n" +
                            "\n" +
                            "Location. We use this information to enable attendance feature on the app, where users with different roles such as employees, managers, admins and etc can mark their attendance. Certainly the company can choose to request their employees to mark their attendance tagging their GPS location, or within a geo-fenced location for which we need access to location in real-time. We do this by accessing your location in the background.\n" +
                            "\n" +
                            "Phone Some of our features and services allows you to select contacts or numbers within the app and place a call using your phone by tapping on the number mentioned, displayed. For example you want to reach out to your administrator of the building, office or facility.");
                    builder1.setPositiveButton("GRANT PERMISSIONS", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            // The full list is requested with code 112, which
                            // onRequestPermissionsResult handles by routing.
                            ActivityCompat.requestPermissions(SplashActivity.this, permissions,
                                    112);
                        }
                    });
                    builder1.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Ask again without the location permissions
                            List<String> permissionsList = new ArrayList<String>(Arrays.asList(permissions));
                            permissionsList.remove(Manifest.permission.ACCESS_COARSE_LOCATION);
                            permissionsList.remove(Manifest.permission.ACCESS_FINE_LOCATION);
                            // Reassigning the field means any later use of permissions in this
                            // activity sees the list without location.
                            permissions = permissionsList.toArray(new String[0]);
                            ActivityCompat.requestPermissions(SplashActivity.this, permissions,
                                    112);
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            } else {
                routeUser();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:
                // Only the first result is checked, which is the first entry of the array that was
                // requested: ACCESS_COARSE_LOCATION for the full list, CAMERA after DENY removed
                // the location entries. An empty result array counts as denied, and on denial
                // a toast is shown and routing still goes ahead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    routeUser();
                } else {
                    Toast.makeText(SplashActivity.this, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
                    routeUser();
                }

                break;
            // Code 113 routes without looking at the grant results.
            case 113:
                routeUser();

                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a "App Launch" screen event on each resume. A failure is only printed, so resuming
        // goes on.
        try {
            ToastUtils.logScreen(this, "App Launch");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

/*
 * Drives an attendance screen where the user punches in and out against a configured site, with a
 * map and geofence that gate the punch buttons by location. onCreate binds the views, asks for the
 * map and sends a GET for the current attendance state. onResponse receives that answer and the
 * later punch-in and punch-out answers, and picks the screen layout from the JSON body together
 * with the stored "checkInFlag" preference ("2" to "4"). onStart registers a geofence around the
 * stored site, and a local "GEOFENCE" broadcast or the map's last-location check turns the punch
 * buttons on or off. The camera result supplies the Base64 photo that the punch-in request sends.
 */
package app.num.lockated_pms.pmsAttendance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.num.lockated_pms.LocationServices.GeofenceRegistrationService;
import app.num.lockated_pms.R;

import app.core.location.IgnoreFailureListener;
import app.core.location.IgnoreSuccessListener;
import app.core.location.LocationCompleteListener;
import app.core.location.LocationSuccessListener;
import app.location.LocationCache;
import app.attendance.AttendanceEntry;
import app.attendance.AttendanceRecord;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ImagePicker;
import app.core.ui.PermissionHelper;
import app.core.ui.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;


import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as the map callback, the click listener for all three punch buttons, and the Volley success
 * and error listener for every request it sends. Because of this, onResponse cannot tell which
 * request answered and must rely on the response body and stored flags.
 */
public class PmsAttendanceActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, Response.ErrorListener, Response.Listener {

    /**
     * Index of the first permission result checked in onRequestPermissionsResult.
     */
    public static final int ZERO = 0;
    /** The code of the location permission request made in onCreate. */
    public static final int REQUEST_CODE = 101;
    /**
     * Shared preference wrapper. It holds the check-in flag, the formatted check-in and check-out
     * times, the site coordinates and radius, and the "pmsAttendanceImage" switch.
     */
    public AppPreferences preferenceManager;
    public GoogleMap googleMap;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public SupportMapFragment mapFragment;
    public FusedLocationProviderClient fusedLocationClient;
    public GeofencingRequest geofencingRequest;
    public GeofencingClient geofencingClient;
    public MaterialButton punchInButton, punchOutButton, punchOkButton;
    public EditText workLogEditText;
    public MaterialTextView punchInTimeText, totalHoursText, runningDateText;
    public TextClock runningClockText;
    public MaterialCardView checkInCard, checkOutCard;
    public ImageView circularImageView;

    public MarkerOptions mapDelegate;
    public PendingIntent geofencePendingIntent;
    /**
     * Server id of the open attendance, taken from the last attendance response. The punch-out URL
     * is built from it, so it stays empty until a response carrying a status has been handled.
     */
    public String attendanceId = "";
    public ImageView titleLogo;

    /**
     * Set when the server reports an unfinished attendance from a previous day. The next response
     * of any kind clears it and shows the punch-out dialog.
     */
    public boolean punchOutPending = false;

    public PermissionHelper permissionHelper;
    /**
     * imagePath is the camera file from onActivityResult, and imageBase64 is its encoded bitmap
     * used as the "image" field of the punch-in body. It is null until a photo has been taken.
     */
    public String imagePath, imageBase64;

    public ApiClient apiService;

    /**
     * Static so the geofence receiver and the location listener can call it with the outer
     * instance. Besides disabling both punch buttons it greys their tint. enableButtons only
     * re-enables them and leaves the tint as it is.
     */
    public static void disableButtons(PmsAttendanceActivity pmsAttendanceActivity) {
        pmsAttendanceActivity.progressBar.setVisibility(View.GONE);
        pmsAttendanceActivity.punchInButton.setBackgroundTintList(pmsAttendanceActivity.getResources().getColorStateList(
                R.color.button_disable_color));
        pmsAttendanceActivity.punchInButton.setEnabled(false);
        pmsAttendanceActivity.punchOutButton.setBackgroundTintList(pmsAttendanceActivity.getResources().getColorStateList(
                R.color.button_disable_color));
        pmsAttendanceActivity.punchOutButton.setEnabled(false);
        pmsAttendanceActivity.punchInButton.setClickable(false);
        pmsAttendanceActivity.punchOutButton.setClickable(false);
    }

    /**
     * Volley errors from all three requests (attendance info, punch in, punch out) end here. They
     * close the progress dialog and show a short message.
     */
    @Override public void onErrorResponse(VolleyError error) {
        // The error text is read but not shown. The user sees a fixed toast.
        error.getMessage();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast(this, "Something went wrong. Please try again.");
    }

    /**
     * Entry point used by onResponse when a photo is required before punching in.
     */
    public final void checkCameraPermissions() {
        // On API 23 and up, both camera and storage are requested under code 105 only when neither
        // is granted. If just one is missing, openCamera asks for that one itself.
        if (Build.VERSION.SDK_INT >= 23) {
            // dynamically handle 6.0 permissions
            if (!permissionHelper.hasCameraPermission()
                    && !permissionHelper.hasStoragePermission()) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
            } else {
                openCamera();
            }
        } else {
            //open camera
            openCamera();
        }
    }

    public final void enableButtons() {
        progressBar.setVisibility(View.GONE);
        punchInButton.setClickable(true);
        punchInButton.setEnabled(true);
        punchOutButton.setClickable(true);
        punchOutButton.setEnabled(true);
    }

    /**
     * Using this method to click image from Camera
     */
    @SuppressLint("LongLogTag")
    public final void openCamera() {
        // Requests one permission per call, camera first and then storage. The picker opens only
        // on a later call once both are held.
        if (Build.VERSION.SDK_INT >= 23) {
            // dynamically handle 6.0 permissions
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                // Request code 100 must match the check in onActivityResult. A cancelled capture
                // there closes the screen.
                ImagePicker.startPickerFromActivity(this, "Pic Image From Camera", 100, false, false, true);
            }
        } else {
            ImagePicker.startPickerFromActivity(this, "Pic Image From Camera", 100, false, false, true);
        }
    }

    /**
     * OK dismisses the dialog and then leaves the activity through onBackPressed, so the user
     * returns to the previous screen after punching out.
     */
    public final void showPunchOutDialog(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogeTheme);
        builder.setMessage(R.string.punch_out_success);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PmsAttendanceActivity.this.onBackPressed();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the check-out card for an attendance still open from a previous day, and fills the
     * total hours with the time since punch-in.
     */
    public final void showCheckInState(String checkIntime) {
        checkInCard.setVisibility(View.GONE);
        checkOutCard.setVisibility(View.VISIBLE);
        circularImageView.setVisibility(View.GONE);
        this.punchOkButton.setVisibility(View.GONE);
        this.punchInButton.setVisibility(View.GONE);
        runningClockText.setVisibility(View.GONE);
        // The formatted time is stored and then read back for parsing. The stored form must
        // therefore be "hh:mm a", or the parse throws and the hours text stays unchanged.
        checkIntime = ToastUtils.formatTime(checkIntime);
        preferenceManager.editor.putString("checkInTime", checkIntime).commit();
        try {
            String getTodaysTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());

            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            Date date1 = format.parse(getTodaysTime);
            Date date2 = format.parse(this.preferenceManager.prefs.getString("checkInTime", ""));

            // the open attendance belongs to the previous day
            Calendar cal = Calendar.getInstance();
            // Parsing "hh:mm a" gives a time on 1 January 1970. Moving the check-in back one day
            // adds 24 hours to the difference. For example, check-in 09:30 AM viewed at 11:45 AM
            // gives 26 hrs 15 mins.
            cal.setTime(date2);
            cal.add(Calendar.DATE, -1);
            date2 = cal.getTime();
            long diff = date1.getTime() - date2.getTime();

            // Whole hours come from dividing by 3,600,000 ms, and minutes from the remaining
            // minutes modulo 60. For example, 8,100,000 ms gives "2 hrs 15 mins".
            String times = diff / (1000 * 60 * 60) + (" hrs ") + (diff / (60 * 1000) % 60) + (" mins");
            this.totalHoursText.setText(times + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the attendance-info, punch-in and punch-out answers alike. The body is expected to
     * carry "attendance" and "previous_attendace" keys. getString throws if either is missing, and
     * the outer catch then swallows it and leaves the screen as it was.
     */
    @Override public void onResponse(Object response) {
        JSONObject responseStrr = (JSONObject) response;
        try {
            String webResponse = responseStrr.toString();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Runs before the body is examined, so the dialog appears for the response that
            // follows the previous-day case, which is normally the punch-out answer.
            if (punchOutPending) {
                punchOutPending = false;
                showPunchOutDialog(this);
            }

            // A JSON null read through getString becomes the text "null". This branch therefore
            // means there is no attendance for today but there is an earlier one.
            if (responseStrr.getString("attendance").equalsIgnoreCase("null") && !responseStrr.getString("previous_attendace").equalsIgnoreCase("null")) {
                Gson gson = new Gson();
                // Only punch-in, punch-out, status and id are used from the previous entry.
                AttendanceEntry attendanceEntry = gson.fromJson(responseStrr.getJSONObject("previous_attendace").toString(), AttendanceEntry.class);
                attendanceEntry.getWorkLog();
                String punchInTime = attendanceEntry.getPunchIn();
                String punch_out = attendanceEntry.getPunchOut();
                // Missing times become empty strings, so the checks below only need to compare
                // against "".
                punchInTime = punchInTime == null ? "" : punchInTime;
                punch_out = punch_out == null ? "" : punch_out;
                // The id is kept only when the entry has a status. Otherwise attendanceId keeps
                // its earlier value.
                if (attendanceEntry.getStatus() != null) {
                    this.attendanceId = attendanceEntry.getId() + "";
                }
                if (!punchInTime.equalsIgnoreCase("")) {
                    // Converts the server's ISO-like timestamp with numeric zone (for example
                    // "2020-01-05T09:30:00.000+0530") into "dd/MM/yyyy hh:mm a". If parsing fails,
                    // the text view is set to null, which clears it.
                    SimpleDateFormat in_put = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    SimpleDateFormat out_put = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                    String punch_in_date;
                    try {
                        punch_in_date = out_put.format(in_put.parse(punchInTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        punch_in_date = null;
                    }
                    this.punchInTimeText.setText(punch_in_date);
                }

                // Stores the check-out time in the same "hh:mm a" form used for the check-in time.
                if (!punch_out.equalsIgnoreCase("")) {
                    preferenceManager.editor.putString("checkOutTime", ToastUtils.formatTime(punch_out)).commit();
                }
                // Punched in but not out means the old attendance is still open. The screen
                // switches to the check-out state, and the next response shows the punch-out
                // dialog.
                if (!punchInTime.equalsIgnoreCase("") && punch_out.equalsIgnoreCase("")) {
                    punchOutPending = true;
                    showCheckInState(punchInTime);
                } else {
                    this.punchOutButton.setVisibility(View.GONE);
                    this.punchInButton.setVisibility(View.VISIBLE);
                    this.punchOkButton.setVisibility(View.GONE);
                }
            } else if (!responseStrr.getString("attendance").equalsIgnoreCase("null")) {
                // Today's attendance exists. The layout is chosen from which times are set,
                // whether a work log exists and the check-in flag written by earlier steps.
                if (responseStrr.has("message") && responseStrr.has("attendance")) {
                    Gson gson = new Gson();
                    AttendanceRecord attendanceBean = gson.fromJson(responseStrr.getJSONObject("attendance").toString(), AttendanceRecord.class);
                    String punchInTime = attendanceBean.getPunchIn();
                    punchInTime = punchInTime == null ? "" : punchInTime;
                    String punch_out = attendanceBean.getPunchOut();
                    punch_out = punch_out == null ? "" : punch_out;
                    String work_log = (String) attendanceBean.getWorkLog();
                    work_log = work_log == null ? "" : work_log;
                    // Unlike the previous-day branch, this calls isEmpty on the status without a
                    // null check. A missing status throws and ends handling in the outer catch.
                    if (!attendanceBean.getStatus().isEmpty()) {
                        this.attendanceId = attendanceBean.getId() + "";
                    }
                    preferenceManager.getCheckInFlag();

                    if (!punchInTime.equalsIgnoreCase("")) {
                        this.punchInTimeText.setText(ToastUtils.formatTime(punchInTime));
                    }
                    if (!punch_out.equalsIgnoreCase("")) {
                        preferenceManager.editor.putString("checkOutTime", ToastUtils.formatTime(punch_out)).commit();
                    }
                    // Flag "2" is written when punch-in is tapped, so this is the answer to a
                    // punch-in. Moving to "3" makes the next load show the check-out card instead
                    // of this confirmation.
                    if (!punchInTime.equalsIgnoreCase("") && punch_out.equalsIgnoreCase("") && work_log.equalsIgnoreCase("")
                            && preferenceManager.getCheckInFlag().equalsIgnoreCase("2")) {
                        //attendance flow with work_loag entery
                        preferenceManager.editor.putString("checkInFlag", "3").commit();
                        // Shows the punch-in confirmation with an OK button that leaves the
                        // screen.
                        this.checkInCard.setVisibility(View.VISIBLE);
                        this.checkOutCard.setVisibility(View.GONE);
                        this.circularImageView.setVisibility(View.GONE);
                        this.punchOkButton.setVisibility(View.VISIBLE);
                        this.punchInButton.setVisibility(View.GONE);
                        this.runningClockText.setVisibility(View.GONE);
                        String s = getResources().getString(R.string.punch_in_success) + " at " + ToastUtils.formatTime(punchInTime);
                        runningDateText.setText(s);

                    } else if (!punchInTime.equalsIgnoreCase("") && punch_out.equalsIgnoreCase("")
                            && work_log.equalsIgnoreCase("") && preferenceManager.getCheckInFlag().equalsIgnoreCase("3")) {
                        //Attendance flow after work_log entery
                        this.checkInCard.setVisibility(View.GONE);
                        // Flag "3" with no punch-out means the user is still checked in. The hours
                        // are computed as in showCheckInState but without the one-day shift, so a
                        // check-in later on the clock than now, for example after midnight, gives
                        // negative parts.
                        this.checkOutCard.setVisibility(View.VISIBLE);
                        this.circularImageView.setVisibility(View.GONE);
                        this.punchOkButton.setVisibility(View.GONE);
                        this.punchInButton.setVisibility(View.GONE);
                        this.runningClockText.setVisibility(View.GONE);
                        String checkIntime = ToastUtils.formatTime(punchInTime);
                        preferenceManager.editor.putString("checkInTime", checkIntime).commit();
                        try {
                            String getTodaysTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());

                            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                            Date date1 = format.parse(getTodaysTime);
                            Date date2 = format.parse(preferenceManager.prefs.getString("checkInTime", ""));
                            long diff = date1.getTime() - date2.getTime();
                            String times = diff / (1000 * 60 * 60) + (" hrs ") + (diff / (60 * 1000) % 60) + (" mins");
                            totalHoursText.setText(times + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!punchInTime.equalsIgnoreCase("") && !punch_out.equalsIgnoreCase("")
                            && preferenceManager.getCheckInFlag().equalsIgnoreCase("3")) {
                        // Flag "3" with a punch-out present is the first response after punching
                        // out. It moves the flag to "4" so this dialog is not shown again.
                        this.checkInCard.setVisibility(View.VISIBLE);
                        this.checkOutCard.setVisibility(View.GONE);
                        this.circularImageView.setVisibility(View.GONE);
                        this.runningClockText.setVisibility(View.GONE);
                        punchOkButton.setVisibility(View.GONE);
                        punchInButton.setVisibility(View.GONE);
                        preferenceManager.editor.putString("checkInFlag", "4").commit();
                        showPunchOutDialog(this);
                        String s = getResources().getString(R.string.punched_out_for_the_day) + " at " + ToastUtils.formatTime(punch_out);
                        // Converts 25 dp of top padding into pixels. For example, a density of 2.0
                        // gives 50 px.
                        float scale = getResources().getDisplayMetrics().density;
                        int textMarginPixels = (int) (25 * scale);
                        checkInCard.setPadding(0, textMarginPixels, 0, 0);
                        runningDateText.setText(s);

                    } else if (!punchInTime.equalsIgnoreCase("") && !punch_out.equalsIgnoreCase("")
                            && preferenceManager.getCheckInFlag().equalsIgnoreCase("4")) {
                        // Flag "4" redraws the punched-out state on later visits without repeating
                        // the dialog.
                        checkInCard.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        this.checkOutCard.setVisibility(View.GONE);
                        this.circularImageView.setVisibility(View.GONE);
                        this.runningClockText.setVisibility(View.GONE);
                        punchOkButton.setVisibility(View.GONE);
                        punchInButton.setVisibility(View.GONE);
                        preferenceManager.editor.putString("checkInFlag", "4").commit();
                        String s = getResources().getString(R.string.punched_out_for_the_day) + " at " + ToastUtils.formatTime(punch_out);
                        float scale = getResources().getDisplayMetrics().density;
                        int textMarginPixels = (int) (25 * scale);
                        checkInCard.setPadding(0, textMarginPixels, 0, 0);
                        runningDateText.setText(s);
                    } else if (punchInTime.equalsIgnoreCase("") && punch_out.equalsIgnoreCase("")) {
                        if (preferenceManager.prefs.getBoolean("pmsAttendanceImage", false)) {
                            this.checkInCard.setVisibility(View.GONE);
                            this.checkOutCard.setVisibility(View.GONE);
                            checkCameraPermissions();
                        }
                    }
                }
            } else {
                // The "attendance" value is JSON null and there is no previous entry, so this is a
                // fresh day. The photo is requested under the same preference.
                if (preferenceManager.prefs.getBoolean("pmsAttendanceImage", false)) {
                    checkCameraPermissions();
                }
            }
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request code 100 is the one openCamera passes to the picker.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                imagePath = ImagePicker.getPhotoPath(requestCode);
                circularImageView.setVisibility(View.VISIBLE);
                try {
                    // The file is decoded into a scaled bitmap and encoded to Base64 for the
                    // punch-in body. An IOException leaves the earlier imageBase64 in place.
                    File f = new File(imagePath);
                    Uri file = Uri.fromFile(f);
                    Bitmap bitmap = ImagePicker.decodeScaledBitmap(this, file);
                    imageBase64 = ToastUtils.encodeImage(bitmap);

                    if (bitmap != null) {
                        circularImageView.setImageBitmap(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 100 && resultCode == RESULT_CANCELED) {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The OK button, the toolbar home button, the dialogs and a cancelled photo all close the
     * activity through this method.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnPunchIn:
                // The flag is written before the network check, so it becomes "2" even when no
                // request is sent. onResponse relies on "2" to recognise a punch-in answer.
                preferenceManager.editor.putString("checkInFlag", "2").commit();
                if (NetworkUtils.isNetworkConnected(this)) {
                    progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                    JSONObject cancelPostParams = new JSONObject();
                    try {
                        // JSONObject.put with a null value removes the key, so without a photo the
                        // body is sent with no "image" field.
                        cancelPostParams.put("image", imageBase64);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The answer arrives in onResponse or onErrorResponse, and either one
                    // dismisses the progress dialog.
                    apiService.sendRequest("PunchInFragment",
                            Request.Method.POST,
                            "https://api.example/pms/attendances/punch_in.json?",
                            cancelPostParams, this,
                            this, true);
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                }
                break;
            case R.id.mBtnPunchOut:
                // The work log is trimmed, and both branches below put the same value, an empty
                // string when nothing was typed.
                String work_log = workLogEditText.getText().toString().trim();
                if (NetworkUtils.isNetworkConnected(this)) {
                    progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                    JSONObject cancelPostParams = new JSONObject();
                    try {
                        if (work_log.isEmpty()) {
                            cancelPostParams.put("work_log", "");
                        } else {
                            cancelPostParams.put("work_log", work_log);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The attendance id from the last attendance response selects which attendance
                    // is closed.
                    String URL = "https://api.example/pms/attendances/" + attendanceId + "/punch_out.json?";

                    apiService.sendRequest("PunchInFragment",
                            Request.Method.POST,
                            URL,
                            cancelPostParams, this,
                            this, true);
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                }
                break;

            // The OK button shown after a punch-in confirmation just leaves the screen.
            case R.id.mBtnPunckOK:
                onBackPressed();
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pms_maps);
        titleLogo = (ImageView) findViewById(R.id.ivTitleLogo);
        titleLogo.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.attendance);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        }
        permissionHelper = new PermissionHelper(this);
        preferenceManager = new AppPreferences(this);
        apiService = ApiClient.getInstance(this);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        circularImageView = (ImageView) findViewById(R.id.circularImageView);
        punchInButton = (MaterialButton) findViewById(R.id.mBtnPunchIn);
        punchOkButton = (MaterialButton) findViewById(R.id.mBtnPunckOK);
        punchOutButton = (MaterialButton) findViewById(R.id.mBtnPunchOut);
        punchInButton.setVisibility(View.VISIBLE);
        punchOutButton.setVisibility(View.VISIBLE);
        checkInCard = (MaterialCardView) findViewById(R.id.mCardViewCheckIn);
        checkOutCard = (MaterialCardView) findViewById(R.id.mCardViewCheckOut);
        punchInTimeText = (MaterialTextView) findViewById(R.id.punchInTime);
        totalHoursText = (MaterialTextView) findViewById(R.id.mTotalHoursTXT);
        runningDateText = (MaterialTextView) findViewById(R.id.runnigDate);
        workLogEditText = (EditText) findViewById(R.id.editText);
        runningClockText = (TextClock) findViewById(R.id.runnigClockTime);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBarView);
        try {
            // Shows today's date in "dd MMMM yyyy" form. The seconds-precision time that follows
            // is formatted but not used.
            String todayDateOFSecond = new SimpleDateFormat("dd MMMM yyyy").format(new Date());
            runningDateText.setText(todayDateOFSecond);
            String secondTime = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All three buttons route to onClick, which switches on the view id.
        punchInButton.setOnClickListener(this);
        punchOutButton.setOnClickListener(this);
        punchOkButton.setOnClickListener(this);

        // register this activity for the map-ready callback; it must run on the main thread
        this.mapFragment.getMapAsync(this);

        // Both clients are used in onStart, which runs after onCreate, so they must be created
        // here.
        fusedLocationClient = new FusedLocationProviderClient(this);
        geofencingClient = new GeofencingClient(this);

        // Asks the server for today's state. Its answer decides, through onResponse, whether the
        // punch-in, check-out or punched-out layout is shown.
        preferenceManager.getCheckInFlag();
        if (NetworkUtils.isNetworkConnected(this)) {
            apiService.sendRequest("PunchInFragment",
                    Request.Method.GET,
                    "https://api.example/pms/attendances/attendance_info.json?",
                    null, this,
                    this, true);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
        // The progress bar is shown and hidden within this method, and the buttons are enabled
        // here. The geofence receiver and onMapReady may disable them later.
        progressBar.setVisibility(View.VISIBLE);
        // On API 23 and up, location is requested under code 101 only when neither fine nor coarse
        // location is granted.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        // Receives the "GEOFENCE" local broadcast with a "key" extra. It is unregistered in
        // onDestroy, which pairs with this call.
        LocalBroadcastManager.getInstance(this).registerReceiver(geofenceReceiver, new IntentFilter("GEOFENCE"));
        progressBar.setVisibility(View.GONE);
        punchInButton.setClickable(true);
        punchInButton.setEnabled(true);
        punchOutButton.setClickable(true);
        punchOutButton.setEnabled(true);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request (101) is handled here. A denial shows a toast, and a grant
        // needs no further action.
        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0 && grantResults[ZERO] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        // If Play Services is unavailable or out of date, the platform error dialog is shown with
        // request code 1, since the map, geofencing and location calls depend on it.
        com.google.android.gms.common.GoogleApiAvailability availability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        int code = availability.isGooglePlayServicesAvailable(this);
        if (code != ConnectionResult.SUCCESS) {
            availability.getErrorDialog(this, code, 1, null).show();
        }
        try {
            ToastUtils.trackScreen(this, "Attendance");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onStart() {
        super.onStart();
        // The pending intent is built once per activity instance and reused on later starts. It
        // targets GeofenceRegistrationService for transition events.
        geofencePendingIntent = geofencePendingIntent != null ? geofencePendingIntent : PendingIntent.getService(this, 0, new Intent(this
                , GeofenceRegistrationService.class), PendingIntent.FLAG_UPDATE_CURRENT);

        double latitude, longitude;
        // Null or empty falls back to 0. Double.parseDouble throws NumberFormatException on a
        // non-numeric stored string.
        latitude = preferenceManager.getSiteLatitude() != null && !preferenceManager.getSiteLatitude().isEmpty() ? Double.parseDouble(preferenceManager.getSiteLatitude()) : 0;
        // The same null-or-empty fallback to 0 applies to the longitude.
        longitude = preferenceManager.getSiteLongitude() != null && !preferenceManager.getSiteLongitude().isEmpty() ? Double.parseDouble(preferenceManager.getSiteLongitude()) : 0;
        // The site is cached under the "PMS SITE" key, which is also the geofence request id.
        // onMapReady overwrites the same entry.
        LocationCache.locations.put("PMS SITE", new LatLng(latitude, longitude));
        LatLng latLng = LocationCache.locations.get("PMS SITE");

        String fence_key = "PMS SITE";
        preferenceManager.getSiteLatitude();
        preferenceManager.getSiteLongitude();
        preferenceManager.getSiteRadius();
        // A stored radius of 0 becomes 1 metre, because a geofence needs a positive radius. For
        // example, an unset radius gives a 1 m fence around 0,0 when no coordinates are stored.
        float floatReadius = preferenceManager.getSiteRadius() == 0 ? 1f : preferenceManager.getSiteRadius();
        double latitude1 = latLng.latitude;
        double longnitude1 = latLng.longitude;

        // A circular fence that never expires, reporting entry and exit within a second.
        Geofence geofence = new Geofence.Builder().setRequestId(fence_key)
                .setCircularRegion(latitude1, longnitude1, floatReadius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .setNotificationResponsiveness(1000).build();
        // The initial triggers make the fence report at once whether the device is already inside
        // or outside when it is added.
        geofencingRequest = new GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT)
                .addGeofence(geofence).build();
        try {
            // Adding a fence with an existing request id replaces the old one, so each onStart
            // refreshes the fence. Success and failure are both ignored.
            Task<Void> geofenceResult = geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent);
            Executor mainExecutor = TaskExecutors.MAIN_THREAD;
            geofenceResult.addOnSuccessListener(mainExecutor, IgnoreSuccessListener.INSTANCE);
            geofenceResult.addOnFailureListener(mainExecutor, IgnoreFailureListener.INSTANCE);
        } catch (SecurityException securityException) {
            securityException.getMessage();
        }

        try {
            // Without location permission, getLastLocation throws SecurityException. Each call is
            // wrapped so one failure does not skip the others.
            Task<Location> fuseResult = fusedLocationClient.getLastLocation();
            LocationCompleteListener completeListener = new LocationCompleteListener(this);
            fuseResult.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeListener);
        } catch (SecurityException securityException) {
            securityException.getMessage();
        }
        try {
            // A second last-location request, tied to the activity's lifecycle, with its own
            // success listener.
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, new LocationSuccessListener(this));
        } catch (SecurityException unlikely) {
            unlikely.getMessage();
        }
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(geofenceReceiver);
        super.onDestroy();
    }

    /**
     * Turns the geofence transitions broadcast as "Inside" or "outside" (case-insensitive) into
     * button state.
     */
    public BroadcastReceiver geofenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "key" extra or any other value leaves the buttons unchanged.
            if (intent != null) {
                String key = intent.getStringExtra("key");
                if (key != null && key.equalsIgnoreCase("Inside")) {
                    enableButtons();
                }
                if (key != null && key.equalsIgnoreCase("outside")) {
                    // The buttons are locked only when a site is really configured: both
                    // coordinates present and not "0.0", and a non-zero radius. An unconfigured
                    // site never blocks punching.
                    if (preferenceManager.getSiteLatitude() != null && !preferenceManager.getSiteLatitude().isEmpty() && !preferenceManager.getSiteLatitude().equalsIgnoreCase("0.0")
                            && preferenceManager.getSiteLongitude() != null && !preferenceManager.getSiteLongitude().isEmpty()
                            && !preferenceManager.getSiteLongitude().equalsIgnoreCase("0.0")
                            && preferenceManager.getSiteRadius() != 0) {
                        disableButtons(PmsAttendanceActivity.this);
                    }
                }
            }
        }
    };

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Without either location permission, the method returns before drawing. The buttons then
        // keep the enabled state set in onCreate.
        this.googleMap = googleMap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        double latitude, longitude;
        boolean hasLatitude, hasLongitude;
        // Each coordinate is parsed only when stored and non-empty. The has flags record whether
        // the site is really configured, separately from the 0 fallback.
        if (preferenceManager.getSiteLatitude() != null && !preferenceManager.getSiteLatitude().isEmpty()) {
            latitude = Double.parseDouble(preferenceManager.getSiteLatitude());
            hasLatitude = true;
        } else {
            latitude = 0;
            hasLatitude = false;
        }
        if (preferenceManager.getSiteLongitude() != null && !preferenceManager.getSiteLongitude().isEmpty()) {
            longitude = Double.parseDouble(preferenceManager.getSiteLongitude());
            hasLongitude = true;
        } else {
            longitude = 0;
            hasLongitude = false;
        }
        LocationCache.locations.put("PMS SITE", new LatLng(latitude, longitude));
        LatLng latLng = LocationCache.locations.get("PMS SITE");

        // Without both coordinates, nothing is drawn and the buttons stay usable, as the else
        // branch shows.
        if (latLng != null && (hasLatitude && hasLongitude)) {
            // draw the site's geofence radius on the map
            CircleOptions circleOptions = new CircleOptions()
                    .center(new LatLng(latLng.latitude, latLng.longitude))
                    .radius(preferenceManager.getSiteRadius())
                    .strokeColor(getResources().getColor(R.color.button_punch_color))
                    .fillColor(getResources().getColor(R.color.geofence))
                    .strokeWidth(4.0F);
            // The circle uses the stored radius in metres, with no 1 m fallback, so a 0 radius
            // draws nothing visible.
            this.googleMap.addCircle(circleOptions);
            // A one-off last-location check decides whether punching is allowed right now, before
            // any geofence broadcast arrives.
            Task<Location> fuseResult = new FusedLocationProviderClient(getApplicationContext()).getLastLocation();
            OnSuccessListener locationListener = new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    Location location = (Location) o;
                    // A null location, for example when no fix has been cached yet, leaves the
                    // buttons as they are.
                    if (location != null) {
                        double lat = location.getLatitude();
                        double lng = location.getLongitude();
                        double latitude = preferenceManager.getSiteLatitude() != null ? Double.parseDouble(preferenceManager.getSiteLatitude()) : 0;
                        double longitude = preferenceManager.getSiteLongitude() != null ? Double.parseDouble(preferenceManager.getSiteLongitude()) : 0;
                        float[] distance = new float[2];
                        // distance[0] receives the straight-line distance in metres from the
                        // device to the site.
                        Location.distanceBetween(lat, lng, latitude, longitude, distance);
                        double distanceMetres = distance[0];
                        double radiusMetres = preferenceManager.getSiteRadius();
                        // A zero radius means no fence, so the buttons stay enabled.
                        if (radiusMetres != 0) {
                            // Inside or on the edge enables punching. For example, a radius of 200
                            // m with the device 150 m away enables it, while 250 m away disables
                            // it.
                            if (distanceMetres <= radiusMetres) {
                                enableButtons();
                                Toast.makeText(PmsAttendanceActivity.this, "You are in Geofence area.", Toast.LENGTH_LONG).show();
                            } else {
                                disableButtons(PmsAttendanceActivity.this);
                                Toast.makeText(PmsAttendanceActivity.this, "You are outside Geofence area.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            enableButtons();
                        }
                    }
                }
            };
            fuseResult.addOnSuccessListener(TaskExecutors.MAIN_THREAD, locationListener);

        } else {
            // The site has no coordinates, so punching is allowed from anywhere.
            enableButtons();
        }
    }
}

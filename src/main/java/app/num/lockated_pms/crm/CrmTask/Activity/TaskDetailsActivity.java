/*
 * Shows one task occurrence and lets the user start, verify and print it. onCreate requests the
 * occurrence JSON with this activity as listener. onResponse parses a body with a top-level
 * "checklist" key into task, and bindTask fills the views and the lists shared with
 * SubTaskAdapter, then asks for a location. Check-in in onClick calls start_task directly, or for
 * qr tasks first applies a geofence check and a QR scan that onActivityResult matches to the asset
 * id. Printing goes through JobSheetPrintTask and an off-screen WebView. The geofence receiver is
 * registered from onResume until onDestroy.
 */
package app.num.lockated_pms.crm.CrmTask.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.print.PrintJob;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.LocationServices.GeofenceRegistrationService;
import app.num.lockated_pms.R;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;

import app.checklist.model.ChecklistOccurrence;
import app.checklist.model.ChecklistQuestion;
import app.checklist.model.ChecklistResponse;
import app.checklist.model.Supervisor;
import app.tasks.adapter.SubTaskAdapter;
import app.core.ui.DialogDismissClickListener;
import app.crm.task.filter.DialogDismissListener;
import app.crm.task.filter.GeofenceAddListener;
import app.crm.task.filter.NoOpFailureListener;
import app.crm.task.filter.NoOpSuccessListener;
import app.crm.task.filter.OtpInputBinder;
import app.crm.task.filter.OtpVerifyClickListener;
import app.crm.task.filter.SpinnerSelectionListener;
import app.network.ApiClient;
import app.network.ServerSetting;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import c.a.a.typeadapters.SupervisorListTypeToken;
import app.core.ui.PermissionHelper;
import app.core.ui.ToastHelper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.mukesh.OtpView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * The activity is its own click, Volley success and Volley error listener. Every request sent with
 * this as listener therefore ends in onResponse or onErrorResponse, which tell requests apart only
 * through apiClient.currentRequest.action or the shape of the body.
 */
@SuppressLint("SimpleDateFormat")
public class TaskDetailsActivity extends AppCompatActivity implements View.OnClickListener, Response.Listener, Response.ErrorListener {

    public AppPreferences sessionHelper;
    public Toolbar toolbar;
    public TextView taskIdView, statusView, assetCodeView, assetNameView, taskTimeView, serviceTypeView, locationView, totalHoursView,
            startDateView, startTimeView, endDateView, endTimeView, checkInView, graceTimeView,verifiedLabel;
    public RelativeLayout activitiesLayout;
    public LinearLayout logHoursLayout;
    public NestedScrollView detailLayout;
    public CardView workLogsLayout,verifiedCard;
    /**
     * Read from the "TaskId" intent extra and used in every occurrence URL and checklist intent.
     * It stays null when the intent has no extras, and then nothing is fetched.
     */
    public String taskId;
    public ApiClient apiClient;
    /**
     * Last parsed occurrence. It is null until the first response with a "checklist" key, so code
     * that reads it earlier, such as a scan result or buildGeofence, sees null.
     */
    public ChecklistOccurrence task;
    public ProgressBar progressBar;
    public RecyclerView answerRecyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * The two lists are handed to SubTaskAdapter once in onCreate, so they are cleared and
     * refilled in place, never reassigned.
     */
    public ArrayList<ChecklistQuestion> checklistItems;
    public ArrayList<ChecklistResponse> answers;
    public SubTaskAdapter checklistAdapter;
    public static final String TAG = TaskDetailsActivity.class.getSimpleName();
    /**
     * True once the task has a start time or a START TASK response arrives. While true, the
     * check-in view opens the checklist instead of starting the task.
     */
    public boolean checkedIn;
    public TextView tvVerifiedBy, tvVerifiedOn;
    /**
     * Written by JobSheetPrintTask on a background thread and read in its onPostExecute on the
     * main thread. It keeps its previous value, null the first time, when the fetch throws.
     */
    public String jobSheetHtml;
    public ImageView typeEditImage,printImage;
    /**
     * Only the value "qr" sends check-in through the geofence check and QR scan. Any other value,
     * or null, calls start_task directly.
     */
    public String checkInType;
    /**
     * JobSheetPrintClient appends each print job here in the order printing starts.
     */
    public Queue<PrintJob> printJobs;
    public Button verifyButton;
    /**
     * Loaded from preferences under taskId + "Supervisors". It stays null when there is no taskId
     * or no cached entry, and bindTask then leaves the verified-by name unset.
     */
    public ArrayList<Supervisor> supervisors=null;
    public PermissionHelper permissionChecker;
    public GeofencingClient geofencingClient;
    public FusedLocationProviderClient locationClient;
    public PendingIntent geofencePendingIntent;
    public GeofencingRequest geofencingRequest;
    public BroadcastReceiver geofenceReceiver;
    /**
     * Set from the last GEOFENCE broadcast and changed nowhere else. It starts false, so check-in
     * is allowed until a broadcast with message false arrives.
     */
    public boolean inGeofence;
    public Intent geofenceIntent;
    /**
     * One shared builder for the out-of-range alert. Each use sets the message, cancelable flag
     * and button again before create, replacing what the previous use set.
     */
    public AlertDialog.Builder alertBuilder;

    /**
     * Views, listeners and the adapter are set up before the details request is sent, because
     * onResponse and bindTask write into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        sessionHelper = new AppPreferences(this);
        apiClient = ApiClient.getInstance(this);
        permissionChecker = new PermissionHelper(this);

        printJobs = new ArrayDeque<PrintJob>();
        checklistItems = new ArrayList<ChecklistQuestion>();
        answers = new ArrayList<ChecklistResponse>();
        ArrayList<String> supervisorsList = new ArrayList<>();

        ImageView smvLogoImageView = (ImageView) findViewById(R.id.settinglogo);
        // Initializing all views
        taskIdView = (TextView) findViewById(R.id.mTaskId);
        taskTimeView = (TextView) findViewById(R.id.mTaskTime);
        assetCodeView = (TextView) findViewById(R.id.mTaskAssetCode);
        assetNameView = (TextView) findViewById(R.id.mTaskAssetName);
        locationView = (TextView) findViewById(R.id.mTaskLockation);
        TextView typeMaintenanceTextView = (TextView) findViewById(R.id.mTypeMaintananceText);
        statusView = (TextView) findViewById(R.id.mTaskStatus);
        serviceTypeView = (TextView) findViewById(R.id.mTaskServicesType);
        totalHoursView = (TextView) findViewById(R.id.mTotalLogHours);
        logHoursLayout = (LinearLayout) findViewById(R.id.mLogHoursLayout);
        detailLayout = (NestedScrollView) findViewById(R.id.mTaskDetailLayout);
        startDateView = (TextView) findViewById(R.id.mTaskStartDate);
        startTimeView = (TextView) findViewById(R.id.mTaskStartTime);
        endDateView = (TextView) findViewById(R.id.mTaskEndDate);
        endTimeView = (TextView) findViewById(R.id.mTaskEndTime);
        typeEditImage=(ImageView)findViewById(R.id.mTypeEdit);
        workLogsLayout = (CardView) findViewById(R.id.mWorkLogsLayout);
        checkInView = (TextView) findViewById(R.id.mTextTaskCheckIn);
        TextView addCommentView = (TextView) findViewById(R.id.mTaskAddComment);
        answerRecyclerView = (RecyclerView) findViewById(R.id.mQutionAnswerRecyclerView);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBarView);
        graceTimeView = (TextView) findViewById(R.id.mTaskGraceTime);
        activitiesLayout = (RelativeLayout) findViewById(R.id.mActivitiesLayout);
        verifiedCard = (CardView)findViewById(R.id.crdVwVerified);
        verifyButton =(Button)findViewById(R.id.ivVerifyTask);
        printImage=(ImageView)findViewById(R.id.ivPrint);
        tvVerifiedBy =(TextView) findViewById(R.id.tvVerifiedBy);
        tvVerifiedOn =(TextView) findViewById(R.id.tvVerifiedOn);
        verifiedLabel =(TextView) findViewById(R.id.mTaskVerified);
        // The verification widgets start hidden. bindTask or showVerified reveal them according to
        // the task's verified state and status.
        verifyButton.setVisibility(View.GONE);
        verifiedCard.setVisibility(View.GONE);
        verifiedLabel.setVisibility(View.INVISIBLE);
        verifyButton.setOnClickListener(this);
        printImage.setOnClickListener(this);

        // Initializing click listeners
        checkInView.setOnClickListener(this);
        typeEditImage.setOnClickListener(this);

        alertBuilder = new AlertDialog.Builder(this, R.style.DialogeTheme);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Location is requested only when both fine and coarse are missing. Request code 105 has
        // no branch in onRequestPermissionsResult, so the grant itself is the only effect.
        if (android.os.Build.VERSION.SDK_INT >= 23
                && (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    105);
        }
        answerRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts over two empty lists and shows rows only after a details response
        // fills them.
        checklistAdapter = new SubTaskAdapter(this, checklistItems, answers);
        answerRecyclerView.setAdapter(checklistAdapter);

        // Initializing toolbar
        toolbar = (Toolbar) findViewById(R.id.taskListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Task Details");

        // With no extras, taskId stays null, so neither the details request nor the supervisor
        // cache lookup happens.
        if (getIntent().getExtras() != null) {
            taskId = getIntent().getExtras().getString("TaskId");
            String occurrenceId = getIntent().getExtras().getString("occurrence_id");
            if (NetworkUtils.isNetworkConnected(this)) {
                // The spinner is shown and the details hidden only if the spinner was hidden.
                // onResponse reverses this only while the spinner is visible, so the two views
                // stay in step.
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                    detailLayout.setVisibility(View.GONE);
                }
                String url = new StringBuilder().append("https://service.example/pms/asset_task_occurrences/")
                        .append(taskId).append(".json?").toString();
                sessionHelper.getToken();
                // The response arrives in onResponse under the action name "TASK DETAILS". Only a body
                // containing "checklist" is bound.
                apiClient.request("TASK DETAILS", Request.Method.GET, url, null, this, this, true);
            } else {
                ToastHelper.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }
        // For taskId "42" the preference key is "42Supervisors". A missing key passes null to
        // Gson, which returns null, so supervisors stays null.
        if(taskId!=null) {
            AppPreferences appPreferences = new AppPreferences(TaskDetailsActivity.this);
            String supervisorsKey = new StringBuilder().append(taskId).append("Supervisors").toString();
            Type collectionType = new SupervisorListTypeToken(appPreferences).getType();
            supervisors = new Gson().fromJson(appPreferences.preferences.getString(supervisorsKey,null), collectionType);
        }
        // requestLocation later replaces locationClient with a fresh instance. The geofencing
        // client made here is the one onBackPressed uses to remove geofences.
        locationClient = new FusedLocationProviderClient(this);
        geofencingClient = new GeofencingClient(this);
        // Receives local broadcasts with action "GEOFENCE" (registered in onResume). "message" is
        // true on entering the site; the flag blocks check-in, so only leaving the site sets it.
        geofenceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getExtras() != null) {
                    inGeofence = !intent.getExtras().getBoolean("message");
                }
                if (inGeofence) {
                }
            }
        };

        this.invalidateOptionsMenu();
    }


    /**
     * Builds a circular, never-expiring geofence with id "PMS SITE" around the task's coordinates,
     * using the task's range as radius and reporting enter and exit. It returns null when task is
     * null or either coordinate is zero as a float. It also returns null when any step throws, for
     * example on a null latitude, because the catch swallows it. It must therefore run after
     * onResponse has set task.
     */
    public final Geofence buildGeofence() {
        HashMap<String, LatLng> mGeofenceList = new HashMap<>();
        try {
            ChecklistOccurrence currentTask = task;
            // Comparing as floats means a site at exactly 0 latitude or 0 longitude gets no
            // geofence.
            if (currentTask != null && currentTask.getLatitude().floatValue() != 0.0
                    && task.getLongitude().floatValue() != 0.0) {
                // The map only carries the single site point into latLng, under the same key used
                // as the request id.
                mGeofenceList.put("PMS SITE",
                        new LatLng(task.getLatitude().floatValue(), task.getLongitude().floatValue()));
                LatLng latLng = mGeofenceList.get("PMS SITE");
                // The geofence never expires
                long expirationDuration = -1L;
                long expirationTime;
                // A duration of -1 gives an expiration time of -1, which passes the Long.MIN_VALUE
                // check below.
                if (expirationDuration < 0L) {
                    expirationTime = -1L;
                } else {
                    expirationTime = SystemClock.elapsedRealtime() + expirationDuration;
                }
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                // The radius is in metres and taken straight from the task's geofence range.
                float radius = task.getGeofenceRange();
                int transitionTypes = Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT;
                // Without the dwell bit this check passes and no loitering delay is needed. Adding
                // the dwell bit would require one.
                if ((transitionTypes & Geofence.GEOFENCE_TRANSITION_DWELL) != 0) {
                    throw new IllegalArgumentException("Non-negative loitering delay needs to be set when transition types include GEOFENCE_TRANSITION_DWELLING.");
                }
                if (expirationTime == Long.MIN_VALUE) {
                    throw new IllegalArgumentException("Expiration not set.");
                }
                // A responsiveness of 1000 ms asks the system to report transitions within about a
                // second.
                return new Geofence.Builder().setRequestId("PMS SITE").setCircularRegion(latitude, longitude, radius)
                        .setExpirationDuration(expirationDuration).setTransitionTypes(transitionTypes).setNotificationResponsiveness(1000).build();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Builds a service PendingIntent for GeofenceRegistrationService with request code 0 and
     * FLAG_UPDATE_CURRENT. Equal intents with the same request code resolve to one system
     * PendingIntent, so removeGeofences in onBackPressed can match one registered earlier with an
     * equal intent.
     */
    public final PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (geofencePendingIntent != null) {
            return geofencePendingIntent;
        } else {
            geofenceIntent = new Intent(this, GeofenceRegistrationService.class);
            return PendingIntent.getService(this, 0, geofenceIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Creates a new locationClient on every call. On API 23 and above it returns without a request
     * when neither location permission is held, and the MissingPermission suppression relies on
     * that early return. getLastLocation can complete with a null location, which
     * GeofenceAddListener then receives.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation() {
        locationClient = new FusedLocationProviderClient(this);
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The result is handed to GeofenceAddListener on the main thread.
        Task<Location> locationTask = locationClient.getLastLocation();
        locationTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new GeofenceAddListener(this));
    }

    /**
     * Writes a freshly parsed task into the views. It appends to checklistItems and answers, so
     * callers must clear those lists first, as onResponse does.
     */
    public final void bindTask(ChecklistOccurrence task) {

        taskIdView.setText(new StringBuilder().append(task.getId()).toString());
        // A verified task shows the card and label and hides the verify button. An unverified one
        // hides them and shows the button only when the status is exactly "Closed".
        if (task.isTaskVerified()) {
            verifiedCard.setVisibility(View.VISIBLE);
            verifiedLabel.setVisibility(View.VISIBLE);
            if (task.getTaskApprovedAt() != null){
                // Replacing the T lets a server stamp shaped like yyyy-MM-ddTHH:mm:ss.SSS fit the
                // parse pattern. If parsing fails, date1 stays null and format throws, which ends
                // this bind and is caught in onResponse.
                String timePrint = task.getTaskApprovedAt().replace("T", " ");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
                Date date1 = null;
                try {
                    date1 = sdf.parse(timePrint);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final String displayFormat = "dd/MM/yyyy, hh:mm a";
                final String timeString = new SimpleDateFormat(displayFormat).format(date1);
                tvVerifiedOn.setText(timeString);
            }
            // The approver id is unboxed only after its null check. If no cached supervisor
            // matches, tvVerifiedBy keeps its earlier text.
            if (task.getTaskApprovedById() != null && supervisors != null){
                int supervisorId =task.getTaskApprovedById();
                for (Supervisor supervisor:supervisors
                     ) {
                    if(supervisor.getId()==supervisorId){
                        String name = supervisor.getFirstName() +" "+supervisor.getLastName();
                        tvVerifiedBy.setText(name);
                    }
                }
            }
            verifyButton.setVisibility(View.GONE);
        } else {
            verifiedCard.setVisibility(View.GONE);
            verifiedLabel.setVisibility(View.INVISIBLE);
            // This check is case-sensitive, unlike the case-insensitive status check for the edit
            // icon below.
            if(task.getStatus() != null && task.getStatus().equals("Closed"))
            verifyButton.setVisibility(View.VISIBLE);
        }
        if (task.getStartDate() != null && !task.getStartDate().equals("")) {
            taskTimeView.setText(task.getStartDate());
        }
        // An empty or missing scan type leaves checkInType at its previous value.
        if (task.getScanType() != null && !task.getScanType().equals(""))
            checkInType = task.getScanType();

        assetCodeView.setText(task.getAssetCode());
        assetNameView.setText(task.getAsset());
        if (task.getAssetPath() != null && !task.getAssetPath().equals("")) {
            locationView.setText(task.getAssetPath());
        } else {
            locationView.setText("NA");
        }
        if (task.getServiceType() != null && !task.getServiceType().equals(""))
            serviceTypeView.setText(task.getServiceType());

        // mutate gives this view its own drawable state, so recolouring does not affect other
        // views that use the same resource. The GradientDrawable cast sits outside the try, so a
        // failure there ends bindTask and is caught in onResponse.
        statusView.setBackgroundResource(R.drawable.full_rounded_button);
        GradientDrawable colorDrawable = (GradientDrawable) statusView.getBackground().mutate().getCurrent();
        try {
            // Each known status gets its colour as fill and as a 2 px stroke, with a 30 px radius
            // on all four corners. That takes eight values, an x and y radius per corner. Any
            // other status keeps the drawable's default look.
            if (task.getStatus() != null && task.getStatus().equals("Scheduled")) {
                colorDrawable.setColor(getResources().getColor(R.color.Scheduled));
                float radius = 30;
                colorDrawable.setCornerRadii(new float[]{radius, radius,
                        radius, radius, radius,
                        radius, radius, radius});
                colorDrawable.setStroke(2, getResources().getColor(R.color.Scheduled), 0, 0);
            } else if (task.getStatus() != null && task.getStatus().equals("Work In Progress")) {
                colorDrawable.setColor(getResources().getColor(R.color.In_Progress));
                float radius = 30;
                colorDrawable.setCornerRadii(new float[]{radius, radius,
                        radius, radius, radius,
                        radius, radius, radius});
                colorDrawable.setStroke(2, getResources().getColor(R.color.In_Progress), 0, 0);
            } else if (task.getStatus() != null && task.getStatus().equals("Open")) {
                colorDrawable.setColor(getResources().getColor(R.color.Open));
                float radius = 30;
                colorDrawable.setCornerRadii(new float[]{radius, radius,
                        radius, radius, radius,
                        radius, radius, radius});
                colorDrawable.setStroke(2, getResources().getColor(R.color.Open), 0, 0);
            } else if (task.getStatus() != null && task.getStatus().equals("Closed")) {
                colorDrawable.setColor(getResources().getColor(R.color.Closed));
                float radius = 30;
                colorDrawable.setCornerRadii(new float[]{radius, radius,
                        radius, radius, radius,
                        radius, radius, radius});
                colorDrawable.setStroke(2, getResources().getColor(R.color.Closed), 0, 0);
            } else if (task.getStatus() != null && task.getStatus().equals("Overdue")) {
                colorDrawable.setColor(getResources().getColor(R.color.Overdue));
                float radius = 30;
                colorDrawable.setCornerRadii(new float[]{radius, radius,
                        radius, radius, radius,
                        radius, radius, radius});
                colorDrawable.setStroke(2, getResources().getColor(R.color.Overdue), 0, 0);
                // Only Overdue changes check-in visibility here. The view shows only when the
                // server allows starting an overdue task.
                if (!task.isOverdueTaskStartStatus())
                    checkInView.setVisibility(View.GONE);
                else
                    checkInView.setVisibility(View.VISIBLE);
            }
            // The checklist edit icon shows for Closed, Work In Progress or Partially Closed in
            // any letter case, and is hidden for every other status.
            if(task.getStatus() != null && (task.getStatus().equalsIgnoreCase("Closed") || task.getStatus().equalsIgnoreCase("Work In Progress") || task.getStatus().equalsIgnoreCase("Partially Closed"))) {
                typeEditImage.setVisibility(View.VISIBLE);
            }else {
                typeEditImage.setVisibility(View.GONE);
            }
            statusView.setText(task.getStatus());
            // Responses are added whenever they are non-null, because the second check repeats the
            // question count. An empty checklist hides the list and activities section, and no
            // later bind makes them visible again.
            if (task.getChecklistQuestions() != null && task.getChecklistQuestions().size() > 0) {
                checklistItems.addAll(task.getChecklistQuestions());
                if (task.getChecklistResponses() != null && task.getChecklistQuestions().size() > 0) {
                    answers.addAll(task.getChecklistResponses());
                }
                checklistAdapter.notifyDataSetChanged();
            } else {
                answerRecyclerView.setVisibility(View.GONE);
                activitiesLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            statusView.setText(task.getStatus());
            e.printStackTrace();
        }
        // A start time means the task was checked in: its date and time are shown, checkedIn is
        // set and the button is relabelled. An end time as well means the task is finished, so the
        // check-in view is hidden. Without a start time, the work-log card is hidden.
        if (task.getTaskStartTime() != null && !task.getTaskStartTime().equals("")) {
            startDateView.setText(ToastHelper.formatDateOnly(task.getTaskStartTime()));
            startTimeView.setText(ToastHelper.formatTimeOnly(task.getTaskStartTime()));
            checkedIn = true;
            checkInView.setText("CHECK OUT");
            if (task.getTaskEndTime() != null && !task.getTaskEndTime().equals("")) {
                endDateView.setText(ToastHelper.formatDateOnly(task.getTaskEndTime()));
                endTimeView.setText(ToastHelper.formatTimeOnly(task.getTaskEndTime()));
                checkInView.setVisibility(View.GONE);
            } else {
                endDateView.setText(" - ");
                endTimeView.setText(" - ");
                logHoursLayout.setVisibility(View.GONE);
            }
        } else {
            workLogsLayout.setVisibility(View.GONE);
        }
        // logHoursLayout is hidden when there is no end time or no time log, and is never made
        // visible again in this method.
        if (task.getTimeLog() != null && !task.getTimeLog().equals(""))
            totalHoursView.setText(task.getTimeLog());
        else
            logHoursLayout.setVisibility(View.GONE);

        if (task.getGraceTime() != null && !task.getGraceTime().equals(""))
            graceTimeView.setText(task.getGraceTime());
        else
            graceTimeView.setText("NA");

        if (task.getStatus() != null && !task.getStatus().equals(""))
            statusView.setText(task.getStatus());
        else
            statusView.setVisibility(View.GONE);


        // requestLocation runs in every branch. When permission is still pending it returns early
        // through its own check, so no location is fetched on that bind.
        if(android.os.Build.VERSION.SDK_INT >= 23){
            boolean permissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(permissionChecker.activity,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            if(!permissionGranted){
                permissionChecker.requestLocationPermission();
                requestLocation();
            }else {
                requestLocation();
            }
        }else {
            requestLocation();
        }

        String installLocation = new StringBuilder()
                .append(task.getLatitude())
                .append("    ")
                .append(task.getLongitude()).toString();

    }

    /**
     * Launches the ZXing scanner for QR codes on camera 0, with no beep and with the barcode image
     * saved. The result returns through onActivityResult.
     */
    public final void startQrScan() {

        final IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats("QR_CODE");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setPrompt("Scan Barcode");
        integrator.setOrientationLocked(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.setPrompt("Scan Barcode");
        integrator.initiateScan();
    }

    /**
     * Handles every successful response. A START TASK action marks the task started and opens the
     * checklist screen. Separately, any body with a top-level "checklist" key replaces the list
     * contents and rebinds. Bodies matching neither are ignored.
     */
    @Override
    public void onResponse(Object result) {
        // The cast sits outside the try, so a result that is not a JSONObject throws
        // ClassCastException out of this method.
        JSONObject response = (JSONObject) result;
        response.toString();
        try {
            if (apiClient.currentRequest.action.toString().equals("START TASK")) {
                checkedIn = true;

                Intent intent = new Intent(this, ChecklistWebViewActivity.class);
                intent.putExtra("taskId", taskId);
                startActivity(intent);
            }
            if (response.has("checklist")) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    detailLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                // bindTask appends, so these lists must be emptied first. With 3 questions, a
                // second response without clearing would show 6 rows.
                if (answers.size() > 0) {
                    answers.clear();
                }
                if (checklistItems.size() > 0) {
                    checklistItems.clear();
                }
                // The check above looks only at the top-level key. Gson then maps the whole body
                // into ChecklistOccurrence.
                task = new Gson().fromJson(response.toString(), ChecklistOccurrence.class);
                response.toString();
                bindTask(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHandler.handleError(this, error);
    }

    /**
     * Only results that IntentIntegrator recognises as scans are handled. A cancelled scan has
     * null contents and does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {

            String scannedText = scanResult.getContents();
            if (scannedText != null) {

                String assetIdFromQr;
                assetIdFromQr = new StringBuilder("task.getAssetId()--")
                        .append(task == null ? null : task.getAssetId())
                        .toString();
                // The scanned text must be a decimal integer equal to the task's asset id;
                // scanning "17" for asset 17 starts the task. A non-numeric scan, or a null task,
                // lands in the catch and shows the asset-id toast.
                try {
                    if (task.getAssetId() == Integer.parseInt(scannedText)) {
                        if (progressBar.getVisibility() == View.GONE)
                            progressBar.setVisibility(View.VISIBLE);

                        String url = new StringBuilder()
                                .append("https://service.example/pms/asset_task_occurrences/")
                                .append(taskId)
                                .append("/start_task.json?")
                                .toString();
                        // The label changes before the server answers. checkedIn is set only when
                        // the START TASK response arrives in onResponse.
                        apiClient.request("START TASK", Request.Method.GET, url, null, this, this, true);
                        checkInView.setText("CHECK OUT");
                    } else {
                        Toast.makeText(this, "You Are Scanning Wrong Asset ", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Asset Id Is Not Available ", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the geofence receiver from the local broadcast manager
        // Every filter registration of this receiver is dropped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(geofenceReceiver);
    }

    /**
     * Home goes through onBackPressed so that geofences are removed. print_reports starts a
     * job-sheet print, and any other item is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId != R.id.print_reports) {
                return super.onOptionsItemSelected(item);
            }
            // Each print needs a new task object, because an AsyncTask instance can be executed
            // only once.
            new JobSheetPrintTask().execute(new String[0]);
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 is requested at check-in. Index 0 is accounts and index 1 is camera; granting
        // both starts the QR scan.
        if (requestCode == 101 && grantResults.length > 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startQrScan();
            }
        }
        // Code 102 is the storage pair requested in the retry dialog. Index 0 is write and index 1
        // is read, in that request order.
        if (requestCode == 102 && grantResults.length > 0) {
            boolean writeGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (writeGranted && readGranted) {
                Toast.makeText(this, "Permission Granted, Now you can access location data and camera", Toast.LENGTH_LONG).show();
                startQrScan();
            } else {
                Toast.makeText(this, "Permission Denied, You cannot access location data and camera", Toast.LENGTH_LONG).show();
                // A rationale dialog is offered only when the system says one should be shown for
                // write storage. Its OK button repeats the 102 request, which returns here.
                if (Build.VERSION.SDK_INT >= 23
                        && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TaskDetailsActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                        }
                    };
                    AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(this);
                    permissionDialogBuilder.setMessage("You need to allow access to both the permissions");
                    permissionDialogBuilder.setPositiveButton("OK", retryListener);
                    permissionDialogBuilder.setNegativeButton("Cancel", null);
                    permissionDialogBuilder.create().show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.google.android.gms.common.GoogleApiAvailability apiAvailability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        int status = apiAvailability.isGooglePlayServicesAvailable(this);
        // Any status other than SUCCESS shows the availability dialog with request code 1.
        if (status != com.google.android.gms.common.ConnectionResult.SUCCESS) {
            apiAvailability.getErrorDialog(this, status, 1, null).show();
        }
        // The receiver is registered on each resume but unregistered only in onDestroy, so it also
        // hears broadcasts while the activity is paused. Repeated registrations only cause
        // repeated onReceive calls, each of which sets the same flag.
        LocalBroadcastManager.getInstance(this).registerReceiver(geofenceReceiver, new IntentFilter("GEOFENCE"));
        try {
            // Any failure in screen tracking is logged and does not stop the resume.
            ToastHelper.trackScreen(this, "Task Detail");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does not call super. Geofence removal is requested and the activity finishes without waiting
     * for it. Both listeners are bound to this activity, so they are dropped once it stops.
     */
    @Override
    public void onBackPressed() {
        PendingIntent pendingIntent = getGeofencePendingIntent();
        // Hand the geofence pending intent to the geofencing client, which removes its geofences
        Task<Void> voidTask = geofencingClient.removeGeofences(pendingIntent);
        voidTask.addOnSuccessListener(this, new NoOpSuccessListener(this));
        voidTask.addOnFailureListener(this, new NoOpFailureListener(this));
        finish();
    }

    /**
     * One handler serves print, verify, edit and check-in, chosen by view id. Any other view id
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPrint:
                new JobSheetPrintTask().execute(new String[0]);
                break;
            // The spinner list starts with a placeholder, so entry p for p ≥ 1 is
            // supervisorList.get(p - 1). supervisorId and supervisorName are shared mutable
            // holders passed to the spinner, OTP and submit listeners.
            case R.id.ivVerifyTask:
                ArrayList<Supervisor> supervisorList=supervisors != null ? supervisors : new ArrayList<Supervisor>();
                StringBuilder supervisorId= new StringBuilder();
                StringBuilder supervisorName = new StringBuilder();
                ArrayList<String> supervisorsList = new ArrayList<>();
                supervisorsList.add("--Select Supervisor--");

                    for (int j = 0; j < supervisorList.size(); j++) {
                        String supervisorNames = supervisorList.get(j).getFirstName() +
                                " " + supervisorList.get(j).getLastName();
                        supervisorsList.add(supervisorNames);
                    }
                final Dialog supervisorDetailDialog = new Dialog(this);
                // The dialog's window size is set to wrap its content before the layout is
                // attached.
                supervisorDetailDialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                supervisorDetailDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                lp.copyFrom(supervisorDetailDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                supervisorDetailDialog.getWindow().setAttributes(lp);
                supervisorDetailDialog.setContentView(R.layout.dialog_verify_otp_layout);
                // The dialog ends up not cancelable, so back presses and outside taps do not close
                // it. Only the listeners given the dialog can dismiss it.
                supervisorDetailDialog.setCancelable(false);
                supervisorDetailDialog.getWindow().getAttributes().windowAnimations = R.style.temperature_dialog_values_DialogAnimation_2;
                supervisorDetailDialog.show();
                MaterialTextView tvCross = (MaterialTextView) supervisorDetailDialog.findViewById(R.id.tvCross);
                Spinner spnSupervisors = (Spinner) supervisorDetailDialog.findViewById(R.id.spnSupervisors);
                OtpView mOtpView = (OtpView) supervisorDetailDialog.findViewById(R.id.otp_view);
                ProgressBar mProgressBarView = (ProgressBar) supervisorDetailDialog.findViewById(R.id.mProgressBarView);
                mProgressBarView.setVisibility(View.GONE);
                spnSupervisors.setOnItemSelectedListener(new SpinnerSelectionListener(this, supervisorName));
                ArrayAdapter supervisorDataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, supervisorsList);
                supervisorDataAdapter.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);
                spnSupervisors.setAdapter(supervisorDataAdapter);


                MaterialButton btnSubmit = (MaterialButton) supervisorDetailDialog.findViewById(R.id.btnSubmit);
                btnSubmit.setOnClickListener(new OtpVerifyClickListener(this, supervisorId, supervisorName, TaskDetailsActivity.this,
                        mProgressBarView,supervisorList,supervisorDetailDialog));
                tvCross.setOnClickListener(new DialogDismissClickListener(supervisorDetailDialog));
                mOtpView.setOtpCompletionListener(new OtpInputBinder(this, TaskDetailsActivity.this,
                        mOtpView, supervisorId));
                break;

            case R.id.mTypeEdit:
                Intent mIntent = new Intent(TaskDetailsActivity.this,
                        ChecklistWebViewActivity.class);
                mIntent.putExtra("taskId", taskId);
                startActivity(mIntent);
                break;
            case R.id.mTextTaskCheckIn:

                // When already checked in, the same view opens the checklist. Otherwise location
                // services must be on; qr tasks then go through the geofence check and scan, and
                // other tasks call start_task directly.
                if (!checkedIn) {
                    ToastHelper.refreshLocation();
                    if (ToastHelper.isLocationEnabled(this)) {
                        if (!checkedIn) {
                            if (checkInType != null && checkInType.equals("qr")) {
                                if (inGeofence) {
                                    // setPositiveButton on the shared builder replaces any earlier
                                    // button, so repeated alerts do not stack handlers.
                                    AlertDialog.Builder geofenceAlertBuilder = alertBuilder;
                                    geofenceAlertBuilder.setMessage("Sorry, you can not Check In as you are not in the Geo Fence range");
                                    geofenceAlertBuilder.setCancelable(false);
                                    geofenceAlertBuilder.setPositiveButton("OK", new DialogDismissListener(this));
                                    geofenceAlertBuilder.create().show();
                                } else {

                                    // The scan needs both GET_ACCOUNTS and CAMERA. If either is
                                    // missing, they are requested together with storage under
                                    // code 101, whose result starts the scan.
                                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                                        int accountPermission = androidx.core.content.ContextCompat.checkSelfPermission(this,
                                                Manifest.permission.GET_ACCOUNTS);
                                        int cameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(this,
                                                Manifest.permission.CAMERA);
                                        if ((accountPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED)) {
                                            startQrScan();
                                        } else {
                                            androidx.core.app.ActivityCompat.requestPermissions(this,
                                                    new String[]{Manifest.permission.GET_ACCOUNTS,
                                                            Manifest.permission.CAMERA,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                                        }
                                    } else {
                                        startQrScan();
                                    }
                                }
                            } else {
                                // Without a connection, only a toast is shown and no request is
                                // sent.
                                if (NetworkUtils.isNetworkConnected(this)) {
                                    String url = new StringBuilder()
                                            .append("https://service.example/pms/asset_task_occurrences/")
                                            .append(taskId)
                                            .append("/start_task.json?")
                                            .toString();
                                    apiClient.request("START TASK", Request.Method.GET, url, null, this, this, true);
                                    // Until the START TASK response sets checkedIn, another tap on
                                    // this view takes the start branch again.
                                    checkInView.setText("CHECK OUT");
                                } else {
                                    ToastHelper.showToast(this, getResources().
                                            getString(R.string.internet_connection_error));
                                }
                            }
                        }
                    } else {
                        // With location services off, the user is prompted to enable them and the
                        // task is not started.
                        ToastHelper.showLocationSettingsPrompt(this);
                    }
                } else {
                    Intent intent = new Intent(TaskDetailsActivity.this, ChecklistWebViewActivity.class);
                    intent.putExtra("taskId", taskId);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * doInBackground fetches the job sheet with a plain Apache HTTP client rather than ApiClient,
     * after passing the URL through ServerSetting.rewrite. As an inner class it writes the
     * activity's jobSheetHtml, which onPostExecute then renders.
     */
    @SuppressWarnings("unchecked")
    public class JobSheetPrintTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            try {
                String siteLogGetUrl = new StringBuilder()
                        .append("https://service.example/pms/asset_task_occurrences/")
                        .append(taskId).append("/job_sheet").toString();
                DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(ServerSetting.rewrite(TaskDetailsActivity.this, siteLogGetUrl));
                HttpResponse httpResponse = defaultHttpClient.execute(httpGet);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                String responseBody = EntityUtils.toString(httpResponse.getEntity());
                // Removes every script element together with its content. DOTALL lets .*? span
                // line breaks, the lazy match stops at the first closing tag, and CASE_INSENSITIVE
                // also catches <SCRIPT>. For example, "<p>a</p><script>x()</script>" becomes
                // "<p>a</p>".
                Pattern scriptPattern = Pattern.compile
                        ("<script[^>]*>(.*?)</script>",
                                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

                Matcher matcher = scriptPattern.matcher(responseBody);
                jobSheetHtml = matcher.replaceAll("");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread, as WebView requires. The WebView is never attached to a layout
         * and exists only to render the page for printing.
         */
        @Override
        public void onPostExecute(Object aVoid) {
            super.onPostExecute((Void) aVoid);
            WebView webView = new WebView(TaskDetailsActivity.this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);
            // JobSheetPrintClient prints the page from onPageFinished.
            webView.setWebViewClient(new JobSheetPrintClient(TaskDetailsActivity.this));
            // With a null base URL the page loads under about:blank, so relative links and images
            // in the job sheet do not resolve against the server.
            webView.loadDataWithBaseURL(null, jobSheetHtml,
                    "text/HTML", "UTF-8", null);
        }
    }

    /**
     * Switches the given activity to the verified state from a server timestamp and a supervisor
     * id. verifiedOn must fit the same pattern as in bindTask; otherwise date1 stays null and
     * format throws. supervisors must be non-null here, because it is iterated without a check.
     */
    public static void showVerified(TaskDetailsActivity taskDetailsActivity, String verifiedOn, int verifiedBy) {
        taskDetailsActivity.verifyButton.setVisibility(View.GONE);
        taskDetailsActivity.verifiedCard.setVisibility(View.VISIBLE);
        taskDetailsActivity.verifiedLabel.setVisibility(View.VISIBLE);
        String timePrint = verifiedOn.replace("T", " ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
        Date date1 = null;
        try {
            date1 = sdf.parse(timePrint);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final String displayFormat = "dd/MM/yyyy, hh:mm a";
        final String timeString = new SimpleDateFormat(displayFormat).format(date1);
        taskDetailsActivity.tvVerifiedOn.setText(timeString);
        // Every matching supervisor overwrites the name, so when ids repeat the last match wins.
        for (Supervisor supervisor:taskDetailsActivity.supervisors
        ) {
            if(supervisor.getId()==verifiedBy){
                String name = supervisor.getFirstName() +" "+supervisor.getLastName();
                taskDetailsActivity.tvVerifiedBy.setText(name);
            }
        }
    }
}

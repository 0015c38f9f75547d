/*
 * Runs a dashboard screen that checks two session permission flags and then loads the user's
 * feature names. It takes them from RoleManager's in-memory list or from a cached roles request,
 * and splits them into three fixed tiles (Breakdown, Inventory, Tickets) and a three-column grid
 * of the other modules. A spinner over NetworkUtils.getMonthsRange() picks which month's day strip
 * is built, and today is highlighted. Volley replies come back to onResponse, which tells the
 * roles payload from the lock_fees payload by their keys, and a roles reply triggers an
 * active-modules request. Tutorial steps end in tooltips whose bubble text onTooltipAction matches
 * to open a module, and QR scan results go to the helpdesk or to an asset or task screen.
 */
package app.num.lockated_pms.Home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.crm.CrmHome.activity.MySocietyActivity;
import app.num.lockated_pms.crm.Helpdesk.HelpDeskActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.callback.view.ViewVisibilityListener;
import com.app.core.crm.adapter.ModuleAdapter;
import com.app.core.crm.fragment.ScanClickListener;
import com.app.core.crm.fragment.AllTasksTextClickListener;
import com.app.core.crm.fragment.BackCalendarClickListener;
import com.app.core.crm.fragment.ChartResponseListener;
import com.app.core.crm.fragment.ShowTutorialCallback;
import com.app.core.crm.fragment.DateClickListener;
import com.app.core.crm.fragment.ForwardCalendarClickListener;
import com.app.core.crm.fragment.ScrollToTodayLayoutListener;
import com.app.core.crm.fragment.ModuleTooltipRunnable;
import app.fee.FeeSchedule;
import app.module.ModuleManager;
import app.module.RoleManager;
import app.network.ApiClient;
import app.guide.config.GuideScope;
import app.guide.listener.TooltipListener;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as both Volley listener and error listener, so the roles and active-modules requests share
 * one onResponse. The chart request sends only its errors here.
 */
public class CrmFragmentNewUI extends Fragment implements Response.ErrorListener, Response.Listener<Object>, ViewVisibilityListener, TooltipListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Created in onViewCreated, so it is null before that. Later code reads user type, tokens,
     * tutorial choice and permission flags from it.
     */
    public AppPreferences session;
    // Breakdown layout
    public LinearLayout breakdownLayout;

    // Inventory layout
    public LinearLayout inventoryLayout;

    // Tickets layout
    public LinearLayout ticketsLayout;

    // Bottom container layout
    public RecyclerView bottomRecyclerView;

    public Spinner monthSpinner;

    // Calendar month layout
    public LinearLayout calendarMonthLayout;

    // Horizontal scroll view
    public HorizontalScrollView calendarScrollView;

    // Calendar move backward image view
    public ImageView backCalendarImage;

    // Calendar move forward image view
    public ImageView forwardCalendarImage;

    // Parent layout
    public ConstraintLayout parentLayout;

    // Access denied image view
    public ImageView accessDeniedImage;

    // All tasks text view
    public TextView allTasksText;

    /**
     * Looked up from the root view in onViewCreated. onActivityResult uses it to move to the asset
     * or task screen after a scan.
     */
    public NavController navController;

    /**
     * selectedMonth is 1-based (Calendar.MONTH + 1), and selectedMonthIndex is a position in
     * monthList. The index stays -1 until onResume sets it.
     */
    public int selectedMonth = 0;
    public int selectedYear = 0;
    public int selectedMonthIndex = -1;

    // Dates of the selected month
    public List<Date> monthDates;

    // List of months
    public List<Date> monthList;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Every feature name granted to the user. onViewCreated and onResponse both append to it, and
     * setupModuleTile and openModule look names up here.
     */
    public ArrayList<String> moduleNames;

    /**
     * The same list instance backs moduleAdapter, so names appended by filterVisibleModules show
     * in the grid after notifyDataSetChanged. onVisibilityChanged indexes into it by adapter
     * position.
     */
    public ArrayList<String> visibleModules;

    public ModuleAdapter moduleAdapter;

    public ApiClient apiClient;

    public String rolesRequestTag = "GET_ROLES_TAG";

    /**
     * Set only when the host activity is a CRMActivity. Otherwise it stays null and onViewCreated
     * skips the scan action button setup.
     */
    public CRMActivity crmActivity;
    /**
     * The no-argument Handler posts to the calling thread's looper, so ModuleTooltipRunnable runs
     * about one second later on the UI thread. The tutorial uses it after dismissing its step
     * dialog.
     */
    public static void openModuleWithDelay(CrmFragmentNewUI fragment, String moduleName, String bubbleText) {
        new Handler().postDelayed(new ModuleTooltipRunnable(fragment, moduleName, bubbleText), 1000);
    }

    public CrmFragmentNewUI() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() != null && getActivity() instanceof CRMActivity) {
            crmActivity = (CRMActivity) getActivity();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_crm_new_u_i, container, false);
    }

    /**
     * Binds the views and sets up the grid and calendar listeners. When the session permits it, it
     * loads the roles and the chart, then resets the stored filter tags. It then sets the All
     * Tasks visibility and, on first run, shows the tutorial picker.
     */
    public void onViewCreated(View view, Bundle savedInstanceState){
        navController = NetworkUtils.findNavController(view);
        moduleNames = new ArrayList<>();
        visibleModules = new ArrayList<>();

        // Layout instance variables
        breakdownLayout = view.findViewById(R.id.llBreakdown);
        inventoryLayout = view.findViewById(R.id.llInventory);
        ticketsLayout = view.findViewById(R.id.llTickets);
        calendarMonthLayout = view.findViewById(R.id.llCalendarMonth);
        calendarScrollView = view.findViewById(R.id.hsv);
        monthSpinner = view.findViewById(R.id.spnMonthOfYear);
        backCalendarImage = view.findViewById(R.id.ivBackCalendar);
        forwardCalendarImage = view.findViewById(R.id.ivForwardCalendar);
        parentLayout = view.findViewById(R.id.constraintLayoutCrmParentView);
        accessDeniedImage = view.findViewById(R.id.ivAccessDenied);
        allTasksText = view.findViewById(R.id.tvAllTasks);
        bottomRecyclerView = view.findViewById(R.id.recyclerVwBottomContainer);

        // The host's floating action button is forced visible, and its clicks start the QR flow
        // through ScanClickListener.
        if (crmActivity != null) {
            if (crmActivity.binding.actionButton.getVisibility() == View.GONE) {
                crmActivity.binding.actionButton.setVisibility(View.VISIBLE);
            }
            crmActivity.binding.actionButton.setOnClickListener(new ScanClickListener(this));
        }

        // Grid with three columns per row, fed from visibleModules.
        moduleAdapter = new ModuleAdapter(visibleModules, this, getContext());
        bottomRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        bottomRecyclerView.setAdapter(moduleAdapter);

        backCalendarImage.setOnClickListener(new BackCalendarClickListener(this));
        forwardCalendarImage.setOnClickListener(new ForwardCalendarClickListener(this));
        allTasksText.setOnClickListener(new AllTasksTextClickListener(this));

        apiClient = ApiClient.getInstance(getActivity());
        session = new AppPreferences(crmActivity);

        // Both lock flags must be true. Otherwise the whole content is hidden behind the
        // access-denied image, and no roles or chart request is sent.
        if (session.isLockUserPermission() && session.isLockUserStatus()) {
            parentLayout.setVisibility(View.VISIBLE);
            accessDeniedImage.setVisibility(View.GONE);

            // Uses the in-memory feature list when RoleManager already has a context and names.
            // Otherwise it fetches roles, and the reply goes through onResponse. With no network
            // only a toast appears, and the tiles keep whatever visibility they had.
            if (RoleManager.getInstance().context != null && !RoleManager.featureNames.isEmpty()) {
                moduleNames.addAll(RoleManager.featureNames);
                filterVisibleModules();
            } else {
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    apiClient.requestCached(rolesRequestTag, Request.Method.GET, "https://api.example/role_permissions.json?", null, this, this, true);
                } else {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
                }
            }

            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is 0-based, so March gives 2 and the query sends 3.
            String url = "https://api.example/temperatures.json?q[start_month_eq]=" + (c.get(Calendar.MONTH) + 1) + "&q[start_year_eq]=" + c.get(Calendar.YEAR);
            // The chart reply goes to ChartResponseListener, while errors come back to this
            // fragment's onErrorResponse.
            apiClient.requestCached("GetChart", Request.Method.GET, url, null, new ChartResponseListener(this), this, true);
        } else {
            parentLayout.setVisibility(View.GONE);
            accessDeniedImage.setVisibility(View.VISIBLE);
        }

        // All stored filter tags are cleared on every view creation, whether access was granted or
        // not.
        session.setScheduleTypeTags(null);
        session.setTaskTags(null);
        session.setStatusTags(null);
        session.setBuildingTags(null);
        session.setWingTags(null);
        session.setAreaTags(null);
        session.setFloorTags(null);
        session.setRoomTags(null);

        // Only the pms_technician user type, matched ignoring case, sees All Tasks. A null type
        // hides it.
        if (session.getPmsUserType() != null &&
                session.getPmsUserType().equalsIgnoreCase("pms_technician")) {
            allTasksText.setVisibility(View.VISIBLE);
        } else {
            allTasksText.setVisibility(View.GONE);
        }

        // A missing isTutorialViewed key counts as false, so the module picker appears until that
        // flag is stored as true.
        if (!session.prefs.getBoolean("isTutorialViewed", false)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("showCommonTitle", false);
            ModuleSelectionDialogFragment dialogFragment = new ModuleSelectionDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getParentFragmentManager(), "PreviewDialog");
            dialogFragment.moduleCallback = new ShowTutorialCallback(this);
        }
    }

    /**
     * On every resume the spinner is rebuilt and the strip is drawn for position 12, then any
     * chosen tutorial starts. An exception is printed and swallowed, so the steps after the
     * failing one are skipped.
     */
    public void onResume() {
        super.onResume();
        try {
            ToastUtils.trackScreen(getActivity(), "AdminTechnician Screen");
            selectedMonthIndex = 12;
            setupMonthSpinner();
            renderCalendarMonth(selectedMonthIndex);

            // Tutorial
            showTutorialDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tutorial
    public final void showTutorialDialog() {
        ModuleSelection selection = session.getSelectedTutorial();
        if (selection != null && selection.isSelected) {
            Integer moduleId = selection.selectedModuleId;

            // Helpdesk
            if (moduleId.intValue() == ModuleSelectionDialogFragment.MODULE_HELPDESK.intValue()) {
                // The Tickets tile may be hidden when the user lacks that feature. The tooltip
                // needs it visible to anchor on.
                if (ticketsLayout.getVisibility() != View.VISIBLE) {
                    ticketsLayout.setVisibility(View.VISIBLE);
                }

                ToastUtils.showTutorialStep(getContext(), "How to create a helpdesk ticket!", "This is a journey of creating a ticket, in less than 90 seconds. We'll show you how to create a ticket without any hassle.", "1/1", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The step dialog is held in a static field on ToastUtils and must be
                        // closed before the tooltip shows.
                        ToastUtils.dialog.dismiss();
                        ToastUtils.showTooltip(getActivity(), ticketsLayout, "Tap here for Helpdesk tickets.", "Tap here for Helpdesk tickets.", GuideScope.ALL, CrmFragmentNewUI.this);
                    }
                });
            }
            // Space management
            else if (moduleId.intValue() == ModuleSelectionDialogFragment.MODULE_SPACE.intValue()) {
                ToastUtils.showTutorialStep(getContext(), "How to book a seat!", "This is a journey of creating a booking, in less than 90 seconds. We'll show you how to book a seat without any hassle.", "1/2", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.dialog.dismiss();
                        // This bubble text must match the string in onTooltipAction exactly, or
                        // tapping the tooltip does nothing.
                        openModuleWithDelay(CrmFragmentNewUI.this, "Space Management", "Tap here for Space Management.");
                    }
                });
            }
            // Visitor
            else if (moduleId.intValue() == ModuleSelectionDialogFragment.MODULE_VISITOR.intValue()) {
                ToastUtils.showTutorialStep(getContext(), "How to create a visitor!", "This is a journey of creating a visitor, in less than 90 seconds. We'll show you how to create a visitor without any hassle.", "1/2", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.dialog.dismiss();
                        openModuleWithDelay(CrmFragmentNewUI.this, "Visitor", "Tap here for Visitor.");
                    }
                });
            }
            // Bookings
            else if (moduleId.intValue() == ModuleSelectionDialogFragment.MODULE_BOOKINGS.intValue()) {
                ToastUtils.showTutorialStep(getContext(), "How to book a room!", "This is a journey of booking a room, in less than 90 seconds. We'll show you how to book a room without any hassle.", "1/1", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.dialog.dismiss();
                        openModuleWithDelay(CrmFragmentNewUI.this, "Bookings", "Tap here for Bookings.");
                    }
                });
            }
        }
    }

    /**
     * Dispatches on the exact bubble text set by the tutorial branches, and unknown text is
     * ignored. Space Management opens BookSpaceCalendarActivity directly, as in
     * onVisibilityChanged, and does not go through openModule.
     */
    @Override
    public void onTooltipAction(String bubbleText) {
        if(bubbleText.equals("Tap here for Helpdesk tickets.")){
            openModule("Tickets");
        } else if (bubbleText.equals("Tap here for Space Management.")) {
            startActivity(new Intent(getActivity(), BookSpaceCalendarActivity.class));
        } else if (bubbleText.equals("Tap here for Visitor.")) {
            openModule("Visitor");
        } else if (bubbleText.equals("Tap here for Bookings.")) {
            openModule("Bookings");
        }
    }

    // Here we get the response of both all modules and permissions
    @Override
    public void onResponse(Object response) {
        JSONObject res = (JSONObject) response;

        try {
            // Permissions
            if (res.has("name") && res.has("permissions")) {
                // Save roles
                RoleManager.getInstance().loadRoles(getActivity(), res.toString());
                // Names are added only when RoleManager produced some. The active-modules fetch
                // below runs either way.
                if (!RoleManager.featureNames.isEmpty()) {
                    moduleNames.addAll(RoleManager.featureNames);
                    filterVisibleModules();
                }

                // Fetch active modules
                fetchActiveModules();
            } else if (res.has("lock_fees") && res.getJSONArray("lock_fees").length() > 0) {
                // All modules
                FeeSchedule result = new Gson().fromJson(res.toString(), FeeSchedule.class);
                ModuleManager.getInstance().init(getContext(), result);
                res.toString();
            }
        } catch (Exception e) {
            // JSON or parse failures in either branch are printed and dropped, leaving the module
            // lists as they were.
            e.printStackTrace();
        }
    }

    /**
     * Shows the tile only when moduleNames holds the exact name, since contains is case-sensitive.
     * The click listener checks the static skipClicks flag at tap time, so taps are ignored while
     * it is set.
     */
    public final void setupModuleTile(LinearLayout layout, String moduleName) {
        if (moduleNames.contains(moduleName)) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ModuleSelectionDialogFragment.skipClicks) {
                    openModule(moduleName);
                }
            }
        });
    }

    /**
     * Sends every name except the four tile-backed ones to the grid, compared ignoring case. For
     * example, [Tickets, Visitor, Bookings] adds Visitor and Bookings to the grid, shows the
     * Tickets tile and hides Breakdown and Inventory. visibleModules is appended to without being
     * cleared first.
     */
    public final void filterVisibleModules() {
        for (String moduleName : moduleNames) {
            if (!moduleName.equalsIgnoreCase("Tickets") && !moduleName.equalsIgnoreCase("Inventory") &&
                    !moduleName.equalsIgnoreCase("Scan Asset") && !moduleName.equalsIgnoreCase("Breakdown")) {

                visibleModules.add(moduleName);
            }
        }
        moduleAdapter.notifyDataSetChanged();
        setupModuleTile(breakdownLayout, "Breakdown");
        setupModuleTile(inventoryLayout, "Inventory");
        setupModuleTile(ticketsLayout, "Tickets");
    }

    @Override
    public void onErrorResponse(VolleyError error) {}

    /**
     * Token and society id come from the session as query parameters. The request is not cached,
     * and its reply is handled by onResponse like the roles reply.
     */
    public final void fetchActiveModules() {
        if (NetworkUtils.isNetworkConnected(getContext())) {
            String url = "https://api.example/active_society_modules.json?token=" + session.getToken() + "&society_id=" + session.getSocietyId();
            apiClient.request("GET_MODULE_TAG", Request.Method.GET, url, null, this, this);
        } else {
            ToastUtils.showToast(getContext(), getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Needs monthList from setupMonthSpinner and monthIndex within its range. The strip is rebuilt
     * with one inflated item per day of that month, and hasToday and todayIndex are recorded for
     * the scroll listener.
     */
    public final void renderCalendarMonth(int monthIndex) {
        // Reset first, so a month that does not contain today leaves it false.
        hasToday = false;
        monthSpinner.setSelection(monthIndex);

        // Month & year
        Date currentDate = monthList.get(monthIndex);
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);

        selectedMonth = c.get(Calendar.MONTH) + 1;
        selectedYear = c.get(Calendar.YEAR);

        // Remove all layouts (views)
        calendarMonthLayout.removeAllViews();

        // List of dates
        monthDates = new ArrayList<>();
        // getDaysOfMonth takes the 1-based month computed above.
        monthDates.addAll(NetworkUtils.getDaysOfMonth(selectedYear, selectedMonth));

        // Iterate over all dates
        for (int i = 0; i < monthDates.size(); i++) {
            Date date = monthDates.get(i);

            LinearLayout monthDateLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.calendar_month_date_item, null);
            TextView dayName = monthDateLayout.findViewById(R.id.tvDayName);
            TextView dayDate = monthDateLayout.findViewById(R.id.tvDate);
            // EEE gives the short day name and dd the two-digit day, such as Mon and 05, in the
            // default locale.
            SimpleDateFormat dayNameSdf = new SimpleDateFormat("EEE");
            SimpleDateFormat dayDateSdf = new SimpleDateFormat("dd");
            dayName.setText(dayNameSdf.format(date));
            dayDate.setText(dayDateSdf.format(date));
            monthDateLayout.setOnClickListener(new DateClickListener(this, date));

            // Today's date
            if (NetworkUtils.isToday(date)) {
                hasToday = true;
                dayName.setTextColor(Color.WHITE);
                monthDateLayout.setBackground(getResources().getDrawable(R.drawable.calendar_day_bg, null));
                dayDate.setBackground(getResources().getDrawable(R.drawable.calendar_date_bg, null));
                dayDate.setTextColor(getResources().getColor(R.color.new_admin_technician_selected_date_color));

                // Today's date index
                todayIndex = i;
            }
            calendarMonthLayout.addView(monthDateLayout);
        }

        // Listener
        ViewTreeObserver vto = calendarScrollView.getViewTreeObserver();
        // A new global-layout listener is added on each render, and ScrollToTodayLayoutListener
        // reads this fragment's state once layout happens.
        vto.addOnGlobalLayoutListener(new ScrollToTodayLayoutListener(this));

        // Calendar forward & back icon
        if (monthIndex == 36) {
            forwardCalendarImage.setVisibility(View.GONE);
        } else {
            forwardCalendarImage.setVisibility(View.VISIBLE);
        }

        if (monthIndex == 0) {
            backCalendarImage.setVisibility(View.GONE);
        } else {
            backCalendarImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * spinnerReady stays false until the first selection callback arrives. hasToday and todayIndex
     * describe the month last drawn by renderCalendarMonth.
     */
    public boolean spinnerReady = false;
    public boolean hasToday = false;
    public int todayIndex = 0;

    /**
     * Fills the spinner with one full month name and four-digit year per entry of monthList, in
     * the same order. Spinner positions therefore equal monthList indexes.
     */
    public final void setupMonthSpinner() {
        monthList = NetworkUtils.getMonthsRange();

        // Display month & year in spinner
        List<String> monthStringList = new ArrayList<>();
        for (Date date : monthList) {
            // Format the date as "month year"
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
            String formattedDate = sdf.format(date);
            monthStringList.add(formattedDate);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.month_year_spinner_item, monthStringList);
        monthSpinner.setAdapter(adapter);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Setting the adapter fires a selection callback. It is ignored while spinnerReady
                // is false, because onResume renders the month itself, and only later selections
                // redraw the strip.
                if (spinnerReady) {
                    selectedMonthIndex = position;
                    renderCalendarMonth(position);
                }
                spinnerReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }


    // Permission for calling & storage
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted, place the call
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.calling_number)));
                    // The call permission is checked again before ACTION_CALL starts.
                    if (ContextCompat.checkSelfPermission(crmActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                }
                return;

            case 200:
                if (grantResults.length > 0) {
                    boolean READ_EXTERNAL_STORAGE = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WRITE_EXTERNAL_STORAGE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Both storage grants are needed before the scanner starts.
                    if (READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE) {
                        Toast.makeText(crmActivity, "Permission Granted, Now you can access location data and camera", Toast.LENGTH_SHORT).show();
                        startQrScanner();

                    } else {
                        Toast.makeText(crmActivity, "Permission Denied, You cannot access location data and camera", Toast.LENGTH_SHORT).show();
                        // The rationale check exists only from API 23. When it applies, OK asks
                        // again with code 200 and Cancel leaves both permissions denied.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                DialogInterface.OnClickListener okButtonClick = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(crmActivity);
                                builder.setMessage("You need to allow access to both the permissions");
                                builder.setPositiveButton("OK", okButtonClick);
                                builder.setNegativeButton("Cancel", null);
                                builder.create().show();
                            }
                        }
                    }
                }
                break;
        }
    }

    // QR code scanner
    public final void startQrScanner() {
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("Scan a barcode");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setOrientationLocked(false);
        integrator.setBarcodeImageEnabled(true);
        // It is required for Fragment
        IntentIntegrator integratorForFragment = integrator;
        integratorForFragment.setPrompt("Scan Barcode");
        integratorForFragment.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (scanResult == null) {
                Toast.makeText(crmActivity, "QR Code Is Not Valid", Toast.LENGTH_SHORT).show();
            } else {
                String barcode = scanResult.getContents();
                if (barcode.contains("room")) {
                    Intent newIntent = new Intent(getActivity(), HelpDeskActivity.class);
                    newIntent.putExtra("ticket_extras", barcode);
                    startActivity(newIntent);
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("AssetId", scanResult.getContents());
                    if ("pms_admin".equalsIgnoreCase(session.getPmsUserType())) {
                        // Navigation is skipped when the controller already sits on that
                        // destination, so a repeated scan does not push the same screen again.
                        if (navController.getCurrentDestination().getId() != R.id.assetStatsFragment) {
                            navController.navigate(R.id.action_crmFragmentNewUI_to_asset_stats_fragment, extras, null);
                        }
                    } else if (navController.getCurrentDestination().getId() != R.id.dailyTaskFragment) {
                        navController.navigate(R.id.action_crmFragmentNewUI_to_dailyTaskFragment, extras, null);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onVisibilityChanged(View v, int position, boolean visibility) {
        String moduleName = visibleModules.get(position);
        if (moduleName.equalsIgnoreCase("Space Management")) {
            startActivity(new Intent(getActivity(), BookSpaceCalendarActivity.class));
        } else if(moduleName.equalsIgnoreCase("F&B")) {
            startActivity(new Intent(getActivity(), FoodAndBeveragesMainActivity.class));
        } else {
            openModule(moduleName);
        }
    }

    /**
     * Starts MySocietyActivity with the module name and a fixed crmItemPosition of -1. CLEAR_TOP
     * reuses an existing instance in the task, and NEW_TASK is added on top of it.
     */
    public final void openModule(String moduleName) {
        int position = moduleNames.indexOf(moduleName);
        Intent intent = new Intent(crmActivity, MySocietyActivity.class);
        intent.putExtra("sModuleName", moduleName);
        intent.putExtra("crmItemPosition", -1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

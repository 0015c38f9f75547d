/*
 * Shows a user's home screen with a grid of module tiles, a month and year calendar, a daily-task
 * shortcut and a QR scanner entry. onCreateView finds every required view and builds the binding.
 * onViewCreated checks two session flags and either wires up the whole screen or shows only an
 * access-denied image. Network replies arrive in onResponse: a roles reply fills the tile list and
 * then starts the active-modules request, whose fee reply initializes ModuleManager. Tile taps
 * come through onVisibilityChanged, which opens another screen or, for the first tile, runs the
 * permission flow before scanning. A scan result then navigates to a destination chosen by user
 * type. The calendar methods share the year, month, day and selectedDates fields.
 */
package app.num.lockated_pms.Home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmHome.activity.MySocietyActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementBookingsAndRequestsActivity;


import app.core.ui.GridSpacingItemDecoration;
import app.core.ui.ToastUtils;
import app.callback.view.ViewVisibilityListener;
import app.binding.FragmentCrmBinding;
import app.binding.RecyclerBinding;
import app.calendar.CalendarAdapter;
import app.calendar.TaskDate;
import app.calendar.WeekCalendarAdapter;
import com.app.core.crm.fragment.ChartResponseListener;
import app.crm.adapter.MonthSpinnerAdapter;
import app.crm.adapter.WeekSpinnerAdapter;
import app.crm.adapter.YearSpinnerAdapter;
import app.fee.FeeSchedule;
import app.home.adapters.HomeCategoryAdapter;
import app.module.ModuleManager;
import app.module.RoleManager;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import app.util.NetworkUtils;

public class CrmFragment extends Fragment implements ViewVisibilityListener, AdapterView.OnItemSelectedListener, View.OnClickListener, Response.ErrorListener, Response.Listener {

    public List<String> monthNames;
    public List<String> weekDayNames;
    public List<String> years = new ArrayList<>();
    /**
     * Filled from today's date in onViewCreated; month stays zero-based as Calendar.MONTH returns
     * it, so January is 0.
     */
    public int year;
    public int month;
    public int day;
    public Calendar calendar;
    public DisplayMetrics displayMetrics;
    /**
     * Holds exactly one TaskDate after each showCalendar call, with a one-based month, and is
     * reused by showMonth.
     */
    public List<TaskDate> selectedDates;
    /**
     * Given to HomeCategoryAdapter at construction; every later addAll is followed by
     * notifyDataSetChanged so the tile grid redraws.
     */
    public ArrayList<String> moduleNames;
    public NavController navController;
    public FragmentCrmBinding binding;
    public RecyclerBinding recyclerBinding;
    public String currentMonthName;
    public Activity activity;
    public GridLayoutManager gridLayoutManager;
    public HomeCategoryAdapter modulesAdapter;
    /**
     * Request tag for the role-permissions call made in onViewCreated.
     */
    public String rolesTag = "GET_ROLES_TAG";
    public ApiClient networkHelper;
    /**
     * Created from the attached activity in onViewCreated; supplies the token, society id and user
     * type, and holds the tag lists cleared there.
     */
    public AppPreferences session;

    /**
     * Error listener shared by the roles, active-modules and chart requests; exceptions from the
     * handler are printed so they do not end the callback.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            ErrorHandler.handle(getActivity(),error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs from onResponse once roles have loaded, so modules are always requested after roles;
     * the reply comes back to onResponse and is recognized by its lock_fees key. Offline, it only
     * shows the error toast.
     */
    public final void loadActiveModules() {
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            String url = "https://api.facility.example/active_society_modules.json?token=" + session.getToken() + "&society_id=" + session.getSocietyId();
            networkHelper.request("GET_MODULE_TAG", Request.Method.GET, url, null, this, this);
        } else {
            ToastUtils.showErrorMessage(requireContext(),getResources().getString(R.string.internet_connection_error));
        }
    }
    /**
     * Replaces selectedDates with the given date alone, turning the zero-based month into
     * one-based (Calendar.MONTH 4 becomes 5). The grid page comes from the month and year fields,
     * not from the passed calendar. The monthly mode hides the week strip; the weekly mode shows
     * it and passes true to CalendarAdapter.
     */
    public final void showCalendar(Calendar calendar, boolean isWeekly) {
        selectedDates = new ArrayList<>();
        TaskDate taskDate = new TaskDate();
        taskDate.day = calendar.get(Calendar.DATE);
        taskDate.month = calendar.get(Calendar.MONTH) + 1;
        taskDate.year = calendar.get(Calendar.YEAR);
        selectedDates.add(taskDate);
        if(!isWeekly) {
            binding.weekCalendar.setVisibility(View.GONE);
            binding.calendarGrid.setAdapter(new CalendarAdapter(
                    getActivity(), month, year, selectedDates, getFragmentManager(), false));
        }
        else {
            binding.weekCalendar.setVisibility(View.VISIBLE);
            binding.calendarGrid.setAdapter(new CalendarAdapter(
                    getActivity(), month, year, selectedDates, getFragmentManager(), true));
            binding.weekCalendar.setAdapter(new WeekCalendarAdapter(
                    getActivity(), month, year, selectedDates, getFragmentManager()));

        }
    }

    /**
     * Rebuilds the grid for the given month and the year field, reusing selectedDates, so
     * showCalendar must have run first. The parameter hides the month field and does not update
     * it; onItemSelected sets the field itself.
     */
    public void showMonth(int month, boolean showExtra) {
        binding.calendarGrid.setAdapter(new CalendarAdapter(
                getActivity(), month, year, selectedDates, getFragmentManager(), showExtra));
    }

    /**
     * Built for a support fragment so that the scan result is delivered to this fragment's
     * onActivityResult.
     */
    public final void openQrScanner() {
        IntentIntegrator intergrator = IntentIntegrator.forSupportFragment(this);
        intergrator.setDesiredBarcodeFormats("QR_CODE");
        intergrator.setPrompt("Scan a barcode");
        intergrator.setCameraId(0);
        intergrator.setBeepEnabled(false);
        intergrator.setOrientationLocked(false);
        intergrator.setBarcodeImageEnabled(true);
        intergrator.setPrompt("Scan Barcode");
        intergrator.initiateScan();
    }

    /**
     * Parses the result whatever its request code. Only RESULT_OK is handled here; other result
     * codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (scanResult == null) {
                Toast.makeText(activity, "QR Code Is Not Valid", Toast.LENGTH_SHORT).show();
            } else {
                String contents = scanResult.getContents();
                Bundle bundle = new Bundle();
                // The scanned text is passed on under the AssetId key to either destination.
                bundle.putString("AssetId", contents);
                // pms_admin users go to asset stats and everyone else goes to the daily task
                // screen. The destination check skips navigation when that screen is already
                // current.
                if (session.getPmsUserType().equalsIgnoreCase("pms_admin")) {
                    if(navController.getCurrentDestination().getId() != R.id.assetStatsFragment) {
                        navController.navigate(R.id.action_crmFragment_to_asset_stats_fragment, bundle, null);
                    }
                } else {
                    if(navController.getCurrentDestination().getId() != R.id.dailyTaskFragment) {
                        navController.navigate(R.id.action_crmFragment_to_dailyTaskFragment6, bundle, null);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for toasts, dialogs, adapters and the session; onDetach sets it back to null.
        activity = (Activity) context;
    }

    /**
     * Looks views up one by one, and id always holds the last id tried. If any lookup returns
     * null, the nested checks fall through with that id still set, so the exception names the
     * missing view; for example a missing mSpinnerWeekly leaves id at R.id.mSpinnerWeekly. The
     * root is cast to ConstraintLayout.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_crm, null, false);
        int id;
        id = R.id.cardView2;
        CardView cardView2 = (CardView) root.findViewById(id);
        if (cardView2 != null) {
            id = R.id.cardView3;
            CardView cardView3 = (CardView) root.findViewById(id);
            if (cardView3 != null) {
                id = R.id.mAccessDenied;
                ImageView mAccessDenied = (ImageView) root.findViewById(id);
                if (mAccessDenied != null) {
                    id = R.id.mCalenderGridView;
                    RecyclerView mCalenderGridView = (RecyclerView) root.findViewById(id);
                    if (mCalenderGridView != null) {
                        id = R.id.mCalenderWeeks;
                        RecyclerView mCalenderWeeks = (RecyclerView) root.findViewById(id);
                        if (mCalenderWeeks != null) {
                            id = R.id.mDailyTaskView;
                            LinearLayout mDailyTaskView = (LinearLayout) root.findViewById(id);
                            if (mDailyTaskView != null) {
                                id = R.id.mRecyclerView;
                                View viewmRecyclerView = root.findViewById(id);
                                if (viewmRecyclerView != null) {
                                    RecyclerView mRecyclerView = (RecyclerView) viewmRecyclerView;
                                    // The same RecyclerView is passed as both the root and the
                                    // list of the nested binding.
                                    RecyclerBinding listBinding = new RecyclerBinding(mRecyclerView, mRecyclerView);
                                    id = R.id.mSpinnerMonthly;
                                    Spinner mSpinnerMonthly = (Spinner) root.findViewById(id);
                                    if (mSpinnerMonthly != null) {
                                        id = R.id.mSpinnerWeekly;
                                        Spinner mSpinnerWeekly = (Spinner) root.findViewById(id);
                                        if (mSpinnerWeekly != null) {
                                            id = R.id.scrollView;
                                            NestedScrollView scrollView = (NestedScrollView) root.findViewById(id);
                                            if (scrollView != null) {
                                                id = R.id.spnYear;
                                                Spinner spnYear = (Spinner) root.findViewById(id);
                                                if (spnYear != null) {
                                                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                    binding = new FragmentCrmBinding(rootLayout, cardView2, cardView3, mAccessDenied, mCalenderGridView, mCalenderWeeks,
                                                            mDailyTaskView, listBinding, mSpinnerMonthly, mSpinnerWeekly, scrollView, spnYear);
                                                    return rootLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Detaches the adapters from the calendar grid, the module list and two of the spinners once
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.calendarGrid.setAdapter(null);
        binding.weekSpinner.setAdapter(null);
        recyclerBinding.recyclerView.setAdapter(null);
        binding.monthSpinner.setAdapter(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Success listener shared by the roles and active-modules requests, since the chart reply goes
     * to ChartResponseListener. It tells the replies apart by their keys: name plus permissions
     * means roles, and a non-empty lock_fees array means fees. Any other reply is ignored, and
     * exceptions are printed.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            if (jsonObject.has("name") && jsonObject.has("permissions")) {
                // loadRoles fills RoleManager.featureNames, which is appended to the tiles. Active
                // modules are requested even when that list is empty.
                RoleManager.getInstance().loadRoles(getActivity(), jsonObject.toString());
                if (!RoleManager.featureNames.isEmpty()) {
                    moduleNames.addAll(RoleManager.featureNames);
                    modulesAdapter.notifyDataSetChanged();
                    String.valueOf(moduleNames.size());
                }
                loadActiveModules();
            } else if (jsonObject.has("lock_fees") && jsonObject.getJSONArray("lock_fees").length() > 0) {
                // The whole reply is mapped onto FeeSchedule before ModuleManager is initialized
                // with it.
                FeeSchedule fs = new Gson().fromJson(jsonObject.toString(), FeeSchedule.class);
                ModuleManager.getInstance().init(requireContext(), fs);
                jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the daily-task view. The date is built with a one-based month and no zero
     * padding, so day 7 of zero-based month 8 in year Y gives "Y-9-7".
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mDailyTaskView) {
            int tempMonth = month + 1;
            Bundle bundle = new Bundle();
            bundle.putString("Task Day", year + "-" + tempMonth + "-" + day);
            if(navController.getCurrentDestination().getId() != R.id.dailyTaskFragment) {
                navController.navigate(R.id.action_crmFragment_to_dailyTaskFragment6, bundle, null);
            }
            // The view stays disabled after the first tap until it is created again.
            view.setEnabled(false);
        }
    }

    /**
     * One listener serves the three spinners, chosen by the spinner id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String monthName;
        switch (parent.getId()) {
            case R.id.mSpinnerMonthly:
                // Position is taken as a zero-based month, so position 0 gives the name for month
                // 1. monthSpinner is then set to that name's index in monthNames.
                monthName = NetworkUtils.getMonthFullName(position + 1);
                binding.monthSpinner.setSelection(monthNames.indexOf(monthName));
                // The grid is redrawn before the month field changes; showMonth uses its own
                // argument.
                showMonth(position, false);
                month = position;
                break;
            case R.id.mSpinnerWeekly:
                // Position 0 shows the monthly grid and any other position shows the weekly view,
                // both built around the calendar field's date.
                if (position == 0) {
                    showCalendar(calendar, false);
                } else {
                    showCalendar(calendar, true);
                }
                break;
            case R.id.spnYear:
                // Parses the chosen year string and redraws the current month for that year.
                year = Integer.parseInt(years.get(position));
                binding.yearSpinner.setSelection(position);
                showMonth(month, false);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 200 covers accounts, camera and the storage pair; grantResults 0 and 1 are accounts
        // and camera. When a rationale applies, the dialog repeats the same request under code
        // 200, so its answer comes back here.
        if (requestCode == 200) {
            // The scanner opens only when both the accounts and the camera results are granted;
            // the storage results are not read.
            if (grantResults.length > 0) {
                boolean accountsGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean cameraGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (accountsGranted && cameraGranted) {
                    Toast.makeText(activity, "Permission Granted, Now you can access location data and camera", Toast.LENGTH_SHORT).show();
                    openQrScanner();
                } else {
                    Toast.makeText(activity, "Permission Denied, You cannot access location data and camera", Toast.LENGTH_SHORT).show();
                    // The explanation dialog appears only on Android M and later and only when a
                    // rationale applies to write storage. Cancel closes it without asking again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("You need to allow access to both the permissions");
                            builder.setPositiveButton("OK", dialogClickListener);
                            builder.setNegativeButton("Cancel", null);
                            builder.create().show();
                        }
                    }
                }
            }
        } else if (requestCode == 11) {
            // Needs exactly one granted result. CALL_PHONE is checked again before ACTION_CALL
            // dials the number from the string resource.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.calling_number)));
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                    startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Shown on every resume; exceptions from the toast are printed.
            ToastUtils.showToast(getActivity(),"AdminTechnician Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These fields are set before the access check, so they exist in both branches.
        recyclerBinding = binding.recyclerBinding;
        navController = NetworkUtils.findNavController(view);
        moduleNames = new ArrayList<>();
        monthNames = new ArrayList<>();
        weekDayNames = new ArrayList<>();
        networkHelper = ApiClient.getInstance(getActivity());
        session = new AppPreferences(activity);
        // The screen is wired only when both the lock-user permission and status flags are true;
        // otherwise only the access-denied image shows.
        if (session.isLockUserPermission() && session.isLockUserStatus()) {
            modulesAdapter = new HomeCategoryAdapter(moduleNames, this, activity);
            gridLayoutManager = new GridLayoutManager(activity, 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerBinding.recyclerView.setLayoutManager(gridLayoutManager);
            recyclerBinding.recyclerView.setHasFixedSize(true);
            recyclerBinding.recyclerView.setAdapter(modulesAdapter);
            binding.dailyTaskView.setOnClickListener(this);
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.accessDeniedImage.setVisibility(View.GONE);
            // Cached roles are reused when RoleManager has a context and features; otherwise roles
            // are fetched with a loader, and the reply adds the tiles later.
            if(RoleManager.getInstance().context != null && !RoleManager.featureNames.isEmpty()) {
                moduleNames.addAll(RoleManager.featureNames);
                modulesAdapter.notifyDataSetChanged();
            } else {
                if (NetworkUtils.isNetworkConnected(getActivity()))
                    networkHelper.requestWithLoader(rolesTag, Request.Method.GET, "https://api.facility.example/role_permissions.json?", null, this, this, true);
                else
                    ToastUtils.showErrorMessage(getActivity(),getResources().getString(R.string.internet_connection_error));
            }
            // Seeds day, month and year from today, with month zero-based.
            calendar = Calendar.getInstance();
            day = calendar.get(Calendar.DATE);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
            displayMetrics = new DisplayMetrics();
            if (activity.getWindowManager() != null) {
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
            // Seven columns, one per weekday.
            binding.calendarGrid.setLayoutManager(new GridLayoutManager(getActivity(), 7));
            binding.calendarGrid.addItemDecoration(new GridSpacingItemDecoration(
                    getResources().getDimensionPixelSize(R.dimen.photos_list_spacing),
                    getResources().getInteger(R.integer.photo_list_preview_columns)));

            binding.calendarGrid.setHasFixedSize(true);
            // The years field lives as long as the fragment, so the current and next year are
            // added only when the list is still empty.
            if (years.size() == 0) {
                years.add(String.valueOf(year));
                years.add(String.valueOf(year + 1));
            }
            YearSpinnerAdapter yearAdapter = new YearSpinnerAdapter(this, activity, R.layout.month_names_list, years);
            binding.yearSpinner.setAdapter(yearAdapter);
            binding.yearSpinner.setSelection(0);
            // Replaces the calendar with a default-timezone instance; this is the date that
            // showCalendar marks.
            calendar = Calendar.getInstance(TimeZone.getDefault());
            currentMonthName = NetworkUtils.getMonthFullName(month + 1);
            // The month list is replaced by the resource array. The initial selection relies on
            // that array holding the name returned by getMonthFullName.
            monthNames = Arrays.asList(getResources().getStringArray(R.array.month_spinner));
            MonthSpinnerAdapter monthNameAdapter = new MonthSpinnerAdapter(this, activity, R.layout.month_names_list, monthNames);
            binding.monthSpinner.setAdapter(monthNameAdapter);
            binding.monthSpinner.setSelection(monthNames.indexOf(currentMonthName));
            weekDayNames = Arrays.asList(getResources().getStringArray(R.array.calender_array));
            ArrayAdapter<String> weeklyAdapter = new WeekSpinnerAdapter(this, activity, android.R.layout.simple_spinner_dropdown_item, weekDayNames);
            weeklyAdapter.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);

            binding.weekSpinner.setAdapter(weeklyAdapter);
            binding.weekSpinner.setSelection(0);
            // The week spinner starts disabled at position 0, so the monthly view is the default.
            binding.weekSpinner.setEnabled(false);

            binding.yearSpinner.setOnItemSelectedListener(this);
            binding.weekSpinner.setOnItemSelectedListener(this);
            binding.monthSpinner.setOnItemSelectedListener(this);

            // Draws the initial monthly grid around today.
            showCalendar(calendar, false);
            Calendar c = Calendar.getInstance();
            // Asks for chart data for the current month (made one-based) and year. The reply goes
            // to ChartResponseListener and errors come here.
            String url = "https://api.facility.example/temperatures.json?q[start_month_eq]=" + (c.get(Calendar.MONTH) + 1) + "&q[start_year_eq]=" + c.get(Calendar.YEAR);
            networkHelper.requestWithLoader("GetChart", Request.Method.GET, url, null, new ChartResponseListener(this), this, true);
        } else {
            binding.scrollView.setVisibility(View.GONE);
            binding.accessDeniedImage.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, clearing the stored contact number and tag lists every time the
        // view is created.
        session.setContactNumber(null);
        session.setTaskTags(null);
        session.setStatusTags(null);
        session.setBuildingTags(null);
        session.setWingTags(null);
        session.setAreaTags(null);
        session.setFloorTags(null);
        session.setRoomTags(null);
    }

    /**
     * The name checks come before the position check, so a tile named Space Management or F&B
     * opens its screen even at position 0. Otherwise position 0 starts the scanner flow and every
     * other tile opens MySocietyActivity.
     */
    @Override
    public void onVisibilityChanged(View visibleView, int position, boolean isVisible) {
        if (moduleNames.get(position).equalsIgnoreCase("Space Management")) {
            startActivity(new Intent(getActivity(), SpaceManagementBookingsAndRequestsActivity.class));
        } else if (moduleNames.get(position).equalsIgnoreCase("F&B")) {
            startActivity(new Intent(getActivity(), FoodAndBeveragesMainActivity.class));
        } else if(position == 0) {
            recyclerBinding.recyclerView.getChildAdapterPosition(visibleView);
            // Runtime checks apply only from Android M; earlier versions open the scanner at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int accounts = ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS);
                int camera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                boolean isAllowed = (accounts == PackageManager.PERMISSION_GRANTED
                        && camera == PackageManager.PERMISSION_GRANTED);

                if (isAllowed) {
                    openQrScanner();
                } else {
                    // Account and camera permissions, then storage, are requested together under
                    // code 200.
                    requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                }
            } else {
                openQrScanner();
            }

        } else {
            Intent intent = new Intent(activity, MySocietyActivity.class);
            // Tiles after the scanner tile are shifted down by one, so tile 1 passes 0.
            intent.putExtra("crmItemPosition", position - 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}

/*
 * Shows a paged, searchable list of checklist task occurrences for one day, for one asset or for
 * open tasks, fetched from a server and drawn in a RecyclerView through TaskAdapter. Arguments
 * read in onCreate pick the mode. onCreateView binds the views, and onViewCreated wires the
 * listeners, may build a horizontal day strip for a month chosen in a spinner, and then calls
 * loadTasks. loadTasks routes to one of three GET loaders, or to a POST with a JSON query when
 * filter tags are stored in preferences, and every request reports back to onResponse or
 * onErrorResponse on this fragment. The shared fields page, tasks, taskDay, startDate and
 * canLoadMore tie the loaders, the response handler and the helper listener classes together, so
 * page is reset to 1 before each fresh load.
 */
package app.num.lockated_pms.crm.CrmTask.TaskFragMent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import app.util.NetworkUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import app.callback.view.ViewVisibilityListener;
import app.checklist.model.ChecklistOccurrence;
import app.tasks.adapter.TaskAdapter;
import app.tasks.callback.TaskAdapterListener;
import app.crm.dailytask.listener.CalendarDayClickListener;
import app.crm.dailytask.listener.PreviousMonthClickListener;
import app.crm.dailytask.listener.NextMonthClickListener;
import app.crm.dailytask.listener.DailyTaskLayoutListener;
import app.crm.dailytask.listener.DailyTaskScrollListener;
import app.crm.dailytask.listener.DailyTaskSpinnerListener;
import app.locations.model.Area;
import app.locations.model.Building;
import app.locations.model.Floor;
import app.locations.model.Room;
import app.locations.model.Wing;
import app.locations.model.selection.StatusFilterEntry;
import app.locations.model.selection.ScheduleTypeFilterEntry;
import app.locations.model.selection.TaskOfFilterEntry;
import app.binding.DailyTaskBinding;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Volley response and error listener, swipe-refresh listener, click listener and
 * TaskAdapter callback, which is why each request below passes this for both listener arguments.
 */
public class DailyTaskFragment extends Fragment implements ViewVisibilityListener, Response.Listener, Response.ErrorListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, TaskAdapterListener {
    public static final int DEFAULT_INDEX = 0;
    public TextView dateText;
    public LinearLayout monthNavLayout;
    public TextView monthText;
    public TextView noTasksText;
    public RecyclerView taskRecyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TaskAdapter taskAdapter;
    /**
     * Full list for the current mode; the adapter is pointed back at it after each response, while
     * a search shows a separate filtered copy so this list stays complete.
     */
    public ArrayList<ChecklistOccurrence> tasks;
    public LinearLayoutManager layoutManager;
    public ProgressBar progressBar;
    public AppPreferences sessionManager;
    /**
     * Raw occurrence array of the last response, left null when that response had none.
     */
    public JSONArray occurrences;
    public ApiClient apiManager;
    /**
     * Day sent as the start-date query term; it is copied from taskDay before loadAllTasks runs,
     * and loadFilteredTasks also sends it.
     */
    public String startDate;
    /**
     * Page number sent with each request; page 1 replaces the list in onResponse, and higher pages
     * are appended to it.
     */
    public int page;
    public int perPage;
    /**
     * Asset whose tasks are listed; the string "none" counts as no asset.
     */
    public String assetId;
    /**
     * Set before each loadOpenTasks call to decide whether asset_id goes into its query.
     */
    public boolean assetFiltered;

    public boolean showClosedTasks = false;
    /**
     * Mode switch and date in one: "Today", "none", or a year-month-day string that is split on
     * "-".
     */
    public String taskDay;
    public EditText searchEditText;
    public ImageView clearSearchButton, filterButton;
    public Activity activity;
    public Spinner monthSpinner;
    public LinearLayout calendarContainer, todayLayout, monthSpinnerLayout;
    public ImageView previousMonthButton, nextMonthButton;
    public Calendar calendar;
    /**
     * selectedMonthIndex indexes both monthList and the spinner; it comes from the SelectedMonth
     * argument and must be a valid index before renderCalendar runs.
     */
    public int currentDay, currentMonth, selectedMonthIndex = -1;
    public List<Date> monthList;
    /**
     * Month (1 to 12) and year of the month currently drawn in the day strip.
     */
    public int selectedMonth = 0, selectedYear = 0;
    public HorizontalScrollView dateScrollView;
    public boolean useAnotherMethod = false;
    /**
     * Dates drawn as cells in calendarContainer, one cell per entry.
     */
    public List<Date> monthDates;
    public int noOfDaysLeft;
    public int itemWidth;
    public int scrollOffset;
    /**
     * Becomes true when renderCalendar finds taskDay among the drawn days.
     */
    public boolean hasDateInMonth = false;
    /**
     * Position of the highlighted cell within monthDates.
     */
    public int selectedDayIndex = 0;
    public Date selectedDate;
    public boolean shouldScrollAutomatically = true;
    // Paging state of DailyTaskScrollListener and the first-selection flag of DailyTaskSpinnerListener.
    public int visibleItemCount, totalItemCount, firstVisibleItemPosition;
    public boolean canLoadMore = true, spinnerReady = false;

    /**
     * Every request asks for 20 items per page and starts at page 1.
     */
    public DailyTaskFragment() {
        // Required empty public constructor
        page = 1;
        perPage = 20;
    }

    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity and kept for building preferences, the API client and
        // the layout manager; a host that is not an Activity makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key yields null for the strings, 0 for SelectedMonth and false for
        // ShowClosedTasks; with no arguments at all, selectedMonthIndex stays -1.
        if (getArguments() != null) {
            taskDay = getArguments().getString("Task Day");
            assetId = this.getArguments().getString("AssetId");
            selectedMonthIndex = getArguments().getInt("SelectedMonth");
            showClosedTasks = getArguments().getBoolean("ShowClosedTasks");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so every bound view field is already set; the preferences and
        // API client created here are needed by updateFilterIcon and loadTasks below.
        sessionManager = new AppPreferences(activity);
        tasks = new ArrayList<>();
        apiManager = ApiClient.getInstance(this.activity);
        layoutManager = new LinearLayoutManager(activity);
        taskRecyclerView.setLayoutManager(layoutManager);
        // The adapter is handed the same tasks list instance, so later changes to tasks appear
        // after notifyDataSetChanged.
        taskAdapter = new TaskAdapter(tasks, activity, this,this );
        taskRecyclerView.setAdapter(taskAdapter);
        taskRecyclerView.addOnScrollListener(new DailyTaskScrollListener(this));

        todayLayout.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Must come after sessionManager is created, because it reads the stored filter tags.
        updateFilterIcon();
        previousMonthButton.setOnClickListener(new PreviousMonthClickListener(this));
        nextMonthButton.setOnClickListener(new NextMonthClickListener(this));
        // taskDay must be non-null here. Any value other than "none" or "Today" makes renderCalendar
        // split it on "-" and parse year, month and day as integers.
        if (!taskDay.equalsIgnoreCase("none") && !taskDay.equals("Today")) {
            monthSpinnerLayout.setVisibility(View.VISIBLE);
            List<String> monthYearList = new ArrayList<>();
            // monthList has to be filled before renderCalendar, which indexes it by
            // selectedMonthIndex; each date becomes one spinner label of month name and year.
            monthList = NetworkUtils.getMonthsRange();
            for (Date date : monthList) {
                String monthYear = new SimpleDateFormat("MMMM yyyy").format(date);
                monthYearList.add(monthYear);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.month_year_spinner_item, monthYearList);
            monthSpinner.setAdapter(adapter);
            monthSpinner.setOnItemSelectedListener(new DailyTaskSpinnerListener(this));
            renderCalendar(selectedMonthIndex);
        } else {
            monthSpinnerLayout.setVisibility(View.GONE);
        }
        // Today's date fills dateText as day, a space and the month label; for example day 5 with
        // Calendar.MONTH 2 passes 3 to getMonthLabel. loadTasks below may overwrite dateText for a
        // dated taskDay, so this step must come first.
        calendar = Calendar.getInstance();
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentMonth = calendar.get(Calendar.MONTH);
        calendar.get(Calendar.YEAR);
        String monthName = NetworkUtils.getMonthLabel(currentMonth + 1);
        dateText.setText(currentDay + " " + monthName + "");
        page = 1;
        loadTasks();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }

                // get text from edit text
                String input = charSequence.toString();
                // replace spaces from the string
                input = input.replace(" ", "");

                // redraw the recycler view
                ArrayList<ChecklistOccurrence> filteredTasks = new ArrayList<>();
                // Matching ignores case and every space on both sides: the query "Fire Pump"
                // becomes "firepump" and matches a checklist "Fire  pump check", stripped to
                // "firepumpcheck". An empty query matches every occurrence that has a checklist,
                // and occurrences without a checklist never match.
                for (ChecklistOccurrence occurrence : tasks) {
                    if (occurrence.getChecklist() != null) {
                        String removedNames = occurrence.getChecklist().toLowerCase();
                        removedNames = removedNames.replace(" ", "");
                        removedNames = removedNames.toLowerCase().trim();

                        // Check if the checklist contains the search query
                        boolean existsInSearch = removedNames.contains(input.toLowerCase().trim());
                        if (existsInSearch) {
                            filteredTasks.add(occurrence);
                        }
                    }
                }

                // Important Structure to handle empty data
                if (filteredTasks.isEmpty()) {
                    // The recycler is not hidden when nothing matches; the message is shown over
                    // an empty adapter instead.
                    noTasksText.setVisibility(View.VISIBLE);
                } else {
                    taskRecyclerView.setVisibility(View.VISIBLE);
                    noTasksText.setVisibility(View.GONE);
                }

                // Only the adapter's list is swapped; tasks keeps every loaded occurrence, so
                // clearing the query brings them all back.
                taskAdapter.tasks = filteredTasks;
                taskAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with empty input, which restores the full
                // list.
                searchEditText.getText().clear();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filterIntent = new Intent(getActivity(), FilterDailyTasksActivity.class);
                // Request code 1 is the value onActivityResult checks before reloading after
                // filtering.
                startActivityForResult(filterIntent, 1);
            }
        });

        sessionManager.getToken();
    }

    /**
     * Non-null schedule-type tags in preferences are the one signal for applied filters, the same
     * test that loadTasks, onRefresh and onResponse use.
     */
    public final void updateFilterIcon() {
        if (sessionManager.getScheduleTypeTags() != null) {
            // Filters are applied
            filterButton.setImageResource(R.drawable.ic_daily_task_filter_applied);
        } else {
            // No filters are applied
            filterButton.setImageResource(R.drawable.ic_daily_task_filter);
        }
    }

    /**
     * Builds a POST body shaped as {"q": {...}} from the filter selections stored in preferences
     * and sends it with the current page and perPage. Only selected schedule types, task kinds and
     * statuses, and only enabled locations, are included. A null list gives an empty array for its
     * key.
     */
    public final void loadFilteredTasks() {
        if (NetworkUtils.isNetworkConnected(getContext())) {
            List<ScheduleTypeFilterEntry> scheduleTypeTags = sessionManager.getScheduleTypeTags();
            List<TaskOfFilterEntry> taskTags = sessionManager.getTaskTags();
            List<StatusFilterEntry> statusTags = sessionManager.getStatusTags();

            List<Building> buildingTags = sessionManager.getBuildingTags();
            List<Wing> wingTags = sessionManager.getWingTags();
            List<Area> areaTags = sessionManager.getAreaTags();
            List<Floor> floorTags = sessionManager.getFloorTags();
            List<Room> roomTags = sessionManager.getRoomTags();

            JSONObject jsonObject = new JSONObject();
            JSONObject qObject = new JSONObject();
            try {
                JSONArray schedule_type = new JSONArray();
                if (scheduleTypeTags != null) {
                    for (int i = 0; i < scheduleTypeTags.size(); i++) {
                        ScheduleTypeFilterEntry scheduleType = scheduleTypeTags.get(i);
                        if (scheduleType.selected) {
                            schedule_type.put(scheduleType.label);
                        }
                    }
                }

                JSONArray taskTypes = new JSONArray();
                if (taskTags != null) {
                    for (int i = 0; i < taskTags.size(); i++) {
                        TaskOfFilterEntry item = taskTags.get(i);
                        if (item.selected) {
                            // Task kinds go out with a "Pms::" prefix, so a label X is sent as
                            // "Pms::X".
                            taskTypes.put("Pms::" + item.label);
                        }
                    }
                }

                JSONArray statusTypes = new JSONArray();
                if (statusTags != null) {
                    for (int i = 0; i < statusTags.size(); i++) {
                        StatusFilterEntry item = statusTags.get(i);
                        if (item.selected) {
                            statusTypes.put(item.label);
                        }
                    }
                }

                JSONArray buildingArrayOfEventLocation = new JSONArray();
                // Entry 0 of the task-kind tags routes the enabled buildings, wings, floors, areas
                // and rooms into the task_asset_pms keys, and entry 1 routes the same selections
                // into the task_service keys; with both selected, both sets carry the same values.
                // A non-null taskTags list must hold at least two entries when this runs.
                if (taskTags != null && taskTags.get(0).selected && buildingTags != null) {
                    for (int i = 0; i < buildingTags.size(); i++) {
                        Building building = buildingTags.get(i);
                        if (building.enabled) {
                            // Buildings, floors and rooms are sent by id, while wings and areas
                            // are sent by name.
                            buildingArrayOfEventLocation.put(building.getId());
                        }
                    }
                }

                JSONArray wingArrayOfEventLocation = new JSONArray();
                if (taskTags != null && taskTags.get(0).selected && wingTags != null) {
                    for (int i = 0; i < wingTags.size(); i++) {
                        Wing wing = wingTags.get(i);
                        if (wing.enabled) {
                            wingArrayOfEventLocation.put(wing.getName());
                        }
                    }
                }

                JSONArray floorArrayOfEventLocation = new JSONArray();
                if (taskTags != null && taskTags.get(0).selected && floorTags != null) {
                    for (int i = 0; i < floorTags.size(); i++) {
                        Floor floor = floorTags.get(i);
                        if (floor.enabled) {
                            floorArrayOfEventLocation.put(floor.getId());
                        }
                    }
                }

                JSONArray areaArrayOfEventLocation = new JSONArray();
                if (taskTags != null && taskTags.get(0).selected && areaTags != null) {
                    for (int i = 0; i < areaTags.size(); i++) {
                        Area area = areaTags.get(i);
                        if (area.enabled) {
                            areaArrayOfEventLocation.put(area.getName());
                        }
                    }
                }

                JSONArray roomArrayOfEventLocation = new JSONArray();
                if (taskTags != null && taskTags.get(0).selected && roomTags != null) {
                    for (int i = 0; i < roomTags.size(); i++) {
                        Room room = roomTags.get(i);
                        if (room.enabled) {
                            roomArrayOfEventLocation.put(room.getId());
                        }
                    }
                }

                JSONArray buildingArrayOfTask = new JSONArray();
                if (taskTags != null && taskTags.get(1).selected && buildingTags != null) {
                    for (int i = 0; i < buildingTags.size(); i++) {
                        Building building = buildingTags.get(i);
                        if (building.enabled) {
                            buildingArrayOfTask.put(building.getId());
                        }
                    }
                }

                JSONArray wingArrayOfTask = new JSONArray();
                if (taskTags != null && taskTags.get(1).selected && wingTags != null) {
                    for (int i = 0; i < wingTags.size(); i++) {
                        Wing wing = wingTags.get(i);
                        if (wing.enabled) {
                            wingArrayOfTask.put(wing.getName());
                        }
                    }
                }

                JSONArray floorArrayOfTask = new JSONArray();
                if (taskTags != null && taskTags.get(1).selected && floorTags != null) {
                    for (int i = 0; i < floorTags.size(); i++) {
                        Floor floor = floorTags.get(i);
                        if (floor.enabled) {
                            floorArrayOfTask.put(floor.getId());
                        }
                    }
                }

                JSONArray areaArrayOfTask = new JSONArray();
                if (taskTags != null && taskTags.get(1).selected && areaTags != null) {
                    for (int i = 0; i < areaTags.size(); i++) {
                        Area area = areaTags.get(i);
                        if (area.enabled) {
                            areaArrayOfTask.put(area.getName());
                        }
                    }
                }

                JSONArray roomArrayOfTask = new JSONArray();
                if (taskTags != null && taskTags.get(1).selected && roomTags != null) {
                    for (int i = 0; i < roomTags.size(); i++) {
                        Room room = roomTags.get(i);
                        if (room.enabled) {
                            roomArrayOfTask.put(room.getId());
                        }
                    }
                }

                qObject.put("start_date_on_eq", startDate);
                qObject.put("custom_form_schedule_type_in", schedule_type);
                qObject.put("task_task_of_in", taskTypes);
                qObject.put("task_status_in", statusTypes);
                qObject.put("task_asset_pms_building_id_in", buildingArrayOfEventLocation);
                qObject.put("task_asset_pms_wing_id_in", wingArrayOfEventLocation);
                qObject.put("task_asset_pms_floor_id_in", floorArrayOfEventLocation);
                qObject.put("task_asset_pms_area_id_in", areaArrayOfEventLocation);
                qObject.put("task_asset_pms_room_id_in", roomArrayOfEventLocation);
                qObject.put("task_service_building_id_in", buildingArrayOfTask);
                qObject.put("task_service_wing_id_in", wingArrayOfTask);
                qObject.put("task_service_floor_id_in", floorArrayOfTask);
                qObject.put("task_service_area_id_in", areaArrayOfTask);
                qObject.put("task_service_room_id_in", roomArrayOfTask);
                jsonObject.put("q", qObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The token query parameter carries the session token, and page and perPage follow
            // it.
            String url = "https://pms.example/pms/asset_task_occurrences/all_tasks.json?token=" + sessionManager.getToken() + "&page=" + page + "&per_page=" + perPage;

            // The progress bar stays up until onResponse or onErrorResponse hides it.
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            apiManager = ApiClient.getInstance(getContext());
            String API_NAME="postPmsFilteredTasksTag";
            // The POST carries jsonObject as its body, and the reply comes back to this fragment's
            // onResponse or onErrorResponse.
            apiManager.sendRequest(API_NAME,Request.Method.POST,url,jsonObject,this, this, true);
        } else {
            ToastUtils.showToast(getContext(), getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view field from the generated binding; onViewCreated and all loaders rely on
        // these fields being set. Swipe refresh is disabled here, so the pull gesture is off when
        // the view is created.
        DailyTaskBinding binding = DailyTaskBinding.inflate(inflater);
        this.progressBar=binding.progressBinding.progressBar;
        this.dateText=binding.currentDateView;
        this.monthNavLayout=binding.calendarLayout;
        this.todayLayout=binding.monthlyFragmentView;
        this.monthText=binding.todayView;
        this.noTasksText=binding.errorView;
        this.taskRecyclerView=binding.taskRecycler;
        this.swipeRefreshLayout=binding.swipeRefresh;
        this.searchEditText=binding.searchEditText;
        this.clearSearchButton=binding.clearSearchButton;
        this.filterButton=binding.filterButton;
        this.monthSpinner=binding.monthSpinner;
        this.calendarContainer=binding.monthLayout;
        this.dateScrollView=binding.horizontalScroll;
        this.previousMonthButton=binding.previousMonthButton;
        this.nextMonthButton=binding.nextMonthButton;
        this.monthSpinnerLayout=binding.calendarNewLayout;
        swipeRefreshLayout.setEnabled(false);



        return binding.rootLayout;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter so the RecyclerView drops its reference to it when the view is
        // destroyed.
        taskRecyclerView.setAdapter(null);
    }

    @Override
    public void onResponse(Object jsonObject) {
        // Page 1 replaces the list and later pages append to it. For example, if page 2 comes back
        // empty while 20 tasks are listed, the message is first shown and then hidden again,
        // because tasks is not empty.
        JSONObject response = (JSONObject) jsonObject;
        // A reply has come, so scrolling may ask for the next page again.
        canLoadMore = true;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        try {
            if (page == 1 && !tasks.isEmpty()) {
                tasks.clear();
            }
            occurrences = null;
            // A reply without asset_task_occurrences throws JSONException, which is caught below
            // and leaves the list unchanged; paging and the progress bar have already been reset
            // by then.
            if (response.getJSONArray("asset_task_occurrences").length() > 0) {
                occurrences = response.getJSONArray("asset_task_occurrences");
                noTasksText.setVisibility(View.GONE);
            } else {
                noTasksText.setVisibility(View.VISIBLE);
            }
            if (occurrences != null && occurrences.length() > 0) {
                for (int i = 0; i < occurrences.length(); i++) {
                    // Each element is mapped by Gson into a ChecklistOccurrence and appended to
                    // tasks.
                    ChecklistOccurrence occurrence = gson.fromJson(occurrences.getJSONObject(i).toString(), ChecklistOccurrence.class);
                    if (sessionManager.getScheduleTypeTags() == null) {
                        if (showClosedTasks) {
                            tasks.add(occurrence);
                        } else {
                            tasks.add(occurrence);
                        }
                    } else {
                        tasks.add(occurrence);
                    }
                }
            }

            // for show & hide no task found
            if (!tasks.isEmpty()) {
                noTasksText.setVisibility(View.GONE);
            } else {
                noTasksText.setVisibility(View.VISIBLE);
            }

            // Points the adapter back at the full list, undoing any search filter.
            taskAdapter.tasks = tasks;
            taskAdapter.notifyDataSetChanged();
            // Setting the same query again fires the TextWatcher, which re-filters the freshly
            // loaded list; the cursor is then moved to the end of the text.
            if (searchEditText.length() > 0) {
                String query = searchEditText.getText().toString();
                searchEditText.setText(query);
                searchEditText.setSelection(query.length());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // Performs the same cleanup as onResponse, so a failed page does not leave the progress
        // bar showing or paging blocked; the error is shown only while an activity is attached.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        canLoadMore = true;
        if (getActivity() != null) ErrorHandler.handleError(getActivity(), e);
    }

    @Override
    public void onClick(View v) {
        getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Tracking failures are caught and printed, so they cannot interrupt resuming.
            ToastUtils.trackScreen(getActivity(), "Task list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is stopped at once; progressBar shows the load instead.
        swipeRefreshLayout.setRefreshing(false);
        page = 1;
        if (sessionManager.getScheduleTypeTags() == null) {
            // reload only when the list is scrolled to its first item
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                if (taskDay != null && taskDay.equals("Today")) {
                    assetFiltered = false;
                    loadOpenTasks();
                } else if (assetId != null && !assetId.equals("") && !assetId.equals("none")) {
                    monthNavLayout.setVisibility(View.GONE);
                    assetFiltered = true;
                    loadOpenTasks();
                } else {
                    try {
                        startDate = taskDay;
                        String[] dateParts = taskDay.split("-");
                        monthText.setText(NetworkUtils.getMonthLabel(Integer.parseInt(dateParts[1])));
                        // The month label comes from the middle part, and "day, year" from the
                        // other two; for example, parts [Y, 3, 7] give month label 3 and "7, Y".
                        dateText.setText(dateParts[2] + ", " + dateParts[0]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    loadAllTasks();
                }
            }
        } else {
            loadFilteredTasks();
        }
    }

    @Override
    public void onVisibilityChanged(View visibleFragmentView, int viewVisibility, boolean reOpen) {
        int viewId = visibleFragmentView.getId();
    }

    /**
     * Chooses the loader: stored filters go to loadFilteredTasks; "Today" loads open tasks without
     * an asset; an asset loads that asset's tasks; any other taskDay is treated as a date and
     * loads all tasks for it.
     */
    public final void loadTasks() {
        if (sessionManager.getScheduleTypeTags() == null) {
            if (taskDay != null && taskDay.equals("Today")) {
                assetFiltered = false;
                loadOpenTasks();
            } else if (assetId != null && !assetId.equals("none")) {
                monthNavLayout.setVisibility(View.GONE);
                assetFiltered = true;
                // Three admin user types use the admin endpoint keyed by asset_id; any other user
                // type gets the open tasks for the asset.
                if (sessionManager.getPmsUserType().equalsIgnoreCase("pms_admin") || sessionManager.getPmsUserType().equalsIgnoreCase("pms_organization_admin") || sessionManager.getPmsUserType().equalsIgnoreCase("pms_occupant_admin")) {
                    if (NetworkUtils.isNetworkConnected(getActivity())) {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        String url = "https://pms.example/pms/asset_task_occurrences/all_admin_tasks.json?"
                                + "asset_id=" + assetId
                                + "&page=" + page
                                + "&per_page=" + perPage;
                        String API_NAME="Assigend";
                        apiManager.sendRequest(API_NAME,Request.Method.GET, url, null, this, this, true);
                    } else ToastUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
                } else {
                    loadOpenTasks();
                }
            } else {
                // This branch takes taskDay as year-month-day; nothing here catches an exception,
                // so a value without three numeric parts throws.
                startDate = taskDay;
                String[] dateParts = taskDay.split("-");
                monthText.setText(NetworkUtils.getMonthLabel(Integer.parseInt(dateParts[1])));
                dateText.setText(dateParts[2] + ", " + dateParts[0]);
                loadAllTasks();
            }
        } else {
            loadFilteredTasks();
        }
    }

    /**
     * GET for all tasks on startDate, which callers set from taskDay before calling.
     */
    public final void loadAllTasks() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            String url = "https://pms.example/all_tasks_listing.json?"+"&q[start_date_on_eq]=" + startDate + "&page=" + page + "&per_page=" + perPage;
            String API_NAME="Assigend";
            apiManager.sendRequest(API_NAME,Request.Method.GET, url, null, this, this, true);
        } else ToastUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
    }

    /**
     * GET for open tasks; asset_id is added only when assetFiltered is true, so callers set that
     * flag first.
     */
    public final void loadOpenTasks() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            String url;
            if (!assetFiltered) {
                url = "https://pms.example/open_tasks_listing.json?"
                        + "&page=" + page
                        + "&per_page=" + perPage;
            } else {
                url = "https://pms.example/open_tasks_listing.json?"
                        + "&asset_id=" + assetId
                        + "&page=" + page
                        + "&per_page=" + perPage;
            }
            String API_NAME="Assigend";
            apiManager.sendRequest(API_NAME,Request.Method.GET, url, null, this, this, true);
        } else ToastUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
    }

    /**
     * Redraws the day strip for monthList at selectedMonthIndex. It syncs the spinner, stores the
     * 1-based month and the year, inflates one clickable cell per day, and highlights the cell
     * that equals taskDay.
     */
    public final void renderCalendar(int selectedMonthIndex) {
        hasDateInMonth = false;
        monthSpinner.setSelection(selectedMonthIndex);
        Date selectedMonth = monthList.get(selectedMonthIndex);
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedMonth);
        this.selectedMonth = cal.get(Calendar.MONTH) + 1;
        this.selectedYear = cal.get(Calendar.YEAR);

        calendarContainer.removeAllViews();
        monthDates = new ArrayList<>();
        List<Date> daysOfMonth = NetworkUtils.getDaysOfMonth(this.selectedYear, this.selectedMonth);
        monthDates.addAll(daysOfMonth);

        // taskDay must be year-month-day here, with a 1-based month part, so "Y-3-7" sets
        // Calendar.MONTH to 2.
        String[] dateParts = taskDay.split("-");
        int year = Integer.parseInt(dateParts[0]);
        int month = Integer.parseInt(dateParts[1]) - 1;
        int day = Integer.parseInt(dateParts[2]);

        // selectedCal starts from the current moment and so keeps the current time of day; both
        // sides are truncated to midnight before they are compared.
        Calendar selectedCal = Calendar.getInstance();
        selectedCal.set(Calendar.MONTH, month);
        selectedCal.set(Calendar.YEAR, year);
        selectedCal.set(Calendar.DAY_OF_MONTH, day);
        selectedDate = selectedCal.getTime();

        for (int index = 0; index < monthDates.size(); index++) {
            Date currentDate = monthDates.get(index);
            LinearLayout calendarItemView = (LinearLayout) getLayoutInflater().inflate(R.layout.calendar_month_date_item, null);
            TextView dayNameView = calendarItemView.findViewById(R.id.tvDayName);
            TextView dateNumberView = calendarItemView.findViewById(R.id.tvDate);
            SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEE");
            SimpleDateFormat dateNumberFormat = new SimpleDateFormat("dd");
            dayNameView.setText(dayNameFormat.format(currentDate));
            dateNumberView.setText(dateNumberFormat.format(currentDate));

            // Each cell's listener gets its date, its views and its index in monthDates.
            calendarItemView.setOnClickListener(new CalendarDayClickListener(this, currentDate, dayNameView, calendarItemView, dateNumberView, index));

            Calendar selectedCalDate = Calendar.getInstance();
            selectedCalDate.setTime(selectedDate);
            selectedCalDate.set(Calendar.HOUR_OF_DAY, 0);
            selectedCalDate.set(Calendar.MINUTE, 0);
            selectedCalDate.set(Calendar.SECOND, 0);
            selectedCalDate.set(Calendar.MILLISECOND, 0);
            Date selectedCurrentDate = selectedCalDate.getTime();

            Calendar currentCalDate = Calendar.getInstance();
            currentCalDate.setTime(currentDate);
            currentCalDate.set(Calendar.HOUR_OF_DAY, 0);
            currentCalDate.set(Calendar.MINUTE, 0);
            currentCalDate.set(Calendar.SECOND, 0);
            currentCalDate.set(Calendar.MILLISECOND, 0);
            Date currentCurrentDate = currentCalDate.getTime();

            // before and after are both false only for equal instants and can never both be true,
            // so isSame holds exactly when the two midnights match.
            boolean isSame = (currentCurrentDate.before(selectedCurrentDate) == currentCurrentDate.after(selectedCurrentDate));
            if (isSame) {
                hasDateInMonth = true;
                dayNameView.setTextColor(Color.WHITE);
                calendarItemView.setBackground(getResources().getDrawable(R.drawable.calendar_day_bg, null));
                dateNumberView.setBackground(getResources().getDrawable(R.drawable.calendar_date_bg, null));
                dateNumberView.setTextColor(getResources().getColor(R.color.new_admin_technician_selected_date_color));
                // Records the index of the highlighted cell; when no cell matches, the previous
                // value stays and hasDateInMonth remains false.
                selectedDayIndex = index;
            }

            calendarContainer.addView(calendarItemView);

        }
        // Registered after all cells are added, so it fires on a layout pass that includes them.
        dateScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new DailyTaskLayoutListener(this));
        // The next arrow is hidden at index 36 and the previous arrow at index 0; any other index
        // shows both arrows.
        if (selectedMonthIndex == 36) {
            nextMonthButton.setVisibility(View.GONE);
        } else {
            nextMonthButton.setVisibility(View.VISIBLE);
        }
        if (selectedMonthIndex == 0) {
            previousMonthButton.setVisibility(View.GONE);
        } else {
            previousMonthButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves to the first day of the month at selectedMonthIndex: taskDay becomes year, month plus
     * one and 1, so Calendar.MONTH 0 gives "Y-1-1". Page resets, tasks load, and the strip is
     * redrawn. Both loadTasks and renderCalendar read taskDay, so it is set before either call.
     */
    public static void selectMonth(DailyTaskFragment dailyTaskFragment) {
        Date selectedMonthDate = dailyTaskFragment.monthList.get(dailyTaskFragment.selectedMonthIndex);
        Calendar selectedMonth = Calendar.getInstance();
        selectedMonth.setTime(selectedMonthDate);
        int monthIndex = selectedMonth.get(Calendar.MONTH);
        dailyTaskFragment.taskDay = selectedMonth.get(Calendar.YEAR) + "-" + (monthIndex + 1) + "-1";
        dailyTaskFragment.page = 1;
        dailyTaskFragment.loadTasks();
        dailyTaskFragment.renderCalendar(dailyTaskFragment.selectedMonthIndex);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, from the filter screen, is handled here; the result code is not
        // checked, so even a cancelled filter screen reloads page 1 and refreshes the filter icon.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            page = 1;
            loadTasks();
            updateFilterIcon();
        }
    }
}

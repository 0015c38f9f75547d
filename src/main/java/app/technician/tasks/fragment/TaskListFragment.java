/*
 * Lists the task occurrences of one status, loaded from the server twenty per page, with a text
 * search on checklist names and a date-range filter on start dates. onCreate reads the status,
 * onCreateView binds the views, and onViewCreated builds the picker, the empty list and the
 * listeners before it requests page 1. Each response adds to tasks, which grows across pages, and
 * then redraws either the whole list or the date-filtered part, depending on dateFilterActive. The
 * helper listener classes in this package change page, the selected dates and the filter flag
 * directly through the public fields.
 */
package app.technician.tasks.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.num.lockated_pms.R;
import app.binding.DailyTaskBinding;
import app.callback.view.ViewVisibilityListener;
import app.checklist.model.ChecklistOccurrence;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.tasks.adapter.TaskAdapter;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.material.datepicker.MaterialDatePicker;
import androidx.core.util.Pair;
import app.util.AppUtils;
import app.util.NetworkUtils;

public class TaskListFragment extends Fragment implements Response.Listener, Response.ErrorListener, ViewVisibilityListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_PAGE_INDEX = 0;
    /**
     * showDatePicker rebuilds this picker. A confirmed selection is copied into selectedStartDate
     * and selectedEndDate, which stay null until then.
     */
    public MaterialDatePicker<Pair<Long, Long>> datePicker;
    public Long selectedStartDate;
    public Long selectedEndDate;
    public EditText searchEditText;
    public ImageView clearSearchButton;
    public LinearLayout dateRangeLayout;
    public TextView dateRangeText;
    public TextView clearFilterText;
    public RecyclerView recyclerView;
    public TextView dateText;
    public LinearLayout datePickerLayout;
    public TextView emptyView;
    public Activity activity;
    public ProgressBar progressBar;
    public ApiClient networkManager;
    /**
     * Holds every occurrence loaded so far, in the order it arrived. Both filters read from this
     * list and neither changes it.
     */
    public ArrayList<ChecklistOccurrence> tasks;
    public TaskAdapter adapter;
    public Calendar calendar;
    public int currentDay = 0;
    /**
     * Zero-based, as Calendar.MONTH returns it, so the month-name lookup adds 1.
     */
    public int currentMonth = 0;
    /**
     * page is the next page to request. It starts at 1 and TaskPagingScrollListener raises it.
     * perPage stays at 20.
     */
    public int page = 1, perPage = 20;
    public LinearLayoutManager layoutManager;
    public JSONArray occurrences;
    public ImageView filterButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String status;
    public AppPreferences sessionManager;

    /**
     * When true, each response is shown through filterTasksByDateRange instead of as the full
     * list.
     */
    public boolean dateFilterActive = false;

    /**
     * Hides the spinner and passes the error, together with the host activity, to ErrorHandler.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        ErrorHandler.handleError(getActivity(), error);
    }

    /**
     * With no connection, only a toast appears and no request is sent. The query carries the
     * status from the arguments, the session token and the paging values. This fragment receives
     * both the response and the error callback.
     */
    public final void fetchTasks() {
        if (NetworkUtils.isNetworkConnected(getContext())) {

            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            String url = AppUtils.joinToBuilder("https://pms.example/pms/asset_task_occurrences/open_and_overdue_tasks.json?", "q[task_status_eq]=").append(status).append("&token=").append(sessionManager.getToken()).append("&page=").append(page).append("&per_page=").append(perPage).toString();

            networkManager.sendRequest("request", Request.Method.GET, url, null, this, this, true);
        } else {
            ToastUtils.showToast(getContext(), getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        // The response is expected to be a JSONObject holding an "occurrences" array. An empty
        // array adds nothing but still redraws the list. A missing array throws JSONException,
        // which is only printed, so the list and the display stay as they were.
        JSONObject object = (JSONObject) response;

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        Gson gson = new Gson();

        try {
            if (object.getJSONArray("occurrences").length() > 0) {

                occurrences = object.getJSONArray("occurrences");

                for (int i = 0; i < occurrences.length(); i++) {
                    // Gson converts each element's JSON text into a ChecklistOccurrence, which is
                    // appended to the loaded tasks.
                    ChecklistOccurrence task = gson.fromJson(occurrences.getJSONObject(i).toString(), ChecklistOccurrence.class);
                    tasks.add(task);
                }
            }
            if (!dateFilterActive)
                displayAllTasks();
            else {
                filterTasksByDateRange(selectedStartDate, selectedEndDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the chosen range and lists the tasks whose start-date text contains one of the range's
     * days, written as dd/MM/yyyy in UTC. Both bounds must be non-null because they are unboxed
     * into setTimeInMillis. The result is grouped by day in ascending order and keeps load order
     * within each day.
     */
    public final void filterTasksByDateRange(Long startDate, Long endDate) {
        dateRangeLayout.setVisibility(View.VISIBLE);

        Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        startCal.setTimeInMillis(startDate);

        Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        endCal.setTimeInMillis(endDate);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String range = AppUtils.concat(dateFormat.format(startCal.getTime()), "-", dateFormat.format(endCal.getTime()));
        dateRangeText.setText(range);

        List<Date> dateList = new ArrayList<Date>();

        // Collects every day from start to end inclusive. For a start on 1 March and an end on 3
        // March, the loop adds 1 and 2 March and the line after it adds 3 March. Equal bounds give
        // a single day.
        while (startCal.before(endCal)) {
            dateList.add(startCal.getTime());
            startCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        dateList.add(startCal.getTime());


        ArrayList<ChecklistOccurrence> finalList = new ArrayList<>();

        for (Date date : dateList)
        {

            String currentDate = dateFormat.format(date);

            for (int i = 0; i < tasks.size(); i++) {

                ChecklistOccurrence occurrence = tasks.get(i);

                if (occurrence.getStartDate().contains(currentDate))
                {
                    finalList.add(occurrence);
                }


            }
        }

        // A new adapter replaces the previous one, and a later search swaps the list inside this
        // adapter.
        adapter = new TaskAdapter(finalList, activity, this);
        recyclerView.setAdapter(adapter);

        if (finalList.size()>0)
        {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces datePicker with a new range picker that has no selection. Confirming a range stores
     * it, turns the date filter on and filters straight away, and later responses refilter with
     * the same range.
     */
    public final void showDatePicker() {

        // The range picker opens at the first selected day if in range, else today if in range,
        // else the range start.
        datePicker = MaterialDatePicker.Builder.dateRangePicker().setTitleText("Select Dates").build();

        MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> onPositiveButtonClickListener = new MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>() {
            @Override
            public void onPositiveButtonClick(Pair<Long, Long> dateSelection) {

                selectedStartDate = dateSelection.first;
                selectedEndDate = dateSelection.second;

                dateFilterActive = true;

                filterTasksByDateRange(selectedStartDate, selectedEndDate);

            }
        };

// Add the callbacks to the datePicker
        datePicker.addOnPositiveButtonClickListener(onPositiveButtonClickListener);
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The dialog passed in is the cancelled one, and it is dismissed.
                dialog.dismiss();
            }
        };

        datePicker.addOnCancelListener(onCancelListener);
        // The negative-button listener does nothing, so cancelling keeps the previous filter
        // state.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        datePicker.addOnNegativeButtonClickListener(onClickListener);
    }

    /**
     * Binds the full loaded list to a new adapter and shows the empty message when nothing has
     * loaded.
     */
    public final void displayAllTasks() {
        adapter = new TaskAdapter(tasks, activity, this);
        recyclerView.setAdapter(adapter);

        if (tasks.size()>0)
        {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVisibilityChanged(View view, int visibility, boolean isViewVisible) {
        view.getId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the Context for the adapter, preferences and ApiClient created in onViewCreated.
        activity = (Activity) context;
    }

    /**
     * Only "Status" is kept, and it decides which tasks fetchTasks requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("Task Day");
            getArguments().getString("AssetId");
            status = getArguments().getString("Status");
        }
    }

    /**
     * Inflates without the container. Here filterButton is the date-range button.
     * binding.filterButton is a different view, and it is hidden along with both calendar layouts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DailyTaskBinding binding = DailyTaskBinding.inflate(inflater);

        progressBar = binding.progressBinding.progressBar;
        dateText = binding.currentDateView;
        datePickerLayout = binding.monthlyFragmentView;
        emptyView = binding.errorView;
        recyclerView = binding.taskRecycler;
        swipeRefreshLayout = binding.swipeRefresh;
        searchEditText = binding.searchEditText;
        clearSearchButton = binding.clearSearchButton;
        filterButton = binding.dateRangeButton;
        dateRangeLayout = binding.selectedDateRangeLayout;
        dateRangeText = binding.dateRangeView;
        clearFilterText = binding.clearSelectionView;

        filterButton.setVisibility(View.VISIBLE);

        binding.calendarNewLayout.setVisibility(View.GONE);
        binding.calendarLayout.setVisibility(View.GONE);
        binding.filterButton.setVisibility(View.GONE);

        return binding.rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The picker is built first so that DatePickerOpenListener, attached below, always finds a
        // picker to show.
        showDatePicker();

        sessionManager = new AppPreferences(activity);

        // Must exist before displayAllTasks and before any response, since onResponse appends to it.
        tasks = new ArrayList<>();

        networkManager = ApiClient.getInstance(activity);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Shows the empty list and the empty message until the first response arrives.
        displayAllTasks();

        filterButton.setOnClickListener(new DatePickerOpenListener(this));

        recyclerView.addOnScrollListener(new TaskPagingScrollListener(this));

        clearFilterText.setOnClickListener(new ClearFilterClickListener(this));

        datePickerLayout.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Requests page 1, because page starts at 1.
        fetchTasks();

        calendar = Calendar.getInstance();
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        // For example, on 5 March Calendar.MONTH returns 2, so 3 is passed, and the label shows
        // the day followed by the month name.
        String month = NetworkUtils.getMonthFullName(currentMonth + 1);

        StringBuilder date = AppUtils.createBuilder("");
        date.append(currentDay);
        date.append(" ");
        date.append(month);

        dateText.setText(date.toString());

        //Search Editor...
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }

                // Spaces are stripped from the query, and filter strips them from titles and
                // lowercases both, so "air con" matches a checklist named "Aircon check".
                String filteringChecklist = s.toString().replace(" ", "");

                filter(filteringChecklist);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.getText().clear();
            }
        });

    }

    /**
     * Matches the query against every loaded task, not only a date-filtered subset. Tasks with no
     * checklist never match, and an empty query matches all the others. The results replace the
     * adapter's list in place, so the adapter must already exist; displayAllTasks creates it in
     * onViewCreated before the search listener is attached.
     */
    private void filter(String text) {

        ArrayList<ChecklistOccurrence> filterList = new ArrayList<>();

        for (ChecklistOccurrence task : tasks) {
            if (task.getChecklist() != null) {
                String title = task.getChecklist();
                title = title.toLowerCase().replace(" ", "").toLowerCase().trim();

                if (title.contains(text.toLowerCase().trim())) {
                    filterList.add(task);
                }

            }
        }

        // An empty result shows the message but leaves the list view as it is.
        if (filterList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // Swap the adapter's list and notify its observers
        adapter.tasks = filterList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any failure in logging is caught and printed, so it cannot break resuming.
        try {
            ToastUtils.logScreen(getActivity(), "Task list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stops the refresh indicator, and no request is sent.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }
}

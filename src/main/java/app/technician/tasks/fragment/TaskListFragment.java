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
import app.pms.main.network.ApiClient;
import app.pms.main.network.ErrorHandler;
import app.tasks.adapter.TaskAdapter;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import b.o.c.m_2;

import com.google.gson.Gson;

import d.a.b.q_2;
import d.a.b.u;
import d.h.a.c.o.a0;
import d.h.a.c.o.s;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists task occurrences for one status, loaded page by page. Offers a text search over checklist
 * names and an optional date-range filter on start dates.
 */
public class TaskListFragment extends m_2 implements q_2.b_2, q_2.a_2, ViewVisibilityListener, View.OnClickListener, SwipeRefreshLayout.h_2 {

    public static final int DEFAULT_PAGE_INDEX = 0;
    public d.h.a.c.o.q_2<b.j.i.b_2<Long, Long>> datePicker;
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
    public ArrayList<ChecklistOccurrence> tasks;
    public TaskAdapter adapter;
    public Calendar calendar;
    public int currentDay = 0;
    public int currentMonth = 0;
    /**
     * page is 1-based and only grows, through TaskPagingScrollListener. perPage is sent as
     * per_page.
     */
    public int page = 1, perPage = 20;
    public LinearLayoutManager layoutManager;
    public JSONArray occurrences;
    public ImageView filterButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String status;
    public AppPreferences sessionManager;

    /**
     * While true, every page that arrives is shown through filterTasksByDateRange instead of the
     * full list.
     */
    public boolean dateFilterActive = false;

    @Override
    public void B(u error) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        ErrorHandler.handleError(o(), error);
    }

    /**
     * Requests one page for status. Without connectivity it only shows a toast, and no state
     * changes.
     */
    public final void fetchTasks() {
        if (b.o.a_2.H(s())) {

            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // For status "Open" and page 2 this yields
            // "...open_and_overdue_tasks.json?q[task_status_eq]=Open&token=<token>&page=2&per_page=20".
            String url = d.a.a.a.a_2.t("https://pms.example/pms/asset_task_occurrences/open_and_overdue_tasks.json?", "q[task_status_eq]=").append(status).append("&token=").append(sessionManager.getToken()).append("&page=").append(page).append("&per_page=").append(perPage).toString();

            networkManager.sendRequest("request", 0, url, null, this, this, true);
        } else {
            ToastUtils.showToast(s(), M().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void n(Object response) {
        JSONObject object = (JSONObject) response;

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        Gson gson = new Gson();

        try {
            if (object.getJSONArray("occurrences").length() > 0) {

                occurrences = object.getJSONArray("occurrences");

                for (int i = 0; i < occurrences.length(); i++) {
                    ChecklistOccurrence contact = gson.b(occurrences.getJSONObject(i).toString(), ChecklistOccurrence.class);
                    tasks.add(contact);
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
     * Keeps tasks whose start-date text contains one of the days from startDate to endDate,
     * formatted dd/MM/yyyy. Both arguments are unboxed, so neither may be null.
     */
    public final void filterTasksByDateRange(Long startDate, Long endDate) {
        dateRangeLayout.setVisibility(View.VISIBLE);

        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(startDate);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(endDate);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        String range = d.a.a.a.a_2.k(dateFormat.format(startCal.getTime()), "-", dateFormat.format(endCal.getTime()));
        dateRangeText.setText(range);

        List<Date> dateList = new ArrayList<Date>();

        // For 1 March to 3 March at the same time of day, the loop adds the 1st and 2nd, then
        // stops at the 3rd, which the line after the loop adds.
        do {
            dateList.add(startCal.getTime());
            startCal.add(Calendar.DAY_OF_MONTH, 1);
        } while (startCal.before(endCal));
        dateList.add(startCal.getTime());


        ArrayList<ChecklistOccurrence> finalList = new ArrayList<>();

        for (Date date : dateList)
        {

            String currentDate = d.a.a.a.a_2.l("dd/MM/yyyy",date);

            // Results follow day order first, then the order of tasks within each day.
            for (int i = 0; i < tasks.size(); i++) {

                ChecklistOccurrence occurrence = tasks.get(i);

                if (occurrence.getStartDate().contains(currentDate))
                {
                    finalList.add(occurrence);
                }


            }
        }

        // A fresh adapter over finalList leaves tasks intact, for later pages and for clearing the
        // filter.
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
     * Builds the range picker and registers its callbacks without showing it.
     * DatePickerOpenListener shows it.
     */
    public final void showDatePicker() {

        d.h.a.c.o.f_2<b.j.i.b_2<Long, Long>> dateSelector = new a0();

        d.h.a.c.o.a_2 constraints = new d.h.a.c.o.a_2.b_2().a();
        int titleResId = dateSelector.h0();
        // Open at the first selected day if in range, else today if in range, else the range start
        if (constraints.e == null) {
            long start = constraints.b.g;
            long end = constraints.c.g;
            long openAt;
            if (!dateSelector.J().isEmpty()) {
                long firstSelection = dateSelector.J().iterator().next();
                if (firstSelection >= start && firstSelection <= end) {
                    openAt = firstSelection;
                } else {
                    long today = d.h.a.c.o.u.C().g;
                    openAt = start <= today && today <= end ? today : start;
                }
            } else {
                long today = d.h.a.c.o.u.C().g;
                openAt = start <= today && today <= end ? today : start;
            }
            // Set only when constraints.e is null, so an opening month that is already present is
            // kept.
            constraints.e = d.h.a.c.o.u.t(openAt);
        }
        datePicker = new d.h.a.c.o.q_2<>();
        Bundle bundle = new Bundle();
        bundle.putInt("OVERRIDE_THEME_RES_ID", 0);
        bundle.putParcelable("DATE_SELECTOR_KEY", dateSelector);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", constraints);
        bundle.putInt("TITLE_TEXT_RES_ID_KEY", titleResId);
        bundle.putCharSequence("TITLE_TEXT_KEY", "Select Dates");
        bundle.putInt("INPUT_MODE_KEY", 0);
        datePicker.K0(bundle);

        s<b.j.i.b_2<Long, Long>> onPositiveButtonClickListener = new s<b.j.i.b_2<Long, Long>>() {
            @Override
            public void a(b.j.i.b_2<Long, Long> dateSelection) {

                selectedStartDate = dateSelection.a;
                selectedEndDate = dateSelection.b;

                // Set before filtering so that pages loaded later stay filtered by this range.
                dateFilterActive = true;

                filterTasksByDateRange(selectedStartDate, selectedEndDate);

            }
        };

// Add the callbacks to the datePicker
        datePicker.o0.add(onPositiveButtonClickListener);
        d.h.a.c.o.q_2<b.j.i.b_2<Long, Long>> dialog = datePicker;
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // This dialog is the callback parameter, which shadows the field, so the cancelled
                // dialog is the one dismissed.
                dialog.dismiss();
            }
        };

        dialog.q0.add(onCancelListener);
        d.h.a.c.o.q_2<b.j.i.b_2<Long, Long>> dialog1 = datePicker;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        dialog1.p0.add(onClickListener);
    }

    /**
     * Shows the whole accumulated list. The empty view appears only when it has no items.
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
    public void Z(Context context) {
        super.Z(context);
        // Kept as the Context for the adapter, preferences and ApiClient created in w0.
        activity = (Activity) context;
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);
        // Only "Status" is kept, since the other two reads are discarded. Without arguments,
        // status stays null.
        if (h_4 != null) {
            h_4.getString("Task Day");
            h_4.getString("AssetId");
            status = h_4.getString("Status");
        }
    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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
    public void w0(View view, Bundle savedInstanceState) {

        // Must run before the filter button can be clicked, because DatePickerOpenListener reads
        // datePicker.
        showDatePicker();

        sessionManager = new AppPreferences(activity);

        // Must exist before displayAllTasks and before any response, since n appends to it.
        tasks = new ArrayList<>();

        networkManager = ApiClient.getInstance(activity);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Shows the empty list and the empty view until the first page arrives.
        displayAllTasks();

        filterButton.setOnClickListener(new DatePickerOpenListener(this));

        recyclerView.h(new TaskPagingScrollListener(this));

        clearFilterText.setOnClickListener(new ClearFilterClickListener(this));

        datePickerLayout.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Relies on sessionManager and networkManager, both created above.
        fetchTasks();

        calendar = Calendar.getInstance();
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        String month = b.o.a_2.x(currentMonth + 1);

        StringBuilder date = d.a.a.a.a_2.r("");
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

                // Spaces are removed from the query and the titles, so "pump room" matches
                // "PumpRoom" regardless of case.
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
     * Searches all loaded tasks, not the date-filtered list. Tasks with no checklist name never
     * match, and an empty query matches every named task.
     */
    private void filter(String text) {

        ArrayList<ChecklistOccurrence> filterList = new ArrayList<>();

        for (ChecklistOccurrence list : tasks) {
            if (list.getChecklist() != null) {
                String title = list.getChecklist();
                title = title.toLowerCase().replace(" ", "").toLowerCase().trim();

                if (title.contains(text.toLowerCase().trim())) {
                    filterList.add(list);
                }

            }
        }

        // When nothing matches, the recycler's visibility is left as it is.
        if (filterList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // Swap the adapter's list and notify its observers
        adapter.taskList = filterList;
        adapter.b_4.b();
    }

    @Override
    public void onClick(View v) {
        o();
    }

    @Override
    public void s0() {
        F = true;

        // A failure while logging the screen is printed and does not propagate.
        try {
            ToastUtils.logScreen(o(), "Task list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void u() {
        swipeRefreshLayout.setRefreshing(false);
    }
}

/*
 * Lists the task occurrences handed over in the "tasks" argument and filters them by name as the
 * user types. onCreateView binds the views from DailyTaskBinding. onViewCreated gives the argument
 * list to the adapter, sets a label with today's day and month name and installs the search
 * watcher. The full list lives in tasks, while the adapter's list may be a filtered copy; search
 * always filters from tasks. onResponse can replace the contents of tasks with occurrences parsed
 * from a JSON reply and points the adapter back at the full list.
 */
package app.num.lockated_pms.crm.assets.fragment;

import android.app.Activity;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.num.lockated_pms.Home.activity.CRMActivity;

import app.callback.view.ViewVisibilityListener;
import app.core.ui.ToastHelper;
import app.binding.DailyTaskBinding;
import app.tasks.adapter.TaskAdapter;
import app.checklist.model.ChecklistOccurrence;

import app.util.NetworkUtils;

import c.a.a.typeadapters.AppPreferences;
import app.network.ApiClient;
import app.core.network.ErrorHandler;

import com.google.gson.Gson;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends Fragment implements ViewVisibilityListener, Response.Listener, Response.ErrorListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public LinearLayoutManager layoutManager;
    public EditText searchField;
    /**
     * Full, unfiltered task list; the adapter starts out sharing this same object, and search
     * builds separate lists from it.
     */
    public ArrayList<ChecklistOccurrence> tasks;
    public TaskAdapter taskAdapter;
    public RecyclerView taskList;
    public ProgressBar progressBar;
    /**
     * Last asset_task_occurrences array read by onResponse.
     */
    public JSONArray occurrences;
    public Calendar calendar;
    public ImageView clearSearchButton;
    public int dayOfMonth;
    public int month;
    public LinearLayout dateLayout;
    public TextView emptyView;
    public TextView dateLabel;
    public static final int defaultFilter = 0;
    public SwipeRefreshLayout swipeRefresh;
    public static void logLongString(String tag, String logString) {
        // Recurses on the text after each 4000-character chunk: a 9000-character string leads to
        // calls with 5000 and then 1000 characters, where recursion stops; strings of 4000 or
        // fewer return at once.
        if(logString.length() > 4000) {
            String logStringStart = logString.substring(0,4000);
            logLongString(tag, logString.substring(4000));
        }
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Hides the spinner before handing the error to ErrorHandler.
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        ErrorHandler.handleError(getActivity(),error);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Activity activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getString("Task Day");
            getArguments().getString("AssetId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DailyTaskBinding binding = DailyTaskBinding.inflate(inflater);

        progressBar = binding.progressBinding.progressBar;
        dateLabel = binding.currentDateView;
        dateLayout = binding.monthlyFragmentView;
        emptyView = binding.errorView;
        taskList = binding.taskRecycler;
        swipeRefresh = binding.swipeRefresh;
        searchField = binding.searchEditText;
        clearSearchButton = binding.clearSearchButton;
        // Of the two calendar layouts in the binding, only calendarLayout is shown here.
        binding.calendarNewLayout.setVisibility(View.GONE);
        binding.calendarLayout.setVisibility(View.VISIBLE);

        return binding.rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ((CRMActivity) getActivity()).getClass();

        // Detaching the adapter means the RecyclerView no longer holds it once the view is
        // destroyed.
        taskList.setAdapter(null);
    }

    @Override
    public void onResponse(@NonNull Object response) {
        // The cast expects a JSON object reply; a missing asset_task_occurrences key throws
        // JSONException, which is caught below and leaves the list as it was.
        JSONObject result = (JSONObject) response;
        String tag = "AssigenedTask";
        String logString = result.toString();
        logLongString(tag,logString);
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        final Gson gson = new Gson();
        try {
            // An empty array leaves the current list untouched and shows the empty view. A
            // non-empty array replaces the contents in place and points the adapter back at this
            // same list object.
            if (result.getJSONArray("asset_task_occurrences").length() > 0) {
                if(!tasks.isEmpty()){
                    tasks.clear();
                }

                occurrences = result.getJSONArray("asset_task_occurrences");
                for (int count = 0; count < occurrences.length(); count++) {
                    JSONObject task = occurrences.getJSONObject(count);
                    // Gson parses each array element into a ChecklistOccurrence, mapping fields by
                    // their JSON names.
                    ChecklistOccurrence occurrence = gson.fromJson(task.toString(), ChecklistOccurrence.class);

                    tasks.add(occurrence);
                }
                // After a search the adapter may hold a filtered list; pointing it back at tasks
                // shows the full new list whatever text is in the search field.
                taskAdapter.tasks = tasks;
                taskList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                taskAdapter.notifyDataSetChanged();
            } else {
                taskList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any exception while showing the message is caught and printed, so resume still
            // completes.
            ToastHelper.showMessage(getActivity(), "Task list");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Stops the refresh indicator right away; the list itself is not reloaded here.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final CRMActivity activity = (CRMActivity) getActivity();
        activity.lockDrawer();
        final AppPreferences userSession = new AppPreferences(activity);

        tasks = new ArrayList<>();
        final ApiClient networkManager = ApiClient.getInstance(activity);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        taskList.setLayoutManager(layoutManager);

        // The "tasks" argument is required: both the arguments and the list must be non-null, or
        // the size check below throws. The adapter then shares this very list.
        tasks = getArguments().getParcelableArrayList("tasks");

        taskAdapter = new TaskAdapter(tasks, activity, this);

        taskList.setAdapter(taskAdapter);


        // An empty list shows the empty view from the start.
        if (tasks.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        dateLayout.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        calendar = Calendar.getInstance();

        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        calendar.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, hence month + 1: on 5 March MONTH is 2, and the label
        // becomes 5 followed by the name for month 3.
        String monthName = NetworkUtils.getMonthFullName(month + 1);

        dateLabel.setText(AppUtils.newStringBuilder("").append(dayOfMonth).append(" ").append(monthName).toString());

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button is visible only while there is text to clear.
                if (s.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }

                // Spaces are removed from the query, and both sides are lower-cased. Typing "Fire
                // Pump" gives "firepump", which matches a checklist named "FIRE PUMP check"
                // because that becomes "firepumpcheck".
                final String queryString = s.toString().replace(" ", "");

                // case- and space-insensitive match on the task name
                final ArrayList<ChecklistOccurrence> filteredTasks = new ArrayList<>();
                // Filtering always starts from the full tasks list, so deleting characters widens
                // the result again. An empty query matches every task that has a checklist name;
                // tasks whose checklist is null never match.
                for (ChecklistOccurrence task : tasks) {
                    if (task.getChecklist() != null && task.getChecklist().toLowerCase().replace(" ", "").toLowerCase().trim()
                            .contains(queryString.toLowerCase().trim())) {
                        filteredTasks.add(task);
                    }
                }

                if (filteredTasks.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    taskList.setVisibility(View.GONE);
                } else {
                    taskList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

                // Only the adapter's list changes; tasks keeps every item for the next keystroke.
                taskAdapter.tasks = filteredTasks;

                taskAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty string, which hides this
                // button and refills the list.
                searchField.getText().clear();
            }
        });
    }

    @Override
    public void onVisibilityChanged(View view, int position, boolean isVisible) {
        view.getId();
    }
}

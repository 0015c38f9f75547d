/*
 * Shows technician task occurrences in five tabs whose titles carry counts from the server.
 * onCreate binds the views and calls fetchTaskCounts, which shows the progress bar and requests
 * the open and overdue task counts. onResponse parses the reply into taskCounts and fills
 * tabTitles, and only then calls initialiseTableLayout, which needs both. No tabs or pager are
 * built until a successful reply arrives, so after an error or with no network the screen has no
 * tabs.
 */
package app.num.lockated_pms.crm.technician_all_tasks.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.R;

import app.core.ui.ToastUtils;
import app.checklist.model.OccurrenceSummary;
import app.technician.tasks.adapter.TaskPagerAdapter;
import app.technician.tasks.listeners.BackClickListener;
import app.technician.tasks.listeners.TabSelectListener;
import app.core.network.ErrorHandler;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.util.AppUtils;

import org.json.JSONObject;
import app.util.NetworkUtils;

public class TechnicianTasksActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    public ViewPager viewPager;
    public AppPreferences userSession;
    public ApiClient requestManager;
    public ImageView backButton;
    /**
     * Set by onResponse and read by initialiseTableLayout, which passes its occurrence list to the
     * pager adapter.
     */
    public OccurrenceSummary taskCounts;
    /**
     * Always five entries. The order Overdue, Open, In Progress, Partially Closed, Closed sets the
     * tab order and the titles handed to the pager adapter.
     */
    public String tabTitles[];
    public TabLayout tabLayout;
    public View progressBar;

/**
 * This Class is used to display all type of
 * technician tasks in a view page.
 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_tasks);
        progressBar = findViewById(R.id.incProgressBar);
        // initialising variables
        viewPager = (ViewPager) findViewById(R.id.pager);
        backButton = (ImageView) findViewById(R.id.ivBack);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        requestManager = ApiClient.getInstance(this);
        userSession = new AppPreferences(this);
        // Allocated before the request is sent so onResponse can fill it by index.
        tabTitles = new String[5];
        backButton.setOnClickListener(new BackClickListener(TechnicianTasksActivity.this));
        // Counts are fetched only here, so they are loaded once per creation of the activity.
        fetchTaskCounts();

    }

    /**
     * This Method is used to request the task counts.
     */
    private void fetchTaskCounts() {
        if (NetworkUtils.isNetworkConnected(TechnicianTasksActivity.this)) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            StringBuilder urlBuilder = AppUtils.joinToBuilder("https://api.example/pms/asset_task_occurrences/open_and_overdue_tasks.json?",
                    "q[task_status_eq]=Open&token=");
            String url = AppUtils.appendToken(userSession, urlBuilder);
            // onResponse never checks the tag "request", so any successful reply to this listener
            // is parsed as task counts.
            requestManager.request("request", Request.Method.GET, url, null, this, TechnicianTasksActivity.this, true);

        } else
            ToastUtils.show(TechnicianTasksActivity.this, getResources().getString(R.string.internet_connection_error));
    }

    /**
     * This Method is used to set up the tab layout.
     */
    private void initialiseTableLayout() {
        for (String tabName : tabTitles) {
            // One tab is added per title, so tab positions follow the array order.
            tabLayout.addTab(tabLayout.newTab().setText(tabName));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final TaskPagerAdapter adapter = new TaskPagerAdapter
                (getSupportFragmentManager(), tabTitles, taskCounts.getOccurrences());
        viewPager.setAdapter(adapter);
        // Moves the tab indicator when the user swipes between pages; tab selections are sent to
        // TabSelectListener on the next line.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
    }

    /**
     * This Method is used to handle on the server response.
     *
     * @param response
     */
    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        // A fresh Gson maps the JSON fields onto OccurrenceSummary; the count getters below read
        // from it.
        taskCounts = gson.fromJson(object.toString(), OccurrenceSummary.class);
        // Each title is the label followed by the count in parentheses. An overdue count of 3
        // gives "Overdue(3)".
        tabTitles[0] = AppUtils.createBuilder("Overdue(")
                .append(taskCounts.getOverdueOccurrencesCount()).append(")").toString();
        tabTitles[1] = AppUtils.createBuilder("Open(")
                .append(taskCounts.getOpenOccurrencesCount()).append(")").toString();
        tabTitles[2] = AppUtils.createBuilder("In Progress(")
                .append(taskCounts.getInProgressOccurrencesCount()).append(")").toString();
        tabTitles[3] = AppUtils.createBuilder("Partially Closed(")
                .append(taskCounts.getPartiallyClosedOccurrencesCount()).append(")").toString();
        tabTitles[4] = AppUtils.createBuilder("Closed(")
                .append(taskCounts.getClosedOccurrencesCount()).append(")").toString();
        // Called last because the tabs and the pager adapter read the finished titles and
        // taskCounts.
        initialiseTableLayout();
    }

    /**
     *This Method is used to handle volley request error
     *
     * @param error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Hiding the bar here matters because without tabs it would otherwise stay on screen after
        // a failed request.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        ErrorHandler.handle(TechnicianTasksActivity.this, error);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clearing outState after the superclass has written to it gives a recreated activity no
        // saved view or fragment state. It then rebuilds through onCreate and fetches the counts
        // again.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.clear();
        }
    }

}

/*
 * Screen that shows, as tabs over a ViewPager, the society modules that the user's role allows.
 * Tab names come from RoleManager.menuNames. If roles are already loaded, onCreate uses them at
 * once; otherwise it sends a roles request, and onResponse loads the roles before building the
 * tabs. Both paths choose the starting tab the same way and then call setupTabs, which links
 * TabLayout and ViewPager in both directions. Each time the screen is created, the stored helpdesk
 * filters are also reset.
 */
package app.num.lockated_pms.crm.CrmHome.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.home.adapters.DashboardPagerAdapter;
import app.module.RoleManager;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONObject;
import app.util.NetworkUtils;

public class MySocietyActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView logoView;
    /**
     * Index of the first page to show; -1 from the intent means the page is looked up by
     * moduleName instead.
     */
    public int initialTabIndex;
    public ArrayList<String> tabNames;
    /**
     * Tag that ApiClient receives with the roles request.
     */
    public String rolesRequestTag = "GET_ROLES_TAG";
    public ApiClient apiClient;
    public AppPreferences preferences;
    public String moduleName = null;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley failures of the roles request go to ErrorHandler; any exception it throws is
        // printed rather than propagated.
        try {
            ErrorHandler.handleError(this, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after tabNames is filled, because the tab count and the adapter's names both come
     * from it.
     */
    public void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Add one tab per name; the first one added becomes selected
        for (String name : tabNames) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(name);
            tabLayout.addTab(tab);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.noticeBoardPager);
        viewPager.setAdapter(new DashboardPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), initialTabIndex, tabNames, this));
        // A negative index, left when moduleName is not in tabNames, is clamped by ViewPager to
        // the first page.
        viewPager.setCurrentItem(initialTabIndex);

        // Swipes on the pager move the tab indicator; the listener below covers the other
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // A tap on a tab moves the pager 300 ms later, posted to this thread's looper.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(tab.getPosition());
                            }
                        },
                        300);
            }

            // Reselecting the current tab, or leaving one, does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast straight to JSONObject, so the roles endpoint must answer with a
        // JSON object.
        JSONObject jsonObject = (JSONObject) response;
        try {
            // A body without both the "name" and "permissions" keys is ignored, and no tabs are
            // built.
            if (jsonObject.has("name") && jsonObject.has("permissions")) {
                RoleManager.getInstance().loadRoles(this, jsonObject.toString());
                // If the role grants no menus, the screen stays without tabs.
                if (!RoleManager.menuNames.isEmpty()) {
                    tabNames.addAll(RoleManager.menuNames);
                    // Example: with tabNames ["Notices", "Polls"] and moduleName "Polls", an index
                    // of -1 becomes 1; an unknown moduleName leaves it at -1.
                    if (initialTabIndex == -1) {
                        initialTabIndex = tabNames.indexOf(moduleName);
                    }
                    setupTabs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back, and the toolbar home button through onOptionsItemSelected, only finish this
        // activity.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_society);

        String title = getResources().getString(R.string.crm_society_new);

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        }
        logoView = (ImageView) findViewById(R.id.ivTitleLogo);
        logoView.setVisibility(View.GONE);
        // Our HelpDesk Filter Urls
        preferences = new AppPreferences(this);
        // All eight helpdesk filter preferences are set to null, which clears any filters stored
        // earlier.
        preferences.setHelpdeskFilteredUrlAssignedTickets(null);
        preferences.setHelpdeskFilterAssignees(null);
        preferences.setHelpdeskFilterCategories(null);
        preferences.setHelpdeskFilterStatuses(null);
        preferences.setHelpdeskFilterUnits(null);
        preferences.setHelpdeskFilterDepartments(null);
        preferences.setHelpdeskFilterComplaintTypes(null);
        preferences.setHelpdeskFilterPriorities(null);

        apiClient = new ApiClient(this);
        tabNames = new ArrayList<>();

        if (getIntent().getExtras() != null) {
            // getInt gives 0 when the key is missing, so a bundle without crmItemPosition opens
            // the first tab; with no extras at all, initialTabIndex keeps its default of 0.
            initialTabIndex = getIntent().getExtras().getInt("crmItemPosition");
            moduleName = getIntent().getExtras().getString("sModuleName");
        }

        // If roles are already loaded, tabs are built now. Otherwise they are built in onResponse once
        // the roles request answers.
        if (RoleManager.getInstance().context != null) {
            // Roles that are loaded but have no menus leave the screen without tabs, and no
            // request is sent.
            if (!RoleManager.menuNames.isEmpty()) {
                tabNames.addAll(RoleManager.menuNames);

                if (initialTabIndex == -1) {
                    initialTabIndex = tabNames.indexOf(moduleName);
                }
                setupTabs();
            }
        } else {
            // With no connection, only a toast is shown, and the tabs do not appear during this
            // visit.
            if (NetworkUtils.isNetworkConnected(this)) {
                // This activity receives both the success callback and the error callback for the
                // request.
                apiClient.makeRequest(rolesRequestTag, Request.Method.GET,
                        "https://snagging.example/role_permissions.json?",
                        null, this, this, true);
            } else {
                ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewPager is still null if setupTabs never ran; otherwise the adapter is detached as the
        // activity is destroyed.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

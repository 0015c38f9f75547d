/*
 * Shows one inventory item's consumption records, one month at a time. onCreate binds the views,
 * reads the item id and name from the intent extras, and, when a network is available, queues a
 * GET request with this activity as both success and error listener. onResponse parses the
 * returned array into MonthlyConsumption entries, sets itemCount and currentIndex to the newest
 * (last) month and calls updateDisplay. updateDisplay copies that month's records into the list
 * the adapter was built on. The previous and next month click listeners receive this activity,
 * which holds currentIndex, itemCount and itemModels.
 */
package app.num.lockated_pms.crm.inventroy.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.callback.view.ViewVisibilityListener;
import app.inventory.adapter.ConsumptionAdapter;
import app.inventory.listeners.NextMonthClickListener;
import app.inventory.listeners.PreviousMonthClickListener;
import app.meter.MonthlyConsumption;
import app.meter.ResourceMovement;
import app.network.ApiClient;
import app.num.lockated_pms.network.ConsumptionRequest;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.util.NetworkUtils;
import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class InventeryDetailActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener, ViewVisibilityListener {
    public RecyclerView consumptionList;
    public LinearLayoutManager layoutManager;
    public ApiClient presenter;
    public ProgressBar progressBar;
    public TextView itemNameText;
    /**
     * Stays 0 when the intent has no "id" extra, and the request is then sent with 0 as the
     * resource id.
     */
    public int itemId;
    public String requestTag = "ASSETLIST";
    public ConsumptionAdapter adapter;
    /**
     * The adapter holds this same list object, so updateDisplay refills it in place instead of
     * replacing it.
     */
    public ArrayList<ResourceMovement> items;
    public ArrayList<MonthlyConsumption> itemModels;
    public TextView dateText;
    public int itemCount = 0;
    /**
     * Index into itemModels of the month on screen; updateDisplay needs it to be from 0 to
     * itemCount - 1.
     */
    public int currentIndex = 0;
    public LinearLayout headingLayout;
    public TextView noDataError;
    public ImageView prevButton, nextButton;
    public TextView addConsumeText;

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        setContentView(R.layout.inventory_detail_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        this.items = new ArrayList<>();
        this.itemModels = new ArrayList<>();
        AppPreferences appPreferenceManager = new AppPreferences(this);
        this.presenter = new ApiClient(this);
        this.progressBar = (ProgressBar) findViewById(R.id.mProgressBarView);
        this.consumptionList = (RecyclerView) findViewById(R.id.mCunsumptionList);
        this.itemNameText = (TextView) findViewById(R.id.mTXTItemName);
        this.dateText = (TextView) findViewById(R.id.mTXTDate);
        this.headingLayout = (LinearLayout) findViewById(R.id.mDetailHeading);
        this.noDataError = (TextView) findViewById(R.id.mNoDataError);

        this.prevButton = (ImageView) findViewById(R.id.ivPrev);
        this.nextButton = (ImageView) findViewById(R.id.ivNext);
        this.addConsumeText = (TextView) findViewById(R.id.tvAddConsume);

        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.consumptionList.setLayoutManager(this.layoutManager);

        // Html.fromHtml renders "Add" in green, "/" in black and "Consume" in red within one
        // TextView.
        String one = "<font color=#008000>Add</font>";
        String two = "<font color=#000000>/</font> ";
        String three = "<font color=#FF0000>Consume</font>";
        this.addConsumeText.setText(Html.fromHtml(one + two + three));

        this.adapter = new ConsumptionAdapter(this.items, this, this);
        this.consumptionList.setAdapter(this.adapter);

        // The item name is read only when an "id" extra is present.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("id")) {
            this.itemId = getIntent().getExtras().getInt("id");
            this.itemNameText.setText(getIntent().getExtras().getString("item_name"));
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The progress bar stays visible until onResponse or onErrorResponse hides it.
            if (this.progressBar.getVisibility() == View.GONE) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
            // The item id is appended to the query, so id 42 makes the URL end in "=42".
            String url = AppUtils.newBuilder("https://app.example/pms/consumptions.json?q[resource_type_eq]=Pms::Inventory&q[resource_id_eq]=")
                    .append(this.itemId).toString();
            ApiClient apiClient = this.presenter;
            RequestQueue requestQueue = ApiClient.queueHolder.getRequestQueue();
            ConsumptionRequest consumptionRequest = new ConsumptionRequest(Request.Method.GET, url, null, this, this, apiClient.context, true);
            // The request is stored on the ApiClient as well as being queued.
            apiClient.arrayRequest = consumptionRequest;
            // request tag
            consumptionRequest.setTag(this.requestTag);
            // retry policy: 120 s timeout, one retry
            apiClient.arrayRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
            requestQueue.add(apiClient.arrayRequest);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
        // These listeners are attached even when no request was sent; itemModels is then empty.
        this.prevButton.setOnClickListener(new PreviousMonthClickListener(this));
        this.nextButton.setOnClickListener(new NextMonthClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up arrow is handled; returning false leaves other menu items to the
        // default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onVisibilityChanged(View view, int position, boolean isVisible) {
    }

    @Override
    public void onResponse(Object obj) {
        // The cast requires the delivered object to be a JSONArray, or a ClassCastException is
        // thrown.
        JSONArray jsonArray = (JSONArray) obj;
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
        }
        jsonArray.toString();
        try {
            Gson gson = new Gson();
            int i;
            // Each element is parsed on its own and appended in array order, so the last element
            // is treated as the newest month.
            if (jsonArray.length() > 0) {
                for (i = 0; i < jsonArray.length(); i++) {
                    MonthlyConsumption monthlyConHead = gson.fromJson(jsonArray.getJSONObject(i).toString(), MonthlyConsumption.class);
                    this.itemModels.add(monthlyConHead);
                }
                // For example, three months give itemCount 3 and currentIndex 2, so the last month
                // shows first and the next arrow is hidden.
                this.itemCount = this.itemModels.size();
                this.currentIndex = this.itemCount - 1;
                updateDisplay();
                // Returning here skips the no-data branch below.
                return;
            }
            // An empty array hides the date and column headings and shows the no-data message
            // instead.
            this.dateText.setVisibility(View.GONE);
            this.headingLayout.setVisibility(View.GONE);
            this.noDataError.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
        }
        String message = volleyError.getLocalizedMessage();
        // A null error message falls back to the generic connection-error string.
        ToastUtils.showToast(this, message != null ? message : getResources().getString(R.string.internet_connection_error));
    }

    public final void updateDisplay() {
        // INVISIBLE keeps the arrow's layout space, so the row does not shift when it is hidden on
        // the newest month; the previous arrow is not changed here.
        if (this.currentIndex == this.itemCount - 1) {
            this.nextButton.setVisibility(View.INVISIBLE);
        } else {
            this.nextButton.setVisibility(View.VISIBLE);
        }
        this.dateText.setText(this.itemModels.get(this.currentIndex).getMonth());
        this.items.clear();
        // The adapter sees the new month only because of the notifyDataSetChanged call that
        // follows.
        this.items.addAll(this.itemModels.get(this.currentIndex).getConsumptions());
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking failures are only logged, so resuming the screen does not fail because of them.
        try {
            ToastUtils.trackScreen(this, "Inventory Detail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

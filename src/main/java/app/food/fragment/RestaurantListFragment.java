package app.food.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.typeadapters.AppPreferences;
import app.network.ApiClient;
import app.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.callback.view.ViewVisibilityListener;
import app.food.adapter.RestaurantsAdapter;
import app.restaurant.menu.RestaurantResponse;
import app.num.lockated_pms.crm.food_and_beverages.activity.RestaurantDetailActivity;
import app.num.lockated_pms.R;

import b.o.c.m_2;
import b.o.c.s;

import com.google.gson.Gson;

import d.a.b.q_2;
import d.a.b.u;

import org.json.JSONObject;

/**
 * Loads the restaurant list once when the view is created, and opens a restaurant's detail for a
 * chosen row.
 */
public class RestaurantListFragment extends m_2 implements q_2.a_2, q_2.b_2, ViewVisibilityListener {
    public TextView errorView;
    public AppPreferences session;
    public RestaurantsAdapter adapter;
    public ApiClient apiRequest;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public RestaurantResponse response;

    @Override
    public void B(u volleyError) {
        // Does nothing when o() returns null. Otherwise it hides the progress bar (8 is View.GONE)
        // and hands the error to ErrorHandler.showError.
        if (o() != null) {
            this.progressBar.setVisibility(8);
            ErrorHandler.showError(o(), volleyError);
        }
    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        s activity = o();
        this.session = new AppPreferences(activity);
        this.progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        this.errorView = (TextView) view.findViewById(R.id.mTxtError);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(o(), LinearLayoutManager.VERTICAL, false));
        // Sends the request only when b.o.a_2.H(o()) is true. Otherwise it shows a toast and
        // leaves the list empty.
        if (b.o.a_2.H(o())) {
            this.progressBar.setVisibility(0);
            String url = d.a.a.a.a_2.e(this.session, new StringBuilder().append("https://app.example/pms/admin/restaurants.json?token="));
            this.apiRequest = ApiClient.getInstance(o());
            this.apiRequest.sendRequest("FACILITY_REQUEST_TAG", 0, url, null, this, this);
        } else {
            ToastUtils.showToast(o(), M().getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void n(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        object = jsonObject+"";
        Gson objGson = new Gson();
        this.progressBar.setVisibility(8);
        // A missing "restaurants" key stops at has(). An empty array shows the no-data text.
        if (jsonObject.has("restaurants") && jsonObject.optJSONArray("restaurants").length() > 0) {
            // Stored because onVisibilityChanged looks restaurants up by row index.
            this.response = objGson.fromJson(jsonObject.toString(), RestaurantResponse.class);
            this.adapter = new RestaurantsAdapter(o(), this.response.getRestaurants(), this);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.b_4.b();
            // Hides the error text, so any shown by an earlier empty reply does not stay over the
            // list.
            this.errorView.setVisibility(8);
            return;
        }
        this.errorView.setVisibility(0);
        this.errorView.setText(R.string.no_data_error);
    }

    @Override
    public void s0() {
        this.F = true;
        d.f.a.b_2.a("Restaurant List");
    }

    @Override
    public void onVisibilityChanged(View view, int visibility, boolean isVisible) {
        Intent intent = new Intent(s(), RestaurantDetailActivity.class);
        Bundle bundle = new Bundle();
        // visibility is the row index. The restaurant is passed whole as a Parcelable, so it must
        // implement Parcelable, and response must already be set.
        bundle.putParcelable("restaurant", (Parcelable) this.response.getRestaurants().get(visibility));
        intent.putExtras(bundle);
        R0(intent);
    }
}

package app.food.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import app.food.adapter.OrdersAdapter;
import food.order.FoodOrder;
import food.order.FoodOrderResponse;
import app.num.lockated_pms.crm.food_and_beverages.activity.MyOrderDetailActivity;
import app.num.lockated_pms.R;

import b.o.c.m_2;
import b.o.c.s;

import com.google.gson.Gson;

import d.a.b.q_2;
import d.a.b.u;

import org.json.JSONObject;

/**
 * Loads the food orders list once when the view is created, and opens the order detail for a
 * chosen row.
 */
public class MyOrdersFragment extends m_2 implements q_2.a_2, q_2.b_2, ViewVisibilityListener {
    public TextView errorView;
    public AppPreferences session;
    public OrdersAdapter adapter;
    public ApiClient apiRequest;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public FoodOrderResponse response;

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
        // Sends the request only when b.o.a_2.H(o()) is true. Otherwise it shows a toast, the list
        // stays empty and no retry is made.
        if (b.o.a_2.H(o())) {
            this.progressBar.setVisibility(0);
            String url = d.a.a.a.a_2.e(this.session, new StringBuilder().append("https://app.example/pms/food_orders.json?token="));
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
        // A missing "food_orders" key stops at has(). An empty array shows the no-data text
        // instead of an empty list.
        if (jsonObject.has("food_orders") && jsonObject.optJSONArray("food_orders").length() > 0) {
            // Kept in a field so onVisibilityChanged can map a row index back to its order.
            this.response = objGson.fromJson(jsonObject.toString(), FoodOrderResponse.class);
            this.adapter = new OrdersAdapter(o(), this.response.getFoodOrders(), this);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.b_4.b();
            return;
        }
        this.errorView.setVisibility(0);
        this.errorView.setText(R.string.no_data_error);
    }

    @Override
    public void s0() {
        this.F = true;
        d.f.a.b_2.a("My Orders List");
    }

    @Override
    public void onVisibilityChanged(View view, int visibility, boolean isVisible) {
        Intent intent = new Intent(s(), MyOrderDetailActivity.class);
        // visibility is the row index. Only the order's id is passed, as an int extra, so getId()
        // must be non-null, and response must have been set by a non-empty reply.
        intent.putExtra("my_order_id", ((FoodOrder) this.response.getFoodOrders().get(visibility)).getId().intValue());
        R0(intent);
    }
}

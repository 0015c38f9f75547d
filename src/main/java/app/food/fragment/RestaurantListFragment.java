/*
 * Shows restaurants in a vertical list and opens a restaurant's detail screen when a row reports
 * back. onCreateView builds the views and, when a network is available, sends one GET whose URL
 * carries the session token, with this fragment as both the success and the error listener.
 * onResponse parses the JSON with Gson into response, builds the adapter and hides the error text.
 * onVisibilityChanged then reads a restaurant from response, so it only works after a non-empty
 * response has arrived. FlurryAgent logs an event on each resume.
 */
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
import app.core.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.callback.view.ViewVisibilityListener;
import app.food.adapter.RestaurantsAdapter;
import app.restaurant.menu.RestaurantResponse;
import app.num.lockated_pms.crm.food_and_beverages.activity.RestaurantDetailActivity;
import app.num.lockated_pms.R;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import com.flurry.android.FlurryAgent;
import app.util.AppUtils;
import app.util.NetworkUtils;

/**
 * Acts as the Volley success and error listener and as the row listener handed to
 * RestaurantsAdapter.
 */
public class RestaurantListFragment extends Fragment implements Response.ErrorListener, Response.Listener, ViewVisibilityListener {
    public TextView errorView;
    public AppPreferences session;
    public RestaurantsAdapter adapter;
    public ApiClient apiRequest;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Set only by onResponse when restaurants is non-empty; onVisibilityChanged reads restaurants
     * from it by index.
     */
    public RestaurantResponse response;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Does nothing when getActivity() returns null. Otherwise it hides the progress bar
        // and hands the error to ErrorHandler.showError.
        if (getActivity() != null) {
            this.progressBar.setVisibility(View.GONE);
            ErrorHandler.showError(getActivity(), volleyError);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        this.session = new AppPreferences(getActivity());
        this.progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        this.errorView = (TextView) view.findViewById(R.id.mTxtError);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Sends the request only when NetworkUtils.isNetworkConnected(getActivity()) is true. Otherwise it shows a toast and
        // leaves the list empty.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            this.progressBar.setVisibility(View.VISIBLE);
            // The URL is what AppUtils.appendToken returns for the session and this builder, which
            // ends with the token= query key.
            String url = AppUtils.appendToken(this.session, new StringBuilder().append("https://app.example/pms/admin/restaurants.json?token="));
            this.apiRequest = ApiClient.getInstance(getActivity());
            // GET with a null body, sent under the same tag as the other list fragments here; this
            // fragment receives both the response and any error.
            this.apiRequest.sendRequest("FACILITY_REQUEST_TAG", Request.Method.GET, url, null, this, this);
        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void onResponse(Object object) {
        // The response must be a JSONObject; the list is shown only when its restaurants entry is
        // an array with at least one element, and otherwise the no_data_error text is shown.
        JSONObject jsonObject = (JSONObject) object;
        object = jsonObject+"";
        Gson objGson = new Gson();
        this.progressBar.setVisibility(View.GONE);
        if (jsonObject.has("restaurants") && jsonObject.optJSONArray("restaurants").length() > 0) {
            this.response = objGson.fromJson(jsonObject.toString(), RestaurantResponse.class);
            // The adapter gets this fragment as its listener, so row events arrive in
            // onVisibilityChanged.
            this.adapter = new RestaurantsAdapter(getActivity(), this.response.getRestaurants(), this);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            // Hides the error text on success, so a list and a no-data message are not shown
            // together.
            this.errorView.setVisibility(View.GONE);
            return;
        }
        this.errorView.setVisibility(View.VISIBLE);
        this.errorView.setText(R.string.no_data_error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on first display.
        FlurryAgent.logEvent("Restaurant List");
    }

    @Override
    public void onVisibilityChanged(View view, int visibility, boolean isVisible) {
        // The visibility argument is used as the index into the response's restaurants.
        Intent intent = new Intent(getContext(), RestaurantDetailActivity.class);
        Bundle bundle = new Bundle();
        // The whole restaurant object goes under the restaurant key, cast to Parcelable, so the
        // restaurant type must implement Parcelable; for example visibility 1 sends the second
        // restaurant.
        bundle.putParcelable("restaurant", (Parcelable) this.response.getRestaurants().get(visibility));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

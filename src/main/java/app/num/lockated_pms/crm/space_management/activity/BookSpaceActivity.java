/*
 * Fetches the seat configurations and lists them in a RecyclerView. onCreate inflates the binding,
 * records this activity in the static instance field and, when online, sends a GET request through
 * the shared ApiClient under the tag "SeatConfigurationsList", with this activity as both
 * listeners. onResponse dismisses the progress dialog and checks that tag on the client's current
 * request. For that tag it parses the body with Gson and sets a new BookSpaceAdapter on the list.
 * onDestroy clears the static field only when it still points to this activity.
 */
package app.num.lockated_pms.crm.space_management.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.num.lockated_pms.R;

import app.ixdelor.adapter.BookSpaceAdapter;
import app.booking.seat.SeatConfig;
import app.booking.seat.SeatConfigResponse;
import app.binding.BookSpaceBinding;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.util.NetworkUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookSpaceActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    public ApiClient presenter;
    public ProgressDialog progressDialog;
    public static BookSpaceActivity instance;
    public BookSpaceBinding binding;
    public BookSpaceAdapter adapter;
    public List<SeatConfig> seatList = new ArrayList<>();
    public AppPreferences helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BookSpaceBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);

        // Each onCreate overwrites the static reference, and onDestroy clears it.
        instance = this;
        // The client comes from ApiClient.getInstance, and onResponse reads its request field to
        // tell which request answered.
        this.presenter = ApiClient.getInstance(this);
        helper = new AppPreferences(this);

        // The layout manager is built with the application context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        binding.bookingsList.setLayoutManager(linearLayoutManager);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);

            StringBuilder stringBuilder = AppUtils.newBuilder("https://app.example/pms/admin/seat_configurations.json?token=");
            // The URL is completed with AppUtils.appendToken and the AppPreferences helper before
            // the request is sent.
            String urL = AppUtils.appendToken(helper, stringBuilder);
            this.presenter.sendRequest("SeatConfigurationsList", Request.Method.GET, urL, null, this, this, false);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer activity's reference from being cleared when an older
        // one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog exists here because a response can only arrive after the branch that created
        // it sent the request.
        this.progressDialog.dismiss();
        ErrorHandler.handleError(this, error);
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;

        this.progressDialog.dismiss();
        // the tag of the last request tells which response this is
        if (this.presenter.request.tag.equals("SeatConfigurationsList")) {
            // Each response replaces seatList and builds a fresh adapter instead of updating the
            // old one.
            SeatConfigResponse seatConfigResponse = new Gson().fromJson(response.toString(), SeatConfigResponse.class);
            seatList = seatConfigResponse.getSeatConfiguration();
            adapter = new BookSpaceAdapter(this, seatList);
            binding.bookingsList.setAdapter(adapter);
        }

    }
}

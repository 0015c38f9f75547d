/*
 * Lists the signed-in user's seat bookings and is the entry point for booking more space. onCreate
 * sets up the binding, the shared ApiClient, the preferences and a vertical list, and wires
 * buttons for back, a new booking (BookSpaceActivity) and the calendar view
 * (BookSpaceCalendarActivity). Each onResume, when the device is online, shows a progress dialog
 * and sends a GET tagged "SeatBookings". onResponse parses that reply with Gson and installs a
 * fresh adapter. Because the fetch runs in onResume, the list reloads whenever the screen comes
 * back to the foreground, for example after a booking is made.
 */
package app.num.lockated_pms.crm.space_management.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.SpaceBookingsBinding;
import app.ixdelor.adapter.IxdeLorAdapter;
import core.app.base.modules.space.model.Booking;
import app.booking.seat.BookingsResponse;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.util.AppUtils;
import app.util.NetworkUtils;

public class SpaceManagementsBookingsActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {

    /**
     * Replaced by the parsed list on each bookings reply, not merged with earlier results.
     */
    public List<Booking> seatBookings = new ArrayList<>();
    public IxdeLorAdapter adapter;
    public ApiClient apiService;
    public AppPreferences userPrefs;
    public SpaceBookingsBinding binding;
    /**
     * Created in onResume only when the network check passes; both reply callbacks dismiss it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        ErrorHandler.handleError(SpaceManagementsBookingsActivity.this, error);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseJson = (JSONObject) response;
        progressDialog.dismiss();
        // The shared client's last request tag tells which call this reply answers; replies with
        // other tags only dismiss the dialog.
        if (apiService.request.tag.equals("SeatBookings")) {
            Gson gson = new Gson();
            // The JSONObject is turned back into text so Gson can map it onto BookingsResponse.
            BookingsResponse seatBookingsResponse = gson.fromJson(responseJson.toString(), BookingsResponse.class);
            seatBookings = seatBookingsResponse.getBookings();

            // bookingsTitle is visible only when there are no bookings, for example zero bookings
            // shows it and three hide it.
            if (seatBookings.size() == 0) {
                binding.bookingsTitle.setVisibility(View.VISIBLE);
            } else {
                binding.bookingsTitle.setVisibility(View.GONE);
            }

            // A new adapter is built on every reply, so the list always shows the latest fetch.
            adapter = new IxdeLorAdapter(this, seatBookings);
            binding.bookingsList.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() is called after the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SpaceBookingsBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);


        apiService = ApiClient.getInstance(SpaceManagementsBookingsActivity.this);
        userPrefs = new AppPreferences(SpaceManagementsBookingsActivity.this);

        // LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
        binding.bookingsList.setLayoutManager(layoutManager2);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ixdeLorIntent = new Intent(SpaceManagementsBookingsActivity.this, BookSpaceActivity.class);
                startActivity(ixdeLorIntent);
            }
        });

        binding.calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ixdeLorIntent = new Intent(SpaceManagementsBookingsActivity.this, BookSpaceCalendarActivity.class);
                startActivity(ixdeLorIntent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, no dialog is shown and only a toast appears, so the list keeps whatever it
        // showed before.
        if (NetworkUtils.isNetworkConnected(SpaceManagementsBookingsActivity.this)) {
            progressDialog = ProgressDialog.show(SpaceManagementsBookingsActivity.this, "", "Please Wait...", false);
            StringBuilder url = AppUtils.createBuilder("https://api.example/pms/seat_bookings.json?token=");
            // The token from the preferences is added to the query string that ends with "token=".
            String urld = AppUtils.appendToken(userPrefs, url);
            apiService.sendRequest("SeatBookings", Request.Method.GET, urld, null, this, this, false);
        } else {
            ToastUtils.showToast(SpaceManagementsBookingsActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }
}

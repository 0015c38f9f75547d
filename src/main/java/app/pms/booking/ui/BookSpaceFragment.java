/*
 * Lists the seat configurations of one building and floor. onCreateView reads the two ids from the
 * fragment arguments and sends one GET filtered by them. onResponse turns the JSON into SeatConfig
 * objects shown through a BookSpaceAdapter, which gets this fragment as its SelectionListener.
 * Without a connection no request is sent and the list stays empty.
 */
package app.pms.booking.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.seat.SeatConfig;
import app.booking.seat.SeatConfigResponse;
import app.util.NetworkUtils;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;
import app.space.booking.adapter.BookSpaceAdapter;
import app.ixdelor.listener.SelectionListener;
import app.util.AppUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookSpaceFragment extends Fragment implements Response.ErrorListener,
        Response.Listener, SelectionListener {
    public RecyclerView recyclerView;
    public ApiClient apiClient;
    public ProgressDialog progressDialog;
    public AppPreferences userSession;
    public List<SeatConfig> seatConfigurations = new ArrayList<>();
    public BookSpaceAdapter seatAdapter;
    /**
     * Both ids stay 0 when getArguments() is null. Requests are then sent with 0 in both filters.
     */
    public Integer buildingId = 0, floorId = 0;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_book_space, container, false);
        apiClient = ApiClient.getInstance(getContext());
        userSession = new AppPreferences(getContext());

        // Bundle.getInt returns 0 for a missing key, so a bundle without these keys also leaves
        // both ids at 0.
        if (this.getArguments() != null) {
            buildingId = this.getArguments().getInt("iBuildingId");
            floorId = this.getArguments().getInt("iFloorId");
        }

        recyclerView = inflate.findViewById(R.id.recyclerBookingsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // The dialog is shown before sending because both callbacks dismiss it unconditionally;
        // with no connection only a toast appears and no callback runs.
        boolean isConnected = NetworkUtils.isConnected(getContext());
        if (isConnected) {
            progressDialog = ProgressDialog.show(getContext(), "",
                    "Please Wait...", false);
            StringBuilder urlBuilder = AppUtils.builderOf("https://api.deskbooking.example/pms/admin/seat_configurations.json?token=");
            // Here the token is appended directly, and the ids go in as q[building_id_eq] and
            // q[floor_id_eq] filters written as decimal text.
            urlBuilder.append(userSession.getToken()).append("&q[building_id_eq]=").append(buildingId)
                    .append("&q[floor_id_eq]=").append(floorId);
            String url = urlBuilder.toString();

            apiClient.addRequest("SeatConfigurationsList", Request.Method.GET, url, null,
                    this, this, false);
        } else ToastUtils.show(getContext(), getResources().getString(R.string.internet_connection_error));

        return inflate;
    }

    @Override public void onResponse(Object response) {
        JSONObject output = (JSONObject) response;
        progressDialog.dismiss();
        // The dialog is already dismissed before this check, so it closes for any tag; the tag
        // itself is compared case-sensitively.
        if (apiClient.request.tag.toString().equals("SeatConfigurationsList")) {
            Gson gson = new Gson();
            SeatConfigResponse configResponse = gson.fromJson(output.toString(), SeatConfigResponse.class);
            // Each reply replaces the whole list and builds a new adapter instead of updating the
            // old one.
            seatConfigurations = configResponse.getSeatConfiguration();

            seatAdapter = new BookSpaceAdapter(getContext(), seatConfigurations, this);
            recyclerView.setAdapter(seatAdapter);

        }
    }

    @Override public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        ErrorHandler.handle(getContext(), error);
    }
}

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
import app.common.NetworkUtils;
import app.core.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;
import app.space.booking.adapter.BookSpaceAdapter;
import app.ixdelor.listener.SelectionListener;
import app.util.AppUtils;

import b.o.c.m_2;

import com.google.gson.Gson;

import d.a.b.q_2;
import d.a.b.u;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the seat configurations of one building and floor. The fragment is passed to the adapter
 * as its SelectionListener.
 */
public class BookSpaceFragment extends m_2 implements q_2.a_2,
        q_2.b_2, SelectionListener {
    public RecyclerView recyclerView;
    public ApiClient apiClient;
    public ProgressDialog progressDialog;
    public AppPreferences userSession;
    public List<SeatConfig> seatConfigurations = new ArrayList<>();
    public BookSpaceAdapter seatAdapter;
    /**
     * Both ids stay 0 when h_4 is null. Requests are then sent with 0 in both filters.
     */
    public Integer buildingId = 0, floorId = 0;

    @Override public View f0(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_book_space, container, false);
        apiClient = ApiClient.getInstance(s());
        userSession = new AppPreferences(s());

        if (this.h_4 != null) {
            buildingId = this.h_4.getInt("iBuildingId");
            floorId = this.h_4.getInt("iFloorId");
        }

        recyclerView = inflate.findViewById(R.id.recyclerBookingsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(s());
        recyclerView.setLayoutManager(mLayoutManager);

        boolean isConnected = NetworkUtils.isConnected(s());
        if (isConnected) {
            progressDialog = ProgressDialog.show(s(), "",
                    "Please Wait...", false);
            StringBuilder urlBuilder = AppUtils.builderOf("https://api.deskbooking.example/pms/admin/seat_configurations.json?token=");
            // The token is appended here directly, not through AppUtils.appendToken, and comes
            // before the building and floor filters.
            urlBuilder.append(userSession.getToken()).append("&q[building_id_eq]=").append(buildingId)
                    .append("&q[floor_id_eq]=").append(floorId);
            String url = urlBuilder.toString();

            apiClient.addRequest("SeatConfigurationsList", 0, url, null,
                    this, this, false);
        } else ToastUtils.show(s(), M().getString(R.string.internet_connection_error));

        return inflate;
    }

    @Override public void n(Object response) {
        JSONObject output = (JSONObject) response;
        // Only the SeatConfigurationsList tag is handled. Each response replaces the whole list
        // and builds a new adapter.
        progressDialog.dismiss();
        if (apiClient.request.n.toString().equals("SeatConfigurationsList")) {
            Gson gson = new Gson();
            SeatConfigResponse configResponse = gson.fromJson(output.toString(), SeatConfigResponse.class);
            seatConfigurations = configResponse.getSeatConfiguration();

            seatAdapter = new BookSpaceAdapter(s(), seatConfigurations, this);
            recyclerView.setAdapter(seatAdapter);

        }
    }

    @Override public void B(u error) {
        progressDialog.dismiss();
        ErrorHandler.handle(s(), error);
    }
}

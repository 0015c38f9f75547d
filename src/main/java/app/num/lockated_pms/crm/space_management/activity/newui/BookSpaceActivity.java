/*
 * First step of booking space: lists the seat configurations, meaning space categories, for one
 * building and floor. onCreate reads the chosen date, building, floor, any existing booking and a
 * rescheduling flag from the intent. It then sends a GET tagged "SeatConfigurationsList" filtered
 * by building and floor ids. When rescheduling, those ids come from the existing booking;
 * otherwise they come from the chosen building and floor. onResponse hands the configurations and
 * the same selection state to BookSpaceAdapter. While the space tutorial is active, it also shows
 * a tooltip whose action opens BookSpaceDateAndSlotsActivity with the first configuration.
 */
package app.num.lockated_pms.crm.space_management.activity.newui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.BookSpaceBinding;
import app.guide.config.GuideScope;
import app.guide.listener.TooltipListener;
import app.ixdelor.adapter.BookSpaceAdapter;
import app.booking.seat.SeatConfig;
import app.booking.seat.SeatConfigResponse;
import app.seatbooking.model.Building;
import app.seatbooking.model.Floor;
import app.seatbooking.model.Booking;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import app.util.AppUtils;
import app.util.NetworkUtils;

public class BookSpaceActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, TooltipListener {
    public List<SeatConfig> seatConfigurations = new ArrayList<>();
    public BookSpaceAdapter seatConfigAdapter;
    public ProgressDialog progressDialog;
    public ApiClient apiService;
    public AppPreferences userPrefs;
    public BookSpaceBinding binding;

    /**
     * Selection state read from the intent in onCreate and forwarded unchanged to the adapter and
     * to the date and slots screen.
     */
    public Date selectedDate;
    public Building selectedBuilding;
    public Floor selectedFloor;
    public boolean rescheduling;
    public Booking seatBooking;

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        ErrorHandler.handleError(BookSpaceActivity.this, error);
    }

    @Override
    public void onTooltipAction(String message) {
        // Matches the exact text passed to showTooltip in onResponse; changing one string without
        // the other stops the tooltip from opening the next screen.
        if (message.equals("Select your preferred category.")) {
            Intent ixdeLorIntent = new Intent(BookSpaceActivity.this, BookSpaceDateAndSlotsActivity.class);
            // Index 0 exists because the tooltip is shown only when the list is not empty.
            SeatConfig seatConfig = seatConfigurations.get(0);
            ixdeLorIntent.putExtra("SeatConfiguration", seatConfig);
            // The date travels as epoch milliseconds under the same "dSelectedDate" key this
            // screen reads in onCreate.
            ixdeLorIntent.putExtra("dSelectedDate", selectedDate.getTime());
            ixdeLorIntent.putExtra("mSelectedBuilding", selectedBuilding);
            ixdeLorIntent.putExtra("mSelectedFloor", selectedFloor);
            ixdeLorIntent.putExtra("isForRescheduling", rescheduling);
            ixdeLorIntent.putExtra("mSeatBooking", seatBooking);
            startActivity(ixdeLorIntent);
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseJson = (JSONObject) response;
        progressDialog.dismiss();
        if (apiService.request.tag.equals("SeatConfigurationsList")) {
            Gson gson = new Gson();
            SeatConfigResponse seatConfigurationsResponse = gson.fromJson(responseJson.toString(), SeatConfigResponse.class);
            seatConfigurations = seatConfigurationsResponse.getSeatConfiguration();

            // The adapter receives the same selection state that onTooltipAction forwards.
            seatConfigAdapter = new BookSpaceAdapter(this, seatConfigurations, selectedDate, selectedBuilding, selectedFloor, seatBooking, rescheduling);
            binding.bookingsList.setAdapter(seatConfigAdapter);
            ModuleSelection selectedTutorial = userPrefs.getSelectedTutorial();
            // The tooltip appears only when at least one configuration was loaded and the selected
            // tutorial is marked selected and is the space module.
            if (!seatConfigurations.isEmpty() && selectedTutorial != null && selectedTutorial.isSelected
                    && selectedTutorial.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_SPACE.intValue()) {
                // The cast assumes the list's parent uses margin layout params. The 100 is added
                // in pixels to the current top margin, making room for the tooltip; the request is
                // sent once per onCreate, so the shift happens at most once per screen.
                ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) binding.bookingsList.getLayoutParams();
                lp1.topMargin += 100;
                binding.bookingsList.setLayoutParams(lp1);
                ToastUtils.showTooltip(this, binding.bookingsList, "Select your preferred category.", "Select your preferred category.", GuideScope.ALL, this);
            }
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

        binding = BookSpaceBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);

        apiService = ApiClient.getInstance(BookSpaceActivity.this);
        userPrefs = new AppPreferences(BookSpaceActivity.this);

        Intent ixdeLorIntent = getIntent();
        selectedDate = new Date();
        // A missing extra gives -1, so the date becomes one millisecond before the epoch instead
        // of staying as now.
        selectedDate.setTime(ixdeLorIntent.getLongExtra("dSelectedDate", -1));
        selectedBuilding = ixdeLorIntent.getParcelableExtra("mSelectedBuilding");
        selectedFloor = ixdeLorIntent.getParcelableExtra("mSelectedFloor");
        seatBooking = ixdeLorIntent.getParcelableExtra("mSeatBooking");
        // Defaults to a fresh booking when the flag is absent.
        rescheduling = ixdeLorIntent.getBooleanExtra("isForRescheduling", false);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
        binding.bookingsList.setLayoutManager(layoutManager2);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the tutorial dialog sets skipClicks, the back button does nothing.
                if (!ModuleSelectionDialogFragment.skipClicks)
                    onBackPressed();
            }
        });

        if (NetworkUtils.isNetworkConnected(BookSpaceActivity.this)) {
            progressDialog = ProgressDialog.show(BookSpaceActivity.this, "", "Please Wait...", false);
            int buildingId, floorId;
            // When rescheduling, seatBooking must be present; otherwise selectedBuilding and
            // selectedFloor must be, or this throws a NullPointerException.
            if (rescheduling) {
                buildingId = seatBooking.getBuildingId();
                floorId = seatBooking.getFloorId();
            } else {
                buildingId = selectedBuilding.getBuildingId();
                floorId = selectedFloor.getFloorId();
            }
            StringBuilder url = AppUtils.createBuilder("https://api.example/pms/admin/seat_configurations.json?token=");
            // For building 3 and floor 7, the query ends "&q[building_id_eq]=3&q[floor_id_eq]=7"
            // after the token.
            url.append(userPrefs.getToken())
                    .append("&q[building_id_eq]=").append(buildingId).append("&q[floor_id_eq]=").append(floorId);
            apiService.sendRequest("SeatConfigurationsList", Request.Method.GET, url.toString(), null, this, this, false);
        } else {
            ToastUtils.showToast(BookSpaceActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }
}

/*
 * Fetches the user's seat bookings, lists them, and scrolls to the booking whose date is nearest
 * to today. When the space-management tutorial is active, it either points a guide at the first
 * booking card or opens that booking's details directly. This fragment is the success and error
 * listener for every request. onResponse dispatches on the tag of the client's last request: the
 * booking list is rendered, and a check-in or check-out confirmation shows a toast and reloads the
 * list.
 */
package app.pms.booking.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.SpaceManagementDetailActivity;

import app.space.booking.adapter.BookingListAdapter;
import app.seatbooking.model.Booking;
import app.seatbooking.model.BookingList;
import app.core.ui.ToastUtils;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.guide.listener.TooltipListener;
import app.guide.config.GuideScope;
import app.tutorial.selection.ModuleSelection;
import app.tutorial.module.ModuleSelectionDialogFragment;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.util.AppUtils;
import app.util.NetworkUtils;

/**
 * Displays the user's seat bookings.
 */

public class SeatBookingsFragment extends Fragment implements Response.ErrorListener, Response.Listener, TooltipListener {
    public List<Booking> seatBookings = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView noDataTextView;
    public ProgressDialog progressDialog;
    public ApiClient apiService;
    public AppPreferences userSession;
    /**
     * Stays -1 until a non-empty list has been loaded.
     */
    public int todayPosition = -1;

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        ErrorHandler.handle(getActivity(), error);
    }

    /**
     * Called when the view is created and again after each check-in or check-out response, so the
     * list reflects the server's current state.
     */
    public final void loadSeatBookings() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
            String myURL = "https://api.example/pms/seat_bookings.json?token=";
            myURL = AppUtils.appendToken(userSession, AppUtils.createBuilder(myURL));
            apiService.makeRequest("SeatBookings", Request.Method.GET, myURL, null,
                    this, this, false);

        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Always opens the first booking, so the list must not be empty, or get(0) throws.
     */
    public final void openBookingDetails() {
        Intent intent = new Intent(getActivity(), SpaceManagementDetailActivity.class);
        intent.putExtra("SeatBooking", seatBookings.get(0));
        getActivity().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            int mColumnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_management_bookings_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerBookingsList);
        noDataTextView = (TextView) (view.findViewById(R.id.tvNoData));
        userSession = new AppPreferences(getActivity());
        apiService = ApiClient.getInstance(getActivity());
        Context context = getActivity();
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        loadSeatBookings();
        return view;
    }

    @Override
    public void onTooltipAction(String tag) {
        if (tag.equals("Your Booking will be displayed at the top of the list. Tap anywhere on the card to view the Booking Details")) {
            // Confirming the booking guide opens the first booking's details.
            openBookingDetails();
        }
    }


    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressDialog.dismiss();
        if (apiService.lastRequest.tag.toString().equals("SeatBookings")) {
            Gson gson = new Gson();
            BookingList bookingList = gson.fromJson(jsonObject.toString(), BookingList.class);
            seatBookings = bookingList.getSeatBookings();
            if (seatBookings.size() == 0)
                noDataTextView.setVisibility(View.VISIBLE);
            else noDataTextView.setVisibility(View.GONE);
            // This fragment is passed twice, together with the shared dialog and client, so the
            // adapter can send requests whose responses arrive in this class.
            BookingListAdapter bookingListAdapter = new BookingListAdapter(getActivity(), seatBookings, this, this, progressDialog,apiService);
            recyclerView.setAdapter(bookingListAdapter);
            //getting nearest date to current date
            ArrayList<Double> dateDifferences = new ArrayList<>();

            if (seatBookings.size() > 0) {
                for (int i = 0; i < seatBookings.size(); i++) {

                    // Each entry is the day count that NetworkUtils.getDaysBetween returns from
                    // today's "yyyy-MM-dd" string to that booking's date, so dateDifferences lines
                    // up index by index with seatBookings.
                    double difference = NetworkUtils.getDaysBetween(AppUtils.formatToday(new SimpleDateFormat("yyyy-MM-dd")), seatBookings.get(i).getBookingDate());

                    dateDifferences.add(difference);

                }
                Double nearestDifference = NetworkUtils.getClosestToZero(dateDifferences);
                // indexOf returns the first equal entry, so among equal differences the earliest
                // booking wins; if [-3.0, 1.0, 5.0] yields 1.0, todayPosition becomes 1.
                todayPosition = dateDifferences.indexOf(nearestDifference);
                recyclerView.getLayoutManager().scrollToPosition(todayPosition);

                // The tutorial branch runs only when isTutorialFromBack() is false, the opposite
                // of the check in the approvals list.
                if (!userSession.isTutorialFromBack()) {
                    ModuleSelection selectedModule = userSession.getSelectedTutorial();
                    if (selectedModule != null && selectedModule.isSelected && selectedModule.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_SPACE.intValue()) {
                        if (bookingListAdapter.getItemCount() > 0) {
                            if (recyclerView.getLayoutManager() != null) {
                                // findViewByPosition returns null when row 0 has not been laid
                                // out, for example after scrolling to a later row, and then the
                                // details are opened without a guide.
                                View bookingCard = recyclerView.getLayoutManager().findViewByPosition(0);
                                if (bookingCard != null) {
                                    ToastUtils.showGuide(getContext(), bookingCard, "Your Booking will be displayed at the top of the list. Tap anywhere on the card to view the Booking Details",
                                            "Your Booking will be displayed at the top of the list. Tap anywhere on the card to view the Booking Details", GuideScope.ALL, this);
                                } else {
                                    openBookingDetails();
                                }
                            } else {
                                openBookingDetails();
                            }
                        } else {
                            openBookingDetails();
                        }
                    }
                }
            } else {
                // With no bookings there is nothing to open, so the tutorial moves on directly.
                if (!userSession.isTutorialFromBack()) {
                    ModuleSelection selectedModule = userSession.getSelectedTutorial();
                    if (selectedModule != null && selectedModule.isSelected && selectedModule.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_SPACE.intValue()) {
                        ToastUtils.continueTutorial(getActivity());
                    }
                }
            }
        } else if (apiService.lastRequest.tag.toString().equals("SEND_PUNCHIN_DETAILS")) {

            ToastUtils.showToast(getActivity(),"Checked in successfully");
            loadSeatBookings();

        } else if (apiService.lastRequest.tag.toString().equals("SEND_PUNCHOUT_DETAILS")) {

            ToastUtils.showToast(getActivity(),"Checked out successfully");
            loadSeatBookings();
        }

    }
}

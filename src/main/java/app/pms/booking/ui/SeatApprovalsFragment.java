/*
 * Loads seat approval requests from the server once the view is created and lists them in a
 * RecyclerView. A "no data" label is shown when the list is empty. The fragment acts as the
 * request's success and error listener, and the progress dialog opened before the request is
 * dismissed in both callbacks. After a successful load, a tutorial guide may point at the list,
 * and confirming that guide continues the tutorial.
 */
package app.pms.booking.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.space.booking.adapter.BookingRequestAdapter;
import app.seatbooking.model.ApprovalRequestList;
import app.seatbooking.model.SeatApprovalRequest;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.util.AppUtils;
import app.util.NetworkUtils;

/**
 * Displays seat approval requests.
 */

public class SeatApprovalsFragment extends Fragment implements Response.ErrorListener, Response.Listener, TooltipListener {
    /**
     * Replaced by the parsed list on each successful response, so the initial empty list is only a
     * placeholder.
     */
    public List<SeatApprovalRequest> seatApprovals = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView noDataTextView;
    /**
     * Created only when a request is sent, and the callbacks dismiss it on the assumption that it
     * exists.
     */
    public ProgressDialog progressDialog;
    public ApiClient apiService;
    /**
     * Reads the session token for the request URL and the tutorial state checked after loading.
     */
    public AppPreferences userSession;

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        ErrorHandler.handle(getActivity(), error);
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

        // With no connection, no request or dialog is created and the list stays empty without the
        // "no data" label.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
            String myURL = "https://api.example/pms/admin/seat_configurations/seat_approval_requests.json?token=";
            // AppUtils builds the URL and appends the session token after the trailing "token="
            // parameter.
            myURL = AppUtils.appendToken(userSession, AppUtils.createBuilder(myURL));
            // The tag "SeatBookings" is compared in onResponse, and this fragment is passed as
            // both the success and the error listener.
            apiService.makeRequest("SeatBookings", Request.Method.GET, myURL, null,
                    this, this, false);

        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void onTooltipAction(String tag) {
        // The guide's tag is its message text, so this string must match the one passed to
        // showGuide exactly.
        if (tag.equals("Your Booking Request will be displayed at the top of the list.")) {
            ToastUtils.continueTutorial(getActivity());
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressDialog.dismiss();
        // The response is handled only when the client's most recent request carries this tag.
        if (apiService.lastRequest.tag.toString().equals("SeatBookings")) {
            Gson gson = new Gson();
            ApprovalRequestList bookingList = gson.fromJson(jsonObject.toString(), ApprovalRequestList.class);
            seatApprovals = bookingList.getSeatApprovalRequests();
            if (seatApprovals.size() == 0)
                noDataTextView.setVisibility(View.VISIBLE);
            else noDataTextView.setVisibility(View.GONE);
            // The adapter receives the same dialog and client, so requests it sends can reuse
            // them.
            BookingRequestAdapter bookingListAdapter = new BookingRequestAdapter(getActivity(), seatApprovals, progressDialog,apiService);
            recyclerView.setAdapter(bookingListAdapter);

            ModuleSelection selectedModule = userSession.getSelectedTutorial();
            // The guide shows only for the space-management tutorial module, and only when
            // isTutorialFromBack() is true.
            if (selectedModule != null && selectedModule.isSelected && selectedModule.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_SPACE.intValue()) {
                if (userSession.isTutorialFromBack()) {
                    ToastUtils.showGuide(getContext(), recyclerView, "Your Booking Request will be displayed at the top of the list.",
                            "Your Booking Request will be displayed at the top of the list.", GuideScope.ALL, this);
                }
            }
        }


    }
}

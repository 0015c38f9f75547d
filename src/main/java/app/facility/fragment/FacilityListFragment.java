/*
 * Loads the admin facility setups with a GET request and lists them in a vertical RecyclerView, or
 * shows a no-data message. onCreateView sends the request, and onResponse parses the JSON with
 * Gson into FacilitySetupsResponse and builds the adapter. A broadcast receiver, registered in
 * onResume and unregistered in onPause, listens for "UpdateBookingsFragment". When the list has
 * items, it shows a guide anchored on the first card. The guide's action comes back to
 * onTooltipAction, which opens the detail activity.
 */
package app.facility.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.facility.adapter.FacilityListAdapter;
import app.facility.model.FacilitySetupsResponse;
import app.guide.config.GuideScope;
import app.guide.listener.TooltipListener;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Facility.activity.FacilityListDetailActivity;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import com.flurry.android.FlurryAgent;
import app.util.AppUtils;
import app.util.NetworkUtils;

public class FacilityListFragment extends Fragment implements Response.ErrorListener, Response.Listener, TooltipListener {
    public RecyclerView recyclerView;
    public FacilityListAdapter facilityAdapter;
    public FacilitySetupsResponse facilityResponse;
    public TextView errorText;
    public ApiClient apiClient;
    /**
     * Created in onCreateView. onPause unregisters it and clears it, and onResume recreates it
     * when it is null before registering.
     */
    public FacilityUpdateReceiver updateReceiver;
    public AppPreferences sessionManager;
    public ProgressBar progressBar;


    public String roleKey = "user_role";

    @Override
    public void onErrorResponse(VolleyError error) {
        // All UI work is skipped when getActivity() returns null.
        if (getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            // ErrorHandler decides what the user sees for the failure; this method only hides the
            // spinner first.
            ErrorHandler.handle(getActivity(), error);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_facility_list, container, false);
        Context context = getActivity();
        sessionManager = new AppPreferences(context);
        progressBar = view.findViewById(R.id.mProgressBarView);
        errorText = view.findViewById(R.id.mTxtError);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        updateReceiver = new FacilityUpdateReceiver();
        // The request is sent once per onCreateView call. When offline, only a toast appears: the list stays
        // empty and errorText stays hidden.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            StringBuilder server_URL = new StringBuilder();
            server_URL.append("https://api.example/pms/admin/facility_setups.json?token=");
            // AppUtils.appendToken completes the URL after "?token=" using the session.
            String urlString = AppUtils.appendToken(sessionManager, server_URL);
            apiClient = ApiClient.getInstance(getActivity());
            // The null body makes this a plain GET; this fragment receives both outcomes.
            apiClient.request("FACILITY_REQUEST_TAG", Request.Method.GET, urlString, null, this, this);
        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void onTooltipAction(String guideType) {
        // Must equal the text FacilityUpdateReceiver passes as the guide type. If one string
        // changes without the other, the detail activity no longer opens.
        if (guideType.equals("Tapping on the card will display the Facility Details.")) {
            Intent viewIntent = new Intent(getContext(), FacilityListDetailActivity.class);
            // Always opens the first setup, whichever card was tapped. facilityResponse is still
            // null if onResponse took the no-data branch.
            viewIntent.putExtra("data", (Parcelable) facilityResponse.getFacilitySetups().get(0));
            // The cast needs each setup element to implement Parcelable, or it throws
            // ClassCastException.
            getContext().startActivity(viewIntent);
        }
    }

    @Override
    public void onResponse(Object response) {

        JSONObject result = (JSONObject) response;
        String message = "" + result;
        Gson gson = new Gson();
        // The spinner is hidden before either branch, so it clears whether or not data came back.
        progressBar.setVisibility(View.GONE);

        // Needs a non-empty "facility_setups" array. For example, {"facility_setups":[]} or a body
        // without the key shows no_data_error instead.
        if (result.has("facility_setups") && result.optJSONArray("facility_setups").length() > 0) {
            // The whole response is parsed, not just the array, so FacilitySetupsResponse must map
            // the top-level object.
            facilityResponse = gson.fromJson(result.toString(), FacilitySetupsResponse.class);
            facilityAdapter = new FacilityListAdapter(getActivity(), facilityResponse.getFacilitySetups());
            recyclerView.setAdapter(facilityAdapter);
            facilityAdapter.notifyDataSetChanged();
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting updateReceiver to null after unregistering stops a second onPause call from
        // unregistering it twice.
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not once per fragment.
        FlurryAgent.logEvent("Facility List");
        final IntentFilter updateFilter = new IntentFilter();
        // FacilityTabsFragment.onTooltipAction sends this action.
        updateFilter.addAction("UpdateBookingsFragment");
        if (updateReceiver == null) updateReceiver = new FacilityUpdateReceiver();
        // Registered on each resume and paired with the unregister in onPause.
        getActivity().registerReceiver(updateReceiver, updateFilter);
    }

    public class FacilityUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int firstItemPosition = 0;
            // findViewByPosition returns null when position 0 has no attached view, and that null
            // is then passed as the guide anchor.
            final View viewForGuide = recyclerView.getLayoutManager().findViewByPosition(firstItemPosition);
            String toolTipMsg = "Tapping on the card will display the Facility Details.";
            // getAdapter() is null here if onResponse never set an adapter.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                // The outer fragment is the guide listener, so the guide's action reaches
                // onTooltipAction above.
                ToastUtils.showGuide(getActivity(), viewForGuide, toolTipMsg, toolTipMsg, GuideScope.ALL, FacilityListFragment.this);
            }
        }
    }
}

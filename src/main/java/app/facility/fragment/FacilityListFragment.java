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
import app.facility.model.FacilitySetup;
import app.guide.config.GuideScope;
import app.guide.listener.TooltipListener;
import app.network.ApiClient;
import app.network.ErrorHandler;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Facility.activity.FacilityListDetailActivity;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import b.o.c.m_2;

import com.google.gson.Gson;

import d.a.b.q_2;
import d.a.b.u;

import org.json.JSONObject;

/**
 * Lists facility setups from admin/facility_setups.json. When an "UpdateBookingsFragment"
 * broadcast arrives, it shows a guide over the first card.
 */
public class FacilityListFragment extends m_2 implements q_2.a_2, q_2.b_2, TooltipListener {
    public RecyclerView recyclerView;
    public FacilityListAdapter facilityAdapter;
    public FacilitySetup facilityResponse;
    public TextView errorText;
    public ApiClient apiClient;
    public FacilityUpdateReceiver updateReceiver;
    public AppPreferences sessionManager;
    public ProgressBar progressBar;


    public String roleKey = "user_role";

    @Override
    public void B(u error) {
        // All UI work is skipped when o() returns null.
        if (o() != null) {
            progressBar.setVisibility(View.GONE);
            ErrorHandler.handle(o(), error);

        }
    }

    @Nullable
    @Override
    public View f0(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_facility_list, container, false);
        Context context = o();
        sessionManager = new AppPreferences(context);
        progressBar = view.findViewById(R.id.mProgressBarView);
        errorText = view.findViewById(R.id.mTxtError);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(o(), LinearLayoutManager.VERTICAL, false));
        updateReceiver = new FacilityUpdateReceiver();
        // The request is sent once per f0 call. When offline, only a toast appears: the list stays
        // empty and errorText stays hidden.
        if (b.o.a_2.H(o())) {
            progressBar.setVisibility(View.VISIBLE);
            StringBuilder server_URL = new StringBuilder();
            server_URL.append("https://api.example/pms/admin/facility_setups.json?token=");
            String urlString = d.a.a.a.a_2.e(sessionManager, server_URL);
            apiClient = ApiClient.getInstance(o());
            // 0 is the GET request method
            apiClient.request("FACILITY_REQUEST_TAG", 0, urlString, null, this, this);
        } else {
            ToastUtils.showToast(o(), M().getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void onGuideTap(String guideType) {
        // This text must match toolTipMsg in FacilityUpdateReceiver exactly, or the tap does
        // nothing.
        if (guideType.equals("Tapping on the card will display the Facility Details.")) {
            Intent viewIntent = new Intent(s(), FacilityListDetailActivity.class);
            // Always opens the first setup, whichever card was tapped. facilityResponse is still
            // null if n() took the no-data branch.
            viewIntent.putExtra("data", (Parcelable) facilityResponse.getFacilitySetups().get(0));
            s().startActivity(viewIntent);
        }
    }

    @Override
    public void n(Object response) {

        JSONObject result = (JSONObject) response;
        String message = "" + result;
        Gson gson = new Gson();
        progressBar.setVisibility(View.GONE);

        // The key must exist and hold a non-empty array. If the key holds a non-array,
        // optJSONArray returns null and length() throws.
        if (result.has("facility_setups") && result.optJSONArray("facility_setups").length() > 0) {
            // The whole response object is mapped by Gson, not only the array.
            facilityResponse = gson.fromJson(result.toString(), FacilitySetup.class);
            facilityAdapter = new FacilityListAdapter(o(), facilityResponse.getFacilitySetups());
            recyclerView.setAdapter(facilityAdapter);
            facilityAdapter.notifyDataSetChanged();
        } else {
            // Nothing in this class hides errorText again once it is shown.
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }
    }

    @Override
    public void o0() {
        super.o0();
        // Setting updateReceiver to null after unregistering stops a second o0 call from
        // unregistering it twice.
        if (updateReceiver != null) {
            o().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    public void s0() {
        super.s0();
        d.f.a.b_2.a("Facility List");
        final IntentFilter updateFilter = new IntentFilter();
        // FacilityTabsFragment.onGuideTap sends this action.
        updateFilter.addAction("UpdateBookingsFragment");
        o().registerReceiver(updateReceiver, updateFilter);
    }

    public class FacilityUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int firstItemPosition = 0;
            // findViewByPosition returns null when position 0 is not laid out, so viewForGuide can
            // be null.
            final View viewForGuide = recyclerView.getLayoutManager().findViewByPosition(firstItemPosition);
            String toolTipMsg = "Tapping on the card will display the Facility Details.";
            // getAdapter() is null here if n() never set an adapter.
            if (recyclerView.getAdapter().getItemCount() > 0) {
                ToastUtils.showGuide(o(), viewForGuide, toolTipMsg, toolTipMsg, GuideScope.ALL, FacilityListFragment.this);
            }
        }
    }
}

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
import app.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.callback.view.ViewVisibilityListener;
import app.food.adapter.BookingsAdapter;
import table.booking.TableBookingResponse;
import app.num.lockated_pms.crm.food_and_beverages.activity.MyTableBookingDetailActivity;
import app.num.lockated_pms.R;

import b.o.c.m_2;
import b.o.c.s;

import com.google.gson.Gson;

import d.a.b.q_2;
import d.a.b.u;

import org.json.JSONObject;

/**
 * Loads the table bookings list once when the view is created, and opens a detail screen for a
 * chosen row.
 */
public class MyTableBookingsFragment extends m_2 implements q_2.a_2, q_2.b_2, ViewVisibilityListener {
    public TextView errorView;
    public AppPreferences session;
    public BookingsAdapter adapter;
    public ApiClient apiRequest;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TableBookingResponse response;

    @Override
    public void B(u volleyError) {
        // Does nothing when o() returns null. Otherwise it hides the progress bar (8 is View.GONE)
        // and hands the error to ErrorHandler.showError.
        if (o() != null) {
            this.progressBar.setVisibility(8);
            ErrorHandler.showError(o(), volleyError);
        }
    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        s activity = o();
        this.session = new AppPreferences(activity);
        this.progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        this.errorView = (TextView) view.findViewById(R.id.mTxtError);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(o(), LinearLayoutManager.VERTICAL, false));
        // The request goes out only when b.o.a_2.H(o()) is true. Otherwise it shows an
        // internet_connection_error toast, and no list is loaded for this view.
        if (b.o.a_2.H(o())) {
            this.progressBar.setVisibility(0);
            String url = d.a.a.a.a_2.e(this.session, new StringBuilder().append("https://app.example/pms/table_bookings.json?token="));
            this.apiRequest = ApiClient.getInstance(o());
            // This fragment fills both callback arguments, matching the two interfaces it
            // implements.
            this.apiRequest.sendRequest("FACILITY_REQUEST_TAG", 0, url, null, this, this);
        } else {
            ToastUtils.showToast(o(), M().getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void n(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        object = jsonObject+"";
        Gson objGson = new Gson();
        this.progressBar.setVisibility(8);
        // has() is checked first, so a missing key never reaches optJSONArray. A present but empty
        // array falls through to the no-data text.
        if (jsonObject.has("table_bookings") && jsonObject.optJSONArray("table_bookings").length() > 0) {
            // The parsed response is kept because onVisibilityChanged looks rows up in it by
            // index.
            this.response = objGson.fromJson(jsonObject.toString(), TableBookingResponse.class);
            this.adapter = new BookingsAdapter(o(), this.response.getTableBookings(), this);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.b_4.b();
            return;
        }
        // 0 is View.VISIBLE.
        this.errorView.setVisibility(0);
        this.errorView.setText(R.string.no_data_error);
    }

    @Override
    public void s0() {
        this.F = true;
        d.f.a.b_2.a("My Table Bookings List");
    }

    @Override
    public void onVisibilityChanged(View view, int visibility, boolean isVisible) {
        // visibility is used as the row index into the stored bookings. response must already be
        // set, which happens only after a non-empty reply.
        Intent intent = new Intent(s(), MyTableBookingDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("table_booking", (Parcelable) this.response.getTableBookings().get(visibility));
        intent.putExtras(bundle);
        R0(intent);
    }
}

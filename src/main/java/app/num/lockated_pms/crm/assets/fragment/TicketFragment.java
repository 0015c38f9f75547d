/*
 * Lists complaint tickets in a RecyclerView inside a CRMActivity, whose drawer it locks when the
 * view is created. onViewCreated takes the first rows from the "tickets" parcelable list in
 * getArguments(). onResponse() parses a JSON "complaints" array with Gson and appends the rows to
 * that same list. The nested TicketAdapter shares the list instance, so each append only needs
 * notifyDataSetChanged(). Visibility of errorMessage and ticketList is switched together to show
 * either rows or the no-data text.
 */
package app.num.lockated_pms.crm.assets.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;
import app.num.lockated_pms.crm.Helpdesk.HelpDeskActivity;

import app.core.network.ErrorHandler;
import app.helpdesk.ticket.TicketClickListener;
import app.complaint.Complaint;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows complaint tickets in a RecyclerView. It starts from the "tickets" list in getArguments() and appends
 * rows that arrive through onResponse().
 */
public class TicketFragment extends Fragment implements Response.ErrorListener, Response.Listener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    public RecyclerView ticketList;
    public TextView errorMessage;
    public TextView filterButton;
    public static final int FIRST_PAGE = 0;
    public SwipeRefreshLayout swipeRefresh;
    public AppPreferences session;
    public ProgressBar progressBar;
    /**
     * Row list shared with ticketAdapter. onViewCreated replaces it once, before the adapter is
     * built; after that it is only appended to.
     */
    public ArrayList<Complaint> tickets;
    public LinearLayoutManager layoutManager;
    public TicketAdapter ticketAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_ticket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        session = new AppPreferences(getActivity());
        ((CRMActivity) getActivity()).lockDrawer();
        tickets = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ticketList = (RecyclerView) view.findViewById(R.id.listView);
        errorMessage = (TextView) view.findViewById(R.id.errorMsg);
        filterButton = (TextView) view.findViewById(R.id.tvFilter);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);

        ticketList.setLayoutManager(layoutManager);
        swipeRefresh.setOnRefreshListener(this);
        filterButton.setOnClickListener(this);
        // The filter view is registered for clicks but starts GONE, so onClick's filter branch is
        // reachable only once the view is made visible.
        filterButton.setVisibility(View.GONE);

        tickets.clear();

        // Falls back to the empty list when getArguments() has no "tickets" entry, so the adapter is never
        // handed a null list.
        ArrayList<Complaint> passedTickets = tickets;
        // getArguments() must be non-null; a fragment created without arguments throws
        // NullPointerException here.
        if(getArguments().getParcelableArrayList("tickets")!=null) {
            passedTickets = getArguments().getParcelableArrayList("tickets");
        }
        tickets = passedTickets;

        // The adapter keeps this same list instance, so appending to tickets in onResponse() and then
        // notifying is enough to show new rows. Reassigning tickets after this line would leave
        // the adapter on the old list.
        ticketAdapter = new TicketAdapter(getActivity(), tickets);
        ticketList.setAdapter(ticketAdapter);

        // Only an empty starting list shows the no-data text; ticketList itself stays visible.
        if (tickets.size() == 0) {

            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText(R.string.no_data_error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {

        // Refresh fetches nothing. It stops the spinner at once, redraws the rows already in
        // tickets, then shows the list and hides the error text whatever the row count.
        swipeRefresh.setRefreshing(false);
        ticketAdapter.notifyDataSetChanged();
        if (ticketList != null){
            ticketList.setVisibility(View.VISIBLE);
            errorMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Objects.requireNonNull((CRMActivity) getActivity());
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        progressBar.setVisibility(View.GONE);
        // getActivity() is null once the fragment has detached, so a late error is not passed to
        // ErrorHandler without a context.
        if (getActivity() != null)
            ErrorHandler.handleError(getActivity(), error);
    }

    @Override
    public void onResponse(Object response) {

        // The cast runs outside the try block, so a response that is not a JSONObject throws
        // ClassCastException out of this listener. A null response passes the cast and ends in the
        // no-data branch, which hides the list.
        JSONObject responseObject = (JSONObject) response;
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
        if (getActivity() != null) {
            try {
                String responseStr = "" + responseObject;
                if (responseObject != null && responseObject.length() > 0) {
                    // A non-empty object without a "complaints" array makes getJSONArray throw
                    // JSONException, which the catch only prints, so the views keep their state.
                    // For a reply with two complaints, two Complaint rows are appended after the
                    // existing ones. An empty array shows the no-data text but leaves ticketList
                    // visible with its earlier rows.
                    JSONArray responseArray = responseObject.getJSONArray("complaints");
                    if (responseArray.length() > 0) {
                        JSONArray jsonArray = responseObject.getJSONArray("complaints");
                        Gson gson = new Gson();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Complaint ticket = gson.fromJson
                                    (jsonObject.toString(), Complaint.class);
                            // Appends rather than replaces, so repeated responses accumulate;
                            // nothing here removes duplicates.
                            tickets.add(ticket);
                        }
                        ticketAdapter.notifyDataSetChanged();
                        ticketList.setVisibility(View.VISIBLE);
                        errorMessage.setVisibility(View.GONE);
                    } else {
                        errorMessage.setVisibility(View.VISIBLE);
                        errorMessage.setText(R.string.no_data_error);
                    }
                } else {
                    ticketList.setVisibility(View.GONE);
                    errorMessage.setVisibility(View.VISIBLE);
                    errorMessage.setText(R.string.no_data_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            // Request code 1 is used for the filter screen's result; the extras mark the call as
            // coming from the my-tickets list, not the assigned one.
            case R.id.tvFilter:
                intent = new Intent(getActivity(), FilterHelpdeskActivity.class);
                intent.putExtra("come_from_my_tickets", true);
                intent.putExtra("come_from_assigned_tickets", false);
                startActivityForResult(intent, 1);
                break;
            // Opens HelpDeskActivity with no extras.
            case R.id.fab:
                Intent intentHelpDeskForm = new Intent(getActivity(), HelpDeskActivity.class);
                startActivity(intentHelpDeskForm);
                break;
        }
    }


    /**
     * Binds each Complaint to a help_desk_child_new_ui row. As an inner class it can reach
     * TicketFragment.this for its context. It holds the fragment's list by reference in a final
     * field, so it sees appends but never a replacement list.
     */
    public class TicketAdapter extends RecyclerView.Adapter {

        public Context context;
        public final ArrayList<Complaint> tickets;


        public TicketAdapter(Context context, ArrayList<Complaint> tickets) {
            this.context = context;
            this.tickets = tickets;
            int count = tickets.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return tickets.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView;
            itemLayoutView = LayoutInflater.from(context)
                    .inflate(R.layout.help_desk_child_new_ui, parent, false);
            return new TicketViewHolder(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TicketViewHolder showItemHolder = (TicketViewHolder) holder;
            try {
                // Each bind reads tickets.get(position) afresh and sets the fields in order. An
                // exception from any getter or formatDateTime leaves the later fields and the
                // click listener unset, since the outer catch only prints it.
                showItemHolder.complaintNo.setText(tickets.get(position).getTicketNumber());
                showItemHolder.title.setText(tickets.get(position).getHeading());
                showItemHolder.category.setText(tickets.get(position).getCategoryType());
                showItemHolder.postedOn.setText(ToastUtils.formatDateTime(tickets.get(position).getCreatedAt()));
                showItemHolder.updatedOn.setText(ToastUtils.formatDateTime(tickets.get(position).getUpdatedAt()));
                showItemHolder.status.setText(tickets.get(position).getStatus());

                // A server colour such as "#FF0000" tints the status badge. A string that
                // Color.parseColor rejects throws IllegalArgumentException, which is caught, so
                // the badge keeps its current tint. A null colour falls back to
                // new_ui_light_yellow_color.
                if (tickets.get(position).getStatusColor() != null){
                    try {
                        showItemHolder.status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(tickets.get(position).getStatusColor())));
                    } catch (IllegalArgumentException colorException) {
                        colorException.printStackTrace();
                    }
                }else {
                    showItemHolder.status.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(TicketFragment.this.getContext(),R.color.new_ui_light_yellow_color));
                }

                // TicketClickListener receives this adapter and the bound position.
                showItemHolder.complaintLayout.setOnClickListener(new TicketClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This check sits outside the try, so it runs even when binding failed. It fires only
            // while binding the last row, and only when the count is a multiple of 20. With 40
            // rows, binding position 39 calls nextTickets(); with 35 rows nothing happens.
            if (position == tickets.size() - 1) {
                if (tickets.size() % Integer.parseInt("20")
                        == 0) {
                    nextTickets();
                }
            }
        }

        /**
         * Looks up each row's views once, at inflation, so onBindViewHolder only sets their
         * values.
         */
        public class TicketViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout complaintLayout;
            public TextView postedOn;
            public TextView updatedOn;
            public TextView category;
            public TextView status;
            public TextView title;
            public TextView complaintNo;

            public TicketViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                complaintLayout = (RelativeLayout) itemLayoutView.findViewById(R.id.mComplaintLayout);
                postedOn = (TextView) itemLayoutView.findViewById(R.id.mPostedOn);
                updatedOn = (TextView) itemLayoutView.findViewById(R.id.mUpdatedOn);
                category = (TextView) itemLayoutView.findViewById(R.id.mTextCategory);
                status = (TextView) itemLayoutView.findViewById(R.id.mTextStatus);
                title = (TextView) itemLayoutView.findViewById(R.id.mTextTitle);
                complaintNo = (TextView) itemLayoutView.findViewById(R.id.mComplaintNo);

            }
        }

        private void nextTickets() {

        }
    }
}

/*
 * Shows the logged-in user's complaints as a paged list with pull-to-refresh. onViewCreated wires
 * the views and the adapter around the shared tickets list. onResume and onRefresh reset to page
 * 1, clear the list and call loadTicketsForRole, which calls loadTickets for the allowed user
 * types. Each JSON response appends complaints parsed by Gson, and binding the last row of a full
 * 20-item page fetches the next page. The loading flag is set before a request and cleared in both
 * response callbacks, so a next-page fetch is not requested twice.
 */
package app.complaint.ui;

import android.annotation.SuppressLint;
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

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;
import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;
import app.num.lockated_pms.crm.Helpdesk.HelpDeskActivity;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.module.RoleManager;
import app.complaint.Complaint;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.guide.listener.TooltipListener;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;
import app.util.NetworkUtils;

/**
 * Fragments display the list of complaints created by the <b>logged-in user</b>.
 */
@SuppressWarnings("ALL")
public class TicketListFragment extends Fragment implements Response.ErrorListener, Response.Listener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TooltipListener {

    /**
     * This list is also the adapter's items, so clearing or appending here changes what the list
     * shows. It exists only after onViewCreated.
     */
    public ArrayList<Complaint> tickets;
    public LinearLayoutManager layoutManager;
    public AppPreferences sessionManager;
    /**
     * The page that loadTickets requests. onResume and onRefresh reset it to 1, and the adapter
     * sets it from the list size.
     */
    public int pageNumber = 1;
    /**
     * True from sending a page request until onResponse or onErrorResponse runs. While it is true,
     * the adapter does not request another page.
     */
    private boolean loading;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TicketAdapter adapter;
    public RecyclerView recyclerView;
    public TextView errorView, filterView;
    /**
     * Fetched again from ApiClient.getInstance on each loadTickets call.
     */
    public ApiClient apiClient;
    public FloatingActionButton fab;

    /**
     * This text is also the tooltip purpose that onTooltipAction matches, so rewording it changes
     * which tooltip opens a ticket.
     */
    public String openTicketHint = "Tap on the ticket whose status needs to be updated. This will land you on the ticket details screen.";

    /**
     * Hides the spinner on any failure. The error is reported only while getActivity() is not null.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        loading = false;
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            ErrorHandler.handleError(getActivity(), error);
        }

    }


    /**
     * Loads only for technicians, for admins or organization admins when
     * RoleManager.societyAdminIndexAccess is set, and for occupants or occupant admins. Any other
     * or null user type sends no request and leaves the list empty. Type names are compared
     * ignoring case.
     */
    @SuppressLint("RestrictedApi")
    public final void loadTicketsForRole() {
        if (sessionManager.getPmsUserType() != null
                && (sessionManager.getPmsUserType().equalsIgnoreCase("pms_technician")
                || ((sessionManager.getPmsUserType().equalsIgnoreCase("pms_admin")
                || sessionManager.getPmsUserType().equalsIgnoreCase("pms_organization_admin")) && RoleManager.societyAdminIndexAccess))) {
            loadTickets();

        } else if (sessionManager.getPmsUserType() != null && (sessionManager.getPmsUserType().equalsIgnoreCase("pms_occupant")
                || sessionManager.getPmsUserType().equalsIgnoreCase("pms_occupant_admin"))) {

            loadTickets();

        }
    }


    /**
     * Requests the current pageNumber at 20 per page. Nothing is sent when getActivity() is null, and a
     * connection toast replaces the request when NetworkUtils.isNetworkConnected(getActivity()) is false.
     */
    public void loadTickets() {
        if (getActivity() != null) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                // With per_page fixed at 20, page 3 asks for items 41 to 60. The adapter uses the
                // same 20 to detect a full page.
                String url = "https://backend.example/pms/complaints.json?per_page=20&page=" + pageNumber;
                apiClient = ApiClient.getInstance(getActivity());
                loading = true;
                // This fragment is both the success and the error listener.
                apiClient.sendRequest("HelpDeskFragment", Request.Method.GET, url, null, this, this, true);
            } else {
                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_desk_myticket, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTooltipAction(String purpose) {
        // The tutorial tooltip opens the first ticket of the list
        if (purpose.equals(openTicketHint)) {
            // Other tooltip purposes are ignored. This needs at least one loaded ticket, and the
            // complaint id is passed as a string extra.
            Intent intent = new Intent(getContext(), PendingComplaintsDetailViewActivity.class);
            intent.putExtra("complaint_id",
                    String.valueOf(tickets.get(0).getComplaintId()));
            getContext().startActivity(intent);
        }
    }


    @Override
    public void onResponse(Object response) {
        // The flag is cleared before parsing, so a failure later in this method still allows the
        // next-page fetch.
        loading = false;
        JSONObject jsonObject = (JSONObject) response;
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
        // A response that arrives after the fragment has left its activity is dropped, though the
        // spinner is still hidden.
        if (getActivity() != null) {
            try {
                String ticketsResponse = "" + jsonObject;
                // Results are appended, not replaced, because page 2 onward adds to page 1.
                // Callers clear the list before they ask for page 1.
                if (jsonObject != null && jsonObject.length() > 0) {
                    if (jsonObject.getJSONArray("complaints").length() > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("complaints");
                        Gson gson = new Gson();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Complaint ticket = gson.fromJson(jsonArray.getJSONObject(i).toString(), Complaint.class);
                            tickets.add(ticket);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty complaints array shows the no-data message but leaves the list
                        // visible, so an empty later page keeps the earlier rows on screen.
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(R.string.no_data_error);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(R.string.no_data_error);
                }
                // When isTutorialFromBack() is true, ScrollCheckRunnable is posted to run after
                // the list lays out, but only if tickets exist. The flag is cleared either way, so
                // this runs once.
                if (sessionManager.isTutorialFromBack()) {
                    if (tickets.size() > 0) {
                        recyclerView.post(new ScrollCheckRunnable(this));
                    }
                    sessionManager.setTutorialFromBack(false);
                }
            } catch (Exception e) {
                // Any exception, such as a missing complaints key, is only logged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // The fab opens HelpDeskActivity. The filter label opens FilterHelpdeskActivity with
            // request code 1, marked as coming from my tickets and not from assigned tickets.
            switch (v.getId()) {
                case R.id.fab:
                    Intent filterIntent = new Intent(getActivity(), HelpDeskActivity.class);
                    startActivity(filterIntent);
                    break;
                case R.id.tvFilter:
                    Intent intent = new Intent(getActivity(), FilterHelpdeskActivity.class);
                    intent.putExtra("come_from_my_tickets", true);
                    intent.putExtra("come_from_assigned_tickets",false);
                    startActivityForResult(intent, 1);
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first after onViewCreated, discards the list and reloads
        // page 1, so the first load happens here.
        pageNumber = 1;
        tickets.clear();
        adapter.notifyDataSetChanged();
        loadTicketsForRole();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once, and the progressBar shown by loadTickets serves as the
        // loading indicator instead. Views hidden by an earlier empty response are shown again
        // before reloading.
        swipeRefreshLayout.setRefreshing(false);
        tickets.clear();
        adapter.notifyDataSetChanged();
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        pageNumber = 1;
        loadTicketsForRole();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // This must run before onResume, because that method uses the tickets list and the adapter
        // created here.
        sessionManager = new AppPreferences(getActivity());
        tickets = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = v.findViewById(R.id.listView);
        errorView = v.findViewById(R.id.errorMsg);
        filterView = v.findViewById(R.id.tvFilter);
        swipeRefreshLayout = v.findViewById(R.id.mSwipeRefreshLayout);
        fab = v.findViewById(R.id.fab);
        progressBar = v.findViewById(R.id.mProgressBarView);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        fab.setOnClickListener(this);
        filterView.setOnClickListener(this);
        adapter = new TicketAdapter(getActivity(), tickets);
        recyclerView.setAdapter(adapter);
        // The filter label starts hidden, so only the fab click reaches onClick from this screen.
        filterView.setVisibility(View.GONE);
    }


    /**
     * Binds complaints from the fragment's shared list. It only reads the list, apart from
     * starting next-page loads from onBindViewHolder.
     */
    public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public final ArrayList<Complaint> items;


        public TicketAdapter(Context context, ArrayList<Complaint> items) {
            this.context = context;
            this.items = items;
            items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids and view types equal the position, so each row has its own view type and
            // RecyclerView does not reuse holders between positions.
            return position;
        }


        @Override
        public int getItemViewType(int position) {
            return position;
        }


        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

            // The position parameter receives the view type, which here equals the position, and
            // every type inflates the same row layout.
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.help_desk_child_new_ui, parent, false);
            return new TicketViewHolder(v);
        }


        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TicketViewHolder mViewHolder = (TicketViewHolder) viewHolder;
            try {
                mViewHolder.complaintNoView.setText(items.get(position).getTicketNumber());
                mViewHolder.titleView.setText(items.get(position).getHeading());
                mViewHolder.categoryView.setText(items.get(position).getCategoryType());
                mViewHolder.postedOnView.setText(ToastUtils.formatDate(items.get(position).getCreatedAt()));
                mViewHolder.updatedOnView.setText(ToastUtils.formatDate(items.get(position).getUpdatedAt()));
                mViewHolder.statusView.setText(items.get(position).getIssueStatus());

                // A new listener is created on each bind and carries this adapter and the row
                // position to OpenComplaintDetailListener.
                mViewHolder.complaintLayout.setOnClickListener(new OpenComplaintDetailListener(this, position));

                // A null colour code falls back to the light yellow tint. A malformed code makes
                // Color.parseColor throw, which the catch below logs.
                if (items.get(position).getColorCode() != null) {
                    mViewHolder.statusView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(items.get(position).getColorCode())));
                } else {
                    mViewHolder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(TicketListFragment.this.getContext(), R.color.new_ui_light_yellow_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The last row of a full page requests the next page
            if (position == items.size() - 1) {
                // For example, 40 items with no load running give pageNumber 40 / 20 + 1 = 3. With
                // 45 items the last page was short, so nothing more is fetched. A total that is an
                // exact multiple of 20 sends one more request, and an empty array comes back.
                if (!loading && items.size() % Integer.parseInt("20") == 0) {
                    pageNumber = items.size() / Integer.parseInt("20") + 1;
                    loadTickets();
                }
            }
        }


        /**
         * Holds the row's views, which are looked up once for each holder.
         */
        public class TicketViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout complaintLayout;
            public TextView postedOnView, categoryView, statusView, titleView, complaintNoView, updatedOnView;

            public TicketViewHolder(View itemView) {
                super(itemView);
                complaintLayout = itemView.findViewById(R.id.mComplaintLayout);
                postedOnView = itemView.findViewById(R.id.mPostedOn);
                updatedOnView = itemView.findViewById(R.id.mUpdatedOn);
                categoryView = itemView.findViewById(R.id.mTextCategory);
                statusView = itemView.findViewById(R.id.mTextStatus);
                titleView = itemView.findViewById(R.id.mTextTitle);
                complaintNoView = itemView.findViewById(R.id.mComplaintNo);
            }

        }
    }
}

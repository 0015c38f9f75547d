/*
 * Shows a paged list of help desk complaints for the assignee roles. fetchComplaints builds either
 * the default URL or a stored filter URL. loadComplaints adds paging and a token to a filter URL.
 * Both send a GET whose JSON reaches onResponse, which appends parsed Complaint objects to the
 * list the adapter shares. The adapter asks for the next page while binding the last row, and
 * refresh or a filter result clears the list and resets the page counters. onViewCreated must run
 * first, because it creates the session, list, adapter and views that every other method uses.
 */
package app.complaint.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.NetworkUtils;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.complaint.Complaint;
import app.num.lockated_pms.R;

import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own Volley success listener, its own Volley error listener and its own swipe
 * refresh listener, so every request it sends reports back to onResponse or onErrorResponse.
 */
public class HelpDeskAssignedFragment extends Fragment implements Response.ErrorListener,
        Response.Listener, SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView listView;
    public TextView errorText,filterView,clearFilterView;
    public AppPreferences userSession;
    public boolean isAssigneeRole = false;
    public ProgressBar progressBar;
    public ComplaintListAdapter adapter;
    /**
     * ComplaintListAdapter holds this same list object, so clearing or appending here changes what
     * the adapter shows once it is notified.
     */
    public ArrayList<Complaint> complaints;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayoutManager layoutManager;
    /**
     * page numbers the requests for the default list and tokenPage numbers the requests on a
     * filter URL; both start at 1 and go back to 1 on refresh or on a filter result.
     */
    public int page = 1,tokenPage = 1;
    public ApiClient apiRequest;
    public boolean filterActive = false;
    /**
     * Holds the list size at the last next-page request, so binding the last row again does not
     * send the same request twice.
     */
    private int lastRequestedSize = 0;

    @Override
    public void onErrorResponse(VolleyError error) {
         // Any failed request hides the spinner; ErrorHandler is only called while an activity is
         // attached.
         progressBar.setVisibility(View.GONE);
        if (getActivity() != null)
            ErrorHandler.handle(getActivity(), error);
    }

    /**
     * Runs only for the technician role and the three admin roles; any other role, or no role,
     * sends nothing and leaves isAssigneeRole false, and onResponse then ignores data.
     */
    @SuppressLint("RestrictedApi")
    public final void fetchComplaints() {
         userSession.getUserRole();
        if( userSession.getUserRole() != null && (userSession.getUserRole().equalsIgnoreCase("pms_technician") ||
                 userSession.getUserRole().equalsIgnoreCase("pms_admin") ||
                 userSession.getUserRole().equalsIgnoreCase("pms_organization_admin") ||
                 userSession.getUserRole().equalsIgnoreCase("pms_occupant_admin"))) {

            isAssigneeRole = true;
            // A stored filter URL takes priority over the default list, so a next-page call that
            // comes back through here stays on that filter and is paged by tokenPage.
            String filtered_url_tickets_assigned = userSession.sharedPreferences.getString("helpdeskFilteredUrlAssignedTickets", null);
            if (filtered_url_tickets_assigned != null && !filtered_url_tickets_assigned.equalsIgnoreCase("")) {
                    filterActive = true;
                    updateFilterButton();
                    loadComplaints(filtered_url_tickets_assigned);
            } else {
                if (getActivity() != null) {
                    if (NetworkUtils.isConnected(getActivity())) {
                        if (progressBar.getVisibility() == View.GONE)
                            progressBar.setVisibility(View.VISIBLE);

                        String request_url_assignee;
                        // Technicians get only complaints assigned to their user id, while admins
                        // get all of them. Both ask for 20 per page, the size the adapter's paging
                        // check relies on; for example, page 3 covers items 41 to 60.
                        if( userSession.getUserRole() != null &&  userSession.getUserRole().equalsIgnoreCase("pms_technician")){
                            request_url_assignee = (AppUtils.buildUrl("https://tickets.example/pms/admin/complaints.json?",
                                    "&q[assigned_to_eq]=")
                                    .append( userSession.getUserId())
                                    .append("&per_page=")
                                    .append("20")
                                    .append("&page=")
                                    .append(page)).toString();

                        }
                        else {
                            request_url_assignee =
                                    "https://tickets.example/pms/admin/complaints.json?per_page=20&page=" +
                                            page;
                        }


                        apiRequest = ApiClient.getInstance(getActivity());
                        apiRequest.request("HelpDeskFragment", Request.Method.GET,
                                request_url_assignee, null, this,
                                this, true);
                    } else {
                         // When offline, only a toast is shown: no request is sent and the spinner
                         // is left as it is.
                         ToastUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.internet_connection_error));
                    }
                }
            }

        }
    }
    /**
     * Highlights the filter button and shows the clear control only while filterActive is set;
     * call it after every change to filterActive.
     */
    public final void updateFilterButton(){
        if (filterActive) {
            clearFilterView.setVisibility(View.VISIBLE);
            filterView.setBackground(getResources().getDrawable(R.drawable.filter_bg_highlighted));
        }
        else {
            clearFilterView.setVisibility(View.GONE);
            filterView.setBackground(getResources().getDrawable(R.drawable.filter_bg));
        }
    }
    /**
     * Skips the role check that fetchComplaints makes. For technicians the assignee condition goes
     * through AppUtils.buildUrl. For other roles "&per_page=" is appended straight after url, so
     * url must already contain its query part.
     */
    public void loadComplaints(String url){
        if (getActivity() != null) {
            if (NetworkUtils.isConnected(getActivity())) {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);

                String request_url_assignee;
                if( userSession.getUserRole() != null &&  userSession.getUserRole().equalsIgnoreCase("pms_technician")){
                    StringBuilder urlBuilder = AppUtils.buildUrl(url,
                            "&q[assigned_to_eq]=")
                            .append( userSession.getUserId())
                            .append("&per_page=")
                            .append("20")
                            .append("&page=")
                            .append(tokenPage)
                            .append("&token=");
                    // The URL ends in "&token=" and AppUtils.appendToken adds the session token
                    // after it.
                    request_url_assignee = AppUtils.appendToken(userSession, urlBuilder);

                }
                else {
                    StringBuilder urlBuilder = new StringBuilder()
                        .append(url)
                        .append("&per_page=")
                        .append("20")
                        .append("&page=")
                        .append(tokenPage)
                        .append("&token=");
                    request_url_assignee = AppUtils.appendToken(userSession, urlBuilder);
                }
                apiRequest = ApiClient.getInstance(getActivity());
                apiRequest.request("HelpDeskFragment", Request.Method.GET,
                        request_url_assignee, null, this,
                        this, true);
            } else {
                ToastUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries the filter screen's result. On RESULT_OK the list and all paging
        // state restart from the first page before the new request; updateFilterButton runs for
        // any result code of this request.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String filtered_url = data.getStringExtra("filtered_url");
                boolean cleared_filters = data.getBooleanExtra("cleared_filters", false);
                complaints.clear();
                page = 1;
                tokenPage = 1;
                lastRequestedSize = 0;
                // If cleared_filters is false, a new filter URL came back and is loaded; if it is
                // true, fetchComplaints reloads the list.
                if (!cleared_filters){
                    filterActive = true;
                    loadComplaints(filtered_url);
                }else {
                    filterActive = false;
                    fetchComplaints();
                }
            }
            updateFilterButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_desk_assigned,
                container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(Object response) {

        // The response is expected to be a JSONObject; any other type makes this cast throw before
        // any view is touched.
        JSONObject responseObject = (JSONObject) response;

        // Flips the spinner; a request always makes it visible, so a response normally hides it.
        if (progressBar.getVisibility() == View.GONE)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);

        errorText.setVisibility(View.GONE);

        if (getActivity() != null) {
            try {
                String res = responseObject + "";
                if(responseObject != null && responseObject.length() > 0){

                    // Only assignee roles parse the response; for other roles, the list and the
                    // message stay as they are.
                    if (isAssigneeRole) {
                        if(responseObject.getJSONArray("complaints").length() > 0){
                            final JSONArray assignedComplaintsArray  = responseObject.getJSONArray(
                                    "complaints");
                            Gson gson = new Gson();
                            // When refresh or a filter result has emptied the list, the paging
                            // guard resets too, so the first full page can trigger the next one.
                            if (complaints.isEmpty()) lastRequestedSize = 0;
                            // Each element is turned into a Complaint by Gson through its JSON
                            // text, so pages build up in the order they arrive.
                            for(int i=0; i< assignedComplaintsArray.length(); i++) {
                                Complaint complaintObj = gson.fromJson(assignedComplaintsArray.getJSONObject(i).toString(), Complaint.class);
                                complaints.add(complaintObj);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty "complaints" array shows the no-data message but keeps rows
                            // already loaded from earlier pages.
                            adapter.notifyDataSetChanged();
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.no_data_error);
                        }
                    }
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRefresh() {
        // Stops the pull indicator at once; the progress bar shows the reload instead.
        swipeRefresh.setRefreshing(false);
        complaints.clear();
        // Load the complaints from page 1
        if(listView!=null) {
            listView.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        }
        // All three counters are reset so the reload starts at page 1 and the paging guard starts
        // at 0.
        page = 1;
        tokenPage = 1;
        lastRequestedSize = 0;
        fetchComplaints();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        userSession = new AppPreferences(getActivity());
        complaints = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView = view.findViewById(R.id.listView);
        errorText = view.findViewById(R.id.errorMsg);
        filterView = view.findViewById(R.id.tvFilter);
        clearFilterView = view.findViewById(R.id.tvClearFilter);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        progressBar = view.findViewById(R.id.mProgressBarView);
        listView.setLayoutManager(layoutManager);
        clearFilterView.setOnClickListener(new ClearFiltersClickListener(HelpDeskAssignedFragment.this));
        filterView.setOnClickListener(new OpenAssignedFilterClickListener(HelpDeskAssignedFragment.this));
        swipeRefresh.setOnRefreshListener(this);
        adapter = new ComplaintListAdapter(getActivity(), complaints);
        listView.setAdapter(adapter);
        fetchComplaints();
        if( userSession.getUserRole() != null && userSession.getUserRole().equalsIgnoreCase("pms_technician")) {
                filterView.setVisibility(View.VISIBLE);
        } else if (userSession.getUserRole() != null && (userSession.getUserRole().equalsIgnoreCase("pms_admin") ||
                userSession.getUserRole().equalsIgnoreCase("pms_occupant_admin") ||
                userSession.getUserRole().equalsIgnoreCase("pms_organization_admin"))) {
            // admin roles
            filterView.setVisibility(View.VISIBLE);
        } else {
            filterView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each Complaint to one row and also drives paging: binding the last row of a full page
     * makes the outer fragment fetch the next page.
     */
    public class ComplaintListAdapter extends RecyclerView.Adapter {

        public final ArrayList<Complaint> complaints;
        public Context context;

        public ComplaintListAdapter(Context context, ArrayList<Complaint> complaints) {
            this.context = context;
            this.complaints = complaints;
        }

        @Override
        public int getItemCount() {
            return complaints.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Any exception while filling a row is printed and leaves the row partly filled, for
            // example when Color.parseColor rejects an unknown color code; the paging check below
            // still runs.
            ComplaintViewHolder complaintViewHolder = (ComplaintViewHolder) holder;
            try {
                    complaintViewHolder.complaintNoView.setText(complaints.get(position).getTicketNumber());
                    complaintViewHolder.titleView.setText(complaints.get(position).getHeading());
                    complaintViewHolder.categoryView.setText(complaints.get(position).getCategoryType());
                    complaintViewHolder.postedOnView.setText(ToastUtils.formatDate((complaints.get(position).getCreatedAt())));
                // The updated date and the status are set only when they are non-empty; otherwise
                // those views keep whatever they already show.
                if(complaints.get(position).getUpdatedAt() != null && !complaints.get(position).getUpdatedAt().equals("")) {
                    complaintViewHolder.updatedOnView.setText(ToastUtils.formatDate((complaints.get(position).getUpdatedAt())));
                }
                    if (complaints.get(position).getIssueStatus() != null &&
                            !complaints.get(position).getIssueStatus().equals("")) {
                        complaintViewHolder.statusView.setText(complaints.get(position).getIssueStatus());
                    }

                complaintViewHolder.complaintLayout.setOnClickListener(new OpenComplaintDetailClickListener(ComplaintListAdapter.this,position));

                // The server's color code tints the status view, and light yellow is used when the
                // code is null.
                if (complaints.get(position).getColorCode()!=null) {
                    complaintViewHolder.statusView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(complaints.get(position).getColorCode())));
                }else {
                    complaintViewHolder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.new_ui_light_yellow_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: with 40 rows loaded and lastRequestedSize 20, binding position 39 passes
            // all three checks, sets the guard to 40 and raises page (or tokenPage if a filter is
            // active) to 3. If that page returns 12 rows, 52 is not a multiple of 20 and paging
            // stops. If it returns none, the size stays 40, equal to the guard, so nothing is
            // repeated.
            if (position == complaints.size() - 1 && complaints.size() % Integer.parseInt("20") == 0
                    && complaints.size() != lastRequestedSize) {
                lastRequestedSize = complaints.size();
                if(filterActive) {
                    tokenPage++;
                }
                else page++;
                // fetchComplaints picks the stored filter URL or the default list, so the page
                // counter raised here takes effect there.
                fetchComplaints();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.help_desk_child_new_ui,
                    parent, false);
            return new ComplaintViewHolder(v);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Looks up the row's views once so each bind can set them directly.
         */
        public class ComplaintViewHolder extends RecyclerView.ViewHolder {

            public TextView complaintNoView;
            public TextView titleView, postedOnView, categoryView, statusView,updatedOnView;
            public RelativeLayout complaintLayout;

            public ComplaintViewHolder(View v) {
                super(v);

                complaintLayout = v.findViewById(R.id.mComplaintLayout);
                postedOnView = v.findViewById(R.id.mPostedOn);
                updatedOnView = v.findViewById(R.id.mUpdatedOn);
                categoryView = v.findViewById(R.id.mTextCategory);
                statusView = v.findViewById(R.id.mTextStatus);
                titleView = v.findViewById(R.id.mTextTitle);
                complaintNoView = v.findViewById(R.id.mComplaintNo);
            }
        }
    }
}

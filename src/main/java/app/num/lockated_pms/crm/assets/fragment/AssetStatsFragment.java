/*
 * Shows ticket and task counts for one asset and opens the matching list when a count is tapped.
 * onCreate reads the asset id from the fragment arguments, and onViewCreated binds the views and
 * the network client. Each onResume then sends a GET for the asset's stats and shows the progress
 * bar while it runs. onResponse parses the reply into a TicketSummary, fills the nine counters,
 * keeps the summary in a field and only then registers the click listeners, so no tap reaches
 * onClick before data exists. onClick converts the chosen list into Complaint or
 * ChecklistOccurrence items and navigates with them and the asset id.
 */
package app.num.lockated_pms.crm.assets.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;

import app.core.ui.ToastHelper;

import app.util.NetworkUtils;

import app.helpdesk.model.AssetScanTask;
import app.helpdesk.model.ComplaintDetail;
import app.helpdesk.model.ComplaintRecord;
import app.helpdesk.model.ComplaintSummary;
import app.helpdesk.model.ScanTaskRecord;
import app.helpdesk.model.ScanTaskSummary;
import app.helpdesk.model.TicketSummary;
import app.checklist.model.ChecklistOccurrence;
import app.complaint.Complaint;
import c.a.a.typeadapters.AppPreferences;
import app.network.ApiClient;
import app.core.network.ErrorHandler;

import com.google.gson.Gson;

import app.util.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AssetStatsFragment extends Fragment implements Response.ErrorListener, Response.Listener, View.OnClickListener {
    /**
     * Asset id read from the "AssetId" argument; it becomes part of the stats URL and is passed on
     * to the task and ticket screens.
     */
    public String assetId;
    public TextView assetNameView;
    public TextView closedTasksView;
    public TextView closedTicketsView;
    public LinearLayout closedTasksLayout;
    public LinearLayout closedTicketsLayout;
    public TextView completedTicketsView;
    public LinearLayout completedTicketsLayout;
    public NavController navController;
    public TextView openTasksView;
    public TextView overdueTasksView;
    public TextView totalTicketsView;
    public TextView scheduledTasksView;
    public TextView inProgressTasksView;
    public LinearLayout openTasksLayout;
    public LinearLayout overdueTasksLayout;
    public LinearLayout scheduledTasksLayout;
    public LinearLayout inProgressTasksLayout;
    public LinearLayout openTicketsLayout;
    public LinearLayout totalTicketsLayout;
    public TextView openTicketsView;
    public ProgressBar progressBar;
    public ApiClient networkManager;
    public AppPreferences userSession;
    /**
     * Last parsed stats, set by onResponse and read by onClick; it stays null until the first
     * successful reply.
     */
    public TicketSummary assetStats;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hides the spinner that onResume showed; errors are reported only while an activity is
        // attached, so a failure that arrives after the fragment has left its activity only clears
        // the spinner.
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        if (getActivity() != null) {
            ErrorHandler.handleError(getActivity(), error);
        }
    }

    private void navigateToTasks(ArrayList<ChecklistOccurrence> tasks) {
        Bundle bundle = new Bundle();
        bundle.putString("AssetId", assetId);
        bundle.putParcelableArrayList("tasks", tasks);
        // Navigation runs only when the current destination is not already the task screen, so a
        // second tap arriving after the first navigation does not fire the action from the wrong
        // destination.
        if (navController.getCurrentDestination().getId() != R.id.taskFragment)
            navController.navigate(R.id.action_assetStatsFragment_to_taskFragment, bundle, null);
    }

    private void navigateToTickets(ArrayList<Complaint> tickets) {
        Bundle bundle = new Bundle();
        bundle.putString("AssetId", assetId);
        bundle.putParcelableArrayList("tickets", tickets);
        // Same guard as for tasks, checked against the ticket screen.
        if (navController.getCurrentDestination().getId() != R.id.ticketFragment)
            navController.navigate(R.id.action_assetStatsFragment_to_ticketFragment, bundle, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments assetId stays null, and StringBuilder.append then writes the text null
        // into the URL built in onResume.
        if (getArguments() != null) {
            assetId = getArguments().getString("AssetId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same activity_assets layout as AssetsActivity; its views are looked up in
        // onViewCreated.
        return inflater.inflate(R.layout.activity_assets, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResponse(Object response) {
        // The request is made with this fragment as listener, so the cast expects the reply to be
        // a JSON object.
        JSONObject result = (JSONObject) response;
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        // Gson maps the whole reply into a TicketSummary by field name; that summary supplies both
        // the counts shown here and the lists that onClick opens.
        TicketSummary assetStat = new Gson().fromJson(result.toString(), TicketSummary.class);
        assetStats = assetStat;
        totalTicketsView.setText(String.valueOf(assetStat.getTotalTicketsCount()));
        openTicketsView.setText(String.valueOf(assetStat.getOpenTicketsCount()));
        completedTicketsView.setText(String.valueOf(assetStat.getCompletedTicketsCount()));
        closedTicketsView.setText(String.valueOf(assetStat.getClosedTicketsCount()));

        openTasksView.setText(String.valueOf(assetStat.getOpenOccurrencesCount()));
        inProgressTasksView.setText(String.valueOf(assetStat.getInProgressOccurrencesCount()));
        overdueTasksView.setText(String.valueOf(assetStat.getOverdueOccurrencesCount()));
        closedTasksView.setText(String.valueOf(assetStat.getClosedOccurrencesCount()));
        scheduledTasksView.setText(String.valueOf(assetStat.getScheduledOccurrencesCount()));

        assetNameView.setText("Asset Name : ");

        // Listeners are set only after assetStats is assigned, because every onClick case reads
        // it; a later resume re-sets them, and setOnClickListener simply replaces the earlier
        // listener.
        totalTicketsLayout.setOnClickListener(this);
        openTicketsLayout.setOnClickListener(this);
        completedTicketsLayout.setOnClickListener(this);
        closedTicketsLayout.setOnClickListener(this);
        openTasksLayout.setOnClickListener(this);
        inProgressTasksLayout.setOnClickListener(this);
        overdueTasksLayout.setOnClickListener(this);
        closedTasksLayout.setOnClickListener(this);
        scheduledTasksLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Gson gson;
        Complaint complaint;
        ChecklistOccurrence occurrence;
        int count = 0;

        // Each case turns the tapped list into the item type the destination screen expects, in an
        // ArrayList as putParcelableArrayList requires.
        switch (v.getId()) {
            case R.id.llTotalTickets:
                gson = new Gson();

                List<ComplaintRecord> totalTicket = assetStats.getTotalTickets();
                ArrayList<Complaint> totalTickets = new ArrayList<>();

                // The ticket lists use different model types, so each item is written to JSON and
                // read back as a Complaint; fields with matching JSON names carry over and the
                // rest keep their defaults. Three ComplaintRecord entries give three Complaint
                // items in the same order.
                for (count = 0; count < totalTicket.size(); count++) {
                    String jString = gson.toJson(totalTicket.get(count));
                    complaint = gson.fromJson(jString, Complaint.class);
                    totalTickets.add(complaint);
                }
                navigateToTickets(totalTickets);
                break;

            case R.id.llOpenTickets:
                gson = new Gson();

                List<ComplaintSummary> openTicket = assetStats.getOpenTickets();
                ArrayList<Complaint> openTickets = new ArrayList<>();

                for (count = 0; count < openTicket.size(); count++) {
                    String jString = gson.toJson(openTicket.get(count));
                    complaint = gson.fromJson(jString, Complaint.class);
                    openTickets.add(complaint);
                }
                navigateToTickets(openTickets);
                break;

            case R.id.llCompletedTickets:
                // Completed tickets are already Complaint objects, so they are only copied into a
                // new ArrayList.
                List<Complaint> completedTicket = assetStats.getCompletedTickets();
                ArrayList<Complaint> completedTickets = new ArrayList<>();

                for (count = 0; count < completedTicket.size(); count++) {
                    completedTickets.add(completedTicket.get(count));
                }

                navigateToTickets(completedTickets);
                break;

            case R.id.llClosedTickets:
                gson = new Gson();

                List<ComplaintDetail> closedTicket = assetStats.getClosedTickets();
                ArrayList<Complaint> closedTickets = new ArrayList<>();

                for (count = 0; count < closedTicket.size(); count++) {
                    String jString = gson.toJson(closedTicket.get(count));
                    complaint = gson.fromJson(jString, Complaint.class);
                    closedTickets.add(complaint);
                }

                navigateToTickets(closedTickets);
                break;

            case R.id.llOpenTasks:
                // Open occurrences are passed on without conversion; the cast needs the summary's
                // list to be an ArrayList at runtime.
                navigateToTasks((ArrayList<ChecklistOccurrence>) assetStats.getOpenOccurrences());
                break;

            case R.id.llInProgressTasks:
                gson = new Gson();

                List<ScanTaskRecord> inProgressTask = assetStats.getInProgressOccurrences();
                ArrayList<ChecklistOccurrence> inProgressTasks = new ArrayList<>();

                // Same JSON round trip as the ticket cases, here into ChecklistOccurrence for the
                // task screen.
                for (count = 0; count < inProgressTask.size(); count++) {
                    String jString = gson.toJson(inProgressTask.get(count));
                    occurrence = gson.fromJson(jString, ChecklistOccurrence.class);
                    inProgressTasks.add(occurrence);
                }
                navigateToTasks(inProgressTasks);
                break;

            case R.id.llOverdueTasks:
                gson = new Gson();

                List<ScanTaskSummary> overdueTask = assetStats.getOverdueOccurrences();
                ArrayList<ChecklistOccurrence> overdueTasks = new ArrayList<>();

                for (count = 0; count < overdueTask.size(); count++) {
                    String jString = gson.toJson(overdueTask.get(count));
                    occurrence = gson.fromJson(jString, ChecklistOccurrence.class);
                    overdueTasks.add(occurrence);
                }
                navigateToTasks(overdueTasks);
                break;

            case R.id.llClosedTasks:
                gson = new Gson();

                List<AssetScanTask> closedTask = assetStats.getClosedOccurrences();
                ArrayList<ChecklistOccurrence> closedTasks = new ArrayList<>();

                for (count = 0; count < closedTask.size(); count++) {
                    String jString = gson.toJson(closedTask.get(count));
                    occurrence = gson.fromJson(jString, ChecklistOccurrence.class);
                    closedTasks.add(occurrence);
                }
                navigateToTasks(closedTasks);
                // no break: continues into the scheduled tasks case

            case R.id.llScheduledTasks:
                navigateToTasks((ArrayList<ChecklistOccurrence>) assetStats.getScheduledOccurrences());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request is sent on every resume, so coming back from the task or ticket screens
        // reloads the counts; without a connection only a toast appears and the old counts stay.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            StringBuilder sb = AppUtils.newStringBuilder("https://api.example/pms/asset_task_occurrences/");
            sb.append(assetId).append("/task_and_tickets_stats.json?token=");
            // appendToken builds the final URL string from the builder and the stored session.
            String url = AppUtils.appendToken(userSession, sb);

            // The fragment is both success and error listener, so whichever callback Volley
            // invokes hides the spinner.
            networkManager.request("Assigend", Request.Method.GET, url, null, this, this, true);
        } else {
            ToastHelper.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The cast needs the host to be CRMActivity; its drawer stays locked while this screen is
        // shown.
        CRMActivity activity = (CRMActivity) getActivity();
        activity.lockDrawer();

        // These objects must be set here, before onResume runs, because onResume uses the progress
        // bar, the client and the session.
        navController = NetworkUtils.findNavController(view);

        networkManager = ApiClient.getInstance(getContext());

        userSession = new AppPreferences(getContext());

        progressBar = view.findViewById(R.id.mProgressBarView);

        assetNameView = view.findViewById(R.id.tvAssetName);

        totalTicketsView = view.findViewById(R.id.tvTotalTickets);

        openTicketsView = view.findViewById(R.id.tvOpenTickets);

        completedTicketsView = view.findViewById(R.id.tvCompletedTickets);

        closedTicketsView = view.findViewById(R.id.tvClosedTickets);

        openTasksView = view.findViewById(R.id.tvOpenTasks);

        inProgressTasksView = view.findViewById(R.id.tvInProgressTasks);

        overdueTasksView = view.findViewById(R.id.tvOverdueTasks);

        closedTasksView = view.findViewById(R.id.tvClosedTasks);

        scheduledTasksView = view.findViewById(R.id.tvScheduledTasks);

        // These layouts are the click targets whose ids onClick switches on.
        totalTicketsLayout = view.findViewById(R.id.llTotalTickets);
        openTicketsLayout = view.findViewById(R.id.llOpenTickets);
        completedTicketsLayout = view.findViewById(R.id.llCompletedTickets);
        closedTicketsLayout = view.findViewById(R.id.llClosedTickets);

        openTasksLayout = view.findViewById(R.id.llOpenTasks);
        inProgressTasksLayout = view.findViewById(R.id.llInProgressTasks);
        overdueTasksLayout = view.findViewById(R.id.llOverdueTasks);
        closedTasksLayout = view.findViewById(R.id.llClosedTasks);
        scheduledTasksLayout = view.findViewById(R.id.llScheduledTasks);
    }
}

/*
 * Shows the site's visitor passes in a paged list, fetching pages over HTTP and appending each
 * parsed page to the shared vehicles list that the adapter displays. loadVisitors builds the
 * request from the session token, site id, currentPage and PAGE_SIZE. onResponse parses the reply,
 * records totalPages and notifies the adapter, while onErrorResponse only hides the spinner and
 * reports the error. Resume, pull-to-refresh and onDone each clear the list and restart at page 1
 * before loading, and EndlessScrollListener advances currentPage for the pages after that. The
 * fragment also steps a tooltip tutorial through the list, one step per onTooltipAction call, and
 * opens the create screens from its buttons.
 */
package app.form.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.tutorial.activity.CreateVisitorFragmentTutorialActivity;
import app.num.lockated_pms.visitor.activity.VisitorDetailViewActivity;
import app.num.lockated_pms.visitor.activity.CreateVisitor;
import app.num.lockated_pms.visitor.cab.activity.AddCab;
import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

import app.callback.DoneListener;
import app.callback.VisitorActionListener;
import app.gatepass.model.GuestPass;
import app.guide.listener.TooltipListener;
import app.guide.config.GuideScope;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastHelper;
import app.gatekeeper.visitor.VisitorListAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as its own listener for the request result and error, button clicks, pull-to-refresh,
 * tooltip taps and the done callback, so all of those paths run on this one instance and share its
 * fields.
 */
public class VisitorCornerFragment extends Fragment implements DoneListener, Response.ErrorListener, Response.Listener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, VisitorActionListener, TooltipListener {

    /**
     * These are static, so they hold views from the most recently created layout across instances;
     * onDestroyView nulls them only when they still belong to the view being destroyed.
     */
    public static LinearLayout shareImageLayout;
    public static TextView shareTextOne;
    public static TextView shareTextTwo;
    public static TextView shareTextThree;
    public static TextView shareTextFour;
    public static TextView shareTextFive;
    public static TextView otpText;
    /**
     * Reset to false on every resume; nothing else in this class reads or sets it.
     */
    public static boolean journeyShown = false;
    public View rootView;
    /**
     * Paging code
     */
    public int currentPage = 1;
    /**
     * currentPage above is 1-based. PAGE_SIZE is the number of items requested per page: 20 at
     * first and 15 once onDone has run. totalPages is the page count from the last non-empty reply
     * and stays 0 until then, so EndlessScrollListener loads nothing more before a first page
     * arrives.
     */
    public int PAGE_SIZE = 20, totalPages;
    public TextView errorText;
    public AppCompatActivity hostActivity;
    public AppPreferences userSession;
    /**
     * Every loaded page is appended here. It is the list handed to the adapter and passed whole to
     * the detail screen.
     */
    public ArrayList<GuestPass> vehicles;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public FloatingActionButton addVisitorButton;
    public VisitorListAdapter visitorAdapter;
    /**
     * Read from the session after each response; when it is non-null, selected and carries the
     * visitor module id, the add-button tooltip is shown.
     */
    public ModuleSelection visitorState = null;
    public ApiClient apiRequest;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the spinner is reset here. The list and currentPage are left as they were, so items
        // already shown stay on screen.
        progressBar.setVisibility(View.GONE);
        // The error handler needs an attached activity; after detach the error is dropped.
        if (getActivity() != null) {
            ErrorHandler.handle(getActivity(), error);
        }
    }

    /**
     * Requests the page named by currentPage. Callers set currentPage, and clear the list when
     * restarting, before calling, because onResponse appends whatever comes back.
     */
    public final void loadVisitors() {
        // This can run from scroll or refresh callbacks after detach; with no activity it shows
        // the not-in-society message instead of loading.
        if (getActivity() != null) {
            progressBar.setVisibility(View.VISIBLE);
            // When offline, the spinner is hidden again and a toast is shown, and no request is
            // sent.
            if (NetworkUtils.isNetworkConnected(getActivity())) {

                String api = new StringBuilder("https://api.example/pms/visitors.json?token=")
                        .append(userSession.getToken()).append("&resource_id=")
                        .append(userSession.getPmsSiteId()).toString();
                // Example: on the third page with the default size, the query ends with
                // page=3&per_page=20.
                api  = api + "&page=" + currentPage + "&per_page=" + PAGE_SIZE;

                // Getting visitors from server
                apiRequest = ApiClient.getInstance(getActivity());
                // The request is tagged with the class name. This fragment is both the success and
                // the error listener, so onResponse or onErrorResponse follows.
                apiRequest.request("VisitorCornerFragment", Request.Method.GET, api, null, this, this, false);
            } else {
                progressBar.setVisibility(View.GONE);
                ToastHelper.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.not_in_society);
        }

    }

    /**
     * Points the tooltip at the view at layout position 0, the first card. Its text is the step
     * that onTooltipAction handles last.
     */
    public final void showDetailTutorial() {
        // Clears the flag that onResume checks, so coming back to this screen does not bring the
        // tutorial dialog up again.
        userSession.setTutorialFromBack(false);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = layoutManager.findViewByPosition(0);
        ToastHelper.showTutorial(getActivity(), view, "Tap anywhere on the card to view detail.",
                "Tap anywhere on the card to view detail.", GuideScope.ALL, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The cast requires an AppCompatActivity host; any other context throws ClassCastException
     * here. The host then supplies the session, the layout manager and the dialog's fragment
     * manager.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //This is the parent activity of your fragment
        hostActivity = (AppCompatActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_visitor_corner, container, false);
        this.rootView = rootView;


        // The session is built from hostActivity, which is set because onAttach always runs before
        // onCreateView in the fragment lifecycle.
        userSession = new AppPreferences(hostActivity);

        //List
        vehicles = new ArrayList<>();
        userSession = new AppPreferences(hostActivity);

        // Initializing Progressbar
        progressBar = rootView.findViewById(R.id.mProgressBarView);
        // The share views are written into the static fields, so a later instance creating its
        // view replaces them.
        shareImageLayout = rootView.findViewById(R.id.shareIMG);

        shareTextOne = rootView.findViewById(R.id.shareTXTX1);
        shareTextTwo = rootView.findViewById(R.id.shareTXTX2);
        shareTextThree = rootView.findViewById(R.id.shareTXTX3);
        shareTextFour = rootView.findViewById(R.id.shareTXTX4);
        shareTextFive = rootView.findViewById(R.id.shareTXTX5);

        otpText = rootView.findViewById(R.id.otpTXTX);

        // Initializing recycler view
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);

        // Setting layout to linear layout
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(hostActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The list must exist before this line because the adapter is handed this list instance;
        // the fragment is also passed as its VisitorActionListener.
        visitorAdapter = new VisitorListAdapter(getActivity(), vehicles, this);
        recyclerView.setAdapter(visitorAdapter);
        // Scroll-triggered loads go through EndlessScrollListener, which bumps currentPage only
        // while it is below totalPages.
        recyclerView.addOnScrollListener(new EndlessScrollListener(this));
        errorText = rootView.findViewById(R.id.mTxtError);
        // Initializing add button
        addVisitorButton = rootView.findViewById(R.id.fab);
        // Listeners
        addVisitorButton.setOnClickListener(this);
        // The create screens of the visitor module: an expected visitor, a cab, support staff.
        rootView.findViewById(R.id.mAddExpectedVisitor).setOnClickListener(this);
        rootView.findViewById(R.id.mAddCab).setOnClickListener(this);
        rootView.findViewById(R.id.mAddSupportStaff).setOnClickListener(this);

        return this.rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.setAdapter(null);
        // Compares against this view's own widget, so statics that a newer instance has already
        // replaced are not cleared.
        if (shareImageLayout == rootView.findViewById(R.id.shareIMG)) {
            shareImageLayout = null;
            shareTextOne = null;
            shareTextTwo = null;
            shareTextThree = null;
            shareTextFour = null;
            shareTextFive = null;
            otpText = null;
        }
    }

    // implemented listeners
    @Override
    public void onDone() {
        // Restarts the list from page 1 with 15 items per page. The size stays 15 for every later
        // load, including scroll and refresh.
        currentPage = 1;
        PAGE_SIZE = 15;
        // The list is emptied and the adapter notified before loading, so old rows do not mix with
        // the fresh first page.
        vehicles.clear();
        if (visitorAdapter != null) {
            visitorAdapter.notifyDataSetChanged();
        }
        loadVisitors();
        vehicles.size();

    }

    /**
     * The tutorial is driven by exact tooltip text, so each string here must match the one passed
     * to showTutorial character for character. Order: list, approve/reject, share OTP, card
     * detail, then open the detail screen. The first entry whose getApprove() is 0 is the target, and -1
     * means none, which skips straight to the card detail step.
     */
    @Override
    public void onTooltipAction(String text) {
        // The first step, raised from onResponse, opens the tutorial create screen instead of
        // continuing in this list.
        if (text.equals("Tap on the \"Add Button\" to create a new Visitor.")) {
            startActivity(new Intent(getActivity(), CreateVisitorFragmentTutorialActivity.class));
        } else {
            if (text.equals("Check out all your visitors here.")) {
                userSession.setTutorialFromBack(false);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int pendingIndex = -1;
                // Only the pages loaded so far are scanned, so a pending visitor on a page not
                // fetched yet is not found.
                for (int i = 0; i < vehicles.size(); i++) {
                    GuestPass item = vehicles.get(i);
                    if (item.getApprove() == 0) {
                        pendingIndex = i;
                        break;
                    }
                }
                if (pendingIndex > -1) {
                    // Brings the card on screen for this step and the next, which points inside it.
                    // A card not laid out yet has no view, and this bubble then shows mid-screen.
                    layoutManager.scrollToPosition(pendingIndex);
                    View view1 = layoutManager.findViewByPosition(pendingIndex);
                    ToastHelper.showTutorial(getActivity(), view1, "You can Approve or Reject the visitor from here.",
                            "You can Approve or Reject the visitor from here.", GuideScope.ALL, this);
                } else {
                    showDetailTutorial();
                }
            } else if (text.equals("You can Approve or Reject the visitor from here.")) {
                // Repeats the same scan as the previous step rather than keeping its result, so
                // the index matches the list as it is at this tap.
                userSession.setTutorialFromBack(false);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int pendingIndex = -1;
                for (int i = 0; i < vehicles.size(); i++) {

                    GuestPass item = vehicles.get(i);
                    if (item.getApprove() == 0) {
                        pendingIndex = i;
                        break;
                    }
                }
                if (pendingIndex > -1) {
                    View view1 = layoutManager.findViewByPosition(pendingIndex);
                    // The share tooltip is anchored on the card's invite image, looked up inside
                    // the card view found for that index.
                    ImageView inviteImage = (ImageView) view1.findViewById(R.id.inviteIMGTXT);
                    ToastHelper.showTutorial(getActivity(), inviteImage, "You can Share the visitor's OTP by tapping here.",
                            "You can Share the visitor's OTP by tapping here.", GuideScope.ALL, this);
                } else {
                    showDetailTutorial();
                }
            } else if (text.equals("You can Share the visitor's OTP by tapping here.")) {
                showDetailTutorial();
            } else if (text.equals("Tap anywhere on the card to view detail.")) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Defaults to the first card when nothing is pending, so the detail screen still
                // opens; it is -1 only when the list is empty, which shows the empty message
                // instead. Example: approvals 1, 0, 1 give position 1; all 1 give 0.
                int position = vehicles.isEmpty() ? -1 : 0;
                for (int i = 0; i < vehicles.size(); i++) {
                    GuestPass item = vehicles.get(i);
                    if (item.getApprove() == 0) {
                        position = i;
                        break;
                    }
                }
                if (position > -1) {
                    Intent intent = new Intent(requireActivity(), VisitorDetailViewActivity.class);
                    // The whole loaded list and the chosen index go to the detail screen under the
                    // gatekeeper and position keys.
                    intent.putParcelableArrayListExtra("gatekeeper", vehicles);
                    intent.putExtra("position", position);
                    requireActivity().startActivity(intent);
                } else {
                    ToastHelper.showEmptyMessage(requireActivity());
                }
            }
        }
    }


    @Override
    public void onResponse(Object object) {
        // The cast assumes the request client delivers a JSONObject for this call; anything else
        // throws here.
        JSONObject response = (JSONObject) object;
        response.toString();

        // Skipped after detach, including the tutorial check below.
        if (getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            try {
                // A missing or empty gatekeepers array shows the no-data message and leaves
                // totalPages unchanged.
                if (response.has("gatekeepers") && response.getJSONArray("gatekeepers").length() > 0) {
                    // If gatekeepers is non-empty but pages is missing, getInt throws before any
                    // item is added, and the catch leaves the list as it was.
                    totalPages = response.getInt("pages");
                    recyclerView.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                    JSONArray vehiclesArray = response.getJSONArray("gatekeepers");
                    // parsing json object response
                    // response will be a json object
                    Gson gson = new Gson();
                    for (int i = 0; i < vehiclesArray.length(); i++) {
                        JSONObject vehicleObject = vehiclesArray.getJSONObject(i);
                        // Each element is turned back into a string so that Gson can map it onto
                        // GuestPass.
                        GuestPass vehicle = gson.fromJson(vehicleObject.toString(), GuestPass.class);
                        // Items are appended rather than replaced, which is what lets later pages
                        // add below earlier ones.
                        vehicles.add(vehicle);
                    }
                    vehicles.size();
                    // Reached only when the whole page parsed. If an element throws, the items
                    // added before it stay in the list without a notify.
                    visitorAdapter.notifyDataSetChanged();

                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after every successful response, including scroll-loaded pages, so the
            // add-button tooltip can show again on each load while the visitor tutorial is
            // selected.
            visitorState = userSession.getSelectedTutorial();
            if (visitorState != null && visitorState.isSelected) {
                if (visitorState.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_VISITOR.intValue()) {
                    ToastHelper.showTutorial(getActivity(), addVisitorButton, "Tap on the \"Add Button\" to create a new Visitor.",
                            "Tap on the \"Add Button\" to create a new Visitor.", GuideScope.ALL, this);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // While skipClicks is set, every button on this screen is ignored.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            if (v.getId() == R.id.fab) {
                // The dialog gets this fragment as visitorStore and is shown on the host's
                // fragment manager.
                CreateVisitorFragment dialogFragment = new CreateVisitorFragment();
                dialogFragment.visitorStore = VisitorCornerFragment.this;
                dialogFragment.show(hostActivity.getSupportFragmentManager(), "PreviewDialog");

            } else if (v.getId() == R.id.mAddExpectedVisitor) {
                startActivity(new Intent(getActivity(), CreateVisitor.class));
            } else if (v.getId() == R.id.mAddCab) {
                startActivity(new Intent(getActivity(), AddCab.class));
            } else if (v.getId() == R.id.mAddSupportStaff) {
                startActivity(new Intent(getActivity(), CreateSupportStaff.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Errors from the tutorial dialog are printed and do not stop the reload below.
        try {
            ToastHelper.showScreenName(getActivity(), "Visitor List");
            // The flag is cleared by later tutorial steps, so the dialog shows on each resume
            // until one of those steps runs.
            if (userSession.isTutorialFromBack()) {
                ToastHelper.showTutorialDialog(requireActivity(), "How to Approve/Reject a visitor!",
                        "This is a journey of Approving/Rejecting a visitor. We'll show you how to Approve/Reject a visitor in less than 30 seconds.",
                        "2/2", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToastHelper.dialog.dismiss();
                                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                // Top margin is in pixels, and the first tap on the dialog for this
                                // view adds 100.
                                if (recyclerView.getTag(R.id.mRecyclerView) == null) {
                                    p.topMargin += 100;
                                    recyclerView.setTag(R.id.mRecyclerView, Boolean.TRUE);
                                }
                                recyclerView.setLayoutParams(p);
                                // Starts the list step, which onTooltipAction handles next.
                                ToastHelper.showTutorial(getActivity(), recyclerView,
                                        "Check out all your visitors here.", "Check out all your visitors here.",
                                        GuideScope.ALL, VisitorCornerFragment.this);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        journeyShown = false;

        // Every resume, including a return from a create screen, drops the loaded pages and
        // refetches from page 1.
        vehicles.clear();
        if (visitorAdapter != null) {
            visitorAdapter.notifyDataSetChanged();
        }
        // The list was cleared, so loading starts again from the first page
        currentPage = 1;
        loadVisitors();
    }

    @Override
    public void onRefresh() {
        try {
            // Fetching data from server
            swipeRefreshLayout.setRefreshing(false);
            vehicles.clear();
            if (visitorAdapter != null) {
                visitorAdapter.notifyDataSetChanged();
            }
            currentPage = 1;
            loadVisitors();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

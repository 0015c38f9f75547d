/*
 * Shows a dialog for changing a complaint's status, priority and assignee, then posts the change
 * as a complaint log. onAttach keeps the activity, onCreateDialog inflates the layout, and
 * initViews fills the pickers from the arguments bundle. The selection callbacks store the chosen
 * ids and priority in fields. On submit, a JSON body is built from those fields and, if at least
 * one field was chosen, the user is asked to confirm before it is sent; ComplaintUpdateListener or
 * onErrorResponse then closes the progress dialog.
 */
package app.complaint.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.DoneListener;
import app.complaint.Complaint;
import app.society.model2.HelpdeskStatus;
import app.pms.model.PmsUser;
import app.guide.listener.TooltipListener;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastHelper;
import app.num.lockated_pms.R;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * The fragment is itself the listener for the three spinners, both buttons and request errors, so
 * those events all arrive at the methods below.
 */
public class UpdateComplaintFragment extends DialogFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, Response.ErrorListener, TooltipListener {

    ArrayList<PmsUser> helpdeskUsers;
    ArrayList<HelpdeskStatus> helpdeskStatuses;
    TextView labelAssignTo;
    AutoCompleteTextView assignToAutoComplete;
    /**
     * assigneeNames holds a placeholder at index 0 followed by the full names, in the same order
     * as assigneeIds; it maps an autocomplete choice back to an id.
     */
    ArrayList<String> assigneeNames;
    Spinner statusSpinner;
    Spinner prioritySpinner;
    TextView submitButton, cancelButton;
    /**
     * assigneeIds and statusIds run parallel to their spinners' adapters. Both carry a placeholder at
     * index 0, so a spinner position indexes them directly.
     */
    ArrayList<Integer> assigneeIds, statusIds, priorityIds;
    ArrayAdapter<String> assigneeAdapter;
    ArrayAdapter<String> statusAdapter;
    /**
     * priority stays null until a non-placeholder priority is picked, and it holds the picked text
     * itself, not an id.
     */
    String userId, complaintId, priority = null;
    String postChangesTag = "POST_CHANGES_TAG";
    Activity activity;
    ApiClient requestManager;
    private ArrayList<String> statusNames;
    public DoneListener complaintListController;
    private Complaint complaint;
    ProgressDialog progressDialog;
    private Dialog dialog;
    private AppPreferences userSession;
    /**
     * statusId is the id read from statusIds for the last status picked at a position other than
     * 0.
     */
    private int statusId;
    Spinner assignToSpinner;
    View priorityView;
    /**
     * An assignedToId of 0 means no assignee was chosen, and submit then leaves assigned_to out.
     */
    int assignedToId = 0;
    View assigneeView;
    private Window dialogWindow;

    /**
     * Closes the progress dialog if one was shown and passes the error, with the activity kept by
     * onAttach, to the shared error handler.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ErrorHandler.handleError(activity, error);
    }

    /**
     * Builds a titleless dialog that outside touches do not close, with the inflated layout as its
     * content. activity must already be set by onAttach, because inflation goes through it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // The layout is inflated against a new LinearLayout with attachToRoot false, so its
            // layout params resolve without adding it to that parent; inflation needs the activity
            // set in onAttach.
            View rootView = this.activity.getLayoutInflater().inflate(R.layout.fragment_helpdesk_priority_dilog, new LinearLayout(getActivity()), false);

            setStyle(STYLE_NORMAL, R.style.AlerrtDialogTheme);

            initViews(rootView);

            // The fragment builds and returns its own Dialog, so the content view set below is the
            // whole UI.
            dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The window's current attributes are copied and changed to wrap content, then applied
            // after show().
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Window window = dialog.getWindow();
            window.setAttributes(layoutParams);
            dialog.setContentView(rootView);

            return dialog;
        } catch (Exception e) {
            return dialog;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so this fragment must be attached to an activity; that
        // reference is used for inflation, preferences, requests and toasts.
        this.activity = (Activity) context;
    }

    /**
     * Asks the user to confirm before sending the prepared body. Cancel only closes the prompt,
     * while confirm closes it and posts the body if the network is up. The progress dialog created
     * here is the one that the update listener and onErrorResponse dismiss.
     */
    void showConfirmDialog(JSONObject complaintJson) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null root inflates the confirm layout with no parent.
        ViewGroup viewGroup = null;
        //Inflate the view from a predefined XML layout
        View alertcustomdialog = getLayoutInflater().inflate(R.layout.helpdesk_confirm_popup_dialog, viewGroup);

        builder.setView(alertcustomdialog);
        final AlertDialog confirmDialog = builder.create();

        //prevents dialog from closing on outside click.
        confirmDialog.setCanceledOnTouchOutside(false);

        confirmDialog.show();

        TextView cancelTextView = alertcustomdialog.findViewById(R.id.cancelTXT);
        TextView confirmTextView = alertcustomdialog.findViewById(R.id.confirmTXT);

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();

                // When NetworkUtils.isNetworkConnected(activity) is false, no request is made and a connection error toast
                // is shown instead.
                if (NetworkUtils.isNetworkConnected(activity)) {

                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Loading");
                    progressDialog.show();

                    requestManager = ApiClient.getInstance(activity);

                    // The response goes to ComplaintUpdateListener and errors go to this
                    // fragment's onErrorResponse; the request is tagged with postChangesTag.
                    requestManager.sendJsonRequest(postChangesTag, Request.Method.POST, "https://snagging.example/complaint_logs.json?", complaintJson, new ComplaintUpdateListener(UpdateComplaintFragment.this), UpdateComplaintFragment.this, true);

                } else {
                    ToastHelper.showToast(activity, getResources().getString(R.string.internet_connection_error));
                }
            }
        });

    }

    /**
     * Creates the id and name lists, finds and wires the views, then fills the assignee and status
     * pickers from the arguments. The lists are created first because the selection callbacks
     * index into them.
     */
    private void initViews(View view) {
        assigneeIds = new ArrayList<>();
        statusIds = new ArrayList<>();
        userSession = new AppPreferences(activity);
        helpdeskUsers = new ArrayList<>();
        assigneeIds = new ArrayList<>();
        statusIds = new ArrayList<>();
        statusNames = new ArrayList<>();
        priorityIds = new ArrayList<>();
        helpdeskStatuses = new ArrayList<>();
        priorityIds = new ArrayList<>();

        assignToSpinner = view.findViewById(R.id.mSpinnerAssignTo);
        assignToAutoComplete = view.findViewById(R.id.autoCompleteAssignTo);

        labelAssignTo = view.findViewById(R.id.tvLabelAssignTo);
        // Touching the autocomplete opens its full suggestion list; returning false lets normal
        // touch handling continue.
        assignToAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                assignToAutoComplete.showDropDown();
                return false;
            }
        });
        assignToAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The autocomplete's adapter has no placeholder, so the picked name is mapped
                // through assigneeNames, whose indexes match assigneeIds. Example: with users A
                // and B, picking B at adapter position 1 finds index 2 in assigneeNames and reads
                // assigneeIds.get(2). If two users share a full name, both resolve to the first of
                // them.
                final String name = assigneeAdapter.getItem(i);

                final int position = assigneeNames.indexOf(name);
                assignedToId = assigneeIds.get(position);
            }
        });
        prioritySpinner = view.findViewById(R.id.mSpinnerPriority);
        statusSpinner = view.findViewById(R.id.mSpinnerStatus);
        submitButton = view.findViewById(R.id.mSubmitHelpdesk);
        cancelButton = view.findViewById(R.id.mCancelHelpdesk);
        priorityView = view.findViewById(R.id.prorityView);
        View statusView = view.findViewById(R.id.statusView);
        assigneeView = view.findViewById(R.id.assigneeView);
        // Priority choices come from the priority string array, and position 0 counts as no choice
        // in both onItemSelected and submit.
        ArrayAdapter<String> priorityAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.priority));
        prioritySpinner.setAdapter(priorityAdapter);

        assignToSpinner.setOnItemSelectedListener(this);
        prioritySpinner.setOnItemSelectedListener(this);
        statusSpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Without arguments, the pickers stay empty and the assignee and priority controls stay
        // visible.
        Bundle extras = this.getArguments();
        if (extras != null) {
            // The arguments must carry Complaint, because its status is read below without a null
            // check.
            complaint = extras.getParcelable("Complaint");
            // Technicians see only the status picker: the priority and assignee controls, the
            // assignee label and their dividers are hidden.
            if (userSession.getPmsUserType() != null && userSession.getPmsUserType().equalsIgnoreCase("pms_technician")) {
                prioritySpinner.setVisibility(View.GONE);
                assignToSpinner.setVisibility(View.GONE);
                assignToAutoComplete.setVisibility(View.GONE);
                labelAssignTo.setVisibility(View.GONE);
                priorityView.setVisibility(View.GONE);
                assigneeView.setVisibility(View.GONE);
            }
            // A complaint that is Closed or Rejected also hides the priority and assignee
            // controls, leaving only status to change.
            if (complaint.getIssueStatus() != null && (complaint.getIssueStatus().equals("Closed") || complaint.getIssueStatus().equals("Rejected"))) {
                assignToSpinner.setVisibility(View.GONE);
                assignToAutoComplete.setVisibility(View.GONE);
                labelAssignTo.setVisibility(View.GONE);
                prioritySpinner.setVisibility(View.GONE);
                priorityView.setVisibility(View.GONE);
                assigneeView.setVisibility(View.GONE);
            }
            // Both lists are read without null checks, so the arguments must include HelpdeskUser
            // and HelpdeskStatus.
            helpdeskUsers = extras.getParcelableArrayList("HelpdeskUser");
            helpdeskStatuses = extras.getParcelableArrayList("HelpdeskStatus");
            complaintId = extras.getString("complaint_id");
            userId = extras.getString("user_Id");
            // The assignee spinner gets a copy of assigneeNames that includes the placeholder,
            // while the autocomplete adapter holds only the real names.
            if (helpdeskUsers.size() > 0) {
                try {
                    assigneeAdapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item);
                    assigneeNames = new ArrayList<>();
                    // As for the status picker, a placeholder at index 0 of assigneeNames and
                    // assigneeIds (not of the autocomplete's adapter) means no assignee.
                    assigneeNames.add(0, "Select Assignee");
                    assigneeIds.add(0, 0);
                    for (int i = 0; i < helpdeskUsers.size(); i++) {
                        assigneeAdapter.add(helpdeskUsers.get(i).getFirstName() + " " + helpdeskUsers.get(i).getLastName());
                        assigneeNames.add(helpdeskUsers.get(i).getFirstName() + " " + helpdeskUsers.get(i).getLastName());
                        assigneeIds.add(helpdeskUsers.get(i).getId());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                assignToSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, new ArrayList<>(assigneeNames)));
                assignToAutoComplete.setAdapter(assigneeAdapter);
            }
            if (helpdeskStatuses.size() > 0) {
                try {
                    statusAdapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item);
                    // The spinner's own placeholder at position 0 lines statusIds and statusNames
                    // up with spinner positions. Example: with statuses X (id 7) and Y (id 9),
                    // picking position 2 reads statusIds.get(2) = 9.
                    statusAdapter.add("Select Status ");
                    statusIds.add(0, 0);
                    statusNames.add(0, "blank");
                    for (int i = 0; i < helpdeskStatuses.size(); i++) {
                        statusAdapter.add(helpdeskStatuses.get(i).getName());
                        statusIds.add(helpdeskStatuses.get(i).getId());
                        statusNames.add(helpdeskStatuses.get(i).getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                try {
                    statusSpinner.setAdapter(statusAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTooltipAction(String message) {

        // Any tooltip action closes this dialog.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mCancelHelpdesk:
                getDialog().dismiss();
                break;
            case R.id.mSubmitHelpdesk:
                // hasReadyToUpdate records whether any field was chosen; if none was, nothing is
                // sent and a toast says so.
                boolean hasReadyToUpdate = false;
                try {

                    JSONObject complaintFilterJsonObject = new JSONObject();
                    JSONObject complaintJsonObject = new JSONObject();

                    // complaint_id, changed_by and society_staff_type are always included, and the
                    // other keys only when chosen.
                    complaintFilterJsonObject.put("complaint_id", complaintId);
                    complaintFilterJsonObject.put("changed_by", userId);
                    complaintFilterJsonObject.put("society_staff_type", "Spree::User");
                    if (statusSpinner.getSelectedItemPosition() != 0) {
                        complaintFilterJsonObject.put("complaint_status_id", statusId);
                        hasReadyToUpdate = true;
                    }
                    // priority is the picked text that onItemSelected stored.
                    if (prioritySpinner.getSelectedItemPosition() != 0) {
                        complaintFilterJsonObject.put("priority", priority);
                        hasReadyToUpdate = true;
                    }
                    // assignedToId is set by either the spinner or the autocomplete, whichever was
                    // used last.
                    if (assignedToId != 0) {
                        complaintFilterJsonObject.put("assigned_to", assignedToId);
                        hasReadyToUpdate = true;
                    }

                    // The fields are nested under complaint_log. Example: choosing only status id
                    // 9 gives complaint_log with complaint_id, changed_by, society_staff_type and
                    // complaint_status_id 9.
                    complaintJsonObject.put("complaint_log", complaintFilterJsonObject);

                    String complaintJson = "" + complaintJsonObject;

                    if (hasReadyToUpdate) {
                        showConfirmDialog(complaintJsonObject);
                    } else {
                        ToastHelper.showToast(activity, "Nothing To Update");
                    }

                } catch (JSONException e) {
                    e.getMessage();
                }

                break;
        }
    }

    /**
     * Stores the chosen value for each spinner and skips position 0 as the placeholder. Moving
     * back to 0 keeps the previous value in its field; submit rechecks the status and priority
     * positions, but for the assignee it checks only assignedToId.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.mSpinnerAssignTo) {
            if (i != 0) {
                String assignTo = "" + adapterView.getSelectedItem();
                assignedToId = assigneeIds.get(i);
            }
        } else if (adapterView.getId() == R.id.mSpinnerPriority) {
            if (i != 0) {
                String priorities = "" + adapterView.getSelectedItem();
                priority = adapterView.getSelectedItem().toString();
            }
        } else if (adapterView.getId() == R.id.mSpinnerStatus) {
            if (i != 0) {
                String statuses = "" + adapterView.getSelectedItem();
                statusId = statusIds.get(i);
            }
        } else {
            if (i != 0) {
                int priorityId = priorityIds.get(i);
                String priority = adapterView.getSelectedItem().toString();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onStart() {
        super.onStart();

        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();

        windowParams.dimAmount = 0.75f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        dialogWindow.setAttributes(windowParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}

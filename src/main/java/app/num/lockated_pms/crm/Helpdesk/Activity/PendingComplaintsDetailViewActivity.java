/*
 * Loads one helpdesk ticket by the id passed in "complaint_id" and shows its fields and its
 * non-empty comment logs. It also lets staff add a comment with an optional photo, or open the
 * update dialog. Three GET requests share this activity as their listener: the ticket, the
 * assignee list and the status list, and onResponse tells their replies apart by the top-level key
 * each JSON object carries. A comment is posted with its own success listener, which clears the
 * form and reloads the ticket. A photo comes from the camera, after the runtime permission, or
 * from a one-image gallery picker; it is decoded, encoded as JPEG and kept as Base64 text until
 * the next comment is sent.
 */
package app.num.lockated_pms.crm.Helpdesk.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.callback.DoneListener;
import app.complaint.Complaint;
import app.complaint.ComplaintLog;
import app.complaint.ui.UpdateComplaintFragment;
import app.core.network.ErrorHandler;
import app.core.ui.FileUtils;
import app.core.ui.ImagePicker;
import app.core.ui.ToastUtils;
import app.helpdesk.listeners.ComplaintImageOptionsListener;
import app.network.ApiClient;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.pms.model.PmsUser;
import app.society.model2.HelpdeskStatus;
import app.util.NetworkUtils;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;
import com.lockated.filepickerlibrary.AttachmentView.model.PickedImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * The ticket screen of admins and technicians: the ticket's details and comments, a comment with an
 * optional photo, and the status, priority and assignee update through UpdateComplaintFragment.
 * Opened with the ticket id as a String under "complaint_id"; "admin_end" returns to the home
 * screen on back.
 */
public class PendingComplaintsDetailViewActivity extends AppCompatActivity implements View.OnClickListener,
        Response.Listener, Response.ErrorListener, DoneListener {

    public AppPreferences sessionManager;
    public ApiClient apiClient;
    /**
     * complaintId is sent back with every comment. imagePath is the file of the last picked photo,
     * and encodedImage is its Base64 JPEG text, which postComment attaches only while hasImage is
     * true.
     */
    public String complaintId, imagePath, encodedImage = "";
    /**
     * hasImage decides whether a tap on the photo opens the options dialog or the attachment
     * picker. adminEnd comes from the "admin_end" extra and changes what Back does.
     */
    public boolean hasImage = false, adminEnd = false, requestSucceeded = false;
    /**
     * Set from the ticket reply; until it is set, the update button does nothing.
     */
    public Complaint ticketDetail;
    /**
     * Filled by the assignee and status replies and handed to UpdateComplaintFragment. Each reply
     * clears its list first, so a repeated fetch replaces the entries instead of appending to
     * them.
     */
    public ArrayList<PmsUser> helpdeskUsers = new ArrayList<>();
    public ArrayList<HelpdeskStatus> helpdeskStatuses = new ArrayList<>();
    public View contentLayout;
    public ProgressBar progressBar;
    public TextView ticketNumberLabel, statusLabel, headingLabel, categoryLabel, locationLabel, assignedToLabel,
            priorityLabel, postedByLabel, errorMessage;
    public ViewGroup commentItems;
    public EditText commentEdit;
    public ImageView imageView;
    public Button updateButton;
    public TextView commentAddButton;
    /**
     * Created only while a comment is being posted; onErrorResponse dismisses it when it exists.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_complaints_detail_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.helpdesk_detail);
        sessionManager = new AppPreferences(this);
        contentLayout = findViewById(R.id.mHelpdeskDetail);
        progressBar = findViewById(R.id.mProgressBarView);
        ticketNumberLabel = findViewById(R.id.mComplaintId);
        statusLabel = findViewById(R.id.mStatusMainLable);
        headingLabel = findViewById(R.id.mIssueCategory);
        categoryLabel = findViewById(R.id.mTextCategory);
        locationLabel = findViewById(R.id.mBuildingFloorTXT);
        assignedToLabel = findViewById(R.id.mAssignedTo);
        priorityLabel = findViewById(R.id.mPriority);
        postedByLabel = findViewById(R.id.mPostedBy);
        errorMessage = findViewById(R.id.errorMsg);
        commentItems = findViewById(R.id.mCommentContainer);
        commentEdit = findViewById(R.id.mEditCommentTitle);
        imageView = findViewById(R.id.mComplainCommentImage);
        commentAddButton = findViewById(R.id.commentButtonAdd);
        updateButton = findViewById(R.id.mUpdateTicket);
        imageView.setOnClickListener(this);
        commentAddButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        adminEnd = getIntent().getBooleanExtra("admin_end", false);
        complaintId = getIntent().getStringExtra("complaint_id");
        // Without an id nothing is requested, and the screen stays as the layout drew it.
        if (complaintId != null) {
            fetchComplaintDetails();
            // The ticket and both lists are requested one after another. Their replies can arrive
            // in any order, which onResponse handles by checking keys.
            fetchUsersAndStatuses();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With admin_end set, CRMActivity is started with CLEAR_TOP, so the activities above an
        // existing instance of it are dropped. In both cases this screen finishes, and the default
        // Back handling is never called.
        if (adminEnd) {
            Intent backIntent = new Intent(this, CRMActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backIntent);
        }
        finish();
    }

    public final void fetchComplaintDetails() {
        // When offline, only a toast is shown, and the layout keeps whatever it showed before.
        if (NetworkUtils.isNetworkConnected(this)) {
            // The content stays hidden behind the progress bar until onResponse receives the
            // ticket. An error reply hides the bar but does not show the content again.
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            apiClient = ApiClient.getInstance(this);
            apiClient.sendRequest("PendingComplaintDetail", Request.Method.GET,
                    "https://api.example/pms/complaints/" + complaintId + ".json?", null, this, this, true);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * The assignees and the statuses the update dialog offers.
     */
    public final void fetchUsersAndStatuses() {
        // When offline, the lists are skipped without a message, so the update dialog gets
        // whatever the lists held before; on the first load they are empty.
        if (NetworkUtils.isNetworkConnected(this)) {
            apiClient = ApiClient.getInstance(this);
            apiClient.sendRequest("GetListOfAssignees", Request.Method.GET, "https://api.example/pms_users.json?", null, this, this, true);
            apiClient.sendRequest("GetDataForFilters", Request.Method.GET, "https://api.example/complaints/data_for_filter.json?", null, this, this, true);
        }
    }

    @Override
    public void onResponse(Object response) {
        // Every GET reply is a JSON object. The key checks run in order, so a reply that has
        // "pms_users" is read as the user list even if it also has "statuses" or "id".
        JSONObject jsonObject = (JSONObject) response;
        Gson gson = new Gson();
        try {
            if (jsonObject.has("pms_users")) {
                helpdeskUsers.clear();
                JSONArray users = jsonObject.getJSONArray("pms_users");
                for (int i = 0; i < users.length(); i++) {
                    helpdeskUsers.add(gson.fromJson(users.getJSONObject(i).toString(), PmsUser.class));
                }
            } else if (jsonObject.has("statuses")) {
                helpdeskStatuses.clear();
                JSONArray statuses = jsonObject.getJSONArray("statuses");
                for (int i = 0; i < statuses.length(); i++) {
                    helpdeskStatuses.add(gson.fromJson(statuses.getJSONObject(i).toString(), HelpdeskStatus.class));
                }
            } else if (jsonObject.has("id")) {
                // Only the ticket reply is expected to carry "id". It ends the loading state and
                // replaces ticketDetail, which the update dialog receives next time it opens.
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                ticketDetail = gson.fromJson(jsonObject.toString(), Complaint.class);
                showComplaint(ticketDetail);
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop partway, and the entries parsed before it stay in
            // the list.
            e.printStackTrace();
        }
    }

    public final void showComplaint(Complaint complaint) {
        // The ticket number is shown with a leading "#".
        ticketNumberLabel.setText("#" + complaint.getTicketNumber());
        statusLabel.setText(complaint.getStatus());
        headingLabel.setText(complaint.getHeading());
        // A non-blank sub-category is joined to the category with a slash: category "Electrical"
        // and sub-category "Wiring" show "Electrical/Wiring". A null or blank sub-category shows
        // the category alone.
        if (complaint.getSubCategoryType() != null && !complaint.getSubCategoryType().trim().isEmpty()) {
            categoryLabel.setText(complaint.getCategoryType() + "/" + complaint.getSubCategoryType());
        } else {
            categoryLabel.setText(complaint.getCategoryType());
        }
        // Building and floor are joined the same way. Building "A" with floor "2" gives "A/2", no
        // building with floor "2" gives "/2", and a building without a floor shows the building
        // alone.
        String location = complaint.getBuildingName() != null ? complaint.getBuildingName() : "";
        if (complaint.getFloorName() != null && !complaint.getFloorName().isEmpty()) {
            location = location + "/" + complaint.getFloorName();
        }
        locationLabel.setText(location);
        // A null or empty assignee shows "Not Available". Priority falls back only when it is
        // null, so an empty priority shows blank.
        assignedToLabel.setText(complaint.getAssignedTo() != null && !complaint.getAssignedTo().isEmpty() ? complaint.getAssignedTo() : "Not Available");
        priorityLabel.setText(complaint.getPriority() != null ? complaint.getPriority() : "Not Available");
        postedByLabel.setText(complaint.getPostedBy() != null ? "By-" + complaint.getPostedBy() : "");
        // Rows are rebuilt from scratch on every load, so a reload after a comment or an update
        // does not duplicate them.
        commentItems.removeAllViews();
        // The empty-state message stays visible unless at least one log has a non-empty comment,
        // because logs without text add no row.
        errorMessage.setVisibility(View.VISIBLE);
        if (complaint.getComplaintLogs() != null) {
            for (ComplaintLog log : complaint.getComplaintLogs()) {
                if (log.getComment() != null && !log.getComment().isEmpty()) {
                    View row = LayoutInflater.from(this).inflate(R.layout.fragment_complaint_comment_row, commentItems, false);
                    ((TextView) row.findViewById(R.id.mComplaintQuery)).setText(log.getComment());
                    ((TextView) row.findViewById(R.id.mComplainQueryGeneratedBy)).setText(log.getCreatedBy());
                    ((TextView) row.findViewById(R.id.mComplainQueryGeneratedOn)).setText(ToastUtils.formatDate(log.getCreatedAt()));
                    // The row's image area is always hidden on this screen.
                    row.findViewById(R.id.mCommentImageLayout).setVisibility(View.GONE);
                    commentItems.addView(row);
                    errorMessage.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This handler is shared by the three GETs and the comment POST: it closes the spinner and
        // any comment dialog, then passes the error to ErrorHandler.
        progressBar.setVisibility(View.GONE);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ErrorHandler.handleError(this, error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mUpdateTicket:
                // The tap is ignored until the ticket has loaded. The dialog gets the users and
                // statuses loaded so far, and it gets this activity as its
                // complaintListController, whose onDone reloads the ticket.
                if (ticketDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("Complaint", ticketDetail);
                    bundle.putParcelableArrayList("HelpdeskUser", helpdeskUsers);
                    bundle.putParcelableArrayList("HelpdeskStatus", helpdeskStatuses);
                    bundle.putString("complaint_id", complaintId);
                    bundle.putString("user_Id", sessionManager.getUserId());
                    UpdateComplaintFragment updateFragment = new UpdateComplaintFragment();
                    updateFragment.setArguments(bundle);
                    updateFragment.complaintListController = this;
                    updateFragment.show(getSupportFragmentManager(), "UpdateComplaint");
                }
                break;
            case R.id.mComplainCommentImage:
                // With a photo attached, the tap offers view, change and remove through
                // ComplaintImageOptionsListener. Without one, it opens the camera or gallery
                // choice.
                if (hasImage) {
                    final CharSequence[] items = {"View Image", "Change Image", "Remove Image"};
                    new AlertDialog.Builder(this).setItems(items, new ComplaintImageOptionsListener(this, items)).show();
                } else {
                    showAttachmentDialog();
                }
                break;
            case R.id.commentButtonAdd:
                // A comment made only of whitespace is refused. Any other comment is sent exactly
                // as typed, without trimming.
                if (commentEdit.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(this, "Please give appropriate comment");
                } else {
                    postComment(commentEdit.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the comment, with the photo when one is attached, as a complaint log.
     */
    public final void postComment(String comment) {
        try {
            // The body has the shape {"complaint_log": {complaint_id, changed_by, comment},
            // "complaint_comment": {"docs": [...]}}, where docs holds the single Base64 image or
            // stays an empty array.
            JSONObject complaintLog = new JSONObject();
            complaintLog.put("complaint_id", complaintId);
            complaintLog.put("changed_by", sessionManager.getUserId());
            complaintLog.put("comment", comment);
            JSONObject complaintComment = new JSONObject();
            JSONArray docs = new JSONArray();
            if (hasImage) {
                docs.put(encodedImage);
            }
            complaintComment.put("docs", docs);
            JSONObject body = new JSONObject();
            body.put("complaint_log", complaintLog);
            body.put("complaint_comment", complaintComment);
            // The dialog cannot be cancelled, so the user waits until the success listener or
            // onErrorResponse dismisses it.
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            apiClient = ApiClient.getInstance(this);
            apiClient.sendRequest("PendingComplaintComment", Request.Method.POST, "https://api.example/complaint_logs.json?", body,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            // The form is reset only on success: the text, the stored image and
                            // the thumbnail are cleared, and the ticket reloads so the new comment
                            // appears. On an error, the typed text and the photo stay for another
                            // try.
                            progressDialog.dismiss();
                            commentEdit.setText("");
                            encodedImage = "";
                            hasImage = false;
                            imageView.setImageResource(R.drawable.add_image);
                            fetchComplaintDetails();
                        }
                    }, this, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showAttachmentDialog() {
        final CharSequence[] options = {"Camera", "Gallery"};
        new AlertDialog.Builder(this).setTitle("Add Attachment!").setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    // Item 0 is Camera. Before Android M, permissions are granted at install, so
                    // the camera opens directly. On later versions without the CAMERA grant, the
                    // permission is requested with code 102, and onRequestPermissionsResult opens
                    // the camera once it is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ContextCompat.checkSelfPermission(PendingComplaintsDetailViewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
                    } else {
                        ImagePicker.startPickerFromActivity(PendingComplaintsDetailViewActivity.this, "Pic Image From Camera", 100, false, false, false);
                    }
                } else {
                    // For Gallery, the picker is limited to one image and shows no camera button;
                    // its result comes back under request code 256.
                    Intent intent = new Intent(PendingComplaintsDetailViewActivity.this, ImagePickActivity.class);
                    intent.putExtra("IsNeedCamera", false);
                    intent.putExtra("MaxNumber", 1);
                    startActivityForResult(intent, 256);
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing, so a photo that is already attached stays
        // attached.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            // 100 is the request code the camera picker was started with, and ImagePicker returns
            // the saved photo's path for it.
            imagePath = ImagePicker.getPhotoPath(requestCode);
        } else if (requestCode == 256 && data != null) {
            ArrayList<PickedImage> picked = data.getParcelableArrayListExtra("ResultPickImage");
            if (picked != null && !picked.isEmpty()) {
                imagePath = picked.get(0).path;
            }
        }
        if (imagePath != null) {
            try {
                // The bitmap is decoded at reduced size through ImagePicker, then re-encoded as
                // JPEG at quality 100 and as Base64 with the DEFAULT flags, which break the text
                // into lines.
                Bitmap photo = ImagePicker.decodeScaledBitmap(this, FileUtils.getUri(new File(imagePath)));
                if (photo != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                    imageView.setImageBitmap(photo);
                    // hasImage is set only once a bitmap has been decoded and encoded, so a null
                    // bitmap or an exception before this point leaves the thumbnail and the flag
                    // as they were.
                    hasImage = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial is silent: the camera simply does not open.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImagePicker.startPickerFromActivity(this, "Pic Image From Camera", 100, false, false, false);
        }
    }

    @Override
    public void onDone() {
        // This is the DoneListener callback. It reloads the ticket so the fields and logs show any
        // change.
        fetchComplaintDetails();
    }
}

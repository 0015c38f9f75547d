/*
 * Shows one helpdesk complaint loaded from the server by id, and lets the user comment on it with
 * an optional image, reopen it and rate it. onCreate reads the id from the intent. If RoleManager
 * has no context it first requests role permissions, and the shared onResponse loads them and then
 * calls fetchComplaintDetails; otherwise details are fetched at once. fetchComplaintDetails parses
 * the complaint with Gson and fills every section: it builds comment rows through addCommentRow,
 * and the attachment pager through ImageSlidesAdapter and addPageDots. A camera or gallery pick
 * returns through onActivityResult to attachBitmap, which stores a base64 image in encodedImage;
 * the comment button sends it with the text through postComment, whose success reloads the
 * details. The activity is the error listener for every request and the success listener for the
 * role and comment-list requests, which it tells apart by their JSON keys.
 */
package app.num.lockated_pms.crm.Helpdesk.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.callback.DoneListener;
import app.helpdesk.listeners.DismissDialogClickListener;
import app.helpdesk.listeners.HelpDeskImageOptionsListener;
import app.helpdesk.listeners.ReopenComplaintClickListener;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.module.RoleManager;
import c.a.a.typeadapters.AppPreferences;
import app.complaint.Complaint;
import app.complaint.ComplaintDocument;
import app.complaint.ComplaintLog;
import app.complaint.NegativeResponse;
import app.core.ui.FeedbackDialogFragment;
import app.core.ui.FileUtils;
import app.core.ui.ImagePicker;
import app.num.lockated_pms.utils.ShowDocumentActivity;
import app.num.lockated_pms.utils.ShowImage;
import app.core.ui.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;
import com.lockated.filepickerlibrary.AttachmentView.model.PickedImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class HelpDeskDetailViewActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener, ViewPager.OnPageChangeListener, DoneListener {

    /**
     * Compared with the trimmed length of the comment text in onClick, so a blank comment is
     * refused.
     */
    public static final int DEFAULT_ZERO = 0;
    public AppPreferences sessionManager;
    /**
     * Tags handed to ApiClient.sendRequest: postTag for the comment POST, commentTag for the
     * comment-list GET.
     */
    public String postTag = "Post", commentTag = "CommentTag";
    public TextView commentAddButton, categoryLabel, issueCategoryLabel, postedOnLabel, updatedByLabel, postedByLabel, updatedOnLabel, issueTypeLabel, attachmentLabel, siteNameLabel, buildingFloorLabel,urgentLabel;
    public TextView feedPostedByLabel, relatedToLabel, complaintIdLabel, assignedToLabel, responsesTitle, statusLabel, errorMessage;
    public EditText commentEdit;
    public ImageView commentImage, addCommentImageView;
    public ViewGroup commentItems, commentRow;
    public TextView commentQuery, commentGeneratedBy, commentGeneratedOn, ratingLabel, addFeedbackLabel,ratingTextView;
    public ImageView queryImageView, ratingImage, tempImageView;
    /**
     * encodedImage is the base64 JPEG set by attachBitmap and sent in the comment's docs array; it
     * is reset to an empty string after a post. complaintId comes from the intent first and is
     * then replaced by the id of the loaded complaint.
     */
    public String imagePath, encodedImage, complaintId;
    /**
     * Parsed from the session user id each time details load and sent as changed_by; it stays 0
     * until the first successful load.
     */
    public int changedBy;
    public JSONObject postPayload;
    public RelativeLayout attachmentLayout;
    /**
     * hasImage decides what the two comment-image views do: while false, the add icon opens the
     * picker; while true, tapping the preview offers view, change or remove. userEnd selects the
     * back-navigation path in onBackPressed.
     */
    public boolean hasImage = false, userEnd = false;
    public View responsesDivider;
    /**
     * commentItemsList collects ComplaintLog entries parsed from the comment-list response.
     * filteredComments is the list that addCommentRow indexes by position, including from click
     * handlers that run later.
     */
    public ArrayList<ComplaintLog> commentItemsList, filteredComments;
    public LinearLayout relatedLayout, feedbackLayout, ratingTextLayout, ratingImageLayout, questionsLayout, responsesLayout, responsesWithQuestionsLayout;
    public ApiClient apiClient;
    public ProgressDialog progressDialog;
    public NestedScrollView detailScrollView;
    public ProgressBar progressBar;
    public Button reopenButton;
    /**
     * Last complaint parsed in fetchComplaintDetails; it is null until the first details response
     * arrives and is what the feedback dialog is built from.
     */
    public Complaint ticketDetail;
    public ImageView titleLogo;
    public RelativeLayout commentImageLayout;
    public LinearLayout pagerDotsLayout;
    public ViewPager imagePager;
    /**
     * dotImages holds one indicator per attachment page and is built by addPageDots;
     * onPageSelected reads it and dotCount, which stays 0 until attachments are shown.
     */
    public ImageView[] dotImages;
    /**
     * Read from the intent; when true, the feedback dialog is never opened and the add-feedback
     * label is hidden.
     */
    public boolean fromAssetScan = false;
    public int dotCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the toolbar, binds views and click handlers, then starts loading only when a
        // complaint_id extra is present.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk_detail_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.helpdesk_detail);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        ArrayList<ComplaintDocument> documentArrayList = new ArrayList<>();
        ArrayList<String> documentList = new ArrayList<>();
        JSONArray imageList = new JSONArray();

        imagePager = findViewById(R.id.mImageViewCategoryItem);
        pagerDotsLayout = findViewById(R.id.viewPagerCountDots);
        LinearLayout linearLayoutCountDots = findViewById(R.id.pagerIndicatoRelative);
        // Registers the activity for page callbacks so onPageSelected can move the highlighted
        // dot.
        imagePager.addOnPageChangeListener(this);

        commentItemsList = new ArrayList<>();
        filteredComments = new ArrayList<>();
        postPayload = new JSONObject();

        sessionManager = new AppPreferences(this);

        statusLabel = findViewById(R.id.mStatusMainLable);
        errorMessage = findViewById(R.id.errorMsg);

        categoryLabel = findViewById(R.id.mTextCategory);
        issueCategoryLabel = findViewById(R.id.mIssueCategory);
        postedOnLabel = findViewById(R.id.mPostedOn);
        commentItems = findViewById(R.id.mCommentContainer);
        updatedByLabel = findViewById(R.id.mUpdatedBy);
        postedByLabel = findViewById(R.id.mPostedBy);
        updatedOnLabel = findViewById(R.id.mUpdatedOn);
        issueTypeLabel = findViewById(R.id.mIssueType);
        urgentLabel = findViewById(R.id.isUrgentTextLable);
        commentAddButton = findViewById(R.id.commentButtonAdd);
        commentEdit = findViewById(R.id.mEditCommentTitle);
        commentImage = findViewById(R.id.mComplainCommentImage);
        addCommentImageView = findViewById(R.id.tempAddCommentImage);
        attachmentLabel = findViewById(R.id.mTextAttachment);

        feedbackLayout = findViewById(R.id.layoutFeedback);
        ratingImageLayout = findViewById(R.id.layoutRatingImage);
        ratingTextLayout = findViewById(R.id.layoutRatingText);
        ratingImage = findViewById(R.id.imgRatingImage);
        ratingLabel = findViewById(R.id.getRatings);
        addFeedbackLabel = findViewById(R.id.txtAddFeedback);
        ratingTextView = findViewById(R.id.txtRatingText);
        reopenButton = findViewById(R.id.reopenBTN);

        siteNameLabel = findViewById(R.id.mSiteNameTXT);
        buildingFloorLabel = findViewById(R.id.mBuildingFloorTXT);
        buildingFloorLabel = findViewById(R.id.mBuildingFloorTXT);
        feedPostedByLabel = findViewById(R.id.txtFeedPostedByText);

        relatedToLabel = findViewById(R.id.mTextRelatedTo);
        attachmentLayout = findViewById(R.id.mComplaintAttachment);
        LinearLayout assignLayout = findViewById(R.id.assignLayout);
        relatedLayout = findViewById(R.id.relatedLayout);

        complaintIdLabel = findViewById(R.id.mComplaintId);
        assignedToLabel = findViewById(R.id.mAssignedTo);

        detailScrollView = findViewById(R.id.mHelpdeskDetail);
        progressBar = findViewById(R.id.mProgressBarView);

        questionsLayout = findViewById(R.id.llQuestions);
        responsesLayout = findViewById(R.id.llResponses);
        responsesWithQuestionsLayout = findViewById(R.id.llResponsesWithQuestions);

        responsesTitle = findViewById(R.id.tvResponsesTitle);
        responsesDivider = findViewById(R.id.tvResponsesTitleDevider);
        titleLogo = findViewById(R.id.ivTitleLogo);
        titleLogo.setVisibility(View.GONE);

        // Clearing focus and forcing the soft keyboard hidden keeps the keyboard from opening over
        // the details when the screen appears.
        commentEdit.clearFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        attachmentLayout.setOnClickListener(this);
        addCommentImageView.setOnClickListener(this);
        commentImage.setOnClickListener(this);
        commentAddButton.setOnClickListener(this);
        addFeedbackLabel.setOnClickListener(this);
        reopenButton.setOnClickListener(this);

        // Without extras, or without a complaint_id key, nothing is requested and the screen stays
        // in its layout's initial state.
        if (getIntent().getExtras() != null) {

            // Defaults to false when the extra is absent.
            fromAssetScan = getIntent().getBooleanExtra("isFromAssetScannedTicket", false);

            if (getIntent().getExtras().containsKey("complaint_id")) {

                complaintId = getIntent().getExtras().getString("complaint_id");
                userEnd = getIntent().getExtras().getBoolean("user_end");

                // Role permissions are loaded first when they are not cached yet
                if (RoleManager.getInstance().context != null) {

                    // Roles are taken as already loaded, so the details request goes out directly.
                    fetchComplaintDetails();
                } else {

                    if (NetworkUtils.isNetworkConnected(this)) {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        // The activity is both listeners for this request; onResponse recognises
                        // the reply by its name and permissions keys, loads the roles and only
                        // then fetches details, so details always follow roles on this path.
                        apiClient = ApiClient.getInstance(this);
                        String url = "https://api.example/role_permissions.json?";
                        apiClient.sendRequest("GET_ROLES_TAG", Request.Method.GET, url, null, this, this, true);

                    } else {

                        // Offline, neither roles nor details are requested and the user only sees
                        // the toast.
                        ToastUtils.showToast(HelpDeskDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
                    }

                }

            }

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed so it follows the same userEnd rule as
        // the system back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // With userEnd set, CRMActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which removes
        // activities above an existing instance of it in the task, and then this screen finishes;
        // otherwise it just finishes.
        if (userEnd) {
            Intent backIntent = new Intent(HelpDeskDetailViewActivity.this, CRMActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backIntent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.reopenBTN:
                // Builds the reopen popup: the reason field and the dialog go to
                // ReopenComplaintClickListener, which handles the reopen action, while cancel only
                // dismisses through DismissDialogClickListener.
                View view = LayoutInflater.from(HelpDeskDetailViewActivity.this).inflate(R.layout.reopen_popup, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HelpDeskDetailViewActivity.this);
                final AlertDialog dialog= alertDialogBuilder.create();
                dialog.setView(view);

                Button cancelBTN = view.findViewById(R.id.cancelTXT);
                Button reopenBTN = view.findViewById(R.id.reopenPOPuTXT);
                EditText descEditText = view.findViewById(R.id.reasonEDT);
                reopenBTN.setOnClickListener(new ReopenComplaintClickListener(this,descEditText,dialog));
                cancelBTN.setOnClickListener(new DismissDialogClickListener(this,dialog));
                dialog.show();
                break;
            case R.id.commentButtonAdd:

                // The text is trimmed before this test, so input such as three spaces counts as
                // empty and gets the warning toast.
                if (commentEdit.getText().toString().trim().length() != DEFAULT_ZERO ) {

                    try {
                        JSONObject postObject = new JSONObject();
                        JSONObject complaintLog = new JSONObject();
                        boolean isComment = false;

                        // complaint_log carries the complaint id and the current user id from
                        // changedBy; both come from the last details load.
                        complaintLog.put("complaint_id", complaintId);
                        complaintLog.put("changed_by", changedBy);

                        // Inside the trimmed test above this is always true, so the comment is
                        // always attached and sent untrimmed, with any surrounding spaces.
                        if (commentEdit.getText().toString().length() != DEFAULT_ZERO) {
                            complaintLog.put("comment", commentEdit.getText().toString());
                            isComment = true;

                            JSONObject complaintComment = new JSONObject();
                            List<String> docs = new ArrayList<>();
                            // docs always holds exactly one element taken from encodedImage,
                            // whether or not an image was picked for this comment.
                            docs.add(encodedImage);
                            complaintComment.put("docs", new JSONArray(docs));

                            postObject.put("complaint_comment", complaintComment);
                        }

                        postObject.put("complaint_log", complaintLog);
                        final String jsonBody = "" + postObject;

                        if (isComment) {
                            // postComment shows a progress dialog and POSTs this object; its
                            // success handler clears the form and reloads details.
                            postComment(postObject);

                        } else {
                            ToastUtils.showToast(HelpDeskDetailViewActivity.this, "Nothing To Update");
                        }

                    } catch (Exception e) {

                        String s = e.getMessage();

                    }

                } else {

                    ToastUtils.showToast(HelpDeskDetailViewActivity.this, "Please give appropriate comment");
                }
                break;

            case R.id.tempAddCommentImage:

                // The picker opens only while no image is attached; once one is, taps on the
                // preview offer the options menu instead.
                if (!hasImage) {

                    showAttachmentDialog();
                }
                break;

            case R.id.mComplainCommentImage:
                if (hasImage) {
                    final CharSequence[] items = {"View Image", "Change Image", "Remove Image"};
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    // The listener gets the same items array so it can map the chosen index to
                    // view, change or remove.
                    builder.setItems(items, new HelpDeskImageOptionsListener(this, items));
                    builder.show();
                }
                break;
            case R.id.txtAddFeedback:
                // Passes the last loaded complaint, whose id, ticket number and heading fill the
                // feedback dialog.
                showFeedbackDialog(ticketDetail);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reports the screen name through ToastUtils.trackScreen; a failure there is printed
            // so that resuming continues.
            ToastUtils.trackScreen(this,"Helpdesk Detail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one comment row for filteredComments at position and fills in the text, creator and
     * formatted date, plus a thumbnail of the first document. The row is inserted at the same
     * index in commentItems, so callers clear the container and add rows in order 0, 1, 2 and so
     * on. The shared row fields are overwritten by each call and afterwards point at the last row
     * built.
     */
    public final void addCommentRow(final int position) {

        commentRow = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.fragment_complaint_comment_row, commentItems, false);
        LinearLayout complaintCommentLayout = commentRow.findViewById(R.id.llComplaintLayout);

        commentImageLayout = commentRow.findViewById(R.id.mCommentImageLayout);

        commentQuery = commentRow.findViewById(R.id.mComplaintQuery);
        commentGeneratedBy = commentRow.findViewById(R.id.mComplainQueryGeneratedBy);
        commentGeneratedOn = commentRow.findViewById(R.id.mComplainQueryGeneratedOn);
        queryImageView = commentRow.findViewById(R.id.mQueryImageView);
        tempImageView = commentRow.findViewById(R.id.tempImageAddImage);

        commentQuery.setText(filteredComments.get(position).getComment());
        commentGeneratedBy.setText(new StringBuilder().append("").append(filteredComments.get(position).getCreatedBy()).toString());
        commentGeneratedOn.setText(new StringBuilder().append("").append(ToastUtils.formatDate(filteredComments.get(position).getCreatedAt())).toString());


        // Only the first document of a comment is shown; any others are not displayed in the row.
        if (!filteredComments.get(position).getDocuments().isEmpty()) {
            tempImageView.setVisibility(View.GONE);
            String url = filteredComments.get(position).getDocuments().get(0).getUrl();
            // Images load from the URL with a placeholder; other files get an icon chosen by a
            // case-sensitive suffix test. For example, a URL ending in report.xlsx gets the
            // spreadsheet icon, while one ending in REPORT.PDF matches no branch and gets the
            // generic file icon.
            if (ToastUtils.isImageUrl(url)) {
                Glide.with(this).load(filteredComments.get(position).getDocuments().get(0).getUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.loading))
                        .into(queryImageView);
            } else if (url.endsWith("xls") || url.endsWith("xlsx")) {
                Glide.with(this).load(R.drawable.spreadsheet).into(queryImageView);
            } else if (url.endsWith("doc") || url.endsWith("docx")) {
                Glide.with(this).load(R.drawable.word).into(queryImageView);
            } else if (url.endsWith("ppt") || url.endsWith("pptx")) {
                Glide.with(this).load(R.drawable.ppt).into(queryImageView);
            } else if (url.endsWith("pdf")) {
                Glide.with(this).load(R.drawable.pdf).into(queryImageView);
            } else if (url.endsWith("txt")) {
                Glide.with(this).load(R.drawable.file_icon).into(queryImageView);
            } else {
                Glide.with(this).load(R.drawable.file_icon).into(queryImageView);
            }
        } else {
            // A comment without documents hides the whole image area of its row.
            tempImageView.setVisibility(View.GONE);
            commentImageLayout.setVisibility(View.GONE);
        }

        queryImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read again when the image is tapped, so the row opens whatever
                // document sits at this position in filteredComments at that moment.
                if (!filteredComments.get(position).getDocuments().isEmpty()) {
                    String url = filteredComments.get(position).getDocuments().get(0).getUrl();
                    // Image URLs open in ShowImage; every other file type opens in
                    // ShowDocumentActivity.
                    if (ToastUtils.isImageUrl(url)) {
                        Intent intent = new Intent(getApplicationContext(), ShowImage.class);

                        intent.putExtra("imageUrlString", url);
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(getApplicationContext(), ShowDocumentActivity.class);
                        intent.putExtra("documentUrlString", url);
                        startActivity(intent);

                    }
                }
            }
        });

        // addView with an index requires position to be no greater than the current child count,
        // which holds when rows are added in order into an emptied container.
        commentItems.addView(commentRow, position);


    }

    public final void showAttachmentDialog() {

        // The chosen label is compared with these strings, so they must match the tests below
        // exactly.
        final CharSequence[] options = {"Camera", "Gallery"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Attachment!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (options[item].equals("Camera")) {

                    // From Android M onward permissions are granted at run time. Request codes 102
                    // for camera and 103 for storage are matched in onRequestPermissionsResult,
                    // which opens the picker once the user grants them.
                    if (currentapiVersion >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(HelpDeskDetailViewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
                        } else {
                            openCamera();
                        }
                    } else {
                        openCamera();
                    }

                } else if (options[item].equals("Gallery")) {

                    // The gallery path asks for WRITE_EXTERNAL_STORAGE before opening the picker.
                    if (currentapiVersion >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(HelpDeskDetailViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                        } else {
                            openGallery();
                        }
                    } else {
                        openGallery();
                    }
                }
            }
        });
        builder.show();
    }

    public final void openCamera() {
        // Request code 100 is the value onActivityResult checks, and the same code is passed to
        // ImagePicker.getPhotoPath to find the captured file.
        ImagePicker.startPickerFromActivity(this, "Pic Image From Camera", 100, false, false, false);

    }

    public final void openGallery() {

        // Opens the library picker for one image without a camera option and with a folder list;
        // code 256 routes the result to the gallery branch of onActivityResult.
        Intent intent = new Intent(this, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", false);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        startActivityForResult(intent, 256);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 102:
                // Only a single-entry result that is granted opens the picker; a denial or an
                // empty result array does nothing, without a message.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;

            case 103:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;


            default:
                break;
        }
    }

    /**
     * Cancelled camera and gallery picks are ignored. The
     * gallery branch relies on this check alone and does not test RESULT_OK.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 100
                    && resultCode == RESULT_OK) {
                // The captured file's path comes from ImagePicker under the same request code that
                // started the capture.
                imagePath = ImagePicker.getPhotoPath(requestCode);

                Bitmap photo = null;
                try {
                    File imageFile = new File(imagePath);
                    // The photo is decoded at a reduced scale through a content Uri and then
                    // attached. Any failure is printed and leaves the current attachment state as
                    // it was.
                    photo = ImagePicker.decodeScaledBitmap(HelpDeskDetailViewActivity.this,
                            FileUtils.getUri(imageFile));
                    attachBitmap(photo);
                } catch (final Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 256) {

                // The picker returns its selection under ResultPickImage. With MaxNumber 1 that is
                // normally one entry, but if there are several, each one is attached in turn and
                // the last one overwrites encodedImage and the preview.
                final ArrayList<PickedImage> dataList = resultData.getParcelableArrayListExtra("ResultPickImage");

                StringBuilder sb = new StringBuilder();
                for (final PickedImage image : dataList) {
                    sb.append(image.path).append("\n");
                    File imageFile = new File(image.path);
                    // Each picked file goes through FileUtils.processFile before it is decoded.
                    FileUtils.processFile(imageFile);
                    try {
                        final Bitmap photo = ImagePicker.decodeScaledBitmap(HelpDeskDetailViewActivity.this, FileUtils.getUri(imageFile));
                        attachBitmap(photo);
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Turns a bitmap into the comment attachment. It compresses to JPEG at quality 100 and encodes
     * with Base64.DEFAULT, which wraps the text with line breaks. It then hides the add icon,
     * shows the preview and sets hasImage. A null bitmap changes nothing.
     */
    public final void attachBitmap(Bitmap photo) {
        try {
            if (photo != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                try {
                    postPayload.put("encodedImage", encodedImage);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                addCommentImageView.setVisibility(View.GONE);
                commentImage.setImageBitmap(photo);
                hasImage = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchComplaintDetails() {
        // Dismisses any dialog left by postComment; after a successful post this is the call that
        // takes its progress dialog down.
        if (progressDialog != null)
            progressDialog.dismiss();

        if (NetworkUtils.isNetworkConnected(HelpDeskDetailViewActivity.this)) {
            // A spinner is shown only if it is currently hidden; the response hides it and reveals
            // the scroll view.
            if (progressBar != null && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // The URL is built from complaintId, which is the intent value on the first load and
            // the server id after that.
            String url = "https://api.example//pms/complaints/" + complaintId + ".json?";
            apiClient = ApiClient.getInstance(this);
            apiClient.sendRequest("HelpDeskDetailViewActivity", Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject object = (JSONObject) response;
                    Gson gson = new Gson();
                    // Kept in ticketDetail so the feedback label and onDone can reuse the same
                    // complaint.
                    ticketDetail = gson.fromJson(object.toString(), Complaint.class);

                    Complaint complaintData = ticketDetail;

                    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                        detailScrollView.setVisibility(View.VISIBLE);
                    }

                    // All binding below runs in one try block. An exception at any step, for
                    // example from parsing the user id or a status colour, stops every later step,
                    // and those views keep their previous content.
                    try {
                        if (sessionManager.getPmsSiteName() != null) {
                            siteNameLabel.setText(sessionManager.getPmsSiteName());
                        }

                        // Questions and answers go into two parallel columns, one view each per
                        // index, so row i of each column belongs to the same negative response.
                        // Both are cleared first so a reload does not duplicate them.
                        if (complaintData.getNegativeResponses() != null && complaintData.getNegativeResponses().size() > 0) {
                            responsesWithQuestionsLayout.setVisibility(View.VISIBLE);
                            responsesTitle.setVisibility(View.VISIBLE);
                            responsesDivider.setVisibility(View.VISIBLE);
                            ArrayList<NegativeResponse> negativeResponses = complaintData.getNegativeResponses();

                            questionsLayout.removeAllViews();
                            responsesLayout.removeAllViews();
                            for (int i = 0; i < negativeResponses.size(); i++) {
                                NegativeResponse negativeResponse = negativeResponses.get(i);
                                TextView tvQuestion = (TextView) getLayoutInflater().inflate(R.layout.tv_ticket_question, null);
                                tvQuestion.setText(negativeResponse.getQuestion());
                                questionsLayout.addView(tvQuestion);

                                TextView tvResponse = (TextView) getLayoutInflater().inflate(R.layout.tv_ticket_answer, null);
                                tvResponse.setText(negativeResponse.getAnswer());
                                responsesLayout.addView(tvResponse);
                            }
                        } else {
                            responsesWithQuestionsLayout.setVisibility(View.GONE);
                            responsesTitle.setVisibility(View.GONE);
                            responsesDivider.setVisibility(View.GONE);
                        }

                        // The reopen button follows canReopen on every load, so it hides again
                        // once a reopened complaint no longer allows reopening.
                        if (complaintData.canReopen()) {
                            reopenButton.setVisibility(View.VISIBLE);
                        } else {
                            reopenButton.setVisibility(View.GONE);
                        }

                        // The related row appears for any non-null issue type, even an empty one,
                        // while the issue-type label below falls back to Not Available for both
                        // null and empty values.
                        if (complaintData.getIssueType() != null) {
                            relatedToLabel.setText(complaintData.getIssueType());
                            relatedLayout.setVisibility(View.VISIBLE);
                        } else {
                            relatedLayout.setVisibility(View.GONE);
                        }

                        if(complaintData.getIssueType()!=null&&!complaintData.getIssueType().equals("")) {

                            issueTypeLabel.setText(complaintData.getIssueType());
                        }else {
                            issueTypeLabel.setText("Not Available");
                        }

                        // With no ticket number the label is left untouched and keeps its earlier
                        // text.
                        if (complaintData.getTicketNumber() != null && !complaintData.getTicketNumber().equals("")) {
                            complaintIdLabel.setText("" + complaintData.getTicketNumber());
                        }

                        if (complaintData.getAssignedTo() != null && !complaintData.getAssignedTo().equals(""))
                            assignedToLabel.setText(complaintData.getAssignedTo());
                        else
                            assignedToLabel.setText("Not Available");

                        updatedOnLabel.setText("Date: " + ToastUtils.formatDate(complaintData.getUpdatedAt()));

                        if (complaintData.getUpdatedBy() != null && !complaintData.getUpdatedBy().equals("")) {
                            updatedByLabel.setVisibility(View.VISIBLE);
                            updatedByLabel.setText("By-" + complaintData.getUpdatedBy());
                        }

                        if (complaintData.getPostedBy() != null && !complaintData.getPostedBy().equals("")) {
                            postedByLabel.setText("By-" + complaintData.getPostedBy());

                        }
                        postedOnLabel.setText("Date: " + ToastUtils.formatDate(complaintData.getCreatedAt()));
                        issueCategoryLabel.setText(complaintData.getHeading());
                        // A sub-category is appended after a slash; for example category
                        // Electrical and sub-category Wiring show as Electrical/Wiring, and a
                        // blank sub-category shows Electrical alone.
                        if (complaintData.getSubCategoryType() != null && !complaintData.getSubCategoryType().trim().equalsIgnoreCase("")) {
                            categoryLabel.setText(complaintData.getCategoryType() + "/" + complaintData.getSubCategoryType());
                        } else {
                            categoryLabel.setText(complaintData.getCategoryType());
                        }
                        // Building and floor are joined with a slash: building A and floor 3 give
                        // A/3, floor 3 alone gives /3, and neither gives an empty label.
                        String buildingFloorNameVal = "";
                        if (complaintData.getBuildingName() != null && !complaintData.getBuildingName().trim().equalsIgnoreCase("")) {
                            buildingFloorNameVal = complaintData.getBuildingName();
                        }

                        if (complaintData.getFloorName() != null && !complaintData.getFloorName().trim().equalsIgnoreCase("")) {
                            buildingFloorNameVal = buildingFloorNameVal + "/" + complaintData.getFloorName();
                        }

                        buildingFloorLabel.setText(buildingFloorNameVal);

                        // Later comment posts and comment fetches use this server id.
                        complaintId = String.valueOf(complaintData.getId());


                        // Integer.parseInt throws on a user id that is not numeric, and that jumps
                        // to the catch below, skipping documents, status, comments and feedback.
                        changedBy = Integer.parseInt(sessionManager.getUserId());

                        if (complaintData.getDocuments() != null && complaintData.getDocuments().size() > 0) {

                            // A new adapter is made on every load. The dot row is cleared first
                            // because addPageDots appends and would otherwise double the dots on
                            // reload; for example, 3 documents give 3 pages and 3 dots.
                            ImageSlidesAdapter imageSlidesAdapter = new ImageSlidesAdapter(HelpDeskDetailViewActivity.this, complaintData.getDocuments());
                            imagePager.setAdapter(imageSlidesAdapter);
                            imageSlidesAdapter.notifyDataSetChanged();
                            pagerDotsLayout.removeAllViews();
                            addPageDots(complaintData.getDocuments().size());

                        } else {
                            // With no documents the pager area is hidden and only the attachment
                            // label remains.
                            attachmentLabel.setVisibility(View.VISIBLE);
                            attachmentLayout.setVisibility(View.GONE);
                        }


                        if (complaintData.getStatus() != null) {
                            statusLabel.setText(complaintData.getStatus());
                            statusLabel.setVisibility(View.VISIBLE);
                        } else {
                            statusLabel.setVisibility(View.INVISIBLE);
                        }

                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                        // on anything else, which ends binding through the catch. The eight radii
                        // are x and y for each of the four corners, all 30 px, and a stroke of 2
                        // px with a dash of 0 is a solid border in the same colour.
                        if (complaintData.getStatusColor() != null && !complaintData.getStatusColor().equals("")) {

                            statusLabel.setBackgroundResource(R.drawable.helpdesk_status_drawable);
                            GradientDrawable gradientDrawable = (GradientDrawable) statusLabel.getBackground().getCurrent();
                            gradientDrawable.setColor(Color.parseColor(complaintData.getStatusColor()));
                            gradientDrawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                            gradientDrawable.setStroke(2, Color.parseColor(complaintData.getStatusColor()), 0, 0);
                        }

                        if (complaintData.getComplaintLogs() != null && !complaintData.getComplaintLogs().isEmpty()) {
                            // Only logs that carry a comment text are shown
                            filteredComments.clear();
                            for(int i = 0;i<complaintData.getComplaintLogs().size(); i++){
                                if(complaintData.getComplaintLogs().get(i).getComment()!=null && !complaintData.getComplaintLogs().get(i).getComment().equals("")){
                                    filteredComments.add(complaintData.getComplaintLogs().get(i));
                                }
                            }
                            // Rows are rebuilt from scratch in list order, so each index passed to
                            // addCommentRow equals the current child count.
                            commentItems.removeAllViews();
                            if (!filteredComments.isEmpty()) {
                                for (int i = 0; i < filteredComments.size(); i++) {
                                    // At least one comment exists here, so the empty-state message
                                    // is hidden.
                                    if (errorMessage.getVisibility() == View.VISIBLE) {
                                        errorMessage.setVisibility(View.GONE);
                                    }
                                    addCommentRow(i);
                                }
                            } else {
                                errorMessage.setVisibility(View.VISIBLE);
                            }

                        } else {
                            int size = filteredComments.size();
                            // No logs at all show the empty-state message.
                            errorMessage.setVisibility(View.VISIBLE);
                        }

                        if(complaintData.isUrgent()){
                            urgentLabel.setVisibility(View.VISIBLE);
                            // An urgent complaint with no urgent-label text keeps whatever text
                            // the layout gives the label.
                            if(complaintData.getUrgentLabel()!=null && !complaintData.getUrgentLabel().equals("")){
                                urgentLabel.setText(complaintData.getUrgentLabel());
                            }
                        }else {
                            urgentLabel.setVisibility(View.GONE);
                        }

                        // Only the first feedback entry is shown, and a rating of 0 hides the
                        // whole feedback section.
                        if (!complaintData.getFeedbacks().isEmpty()) {

                            if (complaintData.getFeedbacks().get(0).getRating().intValue() != 0) {

                                feedbackLayout.setVisibility(View.VISIBLE);
                                ratingTextLayout.setVisibility(View.VISIBLE);
                                ratingImageLayout.setVisibility(View.VISIBLE);

                                if (complaintData.getFeedbacks().get(0).getComment() != null && !complaintData.getFeedbacks().get(0).getComment().equals("")) {
                                    ratingTextView.setText(complaintData.getFeedbacks().get(0).getComment());
                                    ratingTextView.setVisibility(View.VISIBLE);
                                } else {
                                    ratingTextView.setVisibility(View.GONE);
                                }

                                String feedPostedByText = complaintData.getFeedbacks().get(0).getCreatedBy();
                                String feedPostedOnText = complaintData.getFeedbacks().get(0).getCreatedAt();
                                if (feedPostedByText != null && !feedPostedByText.equals("")) {

                                    // When the feedback author matches the poster, ignoring case,
                                    // only the date is shown; otherwise the author's name is shown
                                    // above the date.
                                    if (feedPostedByText.equalsIgnoreCase(complaintData.getPostedBy())) {

                                        feedPostedByLabel.setText(ToastUtils.formatDate(feedPostedOnText));

                                    } else {
                                        feedPostedByLabel.setText(feedPostedByText + "\n" + ToastUtils.formatDate(feedPostedOnText));

                                    }

                                    feedPostedByLabel.setVisibility(View.VISIBLE);

                                } else {

                                    feedPostedByLabel.setVisibility(View.GONE);
                                }

                                // The boxed rating is unboxed for the switch; values other than 1
                                // to 5 leave the previous icon and text in place.
                                switch (complaintData.getFeedbacks().get(0).getRating()) {

                                    case 5:
                                        ratingImage.setImageResource(R.drawable.great);
                                        ratingLabel.setText("Great");
                                        break;

                                    case 4:
                                        ratingImage.setImageResource(R.drawable.good);
                                        ratingLabel.setText("Good");
                                        break;

                                    case 3:
                                        ratingImage.setImageResource(R.drawable.okay);
                                        ratingLabel.setText("Okay");
                                        break;

                                    case 2:
                                        ratingImage.setImageResource(R.drawable.angry);
                                        ratingLabel.setText("Bad");
                                        break;
                                    case 1:
                                        ratingImage.setImageResource(R.drawable.terrible);
                                        ratingLabel.setText("Terrible");
                                        break;
                                }

                            } else {

                                feedbackLayout.setVisibility(View.GONE);
                            }

                        }

                        if (complaintData.getStatus() != null) {

                            // A closed complaint without feedback shows the add-feedback label and
                            // opens the dialog automatically, which happens on each load until
                            // feedback exists.
                            if (complaintData.getStatus().equals("Closed")) {

                                if (complaintData.getFeedbacks().isEmpty()) {

                                    addFeedbackLabel.setVisibility(View.VISIBLE);
                                    showFeedbackDialog(ticketDetail);

                                } else {
                                    addFeedbackLabel.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Tickets opened from an asset scan never offer feedback, whatever the
                        // status.
                        if (fromAssetScan) {
                            addFeedbackLabel.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, this, true);

        } else {
            // Offline, the screen keeps its current content and only shows a toast.
            ToastUtils.showToast(HelpDeskDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }



    public final void showFeedbackDialog(Complaint complaint) {
        // Asset-scan tickets skip the dialog. Otherwise it gets the complaint id, a source marker,
        // the ticket number under the key tickit and the heading. Setting the listener to this
        // makes the fragment call onDone, which reloads the details.
        if (!fromAssetScan) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", complaint.getId());
            bundle.putString("from", "helpdesk");
            bundle.putString("tickit", "" + complaint.getTicketNumber());
            bundle.putString("title", complaint.getHeading());
            FeedbackDialogFragment dialogFragment = new FeedbackDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.listener = this;
            dialogFragment.show(getSupportFragmentManager(), "Show");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Used as the error listener by every request on this screen. It dismisses the progress
        // dialog, but the progress bar is not hidden here, and ErrorHandler handles reporting with
        // the application context.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ErrorHandler.handleError(HelpDeskDetailViewActivity.this.getApplication(), error);
    }

    @Override
    public void onResponse(Object response) {

        // Shared success listener for the role and comment-list requests; the branch depends on
        // which keys the reply has. The checks run in order, so a reply that has an id is handled
        // by the first branch even if it also has name and permissions.
        JSONObject jsonObject = (JSONObject) response;

        try {
            Gson gson = new Gson();
            if (jsonObject.has("id")) {
                // Clears the comment form, list and rows and then requests the comment list again;
                // commentItemsList is emptied only here.
                commentItems.removeAllViews();
                commentEdit.setText("");
                encodedImage = "";
                commentImage.setImageBitmap(null);
                commentItemsList.clear();
                fetchComments();
            } else if (jsonObject.has("complaint_comments")) {
                if (jsonObject.getJSONArray("complaint_comments").length() > 0) {
                    // A non-empty comment list resets hasImage and hides the empty-state message
                    // before rows are added.
                    hasImage = false;
                    errorMessage.setVisibility(View.GONE);
                    for (int i = 0; i < jsonObject.getJSONArray("complaint_comments").length(); i++) {

                        // Each element is parsed separately into a ComplaintLog and appended to
                        // commentItemsList.
                        ComplaintLog complaintComments = gson.fromJson(jsonObject.getJSONArray("complaint_comments").getJSONObject(i).toString(), ComplaintLog.class);

                        commentItemsList.add(complaintComments);

                    }
                    if (!commentItemsList.isEmpty()) {
                        filteredComments.clear();
                        // filteredComments is replaced with the parsed list because addCommentRow
                        // reads from it by index.
                        filteredComments.addAll(commentItemsList);
                        for (int j = 0; j < commentItemsList.size(); j++) {
                            addCommentRow(j);
                        }
                    } else {
                        errorMessage.setVisibility(View.VISIBLE);
                    }
                } else {

                    errorMessage.setVisibility(View.VISIBLE);
                }
            } else if (jsonObject.has("name") && jsonObject.has("permissions")) {
                // Roles are loaded first so that the details request follows them.
                RoleManager.getInstance().loadRoles(HelpDeskDetailViewActivity.this, jsonObject.toString());
                fetchComplaintDetails();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void fetchComments() {
        if (NetworkUtils.isNetworkConnected(HelpDeskDetailViewActivity.this)) {

            // Both listeners are the activity, so the reply is handled by the complaint_comments
            // branch of onResponse.
            String url = "https://api.example/complaint_comments.json?complaint_id=" + complaintId;
            apiClient = ApiClient.getInstance(getApplicationContext());
            apiClient.sendRequest(commentTag, Request.Method.GET, url, null, HelpDeskDetailViewActivity.this, HelpDeskDetailViewActivity.this, true);
        } else {
            ToastUtils.showToast(HelpDeskDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    public final void postComment(final JSONObject jsonBody) {
        // The progress dialog opens before the connection check and is dismissed in the offline
        // branch. After a send, it is closed by fetchComplaintDetails on success or by
        // onErrorResponse on failure.
        progressDialog = ProgressDialog.show(HelpDeskDetailViewActivity.this, "", "Please Wait...", false);
        if (NetworkUtils.isNetworkConnected(HelpDeskDetailViewActivity.this)) {
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String responseText = "" + (JSONObject) response;
                    // On success the form is reset: the text and encodedImage are cleared, the
                    // add-image icon returns and hasImage is false. Details are then reloaded,
                    // which also rebuilds the comment rows.
                    commentItems.removeAllViews();
                    commentEdit.setText("");
                    encodedImage = "";
                    commentImage.setImageBitmap(null);
                    addCommentImageView.setVisibility(View.VISIBLE);
                    hasImage = false;
                    fetchComplaintDetails();
                }
            };
            apiClient = ApiClient.getInstance(HelpDeskDetailViewActivity.this);
            apiClient.sendRequest(postTag, Request.Method.POST, "https://api.example/complaint_logs.json?", jsonBody, listener, HelpDeskDetailViewActivity.this, true);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtils.showToast(HelpDeskDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // All dots are reset and then only the selected one is marked; with dotCount 0 no dots
        // exist and nothing happens.
        if (dotCount != 0) {
            for (int i = 0; i < dotCount; i++) {
                dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }
            dotImages[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll state changes need no handling here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Required by the same interface; only page selection moves the dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onDone() {
        // Called by FeedbackDialogFragment when it finishes; reloading shows the new feedback and
        // hides the add-feedback label.
        hasImage = false;
        fetchComplaintDetails();
    }

    public final void addPageDots(int positions) {
        // Builds one 15 px wide dot per page with 1 px side margins and marks the first as
        // selected, because the pager starts at page 0. It needs positions of at least 1, since
        // dotImages[0] is read; its only caller passes a non-zero document count.
        dotCount = positions;
        dotImages = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotImages[i] = new ImageView(this);
            dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(1, 0, 1, 0);
            pagerDotsLayout.addView(dotImages[i], params);
        }
        dotImages[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }

    /**
     * Pager adapter that shows one page per complaint document: image types load from their URL,
     * known office and PDF types get an icon and the file name, and tapping a page opens
     * TicketsDocumentActivity.
     */
    public class ImageSlidesAdapter extends PagerAdapter {


        public final Context context;
        public final ArrayList<ComplaintDocument> images;
        public final LayoutInflater inflater;

        public ImageSlidesAdapter(Context context, ArrayList<ComplaintDocument> images) {

            this.images = images;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of multiple_image to be a LinearLayout, since
            // instantiateItem returns that root view.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {


            // The page is inflated without attaching, then added to the container below and
            // returned. Because the view itself is returned, isViewFromObject can compare by
            // identity.
            final View itemView = inflater.inflate(R.layout.multiple_image, view, false);


            ImageView imgDisplay = (ImageView) itemView.findViewById(R.id.mImageEdit);
            TextView fileName = itemView.findViewById(R.id.filename);

            String imgURI =  images.get(position).getUrl();

            ViewGroup.LayoutParams layoutParams = imgDisplay.getLayoutParams();

            // The URL is loaded before the type check. Image types load it again and every other
            // type replaces it with an icon.
            Glide.with(context).load(imgURI)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.loading))
                    .into(imgDisplay);

            // The file name comes from the URL path alone, so the query is dropped; a path of
            // /uploads/report.pdf with the query ?v=2 gives report.pdf.
            Uri uri = Uri.parse(imgURI);
            final String returnValue = uri.getPath();
            File file = new File(returnValue);
            String filename = file.getName();

            String type = images.get(position).getContentType();
            // The content type must match exactly; a null or unlisted type falls through to the
            // generic icon at the end.
            if (type != null && (type.equals("image/jpeg") || type.equals("image/jpg") || type.equals("image/png"))) {
                fileName.setVisibility(View.GONE);
                Glide.with(context).load(imgURI)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loading))
                        .into(imgDisplay);
            } else if (type != null && type.equals("application/pdf")) {
                fileName.setVisibility(View.VISIBLE);
                fileName.setText(file.getName());
                // Document icons are shrunk to 100 by 100 px by changing the existing layout
                // params in place.
                layoutParams.width = 100;
                layoutParams.height = 100;
                Glide.with(context).load(R.drawable.pdf).into(imgDisplay);
            } else if (type != null && type.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                fileName.setVisibility(View.VISIBLE);
                fileName.setText(file.getName());
                layoutParams.width = 100;
                layoutParams.height = 100;
                Glide.with(context).load(R.drawable.word).into(imgDisplay);
            } else if (type != null && type.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                fileName.setVisibility(View.VISIBLE);
                fileName.setText(file.getName());
                layoutParams.width = 100;
                layoutParams.height = 100;
                Glide.with(context).load(R.drawable.ppt).into(imgDisplay);
            } else if (type != null && type.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
            ) {
                fileName.setVisibility(View.VISIBLE);

                fileName.setText(file.getName());
                layoutParams.width = 100;
                layoutParams.height = 100;
                Glide.with(context).load(R.drawable.spreadsheet).into(imgDisplay);
            } else {
                // Unknown types get a 100 by 80 px generic icon with the file name, and the name's
                // visibility is left as the layout sets it.
                layoutParams.width = 100;
                layoutParams.height = 80;
                fileName.setText(file.getName());
                Glide.with(context).load(R.drawable.file_icon).into(imgDisplay);
            }

            view.addView(itemView);

            imgDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer receives the tapped position and the full document list so it can
                    // open at the document that was tapped; this requires ComplaintDocument to be
                    // Parcelable.
                    Intent showImage = new Intent(HelpDeskDetailViewActivity.this, TicketsDocumentActivity.class);
                    showImage.putExtra("position", position);
                    showImage.putParcelableArrayListExtra("HELPDESK_DOCUMENT", images);
                    HelpDeskDetailViewActivity.this.startActivity(showImage);
                }
            });

            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity because instantiateItem returns the page view itself as the key
            // object.
            return view == object;
        }
    }
}

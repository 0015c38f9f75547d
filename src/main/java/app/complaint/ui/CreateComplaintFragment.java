/*
 * Builds the screen for raising a helpdesk ticket. The user picks an issue type, a category, a
 * subcategory, a building and floor, a description, an optional urgency and any attachments, and
 * then submits everything as one multipart POST. Categories are fetched when the view is created.
 * Subcategories are fetched each time a category is chosen. Building and floor lists are fetched
 * lazily when their popups are first opened. Lifecycle order matters: onAttach captures the
 * activity, onCreateView builds the binding, and onViewCreated reads views from that binding and
 * initialises the lists that later callbacks index into. A guided-tutorial chain of tooltips is
 * driven through onTooltipAction.
 */
package app.complaint.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.main.binding.ComplaintFormBinding;
import app.callback.view.ViewVisibilityListener;
import app.core.ui.FileUtils;
import app.core.ui.ImageDialogFragment;
import app.core.ui.ImagePicker;
import app.core.ui.PermissionHelper;
import app.core.ui.ToastUtils;
import app.guide.config.GuideScope;
import app.guide.listener.TooltipListener;
import app.helpdesk.adapter.AttachmentAdapter;
import app.helpdesk.adapter.HelpdeskCategoryAdapter;
import app.helpdesk.adapter.HelpdeskSubcategoryAdapter;
import app.seatbooking.model.Building;
import app.seatbooking.model.BuildingList;
import app.society.model.HelpdeskSubCategory;
import app.seatbooking.model.Floor;
import app.seatbooking.model.FloorList;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.society.model2.ComplaintCategory;
import c.a.a.typeadapters.AppPreferences;
import app.num.lockated_pms.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lockated.filepickerlibrary.AttachmentView.activity.FilePickerActivity;
import com.lockated.filepickerlibrary.AttachmentView.model.NormalFile;
import com.lockated.filepickerlibrary.AttachmentView.model.PickedImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.util.AppUtils;
import app.util.NetworkUtils;

/**
 * The fragment is its own click listener for submit and the attachment button. It is the
 * visibility listener that the category, subcategory and attachment adapters call back into, the
 * tooltip listener for the tutorial chain, and the Volley error listener for the building, floor
 * and subcategory requests.
 */
public class CreateComplaintFragment extends Fragment implements View.OnClickListener,
        ViewVisibilityListener, TooltipListener, Response.ErrorListener {

    public static final int INITIAL_STATE;

    public AppPreferences userPrefs;
    public PermissionHelper contextHelper;
    /**
     * Parallel to attachmentMaps: index i in both lists describes the same attachment. Entries
     * picked through the file explorer store null here, so the two lists stay the same length.
     * Removal in onVisibilityChanged drops the same index from both.
     */
    public ArrayList<Bitmap> bitmaps;
    /**
     * Each map holds "docType" ("image" for photos, otherwise the type reported by
     * FileUtils.getFileType) and "filePath"; the preview and removal callbacks look entries up by
     * adapter position.
     */
    public ArrayList<Map<String, String>> attachmentMaps;
    public ArrayList<String> attachmentPaths;
    public LinearLayout attachmentsLayout;
    public LinearLayout subCategoryLayout;
    public RecyclerView attachmentRecycler;
    public String photoPath;
    public LinearLayoutManager attachmentLayoutManager;
    /**
     * Obtained through ApiClient.getInstance(activity) just before the category request in
     * onViewCreated.
     */
    public ApiClient requestManager;
    public AlertDialog attachmentDialog;
    public Activity activity;
    public RecyclerView categoryRecycler;
    public RecyclerView subCategoryRecycler;
    public GridLayoutManager categoryLayoutManager;
    public LinearLayoutManager subCategoryLayoutManager;
    public HelpdeskCategoryAdapter categoryAdapter;
    public HelpdeskSubcategoryAdapter subCategoryAdapter;
    /**
     * Shared by reference with categoryAdapter, so positions reported back by the adapter index
     * directly into this list.
     */
    public ArrayList<ComplaintCategory> categories;
    /**
     * Shared by reference with subCategoryAdapter; onVisibilityChanged reads a subcategory id from
     * it by the reported position.
     */
    public ArrayList<HelpdeskSubCategory> subCategories;
    public Animation slideAnimation;
    public ComplaintFormBinding binding;
    public BuildingList towers;
    public String description;
    public FloorList floors;
    public CardView requestCard;
    public PopupWindow towerPopup;
    public CardView complaintCard;
    public PopupWindow floorPopup;
    public CardView suggestionCard;
    /**
     * Obtained through ApiClient.getInstance(getContext()) in onViewCreated; the building and
     * floor requests go through it.
     */
    public ApiClient volleyQueue;
    public CardView highUrgentCard;
    public CardView mediumUrgentCard;
    public CardView lowUrgentCard;
    public TextView urgencyText;
    public AttachmentAdapter attachmentAdapter;
    public TextView operationalHoursText;
    public String previewPath;
    public ImageView closeImage;
    public EditText descriptionInput;
    public EditText titleInput;
    public Button _submitButton;
    public String pendingCategoryName;
    /**
     * Set to 3 in onViewCreated only when the urgency feature is enabled in the preferences,
     * matching the three urgency cards.
     */
    public int urgencyCount;
    public TextView imageAttachment;
    public LinearLayout urgencyLayout;
    public LinearLayout operationalLayout;
    public LinearLayout issueTypeTipAnchor;
    public LinearLayout categoryTipAnchor;
    public LinearLayout descriptionTipAnchor;
    public LinearLayout attachmentTipAnchor;
    /**
     * One shared dialog field covers the category load and the building and floor loads; the
     * subcategory load uses its own local dialog instead.
     */
    public ProgressDialog progressDialog;
    /**
     * The five hint strings are both tooltip text and the keys that onTooltipAction matches
     * on, so editing one changes which step follows it.
     */
    public String issueTypeHint = "Select the Issue Type.";
    public String categoryHint = "Select the category of issue.";
    public String descriptionHint = "Add description.";
    public String attachmentHint = "Add attachments.";
    public String submitHint = "Click on Submit button to create ticket.";
    /**
     * Zero means no category has been chosen; submit refuses to proceed while it is still 0.
     */
    public Integer categoryId = 0;
    public Integer subCategoryId = 0;
    /**
     * Both flags are reset to false in onViewCreated and checked by submit. Urgency only blocks
     * submission when the urgency preference is enabled.
     */
    public boolean issueTypeSelected = false;
    public boolean urgencySelected = false;
    /**
     * Ensures the slide-in animation of the subcategory area plays only on the first category
     * choice, not on every later one.
     */
    public boolean subCategoryShown = false;
    /**
     * Building and floor ids stay -1 until parsed from the "ticket_extras" argument. The floor
     * request sends buildingId as its building_id parameter.
     */
    public int buildingId = -1;
    public int floorId = -1;
    public String roomId = null;
    /**
     * Sent as complaint_type: "Complaint", "Request" or "Suggestion", set by the issue type cards.
     */
    public String complaintType;
    /**
     * Sent as urgency and is_urgent: 1 (high) to 3 (low), set by the urgency cards.
     */
    public int urgencyLevel;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Shows the building picker anchored at the given view. If towers is already loaded, the popup
     * is built at once with one row per building. Otherwise the list is requested and the response
     * goes to TowerListResponseListener along with the same anchor. The header is hidden before
     * either branch, so it stays hidden on both paths.
     */
    public static void showTowerPopup(CreateComplaintFragment fragment, View anchor) {
        LayoutInflater inflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.project_tower_popup, null);
        TextView tvAvailableSeatsHeader = popupView.findViewById(R.id.tvAvailableSeatsHeader);
        tvAvailableSeatsHeader.setVisibility(View.GONE);
        // A non-null towers means an earlier fetch already filled it, so the popup reuses it
        // without another network call.
        if (fragment.towers != null) {
            fragment.towerPopup = NetworkUtils.showPopup(fragment.getActivity(), popupView, anchor);

            LinearLayout llRows = popupView.findViewById(R.id.llDetailRowsHolder);
            TextView tvClose = popupView.findViewById(R.id.tvClose);
            tvClose.setOnClickListener(new CloseTowerPopupClickListener(fragment));

            List<Building> buildings = fragment.towers.getBuildings();
            // Each building row gets its own click listener that captures that Building. Selecting
            // a row therefore needs no index lookup afterwards.
            for (int i = 0; i < buildings.size(); i++) {
                Building _tower = buildings.get(i);
                String towerName = _tower.getBuildingName();
                String towerText = towerName;
                LinearLayout llRow = (LinearLayout) fragment.getLayoutInflater().inflate(R.layout.ll_project_tower_row, null);
                TextView tvTowerName = llRow.findViewById(R.id.tvTowerName);
                TextView tvAvailableSeats = llRow.findViewById(R.id.tvAvailableSeats);
                tvTowerName.setText(towerText);
                tvAvailableSeats.setVisibility(View.GONE);
                llRow.setOnClickListener(new TowerSelectClickListener(fragment, _tower));
                llRows.addView(llRow);
            }
        }
        else {
            // With no connection, only a toast is shown; the popup is not opened and towers stays
            // null, so the next tap tries to fetch again.
            if (NetworkUtils.isNetworkConnected(fragment.getContext())) {

                // Kept in the fragment field so the response or error handling can close the same
                // dialog.
                fragment.progressDialog = ProgressDialog.show(fragment.getContext(), "", "Please Wait...", false);
                String url = "https://api.example/pms/sites/buildings.json?" + "token=";
                url = AppUtils.appendToken(fragment.userPrefs, new StringBuilder().append(url));

                // The fragment itself is the error listener, so failures reach onErrorResponse.
                fragment.volleyQueue.request("BuildingListTag", Request.Method.GET, url, null, new TowerListResponseListener(fragment, anchor), fragment, true);
            } else {
                ToastUtils.showToast(fragment.getContext(), fragment.getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * Shows the floor picker with the same two paths as the building picker: reuse the floors
     * already held, or fetch them for the current buildingId and let FloorListResponseListener
     * handle the response. The floor text's click handler only calls this once a building label
     * other than "Select Building" is shown.
     */
    public static void showFloorPopup(CreateComplaintFragment fragment, View anchor) {
        LayoutInflater inflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.tower_floors_popup, null);
        TextView tvAvailableSeatsHeader = popupView.findViewById(R.id.tvAvailableSeatsHeader);
        tvAvailableSeatsHeader.setVisibility(View.GONE);
        // When floors is set, the popup lists whatever floors it holds, without checking which
        // building they were loaded for.
        if (fragment.floors != null) {
            fragment.floorPopup = NetworkUtils.showPopup(fragment.getActivity(), popupView, anchor);
            LinearLayout llRows = popupView.findViewById(R.id.llDetailRowsHolder);

            TextView tvClose = popupView.findViewById(R.id.tvClose);
            tvClose.setOnClickListener(new CloseFloorPopupClickListener(fragment));

            List<Floor> floors = fragment.floors.getFloors();
            for (int i = 0; i < floors.size(); i++) {
                Floor _floor = floors.get(i);
                String floorName = _floor.getFloorName();
                String floorText = floorName;
                // The seat count is written into the row but the view is hidden right after, so it
                // never shows on this screen.
                String availableSeats = String.valueOf(_floor.getAvailableSeats());
                LinearLayout llRow = (LinearLayout) fragment.getLayoutInflater().inflate(R.layout.ll_tower_floor_row, null);
                TextView tvFloorName = llRow.findViewById(R.id.tvFloorName);
                TextView tvAvailableSeats = llRow.findViewById(R.id.tvAvailableSeats);
                tvFloorName.setText(floorText);
                tvAvailableSeats.setText(availableSeats);
                tvAvailableSeats.setVisibility(View.GONE);
                llRow.setOnClickListener(new FloorSelectClickListener(fragment, _floor));
                llRows.addView(llRow);
            }
        }
        else {
            if (NetworkUtils.isNetworkConnected(fragment.getContext())) {

                fragment.progressDialog = ProgressDialog.show(fragment.getContext(), "", "Please Wait...", false);
                String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                // buildingId goes into the query as a plain number. For example, building 7 yields
                // building_id=7, and an unset building yields building_id=-1.
                String url = "https://api.example/pms/admin/seat_configurations/floors.json?building_id=" + String.valueOf(fragment.buildingId) + "&token=";
                url = AppUtils.appendToken(fragment.userPrefs, new StringBuilder().append(url));

                fragment.volleyQueue.request("FloorListTag", Request.Method.GET, url, null, new FloorListResponseListener(fragment, anchor), fragment, true);
            } else {
                ToastUtils.showToast(fragment.getContext(), fragment.getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHandler.handle(getContext(), error);
    }

    /**
     * Opens the document picker allowing up to 5 files. It uses request code 1024, which
     * onActivityResult maps to the "ResultPickFILE" branch, where every chosen file is added with
     * a null bitmap.
     */
    public final void openFilePicker() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra("MaxNumber", 5); //max number of files to be selected
        intent.putExtra("isNeedFolderList", true);
        String[] filterTypes = {"xlsx", "xls", "doc", "dOcX", "ppt", ".pptx", "pdf"};
        intent.putExtra("Suffix", filterTypes);
        startActivityForResult(intent, 1024);
    }

    /**
     * Records one image attachment by appending to both parallel lists, so the bitmap and map
     * share an index. The adapter is then rebuilt over the full lists. A null bitmap, left when
     * decoding failed, is still added.
     */
    public final void addImageAttachment(Bitmap bitmap, String path) {
        attachmentsLayout.setVisibility(View.VISIBLE);
        Map<String, String> attachmentMap = new HashMap<>();
        attachmentMap.put("docType", "image");
        attachmentMap.put("filePath", path);
        attachmentMaps.add(attachmentMap);
        bitmaps.add(bitmap);
        // A new adapter is created on every addition rather than updating the existing one, so
        // attachmentAdapter always refers to the adapter currently on the recycler.
        attachmentAdapter = new AttachmentAdapter(activity, attachmentMaps, bitmaps, this);
        attachmentRecycler.setAdapter(attachmentAdapter);
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results add nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Code 100 is the camera capture. ImagePicker.getPhotoPath supplies the saved photo's
            // path, which is decoded into a scaled bitmap.
            if (requestCode == 100) {
                photoPath = ImagePicker.getPhotoPath(requestCode);
                Bitmap bitmap = null;
                try {
                    bitmap = ImagePicker.decodeScaledBitmap(activity, FileUtils.toUri(new File(photoPath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                addImageAttachment(bitmap, photoPath);
            } else if (requestCode == 256) {
                ArrayList<PickedImage> selectedImages = data.getParcelableArrayListExtra("ResultPickImage");
                StringBuilder sb = new StringBuilder();

                for (PickedImage img : selectedImages) {
                    String path = img.path;
                    sb.append(path + "\n");
                    // The result of this type lookup is discarded; images are always recorded with
                    // docType "image" by addImageAttachment.
                    FileUtils.getFileType(new File(path));
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImagePicker.decodeScaledBitmap(activity, FileUtils.toUri(new File(path)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    addImageAttachment(bitmap, path);
                }
            } else if (requestCode == 1024) {
                ArrayList<NormalFile> selectedFiles = data.getParcelableArrayListExtra("ResultPickFILE");
                StringBuilder sb = new StringBuilder();
                for (NormalFile file : selectedFiles) {
                    String path = file.path;
                    sb.append(path + "\n");
                    File selectedFile = new File(path);
                    String type = FileUtils.getFileType(selectedFile);
                    Map<String, String> attachmentMap = new HashMap<>();
                    attachmentMap.put("docType", type);
                    attachmentMap.put("filePath", path);
                    attachmentMaps.add(attachmentMap);
                    bitmaps.add(null);
                    // The adapter is rebuilt once per file inside the loop, so picking 3 files
                    // creates it 3 times; only the last one stays attached.
                    attachmentAdapter = new AttachmentAdapter(activity, attachmentMaps, bitmaps, this);
                    attachmentRecycler.setAdapter(attachmentAdapter);
                    attachmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here because onViewCreated and most handlers use this field rather than calling
        // getActivity() each time.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The root is later cast to RelativeLayout, so the layout's
        // top-level element must be a RelativeLayout or the cast throws.
        View root = inflater.inflate(R.layout.fragment_create_complaints, null, false);
        // Looks up every view of the layout; the first missing one is reported by its resource name
        int id;
        missingView:
        {
            // Each lookup stores its resource id in id before the check. When a lookup returns
            // null, the break leaves the block with id still naming that view, and the code after
            // the block uses it in the exception message.
            id = R.id.closeComplaintERROR;
            ImageView closeComplaintError = root.findViewById(id);
            if (closeComplaintError == null) {
                break missingView;
            }
            id = R.id.llAddAttachments;
            LinearLayout llAddAttachments = root.findViewById(id);
            if (llAddAttachments == null) {
                break missingView;
            }
            id = R.id.llCategoryType;
            LinearLayout llCategoryType = root.findViewById(id);
            if (llCategoryType == null) {
                break missingView;
            }
            id = R.id.llDescription;
            LinearLayout llDescription = root.findViewById(id);
            if (llDescription == null) {
                break missingView;
            }
            id = R.id.llFloor;
            LinearLayout llFloor = root.findViewById(id);
            if (llFloor == null) {
                break missingView;
            }
            id = R.id.llIssueType;
            LinearLayout llIssueType = root.findViewById(id);
            if (llIssueType == null) {
                break missingView;
            }
            id = R.id.llTower;
            LinearLayout llTower = root.findViewById(id);
            if (llTower == null) {
                break missingView;
            }
            id = R.id.llTowerFloor;
            LinearLayout llTowerFloor = root.findViewById(id);
            if (llTowerFloor == null) {
                break missingView;
            }
            id = R.id.mComplainERRLYT;
            LinearLayout complainErrorLayout = root.findViewById(id);
            if (complainErrorLayout == null) {
                break missingView;
            }
            id = R.id.mComplaint;
            MaterialCardView complaintCardView = root.findViewById(id);
            if (complaintCardView == null) {
                break missingView;
            }
            id = R.id.mDescription;
            EditText descriptionEdit = root.findViewById(id);
            if (descriptionEdit == null) {
                break missingView;
            }
            id = R.id.mEditTitle;
            EditText titleEdit = root.findViewById(id);
            if (titleEdit == null) {
                break missingView;
            }
            id = R.id.mEventAttachRecycler;
            RecyclerView eventAttachRecycler = root.findViewById(id);
            if (eventAttachRecycler == null) {
                break missingView;
            }
            id = R.id.mHelpdeskAttachment;
            LinearLayout helpdeskAttachment = root.findViewById(id);
            if (helpdeskAttachment == null) {
                break missingView;
            }
            id = R.id.mHighUrgent;
            MaterialCardView highUrgent = root.findViewById(id);
            if (highUrgent == null) {
                break missingView;
            }
            id = R.id.mImageAttachment;
            TextView imageAttachmentText = root.findViewById(id);
            if (imageAttachmentText == null) {
                break missingView;
            }
            id = R.id.mLowUrgent;
            MaterialCardView lowUrgent = root.findViewById(id);
            if (lowUrgent == null) {
                break missingView;
            }
            id = R.id.mMediumUrgent;
            MaterialCardView mediumUrgent = root.findViewById(id);
            if (mediumUrgent == null) {
                break missingView;
            }
            id = R.id.mRcyclerHelpdeskCategory;
            RecyclerView helpdeskCategoryRecycler = root.findViewById(id);
            if (helpdeskCategoryRecycler == null) {
                break missingView;
            }
            id = R.id.mRcyclerHelpdeskSubCategory;
            RecyclerView helpdeskSubCategoryRecycler = root.findViewById(id);
            if (helpdeskSubCategoryRecycler == null) {
                break missingView;
            }
            id = R.id.mReuest;
            MaterialCardView requestCardView = root.findViewById(id);
            if (requestCardView == null) {
                break missingView;
            }
            id = R.id.mSubmit;
            MaterialButton submit = root.findViewById(id);
            if (submit == null) {
                break missingView;
            }
            id = R.id.mSuggestion;
            MaterialCardView suggestionCardView = root.findViewById(id);
            if (suggestionCardView == null) {
                break missingView;
            }
            id = R.id.mUrgencyLYT;
            LinearLayout urgencyLyt = root.findViewById(id);
            if (urgencyLyt == null) {
                break missingView;
            }
            id = R.id.pagerIndicatoRelative;
            LinearLayout pagerIndicator = root.findViewById(id);
            if (pagerIndicator == null) {
                break missingView;
            }
            id = R.id.siteOperationalTXT;
            TextView siteOperationalText = root.findViewById(id);
            if (siteOperationalText == null) {
                break missingView;
            }
            id = R.id.ticketUrgencyTXT;
            TextView ticketUrgencyText = root.findViewById(id);
            if (ticketUrgencyText == null) {
                break missingView;
            }
            id = R.id.tvFloor;
            TextView tvFloor = root.findViewById(id);
            if (tvFloor == null) {
                break missingView;
            }
            id = R.id.tvSubCategory;
            TextView tvSubCategory = root.findViewById(id);
            if (tvSubCategory == null) {
                break missingView;
            }
            id = R.id.tvTower;
            TextView tvTower = root.findViewById(id);
            if (tvTower == null) {
                break missingView;
            }
            // This is reached only when all 29 lookups found their views; the binding then holds
            // every one of them, and onViewCreated reads them all from it.
            RelativeLayout rootLayout = (RelativeLayout) root;
            binding = new ComplaintFormBinding(rootLayout, closeComplaintError, llAddAttachments,
                    llCategoryType, llDescription, llFloor, llIssueType,
                    llTower, llTowerFloor, complainErrorLayout, complaintCardView, descriptionEdit,
                    titleEdit, eventAttachRecycler, helpdeskAttachment, highUrgent, imageAttachmentText,
                    lowUrgent, mediumUrgent, helpdeskCategoryRecycler, helpdeskSubCategoryRecycler, requestCardView,
                    submit, suggestionCardView, urgencyLyt, pagerIndicator,
                    siteOperationalText, ticketUrgencyText, tvFloor, tvSubCategory, tvTower);
            return rootLayout;
        }
        // For example, a layout without mSubmit would stop at that check and throw with the
        // resource name of R.id.mSubmit.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onTooltipAction(String tooltipMessage) {
        GuideScope guideScope = GuideScope.ALL;
        if (tooltipMessage.equals(issueTypeHint)) {
            ToastUtils.showTooltip(getActivity(), categoryTipAnchor, categoryHint, categoryHint, guideScope, this);
        } else if (tooltipMessage.equals(categoryHint)) {
            // The subcategory area becomes visible only after a category is chosen, so without a
            // choice the tutorial jumps from the category hint straight to the submit hint.
            if (subCategoryLayout.getVisibility() == View.VISIBLE) {
                ToastUtils.showTooltip(getActivity(), descriptionTipAnchor, descriptionHint,
                        descriptionHint, guideScope, this);
            } else {
                ToastUtils.showTooltip(getActivity(), _submitButton, submitHint, submitHint, guideScope, this);
            }
        } else if (tooltipMessage.equals(descriptionHint)) {
            ToastUtils.showTooltip(getActivity(), attachmentTipAnchor, attachmentHint,
                    attachmentHint, guideScope, this);
        } else if (tooltipMessage.equals(attachmentHint)) {
            ToastUtils.showTooltip(getActivity(), _submitButton, submitHint, submitHint, guideScope, this);
        } else if (tooltipMessage.equals(submitHint)) {
            // Marks the tutorial as finished through the back path in the preferences and closes
            // the hosting activity.
            userPrefs.setTutorialFromBack(true);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // While the module-selection tutorial has set the shared skipClicks flag, taps on the
        // attachment button and submit are ignored.
        if (!ModuleSelectionDialogFragment.skipClicks) {

            switch (v.getId()) {
                case R.id.mImageAttachment:
                    // Opens a chooser with three options: camera, gallery or file explorer. The
                    // dialog is kept in attachmentDialog so the option listeners can reach it
                    // through the fragment.
                    View mView = LayoutInflater.from(activity).inflate(R.layout.helpdesk_attachment_dialog_new, null);
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
                    mBuilder.setView(mView);
                    TextView openCamera = mView.findViewById(R.id.openCamera);
                    TextView openGallery = mView.findViewById(R.id.openGallery);
                    TextView openFileExplorer = mView.findViewById(R.id.openFileExplorer);

                    openCamera.setOnClickListener(new CameraClickListener(this));
                    openGallery.setOnClickListener(new ImagePickClickListener(this));
                    openFileExplorer.setOnClickListener(new FilePickClickListener(this));

                    attachmentDialog = mBuilder.show();

                    break;
                case R.id.mSubmit:
                    // The description is read before validation; only an empty title is replaced,
                    // with the fixed text "descr", so the title never blocks submission.
                    description = descriptionInput.getText().toString();
                    if (TextUtils.isEmpty(titleInput.getText())) {
                        titleInput.setText("descr");
                    }
                    // Checks run in a fixed order and stop at the first failure, showing one
                    // toast: issue type, category (id 0 means none), description, then urgency.
                    // Urgency is checked only when the urgency preference is enabled.
                    if (!issueTypeSelected) {
                        ToastUtils.showToast(activity, "Please select issue type");
                    }
                    else if (categoryId == 0) {
                        ToastUtils.showToast(activity, "Please select the category");
                    }
                    else if (TextUtils.isEmpty(description)) {
                        ToastUtils.showToast(activity, "Please enter description");
                    }
                    else if (!urgencySelected && userPrefs.getPmsUrgencyEnabled()) {
                        ToastUtils.showToast(activity, "Please Select Urgency Level");
                    }
                    else {
                        if (NetworkUtils.isNetworkConnected(activity)) {
                            // Submit is disabled before sending. Re-enabling it and closing the
                            // progress dialog are up to the response or error listener.
                            _submitButton.setEnabled(false);
                            progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                            // The auth token is passed to the request rather than appended to the URL.
                            ComplaintMultipartRequest multipartRequest = new ComplaintMultipartRequest(this, Request.Method.POST,
                                    "https://api.example/" + "/pms/admin/complaints.json" + "?",
                                    new PostResponseListener(this),
                                    new ComplaintErrorListener(this), userPrefs.getToken());
                            // A 10 second timeout with 1 retry and a backoff multiplier of 1. The
                            // retry also waits 10 seconds, so one submit can take about 20 seconds
                            // before failing.
                            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
                            // The request goes to the queue from NetworkUtils.createVolleyQueue
                            // rather than through the ApiClient used by the other calls.
                            NetworkUtils.createVolleyQueue(activity).add(multipartRequest);
                        } else {
                            ToastUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Screen tracking is wrapped so that any exception it throws is only printed and never
            // stops the fragment from resuming.
            ToastUtils.trackScreen(getActivity(), "Create Helpdesk");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binding exists only after onCreateView succeeded, so every view field below is
        // copied from it here before any listener can run.
        attachmentRecycler = binding.eventAttachRecycler;
        categoryRecycler = binding.categoryRecycler;
        subCategoryRecycler = binding.subCategoryRecycler;
        attachmentLayoutManager = new LinearLayoutManager(activity);
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentRecycler.setLayoutManager(attachmentLayoutManager);
        attachmentsLayout = binding.attachmentsLayout;
        urgencyLayout = binding.urgencyLayout;
        urgencyText = binding.urgencyText;
        descriptionInput = binding.descriptionInput;
        titleInput = binding.titleInput;
        // Capitalises the first letter of each word typed into the title.
        titleInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        _submitButton = binding.submitButton;
        imageAttachment = binding.imageAttachment;
        subCategoryLayout = binding.subCategoryLayout;

        complaintCard = binding.complaintCard;
        suggestionCard = binding.suggestionCard;
        requestCard = binding.requestCard;
        highUrgentCard = binding.highUrgentCard;
        mediumUrgentCard = binding.mediumUrgentCard;
        lowUrgentCard = binding.lowUrgentCard;
        operationalLayout = binding.operationalLayout;
        operationalHoursText = binding.operationalHoursText;
        closeImage = binding.closeImage;

        issueTypeTipAnchor = binding.issueTypeTipAnchor;
        categoryTipAnchor = binding.categoryTipAnchor;
        descriptionTipAnchor = binding.descriptionTipAnchor;
        attachmentTipAnchor = binding.attachmentTipAnchor;

        // The lists are created here, before the adapters that share them by reference. Callbacks
        // that index into them therefore need onViewCreated to have run first.
        bitmaps = new ArrayList<>();
        attachmentPaths = new ArrayList<>();
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        attachmentMaps = new ArrayList<>();
        userPrefs = new AppPreferences(activity);
        volleyQueue = ApiClient.getInstance(getContext());
        contextHelper = new PermissionHelper(activity);
        // The operational-hours banner is shown only for a non-null, non-empty message; otherwise
        // it keeps its layout visibility.
        if (userPrefs.getOperationalHoursMessage() != null && !userPrefs.getOperationalHoursMessage().equals("")) {
            operationalLayout.setVisibility(View.VISIBLE);
            operationalHoursText.setText(userPrefs.getOperationalHoursMessage());
        }
        // Two rows of categories, scrolling horizontally.
        categoryLayoutManager = new GridLayoutManager(getActivity(), 2);
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        subCategoryLayoutManager = new LinearLayoutManager(getContext());
        subCategoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subCategoryRecycler.setLayoutManager(subCategoryLayoutManager);
        categoryAdapter = new HelpdeskCategoryAdapter(getActivity(), this, categories);
        subCategoryAdapter = new HelpdeskSubcategoryAdapter(getActivity(), this, subCategories);
        categoryRecycler.setAdapter(categoryAdapter);
        subCategoryRecycler.setAdapter(subCategoryAdapter);
        // Played on the subcategory area only the first time a category is chosen; see
        // subCategoryShown.
        slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.item_animation_fall_down);
        Bundle extras = getArguments();
        // When arguments are present they must contain "ticket_extras"; a null string would throw
        // at the first replace. They prefill the room, building and floor.
        if (extras != null) {
            // "ticket_extras" holds a map written as text: {'key': 'value', ...}
            String strTicketExtras = extras.getString("ticket_extras");
            // Turns text like {'building_id': '3', 'floor_id': '12'} into
            // building_id:3,floor_id:12 by dropping braces and quotes and tightening the
            // separators, so it can be split into pairs.
            strTicketExtras = strTicketExtras.replace("{", "");
            strTicketExtras = strTicketExtras.replace("}", "");
            strTicketExtras = strTicketExtras.replaceAll("'", "");
            strTicketExtras = strTicketExtras.replaceAll(", ", ",");
            strTicketExtras = strTicketExtras.replaceAll(": ", ":");

            HashMap<String, String> ticketExtras = new HashMap<>();
            for (String st : strTicketExtras.split(",")) {
                // Each comma-separated pair must contain a colon; a pair without one leaves keyVal
                // with one element and keyVal[1] throws. Values themselves must not contain commas
                // or colons, or they split wrongly.
                String[] keyVal = st.split(":");
                ticketExtras.put(keyVal[0].trim(), keyVal[1].trim());
            }
            String roomName = ticketExtras.get("room_name");
            String roomId = ticketExtras.get("room_id");
            this.roomId = roomId;
            String towerName = ticketExtras.get("building_name");
            String floorName = ticketExtras.get("floor_name");
            String floorId = ticketExtras.get("floor_id");
            String towerId = ticketExtras.get("building_id");
            // floorId is parsed first. If floor_id is "12" and building_id is missing or not a
            // number, floorId becomes 12 while buildingId stays -1; the exception is only printed.
            try {
                this.floorId = Integer.parseInt(floorId);
                this.buildingId = Integer.parseInt(towerId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The building and floor labels show the passed names, so the floor picker's "Select
            // Building" guard is passed without opening the building popup.
            this.binding.towerText.setText(towerName);
            this.binding.floorText.setText(floorName);
        }

        complaintCard.setOnClickListener(new ComplaintTypeClickListener(this));

        suggestionCard.setOnClickListener(new SuggestionTypeClickListener(this));

        requestCard.setOnClickListener(new RequestTypeClickListener(this));

        highUrgentCard.setOnClickListener(new HighUrgencyClickListener(this));
        mediumUrgentCard.setOnClickListener(new MediumUrgencyClickListener(this));
        lowUrgentCard.setOnClickListener(new LowUrgencyClickListener(this));

        issueTypeSelected = false;
        urgencySelected = false;

        // Urgency cards and their label are shown only when the feature is on. The same preference
        // decides whether submit insists on an urgency choice.
        if (userPrefs.getPmsUrgencyEnabled()) {
            urgencyText.setVisibility(View.VISIBLE);
            urgencyCount = 3;
            urgencyLayout.setVisibility(View.VISIBLE);
        }
        else {
            urgencyText.setVisibility(View.GONE);
            urgencyLayout.setVisibility(View.GONE);
        }
        _submitButton.setOnClickListener(this);
        imageAttachment.setOnClickListener(this);
        // bitmaps was created empty a few lines above, so this branch always runs and the
        // attachments area starts visible.
        if (bitmaps.isEmpty()) {
            attachmentsLayout.setVisibility(View.VISIBLE);
        }
        closeImage.setOnClickListener(new HideViewClickListener(this));
        userPrefs = new AppPreferences(activity);

        if (NetworkUtils.isNetworkConnected(activity)) {
            progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);

            requestManager = ApiClient.getInstance(activity);
            // Categories are loaded as soon as the view is ready. The result goes to
            // CategoriesResponseListener, and failures go to a separate ErrorListener rather than
            // to onErrorResponse.
            requestManager.request("CreateComplaints", Request.Method.GET, "https://api.example/pms/admin/helpdesk_categories.json?", null, new CategoriesResponseListener(this), new ErrorListener(this), true);
        } else {
            ToastUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }
        ModuleSelection selection = new AppPreferences(this.getContext()).getSelectedTutorial();
        // A saved tutorial selection that is marked selected and names the helpdesk module starts
        // the tooltip chain at the issue-type hint.
        if (selection != null && selection.isSelected) {
            // The tutorial chain starts only when the selected tutorial is the helpdesk module.
            // Its first tooltip is the issue-type hint, which onTooltipAction then follows.
            if (selection.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_HELPDESK.intValue()) {
                ToastUtils.showTooltip(getActivity(), issueTypeTipAnchor, issueTypeHint, issueTypeHint,
                        GuideScope.ALL, this);
            }
        }

        // Tapping the building label opens the building popup unless the tutorial is currently
        // blocking clicks.
        this.binding.towerText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ModuleSelectionDialogFragment.skipClicks) {
                            showTowerPopup(CreateComplaintFragment.this, view);
                        }
                    }
                }
        );

        this.binding.floorText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ModuleSelectionDialogFragment.skipClicks) {
                            // The label still reading "Select Building" (any case) is taken to
                            // mean that no building has been chosen. The user is told to pick one
                            // instead of seeing an empty floor list.
                            if (binding.towerText.getText().toString().equalsIgnoreCase("Select Building")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage("Please select building first.")
                                        .setCancelable(false)
                                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create().show();
                            } else {
                                showFloorPopup(CreateComplaintFragment.this, view);
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onVisibilityChanged(View view, int position, boolean hidden) {
        switch (view.getId()) {
            case R.id.mImageHelpdeskCategory:
                if (!hidden) {
                    // Choosing a category stores its id, highlights it, reveals the subcategory
                    // area and clears any subcategory highlight. It then requests that category's
                    // subcategories, which SubCategoriesResponseListener handles.
                    categoryId = categories.get(position).getId();
                    categoryAdapter.selectedPosition = position;
                    categoryAdapter.notifyDataSetChanged();
                    subCategoryLayout.setVisibility(View.VISIBLE);
                    if (!subCategoryShown)
                        subCategoryLayout.startAnimation(slideAnimation);
                    subCategoryShown = true;
                    ComplaintCategory category = categories.get(position);
                    // Setting -1 removes the subcategory highlight, so a choice made under the
                    // previous category is no longer shown as selected.
                    subCategoryAdapter.selectedPosition = -1;
                    subCategoryAdapter.notifyDataSetChanged();
                    if (NetworkUtils.isNetworkConnected(getContext())) {
                        // A local dialog is passed to the listener, keeping it apart from the
                        // shared progressDialog field.
                        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "", "Please Wait...", false);
                        Integer categoryTypeId = category.getId();
                        String url = "https://api.example/pms/admin/get_sub_categories.json?" + "category_type_id=" + categoryTypeId + "&token=";
                        url = AppUtils.appendToken(userPrefs, new StringBuilder().append(url));

                        ApiClient.getInstance(getContext()).request("SeatBookingsTag", Request.Method.GET, url, null, new SubCategoriesResponseListener(this, progressDialog), this, true);
                    } else {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.internet_connection_error));
                    }
                }
                else {
                    // The position comes from the subcategory adapter and indexes into
                    // subCategories. For example, position 2 stores the id of the third
                    // subcategory.
                    subCategoryId = subCategories.get(position).getId();
                    subCategoryAdapter.selectedPosition = position;
                    subCategoryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cardImageLayout:
                // Opens a preview dialog for the attachment at this position, passing its stored
                // path under "imagePathString".
                previewPath = attachmentMaps.get(position).get("filePath");
                ImageDialogFragment imageDialogFragment = new ImageDialogFragment();
                Bundle dialogBundle = new Bundle();
                dialogBundle.putString("imagePathString", previewPath);
                imageDialogFragment.setArguments(dialogBundle);
                imageDialogFragment.show(getChildFragmentManager(), "PreviewDialog");
                break;
            case R.id.closeImage:
                // Removes the attachment at this position
                bitmaps.remove(position);
                attachmentMaps.remove(position);
                // Once the last attachment is gone, a fresh adapter is attached over the now-empty
                // lists. Otherwise the existing adapter is just notified of the change.
                if (bitmaps.isEmpty()) {
                    attachmentAdapter = new AttachmentAdapter(activity, attachmentMaps, bitmaps, this);
                    attachmentRecycler.setAdapter(attachmentAdapter);
                    attachmentAdapter.notifyDataSetChanged();
                }
                else {
                    attachmentAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

}

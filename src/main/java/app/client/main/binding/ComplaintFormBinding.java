/*
 * Holds, as final public fields, the views of the create-complaint form, so the fragment and its
 * listeners can reach them without repeated lookups. The constructor copies each argument into its
 * field once, and nothing reassigns them afterwards. Field names describe each view's role in the
 * form and differ from the constructor's parameter names, which follow the layout ids.
 */
package app.client.main.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for fragment_create_complaints, built by CreateComplaintFragment.onCreateView from
 * the views it looked up, in the layout's id order.
 */
public final class ComplaintFormBinding {

    /**
     * Outermost layout of the form; every other field is a view somewhere beneath it.
     */
    public final RelativeLayout rootView;
    /**
     * The four ...TipAnchor fields hold the layouts passed as llAddAttachments, llCategoryType,
     * llDescription and llIssueType, in that order.
     */
    public final ImageView closeImage;
    public final LinearLayout attachmentTipAnchor;
    public final LinearLayout categoryTipAnchor;
    public final LinearLayout descriptionTipAnchor;
    public final LinearLayout issueTypeTipAnchor;
    /**
     * Holds the layout passed as complainErrorLayout.
     */
    public final LinearLayout operationalLayout;
    public final MaterialCardView complaintCard;
    public final EditText descriptionInput;
    public final EditText titleInput;
    /**
     * Recycler for the attachments list; like the two category recyclers, it needs an adapter and
     * a layout manager from whoever fills it.
     */
    public final RecyclerView eventAttachRecycler;
    public final LinearLayout attachmentsLayout;
    /**
     * The three urgency cards are separate views, so keeping only one highlighted is up to the
     * click handling, not this binding.
     */
    public final MaterialCardView highUrgentCard;
    public final TextView imageAttachment;
    public final MaterialCardView lowUrgentCard;
    public final MaterialCardView mediumUrgentCard;
    public final RecyclerView categoryRecycler;
    public final RecyclerView subCategoryRecycler;
    public final MaterialCardView requestCard;
    public final MaterialButton submitButton;
    public final MaterialCardView suggestionCard;
    public final LinearLayout urgencyLayout;
    /**
     * Holds the view passed as pagerIndicator; SubCategoriesResponseListener makes it visible once
     * sub-categories arrive, so it can stay hidden until then.
     */
    public final LinearLayout subCategoryLayout;
    public final TextView operationalHoursText;
    public final TextView urgencyText;
    public final TextView floorText;
    public final TextView towerText;

    /**
     * Arguments come in layout id order and are matched to fields by position. Most share a type
     * such as LinearLayout or MaterialCardView, so swapping two still compiles but silently binds
     * the wrong view; keep every call in step with this signature.
     */
    public ComplaintFormBinding(RelativeLayout rootView, ImageView closeComplaintError, LinearLayout llAddAttachments,
                                LinearLayout llCategoryType, LinearLayout llDescription, LinearLayout llFloor, LinearLayout llIssueType,
                                LinearLayout llTower, LinearLayout llTowerFloor, LinearLayout complainErrorLayout, MaterialCardView complaintCardView,
                                EditText descriptionEdit, EditText titleEdit, RecyclerView eventAttachRecycler, LinearLayout helpdeskAttachment,
                                MaterialCardView highUrgent, TextView imageAttachmentText, MaterialCardView lowUrgent, MaterialCardView mediumUrgent,
                                RecyclerView helpdeskCategoryRecycler, RecyclerView helpdeskSubCategoryRecycler, MaterialCardView requestCardView,
                                MaterialButton submit, MaterialCardView suggestionCardView, LinearLayout urgencyLyt, LinearLayout pagerIndicator,
                                TextView siteOperationalText, TextView ticketUrgencyText, TextView tvFloor, TextView tvSubCategory, TextView tvTower) {
        this.rootView = rootView;
        this.closeImage = closeComplaintError;
        this.attachmentTipAnchor = llAddAttachments;
        this.categoryTipAnchor = llCategoryType;
        this.descriptionTipAnchor = llDescription;
        this.issueTypeTipAnchor = llIssueType;
        this.operationalLayout = complainErrorLayout;
        this.complaintCard = complaintCardView;
        this.descriptionInput = descriptionEdit;
        this.titleInput = titleEdit;
        this.eventAttachRecycler = eventAttachRecycler;
        this.attachmentsLayout = helpdeskAttachment;
        this.highUrgentCard = highUrgent;
        this.imageAttachment = imageAttachmentText;
        this.lowUrgentCard = lowUrgent;
        this.mediumUrgentCard = mediumUrgent;
        this.categoryRecycler = helpdeskCategoryRecycler;
        this.subCategoryRecycler = helpdeskSubCategoryRecycler;
        this.requestCard = requestCardView;
        this.submitButton = submit;
        this.suggestionCard = suggestionCardView;
        this.urgencyLayout = urgencyLyt;
        this.subCategoryLayout = pagerIndicator;
        this.operationalHoursText = siteOperationalText;
        this.urgencyText = ticketUrgencyText;
        this.floorText = tvFloor;
        this.towerText = tvTower;
    }
}

/*
 * Displays a single facility booking with cancel and share actions. onCreate finds every view and
 * then takes one of two paths: it sends a Volley GET for the id in the facility_id extra, which
 * onResponse turns into a FacilityBooking through Gson, or it takes a parcelled booking from the
 * data extra. Both paths end in bindBookingDetails, which fills the views, picks which sections
 * show and stores the booking id in facilityId for onClick and onDone. onResume shows a guide on
 * the cancel button when the bookings tutorial is selected, and onTooltipAction completes that
 * tutorial.
 */
package app.num.lockated_pms.crm.Facility.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.core.ui.ToastHelper;
import c.a.a.typeadapters.AppPreferences;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.guide.listener.TooltipListener;
import app.guide.config.GuideScope;
import app.callback.DoneListener;
import app.booking.model.FacilityBooking;
import app.facility.fragment.CancelBookingDialog;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import com.flurry.android.FlurryAgent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Shows one facility booking, either fetched by the "facility_id" extra or taken from a parcelled
 * FacilityBooking under "data". From here the user can cancel the booking, share it, or follow the
 * bookings tutorial guide.
 */
public class FacilityBookedDetailActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, View.OnClickListener, DoneListener, TooltipListener {
    /**
     * Tag passed to ApiClient.addRequest for the booking request.
     */
    public static final String TAG = FacilityBookedDetailActivity.class.getSimpleName();
    /**
     * Supplies the session token for the request URL and the selected tutorial read in onResume.
     */
    public AppPreferences sessionManager;
    public ImageView titleLogo;
    public TextView titleText, createdAtText, typeText, bookedByText, paymentModeText, dateText, amountPaidText, transactionNoText,
            slotText, currentStatusText, memberCountText, shareButton, cancelButton, paymentStatusText;
    public TextView txtNotes, cancelledBy, cancelledOn, cancelReason, facilityIdText, totalAmountText, refundedAmountText;
    public RecyclerView memberRecyclerView;
    /**
     * Booking id as a string. It comes from the facility_id extra or from bindBookingDetails, and
     * it must parse as an int when either button is clicked.
     */
    public String facilityId;
    public RelativeLayout cancelLayout, fourAptLayout, notesLayout;
    public LinearLayout cancelReasonLayout, llRefundedAmount;
    public LinearLayout memberLayout, nonMemberLayout, guestLayout, tenantLayout, shareLayout;
    public ApiClient apiClient;
    public TextView median_adultText, median_childText, non_median_adultText, child_non_medianText, guest_adultText, guest_childText
            , tenant_adultText, tenant_childText, adultTotal, childTotal;
    public TextView totalPrice;
    /**
     * Running sums of adult and child charge amounts. They are reset to zero before each charges
     * pass in bindBookingDetails, so a rebind does not add onto the previous booking's totals.
     */
    public float adultAmount = 0;
    public float childAmount = 0;
    /**
     * Sum of the two totals, reassigned on each charge iteration rather than accumulated.
     */
    public float totalAmount = 0;
    /**
     * Last bound booking; the share action reads its name, slots, date and id from here.
     */
    public FacilityBooking bookingDetails;

    @Override
    public void onBackPressed() {
        // The toolbar Up button also reaches this method, through onOptionsItemSelected.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_facility_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Booking Details");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        sessionManager = new AppPreferences(this);
        llRefundedAmount = findViewById(R.id.llRefundedAmount);
        facilityIdText = findViewById(R.id.txtFacilityId);
        titleText = (TextView) findViewById(R.id.txtFacilityTitle);
        createdAtText = (TextView) findViewById(R.id.txtFacilityCreatedAt);
        typeText = (TextView) findViewById(R.id.txtFacilityType);
        bookedByText = (TextView) findViewById(R.id.txtFacilityBookedBy);
        paymentModeText = (TextView) findViewById(R.id.txtPaymentMode);
        paymentStatusText = (TextView) findViewById(R.id.txtPaymentStatus);
        dateText = (TextView) findViewById(R.id.txtFacilityDate);
        amountPaidText = (TextView) findViewById(R.id.txtAmountPaid);
        transactionNoText = (TextView) findViewById(R.id.txtTransactionNo);
        slotText = (TextView) findViewById(R.id.txtFacilitySlot);
        currentStatusText = (TextView) findViewById(R.id.txtCurrentStatus);
        memberCountText = (TextView) findViewById(R.id.txtMemberCount);
        shareButton = (TextView) findViewById(R.id.txtShare);
        memberRecyclerView = (RecyclerView) findViewById(R.id.mMemberRecyclerView);
        cancelButton = (TextView) findViewById(R.id.txtCancel);
        memberLayout = (LinearLayout) findViewById(R.id.memberLayout);
        nonMemberLayout = (LinearLayout) findViewById(R.id.nonMemberLayout);
        guestLayout = (LinearLayout) findViewById(R.id.guestLayout);
        tenantLayout = (LinearLayout) findViewById(R.id.tenantLayout);
        median_adultText = (TextView) findViewById(R.id.txtMemberAdult);
        median_childText = (TextView) findViewById(R.id.txtMemberChild);
        non_median_adultText = (TextView) findViewById(R.id.txtNonMemberAdult);
        child_non_medianText = (TextView) findViewById(R.id.txtNonMemberChild);
        guest_adultText = (TextView) findViewById(R.id.txtGuestAdult);
        guest_childText = (TextView) findViewById(R.id.txtGuestChild);
        tenant_adultText = (TextView) findViewById(R.id.txtTenantAdult);
        tenant_childText = (TextView) findViewById(R.id.txtTenantChild);
        totalPrice = (TextView) findViewById(R.id.txtTotalPrice);
        adultTotal = (TextView) findViewById(R.id.adultTotal);
        childTotal = (TextView) findViewById(R.id.childTotal);
        cancelLayout = (RelativeLayout) findViewById(R.id.relativeCancel);
        cancelReason = (TextView) findViewById(R.id.txtCancelReason);
        fourAptLayout = (RelativeLayout) findViewById(R.id.relativeFourAptLayout);
        notesLayout = (RelativeLayout) findViewById(R.id.relativeNotesLayout);
        shareLayout = (LinearLayout) findViewById(R.id.linearShare);
        txtNotes = (TextView) findViewById(R.id.txtNotes);
        cancelledBy = (TextView) findViewById(R.id.txtCancelledBy);
        cancelledOn = (TextView) findViewById(R.id.txtCancelledOn);
        cancelReasonLayout = (LinearLayout) findViewById(R.id.cancelReasonLayout);

        totalAmountText = findViewById(R.id.txtTotalAmount);
        refundedAmountText = findViewById(R.id.txtRefundedAmount);
        titleLogo = (ImageView) findViewById(R.id.ivTitleLogo);
        titleLogo.setVisibility(View.GONE);

        // Both buttons go to onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        memberRecyclerView.setLayoutManager(linearLayoutManager);

        // A facility_id extra takes priority: the booking is loaded from the server and bound
        // later in onResponse. Without that extra, the booking must be a FacilityBooking parcel
        // under data and is bound at once. With no extras at all, nothing is loaded and the views
        // keep their layout defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("facility_id")){
                facilityId = getIntent().getExtras().getString("facility_id");

                fetchBookingDetails();
            }else {
                bookingDetails = getIntent().getExtras().getParcelable("data");

                String from = getIntent().getExtras().getString("from");

                bindBookingDetails(bookingDetails);
            }

        }
    }

    /**
     * If NetworkUtils.isNetworkConnected(this) returns false, no request is sent and the internet connection error string is
     * shown instead. This activity receives both the response and the error callbacks.
     */
    public void fetchBookingDetails() {
        if (NetworkUtils.isNetworkConnected(this)) {
            // The URL is the bookings path, then the id, a .json suffix and the token as a query
            // parameter. For facilityId 42, the path ends in 42.json?token= followed by the token.
            StringBuilder stringBuilder = new StringBuilder("https://snagging.homedesk.example/pms/facility_bookings/");
            stringBuilder.append(facilityId);
            stringBuilder.append(".json?token=");
            stringBuilder.append(sessionManager.getToken());

            String url = stringBuilder.toString();

            apiClient = ApiClient.getInstance(this);
            // TAG labels the request in ApiClient; the body is null because this is a GET.
            apiClient.addRequest(TAG, Request.Method.GET, url, null, this,
                    this);
        } else {
            ToastHelper.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Fills every view from the booking and decides which sections show. It first writes the
     * booking id back into facilityId, so onClick and onDone work even when the screen started
     * from a parcel. getSlots must not be null, because it is split without a check.
     */
    public final void bindBookingDetails(FacilityBooking bookingDetails) {
        facilityId = String.valueOf(bookingDetails.getId());
        facilityIdText.setText("" + bookingDetails.getId());
        titleText.setText(bookingDetails.getFacilityName());

        if (bookingDetails.getCreatedAt() != null)
            createdAtText.setText(ToastHelper.formatDateTime(bookingDetails.getCreatedAt()));

        typeText.setText(bookingDetails.getFacilityType());
        bookedByText.setText(bookingDetails.getBookedBy());
        paymentStatusText.setText(bookingDetails.getPaymentStatus());
        totalAmountText.setText(getResources().getString(R.string.rupees_symbol)+" "+String.valueOf(bookingDetails.getTotalAmount()));

        // The refund row shows only when both the refund object and its amount are present.
        if (bookingDetails.getRefund() != null && bookingDetails.getRefund().getAmount() != null) {
            llRefundedAmount.setVisibility(View.VISIBLE);
            refundedAmountText.setText(getResources().getString(R.string.rupees_symbol) + " " + bookingDetails.getRefund().getAmount());
        }else
            llRefundedAmount.setVisibility(View.GONE);

        String bookedSlotStr = "";
        // Slots are split on the exact separator space-comma-space and put into a HashSet.
        // Repeated slots therefore appear once, and the printed order follows the set rather than
        // the string. For "10:00 , 11:00 , 10:00" the text gets two lines, each ending in a
        // newline.
        String[] bookedSlotArray = bookingDetails.getSlots().split(" , ");
        Set<String> bookedSlotSet = new HashSet<>(Arrays.asList(bookedSlotArray));

        Iterator slotsIterator = bookedSlotSet.iterator();

        while (slotsIterator.hasNext()) {
            String nextTime = (String) slotsIterator.next();
            bookedSlotStr = bookedSlotStr + nextTime + "\n";

        }

        slotText.setText(bookedSlotStr);
        currentStatusText.setText("" + bookingDetails.getCurrentStatus());
        memberCountText.setText("" + bookingDetails.getMemberCount());
        // Both texts are written again further down, where a null payment mode or transaction
        // number becomes NA instead of the string null.
        paymentModeText.setText("" + bookingDetails.getPaymentMode());
        transactionNoText.setText("" + bookingDetails.getTransactionNo());
        // A missing paid amount is shown as the rupee symbol followed by 0.0.
        if(bookingDetails.getAmountPaid()!=null){
            amountPaidText.setText(getResources().getString(R.string.rupees_symbol)+" "+bookingDetails.getAmountPaid());
        }else{
            amountPaidText.setText(getResources().getString(R.string.rupees_symbol)+" 0.0");
        }

        dateText.setText(ToastHelper.formatDate(bookingDetails.getBookingDate()));

        // The check is on getCancelledBy, but the text shown is getCancelledByName. When either
        // cancellation field is null, its view keeps whatever text it already had.
        if(bookingDetails.getCancelledBy()!=null){
            cancelledBy.setText("" + bookingDetails.getCancelledByName());
        }

        if(bookingDetails.getCancelledOn()!=null){
            cancelledOn.setText(ToastHelper.formatDateTime(bookingDetails.getCancelledOn()));
        }

        if(bookingDetails.getTransactionNo()!=null){
            transactionNoText.setText(bookingDetails.getTransactionNo());
        }else{
            transactionNoText.setText("NA");
        }

        if(bookingDetails.getPaymentMode()!=null){
            // pay_on_facility and postpaid get readable labels; any other mode is shown exactly as
            // sent.
            switch (bookingDetails.getPaymentMode()){
                case "pay_on_facility":
                    paymentModeText.setText("Pay On Facility");
                    break;
                case "postpaid":
                    paymentModeText.setText("PostPaid");
                    break;
                default:
                    paymentModeText.setText(bookingDetails.getPaymentMode());
                    break;
            }

        }else{
            paymentModeText.setText("NA");
        }

        // Sharing is offered only for bookings not flagged as share-disabled whose status is
        // exactly Confirmed, compared case-sensitively.
        if (!bookingDetails.isShareDisabled() && bookingDetails.getCurrentStatus() != null && bookingDetails.getCurrentStatus().equals("Confirmed"))
            shareLayout.setVisibility(View.VISIBLE);
        else
            shareLayout.setVisibility(View.GONE);

        // The cancel button shows only for a cancellable booking with a known status other than
        // Cancelled or Rejected; every other case hides it.
        if (bookingDetails.isCancellable())
            if (bookingDetails.isCancellable() && bookingDetails.getCurrentStatus() != null && !bookingDetails.getCurrentStatus().equals("Cancelled") && !bookingDetails.getCurrentStatus().equals("Rejected"))
                cancelButton.setVisibility(View.VISIBLE);
            else
                cancelButton.setVisibility(View.GONE);
        else
            cancelButton.setVisibility(View.GONE);

        // Notes that are null or empty hide the whole notes section.
        if (bookingDetails.getNotes() != null && !bookingDetails.getNotes().equals("")) {
            notesLayout.setVisibility(View.VISIBLE);
            txtNotes.setText(bookingDetails.getNotes());
        } else
            notesLayout.setVisibility(View.GONE);

        // The cancellation block appears only for status Cancelled. Inside it, a reason that is
        // null, empty or the literal text null hides the reason row.
        if (bookingDetails.getCurrentStatus() != null && bookingDetails.getCurrentStatus().equals("Cancelled")) {
            cancelLayout.setVisibility(View.VISIBLE);
            if (bookingDetails.getCancelReason() != null && !bookingDetails.getCancelReason().equals("") && !bookingDetails.getCancelReason().equals("null")) {
                cancelReason.setText(bookingDetails.getCancelReason());
                cancelReasonLayout.setVisibility(View.VISIBLE);
            } else
                cancelReasonLayout.setVisibility(View.GONE);
        } else
            cancelLayout.setVisibility(View.GONE);

        // A null or empty charges list hides the charge breakdown. Otherwise each charge whose
        // type matches one of the eight keys sets that category's count text and shows its group
        // row. adult_ types add to adultAmount and child_ types add to childAmount; null or
        // unknown types add nothing.
        if (bookingDetails.getCharges() != null) {
            if (bookingDetails.getCharges().size() > 0) {
                fourAptLayout.setVisibility(View.VISIBLE);
                adultAmount = 0;
                childAmount = 0;
                for (int i = 0; i < bookingDetails.getCharges().size(); i++) {
                    if (bookingDetails.getCharges().get(i).getType() != null && bookingDetails.getCharges().get(i).getType().equals("adult_member")) {
                        median_adultText.setText("" + bookingDetails.getCharges().get(i).getCount());
                        adultAmount += bookingDetails.getCharges().get(i).getAmount();

                        memberLayout.setVisibility(View.VISIBLE);
                    }
                    if (bookingDetails.getCharges().get(i).getType() != null && bookingDetails.getCharges().get(i).getType().equals("child_member")) {
                        median_childText.setText("" + bookingDetails.getCharges().get(i).getCount());
                        childAmount += bookingDetails.getCharges().get(i).getAmount();
                        memberLayout.setVisibility(View.VISIBLE);
                    }

                    if (bookingDetails.getCharges().get(i).getType() != null && bookingDetails.getCharges().get(i).getType().equals("adult_non_member")) {
                        non_median_adultText.setText("" + bookingDetails.getCharges().get(i).getCount());
                        adultAmount += bookingDetails.getCharges().get(i).getAmount();
                        nonMemberLayout.setVisibility(View.VISIBLE);
                    }
                    if (bookingDetails.getCharges().get(i).getType() != null && bookingDetails.getCharges().get(i).getType().equals("child_non_member")) {
                        child_non_medianText.setText("" + bookingDetails.getCharges().get(i).getCount());
                        childAmount += bookingDetails.getCharges().get(i).getAmount();
                        nonMemberLayout.setVisibility(View.VISIBLE);
                    }
                    if (bookingDetails.getCharges().get(i).getType() != null && bookingDetails.getCharges().get(i).getType().equals("adult_guest")) {
                        guest_adultText.setText("" + bookingDetails.getCharges().get(i).getCount());
                        adultAmount += bookingDetails.getCharges().get(i).getAmount();
                        guestLayout.setVisibility(View.VISIBLE);
                    }

                    if (bookingDetails.getCharges().get(i).getType() != null && bookingDetails.getCharges().get(i).getType().equals("child_guest")) {
                        guest_childText.setText("" + bookingDetails.getCharges().get(i).getCount());
                        childAmount += bookingDetails.getCharges().get(i).getAmount();
                        guestLayout.setVisibility(View.VISIBLE);
                    }
                    if (bookingDetails.getCharges().get(i).getType() != null && bookingDetails.getCharges().get(i).getType().equals("adult_tenant")) {
                        tenant_adultText.setText("" + bookingDetails.getCharges().get(i).getCount());
                        adultAmount += bookingDetails.getCharges().get(i).getAmount();
                        tenantLayout.setVisibility(View.VISIBLE);
                    }

                    if (bookingDetails.getCharges().get(i).getType() != null && bookingDetails.getCharges().get(i).getType().equals("child_tenant")) {
                        tenant_childText.setText("" + bookingDetails.getCharges().get(i).getCount());
                        childAmount += bookingDetails.getCharges().get(i).getAmount();
                        tenantLayout.setVisibility(View.VISIBLE);
                    }
                    // The totals are rewritten on every pass, so after the loop the texts hold the
                    // final sums. Example: an adult_member charge of 200 and a child_guest charge
                    // of 50 give adultTotal 200.0, childTotal 50.0 and totalPrice 250.0.
                    adultTotal.setText("" + adultAmount);
                    childTotal.setText("" + childAmount);
                    totalAmount = adultAmount + childAmount;
                    totalPrice.setText("" + totalAmount);
                }
            } else {
                fourAptLayout.setVisibility(View.GONE);
            }
        } else {
            fourAptLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Failures of the booking request are passed to ErrorHandler.handle with this activity.
        ErrorHandler.handle(this, volleyError);
    }

    @Override
    public void onDone() {
        // Reloads the booking by facilityId, which bindBookingDetails keeps in step with the shown
        // booking, and rebinds through onResponse. When offline, it shows the connection toast
        // instead.
        fetchBookingDetails();
    }

    @Override
    public void onTooltipAction(String message) {
        // The message is compared with the exact guide text passed to showGuide in onResume, so
        // the two strings must stay identical for the tutorial to complete.
        if (message.equals("You can Cancel Booking in the Booking Details Screen by tapping on the below button."))
            ToastHelper.completeTutorial(this);

    }

    @Override
    public void onResponse(Object response) {

        // The listener is raw-typed, so the response is cast to JSONObject here. Its string form
        // is then mapped onto FacilityBooking by Gson.
        JSONObject responseObject = (JSONObject) response;

        String responseText = responseObject + "";
        Gson gson = new Gson();
        bookingDetails = gson.fromJson(responseObject.toString(), FacilityBooking.class);

        bindBookingDetails(bookingDetails);
    }

    @Override
    public void onClick(View v) {

        // While ModuleSelectionDialogFragment.skipClicks is true, every click on these buttons is
        // ignored.
        if(!ModuleSelectionDialogFragment.skipClicks){
            Bundle bundle = new Bundle();
            // Integer.parseInt throws NumberFormatException if facilityId is null or not numeric.
            bundle.putInt("id", Integer.parseInt(facilityId));

            switch (v.getId()) {
                case R.id.txtCancel:

                    // The dialog opens in non-admin mode with the booking id and is given this
                    // activity as its bookingRepository.
                    bundle.putBoolean("isAdmin", false);

                    CancelBookingDialog cancelBookingDialog = new CancelBookingDialog();
                    cancelBookingDialog.setArguments(bundle);
                    cancelBookingDialog.bookingRepository=this;
                    cancelBookingDialog.show(getSupportFragmentManager(), "Show");
                    break;

                case R.id.txtShare:
                    // Every part of the share text comes from bookingDetails, so a booking must
                    // already be bound.
                    String facilityName = bookingDetails.getFacilityName();
                    String slots = bookingDetails.getSlots();
                    String guestName = bookingDetails.getBookedBy();
                    String pName = bookingDetails.getPersonName();
                    String date = ToastHelper.formatDate(bookingDetails.getBookingDate());
                    int id = bookingDetails.getId();

                    String infoMessage = "Hi,\n" + guestName + " / " + pName + " has booked " + facilityName + " for you on " + date + " from " + slots + " at Club House. Your booking id is " + id + ". Kindly present this message to the attendant at the time of your visit.\n\nWe look forward to seeing you  soon.\n\n" +
                            "Thanks,\nTeam Homedesk";


                    // ACTION_SEND with a text/plain type lets the user pick, through the chooser,
                    // any app that accepts shared text.
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_TEXT, infoMessage);
                    i.setType("text/plain");
                    startActivity(Intent.createChooser(i, this.getResources().getText(R.string.share_message)));
                    break;

            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FlurryAgent.logEvent("Booked Facility Details");

        // When the bookings module is the selected tutorial, the cancel button is forced visible
        // so the guide has an anchor, and this activity receives the guide's actions in
        // onTooltipAction. On the fetch path the booking arrives later, and bindBookingDetails
        // then sets that button's visibility again from the booking.
        ModuleSelection selectedTutorial = sessionManager.getSelectedTutorial();
        if (selectedTutorial != null && selectedTutorial.isSelected && selectedTutorial.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_BOOKINGS.intValue()) {
            if (cancelButton.getVisibility() != View.VISIBLE)
                cancelButton.setVisibility(View.VISIBLE);

            ToastHelper.showGuide(this, cancelButton, "You can Cancel Booking in the Booking Details Screen by tapping on the below button.", "You can Cancel Booking in the Booking Details Screen by tapping on the below button.", GuideScope.ALL, this);
        }
    }
}

/*
 * Drives the facility booking screen: the user picks a date, fetches that day's slots and picks
 * some of them, and for charged facilities also sets adult and child counts per category.
 * Submitting posts a booking that either completes at once or continues into a CCAvenue web page
 * or a Paytm transaction. This one activity is the listener for its views, adapters, dialogs and
 * every network request, so all server replies arrive in onResponse, which acts on the request tag
 * or on the keys the JSON carries. Booking state lives in shared fields (counts, totals, selected
 * slot ids, the facility from the "data" extra) that resetBooking clears and submitBooking reads.
 * A paid booking runs in order: submitBooking posts the booking, its reply leads to startPayment,
 * the Paytm path fetches a checksum before startPayUPayment, and the gateway result is reported
 * before goToBookings leaves the screen.
 */
package app.num.lockated_pms.crm.Facility.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmHome.activity.MySocietyActivity;
import app.num.lockated_pms.crm.CrmHome.newUi.activity.CrmListActivity;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.util.NetworkUtils;

import app.core.ui.ToastUtils;
import app.crm.facility.callback.IntegerListCallback;
import app.facility.adapter.SlotAdapter;
import app.facility.adapter.FacilityMemberListener;
import app.facility.adapter.MemberAdapter;
import app.facility.adapter.SwipeActionCallback;
import app.facility.occupancy.FacilitySwipeCallback;
import app.facility.occupancy.PersonLimitWatcher;
import app.facility.occupancy.AdultDecrementListener;
import app.facility.occupancy.AdultIncrementListener;
import app.facility.occupancy.ChildDecrementListener;
import app.facility.occupancy.ChildIncrementListener;
import app.facility.occupancy.FacilityPgCallback;
import app.facility.fragment.AddMemberDialogFragment;
import app.facility.fragment.FacilityTabsFragment;
import app.facility.fragment.TermsDialog;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.state.TutorialState;
import app.tutorial.selection.ModuleSelection;
import app.facility.model.BookingMember;
import app.facility.model.Facility;
import app.facility.model.FacilitySetupsResponse;
import app.facility.model.FacilityFee;
import app.core.main.data.facility.slot.TimeSlot;
import app.core.main.data.facility.charge.ChargeSlot;
import app.booking.Booking;
import app.model.UserProfile;
import app.selection.UserProfileCache;
import c.a.a.typeadapters.AppPreferences;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.module.RoleManager;
import app.module.PaymentGateway;
import app.callback.DoneListener;
import app.callback.view.ViewVisibilityListener;
import app.guide.listener.TooltipListener;
import app.guide.config.GuideScope;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces so the same instance can be handed to adapters, dialogs,
 * watchers and the network client; the callbacks it receives change the shared booking fields
 * declared below.
 */
public class CreateFacilityActivity extends AppCompatActivity implements SwipeActionCallback.SwipeActionListener, FacilityMemberListener,DoneListener,
        View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener, ViewVisibilityListener,CompoundButton.OnCheckedChangeListener, Response.Listener, Response.ErrorListener, IntegerListCallback
, TooltipListener{

    public Spinner facilitySpinner;
    public EditText personCountInput,notesInput;
    public TextView dateText, addMemberText, paymentText,gstText,subTotalText, submitButton;
    public TextView getSlotsText;
    /**
     * Layouts toggled as the booking changes: the person count row is shown only for non-bookable
     * facilities, and the total and charge-breakup rows appear only while the amount is above
     * zero.
     */
    public LinearLayout personCountLayout,totalPaymentLayout,addMemberLayout,chargeBreakLayout;
    public RecyclerView slotRecycler, memberRecycler;
    public TextView noDataText,adultTotalText,childTotalText,subTotalAmountText,convenienceChargeText,totalAmountText;
    public LinearLayout memberContainer;
    public ImageView dateImage;
    public ViewGroup memberChildView;

    /**
     * Running prices for the adult and child selections, recomputed in full by updateAdultTotal
     * and updateChildTotal and added together by updateMemberPayment.
     */
    public float adultTotal =0,childTotal=0;
    /**
     * Head counts per category and age, each starting at zero; resetBooking zeroes them, the price
     * methods multiply them by the facility fees, and submitBooking sends only the non-zero ones.
     */
    public int adultMemberCount =0,adultNonMemberCount=0,adultGuestCount=0, adultTenantCount = 0,childMemberCount =0,childNonMemberCount=0,
            childGuestCount=0,  childTenantCount = 0;

    /**
     * totalAmount is the amount the booking is submitted with and the PAY label shows; slot picks,
     * member totals and GST each write it. facilityPrice is the per-slot price from the facility
     * charge with its fraction dropped.
     */
    public double totalAmount = 0.0,facilityPrice = 0.0;

    public ArrayAdapter<String> facilityAdapter;

    /**
     * Id of the slot or charge slot last picked; sent as book_by_id and reset to zero whenever the
     * date, the facility or the slot list changes.
     */
    public int selectedSlotId = 0;

    /**
     * TAG_REQUEST and TAG_BOOKING hold the same class name, so onResponse cannot tell these
     * requests apart by tag and instead branches on which keys each reply carries.
     */
    public static final String TAG_REQUEST = CreateFacilityActivity.class.getSimpleName();

    public SlotAdapter slotAdapter;
    /**
     * Slots returned for the chosen date; onResponse refills this list and the slot adapter shows
     * it.
     */
    public ArrayList<TimeSlot> slots;
    /**
     * Charge slots; whenever this list is non-empty, slot picks are priced from it instead of from
     * facilityPrice.
     */
    public ArrayList<ChargeSlot> charges;
    public RecyclerView.LayoutManager slotLayoutManager;
    public ArrayList<BookingMember> members;
    /**
     * Facility ids kept parallel to the spinner entries: index 0 holds 0 for the "Select Facility"
     * placeholder, so a spinner position is used directly as an index into this list.
     */
    public ArrayList<Integer> memberIds;
    public MemberAdapter memberAdapter;
    public AppPreferences session;
    public ApiClient apiClient;

    /**
     * Paytm service obtained in startPayUPayment; null until a Paytm payment starts.
     */
    public PaytmPGService payuClient = null;
    public Facility facilityData;
    public LinearLayout rootLayout;
    /**
     * Payment options the facility allows, set from its flags when the user submits.
     */
    public boolean postpaid, payOnFacility,prepaid;
    public int facilityId;
    public String facilityType,selectedDate;
    /**
     * advanceBookingDays limits how far ahead a date may be chosen, with zero meaning no limit;
     * personCount must be above zero before a request-type facility is submitted.
     */
    public int advanceBookingDays,personCount;
    public TextView policyLink;
    public int selectedSlotIdDefault;
    /**
     * Ids of every selected slot, rebuilt by onIntegersSelected and sent as selected_slots; an
     * empty array blocks submission.
     */
    public JSONArray selectedSlots;
    public CheckBox termsCheckBox;
    public Random random;
    /**
     * orderRandom is the random suffix of the order id. The three flags copy the facility's
     * postpaid, prepaid and pay-on-facility settings, where 1 means the option is enabled.
     */
    public int orderRandom = 0, postpaidFlag,prepaidFlag,payOnFacilityFlag;
    /**
     * checksumHash comes from the checksum reply and is handed to Paytm; orderId is shared by the
     * checksum request and the Paytm order, so both carry the same value.
     */
    public String checksumHash,checksumUrl,orderId;
    // Tag for the booking and checksum requests.
    public static final String TAG_BOOKING = CreateFacilityActivity.class.getSimpleName();

    /**
     * Number of enabled payment options; exactly one lets submission go straight to submitBooking,
     * any other count opens the payment method screen.
     */
    public int paymentOptionCount = 0;

    /**
     * Profile whose id, mobile number and email are sent to the payment gateway.
     */
    public UserProfile customer;
    public ProgressDialog progressDialog;
    /**
     * Booking returned by the server; its id and full amount drive startPayment and the cancel
     * request.
     */
    public Booking paymentRequest;
    public boolean termsAccepted = false;
    /**
     * Policy id given to the slot adapter; 1 unless the facility supplies its own.
     */
    public Integer defaultPolicyId = 1;
    public ImageView logoImage;
    public FacilitySetupsResponse facilitySetupResponse;
    /**
     * Cached profiles; startPayment takes the first one as the paying customer, so the cache must
     * hold at least one profile by then.
     */
    public UserProfileCache paymentGateways;
    /**
     * Copied from the facility in onCreate; a null flag on the facility counts as false.
     */
    public boolean instantBooking = false;

    /**
     * Static helper that takes the activity, so code outside it can refresh the total after counts
     * change. The amount is rebuilt as adultTotal plus childTotal, replacing any slot-based total:
     * 350 adult plus 120 child gives 470, which shows the payment rows and the charge breakup. A
     * total of zero or less hides those rows and sets the text to 0.
     */
    public static void updateMemberPayment(CreateFacilityActivity activity) {
        activity.totalAmount = activity.adultTotal + activity.childTotal;
        if (activity.totalAmount > 0) {
            activity.chargeBreakLayout.setVisibility(View.VISIBLE);
            activity.totalPaymentLayout.setVisibility(View.VISIBLE);
            activity.paymentText.setVisibility(View.VISIBLE);
            activity.paymentText.setText(activity.getString(R.string.rupees_symbol) + " " + activity.totalAmount);
            activity.updateChargeBreakup(activity.totalAmount);
        } else {
            activity.chargeBreakLayout.setVisibility(View.GONE);
            activity.totalPaymentLayout.setVisibility(View.GONE);
            activity.paymentText.setVisibility(View.GONE);
            activity.paymentText.setText(activity.getString(R.string.rupees_symbol) + " 0");
        }
    }

    /**
     * Order matters here: the views are found before resetBooking writes to the total texts, and
     * the member adapter exists before resetBooking notifies it; the slot adapter is created last,
     * which is why resetBooking checks it for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_facility);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Book Facility");

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);

        // For Payment
        random = new Random();

        new ArrayList<>();
        memberIds = new ArrayList<>();
        selectedSlots = new JSONArray();
        // Cached profile list later read by startPayment.
        paymentGateways = UserProfileCache.getInstance();
        members = new ArrayList<>();
        slots = new ArrayList<>();
        charges = new ArrayList<>();
        session = new AppPreferences(CreateFacilityActivity.this);
        facilitySpinner = (Spinner) findViewById(R.id.spinnerFacility);
        dateText = (TextView) findViewById(R.id.txtFacilityDate);
        addMemberText = (TextView) findViewById(R.id.txtAddMember);
        submitButton = (TextView) findViewById(R.id.txtSubmit);
        personCountInput = (EditText) findViewById(R.id.edtNumberOfPerson);
        paymentText = (TextView) findViewById(R.id.txtPayment);
        gstText = findViewById(R.id.txtGST);
        subTotalText = findViewById(R.id.txtSubTotal);
        getSlotsText = (TextView) findViewById(R.id.txtGetSlots);
        dateImage = (ImageView) findViewById(R.id.mImageDate);
        termsCheckBox = findViewById(R.id.checkTerms);
        personCountLayout = (LinearLayout) findViewById(R.id.linearPersonCount);
        slotRecycler = (RecyclerView) findViewById(R.id.mRecyclerView);
        memberRecycler = (RecyclerView) findViewById(R.id.mMemberRecyclerView);
        noDataText = (TextView) findViewById(R.id.noData);
        policyLink = (TextView) findViewById(R.id.mPolicy);
        rootLayout = (LinearLayout) findViewById(R.id.linear_layout);
        memberContainer = findViewById(R.id.memberContainer);
        adultTotalText = findViewById(R.id.adultTotal);
        childTotalText = findViewById(R.id.childTotal);
        notesInput = findViewById(R.id.mEdtNotes);
        addMemberLayout = findViewById(R.id.linearAddMemberLayout);
        totalPaymentLayout = findViewById(R.id.totalPayment);
        // The terms box reports to onCheckedChanged, which keeps termsAccepted in step with it.
        termsCheckBox.setOnCheckedChangeListener(this);
        subTotalAmountText = findViewById(R.id.mTxtSubTotal);
        convenienceChargeText = findViewById(R.id.mTxtConvenienceCharge);
        totalAmountText = findViewById(R.id.mTxtTotalAmount);
        chargeBreakLayout = findViewById(R.id.linearChargeBreak);


        logoImage = findViewById(R.id.ivTitleLogo);
        logoImage.setVisibility(View.GONE);

        policyLink.setPaintFlags(policyLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The first adapter entry is a placeholder; every check of spinner position 0 treats it as
        // "no facility chosen".
        facilityAdapter = new ArrayAdapter<String>(CreateFacilityActivity.this, android.R.layout.simple_spinner_item);
        facilityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        facilityAdapter.add("Select Facility");

        // Slots are laid out two per row.
        slotLayoutManager = new GridLayoutManager(CreateFacilityActivity.this, 2);

        slotRecycler.setLayoutManager(slotLayoutManager);
        slotRecycler.setHasFixedSize(true);

        RecyclerView.LayoutManager memberLayoutManager = new LinearLayoutManager(getApplicationContext());
        memberRecycler.setLayoutManager(memberLayoutManager);
        memberAdapter = new MemberAdapter(this, members);
        memberRecycler.setAdapter(memberAdapter);

        // Left swipes on a member row are reported to onSwipeAction, which removes the member and
        // offers an undo.
        SwipeActionCallback swipeCallback = new SwipeActionCallback(0, ItemTouchHelper.LEFT, this);
        ItemTouchHelper swipeTouchHelper = new ItemTouchHelper(swipeCallback);
        swipeTouchHelper.attachToRecyclerView(memberRecycler);

        // A second touch helper on the same member list listens for up, left and right swipes
        // through FacilitySwipeCallback.
        FacilitySwipeCallback memberItemTouchCallback = new FacilitySwipeCallback(this, 0,
                ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        ItemTouchHelper memberItemTouchHelper = new ItemTouchHelper(memberItemTouchCallback);

        memberItemTouchHelper.attachToRecyclerView(memberRecycler);

        // Set On Click Listeners
        dateImage.setOnClickListener(this);
        getSlotsText.setOnClickListener(this);
        paymentText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addMemberText.setOnClickListener(this);
        // Only the date text uses this activity as its TextWatcher, so onTextChanged and
        // afterTextChanged react to date changes alone; the person count input has its own
        // watcher.
        dateText.addTextChangedListener(this);
        facilitySpinner.setOnItemSelectedListener(this);
        policyLink.setOnClickListener(this);

        personCountInput.addTextChangedListener(new PersonLimitWatcher(CreateFacilityActivity.this));

        // When no payment gateway type is known yet, the active one is fetched; the reply goes to
        // FacilityPgCallback and errors to onErrorResponse. startPayment later compares against
        // this type.
        if(RoleManager.scopeType == null) {
            String requestFlowUrl = "https://backend.example/active_pg.json?token=" + session.getToken();
            ApiClient.get(this).requestWithLoader(TAG_REQUEST, Request.Method.GET, requestFlowUrl, null, new FacilityPgCallback(this), this, true);

        }

        // The facility arrives as the "data" extra. resetBooking runs first so counts and lists
        // start empty before the facility's settings are copied into fields.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("data")) {
            resetBooking();

            facilityData = getIntent().getParcelableExtra("data");

            // A zero value leaves advanceBookingDays at 0, which disables the date limit both in
            // the picker and in afterTextChanged.
            if(facilityData.getAdvanceBooking().getAdvanceDays() != 0) {

                advanceBookingDays = facilityData.getAdvanceBooking().getAdvanceDays();
            }

            if(facilityData.getInstantBooking() != null && facilityData.getInstantBooking()) {

                instantBooking = true;
            } else {

                instantBooking = false;
            }

            if(facilityData.getPolicyId() != null) {

                defaultPolicyId = facilityData.getPolicyId();
            }

            if(facilityData.getAdvanceBooking().getAdvanceHours() != 0){
                facilityData.getAdvanceBooking().getAdvanceHours();
            }

            if(facilityData.getAdvanceBooking().getAdvanceMinutes() != 0){
                facilityData.getAdvanceBooking().getAdvanceMinutes();
            }

            // intValue drops the fraction, so a price of 499.75 becomes 499.0 per slot.
            if (facilityData != null && facilityData.getFacilityCharge()!= null && facilityData.getFacilityCharge().getPrice() != null){

                facilityPrice = facilityData.getFacilityCharge().getPrice().intValue();
            }

            // facilityId is read here after resetBooking zeroed it above.
            facilityId = facilityData.getFacilityId();
            if(facilityData.getFacType() != null) {

                facilityType = facilityData.getFacType();

                // Bookable facilities are priced by member category, so they hide the person count
                // and get one row per enabled category when a charge exists; other types show the
                // person count input instead.
                if (facilityType.equals("bookable")) {
                    personCountLayout.setVisibility(View.GONE);

                    if (facilityData.getFacilityCharge() != null) {
                        // add member views
                        addMemberViews(facilityData);
                        addMemberLayout.setVisibility(View.GONE);
                    } else {
                        // hide layout
                        addMemberLayout.setVisibility(View.GONE);
                    }

                } else {

                    personCountLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // facilityData must be set at this point, since its slot settings are read here along with
        // the instant booking flag and policy id chosen above.
        slotAdapter = new SlotAdapter(this,null,slots,this, this, instantBooking, defaultPolicyId, this, facilityData.getSlotSettings());

        slotRecycler.setAdapter(slotAdapter);

        // Tutorial
        ModuleSelection selectedTutorial = session.getSelectedTutorial();
        // The guided tutorial starts only when the saved selection is marked selected and points
        // at the bookings module; the first tooltip targets the date and later steps continue in
        // onTooltipAction.
        if (selectedTutorial != null && selectedTutorial.selected
                && selectedTutorial.moduleId.intValue() == ModuleSelectionDialogFragment.MODULE_BOOKINGS.intValue()){
            ToastUtils.showGuide(CreateFacilityActivity.this,
                    dateText, "Select the Date.", "Select the Date.", GuideScope.ALL,
                    this);
        }
    }

    /**
     * Rebuilds the category rows from facilityData only when isSelected is true; a false call, as
     * made from resetBooking, does nothing. selectedId is not read.
     */
    public final void loadFacilityMembers(int selectedId, boolean isSelected){
        if(isSelected){

            if (facilityData.getFacilityCharge() != null) {
                // add member views
                addMemberViews(facilityData);
                addMemberLayout.setVisibility(View.GONE);
            } else {
                // hide layout
                addMemberLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the container and adds one row per enabled category in a fixed order, tagged 1
     * Member, 2 Non-Member, 3 Guest and 4 Tenant. The same fee object goes to every row, since it
     * carries the prices of all four categories. Needs a non-null facility charge, which both
     * callers check first.
     */
    public final void addMemberViews(Facility data) {

        memberContainer.removeAllViews();
        data.getFacilityCharge().isMemberEnabled();
        data.getFacilityCharge().isNonMemberEnabled();
        data.getFacilityCharge().isGuestEnabled();
        data.getFacilityCharge().isTenantEnabled();

        // Member Layout
        FacilityFee member = data.getFacilityCharge();

        if (member.isMemberEnabled()) {
            addMemberRow(member, "Member", member.isMemberAdult(), member.isMemberChild(),1);
        }

        // NonMember Layout
        FacilityFee nonMember = data.getFacilityCharge();

        if (nonMember.isNonMemberEnabled()) {
            addMemberRow(nonMember, "Non-Member", nonMember.isNonMemberAdult(), nonMember.isNonMemberChild(), 2);
        }

        // Guest Layout
        FacilityFee guest1 = data.getFacilityCharge();

        if (guest1.isGuestEnabled()) {
            addMemberRow(guest1, "Guest", guest1.isGuestAdult(), guest1.isGuestChild(),3);
        }

        // Tenant Layout
        FacilityFee tenant1 = data.getFacilityCharge();

        if (tenant1.isTenantEnabled()) {
            addMemberRow(tenant1, "Tenant", tenant1.isTenantAdult(), tenant1.isTenantChild(),4);
        }


    }

    /**
     * Inflates one category row and shows its adult and child counters only where the fee allows
     * them, otherwise the matching charge text. Every inner view carries the same category tag as
     * the row. The row joins the container before its four listeners, each given this activity and
     * the fee, are attached; memberChildView ends up holding the row built last.
     */
    public final void addMemberRow(FacilityFee member,String memberType,boolean adult,boolean child, int memberTag) {

        LayoutInflater layoutInflater = LayoutInflater.from(CreateFacilityActivity.this);
        memberChildView = (ViewGroup) layoutInflater.inflate(R.layout.facility_member_child, memberContainer, false);
        LinearLayout mainLayout = memberChildView.findViewById(R.id.mMemberLayout);
        TextView txtName = memberChildView.findViewById(R.id.txtName);

        LinearLayout adultLayout = memberChildView.findViewById(R.id.linearAdult);
        TextView adultChargeLayout = memberChildView.findViewById(R.id.noAdult);
        ImageView adultDecrement = memberChildView.findViewById(R.id.removeAdult);
        TextView adultCount = memberChildView.findViewById(R.id.adultCount);
        ImageView adultIncrement = memberChildView.findViewById(R.id.addAdult);

        LinearLayout childLayout = memberChildView.findViewById(R.id.linearChild);
        TextView childChargeLayout = memberChildView.findViewById(R.id.noChild);
        ImageView childDecrement = memberChildView.findViewById(R.id.removeChild);
        TextView childCount = memberChildView.findViewById(R.id.childCount);
        ImageView childIncrement = memberChildView.findViewById(R.id.addChild);

        txtName.setText(memberType);

        if (adult) {
            adultLayout.setVisibility(View.VISIBLE);
            adultChargeLayout.setVisibility(View.GONE);
        } else {
            adultLayout.setVisibility(View.GONE);
            adultChargeLayout.setVisibility(View.VISIBLE);
        }

        if (child) {
            childLayout.setVisibility(View.VISIBLE);
            childChargeLayout.setVisibility(View.GONE);
        } else {
            childLayout.setVisibility(View.GONE);
            childChargeLayout.setVisibility(View.VISIBLE);
        }

        // add tag
        memberChildView.setTag(memberTag);
        mainLayout.setTag(memberTag);
        txtName.setTag(memberTag);
        adultLayout.setTag(memberTag);
        adultChargeLayout.setTag(memberTag);
        adultDecrement.setTag(memberTag);
        adultCount.setTag(memberTag);
        adultIncrement.setTag(memberTag);
        childLayout.setTag(memberTag);
        childChargeLayout.setTag(memberTag);
        childDecrement.setTag(memberTag);
        childCount.setTag(memberTag);
        childIncrement.setTag(memberTag);

        // add member view to container
        memberContainer.addView(memberChildView);

        // add listeners
        adultDecrement.setOnClickListener(new AdultDecrementListener(CreateFacilityActivity.this, member));
        adultIncrement.setOnClickListener(new AdultIncrementListener(CreateFacilityActivity.this, member));
        childDecrement.setOnClickListener(new ChildDecrementListener(CreateFacilityActivity.this, member));
        childIncrement.setOnClickListener(new ChildIncrementListener(CreateFacilityActivity.this, member));
    }

    /**
     * Sums the four adult categories as a running total of price times count. Example: member
     * price 100 with 2 members gives 200, non-member price 150 with 1 adds 150 for 350, and zero
     * guests and tenants leave 350, stored in adultTotal and shown as 350.0.
     */
    public void updateAdultTotal(FacilityFee item) {
        float memberTotal = item.getAdultMemberPrice() * adultMemberCount;
        float nonMemberTotal = (item.getAdultNonMemberPrice() * adultNonMemberCount) + memberTotal;
        float guestTotal = (item.getAdultGuestPrice() * adultGuestCount) + nonMemberTotal;
        float tenantTotal = (item.getAdultTenantPrice() * adultTenantCount) + guestTotal;

        adultTotal = tenantTotal;
        adultTotalText.setText(adultTotal +"");
    }

    /**
     * Same running sum for children: child member price 50 with 2 and guest price 20 with 1 give
     * 120.0. The shown text is not the payable amount by itself; updateMemberPayment adds both
     * totals.
     */
    public void updateChildTotal(FacilityFee item){
        float memberTotal = item.getChildMemberPrice() * childMemberCount;
        float nonMemberTotal = (item.getChildNonMemberPrice() * childNonMemberCount) + memberTotal;
        float guestTotal = (item.getChildGuestPrice() * childGuestCount) + nonMemberTotal;
        float tenantTotal = (item.getChildTenantPrice() * childTenantCount) + guestTotal;

        childTotal = tenantTotal;
        childTotalText.setText(childTotal+"");
    }

    /**
     * Required by DoneListener; nothing happens here.
     */
    @Override
    public void onDone() {

    }

    /**
     * Returns the form to an empty booking: all counts and totals go to zero, the slot and charge
     * lists are emptied, facilityId becomes 0 and the member list is cleared. selectedSlots, the
     * terms flag and the date text are left as they are. Runs on first load and on every facility
     * spinner change, before the new choice is applied.
     */
    public final void resetBooking() {
        paymentOptionCount = 0;
        this.adultTotal = 0;
        this.childTotal = 0;
        this.adultMemberCount =0;
        this.adultNonMemberCount=0;
        this.adultGuestCount=0;
        this. adultTenantCount = 0;
        this.childMemberCount =0;
        this.childNonMemberCount=0;
        this.childGuestCount=0;
        this.childTenantCount = 0;
        adultTotalText.setText("0");
        childTotalText.setText("0");
        totalAmount = 0;
        selectedSlotId =0;

        slots.clear();

        charges.clear();

        facilityId =0;

        loadFacilityMembers(0, false);

        if(slotAdapter != null)
        slotAdapter.notifyDataSetChanged();

        members.clear();
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Each resume logs an analytics event; when FacilityTabsFragment has flagged pending bookings
     * the screen leaves at once through onBackPressed.
     */
    @Override
    public void onResume() {
        super.onResume();
        FlurryAgent.logEvent("Book Facility");

        if(FacilityTabsFragment.myBookingsPending){
            onBackPressed();
        }
    }

    /**
     * Only the facility spinner is handled. Any choice, the placeholder included, first clears the
     * booking; a real facility then takes its id from memberIds at the same position, so position
     * 2 gives the id of the second facility returned, and the member rows are rebuilt.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinnerFacility:
                resetBooking();
                if (position != 0) {

                    facilityId = memberIds.get(position);

                    loadFacilityMembers(position-1, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Any change to the date text throws away the loaded slots, charges and slot id, so slots
     * fetched for one date cannot be booked for another, and hides the empty-list message until
     * slots are fetched again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (slotAdapter != null) {
            selectedSlotId =0;
            charges.clear();
            slots.clear();
            slotAdapter.notifyDataSetChanged();
        }
        noDataText.setVisibility(View.GONE);
    }

    /**
     * Checks the chosen date against the advance booking limit, only when one is set. The day
     * count is the millisecond gap divided by one day and truncated. With a limit of 7 and the
     * time now at noon, a date 7 days ahead parses to midnight, 6.5 days away, giving 6, which
     * passes; 9 days ahead gives 8 and fails. Past dates give negative counts and pass.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String mDate = String.valueOf(s);
        if(advanceBookingDays != 0) {
            SecureRandom secureRandom = ToastUtils.secureRandom;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date sdf1, sdf2;
            boolean valid = false;
            try {
                sdf1 = sdf.parse(mDate);
                sdf2 = Calendar.getInstance().getTime();
                float dateDiff = sdf1.getTime() - sdf2.getTime();
                int dias = (int) (dateDiff / (1000 * 60 * 60 * 24));
                if (dias <= advanceBookingDays) {
                    valid = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A failed check, including text that does not parse, resets the date to the
            // placeholder; the equality test stops the reset from firing again when the watcher
            // re-enters on its own change.
            if (!valid) {
                if (!dateText.getText().toString().equals("Select Date")) {
                    dateText.setText("Select Date");
                }
                ToastUtils.show(CreateFacilityActivity.this, "You can advance book facility only before " + advanceBookingDays + " days");
            }
        }
    }

    @Override
    public void onClick(View view) {

        // While the tutorial has clicks suspended, every button on this screen is ignored.
        if(!ModuleSelectionDialogFragment.skipClicks) {
            switch (view.getId()) {
                case R.id.mImageDate:

                    // The picker opens on today's date; writing the picked date triggers the date
                    // watcher, which clears old slots and checks the limit.
                    Calendar cal = Calendar.getInstance();

                    int mYear = cal.get(Calendar.YEAR);
                    int mMonth = cal.get(Calendar.MONTH);
                    int mDay = cal.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(CreateFacilityActivity.this,
                            R.style.datepicker,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {

                                    // The picker's month is zero-based, so 1 is added and no zero
                                    // padding is used: 5 March 2025 becomes 5/3/2025.
                                    String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    dateText.setText(date);

                                }
                            }, mYear, mMonth, mDay);

                    // Dates before today cannot be picked; with a limit set, the last pickable day
                    // is today plus advanceBookingDays, e.g. 7 days from today.
                    datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                    if (advanceBookingDays > 0) {
                        cal.add(Calendar.DAY_OF_MONTH, advanceBookingDays);
                        datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                    }
                    datePickerDialog.show();
                    break;

                // Shows the facility's terms text in a dialog.
                case R.id.mPolicy:
                    if(facilityData != null) {

                        Bundle bundle = new Bundle();
                        bundle.putString("term", facilityData.getTerms());
                        TermsDialog termsDialog = new TermsDialog();
                        termsDialog.setArguments(bundle);
                        termsDialog.show(getSupportFragmentManager(), "Show");
                    }
                    break;

                case R.id.txtGetSlots:

                    fetchSlots();

                    break;

                // Submission is checked in order: facility, date, at least one selected slot, and
                // accepted terms; the first failing check shows a message and stops.
                case R.id.txtSubmit:

                    selectedDate = dateText.getText().toString();
                    if (facilitySpinner.getSelectedItemPosition() == 0) {
                        ToastUtils.show(CreateFacilityActivity.this, "Please Select Facility");
                    } else if (selectedDate.equals("Select Date")) {
                        ToastUtils.show(CreateFacilityActivity.this, "Please Select Date");
                    } else if (selectedSlots.length() == 0) {
                        ToastUtils.show(CreateFacilityActivity.this, "Please Select Slot");
                    } else if (!termsAccepted) {
                        ToastUtils.show(CreateFacilityActivity.this, "Please agree to Terms & Conditions to proceed");
                    } else {

                        // Request-type facilities submit with the person count and no payment
                        // method, and only when that count is above zero.
                        if (facilityType.equals("request")) {

                            if (personCount > 0) {

                                submitBooking(null);
                            }

                        } else {

                            // The options are counted afresh on each press; a flag counts only
                            // when it equals 1.
                            postpaidFlag = facilityData.getPostpaid();
                            prepaidFlag = facilityData.getPrepaid();
                            payOnFacilityFlag = facilityData.getPayOnFacility();
                            paymentOptionCount = 0;

                            if (postpaidFlag == 1)  {
                                postpaid = true;
                                paymentOptionCount++;
                            }
                            if (prepaidFlag == 1) {

                                prepaid = true;
                                paymentOptionCount++;
                            }

                            if (payOnFacilityFlag == 1) {
                                payOnFacility = true;
                                paymentOptionCount++;
                            }

                            // A positive amount on a bookable facility with exactly one option
                            // submits directly: prepaid sends no payment_method and relies on
                            // onResponse to start payment, while pay-on-facility and postpaid send
                            // their method. With two or three options, or none, the booking state
                            // goes to the payment method screen instead.
                            if (totalAmount > 0) {

                                if (facilityType.equals("bookable")) {
                                    if (paymentOptionCount == 1) {
                                        if (prepaid) {
                                            submitBooking(null);
                                        } else if (payOnFacility) {

                                            submitBooking("pay_on_facility");
                                        } else {

                                            submitBooking("postpaid");
                                        }
                                    } else {

                                        // The payment method screen receives every count, total,
                                        // slot id and the facility, because this screen finishes
                                        // right after starting it.
                                        Intent intent = new Intent(CreateFacilityActivity.this, FacilityPaymentMethodActivity.class);
                                        intent.putExtra("adult_member_count", adultMemberCount);
                                        intent.putExtra("child_member_count", childMemberCount);
                                        intent.putExtra("adult_non_member_count", adultNonMemberCount);
                                        intent.putExtra("child_non_member_count", childNonMemberCount);
                                        intent.putExtra("adult_guest_count", adultGuestCount);
                                        intent.putExtra("child_guest_count", childGuestCount);
                                        intent.putExtra("adult_tenant_count", adultTenantCount);
                                        intent.putExtra("child_tenant_count", childTenantCount);
                                        intent.putExtra("adultTotalAmount", adultTotal);
                                        intent.putExtra("childTotalAmount", childTotal);
                                        intent.putExtra("totalPayment",totalAmount);
                                        intent.putExtra("prepaid", prepaid);
                                        intent.putExtra("postpaid", postpaid);
                                        intent.putExtra("payonfacility", payOnFacility);
                                        intent.putExtra("slotId", selectedSlotId);
                                        intent.putExtra("slotIds", selectedSlots.toString());
                                        intent.putExtra("facility_id", facilityId);
                                        intent.putExtra("fac_type", facilityType);
                                        intent.putExtra("startdate", dateText.getText().toString());
                                        intent.putExtra("data", facilityData);
                                        startActivity(intent);
                                        CreateFacilityActivity.this.finish();
                                    }
                                } else {

                                    // Other facility types with a positive amount, and any booking
                                    // totalling zero, are submitted without a method; a negative
                                    // total submits nothing.
                                    submitBooking(null);
                                }
                            } else if (totalAmount == 0) {

                                submitBooking(null);
                            }
                        }
                    }
                    break;

                // Opens the add-member dialog for the current facility, with this activity set to
                // receive its result through onMemberSelected.
                case R.id.txtAddMember:
                    if (facilitySpinner.getSelectedItemPosition() == 0) {
                        ToastUtils.show(CreateFacilityActivity.this, "Please Select Facility");
                    } else if (facilityData != null) {
                        Bundle bundle = new Bundle();

                        bundle.putParcelable("data", facilityData);

                        AddMemberDialogFragment memberFragment = new AddMemberDialogFragment();
                        memberFragment.setArguments(bundle);
                        memberFragment.memberPresenter = this;
                        memberFragment.show(getSupportFragmentManager(), "PreviewDialog");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called when a slot row is toggled. With charge slots loaded, the picked charge sets the slot
     * id and, when non-zero, replaces totalAmount before the payment rows are refreshed; a zero
     * charge keeps the previous amount. Without charge slots only the slot id changes.
     */
    @Override
    public void onVisibilityChanged(View view, int position, boolean isVisible) {

        switch (view.getId()) {

            case R.id.linearLayoutSlot:
                if (charges.size() > 0) {
                    selectedSlotId = charges.get(position).getId();
                    if(charges.get(position).getCharge() != 0)
                        totalAmount = Double.parseDouble(String.valueOf(charges.get(position).getCharge()));
                    updateTotalPayment(totalAmount);
                } else {
                    selectedSlotId = slots.get(position).getId();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Posts the booking JSON with the session token; the reply reaches onResponse and a failure
     * reaches onErrorResponse. Offline it only shows a message and nothing is retried.
     */
    public void postBooking(JSONObject params){
        if (NetworkUtils.isNetworkConnected(this)) {

            String url = "https://backend.example/pms/facility_bookings.json?";
            String token = "token=" + session.getToken();
            url = url + token;

            apiClient = ApiClient.get(CreateFacilityActivity.this);
            apiClient.request(TAG_BOOKING, Request.Method.POST, url, params, this, this);
        } else {

            ToastUtils.show(CreateFacilityActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Shared error handler for every request this activity sends; it closes any open progress
     * dialog before ErrorHandler reports the error.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        ErrorHandler.handle(CreateFacilityActivity.this, error);
    }


    /**
     * The toolbar's up arrow behaves like the back button, which reopens the facility detail
     * screen.
     */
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

    /**
     * Single success handler for all requests. When the request recorded on apiClient carries the
     * payment-success or cancel tag, the screen goes to the bookings list. Other replies are
     * routed by their keys in a fixed order: booking, checksum, facility list, slots, then gateway
     * type; a reply with several of these keys goes only to the first match. Any parsing error
     * lands in one catch showing a generic message.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        String responseText = "" + json;

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        try {
            Gson gson = new Gson();
            if (apiClient.request.tag.toString().equals("PAYMENT_SUCCESS") || apiClient.request.tag.toString().equals("PUT_REQUEST")) {
                goToBookings();

            } else if(json.has("payment_status") && json.has("booked_members")) {
                // No online payment is needed when the booking is pay-on-facility, postpaid, of
                // type Request, or has an amount_full of zero or less; any other booking is parsed
                // into paymentRequest and payment starts.
                if(json.getString("payment_method").equals("pay_on_facility") || json.getString("payment_method").equals("postpaid") || json.getString("fac_type").equals("Request") || json.getInt("amount_full") <= 0){
                    goToBookings();
                }else {
                    paymentRequest = gson.fromJson(json.toString(), Booking.class);

                    startPayment();
                }
            } else if(json.has("CHECKSUMHASH")){
                // A checksum reply continues the Paytm path begun in startPayment.
                checksumHash = json.getString("CHECKSUMHASH");
                startPayUPayment();
            } else if(json.has("facility_setups")){
                // The placeholder is re-added and id 0 appended to memberIds to sit beside it;
                // each facility name and id are then added in the same order, keeping both lists
                // aligned. An empty facility list leaves the spinner adapter untouched.
                facilityAdapter.clear();
                facilityAdapter.add("Select Facility");
                memberIds.add(0);

                facilitySetupResponse = gson.fromJson(json.toString(), FacilitySetupsResponse.class);
                if (facilitySetupResponse.getFacilitySetups().size() != 0) {
                    for (int i = 0; i < facilitySetupResponse.getFacilitySetups().size(); i++) {
                        facilityAdapter.add(((Facility) facilitySetupResponse.getFacilitySetups().get(i)).getFacilityName());
                        memberIds.add(((Facility) facilitySetupResponse.getFacilitySetups().get(i)).getFacilityId());
                    }
                    facilitySpinner.setAdapter(facilityAdapter);
                    facilityAdapter.notifyDataSetChanged();
                }

            } else if(json.has("slots")){
                // A non-empty slot array replaces the current slots and resets the chosen slot; an
                // empty one only shows the no-data message.
                if (json.getJSONArray("slots").length() > 0) {
                    selectedSlotId = 0;
                    slots.clear();
                    JSONArray jsonArray = json.getJSONArray("slots");
                    for(int i = 0; i < jsonArray.length(); i++){

                        // Each array element is turned back into text and parsed on its own into a
                        // TimeSlot.
                        TimeSlot timeSlot = gson.fromJson(json.getJSONArray("slots").get(i).toString(), TimeSlot.class);
                        slots.add(timeSlot);
                    }

                    slotAdapter.notifyDataSetChanged();

                    if (slots.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        slotRecycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }else if(json.has("pg")){
                // Stores the active payment gateway type that startPayment checks.
                RoleManager.getInstance().setRole(json.getString("pg"));
            }

        } catch (Exception exception) {

            ToastUtils.show(CreateFacilityActivity.this, "Something went wrong. Please try again.");
        }
    }

    /**
     * super.onBackPressed runs first; afterwards the facility from the original "data" extra is
     * sent to the facility detail screen and this activity finishes. The intent must still carry
     * its extras for this to work.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        facilityData = getIntent().getExtras().getParcelable("data");

        Intent intent = new Intent(CreateFacilityActivity.this, FacilityListDetailActivity.class);
        intent.putExtra("data", facilityData);
        startActivity(intent);

        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        // Submission is blocked until this flag is true.
        termsAccepted = checked;
    }

    /**
     * Receives the ids of all selected slots and rebuilds selectedSlots from scratch. With charge
     * slots, only ids present in the charge list are kept, the first charge's id becomes the slot
     * id, and each matching non-zero charge is added on top of the current totalAmount.
     */
    @Override
    public void onIntegersSelected(List<Integer> selectedIntegers) {
        selectedSlots = new JSONArray();

        if (charges.size() > 0) {
            selectedSlotId = charges.get(0).getId();
            List<ChargeSlot> finalSlot = new ArrayList<>();
            for (int i = 0; i < charges.size(); i++) {

                ChargeSlot ts = charges.get(i);
                Integer key = ts.getId();
                if (selectedIntegers.contains(key)) {
                    finalSlot.add(ts);
                    selectedSlots.put(key);
                }
            }

            for (int ind = 0; ind < finalSlot.size(); ind++) {
                if (finalSlot.get(ind).getCharge() != 0){
                    totalAmount = totalAmount + Double.parseDouble(String.valueOf(finalSlot.get(ind).getCharge()));
                }
            }
            updateTotalPayment(totalAmount);
        } else {
            // Without charge slots the slot list must be non-empty, since its first id becomes the
            // slot id. The amount is the per-slot price times the number of selected slots plus
            // GST as a percentage: price 500 with 2 slots gives 1000, GST 18 adds 180, and 1180.0
            // is stored and shown, with subtotal 1000.0 and GST 180.0 shown separately.
            selectedSlotId = slots.get(0).getId();
            for (int i = 0; i< slots.size(); i++) {
                Integer key = slots.get(i).getId();
                if (selectedIntegers.contains(key)) {
                    selectedSlots.put(key);
                }
            }

            totalAmount = facilityPrice * selectedSlots.length();

            totalPaymentLayout.setVisibility(View.VISIBLE);
            paymentText.setVisibility(View.VISIBLE);

            double mGstValue = (facilityData.getGst() * totalAmount) / 100;
            gstText.setText(getString(R.string.rupees_symbol) + " " + String.valueOf(mGstValue));
            subTotalText.setText(getString(R.string.rupees_symbol) + " " + String.valueOf(totalAmount));

            totalAmount = totalAmount + mGstValue;
            paymentText.setText(getString(R.string.rupees_symbol) + " " + String.valueOf(totalAmount));
        }
    }

    /**
     * Starts online payment for the booking in paymentRequest. The order id joins the booking id,
     * a fixed marker and a number from 0 to 999, so booking 42 with draw 317 gives
     * "42-fcbooking-317". RoleManager.scopeType must already be set, normally by the gateway fetch
     * in onCreate. CCAvenue opens a web page screen; otherwise a checksum is requested and its
     * reply continues in onResponse.
     */
    public final void startPayment() {

        orderRandom = random.nextInt(1000);
        customer = paymentGateways.items.get(0);

        orderId = paymentRequest.getBookingId()+"-fcbooking-" + orderRandom;

        if (RoleManager.scopeType.equals(PaymentGateway.ccavenue)) {

            // Initiate Ccavenue Payment
            Intent intent = new Intent(CreateFacilityActivity.this, WebViewActivity.class);
            intent.putExtra("from", "FACILITY");
            intent.putExtra("id", paymentRequest.getBookingId());
            intent.putExtra("access_code", getResources().getString(R.string.ccavenue_access_code).trim());
            intent.putExtra("merchant_id", getResources().getString(R.string.ccavenue_merchant_id).trim());
            intent.putExtra("order_id", orderId.trim());
            intent.putExtra("currency", getResources().getString(R.string.ccavenue_currency).trim());
            Integer amount = paymentRequest.getAmountFull();
            // A null amount is sent as an empty string.
            intent.putExtra("amount", (amount != null ? amount : "").toString().trim());
            intent.putExtra("redirect_url", "https://portal.example/ccavenue_network_callback".trim());
            intent.putExtra("cancel_url", "https://portal.example/ccavenue_network_callback".trim());
            intent.putExtra("rsa_key_url", "https://keys.example/ccavenue/GetRSA.php".trim());

            startActivity(intent);
            intent.toString();
        } else {
            // The query carries the same order id, customer fields and amount that
            // startPayUPayment later puts in the Paytm order; changing one side without the other
            // gives the gateway values the hash was not requested for.
            String url1 = "https://backend.example/api/generate_checksum?"
                    + "ORDER_ID="
                    + orderId
                    + "&MID="
                    + "YOUR_PAYTM_MID"
                    + "&CUST_ID="
                    + customer.getUserId()
                    + "&CHANNEL_ID="
                    + "WAP"
                    + "&INDUSTRY_TYPE_ID="
                    + "Retail108"
                    + "&WEBSITE="
                    + "YOUR_PAYTM_WEBSITE"
                    + "&TXN_AMOUNT="
                    + paymentRequest.getAmountFull()
                    + "&REQUEST_TYPE="
                    + "DEFAULT"
                    + "&THEME="
                    + "merchant"
                    + "&MOBILE_NO="
                    + customer.getMobile()
                    + "&EMAIL="
                    + customer.getEmail()
                    + "&CALLBACK_URL="
                    + "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID="
                    + orderId
                    + "&token="
                    + session.getToken();

            checksumUrl = url1;
            // Offline, only a message is shown and no payment begins.
            if (NetworkUtils.isNetworkConnected(this)) {
                apiClient = ApiClient.get(CreateFacilityActivity.this);
                apiClient.request(TAG_BOOKING, Request.Method.POST, checksumUrl, null, this, this);
            } else {

                ToastUtils.show(CreateFacilityActivity.this, getResources().getString(R.string.internet_connection_error));
            }
        }

    }

    /**
     * Leaves the screen after a booking or payment outcome. It raises FacilityTabsFragment's
     * booking-success flag, then opens the bookings list: the CRM list when the occupant
     * preference is on, otherwise the society screen at the position of "Bookings" in the feature
     * names, -1 when that name is absent. The clear-top and new-task flags are set on that second
     * path only.
     */
    public final void goToBookings() {

        FacilityTabsFragment.bookingSuccessPending = true;
        if(session.prefs.getBoolean("isPmsOccupantEnabled", false)){
            Intent intent = new Intent(CreateFacilityActivity.this, CrmListActivity.class);
            intent.putExtra("ModuleName", "Bookings");
            startActivity(intent);
        }else {
            List<String> crmItemList = new ArrayList<>();
            crmItemList.addAll(RoleManager.featureNames);

            int crmPosition = crmItemList.indexOf("Bookings");

            Intent intent = new Intent(CreateFacilityActivity.this, MySocietyActivity.class);
            intent.putExtra("crmItemPosition", crmPosition);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        CreateFacilityActivity.this.finish();
    }

    /**
     * Runs the Paytm transaction on the production service with an order built from the same
     * values as the checksum request plus the returned hash. Needs orderId, customer and
     * paymentRequest from startPayment and checksumHash from the checksum reply.
     */
    public void startPayUPayment() {
        payuClient = PaytmPGService.getProductionService();

        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("ORDER_ID", orderId+"");
        mapParams.put("MID", "YOUR_PAYTM_MID");
        mapParams.put("CUST_ID", customer.getUserId()+"");
        mapParams.put("CHANNEL_ID", "WAP");
        mapParams.put("INDUSTRY_TYPE_ID", "Retail108");
        mapParams.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        mapParams.put("TXN_AMOUNT", paymentRequest.getAmountFull()+"");
        mapParams.put("REQUEST_TYPE", "DEFAULT");
        mapParams.put("THEME", "merchant");
        mapParams.put("MOBILE_NO", customer.getMobile());
        mapParams.put("EMAIL", customer.getEmail());
        mapParams.put("CHECKSUMHASH", checksumHash);
        mapParams.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID="+ orderId);
        String paramsText = "" + mapParams;


        PaytmOrder paytmOrderRequest = new PaytmOrder(mapParams);

        // hand the order to the payment service
        synchronized (payuClient) {
            payuClient.initialize(paytmOrderRequest, null);
        }

        // Callback outcomes: success reports the transaction to the server and, through
        // onResponse, ends in goToBookings; failure shows an alert whose OK goes to the bookings
        // list; a back-press cancel marks the booking cancelled on the server; the remaining
        // callbacks only show a message.
        payuClient.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {


            @Override
            public void onTransactionResponse(Bundle bundle) {
                String mString = bundle+"";
                // A null bundle is ignored. The listed gateway fields are copied into one JSON
                // object, which becomes the body of the success report.
                if (bundle != null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("STATUS", bundle.getString("STATUS"));
                        json.put("BANKNAME", bundle.getString("BANKNAME"));
                        json.put("ORDERID", bundle.getString("ORDERID"));
                        json.put("TXNAMOUNT", bundle.getString("TXNAMOUNT"));
                        json.put("TXNDATE", bundle.getString("TXNDATE"));
                        json.put("MID", bundle.getString("MID"));
                        json.put("TXNID", bundle.getString("TXNID"));
                        json.put("RESPCODE", bundle.getString("RESPCODE"));
                        json.put("PAYMENTMODE", bundle.getString("PAYMENTMODE"));
                        json.put("BANKTXNID", bundle.getString("BANKTXNID"));
                        json.put("CURRENCY", bundle.getString("CURRENCY"));
                        json.put("GATEWAYNAME", bundle.getString("GATEWAYNAME"));
                        json.put("IS_CHECKSUM_VALID", bundle.getString("IS_CHECKSUM_VALID"));
                        json.put("RESPMSG", bundle.getString("RESPMSG"));
                        json.toString();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }

                    // Statuses other than TXN_SUCCESS and TXN_FAILURE fall through with no action.
                    if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                        progressDialog = ProgressDialog.show(CreateFacilityActivity.this, "", "Please Wait...", false);
                        String url = "https://backend.example/paytm_network_callback.json?"
                                + "token="
                                + session.getToken();
                        String jsonRequest = "" + json;

                        // Tagged PAYMENT_SUCCESS; the progress dialog opened above is closed by
                        // onResponse or onErrorResponse.
                        ApiClient.get(CreateFacilityActivity.this).request("PAYMENT_SUCCESS", Request.Method.POST, url, json, CreateFacilityActivity.this, CreateFacilityActivity.this);
                    } else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateFacilityActivity.this);
                        builder.setMessage("TRANSECTION FAILURE" + "\n" + "  # 256");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The OK button honours the tutorial's click suspension.
                                if (!ModuleSelectionDialogFragment.skipClicks)
                                    goToBookings();
                            }
                        });

                        AlertDialog alert1 = builder.create();
                        alert1.show();
                    }

                }
            }



            // Called when the user backs out of the payment page. It PUTs pg_state FAILED and
            // current_status Cancelled for this booking id under the PUT_REQUEST tag, whose reply
            // ends in goToBookings; offline only a message is shown and the screen stays.
            @SuppressLint("LongLogTag")
            @Override
            public void onBackPressedCancelTransaction() {
                JSONObject upFailedStatus = new JSONObject();
                JSONObject failedObject = new JSONObject();
                try {
                    upFailedStatus.put("pg_state", "FAILED");
                    upFailedStatus.put("current_status", "Cancelled");

                    failedObject.put("facility_booking", upFailedStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetworkConnected(CreateFacilityActivity.this)) {
                    progressDialog = ProgressDialog.show(CreateFacilityActivity.this, "", "Please Wait...", false);
                    String url = "https://portal.example/crm/admin/facility_bookings/" + paymentRequest.getBookingId() + ".json?token=" +
                            session.getToken();
                    String jsonRequest = "" + failedObject;

                    apiClient = ApiClient.get(CreateFacilityActivity.this);
                    apiClient.request("PUT_REQUEST", Request.Method.PUT, url, failedObject, CreateFacilityActivity.this, CreateFacilityActivity.this);
                } else {

                    ToastUtils.show(CreateFacilityActivity.this, getResources().getString(R.string.internet_connection_error));
                }

            }

            @Override
            public void networkNotAvailable() {
                ToastUtils.show(CreateFacilityActivity.this, getResources().getString(R.string.connection_error));
            }

            @Override
            public void someUIErrorOccurred(String s) {
                ToastUtils.show(CreateFacilityActivity.this, s);
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                ToastUtils.show(CreateFacilityActivity.this, s);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void clientAuthenticationFailed(String s) {
                ToastUtils.show(CreateFacilityActivity.this, s);
            }

        });
    }

    /**
     * Builds and posts the booking as {"facility_booking": {...}} holding society and user ids,
     * totalAmount, selectedSlots, slot id, facility id and type, notes and date; the time fields
     * are sent empty because booking is by slot. payment_method is added only when given and
     * person_no only for request facilities. A JSONException is printed and nothing is posted.
     */
    public final void submitBooking(String paymentOption){

        JSONObject jsonObject = new JSONObject();
        JSONObject bookingObject = new JSONObject();

        try {

            if(paymentOption != null) {
                bookingObject.put("payment_method", paymentOption);
            }

            if(facilityType.equals("request")){
                bookingObject.put("person_no", personCount);
            }

            bookingObject.put("society_id", session.getSocietyId());
            bookingObject.put("user_society_id", session.getUserSocietyId());
            bookingObject.put("amount_full", totalAmount);
            bookingObject.put("selected_slots", selectedSlots);
            selectedSlots.toString();
            bookingObject.put("start_hour", "");
            bookingObject.put("start_minute", "");
            bookingObject.put("end_hour", "");
            bookingObject.put("end_minute", "");
            bookingObject.put("book_by_id", selectedSlotId);
            bookingObject.put("book_by", "slot");
            bookingObject.put("facility_id", facilityId);
            bookingObject.put("fac_type", facilityType);
            bookingObject.put("book_purpose", notesInput.getText().toString());
            bookingObject.put("startdate", dateText.getText().toString());

            // Only non-zero counts are listed, in the order member, non-member, guest, tenant with
            // adult before child. Example: 2 adult members and 1 child guest give
            // [{"oftype":"adult_member","total":2},{"oftype":"child_guest","total":1}].
            JSONArray mChargesArray = new JSONArray();
            if(adultMemberCount != 0) {
                JSONObject jsonMember = new JSONObject();
                jsonMember.put("oftype", "adult_member");
                jsonMember.put("total", adultMemberCount);
                mChargesArray.put(jsonMember);
            }

            if(childMemberCount != 0) {
                JSONObject jsonMember = new JSONObject();
                jsonMember.put("oftype", "child_member");
                jsonMember.put("total", childMemberCount);
                mChargesArray.put(jsonMember);
            }

            if(adultNonMemberCount != 0) {
                JSONObject jsonMember = new JSONObject();
                jsonMember.put("oftype", "adult_non_member");
                jsonMember.put("total", adultNonMemberCount);
                mChargesArray.put(jsonMember);
            }

            if(childNonMemberCount != 0) {
                JSONObject jsonMember = new JSONObject();
                jsonMember.put("oftype", "child_non_member");
                jsonMember.put("total", childNonMemberCount);
                mChargesArray.put(jsonMember);
            }

            if(adultGuestCount != 0) {
                JSONObject jsonMember = new JSONObject();
                jsonMember.put("oftype", "adult_guest");
                jsonMember.put("total", adultGuestCount);
                mChargesArray.put(jsonMember);
            }

            if(childGuestCount != 0) {
                JSONObject jsonMember = new JSONObject();
                jsonMember.put("oftype", "child_guest");
                jsonMember.put("total", childGuestCount);
                mChargesArray.put(jsonMember);
            }

            if(adultTenantCount != 0) {
                JSONObject jsonMember = new JSONObject();
                jsonMember.put("oftype", "adult_tenant");
                jsonMember.put("total", adultTenantCount);
                mChargesArray.put(jsonMember);
            }

            if(childTenantCount != 0) {
                JSONObject jsonMember = new JSONObject();
                jsonMember.put("oftype", "child_tenant");
                jsonMember.put("total", childTenantCount);
                mChargesArray.put(jsonMember);
            }

            bookingObject.put("booked_members_attributes", mChargesArray);
            jsonObject.put("facility_booking", bookingObject);
            jsonObject.toString();
            postBooking(jsonObject);

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Receives a member from the add-member dialog, appends it to the list and refreshes the
     * submit label.
     */
    @Override
    public void onMemberSelected(BookingMember member){
        members.add(member);
        memberAdapter.notifyDataSetChanged();
        updateSubmitLabel();
    }

    /**
     * Shows PAY with the currency symbol and totalAmount when the total is positive, for example
     * PAY and the symbol followed by 1180.0; otherwise SUBMIT.
     */
    @SuppressLint("SetTextI18n")
    public final void updateSubmitLabel() {

        if(totalAmount > 0){
            submitButton.setText("PAY " + getString(R.string.rupees_symbol) + " "+totalAmount);
        } else {
            submitButton.setText("SUBMIT");
        }
    }

    /**
     * Same display logic as updateMemberPayment but for a given amount, without changing
     * totalAmount.
     */
    public final void updateTotalPayment(double mTotalAmount){
        if(mTotalAmount > 0){
            chargeBreakLayout.setVisibility(View.VISIBLE);
            totalPaymentLayout.setVisibility(View.VISIBLE);
            paymentText.setVisibility(View.VISIBLE);
            paymentText.setText(getString(R.string.rupees_symbol) + " "+ mTotalAmount);
            updateChargeBreakup(mTotalAmount);
        } else {
            chargeBreakLayout.setVisibility(View.GONE);
            totalPaymentLayout.setVisibility(View.GONE);
            paymentText.setVisibility(View.GONE);
            paymentText.setText(getString(R.string.rupees_symbol) + " 0");
        }
    }

    /**
     * Shows the subtotal, a convenience charge fixed at zero, and their sum, so 1180.0 shows as
     * 1180.0/-, 0.0/- and 1180.0/-. The double passes through a float, and the local total only
     * affects the texts, never the totalAmount field. It also rewrites the payment text the caller
     * has just set.
     */
    @SuppressLint("SetTextI18n")
    public final void updateChargeBreakup(double mTotal) {
        if (mTotal != 0) {
            float subTotal = Float.parseFloat(String.valueOf(mTotal));
            chargeBreakLayout.setVisibility(View.VISIBLE);
            float convenienceCharge = 0.00f;
            float totalAmount = subTotal + convenienceCharge;

            subTotalAmountText.setText(getString(R.string.rupees_symbol) + " " + subTotal + "/-");
            convenienceChargeText.setText(getString(R.string.rupees_symbol) + " " + convenienceCharge + "/-");
            totalAmountText.setText(getString(R.string.rupees_symbol) + " " + totalAmount + "/-");

            paymentText.setText(getString(R.string.rupees_symbol) + " " + totalAmount);

        } else {
            subTotalAmountText.setText(getString(R.string.rupees_symbol) + " 0.0/-");
            convenienceChargeText.setText(getString(R.string.rupees_symbol) + "0.0/-");
            totalAmountText.setText(getString(R.string.rupees_symbol) + " 0.0/-");
            paymentText.setText(getString(R.string.rupees_symbol) + " 0");
            chargeBreakLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Advances the guided tutorial: each tooltip reports the text of the step just acknowledged,
     * and the next step is chosen by comparing that text, so these strings must match the ones
     * passed to showGuide exactly.
     */
    @Override
    public void onTooltipAction(String tipDescription) {
        GuideScope scope = GuideScope.ALL;
        if (tipDescription.equals("Select the Date.")){
            // The date step fills in today's date as dd/MM/yyyy, which fires the date watcher,
            // then points the guide at Get Slots.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            dateText.setText(sdf.format(new Date()));
            ToastUtils.showGuide(CreateFacilityActivity.this, getSlotsText, "Get Slots.",
                    "Get Slots.", scope, this);

        } else if (tipDescription.equals("Get Slots.")) {
            // The slot step fetches slots and checks one second later; when the first row's view
            // is null the saved tutorial selection is cleared.
            fetchSlots();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    RecyclerView.LayoutManager layoutManager = slotRecycler.getLayoutManager();
                    int slotCount = slotAdapter.a();

                    if (slotCount > 0) {
                        View view = layoutManager.v(0);
                        if (view != null) {
                            ToastUtils.showGuide(CreateFacilityActivity.this, view, "Select your preferred Slot.",
                                    "Select your preferred Slot.", GuideScope.ALL, CreateFacilityActivity.this);
                        } else {
                            session.setSelectedTutorial(null);
                        }
                    }
                }
            }, 1000);

        } else if (tipDescription.equals("Select your preferred Slot.")) {
            // The slot selection step clicks the first slot row after a 1 ms delay and moves the
            // guide to the terms area.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slotRecycler.H(0).itemView.performClick();
                    ToastUtils.showGuide(CreateFacilityActivity.this,
                            (LinearLayout) findViewById(R.id.llTermsAndConditions), "Agree to terms & conditions.",
                            "Agree to terms & conditions.", GuideScope.ALL, CreateFacilityActivity.this);
                }
            }, 1);

        } else if (tipDescription.equals("Agree to terms & conditions.")) {
            ToastUtils.showGuide(CreateFacilityActivity.this,
                    submitButton, "Tap on Proceed Button to book facility.",
                    "Tap on Proceed Button to book facility.", scope, this);

        } else if (tipDescription.equals("Tap on Proceed Button to book facility.")){
            // The last step blocks clicks and returns to the society screen with the bookings
            // position.
            TutorialState.clickBlocked = true;
            List<String> crmItemList = new ArrayList<>();
            crmItemList.addAll(RoleManager.featureNames);

            int crmPosition = crmItemList.indexOf("Bookings") - 1;

            Intent intent = new Intent(CreateFacilityActivity.this, MySocietyActivity.class);
            intent.putExtra("crmItemPosition", crmPosition);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Fetches slots for the chosen facility and date after the same facility and date checks as
     * submission. The date goes into the query in the form the picker wrote, such as 5/3/2025. The
     * progress dialog opened here is closed by onResponse or onErrorResponse, and a slots reply
     * refills the list.
     */
    public final void fetchSlots() {

        selectedDate = dateText.getText().toString();
        if (facilitySpinner.getSelectedItemPosition() == 0) {
            ToastUtils.show(CreateFacilityActivity.this, "Please Select Facility");
        } else if (selectedDate.equals("Select Date")) {
            ToastUtils.show(CreateFacilityActivity.this, "Please Select Date");
        } else {

            if (NetworkUtils.isNetworkConnected(this)) {

                progressDialog = ProgressDialog.show(CreateFacilityActivity.this, "", "Please Wait...", false);
                String mSlotsUrl = "https://backend.example/pms/admin/facility_setups/" + facilityId +
                        "/get_schedules.json?&on_date=" + dateText.getText().toString() + "&token=" + session.getToken();

                apiClient = ApiClient.get(this);
                apiClient.requestWithLoader(TAG_REQUEST, Request.Method.GET, mSlotsUrl, null, this, this, true);
            } else {

                ToastUtils.show(CreateFacilityActivity.this, getResources().getString(R.string.internet_connection_error));
            }
        }

    }

    /**
     * Handles swipes on member rows only. The member and its index are captured before removal so
     * UNDO can put that same member back at that index; the submit label is refreshed after
     * removal. The snackbar's action text is coloured yellow.
     */
    @Override
    public void onSwipeAction(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if(viewHolder instanceof MemberAdapter.MemberViewHolder){
            String name = members.get(viewHolder.e()).name;
            final BookingMember member = members.get(viewHolder.e());
            final int memberIndex = viewHolder.e();
            int removeIndex = viewHolder.e();
            memberAdapter.items.remove(removeIndex);
            memberAdapter.notifyItemRemoved(removeIndex);
            updateSubmitLabel();

            Snackbar snackbar = Snackbar.make(rootLayout, name + " removed from Member List!" , Snackbar.LENGTH_LONG);
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ModuleSelectionDialogFragment.skipClicks) {
                        memberAdapter.items.add(memberIndex, member);
                        memberAdapter.notifyItemInserted(memberIndex);
                    }
                }
            });
            ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView().setTextColor(Color.YELLOW);
            snackbar.m();
        }
    }
}

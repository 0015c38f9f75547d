/*
 * Drives a facility booking screen: it reads the facility passed in the launching intent, lets the
 * user pick a date, loads that day's slots, collects member counts or a person count, prices the
 * choice and posts the booking. Every reply to the requests it sends with itself as listener
 * arrives in onResponse, which picks a branch by request tag or by the keys in the JSON, so
 * schedule, facility list, booking, checksum and payment-callback replies share one handler.
 * Selection state lives in fields such as slotId, selectedSlotIds, the eight member counters and
 * totalPayment, which the slot adapter, member-row listeners, text watchers and tutorial tooltips
 * all write. When a booking reply calls for payment, RoleManager.scopeType picks either a WebView
 * checkout or the Paytm SDK, and the Paytm outcomes end in navigateAfterBooking.
 */
package app.num.lockated_pms.crm.Facility.NewFacility.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmHome.activity.MySocietyActivity;
import app.num.lockated_pms.crm.CrmHome.newUi.activity.CrmListActivity;
import app.num.lockated_pms.crm.Facility.activity.FacilityPaymentMethodActivity;
import app.num.lockated_pms.crm.Facility.activity.FacilityThankActivity;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;
import app.num.lockated_pms.utils.CustomeCalendar.CalendarView;

import app.selection.UserProfileCache;
import app.callback.DoneListener;
import app.callback.view.ViewVisibilityListener;
import app.module.AppModule;
import app.module.ModuleManager;
import app.module.PaymentGateway;
import app.module.RoleManager;
import app.crm.facility.callback.IntegerListCallback;
import app.facility.adapter.FacilityMemberListener;
import app.facility.adapter.MemberAdapter;
import app.facility.adapter.SwipeActionCallback;
import app.facility.adapter.SlotAdapter;
import app.crm.facility.listener.AdultDecrementListener;
import app.crm.facility.listener.AdultIncrementListener;
import app.crm.facility.listener.ChildDecrementListener;
import app.crm.facility.listener.ChildIncrementListener;
import app.crm.facility.listener.FacilityCalendarListener;
import app.crm.facility.listener.FacilityJsonResponseListener;
import app.crm.facility.listener.FacilitySwipeCallback;
import app.crm.facility.listener.PersonLimitTextWatcher;
import app.facility.fragment.AddMemberDialogFragment;
import app.facility.occupancy.FacilityPgCallback;
import app.facility.fragment.FacilityTabsFragment;
import app.facility.fragment.TermsDialog;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.state.TutorialState;
import app.tutorial.selection.ModuleSelection;
import app.booking.Booking;
import app.facility.model.BookingMember;
import app.facility.model.Facility;
import app.facility.model.FacilityFee;
import app.facility.model.FacilitySetupsResponse;
import app.facility.slot.TimeSlot;
import app.fee.Fee;
import app.model.UserProfile;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.guide.listener.TooltipListener;
import app.guide.config.GuideScope;
import app.core.ui.DatePickerFragment;
import app.core.ui.ToastUtils;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.gson.Gson;

import com.flurry.android.FlurryAgent;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Serves as its own Volley listener for the schedule, booking, checksum and payment-callback
 * requests. It is also the callback for the slot adapter, member dialog, swipe helper, terms
 * checkbox, date TextWatcher and tutorial tooltips, so all of these report back into the shared
 * fields below.
 */
public class CreateFacilityActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener,
        View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener, SwipeActionCallback.SwipeActionListener,
        FacilityMemberListener, DoneListener, CompoundButton.OnCheckedChangeListener, ViewVisibilityListener,
        IntegerListCallback, TooltipListener {

    /**
     * TAG labels the schedule and gateway requests and REQUEST_TAG the booking and checksum posts.
     * Both hold the same simple class name, and onResponse tells replies apart by JSON keys or by
     * the payment tags, not by these two.
     */
    public static final String TAG = CreateFacilityActivity.class.getSimpleName();
    public static final String REQUEST_TAG = CreateFacilityActivity.class.getSimpleName();
    /**
     * Facility ids appended alongside the spinner's names in the same order, with a 0 entry added
     * for the "Select Facility" placeholder at the start of each facility_setups reply.
     */
    public ArrayList<Integer> facilityIds;
    public RecyclerView slotRecyclerView;
    public Spinner facilitySpinner;
    public ArrayAdapter<String> facilityAdapter;
    public RecyclerView memberRecyclerView;
    public LinearLayout addMemberLayout, chargeBreakdownLayout;
    public RecyclerView.LayoutManager layoutManager;
    public TextView submitText, breakdownSubTotalText, breakdownConvenienceText, breakdownTotalText;
    public TextView adultTotalText, childTotalText;
    public EditText notesEdit;
    public LinearLayout memberContainer;
    public TextView dateText, addMemberText, getSlotsText, paymentText, policyText, noDataText, gstText, subTotalText;
    public AppPreferences appPreferences;
    public ArrayList<TimeSlot> slots;
    /**
     * Slots of the requestable kind, each carrying its own amount. While this list is non-empty,
     * the selection and visibility callbacks price from slot amounts instead of facilityPrice.
     */
    public ArrayList<app.slot.TimeSlot> requestableSlots;
    public ArrayList<BookingMember> bookingRequests;
    public ApiClient apiClient;
    public ImageView dateImage, timeSlotArrow, titleLogo;
    public RelativeLayout timeSlotSelector;
    public TextView timeSlotText;
    public String selectedDate, facilityType, convenienceType;
    /**
     * Ids of every currently selected slot, sent as selected_slots and passed to the
     * payment-method screen as a string. onIntegersSelected rebuilds it from scratch on each call.
     */
    public JSONArray selectedSlotIds;
    public CalendarView calendarView;
    public HashSet<Date> selectedDates;
    public CheckBox termsCheckBox;
    /**
     * Mirrors the terms checkbox through onCheckedChanged; a submit is refused while it is false.
     */
    public boolean termsAccepted = false;
    public LinearLayout personCountLayout, rootLayout;
    public ViewGroup memberView;
    public MemberAdapter memberAdapter;
    public SlotAdapter slotAdapter;
    public EditText personCountEdit;
    public ProgressDialog progressDialog;
    /**
     * Per-slot charge taken from the facility fee through intValue, so a charge of 499.75 is
     * stored as 499.0. For regular slots it is multiplied by the number of selected slots.
     */
    public double facilityPrice = 0;
    /**
     * Upper bound on chosen slots handed to each new SlotAdapter; it stays 1 unless the facility
     * supplies a max.
     */
    public Integer maxSelection = 1;
    /**
     * prepaid, postpaid, payOnFacility and attendanceEnabled are switched on from the facility's
     * 0/1 values at submit time. attendanceEnabled also steers the booking reply in onResponse.
     */
    public boolean isMultiSelect = false, prepaid, postpaid, payOnFacility, attendanceEnabled;
    public Booking booking;
    /**
     * slotId is 0 while nothing is selected, which the submit checks treat as missing. Otherwise
     * it holds the first selected slot's id and is sent as book_by_id.
     */
    public int postpaidValue, prepaidValue, facilityAttendance, payOnFacilityValue, facilityId, slotId = 0;
    /**
     * Adult and child counters per member type, changed through the member-row plus and minus
     * listeners; each non-zero counter becomes one booked_members_attributes entry.
     * advanceBookDays of 0 turns the advance-booking date check off.
     */
    public int defaultPersonCount, adultMemberCount, childMemberCount, adultNonMemberCount, childNonMemberCount,
            adultGuestCount, childGuestCount, adultTenantCount, childTenantCount, advanceBookDays = 0, personNo;
    /**
     * convenienceValue is a flat amount when convenienceType is "fixed" and a percentage
     * otherwise, as applied in updateConvenienceCharge.
     */
    public float adultTotalAmount, childTotalAmount, convenienceValue;
    /**
     * Amount sent as amount_full and passed to the payment-method screen. The convenience charge
     * is shown on screen but never added to this field.
     */
    public double totalPayment;
    public String paytmRequestUrl;
    public FacilitySetupsResponse facilitySetup;
    public Facility facility;
    public String ccavenueSubAccountId;
    public PaytmPGService paytmService = null;
    public UserProfileCache selectionCache;
    public UserProfile userProfile;
    /**
     * orderId is built in startPaymentFlow and checksumHash comes from the checksum reply.
     * startPaytmPayment needs both, so it can only run after that reply has arrived.
     */
    public String orderId;
    public String checksumHash;
    public Animation showAnimation, hideAnimation, hideLineAnimation, showLineAnimation;
    public LinearLayout addMemberAnimLayout, totalPaymentLayout;

    // Sums the adult and child member amounts and refreshes the payment views
    public static void applyMemberTotal(CreateFacilityActivity activity) {
        // Member-count counterpart of updateTotalDisplay. For example, an adult total of 300.0 and
        // a child total of 120.0 give 420.0. That shows the breakdown and writes 420.0, then
        // updateConvenienceCharge overwrites paymentText with the charged total.
        activity.totalPayment = activity.adultTotalAmount + activity.childTotalAmount;
        if (activity.totalPayment > 0) {
            activity.chargeBreakdownLayout.setVisibility(View.VISIBLE);
            activity.totalPaymentLayout.setVisibility(View.VISIBLE);
            activity.paymentText.setVisibility(View.VISIBLE);
            activity.paymentText.setText(activity.getString(R.string.rupees_symbol) + " " + activity.totalPayment);
            activity.updateConvenienceCharge(activity.totalPayment);
        } else {
            activity.chargeBreakdownLayout.setVisibility(View.GONE);
            // A total of 0 hides the breakdown. totalPaymentLayout goes INVISIBLE rather than
            // GONE, so it keeps its space in the layout.
            activity.totalPaymentLayout.setVisibility(View.INVISIBLE);
            activity.paymentText.setVisibility(View.GONE);
            activity.paymentText.setText(activity.getString(R.string.rupees_symbol) + " 0");
        }
    }

    /**
     * Wires up views, adapters and listeners first, then reads the facility passed under "data",
     * then loads the charge and gateway settings. resetSelections is only reached after
     * memberAdapter and the adult and child total TextViews exist, because it writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_facility_new);

        // Logs a Flurry analytics event each time the screen is created, before any view setup.
        FlurryAgent.logEvent("Book Facility");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Book Facility");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);

        // Each animation is loaded once and reused by every expand and collapse of the slot list
        // and its divider line.
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.view_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.view_hide);

        showLineAnimation = AnimationUtils.loadAnimation(this, R.anim.view_show_line);
        hideLineAnimation = AnimationUtils.loadAnimation(this, R.anim.view_hide_line);

        new ArrayList<>();
        // These collections must exist before resetSelections and the slot callbacks run, since
        // those clear or read them.
        facilityIds = new ArrayList<>();
        selectedSlotIds = new JSONArray();
        selectionCache = UserProfileCache.getInstance();
        bookingRequests = new ArrayList<>();
        slots = new ArrayList<>();
        requestableSlots = new ArrayList<>();

        appPreferences = new AppPreferences(this);
        facilitySpinner = findViewById(R.id.spinnerFacility);
        dateText = findViewById(R.id.txtFacilityDate);
        addMemberText = findViewById(R.id.txtAddMember);
        submitText = findViewById(R.id.txtSubmit);
        personCountEdit = findViewById(R.id.edtNumberOfPerson);
        paymentText = findViewById(R.id.txtPayment);
        addMemberText = findViewById(R.id.txtAddMember);
        getSlotsText = findViewById(R.id.txtGetSlots);
        dateImage = findViewById(R.id.mImageDate);
        termsCheckBox = findViewById(R.id.checkTerms);
        personCountLayout = findViewById(R.id.linearPersonCount);
        slotRecyclerView = findViewById(R.id.mRecyclerView);
        memberRecyclerView = findViewById(R.id.mMemberRecyclerView);
        noDataText = findViewById(R.id.noData);
        policyText = findViewById(R.id.mPolicy);
        rootLayout =  findViewById(R.id.linear_layout);
        memberContainer =  findViewById(R.id.memberContainer);
        adultTotalText =  findViewById(R.id.adultTotal);
        childTotalText =  findViewById(R.id.childTotal);
        notesEdit =  findViewById(R.id.mEdtNotes);
        gstText =  findViewById(R.id.txtGST);
        subTotalText =  findViewById(R.id.txtSubTotal);
        addMemberAnimLayout = findViewById(R.id.linearAddMemberLayoutANIM);
        addMemberLayout = findViewById(R.id.linearAddMemberLayout);
        totalPaymentLayout = findViewById(R.id.totalPayment);


        termsCheckBox.setOnCheckedChangeListener(CreateFacilityActivity.this);

        breakdownSubTotalText = findViewById(R.id.mTxtSubTotal);
        breakdownConvenienceText = findViewById(R.id.mTxtConvenienceCharge);
        breakdownTotalText = findViewById(R.id.mTxtTotalAmount);
        chargeBreakdownLayout = findViewById(R.id.linearChargeBreak);

        titleLogo = findViewById(R.id.ivTitleLogo);
        titleLogo.setVisibility(View.GONE);
        policyText.setPaintFlags(policyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Spinner rows start with the placeholder at position 0. Real facility names are appended
        // when a facility_setups reply arrives, and position 0 is treated everywhere as no
        // facility chosen.
        facilityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        facilityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        facilityAdapter.add("Select Facility");
        // Slots are laid out two per row in a grid.
        layoutManager = new GridLayoutManager(this, 2);
        slotRecyclerView.setLayoutManager(layoutManager);
        slotRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        memberRecyclerView.setLayoutManager(mLayoutManager);

        memberAdapter = new MemberAdapter(this, bookingRequests);
        memberRecyclerView.setAdapter(memberAdapter);

        // Left swipes on member rows are routed to onSwipeAction, which removes the row and offers
        // undo.
        SwipeActionCallback swipeCallback = new SwipeActionCallback(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(memberRecyclerView);


        // A second swipe helper, built with up, left and right directions, is attached to the same
        // member list.
        FacilitySwipeCallback swipeCallback2 = new FacilitySwipeCallback(this, 0,
                ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        new ItemTouchHelper(swipeCallback2).attachToRecyclerView(memberRecyclerView);
        dateImage.setOnClickListener(this);
        getSlotsText.setOnClickListener(this);
        paymentText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        addMemberText.setOnClickListener(this);
        // The date TextView carries its own watcher: any change clears loaded slots, and the
        // advance-booking window is checked afterwards. DatePickerFragment writes into dateText,
        // so picking a date runs both steps.
        dateText.addTextChangedListener(this);
        facilitySpinner.setOnItemSelectedListener(this);
        policyText.setOnClickListener(CreateFacilityActivity.this);
        timeSlotText = (TextView) findViewById(R.id.timeSlotTXTX);
        timeSlotArrow = (ImageView) findViewById(R.id.timeSlotIMG);
        timeSlotSelector = (RelativeLayout) findViewById(R.id.selectTimeSlotRR);
        timeSlotSelector.setOnClickListener(CreateFacilityActivity.this);
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
        selectedDates = new HashSet<>();
        calendarView.setEventHandler(new FacilityCalendarListener(this));
        // Person count edits are watched by PersonLimitTextWatcher, which is given this activity.
        personCountEdit.addTextChangedListener(new PersonLimitTextWatcher(this));
        memberRecyclerView.setVisibility(View.GONE);
        // The facility setup below runs only when the intent carries a "data" extra.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("data")) {
                // Clears counters, slots and totals before the new facility is read. Its
                // updateAddMemberVisibility call passes false, so it does not touch facility,
                // which is still unset at this point.
                resetSelections();
                facility = getIntent().getParcelableExtra("data");
                if (facility != null && facility.getFacilityFee() != null
                        && facility.getFacilityFee().getPerSlotCharge() != null) {
                    // Truncates the per-slot charge to a whole number, e.g. 250.9 becomes 250.0;
                    // without a fee or per-slot charge, facilityPrice stays 0.
                    facilityPrice = facility.getFacilityFee().getPerSlotCharge().intValue();
                }
                // A days value of 0 leaves advanceBookDays at 0, which disables the window check
                // in afterTextChanged.
                if (facility.getAdvanceBooking().getDays() != 0) {
                    advanceBookDays = facility.getAdvanceBooking().getDays();
                }
                if (facility.getAdvanceBooking().getHours() != 0) {
                    facility.getAdvanceBooking().getHours();
                }
                if (facility.getAdvanceBooking().getMinutes() != 0) {
                    facility.getAdvanceBooking().getMinutes();
                }

                // isMultiSlot may be null, and null counts as single-slot.
                if (facility.isMultiSlot() != null && facility.isMultiSlot()) {
                    isMultiSelect = true;
                } else {
                    isMultiSelect = false;
                }

                // A null max leaves maxSelection at its default of 1.
                if (facility.getMaxSlots() != null) {
                    maxSelection = facility.getMaxSlots();
                }

                // Sets facilityId after resetSelections, because the reset zeroes it.
                facilityId = facility.getId();
                if (facility.getFacType() != null) {
                    facilityType = facility.getFacType();
                    // Bookable facilities are priced by member type, so the person count field is
                    // hidden and one row per enabled type is added. Any other type, including
                    // "request", shows the person count field instead.
                    if (facilityType.equals("bookable")) {
                        personCountLayout.setVisibility(View.GONE);
                        if (facility.getFacilityFee() != null) {
                            memberContainer.removeAllViews();
                            facility.getFacilityFee().isMemberEnabled();
                            facility.getFacilityFee().isNonMemberEnabled();
                            facility.getFacilityFee().isGuestEnabled();
                            facility.getFacilityFee().isTenantEnabled();

                            // Rows are added in a fixed order with tags 1 Member, 2 Non-Member, 3
                            // Guest and 4 Tenant. A type whose enabled flag is off gets no row,
                            // and within a row the adult or child half shows only if that rate
                            // exists.
                            FacilityFee facilityFee = facility.getFacilityFee();
                            if (facilityFee.isMemberEnabled()) {
                                addMemberView(facilityFee, "Member", facilityFee.hasMemberAdult(),
                                        facilityFee.hasMemberChild(), 1);
                            }

                            FacilityFee facilityFee1 = facility.getFacilityFee();
                            if (facilityFee1.isNonMemberEnabled()) {
                                addMemberView(facilityFee1, "Non-Member", facilityFee1.hasNonMemberAdult(),
                                        facilityFee1.hasNonMemberChild(), 2);
                            }

                            FacilityFee facilityFee2 = facility.getFacilityFee();
                            if (facilityFee2.isGuestEnabled()) {
                                addMemberView(facilityFee2, "Guest", facilityFee2.hasGuestAdult(),
                                        facilityFee2.hasGuestChild(), 3);
                            }


                            FacilityFee facilityFee3 = facility.getFacilityFee();
                            if (facilityFee3.isTenantEnabled()) {
                                addMemberView(facilityFee3, "Tenant", facilityFee3.hasTenantAdult(),
                                        facilityFee3.hasTenantChild(), 4);
                            }

                            addMemberLayout.setVisibility(View.GONE);
                        } else {
                            addMemberLayout.setVisibility(View.GONE);
                        }
                    } else {
                        personCountLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        // Reads the CMS module's sub-account id and convenience fee type and rate from
        // ModuleManager. Any exception while reading it falls back to requesting the active module
        // list from the server.
        try {
            Fee cmsModule = ModuleManager.getInstance().findModule(AppModule.CMS);
            ccavenueSubAccountId = cmsModule.getCcaSubAccount();
            convenienceType = cmsModule.getFeeType();
            convenienceValue = cmsModule.getRate();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkConnected(this)) {
                String url = "https://api.pms.example/active_society_modules.json?token=" + appPreferences.getToken()
                        + "&society_id=" + appPreferences.getSocietyId();
                apiClient = ApiClient.getInstance(this);
                // The module list reply goes to FacilityJsonResponseListener, while errors still
                // come back to onErrorResponse.
                apiClient.sendRequestWithListener("GET_MODULE_TAG", Request.Method.GET, url, null, new FacilityJsonResponseListener(this), this);
            } else {
                ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }

        // The gateway (paytm or ccavenue) that startPaymentFlow uses, from active_pg.json, as the
        // older copy of this screen asks for it.
        if (RoleManager.scopeType == null) {
            String pgUrl = "https://api.pms.example/active_pg.json?token=" + appPreferences.getToken();
            ApiClient.getInstance(this).sendRequest(TAG, Request.Method.GET, pgUrl, null, new FacilityPgCallback(this), this, true);
        }

        // In the bookings tutorial, a guide points at the calendar. Its text doubles as the key
        // that onTooltipAction matches, so both strings must stay identical.
        ModuleSelection module = appPreferences.getSelectedTutorial();
        if (module != null && module.isSelected
                && module.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_BOOKINGS.intValue()) {
            ToastUtils.showGuide(CreateFacilityActivity.this, (View) calendarView, "Select the Date.", "Select the Date."
                    , GuideScope.ALL, CreateFacilityActivity.this);
        }
    }

    /**
     * Inflates one member-type row for memberContainer. attachToRoot is false, so the row is added
     * explicitly with addView once its halves are set up. The same pos tag goes on every child
     * view, so any of them identifies its member type. Each of the four plus and minus listeners
     * gets facilityFee to price the change. memberView keeps only the most recent row.
     */
    public final void addMemberView(FacilityFee facilityFee, String type, boolean adultRate, boolean childRate, int pos) {
        LayoutInflater inflater = LayoutInflater.from(CreateFacilityActivity.this);
        memberView = (ViewGroup) inflater.inflate(R.layout.facility_member_child, memberContainer, false);
        LinearLayout mMemberLayout = memberView.findViewById(R.id.mMemberLayout);

        TextView memberName = memberView.findViewById(R.id.txtName);

        LinearLayout adultLayout = memberView.findViewById(R.id.linearAdult);
        TextView noAdult = memberView.findViewById(R.id.noAdult);
        ImageView adultRemove = memberView.findViewById(R.id.removeAdult);
        TextView adultCount = memberView.findViewById(R.id.adultCount);
        ImageView adultAdd = memberView.findViewById(R.id.addAdult);

        LinearLayout childLayout = memberView.findViewById(R.id.linearChild);
        TextView noChild = memberView.findViewById(R.id.noChild);
        ImageView childRemove = memberView.findViewById(R.id.removeChild);
        TextView childCount = memberView.findViewById(R.id.childCount);
        ImageView childAdd = memberView.findViewById(R.id.addChild);

        memberName.setText(type);
        // A missing adult or child rate swaps that half for its "no" label, so the user cannot
        // count people the facility does not price.
        if (adultRate) {
            adultLayout.setVisibility(View.VISIBLE);
            noAdult.setVisibility(View.GONE);
        } else {
            adultLayout.setVisibility(View.GONE);
            noAdult.setVisibility(View.VISIBLE);
        }
        if (childRate) {
            childLayout.setVisibility(View.VISIBLE);
            noChild.setVisibility(View.GONE);
        } else {
            childLayout.setVisibility(View.GONE);
            noChild.setVisibility(View.VISIBLE);
        }
        memberView.setTag(pos);
        mMemberLayout.setTag(pos);
        memberName.setTag(pos);
        adultLayout.setTag(pos);
        noAdult.setTag(pos);
        adultRemove.setTag(pos);
        adultCount.setTag(pos);
        adultAdd.setTag(pos);
        childLayout.setTag(pos);
        noChild.setTag(pos);
        childRemove.setTag(pos);
        childCount.setTag(pos);
        childAdd.setTag(pos);
        memberContainer.addView(memberView);
        adultRemove.setOnClickListener(new AdultDecrementListener(this, facilityFee));
        adultAdd.setOnClickListener(new AdultIncrementListener(this, facilityFee));
        childRemove.setOnClickListener(new ChildDecrementListener(this, facilityFee));
        childAdd.setOnClickListener(new ChildIncrementListener(this, facilityFee));
    }

    /**
     * Dismisses the progress dialog if one is showing, then passes the error to ErrorHandler. It
     * serves every request that names this activity as error listener, including the module list
     * fetch.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ErrorHandler.handleError(this, error);
    }

    /**
     * Sums count times rate over the four member types. For example, 2 adult members at 100 and 1
     * adult guest at 150 give 350.0, which is written to adultTotalText.
     */
    public void updateAdultTotal(FacilityFee facilityFee) {
        adultTotalAmount = adultMemberCount * facilityFee.getAdultMemberRate()
                + adultNonMemberCount * facilityFee.getAdultNonMemberRate()
                + adultGuestCount * facilityFee.getAdultGuestRate()
                + adultTenantCount * facilityFee.getAdultTenantRate();
        adultTotalText.setText("" + adultTotalAmount);
    }

    /**
     * Same sum for children. For example, 1 child member at 60 and 2 child tenants at 40 give
     * 140.0.
     */
    public void updateChildTotal(FacilityFee facilityFee) {
        childTotalAmount = childMemberCount * facilityFee.getChildMemberRate()
                + childNonMemberCount * facilityFee.getChildNonMemberRate()
                + childGuestCount * facilityFee.getChildGuestRate()
                + childTenantCount * facilityFee.getChildTenantRate();
        childTotalText.setText("" + childTotalAmount);
    }

    /**
     * Single success handler for every request sent with this as listener. The tag test runs
     * first, so payment-callback and cancel replies always navigate whatever keys they hold. The
     * other branches match on keys in a fixed order, so a reply holding both booking keys and
     * slots is treated as a booking.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject responseJson = (JSONObject) response;
        String responseLog = "" + responseJson;
        // Dismisses any progress dialog before branching, whichever request this reply belongs to.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        try {
            Gson gson = new Gson();
            // PAYMENT_SUCCESS is the Paytm success callback and PUT_REQUEST the cancellation
            // update; both end the flow through navigateAfterBooking.
            if (apiClient.lastRequest.tag.toString().equals("PAYMENT_SUCCESS") || apiClient.lastRequest.tag.toString().equals("PUT_REQUEST")) {
                navigateAfterBooking();
            } else if (responseJson.has("payment_status") && responseJson.has("booked_members")) {
                booking = gson.fromJson(responseJson.toString(), Booking.class);
                // With attendance off, payment starts only when fac_type is not "Request" and
                // amount_full read as an int is above 0. For example, 250.0 starts payment, while
                // 0.5 reads as 0 and goes to the thank-you screen.
                if (!attendanceEnabled) {
                    if (!responseJson.getString("fac_type")
                            .equals("Request") && responseJson.getInt("amount_full") > 0) {
                        startPaymentFlow();
                    } else {
                        startActivity(new Intent(CreateFacilityActivity.this, FacilityThankActivity.class).putExtra("data", booking).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    startActivity(new Intent(CreateFacilityActivity.this, FacilityThankActivity.class).putExtra("data", booking).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                // Finishes this screen after either path, so the back button does not return to a
                // submitted form.
                finish();
            } else if (responseJson.has("CHECKSUMHASH")) {
                // The checksum reply to startPaymentFlow's request; storing it lets
                // startPaytmPayment build the signed order.
                checksumHash = responseJson.getString("CHECKSUMHASH");
                startPaytmPayment();
            } else if (responseJson.has("facility_setups")) {
                // Rebuilds the spinner from the placeholder plus one name per facility, appending
                // each id to facilityIds in the same order. An empty facility list leaves the
                // adapter off the spinner.
                facilityAdapter.clear();
                facilityAdapter.add("Select Facility");
                facilityIds.add(0);
                facilitySetup = gson.fromJson(responseJson.toString(), FacilitySetupsResponse.class);
                if (facilitySetup.getFacilitySetups().size() != 0) {
                    for (int i = 0; i < facilitySetup.getFacilitySetups().size(); i++) {
                        facilityAdapter.add(((Facility) facilitySetup.getFacilitySetups().get(i)).getName());
                        facilityIds.add(((Facility) facilitySetup.getFacilitySetups().get(i)).getId());
                    }
                    facilitySpinner.setAdapter(facilityAdapter);
                    facilityAdapter.notifyDataSetChanged();
                }
            } else if (responseJson.has("slots")) {
                // slotId is reset so no earlier selection survives the new list. The new
                // SlotAdapter gets the regular slot list with null for the requestable one, plus
                // the multi-select flag, maxSelection and the facility's break time.
                if (responseJson.getJSONArray("slots").length() > 0) {
                    slotId = 0;
                    slots.clear();
                    JSONArray jsonArray = responseJson.getJSONArray("slots");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TimeSlot timeSlot = gson.fromJson(responseJson.getJSONArray("slots").get(i).toString(), TimeSlot.class);
                        slots.add(timeSlot);
                    }
                    slotAdapter = new SlotAdapter(this, null, slots, this, this, isMultiSelect, maxSelection, CreateFacilityActivity.this, facility.getBreakTime());
                    slotRecyclerView.setAdapter(slotAdapter);
                    slotAdapter.notifyDataSetChanged();
                    if (slots.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                        slotRecyclerView.startAnimation(hideAnimation);
                        addMemberAnimLayout.startAnimation(hideLineAnimation);
                        slotRecyclerView.setVisibility(View.GONE);
                        timeSlotArrow.setImageResource(R.drawable.ic_down_slot);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        addMemberAnimLayout.startAnimation(showLineAnimation);
                        slotRecyclerView.setVisibility(View.VISIBLE);
                        slotRecyclerView.startAnimation(showAnimation);
                        timeSlotArrow.setImageResource(R.drawable.ic_up_slot);
                    }
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    slotRecyclerView.startAnimation(hideAnimation);
                    addMemberAnimLayout.startAnimation(hideLineAnimation);
                    slotRecyclerView.setVisibility(View.GONE);
                    timeSlotArrow.setImageResource(R.drawable.ic_down_slot);
                }

                // In the bookings tutorial, the next guide points at the slot holder; its text is
                // the key onTooltipAction checks next.
                ModuleSelection module = appPreferences.getSelectedTutorial();
                if (module != null && module.isSelected
                        && module.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_BOOKINGS.intValue()) {
                    ToastUtils.showGuide(CreateFacilityActivity.this, (View) findViewById(R.id.llSlotRecyclerViewHolder), "Select your preferred Slot.", "Select your preferred Slot."
                            , GuideScope.ALL, CreateFacilityActivity.this);
                }
            } else if (responseJson.has("requestable_slots")) {
                if (responseJson.getJSONArray("requestable_slots").length() > 0) {
                    slotId = 0;
                    requestableSlots.clear();
                    JSONArray jsonArray = responseJson.getJSONArray("requestable_slots");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        app.slot.TimeSlot timeSlot = gson.fromJson(responseJson.getJSONArray("requestable_slots").get(i).toString(), app.slot.TimeSlot.class);
                        requestableSlots.add(timeSlot);
                    }
                    slotAdapter = new SlotAdapter(this, requestableSlots, null, this, this, isMultiSelect, maxSelection, CreateFacilityActivity.this, facility.getBreakTime());
                    slotRecyclerView.setAdapter(slotAdapter);
                    slotAdapter.notifyDataSetChanged();
                    if (requestableSlots.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                        slotRecyclerView.startAnimation(hideAnimation);
                        addMemberAnimLayout.startAnimation(hideLineAnimation);
                        slotRecyclerView.setVisibility(View.GONE);
                        timeSlotArrow.setImageResource(R.drawable.ic_down_slot);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        addMemberAnimLayout.startAnimation(showLineAnimation);
                        slotRecyclerView.setVisibility(View.VISIBLE);
                        slotRecyclerView.startAnimation(showAnimation);
                        timeSlotArrow.setImageResource(R.drawable.ic_up_slot);
                    }
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    slotRecyclerView.startAnimation(hideAnimation);
                    addMemberAnimLayout.startAnimation(hideLineAnimation);
                    slotRecyclerView.setVisibility(View.GONE);
                    timeSlotArrow.setImageResource(R.drawable.ic_down_slot);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            ToastUtils.showToast(this, "Something went wrong, please try again");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        termsAccepted = isChecked;
    }

    /**
     * Routes clicks from the date icon, slot selector, get-slots text, policy link, submit button
     * and add-member text by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mImageDate:
                // The picker writes the chosen date into dateText, which fires the date
                // TextWatcher.
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.dateText = dateText;
                datePickerFragment.show(getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.selectTimeSlotRR:
                // Toggles the slot list only after some slots are loaded, with the arrow icon
                // following the state.
                if (slots.size() > 0 || requestableSlots.size() > 0) {
                    if (slotRecyclerView.getVisibility() == View.VISIBLE) {
                        slotRecyclerView.startAnimation(hideAnimation);
                        addMemberAnimLayout.startAnimation(hideLineAnimation);
                        slotRecyclerView.setVisibility(View.GONE);
                        timeSlotArrow.setImageResource(R.drawable.ic_down_slot);
                    } else {
                        addMemberAnimLayout.startAnimation(showLineAnimation);
                        slotRecyclerView.setVisibility(View.VISIBLE);
                        slotRecyclerView.startAnimation(showAnimation);
                        timeSlotArrow.setImageResource(R.drawable.ic_up_slot);
                    }
                }
                break;
            case R.id.txtGetSlots:
                selectedDate = dateText.getText().toString();
                // Position 0 is the placeholder and "Select Date" is the unpicked text, so both
                // count as missing.
                int position = facilitySpinner.getSelectedItemPosition();
                if (position == 0) {
                    ToastUtils.showToast(this, "Please Select Facility");
                } else if (selectedDate.equals("Select Date")) {
                    ToastUtils.showToast(this, "Please Select Date");
                } else {
                    fetchSchedules();
                }
                break;
            case R.id.mPolicy:
                // Shows the facility's terms in a dialog; nothing happens before a facility is
                // loaded.
                if (facility != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("term", facility.getTerms());
                    TermsDialog termsDialog = new TermsDialog();
                    termsDialog.setArguments(bundle);
                    termsDialog.show(getSupportFragmentManager(), "Show");
                }
                break;
            case R.id.txtSubmit:
                selectedDate = dateText.getText().toString();
                // Only request-type facilities read the typed person count; other types, or an
                // empty field, fall back to defaultPersonCount.
                if (facilityType.equals("request") && personCountEdit.getText().length() != 0) {
                    personNo = Integer.parseInt(personCountEdit.getText().toString());
                } else {
                    personNo = defaultPersonCount;
                }
                // Checks run in this order and stop at the first failure, so the person limit is
                // tested before facility, date, slot or terms. For example, 12 people against a
                // limit of 10 shows the limit message even with no slot chosen.
                if (personNo > facility.getMaxPersons()) {
                    ToastUtils.showToast(this, "You Exceeded Maximum Person Limit");
                } else if (facilityType.equals("request") && personNo == 0) {
                    ToastUtils.showToast(this, "Please Enter number of people");
                } else if (facilitySpinner.getSelectedItemPosition() == 0) {
                    ToastUtils.showToast(this, "Please Select Facility");
                } else if (selectedDate.equals("Select Date")) {
                    ToastUtils.showToast(this, "Please Select Date");
                } else if (slotId == 0) {
                    ToastUtils.showToast(this, "Please Select Slot");
                } else if (!termsAccepted) {
                    ToastUtils.showToast(this, "Please agree to Terms & Conditions to proceed");
                } else {
                    // Request-type bookings skip the payment choice and post at once; personNo is
                    // already known to be above 0 at this point.
                    if (facilityType.equals("request")) {
                        if (personNo > 0) {
                            submitBooking(null);
                        }
                    } else {
                        // Each of the four facility values turns its flag on only when it equals
                        // 1.
                        postpaidValue = facility.getPostpaid();
                        prepaidValue = facility.getPrepaid();
                        payOnFacilityValue = facility.getPayOnFacility();
                        facilityAttendance = facility.getAttendance();

                        if (postpaidValue == 1) {
                            postpaid = true;
                        }

                        if (prepaidValue == 1) {
                            prepaid = true;
                        }

                        if (payOnFacilityValue == 1) {
                            payOnFacility = true;
                        }

                        if (facilityAttendance == 1) {
                            attendanceEnabled = true;
                        }
                        // Only a positive total on a bookable facility leads to a payment choice.
                        // With attendance on, the booking is posted with payment method "NA";
                        // otherwise the payment-method screen opens with the first allowed mode in
                        // the order pay on facility, postpaid, prepaid, or an empty type. Free
                        // bookings and other types post with no payment method.
                        if (totalPayment > 0) {
                            if (facilityType.equals("bookable")) {
                                if (attendanceEnabled) {
                                    submitBooking("NA");
                                } else {
                                    if (payOnFacility) {
                                        openPaymentMethod("pay_on_facility");
                                    } else if (postpaid) {
                                        openPaymentMethod("postpaid");
                                    } else if (prepaid) {
                                        openPaymentMethod("prepaid");
                                    } else {
                                        openPaymentMethod("");
                                    }
                                }

                            } else {
                                submitBooking(null);
                            }
                        } else {
                            submitBooking(null);
                        }
                    }
                    // Removes the submit listener after any attempt that passes validation, so
                    // repeat taps do nothing until onResume sets it again, for instance on
                    // returning from the payment-method screen.
                    submitText.setOnClickListener(null);
                }
                break;
            case R.id.txtAddMember:
                int facPosition = facilitySpinner.getSelectedItemPosition();
                // Members can only be added once a real facility is chosen; the dialog gets the
                // facility under "data" and this activity as presenter.
                if (facPosition == 0) {
                    ToastUtils.showToast(this, "Please Select Facility");
                } else {
                    if (facility != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", facility);
                        AddMemberDialogFragment addMemberDialogFragment = new AddMemberDialogFragment();
                        addMemberDialogFragment.setArguments(bundle);
                        addMemberDialogFragment.presenter = this;
                        addMemberDialogFragment.show(getSupportFragmentManager(), "PreviewDialog");
                    }
                }
                break;
        }
    }

    /**
     * Zeroes every counter, amount and the selected slot, empties both slot lists and the member
     * list, and refreshes the adapters so nothing stale shows. facilityId is zeroed too, so
     * callers that need it must set it afterwards, as onCreate and onItemSelected do.
     */
    public final void resetSelections() {
        adultTotalAmount = 0;
        childTotalAmount = 0;

        adultMemberCount = 0;
        adultNonMemberCount = 0;
        adultGuestCount = 0;
        adultTenantCount = 0;

        childMemberCount = 0;
        childNonMemberCount = 0;
        childGuestCount = 0;
        childTenantCount = 0;

        adultTotalText.setText("0");
        childTotalText.setText("0");

        totalPayment = 0;


        slotId = 0;
        slots.clear();
        requestableSlots.clear();
        facilityId = 0;

        updateAddMemberVisibility(0, false);
        if (slotAdapter != null) {
            slotAdapter.notifyDataSetChanged();
        }
        bookingRequests.clear();
        memberAdapter.notifyDataSetChanged();

    }

    /**
     * Receives the selected slot ids from the slot adapter and rebuilds selectedSlotIds and
     * totalPayment from scratch on each call. slotId becomes the first id, or 0 for an empty list,
     * which the submit check then rejects.
     */
    @Override
    public void onIntegersSelected(List<Integer> ids) {
        selectedSlotIds = new JSONArray();

        // Requestable slots are priced by their own amounts, counting only ids found in
        // requestableSlots. For example, picking slots of 200 and 300 gives 500.0, then
        // updateTotalDisplay adds the convenience charge on screen.
        if (requestableSlots.size() > 0) {
            slotId = ids.isEmpty() ? 0 : ids.get(0);
            ArrayList<app.slot.TimeSlot> selectedSlots = new ArrayList<>();
            for (int i = 0; i < requestableSlots.size(); i++) {
                app.slot.TimeSlot timeSlot = requestableSlots.get(i);
                Integer slotId = timeSlot.getId();
                if (ids.contains(slotId)) {
                    // Adds current slotItem in the result containing all selected slot's List
                    selectedSlots.add(timeSlot);

                    // Add selected Slot Id in JsonArray
                    selectedSlotIds.put(slotId);
                }
            }

            totalPayment = 0;
            for (int i = 0; i < selectedSlots.size(); i++) {
                // Zero-amount slots are skipped; each other amount is parsed from its string form
                // and added.
                if (selectedSlots.get(i).getAmount() != 0) {
                    totalPayment = totalPayment + Double.parseDouble(String.valueOf(selectedSlots.get(i).getAmount()));
                }
            }

            updateTotalDisplay(totalPayment);
        } else {
            // Regular slots carry no amount of their own, so only their ids are collected here.
            slotId = ids.isEmpty() ? 0 : ids.get(0);
            for (int i = 0; i < slots.size(); i++) {
                Integer slotId = slots.get(i).getId();
                if (ids.contains(slotId)) {
                    // Add selected Slot Id in JsonArray
                    selectedSlotIds.put(slotId);
                }
            }

            // Regular slots cost facilityPrice each, plus GST at facility.getGst() percent. Two
            // slots at 500 give 1000.0, 18 percent GST adds 180.0, and totalPayment becomes
            // 1180.0. This branch shows sub-total and GST but does not call
            // updateConvenienceCharge.
            totalPayment = facilityPrice * selectedSlotIds.length();
            totalPaymentLayout.setVisibility(View.VISIBLE);
            paymentText.setVisibility(View.VISIBLE);
            double gst = ((totalPayment * facility.getGst()) / 100);
            gstText.setText(getString(R.string.rupees_symbol) + " " + String.valueOf(gst));
            subTotalText.setText(getString(R.string.rupees_symbol) + " " + String.valueOf(totalPayment));
            totalPayment = totalPayment + gst;
            paymentText.setText(getString(R.string.rupees_symbol) + " " + String.valueOf(totalPayment));
        }

    }

    /**
     * Does nothing when canEdit is false, which is why resetSelections can call it before any
     * facility is loaded. When true it reads facility's fee, so facility must be set by then;
     * either fee branch leaves the add-member layout hidden.
     */
    public final void updateAddMemberVisibility(int count, boolean canEdit) {
        if (canEdit) {
            if (facility.getFacilityFee() != null) {
                addMemberLayout.setVisibility(View.GONE);
            } else {
                addMemberLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the submit button between the pay label with the rupees symbol and the amount, e.g.
     * 1180.0, and the plain submit text when the total is 0.
     */
    public final void updateTotalLabel() {
        if (totalPayment > 0) {
            submitText.setText(getResources().getString(R.string.txtPay) + getString(R.string.rupees_symbol) + " " + totalPayment);
        } else {
            submitText.setText(getResources().getString(R.string.txtSubmit));
        }
    }

    /**
     * Runs on every edit of dateText. Once slots have been loaded, shown by slotAdapter existing,
     * any date change drops the selection and both slot lists so slots of another day cannot be
     * submitted. noDataText is hidden either way.
     */
    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        if (slotAdapter != null) {
            slotId = 0;
            timeSlotText.setText(getResources().getString(R.string.empty));
            requestableSlots.clear();
            slots.clear();
            slotAdapter.notifyDataSetChanged();
        }
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    /**
     * When advanceBookDays is set, a date outside the window is replaced by the "Select Date"
     * placeholder. That setText re-enters this method, and the equality guard stops it setting the
     * text again, so the nesting ends after one call.
     */
    @Override
    public void afterTextChanged(final Editable s) {
        String largeflag = String.valueOf(s);
        if (advanceBookDays != 0) {
            boolean val = ToastUtils.isDateWithinAdvance(largeflag, advanceBookDays);
            if (!val) {
                if (!dateText.getText().toString().equals("Select Date")) {
                    dateText.setText("Select Date");
                }
                ToastUtils.showToast(this, "You can advance book facility only before " + advanceBookDays + " days");
            }
        }
    }

    /**
     * Removes the swiped member at its adapter position and refreshes the submit label. The index
     * and item are captured as finals so the snackbar's undo can put the same member back at the
     * same place.
     */
    @Override
    public void onSwipeAction(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof MemberAdapter.MemberViewHolder) {
            final String name = bookingRequests.get(viewHolder.getAdapterPosition()).name;
            final BookingMember deletedItem = bookingRequests.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();
            int removedIndex = viewHolder.getAdapterPosition();
            memberAdapter.members.remove(removedIndex);
            memberAdapter.notifyItemRemoved(removedIndex);
            updateTotalLabel();

            Snackbar snackbar = Snackbar.make(rootLayout, name + " removed from Member List!", Snackbar.LENGTH_LONG);
            snackbar.setAction("UNDO", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    memberAdapter.members.add(deletedIndex, deletedItem);
                    memberAdapter.notifyItemInserted(deletedIndex);
                }
            });
            // Colours the UNDO action by casting the snackbar view's first child to
            // SnackbarContentLayout; a different Material snackbar layout would make this cast
            // throw.
            SnackbarContentLayout mainLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
            mainLayout.getActionView().setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    @Override
    public void onMemberSelected(BookingMember request) {
        bookingRequests.add(request);
        memberAdapter.notifyDataSetChanged();
        updateTotalLabel();
    }

    @Override
    public void onDone() {

    }

    /**
     * Runs the same facility and date checks as the get-slots click before loading schedules.
     */
    public final void validateAndFetchSlots() {
        selectedDate = dateText.getText().toString();
        int facPosition = facilitySpinner.getSelectedItemPosition();

        if (facPosition == 0) {
            ToastUtils.showToast(this, "Please Select Facility");

        } else if (selectedDate.equals("Select Date")) {
            ToastUtils.showToast(this, "Please Select Date");
        } else {
            fetchSchedules();
        }
    }

    /**
     * Shows a blocking progress dialog that onResponse or onErrorResponse dismisses, then asks for
     * the schedule of facilityId on the date exactly as written in dateText. onResponse handles a
     * reply holding either a slots or a requestable_slots array.
     */
    public void fetchSchedules() {
        if (NetworkUtils.isNetworkConnected(this)) {
            progressDialog = ProgressDialog.show(CreateFacilityActivity.this, "", "Please Wait...", false);
            String urls = "https://api.pms.example/pms/admin/facility_setups/" + facilityId
                    + "/get_schedules.json?&on_date=" + dateText.getText().toString()
                    + "&token=" + appPreferences.getToken();
            apiClient = ApiClient.getInstance(this);
            apiClient.sendRequest(TAG, Request.Method.GET, urls, null, this, this, true);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * A spinner change drops all selections. For a real facility, the id comes from facilityIds at
     * the same position, and updateAddMemberVisibility gets the zero-based index among real
     * facilities, position minus 1. Choosing the placeholder leaves facilityId at 0 after the
     * reset.
     */
    @Override
    @SuppressLint("LongLogTag")
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (parent.getId() == R.id.spinnerFacility) {
            resetSelections();
            if (position != 0) {
                facilityId = facilityIds.get(position);
                updateAddMemberVisibility(position - 1, true);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Builds {"facility_booking": {...}} from the current fields and posts it. A null
     * paymentMethod omits payment_method, and person_no is added only for request-type facilities.
     * On a JSONException the stack trace is printed and nothing is sent.
     */
    public final void submitBooking(String paymentMethod) {
        JSONObject jsonObject = new JSONObject();
        JSONObject requestObject = new JSONObject();
        try {
            if (paymentMethod != null) {
                requestObject.put("payment_method", paymentMethod);
            }
            if (facilityType.equals("request")) {
                requestObject.put("person_no", personNo);
            }
            requestObject.put("society_id", appPreferences.getSocietyId());
            requestObject.put("user_society_id", appPreferences.getUserSocietyId());
            requestObject.put("amount_full", totalPayment);
            requestObject.put("selected_slots", selectedSlotIds);
            selectedSlotIds.toString();
            // Booking is by slot, so the time fields go as empty strings and book_by_id carries
            // slotId.
            requestObject.put("start_hour", "");
            requestObject.put("start_minute", "");
            requestObject.put("end_hour", "");
            requestObject.put("end_minute", "");
            requestObject.put("book_by_id", slotId);
            requestObject.put("book_by", "slot");
            requestObject.put("facility_id", facilityId);
            requestObject.put("fac_type", facilityType);
            requestObject.put("book_purpose", notesEdit.getText().toString());
            requestObject.put("startdate", dateText.getText().toString());

            // Only non-zero counters are listed, in a fixed order. For example, 2 adult members
            // and 1 child guest give
            // [{"oftype":"adult_member","total":2},{"oftype":"child_guest","total":1}]; a
            // request-type booking with no counters sends an empty array.
            JSONArray jsonArray = new JSONArray();
            if (adultMemberCount != 0) {
                JSONObject prepareObj = new JSONObject();
                prepareObj.put("oftype", "adult_member");
                prepareObj.put("total", adultMemberCount);
                jsonArray.put(prepareObj);
            }
            if (childMemberCount != 0) {
                JSONObject prepareObj = new JSONObject();
                prepareObj.put("oftype", "child_member");
                prepareObj.put("total", childMemberCount);
                jsonArray.put(prepareObj);
            }
            if (adultNonMemberCount != 0) {
                JSONObject prepareObj = new JSONObject();
                prepareObj.put("oftype", "adult_non_member");
                prepareObj.put("total", adultNonMemberCount);
                jsonArray.put(prepareObj);
            }
            if (childNonMemberCount != 0) {
                JSONObject prepareObj = new JSONObject();
                prepareObj.put("oftype", "child_non_member");
                prepareObj.put("total", childNonMemberCount);
                jsonArray.put(prepareObj);
            }
            if (adultGuestCount != 0) {
                JSONObject prepareObj = new JSONObject();
                prepareObj.put("oftype", "adult_guest");
                prepareObj.put("total", adultGuestCount);
                jsonArray.put(prepareObj);
            }
            if (childGuestCount != 0) {
                JSONObject prepareObj = new JSONObject();
                prepareObj.put("oftype", "child_guest");
                prepareObj.put("total", childGuestCount);
                jsonArray.put(prepareObj);
            }
            if (adultTenantCount != 0) {
                JSONObject prepareObj = new JSONObject();
                prepareObj.put("oftype", "adult_tenant");
                prepareObj.put("total", adultTenantCount);
                jsonArray.put(prepareObj);
            }
            if (childTenantCount != 0) {
                JSONObject prepareObj = new JSONObject();
                prepareObj.put("oftype", "child_tenant");
                prepareObj.put("total", childTenantCount);
                jsonArray.put(prepareObj);
            }
            requestObject.put("booked_members_attributes", jsonArray);
            jsonObject.put("facility_booking", requestObject);
            jsonObject.toString();
            sendBookingRequest(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs under REQUEST_TAG with this as listener, without a progress dialog. onResponse picks
     * out the reply by its payment_status and booked_members keys.
     */
    public void sendBookingRequest(JSONObject appointmentObject) {
        if (NetworkUtils.isNetworkConnected(this)) {
            String url = "https://api.pms.example/pms/facility_bookings.json?token=" + appPreferences.getToken();

            apiClient = ApiClient.getInstance(this);
            apiClient.sendRequest(REQUEST_TAG, Request.Method.POST,
                    url, appointmentObject, this, this, true);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Runs after a booking reply that needs payment, so booking is set. userProfile is the first
     * cached profile, so the cache must hold at least one item.
     */
    public final void startPaymentFlow() {
        int orderRandom = (int) ToastUtils.randomInRange(10);
        userProfile = selectionCache.items.get(0);
        // For example, booking id 345 and a value of 7 from randomInRange give the order id
        // "345-fcbooking-7".
        orderId = booking.getId() + "-fcbooking-" + orderRandom;
        // RoleManager.scopeType picks the gateway: ccavenue opens WebViewActivity with the
        // checkout fields as extras, and any other value takes the Paytm checksum path.
        if (RoleManager.scopeType.equals(PaymentGateway.ccavenue)) {
            Intent intent = new Intent(CreateFacilityActivity.this, WebViewActivity.class);
            intent.putExtra("from", "FACILITY");
            intent.putExtra("id", booking.getId());
            String accessCode = getResources().getString(R.string.ccavenue_access_code);
            // Each string extra is null-guarded and trimmed, so a missing value is sent as an
            // empty string rather than "null".
            intent.putExtra("access_code", (accessCode == null ? "" : accessCode).toString().trim());
            String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
            intent.putExtra("merchant_id", (merchantId == null ? "" : merchantId).toString().trim());
            intent.putExtra("order_id", (orderId == null ? "" : orderId).toString().trim());
            String currency = getResources().getString(R.string.ccavenue_currency);
            intent.putExtra("currency", (currency == null ? "" : currency).toString().trim());
            Object amount = booking.getAmount();
            intent.putExtra("amount", (amount == null ? "" : amount).toString().trim());
            intent.putExtra("redirect_url", "https://pms.example/ccavenue_network_callback");
            intent.putExtra("cancel_url", "https://pms.example/ccavenue_network_callback");
            intent.putExtra("rsa_key_url", "https://chat.pms.example/ccavenue/GetRSA.php");
            intent.putExtra("sub_account_id", (ccavenueSubAccountId != null ? ccavenueSubAccountId : "").toString().trim());
            startActivity(intent);
        } else {

            // Builds the checksum request from the same order fields that startPaytmPayment later
            // puts in the PaytmOrder map. Mobile and email are URI-encoded here but passed raw in
            // the map; keep the two lists in step when changing either.
            StringBuilder url = new StringBuilder("https://api.pms.example/api/generate_checksum?ORDER_ID=");
            url.append(orderId);
            url.append("&MID=");
            url.append("YOUR_PAYTM_MERCHANT_ID");
            url.append("&CUST_ID=");
            url.append(userProfile.getId());
            url.append("&CHANNEL_ID=");
            url.append("WAP");
            url.append("&INDUSTRY_TYPE_ID=");
            url.append("Retail108");
            url.append("&WEBSITE=");
            url.append("YOUR_PAYTM_WEBSITE");
            url.append("&TXN_AMOUNT=");
            url.append(booking.getAmount());
            url.append("&REQUEST_TYPE=");
            url.append("DEFAULT");
            url.append("&THEME=");
            url.append("merchant");
            url.append("&MOBILE_NO=");
            url.append(android.net.Uri.encode(userProfile.getMobile()));
            url.append("&EMAIL=");
            url.append(android.net.Uri.encode(userProfile.getEmail()));
            url.append("&CALLBACK_URL=https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=");
            url.append(orderId);
            paytmRequestUrl = url.toString();

            // The POST names this activity as listener; its reply, holding CHECKSUMHASH, leads
            // onResponse into startPaytmPayment.
            if (NetworkUtils.isNetworkConnected(this)) {
                String urls = paytmRequestUrl;
                apiClient = ApiClient.getInstance(this);
                apiClient.sendRequest(REQUEST_TAG, Request.Method.POST,
                        urls, null, this, this, true);

            } else {
                ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }

        }
    }

    /**
     * Needs orderId, userProfile, booking and checksumHash from the earlier steps. It takes the
     * SDK's production service, builds the order from the map, initializes the service with it and
     * starts the transaction, with results arriving in the anonymous callback.
     */
    public void startPaytmPayment() {
        paytmService = PaytmPGService.getProductionService();
        HashMap<String, String> map = new HashMap<>();
        map.put("ORDER_ID", "" + orderId);
        map.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        map.put("CUST_ID", "" + userProfile.getId());
        map.put("CHANNEL_ID", "WAP");
        map.put("INDUSTRY_TYPE_ID", "Retail108");
        map.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        map.put("TXN_AMOUNT", "" + booking.getAmount());
        map.put("REQUEST_TYPE", "DEFAULT");
        map.put("THEME", "merchant");
        map.put("MOBILE_NO", userProfile.getMobile());
        map.put("EMAIL", userProfile.getEmail());
        map.put("CHECKSUMHASH", checksumHash);
        map.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        //creating a paytm order object using the hashmap
        String log = "" + map;

        PaytmOrder Order = new PaytmOrder(map);
        //intializing the paytm service
        synchronized (paytmService) {
            paytmService.initialize(Order, null);
        }
        paytmService.startPaymentTransaction(CreateFacilityActivity.this, true, true, new PaytmPaymentTransactionCallback() {

            @Override
            public void onErrorLoadingWebPage(int inErrorCode, String inErrorMessage, String inFailingUrl) {
                ToastUtils.showToast(CreateFacilityActivity.this, inErrorMessage);
            }

            @Override
            public void onTransactionResponse(Bundle inResponse) {
                String logs = "" + inResponse;

                if (inResponse != null) {
                    JSONObject inResponseJson = new JSONObject();

                    try {

                        inResponseJson.put("STATUS", inResponse.getString("STATUS"));
                        inResponseJson.put("BANKNAME", inResponse.getString("BANKNAME"));
                        inResponseJson.put("ORDERID", inResponse.getString("ORDERID"));
                        inResponseJson.put("TXNAMOUNT", inResponse.getString("TXNAMOUNT"));
                        inResponseJson.put("TXNDATE", inResponse.getString("TXNDATE"));
                        inResponseJson.put("MID", inResponse.getString("MID"));
                        inResponseJson.put("TXNID", inResponse.getString("TXNID"));
                        inResponseJson.put("RESPCODE", inResponse.getString("RESPCODE"));
                        inResponseJson.put("PAYMENTMODE", inResponse.getString("PAYMENTMODE"));
                        inResponseJson.put("BANKTXNID", inResponse.getString("BANKTXNID"));
                        inResponseJson.put("CURRENCY", inResponse.getString("CURRENCY"));
                        inResponseJson.put("GATEWAYNAME", inResponse.getString("GATEWAYNAME"));
                        inResponseJson.put("IS_CHECKSUM_VALID", inResponse.getString("IS_CHECKSUM_VALID"));
                        inResponseJson.put("RESPMSG", inResponse.getString("RESPMSG"));
                        String logsInfo = "" + inResponseJson;
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        jsonException.getMessage();
                    }

                    // TXN_SUCCESS posts the result under tag PAYMENT_SUCCESS, which onResponse
                    // turns into navigateAfterBooking. TXN_FAILURE shows a dialog whose OK also
                    // navigates. Any other status leaves the screen as it is.
                    if (inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
                        progressDialog = ProgressDialog.show(CreateFacilityActivity.this, "", "Please Wait...", false);
                        String load = "" + inResponseJson;
                        ApiClient.getInstance(CreateFacilityActivity.this).sendRequest("PAYMENT_SUCCESS",
                                Request.Method.POST, "https://api.pms.example/paytm_network_callback.json?",
                                inResponseJson, CreateFacilityActivity.this, CreateFacilityActivity.this, true);

                    } else if (inResponse.getString("STATUS").equals("TXN_FAILURE")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateFacilityActivity.this);
                        builder.setMessage("TRANSECTION FAILURE\n  # 256");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                navigateAfterBooking();
                            }
                        });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                ToastUtils.showToast(CreateFacilityActivity.this, inErrorMessage);
            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                ToastUtils.showToast(CreateFacilityActivity.this, inErrorMessage);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onBackPressedCancelTransaction() {
                JSONObject paytmFailInfoJson = new JSONObject();
                JSONObject paytmFailJson = new JSONObject();
                try {
                    paytmFailInfoJson.put("pg_state", "FAILED");
                    paytmFailInfoJson.put("current_status", "Cancelled");
                    paytmFailJson.put("facility_booking", paytmFailInfoJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (NetworkUtils.isNetworkConnected(CreateFacilityActivity.this)) {
                    progressDialog = ProgressDialog.show(CreateFacilityActivity.this, "", "Please Wait...", false);
                    String url = "https://pms.example/crm/admin/facility_bookings/" + booking.getId() + ".json?";
                    String load = "" + paytmFailJson;
                    apiClient = ApiClient.getInstance(CreateFacilityActivity.this);
                    apiClient.sendRequest("PUT_REQUEST", Request.Method.PUT, url, paytmFailJson,
                            CreateFacilityActivity.this, CreateFacilityActivity.this, true);

                } else {
                    ToastUtils.showToast(CreateFacilityActivity.this, getResources().getString(R.string.internet_connection_error));
                }
            }

            @Override
            public void networkNotAvailable() {
                ToastUtils.showToast(CreateFacilityActivity.this, getResources().getString(R.string.connection_error));
            }

        });
    }

    /**
     * Sets FacilityTabsFragment.bookingSuccessPending before leaving, then opens the bookings list
     * and finishes this screen. When the isPmsOccupantEnabled preference is true, that is
     * CrmListActivity; otherwise it is MySocietyActivity at the index of "Bookings" in
     * RoleManager.featureNames, which is -1 if the name is absent.
     */
    public final void navigateAfterBooking() {
        FacilityTabsFragment.bookingSuccessPending = true;
        if (appPreferences.prefs.getBoolean("isPmsOccupantEnabled", false)) {
            Intent intent = new Intent(CreateFacilityActivity.this, CrmListActivity.class);
            intent.putExtra("ModuleName", "Bookings");
            startActivity(intent);
        } else {
            ArrayList<String> featureList = new ArrayList<>();
            featureList.addAll(RoleManager.featureNames);
            int pos = featureList.indexOf("Bookings");
            Intent intent = new Intent(CreateFacilityActivity.this, MySocietyActivity.class);
            intent.putExtra("crmItemPosition", pos);
            // CLEAR_TOP drops any activities above an existing MySocietyActivity, so back from
            // there does not return to this booking flow.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Advances the bookings tutorial. Each key is the text of the guide just acted on, so these
     * strings must match the ones passed to showGuide.
     */
    @Override
    public void onTooltipAction(String key) {
        if (key.equals("Select the Date.")) {
            // Fills in today's date as dd/MM/yyyy, which fires the date watcher, then loads
            // schedules for the current facilityId.
            SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
            dateText.setText(date.format(new Date()));
            fetchSchedules();
        } else if (key.equals("Select your preferred Slot.")) {
            // Posts the terms guide with a 1 ms delay, so it runs on a later pass of the main
            // thread's message loop rather than inside the current guide callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showGuide(CreateFacilityActivity.this, (View) findViewById(R.id.llTermsAndConditions), "Agree to terms & conditions.", "Agree to terms & conditions."
                            , GuideScope.ALL, CreateFacilityActivity.this);
                }
            }, 1L);

        } else if (key.equals("Agree to terms & conditions.")) {
            ToastUtils.showGuide(CreateFacilityActivity.this, (View) submitText, "Tap on Proceed Button to book facility.", "Tap on Proceed Button to book facility."
                    , GuideScope.ALL, CreateFacilityActivity.this);
        } else if (key.equals("Tap on Proceed Button to book facility.")) {
            // Sets TutorialState.clickBlocked and opens MySocietyActivity at one less than the
            // index of "Bookings". For example, index 4 gives 3, and an absent name gives -2.
            TutorialState.clickBlocked = true;
            ArrayList<String> featureList = new ArrayList<>();
            featureList.addAll(RoleManager.featureNames);
            int pos = featureList.indexOf("Bookings") - 1;
            Intent intent = new Intent(CreateFacilityActivity.this, MySocietyActivity.class);
            intent.putExtra("crmItemPosition", pos);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Handles the slot row view, linearLayoutSlot, with position indexing whichever slot list is
     * active. A requestable slot also resets totalPayment to that one slot's amount and refreshes
     * the display; a regular slot only updates slotId and leaves pricing to onIntegersSelected.
     */
    @Override
    public void onVisibilityChanged(View view, int position, boolean isVisible) {
        if (view.getId() == R.id.linearLayoutSlot) {
            if (requestableSlots.size() > 0) {
                slotId = requestableSlots.get(position).getId();
                totalPayment = 0;
                if (requestableSlots.get(position).getAmount() != 0) {
                    totalPayment = Double.parseDouble(String.valueOf(requestableSlots.get(position).getAmount()));
                }
                updateTotalDisplay(totalPayment);
            } else {
                slotId = slots.get(position).getId();
            }
        }
    }

    /**
     * The amount parameter shadows the field, and only views change. For example, 500.0 shows the
     * breakdown, writes 500.0 and hands it to updateConvenienceCharge.
     */
    public final void updateTotalDisplay(double totalPayment) {
        if (totalPayment > 0) {
            chargeBreakdownLayout.setVisibility(View.VISIBLE);
            totalPaymentLayout.setVisibility(View.VISIBLE);
            paymentText.setVisibility(View.VISIBLE);
            paymentText.setText(getString(R.string.rupees_symbol) + " " + totalPayment);
            updateConvenienceCharge(totalPayment);

        } else {
            chargeBreakdownLayout.setVisibility(View.GONE);
            totalPaymentLayout.setVisibility(View.INVISIBLE);
            paymentText.setVisibility(View.GONE);
            paymentText.setText(getString(R.string.rupees_symbol) + " " + "0");
        }
    }

    /**
     * Writes sub-total, convenience charge and total into the breakdown and overwrites paymentText
     * with the charged total. totalPayment itself is left without the charge.
     */
    public final void updateConvenienceCharge(double totalAmount) {
        if (totalAmount != 0) {
            // Converts the amount to float through its string form, so the breakdown shows float
            // values.
            float payment = Float.parseFloat(String.valueOf(totalAmount));
            chargeBreakdownLayout.setVisibility(View.VISIBLE);
            float convenienceCharge = 0;
            // A "fixed" type adds convenienceValue as a flat charge: 1180.0 with a value of 20
            // gives 1200.0. A value of 0 leaves the total equal to the payment.
            if (convenienceType != null && convenienceType.equals("fixed")) {
                float total;
                if (convenienceValue != 0) {
                    convenienceCharge = convenienceValue;
                    total = payment + convenienceValue;
                } else {
                    total = payment + 0.0F;
                }
                breakdownSubTotalText.setText(getString(R.string.rupees_symbol) + " " + payment + "/-");
                breakdownConvenienceText.setText(getString(R.string.rupees_symbol) + " " + convenienceCharge + "/-");
                breakdownTotalText.setText(getString(R.string.rupees_symbol) + " " + total + "/-");
                paymentText.setText(getString(R.string.rupees_symbol) + " " + total);
            } else {
                // Any type other than "fixed", including null, is read as a percentage: 1000.0 at
                // a rate of 2 gives a charge of 20.0 and a total of 1020.0.
                if (convenienceValue != 0) {
                    convenienceCharge = payment * convenienceValue / 100;
                }
                float total = payment + convenienceCharge;
                breakdownSubTotalText.setText(getString(R.string.rupees_symbol) + " " + payment + "/-");
                breakdownConvenienceText.setText(getString(R.string.rupees_symbol) + " " + convenienceCharge + "/-");
                breakdownTotalText.setText(getString(R.string.rupees_symbol) + " " + total + "/-");
                paymentText.setText(getString(R.string.rupees_symbol) + " " + total);
            }
        } else {
            // A zero amount writes 0.0 into all three breakdown texts, sets paymentText to 0 and
            // hides the breakdown.
            breakdownSubTotalText.setText(getString(R.string.rupees_symbol) + " " + 0.0 + "/-");
            breakdownConvenienceText.setText(getString(R.string.rupees_symbol) + 0.0 + "/-");
            breakdownTotalText.setText(getString(R.string.rupees_symbol) + " " + 0.0 + "/-");
            paymentText.setText(getString(R.string.rupees_symbol) + " " + "0");
            chargeBreakdownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the whole selection to FacilityPaymentMethodActivity as extras. These are the payment
     * type chosen in onClick, all eight counters, the adult and child sums, totalPayment, the
     * three mode flags, slot ids as a JSON string, facility id, type, date and the facility
     * itself. Nothing is posted from this screen on this path.
     */
    public void openPaymentMethod(String type) {
        notesEdit.getText().toString();
        Intent intent = new Intent(CreateFacilityActivity.this, FacilityPaymentMethodActivity.class);
        intent.putExtra("typePay", type);
        intent.putExtra("adult_member_count", adultMemberCount);
        intent.putExtra("child_member_count", childMemberCount);
        intent.putExtra("adult_non_member_count", adultNonMemberCount);
        intent.putExtra("child_non_member_count", childNonMemberCount);
        intent.putExtra("adult_guest_count", adultGuestCount);
        intent.putExtra("child_guest_count", childGuestCount);
        intent.putExtra("adult_tenant_count", adultTenantCount);
        intent.putExtra("child_tenant_count", childTenantCount);
        intent.putExtra("adultTotalAmount", adultTotalAmount);
        intent.putExtra("childTotalAmount", childTotalAmount);
        intent.putExtra("totalPayment", totalPayment);
        intent.putExtra("prepaid", prepaid);
        intent.putExtra("postpaid", postpaid);
        intent.putExtra("payonfacility", payOnFacility);
        intent.putExtra("slotId", slotId);
        intent.putExtra("slotIds", selectedSlotIds.toString());
        intent.putExtra("facility_id", facilityId);
        intent.putExtra("fac_type", facilityType);
        intent.putExtra("startdate", dateText.getText().toString());
        intent.putExtra("data", facility);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // The toolbar's home arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();

            return true;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Reattaches the submit listener that onClick removes after a validated submit, so the button
     * works again when the user comes back to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (submitText != null) {
            submitText.setOnClickListener(this);
        }
    }
}

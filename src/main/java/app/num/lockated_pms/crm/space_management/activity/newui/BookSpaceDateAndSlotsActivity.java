/*
 * Lets the user pick a date, building, floor and time slots for one seat category, then a seat in
 * each slot, and submit a booking or a reschedule. onCreate takes the date from the intent, or
 * from the booking's own date when a booking is passed. It then fills the header, wires the
 * listener classes and requests the slots. The slot, floor and booking replies all reach
 * onResponse, which branches on the tag of the ApiClient's current request. The buildings are
 * requested once, after the first slot reply, and their own listener then requests the floors of
 * the selected building. Changing the date or the location clears every pick and fetches the slots
 * again.
 */
package app.num.lockated_pms.crm.space_management.activity.newui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.seat.SeatConfig;
import app.core.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.ixdelor.calendar.BookingCalendarFragment;
import app.ixdelor.listener.DismissListener;
import app.ixdelor.listener.RefreshListener;
import app.network.ApiClient;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.listeners.BackClickListener;
import app.num.lockated_pms.crm.space_management.listeners.ConfirmBookingClickListener;
import app.num.lockated_pms.crm.space_management.listeners.FinishAndOpenBookingsRunnable;
import app.num.lockated_pms.crm.space_management.listeners.FloorPopupClickListener;
import app.num.lockated_pms.crm.space_management.listeners.OpenCalendarClickListener;
import app.num.lockated_pms.crm.space_management.listeners.OpenFloorPlanClickListener;
import app.num.lockated_pms.crm.space_management.listeners.SearchTextWatcher;
import app.num.lockated_pms.crm.space_management.listeners.ShowCategoriesClickListener;
import app.num.lockated_pms.crm.space_management.listeners.TowerPopupClickListener;
import app.pms.booking.ui.BookSpaceCalendarFragment;
import app.pms.booking.ui.BookSpaceFragment;
import app.seatbooking.model.Booking;
import app.seatbooking.model.Building;
import app.seatbooking.model.BuildingList;
import app.seatbooking.model.Floor;
import app.seatbooking.model.FloorList;
import app.seatbooking.model.Seat;
import app.seatbooking.model.SeatSlotsResponse;
import app.seatbooking.model.SeatTimeSlot;
import app.space.booking.adapter.SeatAdapter;
import app.space.booking.adapter.SlotAdapter;
import app.util.AppUtils;
import app.util.NetworkUtils;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The date, slot and seat picker of one seat category: opened from a category tile with the date,
 * building and floor chosen on the calendar screen ("SeatConfiguration", "dSelectedDate",
 * "mSelectedBuilding", "mSelectedFloor"), or from a booking with "isForRescheduling" and
 * "mSeatBooking". The slots of the category for the date come with the seats still free in each;
 * the user picks slots, one seat per slot, agrees to the terms and books (or reschedules).
 */
public class BookSpaceDateAndSlotsActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener, RefreshListener, DismissListener {

    /**
     * The views the listeners reach through the binding: the book button, whose label ("Book Now"
     * or "Reschedule") tells the request's status.
     */
    public static final class Binding {
        public final TextView bookButton;

        public Binding(TextView bookButton) {
            this.bookButton = bookButton;
        }
    }

    /**
     * Holds the book button for the listener classes; onCreate sets its label once, from the
     * rescheduling flag.
     */
    public Binding binding;
    public AppPreferences userSession;
    public ApiClient apiClient;
    public ProgressDialog progressDialog;
    public SeatConfig seatConfig;
    /**
     * selectedSeat starts as seatConfig, and seatConfigurationId prefers it. When both are null,
     * the booking's own configuration id is used.
     */
    public SeatConfig selectedSeat;
    public SeatConfig seatSelector = new SeatConfig();
    public Booking bookingDetails;
    /**
     * selectedBooking is the same object as bookingDetails, and hasBookingDetails records whether
     * the intent carried one.
     */
    public Booking selectedBooking;
    public boolean hasBookingDetails;
    public boolean rescheduling;
    public Building selectedBuilding;
    public Floor selectedFloor;
    /**
     * space follows the floor: the intent's floor, or an empty Floor when none was passed, and
     * later the floor picked on the calendar.
     */
    public Floor space;
    public Date selectedDate;
    public Date defaultDate;
    /**
     * selectedDate, defaultDate and bookingDate start as the same Date object. bookingDate is the
     * one used by the slot, building and floor requests and by the date label.
     */
    public Date bookingDate;
    /**
     * Holds dates as "yyyy-MM-dd" strings; it gets the booking's date when a booking is passed in.
     */
    public List<String> markedDates = new ArrayList<>();
    /**
     * Stays null until the buildings reply arrives. The slot reply uses that null so that
     * buildings are requested only once.
     */
    public BuildingList buildingsResponse;
    public FloorList floorsResponse;
    public PopupWindow towerPopup;
    public PopupWindow floorPopup;
    public Dialog bookingDialog;
    /**
     * Used as the anchor for the success popup when it is set; otherwise the book button is used.
     */
    public View pendingView;
    public boolean isSelectionEnabled = true;
    public boolean skipSeatSelection = false;
    public boolean seatSelectionHidden = false;
    /**
     * Each slot reply replaces this list with its own, so after a refetch it is no longer the same
     * object as before.
     */
    public List<SeatTimeSlot> allSlots = new ArrayList<>();
    public List<SeatTimeSlot> selectedSlots = new ArrayList<>();
    // The slots sent with the booking are the selected ones.
    public List<SeatTimeSlot> timeSlots = selectedSlots;
    public SlotAdapter slotAdapter;
    public SeatAdapter seatAdapter;
    public BookSpaceCalendarFragment calendarFragment;
    public BookSpaceFragment categoriesFragment;
    public SlidingUpPanelLayout slidingPanel;
    public LinearLayout collapsedView;
    public LinearLayout calendarContainer;
    public LinearLayout categoriesHolder;
    public LinearLayout slotsLayout;
    public LinearLayout seatSelectionLayout;
    public TextView dateText;
    public TextView tvBuilding;
    public TextView tvFloor;
    public TextView seatTypeText;
    public TextView seatCategoryText;
    public TextView selectedTimeText;
    public TextView infoText;
    public CheckBox termsCheckBox;
    public RecyclerView slotsRecycler;
    public RecyclerView seatsRecycler;
    public EditText searchText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_book_space_date_and_slots);
        userSession = new AppPreferences(this);
        apiClient = ApiClient.getInstance(this);
        slidingPanel = findViewById(R.id.slidingLayout);
        collapsedView = findViewById(R.id.llCollapsed);
        calendarContainer = findViewById(R.id.llCalendarContainer);
        categoriesHolder = findViewById(R.id.llCategoriesHolder);
        slotsLayout = findViewById(R.id.llSlots);
        seatSelectionLayout = findViewById(R.id.llSeatSelection);
        dateText = findViewById(R.id.tvDate);
        tvBuilding = findViewById(R.id.tvBuilding);
        tvFloor = findViewById(R.id.tvFloor);
        seatTypeText = findViewById(R.id.tvSeatCategory);
        // Both fields name the same view, so a change made through either one shows in the header.
        seatCategoryText = seatTypeText;
        selectedTimeText = findViewById(R.id.tvSelectedTime);
        infoText = findViewById(R.id.tvInfo);
        termsCheckBox = findViewById(R.id.cbTerms);
        slotsRecycler = findViewById(R.id.recyclerVwSlots);
        seatsRecycler = findViewById(R.id.recyclerVwSeats);
        searchText = findViewById(R.id.etSearchSeat);
        binding = new Binding((TextView) findViewById(R.id.tvBook));

        Intent intent = getIntent();
        rescheduling = intent.getBooleanExtra("isForRescheduling", false);
        // Either a booking (the reschedule path) or a seat configuration with building and floor
        // (the new-booking path) is expected, and seatConfigurationId needs at least one of them.
        bookingDetails = intent.getParcelableExtra("mSeatBooking");
        selectedBooking = bookingDetails;
        hasBookingDetails = bookingDetails != null;
        seatConfig = intent.getParcelableExtra("SeatConfiguration");
        selectedSeat = seatConfig;
        selectedBuilding = intent.getParcelableExtra("mSelectedBuilding");
        selectedFloor = intent.getParcelableExtra("mSelectedFloor");
        space = selectedFloor != null ? selectedFloor : new Floor();
        // A reschedule starts on the booking's own date; a new booking on the date picked before.
        selectedDate = new Date(intent.getLongExtra("dSelectedDate", System.currentTimeMillis()));
        // The booking's date string must be in "yyyy-MM-dd" form. If it fails to parse, the stack
        // trace is printed and the date from the extra, or the current time, is kept.
        if (hasBookingDetails) {
            try {
                selectedDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookingDetails.getBookingDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            markedDates.add(bookingDetails.getBookingDate());
        }
        defaultDate = selectedDate;
        bookingDate = selectedDate;
        // The date is also stored in AppPreferences, and updateSelectedDate does the same on every
        // later pick.
        userSession.setCurrentSelectedDate(selectedDate);

        // The header falls back to the building and floor names kept in the session when the
        // intent carries none. With neither, the layout's own text stays.
        if (selectedBuilding != null) {
            tvBuilding.setText(selectedBuilding.getName());
        } else if (userSession.getBuildingName() != null) {
            tvBuilding.setText(userSession.getBuildingName());
        }
        if (selectedFloor != null) {
            tvFloor.setText(selectedFloor.getName());
        } else if (userSession.getFloorName() != null) {
            tvFloor.setText(userSession.getFloorName());
        }
        if (seatConfig != null) {
            seatTypeText.setText(seatConfig.getSeatCategory());
        } else if (hasBookingDetails) {
            seatTypeText.setText(bookingDetails.getCategoryName());
        }
        binding.bookButton.setText(rescheduling ? "Reschedule" : "Book Now");
        showDate();

        // Slots are laid out two per row and seats four per row, and the seat grid starts hidden.
        slotsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        seatsRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        seatSelectionLayout.setVisibility(View.GONE);

        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));
        dateText.setOnClickListener(new OpenCalendarClickListener(this));
        tvBuilding.setOnClickListener(new TowerPopupClickListener(this));
        tvFloor.setOnClickListener(new FloorPopupClickListener(this));
        seatTypeText.setOnClickListener(new ShowCategoriesClickListener(this));
        findViewById(R.id.tvFloorPlan).setOnClickListener(new OpenFloorPlanClickListener(this));
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        binding.bookButton.setOnClickListener(new ConfirmBookingClickListener(this));

        // The replies are told apart by the client's last request, so the buildings follow the slots.
        fetchSlots();
    }

    public final void showDate() {
        // The label shows a short weekday, the full month name, a two-digit day and a four-digit
        // year, separated by commas and spaces.
        dateText.setText(new SimpleDateFormat("EEE, MMMM dd, yyyy").format(bookingDate));
    }

    public final int seatConfigurationId() {
        // Precedence is the category chosen on this screen, then the one from the intent, then the
        // id stored on the booking. Precondition: a seat configuration or a booking must be
        // present.
        SeatConfig config = selectedSeat != null ? selectedSeat : seatConfig;
        if (config != null) {
            return config.getId();
        }
        return bookingDetails.getSeatConfigurationId();
    }

    /**
     * Loads the slots of the chosen category for the booking date, each with the seats still free
     * in it, and the slots the user already holds that day.
     */
    public final void fetchSlots() {
        if (NetworkUtils.isNetworkConnected(this)) {
            // The dialog is dismissed by whichever of onResponse and onErrorResponse runs next.
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            // The date is sent as dd/MM/yyyy. The URL ends in "&token=", and AppUtils.appendToken
            // receives the session and the builder to finish it.
            StringBuilder urlBuilder = new StringBuilder("https://api.example/pms/admin/seat_configurations/")
                    .append(seatConfigurationId()).append("/slots.json?date=")
                    .append(AppUtils.formatDate("dd/MM/yyyy", bookingDate)).append("&token=");
            apiClient.request("SeatSlots", Request.Method.GET, AppUtils.appendToken(userSession, urlBuilder), null, this, this, true);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    public final void fetchBuildings() {
        if (NetworkUtils.isNetworkConnected(this)) {
            // Same date format and token handling as the slot URL.
            StringBuilder urlBuilder = AppUtils.buildUrlWithDate("https://api.example/pms/sites/buildings.json?&date=",
                    AppUtils.formatDate("dd/MM/yyyy", bookingDate), "&token=");
            // This request has its own success listener, which stores the buildings and, when a
            // building is already selected, asks for its floors. Errors still go to
            // onErrorResponse.
            apiClient.request("BuildingList", Request.Method.GET, AppUtils.appendToken(userSession, urlBuilder), null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    buildingsResponse = new Gson().fromJson(response.toString(), BuildingList.class);
                    if (selectedBuilding != null) {
                        fetchFloors(String.valueOf(selectedBuilding.getId()), bookingDate);
                    }
                }
            }, this, true);
        }
    }

    public final void fetchFloors(String buildingId, Date date) {
        if (NetworkUtils.isNetworkConnected(this)) {
            StringBuilder urlBuilder = new StringBuilder("https://api.example/pms/admin/seat_configurations/floors.json?building_id=")
                    .append(buildingId).append("&date=").append(AppUtils.formatDate("dd/MM/yyyy", date)).append("&token=");
            // The floor reply comes back through onResponse under the "FloorList" tag.
            apiClient.request("FloorList", Request.Method.GET, AppUtils.appendToken(userSession, urlBuilder), null, this, this, true);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * The calendar panel's choice of date, building and floor: the panel closes and the slots of
     * the new date are loaded.
     */
    public final void onDateAndLocationSelected(long time, Building building, Floor floor) {
        // building and floor must not be null, because their names are read straight away. The
        // panel collapses before the slots are fetched again.
        bookingDate = new Date(time);
        selectedDate = bookingDate;
        selectedBuilding = building;
        selectedFloor = floor;
        space = floor;
        tvBuilding.setText(building.getName());
        tvFloor.setText(floor.getName());
        showDate();
        calendarContainer.setVisibility(View.GONE);
        collapsedView.setVisibility(View.VISIBLE);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        resetTimeSlots();
    }

    /**
     * A date picked on a calendar of this screen.
     */
    public final void updateSelectedDate(Date date, List<String> marked, List dates, BookingCalendarFragment calendar) {
        // Only the date is used; the marked list, the date list and the calendar passed in are
        // ignored.
        userSession.setCurrentSelectedDate(date);
        selectedDate = date;
        bookingDate = date;
        showDate();
        resetTimeSlots();
    }

    /**
     * Drops every pick and loads the slots again for the current category and date.
     */
    public final void resetTimeSlots() {
        // Since selectedSlots is also timeSlots, the pending booking loses its slots. The seat
        // grid is hidden and the time line blanked to match the empty selection.
        selectedSlots.clear();
        allSlots.clear();
        seatSelectionLayout.setVisibility(View.GONE);
        selectedTimeText.setText("");
        fetchSlots();
    }

    /**
     * Closes the category list and shows the slots again.
     */
    public final void refreshSlotView() {
        categoriesHolder.setVisibility(View.GONE);
        slotsLayout.setVisibility(View.VISIBLE);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Shows the seats of a slot; an empty slot clears the seat list.
     */
    public final void showTimeSlots(SeatTimeSlot slot, String filter) {
        // The adapter gets a copy of the slot's seats, so filtering replaces the adapter's seats
        // without touching the slot's own list.
        seatAdapter = new SeatAdapter(this, slot, new ArrayList<>(slot.getSeatDetails()), this);
        seatsRecycler.setAdapter(seatAdapter);
        if (filter != null) {
            filterSeats(slot, filter);
        }
    }

    public final void filterSeats(SeatTimeSlot slot, String text) {
        List<Seat> seats = new ArrayList<>();
        for (Seat seat : slot.getSeatDetails()) {
            // The match is a case-insensitive substring test on the trimmed query: "a1 " matches
            // "A1" and "BA12". Seats without a name never match, and an empty query keeps every
            // named seat.
            if (seat.getName() != null && seat.getName().toLowerCase().contains(text.trim().toLowerCase())) {
                seats.add(seat);
            }
        }
        seatAdapter.seats = seats;
        seatAdapter.notifyDataSetChanged();
    }

    /**
     * A slot was picked or dropped: a picked slot shows its seats; the line of picked slots is
     * rewritten.
     */
    public final void onSlotChanged(SeatTimeSlot slot, String filter) {
        // Only a newly picked slot shows its seats and clears the search box; dropping a slot
        // leaves the seat grid as it was. The time line lists every entry of selectedSlots by
        // getAmpm, so two slots "X" and "Y" give "X, Y".
        if (slot.selected) {
            searchText.setText("");
            showTimeSlots(slot, filter);
        }
        StringBuilder times = new StringBuilder();
        for (SeatTimeSlot s : selectedSlots) {
            if (times.length() > 0) {
                times.append(", ");
            }
            times.append(s.getAmpm());
        }
        selectedTimeText.setText(times.toString());
    }

    public final void onSeatSelected(SeatTimeSlot slot, Seat seat) {
        // Only the info line changes, for example "S1 selected for X"; nothing is stored here.
        infoText.setText(seat.getName() + " selected for " + slot.getAmpm());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The slot dialog, if there is one, is dismissed before the error is handed to
        // ErrorHandler.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ErrorHandler.handleError(this, error);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A tag that matches none of the branches falls through, so only the dialog is dismissed.
        String tag = apiClient.request.tag;
        if (tag.equals("SeatSlots")) {
            SeatSlotsResponse slotsResponse = new Gson().fromJson(jsonObject.toString(), SeatSlotsResponse.class);
            // A reply without slots becomes an empty list, and the info line then reads "No slots
            // available.".
            allSlots = slotsResponse.getSlots() != null ? slotsResponse.getSlots() : new ArrayList<>();
            // A slot the user already holds that day cannot be picked again.
            List<SeatTimeSlot> bookedSlots = slotsResponse.getBookedSlots();
            if (bookedSlots != null) {
                for (SeatTimeSlot slot : allSlots) {
                    for (SeatTimeSlot booked : bookedSlots) {
                        // Booked slots are matched to offered slots by id using equals, and a
                        // booked entry with a null id matches nothing. For example, offered ids 4,
                        // 5 and 6 with booked id 5 flag only slot 5 as expanded before SlotAdapter
                        // receives the list.
                        if (booked.getId() != null && booked.getId().equals(slot.getId())) {
                            slot.expanded = true;
                        }
                    }
                }
            }
            slotAdapter = new SlotAdapter(this, allSlots, this);
            slotsRecycler.setAdapter(slotAdapter);
            infoText.setText(allSlots.isEmpty() ? "No slots available." : "");
            // Buildings are fetched once per screen, after the first slot reply, and later slot
            // reloads skip this call.
            if (buildingsResponse == null) {
                fetchBuildings();
            }
        } else if (tag.equals("BuildingList")) {
            buildingsResponse = new Gson().fromJson(jsonObject.toString(), BuildingList.class);
            if (selectedBuilding != null) {
                fetchFloors(String.valueOf(selectedBuilding.getId()), bookingDate);
            }
        } else if (tag.equals("FloorList")) {
            // The floors are only stored, and nothing is redrawn here.
            floorsResponse = new Gson().fromJson(jsonObject.toString(), FloorList.class);
        } else if (tag.equals("POST_BOOK_SEAT")) {
            // The booking succeeded, and the popup's message depends on whether this was a
            // reschedule.
            View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.booking_success_popup, null);
            ((TextView) popupView.findViewById(R.id.tvMessage))
                    .setText(rescheduling ? "Booking rescheduled successfully." : "Seat booked successfully.");
            PopupWindow popup = NetworkUtils.showPopup(this, popupView, pendingView != null ? pendingView : binding.bookButton);
            // The popup stays on screen for 1500 ms before FinishAndOpenBookingsRunnable runs with
            // it on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new FinishAndOpenBookingsRunnable(this, popup), 1500);
        }
    }
}

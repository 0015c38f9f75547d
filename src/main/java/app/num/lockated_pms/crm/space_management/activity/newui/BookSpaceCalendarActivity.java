/*
 * Shows the user's seat bookings on a month calendar and lets them pick a building and floor to
 * see seat availability for the selected date. Each resume fetches the bookings; that reply builds
 * the calendar fragment and selects the current date through onDateSelected, which filters the
 * day's bookings and requests the building list. The building reply can request seat counts, whose
 * reply runs bindSeatCounts, which in turn loads or shows approval requests for the date. Replies
 * sent with this activity as listener all land in onResponse, which routes them by the tag of the
 * shared client's current request. The chosen date, tower and floor live in userSession, and the
 * progressDialog field is shared by most requests. A chain of tutorial tooltips is driven through
 * onTooltipAction.
 */
package app.num.lockated_pms.crm.space_management.activity.newui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.NetworkUtils;

import app.guide.listener.TooltipListener;
import app.guide.config.GuideScope;
import app.num.lockated_pms.crm.space_management.listeners.SeatCountsLoadedCallback;
import app.num.lockated_pms.crm.space_management.listeners.CalendarErrorCallback;
import app.num.lockated_pms.crm.space_management.listeners.CalendarErrorHandler;
import app.num.lockated_pms.crm.space_management.listeners.ShowTowerPopupClickListener;
import app.num.lockated_pms.crm.space_management.listeners.CalendarMonthListener;
import app.num.lockated_pms.crm.space_management.listeners.CalendarResponseCallback;
import app.num.lockated_pms.crm.space_management.listeners.ShowFloorPopupClickListener;
import app.num.lockated_pms.crm.space_management.listeners.CloseActivityClickListener;
import app.num.lockated_pms.crm.space_management.listeners.CloseBuildingPopupClickListener;
import app.num.lockated_pms.crm.space_management.listeners.CloseFloorPopupClickListener;
import app.num.lockated_pms.crm.space_management.listeners.BuildingListLoadedCallback;
import app.num.lockated_pms.crm.space_management.listeners.LoadSeatConfigurationsClickListener;
import app.num.lockated_pms.crm.space_management.listeners.OpenBookingsClickListener;
import app.num.lockated_pms.crm.space_management.listeners.QuotaMessageClickListener;
import app.num.lockated_pms.crm.space_management.listeners.FloorListLoadedCallback;
import app.num.lockated_pms.crm.space_management.listeners.SelectBuildingClickListener;
import app.num.lockated_pms.crm.space_management.listeners.SelectFloorClickListener;
import app.space.booking.adapter.BookingAdapter;
import app.space.booking.adapter.FacilityAdapter;
import app.ixdelor.calendar.BookingCalendarFragment;
import app.ixdelor.listener.ClickListener;
import app.booking.seat.SeatConfig;
import app.seatbooking.model.ApprovalRequestsResponse;
import app.seatbooking.model.Booking;
import app.seatbooking.model.BookingList;
import app.seatbooking.model.Building;
import app.seatbooking.model.BuildingList;
import app.seatbooking.model.Floor;
import app.seatbooking.model.FloorList;
import app.seatbooking.model.SeatApprovalRequest;
import app.seatbooking.model.SeatAvailability;
import app.seatbooking.model.SeatStats;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.roomorama.caldroid.CaldroidFragment;

import app.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Serves as the Volley success and error listener for every request sent with this activity as
 * listener, and as the tooltip listener that advances the tutorial.
 */
public class BookSpaceCalendarActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, TooltipListener {
    public static List<Date> selectedDates = new ArrayList<>();
    public TextView floorText;
    public TextView daysUsedText;
    public TextView bookingTitle;
    public TextView statusText;
    public TextView bookedOnText;
    public ImageView typeImage;
    /**
     * Shared by most requests. Each fetch overwrites it with a new dialog, and onResponse or
     * onErrorResponse dismisses whichever dialog it holds at that moment.
     */
    public ProgressDialog progressDialog;
    /**
     * Obtained once in onCreate through ApiClient.getInstance. onResponse reads its
     * currentRequest.tag to decide which reply it is handling.
     */
    public ApiClient requestManager;
    /**
     * Holds the state that the methods pass to each other: the selected date, the tower and floor
     * ids and names, the floor plan and the tutorial flags.
     */
    public AppPreferences userSession;
    /**
     * Both popup fields are checked in onBackPressed, so that a back press closes an open popup
     * before it leaves the activity.
     */
    public PopupWindow towerPopup;
    public PopupWindow floorPopup;
    public PopupWindow infoPopup;
    /**
     * Set from the "SeatBookings" reply with cancelled entries already removed. hasBookingToday
     * reads it, so that method only makes sense after the first bookings reply.
     */
    public BookingList seatBookings;
    /**
     * When this field or floorList is non-null, the matching popup lists it at once and does not
     * fetch it again.
     */
    public BuildingList buildingList;
    public FloorList floorList;
    /**
     * Parsed from the "FixedBookedAvailableCountsTag" reply just before bindSeatCounts runs.
     * bindSeatCounts reads it without a null check.
     */
    public SeatAvailability seatCounts;
    /**
     * While this is null, bindSeatCounts requests the approval list. Otherwise it goes straight to
     * showRequestForDate.
     */
    public ApprovalRequestsResponse approvalRequests;
    public RecyclerView bookingsRecycler;
    public RecyclerView facilitiesRecycler;
    public ImageView menuIcon;
    public ImageView backIcon;
    public LinearLayout towerFloorLayout;
    public LinearLayout floorLayout;
    public LinearLayout towerLayout;
    public LinearLayout requestMessageLayout;
    public LinearLayout sendRequestLayout;
    public TextView bookingsTitle;
    public TextView towerText;
    /**
     * Keeps the allocation tooltip in bindSeatCounts to at most one start per activity instance,
     * even though seat counts can be rebound many times.
     */
    public boolean tooltipShown = false;
    /**
     * A value of -1 means no row has been picked. onTooltipAction then builds the building or
     * floor from the session values instead of indexing the list. Both indexes are reset to -1
     * when a new building list arrives.
     */
    public int selectedBuildingIndex = -1;
    public int selectedFloorIndex = -1;
    public boolean refreshOnResume = true;
    /**
     * Stays true until the first seat-count binding has run. It is also cleared when no saved
     * tower and floor exist, so the first-load label logic in bindSeatCounts runs once.
     */
    public boolean firstLoad = true;
    /**
     * Holds the "yyyy-MM-dd" booking dates from the latest bookings reply. The list is cleared and
     * refilled on each reply, and the calendar uses it to decide which cells to highlight.
     */
    public List<String> bookedDateStrings = new ArrayList<>();

    /**
     * A cached building list is shown at once. Without a list, buildings for the selected date are
     * fetched and handled by BuildingListLoadedCallback with the same anchor view. Each row's
     * listener gets that building's position in the list.
     */
    public static void showTowerPopup(BookSpaceCalendarActivity activity, View view) {
        // "layout_inflater" is the standard service name for LayoutInflater, so this inflates the
        // popup body without a parent view.
        View popupView = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(R.layout.project_tower_popup, null);
        // The local copy is used only for the null test. The loop below reads the field again.
        BuildingList buildingList = activity.buildingList;
        int i = 0;
        if (buildingList != null) {
            // The popup is shown before any rows exist. The rows are then added to its holder, so
            // they appear inside the popup that is already open.
            activity.towerPopup = NetworkUtils.showPopup(activity, popupView, view);
            LinearLayout linearLayout = (LinearLayout) popupView.findViewById(R.id.llDetailRowsHolder);
            ((TextView) popupView.findViewById(R.id.tvClose)).setOnClickListener(new CloseBuildingPopupClickListener(activity));
            List<Building> buildings = activity.buildingList.getBuildings();
            for (; i < buildings.size(); i++) {
                Building building = buildings.get(i);
                String buildingName = building.getBuildingName();
                String availableSeats = String.valueOf(building.getAvailableSeats());
                LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater()
                        .inflate(R.layout.ll_project_tower_row, null);
                TextView nameText = (TextView) rowLayout.findViewById(R.id.tvTowerName);
                TextView seatsText = (TextView) rowLayout.findViewById(R.id.tvAvailableSeats);
                nameText.setText(buildingName);
                seatsText.setText(availableSeats);
                rowLayout.setOnClickListener(new SelectBuildingClickListener(activity, i));
                linearLayout.addView(rowLayout);
            }
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            // Stored in the shared field because this activity is passed as the error listener,
            // and onErrorResponse dismisses that field.
            activity.progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
            // The date is written day first with slashes, so the 5th of March becomes "05/03/"
            // followed by the four-digit year.
            StringBuilder urlBuilder = AppUtils.buildUrlWithDate("https://app.workspace.example/pms/sites/buildings.json?&date=",
                    new SimpleDateFormat("dd/MM/yyyy").format(activity.userSession.getCurrentSelectedDate()), "&token=");
            String url = AppUtils.appendToken(activity.userSession, urlBuilder);
            // Failures come back to this activity's onErrorResponse, which closes the dialog
            // stored above.
            activity.requestManager.sendRequest("BuildingListTag", Request.Method.GET, url, null, new BuildingListLoadedCallback(activity, view), activity, true);
        } else {
            // When the device is offline, no request is made and no popup opens. Only the
            // connection error is shown.
            AppUtils.showConnectionError(activity, R.string.internet_connection_error, activity);
        }
    }

    /**
     * Marks a date in the calendar. It checks the date's "yyyy-MM-dd" string against
     * bookedDateStrings, so the format must match the booking dates exactly. A booked date gets a
     * calendar_blue fill with its default text colour. Any other date gets the unselected-today
     * drawable with white text.
     */
    public static void highlightSelectedDate(BookSpaceCalendarActivity activity, Date date, BookingCalendarFragment bookingCalendarFragment) {
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
        if (activity.bookedDateStrings.contains(dateStr)) {
            bookingCalendarFragment.setBackgroundDrawableForDate(new ColorDrawable(activity.getResources().getColor(R.color.calendar_blue)), date);
            // The custom text colour is cleared so that the fill colour keeps the cell's default
            // text colour.
            bookingCalendarFragment.clearTextColorForDate(date);
        } else {
            bookingCalendarFragment.clearTextColorForDate(date);
            bookingCalendarFragment.setBackgroundDrawableForDate(activity.getResources()
                    .getDrawable(R.drawable.current_unselected_today_date_bg, null), date);
            bookingCalendarFragment.setTextColorForDate(R.color.white, date);
        }
    }

    /**
     * Works like showTowerPopup for floors. When no list is cached, floors are fetched for the
     * building whose id is saved in the session, so a building must already be saved. The reply
     * goes to FloorListLoadedCallback with the same anchor view.
     */
    public static void showFloorPopup(BookSpaceCalendarActivity activity, View view) {
        View popupView = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(R.layout.tower_floors_popup, null);
        FloorList floorList = activity.floorList;
        int i = 0;
        if (floorList != null) {
            activity.floorPopup = NetworkUtils.showPopup(activity, popupView, view);
            LinearLayout linearLayout = (LinearLayout) popupView.findViewById(R.id.llDetailRowsHolder);
            ((TextView) popupView.findViewById(R.id.tvClose)).setOnClickListener(new CloseFloorPopupClickListener(activity));
            List<Floor> floors = activity.floorList.getFloors();
            for (; i < floors.size(); i++) {
                Floor floor = floors.get(i);
                String floorName = floor.getFloorName();
                String availableSeats = String.valueOf(floor.getAvailableSeats());
                LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater()
                        .inflate(R.layout.ll_tower_floor_row, null);
                TextView nameText = (TextView) rowLayout.findViewById(R.id.tvFloorName);
                TextView seatsText = (TextView) rowLayout.findViewById(R.id.tvAvailableSeats);
                nameText.setText(floorName);
                seatsText.setText(availableSeats);
                // Each listener is given its row's position in the floor list, the same position
                // that selectedFloorIndex uses elsewhere.
                rowLayout.setOnClickListener(new SelectFloorClickListener(activity, i));
                linearLayout.addView(rowLayout);
            }
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
            String dateInStr = new SimpleDateFormat("dd/MM/yyyy").format(activity.userSession.getCurrentSelectedDate());
            // The query puts building_id first, taken from the session's tower id, then the
            // selected date in "dd/MM/yyyy" form, then the token appended on the next line.
            StringBuilder floorUrl = AppUtils.newUrlBuilder("https://app.workspace.example/pms/admin/seat_configurations/floors.json?building_id=")
                    .append(String.valueOf(activity.userSession.getTowerId().intValue())).append("&date=").append(dateInStr).append("&token=");
            String url = AppUtils.appendToken(activity.userSession, floorUrl);
            activity.requestManager.sendRequest("FloorListTag", Request.Method.GET, url, null, new FloorListLoadedCallback(activity, view), activity, true);
        } else {
            AppUtils.showConnectionError(activity, R.string.internet_connection_error, activity);
        }
    }

    /**
     * Runs for requests that were sent with this activity as the error listener. It closes the
     * shared dialog and then passes the error to ErrorHandler.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
        ErrorHandler.handle(this, volleyError);
    }

    /**
     * Despite its name, it checks the date stored in userSession, not the device's current date.
     * It compares each booking's trimmed date, ignoring case, against that date in "yyyy-MM-dd"
     * form and skips cancelled entries. It returns true at the first match, so a single " X "
     * booking with status "Confirmed" on date X is enough.
     */
    public final boolean hasBookingToday() {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(userSession.getCurrentSelectedDate());
        List<Booking> bookings = seatBookings.getSeatBookings();
        for (int i = 0; i < bookings.size(); i++) {
            Booking booking = bookings.get(i);
            String bookingDate = booking.getBookingDate();
            String status = booking.getStatus();
            if (bookingDate.trim().equalsIgnoreCase(currentDate) && !status.trim().toLowerCase().equalsIgnoreCase("cancelled")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The reply reaches onResponse under "SeatBookings", which rebuilds the whole calendar. It
     * runs on every resume and after each check-in or check-out reply.
     */
    public final void fetchSeatBookings() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            StringBuilder urlBuilder = AppUtils.newUrlBuilder("https://app.workspace.example/pms/seat_bookings.json?token=");
            String url = AppUtils.appendToken(userSession, urlBuilder);
            // This activity is passed as both the success listener and the error listener, so the
            // shared dialog is closed on either outcome.
            requestManager.sendRequest("SeatBookings", Request.Method.GET, url, null, this, this, true);
        } else {
            AppUtils.showConnectionError(this, R.string.internet_connection_error, this);
        }
    }

    /**
     * Both ids are sent as given, and the date is formatted as "dd/MM/yyyy". The reply comes back
     * to onResponse under this tag.
     */
    public final void fetchFixedBookedCounts(String buildingId, String floorId, Date date) {
        // Offline, only the connection error is shown, and seatCounts keeps its previous value.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            String dateStr = AppUtils.formatDate("dd/MM/yyyy", date);
            StringBuilder urlBuilder = AppUtils.buildSeatConfigUrl("https://app.workspace.example/pms/admin/seat_configurations/seat_configuration_details.json?",
                    "building_id=", buildingId, "&floor_id=", floorId).append("&date=").append(dateStr).append("&token=");
            String url = AppUtils.appendToken(userSession, urlBuilder);
            requestManager.sendRequest("FixedBookedAvailableCountsTag", Request.Method.GET, url, null, this, this, true);
        } else {
            AppUtils.showConnectionError(this, R.string.internet_connection_error, this);
        }
    }

    /**
     * Hides the request status card. It is called from bindSeatCounts and from showRequestForDate
     * whenever the date has no request to show.
     */
    public final void hideRequestMessage() {
        requestMessageLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the request card for one approval request: category, status, created date, status tint
     * and category icon. The card is first made visible and the send-request button hidden. If the
     * selected date already has a booking, the card is hidden again, but its fields are still
     * filled in.
     */
    public final void showBookingStatus(SeatApprovalRequest seatApprovalRequest) {
        requestMessageLayout.setVisibility(View.VISIBLE);
        sendRequestLayout.setVisibility(View.GONE);
        if (hasBookingToday()) {
            requestMessageLayout.setVisibility(View.GONE);
        }
        bookingTitle.setText(seatApprovalRequest.getSeatCategory());
        statusText.setText(seatApprovalRequest.getStatus());
        // Parses a timestamp with milliseconds and a numeric zone offset written like +0530. Text
        // in any other shape throws, which is handled below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date createdAt = null;
        try {
            createdAt = simpleDateFormat.parse(seatApprovalRequest.getCreatedAt());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing fails, createdAt stays null and the booked-on field is left empty.
        String formattedDate = createdAt != null ? displayFormat.format(createdAt) : "";
        bookedOnText.setText(formattedDate);
        String status = seatApprovalRequest.getStatus().trim();
        // The three status checks are independent. Any status other than Approved, Rejected or
        // Pending keeps whatever tint the view already had.
        if (status.equalsIgnoreCase("Approved")) {
            statusText.setBackgroundTintList(getResources()
                    .getColorStateList(R.color.light_green_status_color));
        }
        if (status.equalsIgnoreCase("Rejected")) {
            statusText.setBackgroundTintList(getResources()
                    .getColorStateList(R.color.light_red_status_color));
        }
        if (status.equalsIgnoreCase("Pending")) {
            statusText.setBackgroundTintList(getResources()
                    .getColorStateList(R.color.space_management_orange_color));
        }
        String seatCategory = seatApprovalRequest.getSeatCategory();
        if (seatCategory != null) {
            // The category is matched after trimming and ignoring case. Cabin gets the cabin icon,
            // "Fixed desk" or "Fixed" get the fixed icon, "Flexi desk" gets the flexi icon and
            // "hot desk" gets the hot icon. Any other value leaves the previous image in place.
            if (seatCategory.trim().equalsIgnoreCase("Cabin")) {
                typeImage.setImageResource(R.drawable.static_cabin_small);
            } else if (!seatCategory.trim().equalsIgnoreCase("Fixed desk") && !seatCategory.trim().equalsIgnoreCase("Fixed")) {
                if (seatCategory.trim().equalsIgnoreCase("Flexi desk")) {
                    typeImage.setImageResource(R.drawable.static_flexi_desk_small);
                } else if (seatCategory.trim().equalsIgnoreCase("hot desk")) {
                    typeImage.setImageResource(R.drawable.static_hot_desk_small);
                }
            } else {
                typeImage.setImageResource(R.drawable.static_fixed_desk_small);
            }
        }
    }

    /**
     * The date is saved into userSession first, because hasBookingToday, bindSeatCounts and the
     * fetches below all read the selected date from there. The method then draws the selected
     * cell, shows that date's bookings in the list and requests the buildings for that date.
     */
    public final void onDateSelected(Date date, List<String> bookedDates, List<Booking> bookings, BookingCalendarFragment bookingCalendarFragment) {
        userSession.setCurrentSelectedDate(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String selectedDate = simpleDateFormat.format(date);
        String todayString = AppUtils.todayString(simpleDateFormat);
        // Today is detected by comparing formatted date strings, so the time of day has no effect.
        boolean isToday = selectedDate.trim().equalsIgnoreCase(todayString.trim());
        boolean isBooked = bookedDates.contains(selectedDate);
        // There are four cases. Today and booked uses the bookings drawable with default text.
        // Today and not booked uses the today drawable with white text. Another date uses either
        // the bookings drawable or the no-booking drawable.
        if (isToday) {
            if (isBooked) {
                bookingCalendarFragment.setBackgroundDrawableForDate(getResources()
                        .getDrawable(R.drawable.current_selected_bookings_date_bg, null), date);
                bookingCalendarFragment.clearTextColorForDate(date);
            } else {
                bookingCalendarFragment.clearTextColorForDate(date);
                bookingCalendarFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.drawable.currently_selected_today_date_bg, null),
                        date);
                bookingCalendarFragment.setTextColorForDate(R.color.white, date);
            }
        } else {
            if (isBooked) {
                bookingCalendarFragment.setBackgroundDrawableForDate(getResources()
                        .getDrawable(R.drawable.current_selected_bookings_date_bg, null), date);
            } else {
                bookingCalendarFragment.setBackgroundDrawableForDate(getResources()
                        .getDrawable(R.drawable.current_selected_no_booking_date_bg, null), date);
            }
            // Only the branch for dates other than today reapplies the slot colours to the whole
            // calendar after drawing the selected cell.
            NetworkUtils.setCalendarDayColorsWithSlots(bookingCalendarFragment, seatBookings);
        }
        String formattedDate = AppUtils.formatDate("yyyy-MM-dd", date);
        ArrayList<Booking> bookingList = new ArrayList<>();
        // Uses the same rule as hasBookingToday, but on the list passed in. For example, three
        // bookings on the date with one of them cancelled give an adapter with two rows.
        for (int i = 0; i < bookings.size(); i++) {
            Booking booking = bookings.get(i);
            String bookingDate = booking.getBookingDate();
            String status = booking.getStatus();
            if (bookingDate.trim().equalsIgnoreCase(formattedDate) && !status.trim().toLowerCase().equalsIgnoreCase("cancelled")) {
                bookingList.add(booking);
            }
        }
        // The adapter receives this activity as two of its listeners, along with the current
        // dialog and the shared client.
        BookingAdapter bookListAdapter = new BookingAdapter(this, bookingList, date, this, this, progressDialog, requestManager);
        bookingsRecycler.setAdapter(bookListAdapter);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // This replaces the shared dialog field. When the call comes from the "SeatBookings"
            // reply, that branch dismisses this new dialog at its end.
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            StringBuilder urlBuilder = AppUtils.buildUrlWithDate("https://app.workspace.example/pms/sites/buildings.json?&date=",
                    AppUtils.formatDate("dd/MM/yyyy", date), "&token=");
            String url = AppUtils.appendToken(userSession, urlBuilder);
            // The reply arrives in onResponse under "BuildingListTag", which may go on to request the
            // seat counts.
            requestManager.sendRequest("BuildingListTag", Request.Method.GET, url, null, this, this, true);
        } else {
            AppUtils.showConnectionError(this, R.string.internet_connection_error, this);
        }
    }

    /**
     * Reads seatCounts, so it runs only after the counts reply has been parsed. It sets the
     * send-request button, the "days used" line, the tutorial start, the facility grid, the
     * first-load tower and floor labels and, last, the approval requests for the selected date.
     */
    public final void bindSeatCounts() {
        boolean hasBooking = hasBookingToday();
        // A date counts as past only when it is before now and is also not today. Today therefore
        // always stays bookable.
        boolean isPastDate = NetworkUtils.isDateBefore(userSession.getCurrentSelectedDate(), new Date());
        boolean todaysDate = NetworkUtils.isToday(userSession.getCurrentSelectedDate());
        Integer availableDays = seatCounts.getAvailableDaysPerWeek();
        Integer bookedOnDate = seatCounts.getBookedDaysPerWeek();
        Integer maxAllocations = seatCounts.getTotalDaysPerWeek();
        seatCounts.getCanBookSeat();
        Boolean showApprovalBtn = seatCounts.getShowApprovalBtn();
        String type = seatCounts.getRoasterType();
        if (availableDays != null) {
            availableDays.intValue();
        }
        if (bookedOnDate != null) {
            bookedOnDate.intValue();
        }
        // A missing total is treated as 0, and a total of 0 hides the "days used" line further
        // down.
        int maxAllocationsPerWeek;
        if (maxAllocations != null) {
            maxAllocationsPerWeek = maxAllocations;
        } else {
            maxAllocationsPerWeek = 0;
        }
        // The send-request button is shown only when there is no booking on the date, the date is
        // not in the past and the server sets showApprovalBtn to true. In every other case both
        // the button and the request card are hidden.
        if (!hasBooking) {
            sendRequestLayout.setVisibility(View.GONE);
            if (isPastDate && !todaysDate) {
                hideRequestMessage();
            } else if (showApprovalBtn != null && showApprovalBtn) {
                sendRequestLayout.setVisibility(View.VISIBLE);
            } else {
                hideRequestMessage();
            }
        } else {
            hideRequestMessage();
            sendRequestLayout.setVisibility(View.GONE);
        }
        // For a booked count of 2 and a total of 5, this reads "2 of 5 days used for the "
        // followed by the roster type. A null booked count prints as the word null.
        String daysUsed = bookedOnDate + " of " + maxAllocationsPerWeek + " days used for the " + type;
        daysUsedText.setText(daysUsed);
        if (maxAllocationsPerWeek == 0) {
            daysUsedText.setVisibility(View.GONE);
        } else {
            daysUsedText.setVisibility(View.VISIBLE);
        }
        // Starts the tutorial only when the space module tutorial is selected and the user is not
        // returning from the bookings list. The line is forced visible so the tooltip has an
        // anchor on screen.
        if (!tooltipShown) {
            tooltipShown = true;
            ModuleSelection selectedTutorial = userSession.getSelectedTutorial();
            if (selectedTutorial != null && selectedTutorial.isSelected && selectedTutorial.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_SPACE.intValue() && !userSession.isTutorialFromBack()) {
                if (daysUsedText.getVisibility() != View.VISIBLE) {
                    daysUsedText.setVisibility(View.VISIBLE);
                }
                ToastUtils.showTooltip(this, daysUsedText, "Displays the number of Allocations provided by the admin and consumed by the user.",
                        "Displays the number of Allocations provided by the admin and consumed by the user.",
                        GuideScope.ALL, this);
            }
        }
        List<SeatStats> seatConfigurations = seatCounts.getSeatConfigurations();
        if (seatConfigurations != null) {
            // Scans up to the first configuration with seats; the result is not used.
            for (int i = 0; i < seatConfigurations.size() && seatConfigurations.get(i).getTotalSeats().intValue() <= 0; i++) {}
        }
        // The adapter and its callback are created even when the configuration list is null. Only
        // the layout and binding below depend on the list existing.
        FacilityAdapter adapter = new FacilityAdapter(this, seatConfigurations);
        adapter.callback = new CalendarActivityHolder(this);
        if (seatConfigurations != null) {
            // Copied into a final local so the anonymous span lookup below can use it.
            final int totalFacilities = seatConfigurations.size();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            // Uses a two-column grid. When the number of configurations is odd, the item that the
            // adapter reports as both an even position and the last item takes the full width.
            // With five configurations only that last item spans two columns, and with four none
            // do.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    int spanSize = 1;
                    boolean isOddCount = totalFacilities % 2 != 0;
                    boolean isFirstColumn = adapter.isEvenPosition(pos);
                    boolean isLastPosition = adapter.isLastItem(pos);
                    if (isOddCount && isFirstColumn && isLastPosition) {
                        spanSize = 2;
                    }
                    return spanSize;
                }
            });
            facilitiesRecycler.setLayoutManager(gridLayoutManager);
            facilitiesRecycler.setAdapter(adapter);
            // On a past date with no booking, the grid, the bookings title and the location
            // selector are hidden and a toast is shown. A date with a booking leaves the grid's
            // visibility as it was.
            if (!hasBooking) {
                if (isPastDate && !todaysDate) {
                    bookingsTitle.setVisibility(View.GONE);
                    towerFloorLayout.setVisibility(View.GONE);
                    facilitiesRecycler.setVisibility(View.GONE);
                    ToastUtils.showToast(this, "Cant book past dates");
                } else {
                    facilitiesRecycler.setVisibility(View.VISIBLE);
                }
            }
        }
        // On the first binding, if the current date is not booked, the saved tower and floor names
        // are shown. The floor row is shown too when the selected date has no booking. If the
        // current date is booked, the grid is hidden instead.
        if (firstLoad) {
            String today = AppUtils.todayString(new SimpleDateFormat("yyyy-MM-dd"));
            if (!bookedDateStrings.contains(today)) {
                String selectedBuildingName = userSession.getTowerName();
                String selectedFloorName = userSession.getFloorName();
                if (selectedBuildingName != null && selectedFloorName != null) {
                    towerText.setText(selectedBuildingName);
                    floorText.setText(selectedFloorName);
                    if (!hasBooking) {
                        floorText.setVisibility(View.VISIBLE);
                        floorLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                facilitiesRecycler.setVisibility(View.GONE);
            }
            firstLoad = false;
        }
        if (approvalRequests == null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // A separate dialog is handed to both callbacks, so this request does not replace
                // the shared progressDialog.
                ProgressDialog requestsDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                StringBuilder newUrlBuilder = AppUtils
                        .newUrlBuilder("https://app.workspace.example/pms/admin/seat_configurations/seat_approval_requests.json?token=");
                String url = AppUtils.appendToken(userSession, newUrlBuilder);
                requestManager.sendRequest("getSeatApprovalRequestsTag", Request.Method.GET, url, null, new CalendarResponseCallback(this, requestsDialog),
                        new CalendarErrorHandler(this, requestsDialog), true);
            } else {
                AppUtils.showConnectionError(this, R.string.internet_connection_error, this);
            }
        } else {
            // The approval list is already loaded, so the card for the newly selected date is
            // shown without another request.
            showRequestForDate();
        }
    }

    /**
     * Walks the approval requests in order and stops at the first one whose trimmed date matches
     * the selected date. That request's card is shown and the facility grid is hidden. If no
     * request matches, the card is hidden when the last entry is checked. With requests on dates
     * A, B and C and date C selected, index 2 matches; with date D selected, index 2 hides the
     * card. An empty list changes nothing.
     */
    public final void showRequestForDate() {
        String selectedDate = AppUtils.formatDate("yyyy-MM-dd", userSession.getCurrentSelectedDate());
        List<SeatApprovalRequest> seatApprovalRequests = approvalRequests.getSeatApprovalRequests();
        int i = 0;
        while (i < seatApprovalRequests.size()) {
            SeatApprovalRequest request = seatApprovalRequests.get(i);
            if (!request.getDate().trim().equalsIgnoreCase(selectedDate.trim())) {
                if (i == seatApprovalRequests.size() - 1) {
                    hideRequestMessage();
                }
                i++;
                continue;
            }
            // Whether the request is approved or not, the grid is hidden and the status card is
            // shown.
            if (request.getStatus().trim().equalsIgnoreCase("approved")) {
                SeatConfig seatConfig = new SeatConfig();
                seatConfig.setId(request.getSeatConfigurationId());
                seatConfig.setSeatCategory(request.getSeatCategory());
                facilitiesRecycler.setVisibility(View.GONE);
                showBookingStatus(request);
            } else {
                facilitiesRecycler.setVisibility(View.GONE);
                showBookingStatus(request);
            }
            break;
        }
    }

    /**
     * Moves the tutorial forward. The text of the tooltip just finished selects the next tooltip,
     * so each branch's string has to match exactly the text that an earlier step showed. There are
     * two tours: a booking tour ending in BookSpaceActivity, and a request tour whose step texts
     * end in a trailing space so that they differ from the booking tour's identical wording.
     */
    @Override
    public void onTooltipAction(String str) {
        GuideScope scope = GuideScope.ALL;
        if (str.equals("Displays the number of Allocations provided by the admin and consumed by the user.")) {
            ToastUtils.showTooltip(this, facilitiesRecycler,
                    "The detailed information of the availability of the seats on the selected Date and Location.",
                    "The detailed information of the availability of the seats on the selected Date and Location.", scope,
                    this);
        } else if (str.equals("The detailed information of the availability of the seats on the selected Date and Location.")) {
            ToastUtils.showTooltip(this, menuIcon, "Tapping on the List icon will show you the List View of Bookings.",
                    "Tapping on the List icon will show you the List View of Bookings.", scope, this);
        } else if (str.equals("Tapping on the List icon will show you the List View of Bookings.")) {
            ToastUtils.showTooltip(this, (FrameLayout) findViewById(R.id.frmContainer), "Select the Date.",
                    "Select the Date.", scope, this);
        } else if (str.equals("Select the Date.")) {
            ToastUtils.showTooltip(this, towerLayout, "Select your preferred Location to book a seat.",
                    "Select your preferred Location to book a seat.", scope, this);
        } else if (str.equals("Select your preferred Location to book a seat.")) {
            ToastUtils.showTooltip(this, floorLayout, "Select your preferred Floor to book a seat.", "Select your preferred Floor to book a seat.",
                    scope, this);
        } else if (str.equals("Select your preferred Floor to book a seat.")) {
            // The target view is forced visible so the tooltip has something on screen to point
            // at.
            if (facilitiesRecycler.getVisibility() != View.VISIBLE) {
                facilitiesRecycler.setVisibility(View.VISIBLE);
            }
            ToastUtils.showTooltip(this, facilitiesRecycler, "Tap on Book Now Button to proceed.", "Tap on Book Now Button to proceed.", scope, this);
        } else if (str.equals("Tap on Book Now Button to proceed.")) {
            // Builds the building and floor passed to BookSpaceActivity. It uses the picked row
            // when a cached list and an index of 0 or more exist, and otherwise uses the tower and
            // floor saved in the session.
            Intent bookSpaceActivity = new Intent(this, BookSpaceActivity.class);
            BuildingList buildings = buildingList;
            Building building;
            if (buildings != null) {
                if (selectedBuildingIndex > -1) {
                    building = buildings.getBuildings().get(selectedBuildingIndex);
                } else {
                    building = new Building();
                    building.setBuildingId(userSession.getTowerId());
                    building.setBuildingName(userSession.getTowerName());
                }
            } else {
                building = new Building();
                building.setBuildingId(userSession.getTowerId());
                building.setBuildingName(userSession.getTowerName());
            }
            FloorList floors = floorList;
            Floor floorSelected;
            if (floors != null) {
                if (selectedFloorIndex > -1) {
                    floorSelected = floors.getFloors().get(selectedFloorIndex);
                } else {
                    floorSelected = new Floor();
                    floorSelected.setFloorId(userSession.getFloorId());
                    floorSelected.setFloorName(userSession.getFloorName());
                    floorSelected.setFloorPlanAttachment(userSession.getFloorPlan());
                }
            } else {
                floorSelected = new Floor();
                floorSelected.setFloorId(userSession.getFloorId());
                floorSelected.setFloorName(userSession.getFloorName());
                floorSelected.setFloorPlanAttachment(userSession.getFloorPlan());
            }
            // The selected date is passed as epoch milliseconds under "dSelectedDate", next to the
            // building and floor objects.
            bookSpaceActivity.putExtra("dSelectedDate", userSession.getCurrentSelectedDate().getTime());
            bookSpaceActivity.putExtra("mSelectedBuilding", building);
            bookSpaceActivity.putExtra("mSelectedFloor", floorSelected);
            startActivity(bookSpaceActivity);
        } else if (str.equals("Your Booking will be displayed in the Calendar View as well.")) {
            // This step is the entry point that onCreate starts when the user comes back from the
            // bookings list. If there are bookings in the list, the tour points at the check-in
            // button; otherwise it jumps straight to the request guide dialog.
            if (bookingsRecycler.getAdapter() != null && bookingsRecycler.getAdapter().getItemCount() > 0) {
                ToastUtils.showTooltip(this, bookingsRecycler,
                        "The Check In Button will be enabled on the day of Booking. You can even Check In from the Calendar View.",
                        "The Check In Button will be enabled on the day of Booking. You can even Check In from the Calendar View.",
                        scope, this);
            } else {
                // Clears the return flag so that later onCreate calls do not start the tour again.
                userSession.setTutorialFromBack(false);
                ToastUtils.showGuideDialog(this, "How to send request!",
                        "This is a journey of sending a request to book a seat if you have used all the days allocated. We'll show you how to send request to book a seat in less than 30 seconds.",
                        "2/2", new QuotaMessageClickListener(this));
            }
        } else if (str.equals("The Check In Button will be enabled on the day of Booking. You can even Check In from the Calendar View.")) {
            userSession.setTutorialFromBack(false);
            ToastUtils.showGuideDialog(this, "How to send request!",
                    "This is a journey of sending a request to book a seat if you have used all the days allocated. We'll show you how to send request to book a seat in less than 30 seconds.",
                    "2/2", new QuotaMessageClickListener(this));
        } else if (str.equals("If the allocation quota is exhausted, you can still book a set by requesting the admin.")) {
            ToastUtils.showTooltip(this, (FrameLayout) findViewById(R.id.frmContainer), "Select the Date. ",
                    "Select the Date. ", scope, this);
        } else if (str.equals("Select the Date. ")) {
            ToastUtils.showTooltip(this, towerLayout, "Select your preferred Location to book a seat. ",
                    "Select your preferred Location to book a seat. ", scope, this);
        } else if (str.equals("Select your preferred Location to book a seat. ")) {
            ToastUtils.showTooltip(this, floorLayout, "Select your preferred Floor to book a seat. ",
                    "Select your preferred Floor to book a seat. ", scope, this);
        } else if (str.equals("Select your preferred Floor to book a seat. ")) {
            // The hidden button and card are made visible here only so the tooltips can point at
            // them.
            if (sendRequestLayout.getVisibility() != View.VISIBLE) {
                sendRequestLayout.setVisibility(View.VISIBLE);
            }
            ToastUtils.showTooltip(this, sendRequestLayout, "Tap on SEND REQUEST Button to proceed.", "Tap on SEND REQUEST Button to proceed.", scope, this);
        } else if (str.equals("Tap on SEND REQUEST Button to proceed.")) {
            if (requestMessageLayout.getVisibility() != View.VISIBLE) {
                requestMessageLayout.setVisibility(View.VISIBLE);
            }
            ToastUtils.showTooltip(this, requestMessageLayout, "Your Booking Request will be displayed for the Selected Date with the Pending Status.",
                    "Your Booking Request will be displayed for the Selected Date with the Pending Status.", scope, this);
        } else if (str.equals("Your Booking Request will be displayed for the Selected Date with the Pending Status.")) {
            if (facilitiesRecycler.getVisibility() != View.VISIBLE) {
                facilitiesRecycler.setVisibility(View.VISIBLE);
            }
            // The request card is hidden again once its step is done, and the grid is brought back
            // for the next tooltip.
            requestMessageLayout.setVisibility(View.GONE);
            ToastUtils.showTooltip(this, facilitiesRecycler,
                    "Once your Booking Request is Approved, you can Book your Seat by tapping on BOOK NOW Button.",
                    "Once your Booking Request is Approved, you can Book your Seat by tapping on BOOK NOW Button.", scope,
                    this);
        } else if (str.equals("Once your Booking Request is Approved, you can Book your Seat by tapping on BOOK NOW Button.")) {
            ToastUtils.showTooltip(this, menuIcon, "You can even view the Booking Request in the List View by tapping on the List icon.",
                    "You can even view the Booking Request in the List View by tapping on the List icon.", scope, this);
        } else if (str.equals("You can even view the Booking Request in the List View by tapping on the List icon.")) {
            // Sets the flag before opening the bookings list and closing this screen. A later
            // onCreate of this activity sees the flag and starts with the calendar tooltip.
            userSession.setTutorialFromBack(true);
            startActivity(new Intent(this, SpaceManagementBookingsAndRequestsActivity.class));
            finish();
        }
    }

    /**
     * Handles every reply sent with this activity as listener. The branch is chosen by the tag of
     * the shared client's current request. The first four tags are compared ignoring case and the
     * check-in and check-out tags are compared exactly.
     */
    @Override
    public void onResponse(Object obj) {
        // Assumes every reply is a JSON object.
        JSONObject responseJson = (JSONObject) obj;
        progressDialog.dismiss();
        if (requestManager.currentRequest.tag.equalsIgnoreCase("SeatBookings")) {
            // Parses the bookings and keeps only those not marked cancelled. For example, four
            // bookings with one cancelled leave three in seatBookings, and everything that reads
            // seatBookings later sees only those three.
            seatBookings = new Gson().fromJson(responseJson.toString(), BookingList.class);
            List<Booking> allBookings = seatBookings.getSeatBookings();
            ArrayList<Booking> activeBookings = new ArrayList<>();
            for (int i = 0; i < allBookings.size(); i++) {
                Booking booking = allBookings.get(i);
                if (!booking.getStatus().trim().equalsIgnoreCase("cancelled")) {
                    activeBookings.add(booking);
                }
            }
            seatBookings.setSeatBookings(activeBookings);
            List<Booking> bookingList = seatBookings.getSeatBookings();
            // A new calendar fragment is built on each bookings reply and replaces the old one
            // below.
            BookingCalendarFragment calendarFragment = new BookingCalendarFragment();
            Bundle args = new Bundle();
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so 1 is added. January, stored as 0, is sent as month
            // 1.
            args.putInt("month", calendar.get(Calendar.MONTH) + 1);
            args.putInt("year", calendar.get(Calendar.YEAR));
            args.putBoolean("sixWeeksInCalendar", false);
            ColorDrawable backgroundColor = new ColorDrawable(getResources()
                    .getColor(R.color.calendar_blue));
            // The list is cleared first so that dates from an earlier reply do not carry over into
            // this one.
            bookedDateStrings.clear();
            for (int i = 0; i < bookingList.size(); i++) {
                Booking booking = bookingList.get(i);
                String bookingDate = booking.getBookingDate();
                if (!booking.getStatus().trim().toLowerCase().equalsIgnoreCase("cancelled")) {
                    bookedDateStrings.add(bookingDate);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // A booking date that cannot be parsed prints its error and is simply not
                    // filled in, and the loop continues.
                    calendarFragment.setBackgroundDrawableForDate(backgroundColor, sdf.parse(bookingDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            int startDayOfWeek = CaldroidFragment.MONDAY;
            // Both "startDayOfWeek" and "sixWeeksInCalendar" go into the same bundle, which is
            // handed to the fragment only at the setArguments call further down. Any argument added later
            // has to be put before that call.
            args.putInt("startDayOfWeek", 2);
            NetworkUtils.setCalendarDayColorsWithSlots(calendarFragment, seatBookings);
            // The month listener gets the same fragment, fill colour and booking list used here,
            // so it can colour other months the same way.
            calendarFragment.setCaldroidListener(new CalendarMonthListener(this, calendarFragment, backgroundColor, bookingList));
            // Selects the current date on every bookings reply. This resets the session's selected
            // date and starts the building request.
            onDateSelected(new Date(), bookedDateStrings, bookingList, calendarFragment);
            // When the selected date has no booking, the tower and floor selector is shown with
            // the saved names, or the "Select" prompts, and the grid stays hidden until counts
            // arrive.
            if (!hasBookingToday()) {
                bookingsTitle.setVisibility(View.GONE);
                towerFloorLayout.setVisibility(View.VISIBLE);
                towerLayout.setVisibility(View.VISIBLE);
                towerText.setVisibility(View.VISIBLE);
                if (userSession.getTowerName() != null) {
                    towerText.setText(userSession.getTowerName());
                } else {
                    towerText.setText("Select Tower");
                }
                if (userSession.getFloorName() != null) {
                    floorText.setText(userSession.getFloorName());
                } else {
                    floorText.setText("Select Floor");
                }
                facilitiesRecycler.setVisibility(View.GONE);
            }
            // The bundle is applied only here, so every argument put above reaches the fragment
            // before the commit.
            calendarFragment.setArguments(args);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.frmContainer, calendarFragment);
            ft.commit();
            // At this point the field holds the dialog opened by onDateSelected, so that dialog is
            // closed here.
            progressDialog.dismiss();
            if (firstLoad) {
                String tower = String.valueOf(userSession.getTowerId());
                String floor = String.valueOf(userSession.getFloorId());
                // Seat counts are requested on first load only when both saved ids differ from
                // "0", meaning a location was stored earlier.
                if (!tower.equalsIgnoreCase("0") && !floor.equalsIgnoreCase("0")) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        ProgressDialog countsDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                        String selectedDateStr = new SimpleDateFormat("dd/MM/yyyy").format(userSession.getCurrentSelectedDate());
                        StringBuilder countsUrlBuilder = AppUtils.buildSeatConfigUrl("https://app.workspace.example/pms/admin/seat_configurations/seat_configuration_details.json?",
                                "building_id=", tower, "&floor_id=", floor).append("&date=").append(selectedDateStr).append("&token=");
                        String countsUrl = AppUtils.appendToken(userSession, countsUrlBuilder);
                        // A separate client and dialog are used here, so the reply reaches
                        // SeatCountsLoadedCallback rather than this activity's onResponse and does not touch
                        // the shared progressDialog.
                        new ApiClient(this)
                                .sendRequest("getCounts", Request.Method.GET, countsUrl, null, new SeatCountsLoadedCallback(this, countsDialog), new CalendarErrorCallback(this, countsDialog),
                                true);
                    } else {
                        AppUtils.showConnectionError(this, R.string.internet_connection_error, this);
                    }
                } else {
                    // No saved location means bindSeatCounts will not run on this load, so the
                    // first-load flag is cleared here instead.
                    firstLoad = false;
                }
            }
        } else if (requestManager.currentRequest.tag.equalsIgnoreCase("BuildingListTag")) {
            Gson fGson = new Gson();
            // A new building list makes the old row positions meaningless, so both selected
            // indexes go back to -1.
            selectedBuildingIndex = -1;
            selectedFloorIndex = -1;
            buildingList = fGson.fromJson(responseJson.toString(), BuildingList.class);
            progressDialog.dismiss();
            bookingsTitle.setVisibility(View.GONE);
            towerFloorLayout.setVisibility(View.VISIBLE);
            towerLayout.setVisibility(View.VISIBLE);
            towerText.setVisibility(View.VISIBLE);
            if (userSession.getTowerName() != null) {
                towerText.setText(userSession.getTowerName());
            } else {
                towerText.setText("Select Tower");
            }
            // Seat counts are fetched only when a floor name is saved and both ids are non-zero.
            // Their reply then reaches bindSeatCounts through the "FixedBookedAvailableCountsTag"
            // branch.
            if (userSession.getFloorName() != null) {
                floorText.setText(userSession.getFloorName());
                String towerId = String.valueOf(userSession.getTowerId());
                String floorId = String.valueOf(userSession.getFloorId());
                if (!towerId.equalsIgnoreCase("0") && !floorId.equalsIgnoreCase("0")) {
                    fetchFixedBookedCounts(towerId, floorId, userSession.getCurrentSelectedDate());
                }
            } else {
                floorText.setText("Select Floor");
            }
            facilitiesRecycler.setVisibility(View.GONE);
            towerText.setVisibility(View.VISIBLE);
            towerLayout.setVisibility(View.VISIBLE);
            // When the selected date already has a booking, the bookings title takes the place of
            // the location selector and grid.
            if (hasBookingToday()) {
                bookingsTitle.setVisibility(View.VISIBLE);
                towerFloorLayout.setVisibility(View.GONE);
                facilitiesRecycler.setVisibility(View.GONE);
            }
        } else if (requestManager.currentRequest.tag.equalsIgnoreCase("FloorListTag")) {
            Gson gson = new Gson();
            // Only the floor index is reset, because a new floor list invalidates the old floor
            // positions.
            selectedFloorIndex = -1;
            floorList = gson.fromJson(responseJson.toString(), FloorList.class);
            progressDialog.dismiss();
            facilitiesRecycler.setVisibility(View.GONE);
            floorText.setVisibility(View.VISIBLE);
            floorLayout.setVisibility(View.VISIBLE);
            floorText.setText("Select Floor");
            ArrayList<Floor> floors = new ArrayList<>();
            floors.addAll(floorList.getFloors());
            // With no floors, the floor label and row are hidden so that an empty list cannot be
            // opened.
            if (floors.size() == 0) {
                floorText.setVisibility(View.GONE);
                floorLayout.setVisibility(View.GONE);
            }
        } else if (requestManager.currentRequest.tag.equalsIgnoreCase("FixedBookedAvailableCountsTag")) {
            seatCounts = new Gson().fromJson(responseJson.toString(), SeatAvailability.class);
            progressDialog.dismiss();
            // The counts have just been stored in seatCounts, which bindSeatCounts needs.
            bindSeatCounts();
        } else if (requestManager.currentRequest.tag.equals("SEND_PUNCHIN_DETAILS")) {
            // After a check-in or check-out succeeds, the bookings are fetched again, so the
            // calendar and lists show the new status.
            ToastUtils.showToast(this, "Checked in successfully");
            progressDialog.dismiss();
            fetchSeatBookings();
        } else if (requestManager.currentRequest.tag.equals("SEND_PUNCHOUT_DETAILS")) {
            ToastUtils.showToast(this, "Checked out successfully");
            progressDialog.dismiss();
            fetchSeatBookings();
        }
    }

    /**
     * A back press first closes any open tower or floor popup and stays on this screen. Both
     * popups can close on the same press. Only when neither popup was showing does the activity
     * close.
     */
    @Override
    public void onBackPressed() {
        boolean dismissWindow = true;
        if (towerPopup != null && towerPopup.isShowing()) {
            towerPopup.dismiss();
            dismissWindow = false;
        }
        if (floorPopup != null && floorPopup.isShowing()) {
            floorPopup.dismiss();
            dismissWindow = false;
        }
        if (dismissWindow) {
            super.onBackPressed();
        }
    }

    /**
     * Binds the views and click listeners and creates the session and shared client. No data is
     * fetched here, because onResume does that right after.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_book_space_calendar);
        menuIcon = (ImageView) findViewById(R.id.ivMenu);
        backIcon = (ImageView) findViewById(R.id.ivBack);
        towerFloorLayout = (LinearLayout) findViewById(R.id.llTowerFloor);
        floorLayout = (LinearLayout) findViewById(R.id.llFloor);
        towerLayout = (LinearLayout) findViewById(R.id.llTower);
        requestMessageLayout = (LinearLayout) findViewById(R.id.llRequestMessage);
        sendRequestLayout = (LinearLayout) findViewById(R.id.llSendRequest);
        towerText = (TextView) findViewById(R.id.tvTower);
        floorText = (TextView) findViewById(R.id.tvFloor);
        daysUsedText = (TextView) findViewById(R.id.tvNumberOfDaysOutOfRoasterDays);
        bookingsTitle = (TextView) findViewById(R.id.tvBookingsTitle);
        bookingTitle = (TextView) findViewById(R.id.tvIxdeLorTitle);
        statusText = (TextView) findViewById(R.id.tvSpaceManagementBookingStatus);
        bookedOnText = (TextView) findViewById(R.id.tvBookedOn);
        typeImage = (ImageView) findViewById(R.id.imgSpaceManagementImage);
        // The line stays hidden until bindSeatCounts decides, from the allocation total, whether
        // to show it.
        daysUsedText.setVisibility(View.GONE);
        bookingsRecycler = (RecyclerView) findViewById(R.id.recyclerVwBookings);
        facilitiesRecycler = (RecyclerView) findViewById(R.id.recyclerVwFacilities);
        requestManager = ApiClient.getInstance(this);
        userSession = new AppPreferences(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
        bookingsRecycler.setLayoutManager(layoutManager1);
        sendRequestLayout.setOnClickListener(new LoadSeatConfigurationsClickListener(this));
        menuIcon.setOnClickListener(new OpenBookingsClickListener(this));
        backIcon.setOnClickListener(new CloseActivityClickListener(this));
        towerText.setOnClickListener(new ShowTowerPopupClickListener(this));
        floorText.setOnClickListener(new ShowFloorPopupClickListener(this));
        ModuleSelection moduleSelection = userSession.getSelectedTutorial();
        // When returning from the bookings list during the space tutorial, the tour continues from
        // the calendar tooltip, which onTooltipAction then follows.
        if (moduleSelection != null && moduleSelection.isSelected && moduleSelection.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_SPACE.intValue() && userSession.isTutorialFromBack()) {
            ToastUtils.showTooltip(this, (FrameLayout) findViewById(R.id.frmContainer),
                    "Your Booking will be displayed in the Calendar View as well.",
                    "Your Booking will be displayed in the Calendar View as well.", GuideScope.ALL, this);
        }
    }

    @Override
    public void onResume() {
        // Reloads the bookings every time the screen comes to the front, for example after
        // returning from BookSpaceActivity, so the calendar is rebuilt from fresh data.
        super.onResume();
        refreshOnResume = true;
        fetchSeatBookings();
    }
}

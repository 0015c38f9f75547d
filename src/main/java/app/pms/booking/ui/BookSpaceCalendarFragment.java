/*
 * Drives a seat-booking calendar screen: it loads the user's seat bookings, marks active booking
 * dates on a child calendar fragment, and then either lists the selected date's bookings or lets
 * the user pick a tower and floor to see seat availability. Every network reply lands in one
 * onResponse that branches on the tag of apiClient.request, so each fetch method is paired with
 * its response branch only by a tag string. The bookings reply has to be handled first, because
 * isBookedToday reads seatBookingsResponse. The later building, floor and count requests all take
 * their date from the session. Static popup helpers either show cached tower or floor lists or
 * fetch them first.
 */
package app.pms.booking.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NetworkUtils;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;
import app.seatbooking.model.Booking;
import app.seatbooking.model.BookingList;
import app.seatbooking.model.Building;
import app.seatbooking.model.BuildingList;
import app.seatbooking.model.Floor;
import app.seatbooking.model.FloorList;
import app.seatbooking.model.SeatAvailability;
import app.seatbooking.model.SeatStats;
import app.space.booking.adapter.BookingCardAdapter;
import app.space.booking.adapter.FacilityAdapter;
import app.ixdelor.calendar.BookingCalendarFragment;
import app.util.AppUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BookSpaceCalendarFragment extends Fragment implements Response.ErrorListener, Response.Listener {

    public LinearLayout nextLayout, towerFloorLayout, floorLayout, towerLayout;
    public TextView bookingsTitle, towerText, floorText;
    public RecyclerView towerRecycler, facilityRecycler;
    public ApiClient apiClient;
    public ProgressDialog progressDialog;
    public AppPreferences userSession;
    /**
     * Dates of active bookings as yyyy-MM-dd strings, cleared and refilled on each bookings reply
     * and matched by plain string equality against formatted dates.
     */
    public List<String> bookedDates = new ArrayList<>();
    /**
     * After the bookings reply is handled this holds only bookings whose status is not cancelled;
     * isBookedToday reads it, so that check is only reached from reply branches that run after the
     * bookings reply.
     */
    public BookingList seatBookingsResponse;
    public BuildingList buildingsResponse;
    public SeatAvailability availableCountsResponse;
    public FloorList floorsResponse;

    /**
     * Both start at -1 and go back to -1 whenever a new building or floor list arrives, so a
     * position from the old list is not kept.
     */
    public int selectedBuildingIndex = -1;
    public int selectedFloorIndex = -1;
    public PopupWindow towerPopup, floorPopup;
    /**
     * Stays true until the first availability-count reply, or until the bookings reply finds a
     * saved building or floor id of 0. While it is true, the bookings reply requests counts for
     * the saved location and the counts reply restores the saved names.
     */
    public boolean isFirstLoad = true;

    static {
        new ArrayList<>();
    }

    /**
     * Views must be bound before fetchSeatBookings runs, because its reply writes to them and
     * builds the calendar.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_book_space_calendar, container, false);

        ImageView menu_star = inflate.findViewById(R.id.ivMenu);
        ImageView ivBack = inflate.findViewById(R.id.ivBack);
        nextLayout = inflate.findViewById(R.id.llNext);
        towerFloorLayout = inflate.findViewById(R.id.llTowerFloor);
        floorLayout = inflate.findViewById(R.id.llFloor);
        towerLayout = inflate.findViewById(R.id.llTower);
        towerText = inflate.findViewById(R.id.tvTower);
        floorText = inflate.findViewById(R.id.tvFloor);
        bookingsTitle = inflate.findViewById(R.id.tvBookingsTitle);
        towerRecycler = inflate.findViewById(R.id.recyclerVwBookings);
        facilityRecycler = inflate.findViewById(R.id.recyclerVwFacilities);

        apiClient = ApiClient.getInstance(getContext());
        userSession = new AppPreferences(getContext());

        // Only the bookings list gets its layout manager here; the facility grid gets a two-column
        // GridLayoutManager once counts arrive.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        towerRecycler.setLayoutManager(layoutManager);

        nextLayout.setOnClickListener(new BookSlotClickListener(this));

        towerText.setOnClickListener(new OpenTowerPopupClickListener(this));

        floorText.setOnClickListener(new FloorPickerClickListener(this));

        fetchSeatBookings();

        return inflate;
    }

    /**
     * Without a connection only a toast is shown and no dialog is opened, so no callback will
     * follow.
     */
    private void fetchSeatBookings() {

        boolean isConnected = NetworkUtils.isConnected(getContext());

        if (isConnected) {
            progressDialog = ProgressDialog.show(getContext(), "", "Please Wait...", false);
            StringBuilder urlBuilder = AppUtils.builderOf("https://api.deskbooking.example/pms/seat_bookings.json?token=");
            String url = AppUtils.appendToken(userSession, urlBuilder);

            // onResponse recognizes this reply only by this tag, which it compares ignoring case.
            apiClient.addRequest("SeatBookingsFragmentTag", Request.Method.GET, url, null,
                    BookSpaceCalendarFragment.this, BookSpaceCalendarFragment.this, true);

        } else ToastUtils.show(getContext(), getResources().getString(R.string.internet_connection_error));
    }

    /**
     * Relies on progressDialog having been set; each request method in this file assigns it before
     * sending.
     */
    @Override public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        ErrorHandler.handle(getContext(), error);
    }

    /**
     * The bookings, building, floor and count tags are compared ignoring case, and the two
     * check-in tags are compared exactly.
     */
    @Override public void onResponse(Object response) {
        JSONObject output = (JSONObject) response;
        progressDialog.dismiss();

        if (apiClient.request.tag.toString().equalsIgnoreCase("SeatBookingsFragmentTag")) {

            seatBookingsResponse = new Gson().fromJson(output.toString(), BookingList.class);
            List<Booking> seatBookings = seatBookingsResponse.getSeatBookings();

            final Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so the month argument becomes 1-based: March reads as
            // 2 and is passed as 3.
            final int startMonth = c.get(Calendar.MONTH) + 1;
            final int startYear = c.get(Calendar.YEAR);
            ArrayList<Booking> activeBookings = new ArrayList<>();

            // Drops cancelled bookings (status trimmed, case ignored), so the calendar marks,
            // isBookedToday and the per-date cards see only active ones.
            for (int i = 0; i < seatBookings.size(); i++) {
                Booking booking = seatBookings.get(i);
                String status = booking.getStatus();
                if (status.trim().equalsIgnoreCase("cancelled")) {

                } else {
                    activeBookings.add(booking);
                }
            }

            // Writes the filtered list back and re-reads it, so the stored response and the local
            // list that is passed on hold the same active bookings.
            seatBookingsResponse.setSeatBookings(activeBookings);
            seatBookings = seatBookingsResponse.getSeatBookings();

            final BookingCalendarFragment calendarFragment = new BookingCalendarFragment();
            final Bundle args = new Bundle();
            args.putInt("month", startMonth);
            args.putInt("year", startYear);
            args.putBoolean("sixWeeksInCalendar", false);

            // Each active booking date is added to bookedDates and painted blue. A date that does
            // not parse as yyyy-MM-dd only logs a stack trace and stays unpainted, but it is still
            // in bookedDates.
            ColorDrawable bookedDrawable = new ColorDrawable(getResources().getColor(R.color.calendar_blue));
            bookedDates.clear();
            for (int i = 0; i < seatBookings.size(); i++) {
                Booking booking = seatBookings.get(i);
                String date = booking.getBookingDate();
                String status = booking.getStatus();
                if (status.trim().toLowerCase().equalsIgnoreCase("cancelled")) {

                } else {
                    bookedDates.add(date);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    calendarFragment.setBackgroundDrawableForDate(bookedDrawable, sdf.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Puts Monday in the first column of the calendar grid.
            args.putInt("startDayOfWeek", Calendar.MONDAY);
            NetworkUtils.setCalendarDayColorsWithSlots(calendarFragment, seatBookingsResponse);

            calendarFragment.setCaldroidListener(new CalendarSelectionListener(this, calendarFragment, bookedDrawable, seatBookings));

            // The initial selection comes from the sDefaultDate argument in yyyy-MM-dd form; a
            // parse failure only logs a stack trace and leaves sDate null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date sDate = null;
            try {
                sDate = sdf.parse(getArguments().getString("sDefaultDate"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date currentDate = new Date();

            // Today is decorated before the selection is applied, so when today is also the
            // selected date, the drawable from updateSelectedDate is set last and wins.
            decorateDate(currentDate, calendarFragment);

            updateSelectedDate(sDate, bookedDates, seatBookings, calendarFragment);

            // If the session's selected date has no active booking, the screen switches to tower
            // and floor picking, filled with the names saved in the session or with placeholder
            // text.
            boolean isBookedToday = isBookedToday();

            if (!isBookedToday) {

                bookingsTitle.setVisibility(View.GONE);

                nextLayout.setVisibility(View.GONE);

                towerFloorLayout.setVisibility(View.VISIBLE);
                towerLayout.setVisibility(View.VISIBLE);
                towerText.setVisibility(View.VISIBLE);
                if (userSession.getBuildingName() != null)
                    towerText.setText(userSession.getBuildingName());
                else
                    towerText.setText("Select Tower");
                if (userSession.getFloorName() != null)
                    floorText.setText(userSession.getFloorName());
                else
                    floorText.setText("Select Floor");
                facilityRecycler.setVisibility(View.GONE);
            }
            // Arguments are attached before the commit, so the calendar has month, year and week
            // start when it is created.
            calendarFragment.setArguments(args);

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frmContainer, calendarFragment);
            fragmentTransaction.commit();

            progressDialog.dismiss();

            // On the first bookings reply, counts are requested for the saved building and floor.
            // Example: a saved building 12 with floor 0 turns the floor into "0", so no request is
            // made and isFirstLoad becomes false.
            if (isFirstLoad) {
                String buildingId = String.valueOf(userSession.getBuildingId());
                String floorId = String.valueOf(userSession.getFloorId());
                if (buildingId.equalsIgnoreCase("0") || floorId.equalsIgnoreCase("0")) {
                    isFirstLoad = false;
                } else {
                    fetchAvailableCounts(buildingId, floorId, userSession.getSelectedDate());
                }
            }

        } else if (apiClient.request.tag.toString().equalsIgnoreCase("BuildingListFragmentTag")) {
            Gson gson = new Gson();
            // Caches the buildings so showTowerPopup can list them without fetching. Both
            // selection indices are reset because they pointed into the previous lists.
            buildingsResponse = gson.fromJson(output.toString(), BuildingList.class);
            selectedBuildingIndex = -1;
            selectedFloorIndex = -1;
            progressDialog.dismiss();
            bookingsTitle.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
            towerFloorLayout.setVisibility(View.VISIBLE);
            towerLayout.setVisibility(View.VISIBLE);
            towerText.setVisibility(View.VISIBLE);
            if (userSession.getBuildingName() != null)
                towerText.setText(userSession.getBuildingName());
            else
                towerText.setText("Select Tower");
            // A saved floor name together with nonzero saved ids starts the counts request for the
            // session's selected date at once.
            if (userSession.getFloorName() != null) {
                floorText.setText(userSession.getFloorName());
                String buildingId = String.valueOf(userSession.getBuildingId());
                String floorId = String.valueOf(userSession.getFloorId());
                if (buildingId.equalsIgnoreCase("0") || floorId.equalsIgnoreCase("0")) {

                } else {
                    fetchAvailableCounts(buildingId, floorId, userSession.getSelectedDate());
                }
            } else
                floorText.setText("Select Floor");
            facilityRecycler.setVisibility(View.GONE);
            towerText.setVisibility(View.VISIBLE);
            towerLayout.setVisibility(View.VISIBLE);

            // If the selected date turns out to be booked, the booking-list layout replaces the
            // picker layout that was just set up.
            boolean isBookedToday = isBookedToday();
            if (isBookedToday) {
                showBookingsTitle();
            }
        } else if (apiClient.request.tag.toString().equalsIgnoreCase("FloorListFragmentTag")) {
            Gson gson = new Gson();
            // Caches the floors for showFloorPopup and resets the label; an empty floor list hides
            // the floor row completely.
            selectedFloorIndex = -1;
            floorsResponse = gson.fromJson(output.toString(), FloorList.class);
            progressDialog.dismiss();
            facilityRecycler.setVisibility(View.GONE);
            floorText.setVisibility(View.VISIBLE);
            floorLayout.setVisibility(View.VISIBLE);
            floorText.setText("Select Floor");
            ArrayList<Floor> floorArrayList = new ArrayList<>();
            floorArrayList.addAll(floorsResponse.getFloors());
            if (floorArrayList.size() == 0) {
                floorText.setVisibility(View.GONE);
                floorLayout.setVisibility(View.GONE);
            }

        } else if (apiClient.request.tag.toString().equalsIgnoreCase("FixedBookedAvailableCountsFragmentTag")) {
            Gson gson = new Gson();
            availableCountsResponse = gson.fromJson(output.toString(), SeatAvailability.class);
            progressDialog.dismiss();
            boolean isBookedToday = isBookedToday();

            Date currentDate = new Date();
            Date sDate = userSession.getSelectedDate();
            // A date counts as past only when isDateBefore holds and it is not today, so the
            // current day stays bookable.
            boolean before = NetworkUtils.isDateBefore(sDate, currentDate);
            boolean today = NetworkUtils.isToday(userSession.getSelectedDate());

            Integer availableDaysPerWeek = availableCountsResponse.getAvailableDaysPerWeek();
            Integer bookedDaysPerWeek = availableCountsResponse.getBookedDaysPerWeek();
            Boolean canBookSeat = availableCountsResponse.getCanBookSeat();
            String roasterType = availableCountsResponse.getRoasterType();
            if (availableDaysPerWeek != null)
                availableDaysPerWeek.intValue();
            if (bookedDaysPerWeek != null)
                bookedDaysPerWeek.intValue();

            // Next appears only when the date is not booked and canBookSeat is true; a null
            // canBookSeat counts as false. A past date then hides the picker and the grid and
            // shows a toast; otherwise the facility grid is shown.
            if (isBookedToday) {
                nextLayout.setVisibility(View.GONE);
            } else {
                if (canBookSeat != null && canBookSeat) {
                    nextLayout.setVisibility(View.VISIBLE);
                } else {
                    nextLayout.setVisibility(View.GONE);
                }
                if (before && !today) {
                    bookingsTitle.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.GONE);
                    towerFloorLayout.setVisibility(View.GONE);
                    facilityRecycler.setVisibility(View.GONE);
                    ToastUtils.show(getContext(), "Cant book past dates");
                } else {
                    facilityRecycler.setVisibility(View.VISIBLE);
                }
            }

            List<SeatStats> seatStats = availableCountsResponse.getSeatConfigurations();
            FacilityAdapter adapter = new FacilityAdapter(getContext(), seatStats);

            // With a null configuration list no layout manager or adapter is set, so the grid
            // keeps whatever it showed before.
            if (seatStats != null) {

                int itemsCount = seatStats.size();
                GridLayoutManager mLayoutManager2 = new GridLayoutManager(getContext(), 2);

                mLayoutManager2.setSpanSizeLookup(new SlotSpanSizeLookup(this, itemsCount, adapter));
                facilityRecycler.setLayoutManager(mLayoutManager2);
                facilityRecycler.setAdapter(adapter);
            }

            // Runs once. It compares today's date, not the selected date, with bookedDates. If
            // today is not booked and both names are saved, they are restored; if today is booked,
            // the facility grid is hidden.
            if (isFirstLoad) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDateString = AppUtils.formatToday(sdf);

                if (!bookedDates.contains(currentDateString)) {
                    String buildingName = userSession.getBuildingName();
                    String floorName = userSession.getFloorName();

                    if (buildingName != null && floorName != null) {
                        towerText.setText(buildingName);
                        floorText.setText(floorName);

                        if (!isBookedToday) {
                            floorText.setVisibility(View.VISIBLE);
                            floorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    facilityRecycler.setVisibility(View.GONE);
                }

                isFirstLoad = false;
            }
        } else if (apiClient.request.tag.toString().equals("SEND_PUNCHIN_DETAILS")) {
            ToastUtils.show(getContext(), "Checked in successfully");
            progressDialog.dismiss();
            fetchSeatBookings();

        } else if (apiClient.request.tag.toString().equals("SEND_PUNCHOUT_DETAILS")) {
            ToastUtils.show(getContext(), "Checked out successfully");
            progressDialog.dismiss();
            fetchSeatBookings();

        }
    }

    /**
     * Decorates one date by its yyyy-MM-dd string. A booked date gets a plain blue fill and its
     * default text color. Any other date gets the today-unselected background, with R.color.white
     * passed as the text color.
     */
    public void decorateDate(Date date, BookingCalendarFragment pickerFragment) {
        String currentDate = AppUtils.formatDate("yyyy-MM-dd", date);
        if (bookedDates.contains(currentDate)) {
            Drawable defaultDrawable = new ColorDrawable(getResources().getColor(R.color.calendar_blue));
            pickerFragment.setBackgroundDrawableForDate(defaultDrawable, date);
            pickerFragment.clearTextColorForDate(date);
        } else {
            pickerFragment.clearTextColorForDate(date);
            pickerFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.drawable.current_unselected_today_date_bg, null), date);
            pickerFragment.setTextColorForDate(R.color.white, date);
        }
    }

    /**
     * Two checks on the yyyy-MM-dd string choose the background: whether the date is today and
     * whether it is in bookedDates. Only the two today cases touch the text color. Example: an
     * unbooked today gets the currently-selected-today background and white text; a booked other
     * day gets the selected-bookings background and keeps its text color.
     */
    public void updateSelectedDate(Date date, List<String> bookedDates, List<Booking> seatBookings, BookingCalendarFragment pickerFragment) {
        Drawable customSelectedDrawable;

        userSession.setCurrentSelectedDate(date);

        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String selectedDate = formatter.format(date);
        String currentDate = AppUtils.formatToday(new SimpleDateFormat("yyyy-MM-dd"));

        boolean isCurrentDate = selectedDate.trim().equalsIgnoreCase(currentDate.trim());

        boolean isBookedDate = bookedDates.contains(selectedDate);

        if (isCurrentDate) {

            if (isBookedDate) {
                customSelectedDrawable = getResources().getDrawable(R.drawable.current_selected_bookings_date_bg, null);
                pickerFragment.setBackgroundDrawableForDate(customSelectedDrawable, date);
                pickerFragment.clearTextColorForDate(date);
            } else {
                pickerFragment.clearTextColorForDate(date);
                pickerFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.drawable.currently_selected_today_date_bg, null), date);
                pickerFragment.setTextColorForDate(R.color.white, date);
            }
        } else {
            if (isBookedDate) {
                customSelectedDrawable = getResources().getDrawable(R.drawable.current_selected_bookings_date_bg, null);
                pickerFragment.setBackgroundDrawableForDate(customSelectedDrawable, date);
            } else {
                customSelectedDrawable = getResources().getDrawable(R.drawable.current_selected_no_booking_date_bg, null);
                pickerFragment.setBackgroundDrawableForDate(customSelectedDrawable, date);
            }
        }

        String calendarDate = AppUtils.formatDate("yyyy-MM-dd", date);
        ArrayList<Booking> bookings = new ArrayList<>();

        // Gathers this date's bookings by a trimmed, case-insensitive string match; the caller in
        // this file passes the list that is already filtered to active bookings.
        for (int i = 0; i < seatBookings.size(); i++) {
            Booking booking = seatBookings.get(i);
            String responseDate = booking.getBookingDate();
            if (responseDate.trim().equalsIgnoreCase(calendarDate)) {
                bookings.add(booking);
            }
        }

        // The adapter receives the progressDialog reference as it is at this moment; if the field
        // is reassigned here later, the adapter keeps the old dialog.
        BookingCardAdapter adapter = new BookingCardAdapter(getContext(), bookings, date, this, this, progressDialog, apiClient);
        towerRecycler.setAdapter(adapter);

        // With no bookings, a past date falls back to the booking-list layout with a toast, while
        // today or a future date requests the buildings for that date in dd/MM/yyyy form. Any
        // booking on the date shows the list instead.
        if (bookings.size() == 0) {

            boolean isBeforeDate = NetworkUtils.isDateBefore(date, new Date());

            boolean isToday = NetworkUtils.isToday(date);

            if (isBeforeDate && !isToday) {

                showBookingsTitle();

                ToastUtils.show(getContext(), "Cant book past dates");
            } else {
                boolean isConnected = NetworkUtils.isConnected(getContext());
                if (isConnected) {
                    progressDialog = ProgressDialog.show(getContext(), "",
                            "Please Wait...", false);

                    String prxDate = AppUtils.formatDate("dd/MM/yyyy", date);

                    StringBuilder urlBuilder = AppUtils.buildUrlWithDate("https://api.deskbooking.example/pms/sites/buildings.json?&date=", prxDate, "&token=");
                    String url = AppUtils.appendToken(userSession, urlBuilder);

                    apiClient.addRequest("BuildingListFragmentTag", Request.Method.GET, url, null,
                            this, this, true);
                } else ToastUtils.show(getContext(), getResources().getString(R.string.internet_connection_error));
            }

        } else {
            showBookingsTitle();
        }

    }

    // True when the selected date already has a booking that is not cancelled
    private boolean isBookedToday() {
        // Compares the session's selected date, formatted yyyy-MM-dd, with each trimmed booking
        // date, ignoring case, and stops at the first active match. Needs seatBookingsResponse
        // from the bookings reply.
        boolean isBookedToday = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = simpleDateFormat.format(userSession.getSelectedDate());

        List<Booking> seatBookings = seatBookingsResponse.getSeatBookings();
        for (int i = 0; i < seatBookings.size(); i++) {
            Booking booking = seatBookings.get(i);
            String date = booking.getBookingDate();
            String status = booking.getStatus();
            if (date.trim().equalsIgnoreCase(currentDate) && !status.trim().toLowerCase().equalsIgnoreCase("cancelled")) {
                isBookedToday = true;
                break;
            }
        }

        return isBookedToday;
    }

    /**
     * The ids arrive as strings, the same text the callers compare with "0", and the date is sent
     * as dd/MM/yyyy. The reply drives the Next button and the facility grid.
     */
    public void fetchAvailableCounts(String building, String floor, Date date) {
        boolean isConnected = NetworkUtils.isConnected(getContext());
        if (isConnected) {
            progressDialog = ProgressDialog.show(getContext(), "",
                    "Please Wait...", false);

            String formatDate = AppUtils.formatDate("dd/MM/yyyy", date);

            StringBuilder urlBuilder = AppUtils.concatAll("https://api.deskbooking.example/pms/admin/seat_configurations/seat_configuration_details.json?",
                    "building_id=", building, "&floor_id=", floor);
            urlBuilder.append("&date=").append(formatDate).append("&token=");
            String url = AppUtils.appendToken(userSession, urlBuilder);

            apiClient.addRequest("FixedBookedAvailableCountsFragmentTag", Request.Method.GET, url, null,
                    this, this, true);
        } else ToastUtils.show(getContext(), getResources().getString(R.string.internet_connection_error));
    }

    /**
     * Booking-list layout: the title is shown while Next, the tower and floor picker and the
     * facility grid are hidden, the reverse of the picker setups in onResponse.
     */
    private void showBookingsTitle() {
        bookingsTitle.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.GONE);
        towerFloorLayout.setVisibility(View.GONE);
        facilityRecycler.setVisibility(View.GONE);
    }

    // Shows the tower list, loading the buildings first when they have not been fetched yet
    public static void showTowerPopup(BookSpaceCalendarFragment activity, View anchor) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sortingDialogView = layoutInflater.inflate(R.layout.project_tower_popup, null);

        // With buildings cached, each row shows a name and its available seat count and hands its
        // list position p to BuildingSelectListener. Without a cache, the popup is not shown here
        // and the fetch below takes over.
        if (activity.buildingsResponse != null) {
            activity.towerPopup = NetworkUtils.showPopup(activity.getActivity(), sortingDialogView, anchor);
            LinearLayout llDetailRowsHolder = sortingDialogView.findViewById(R.id.llDetailRowsHolder);
            TextView tvClose = sortingDialogView.findViewById(R.id.tvClose);
            tvClose.setOnClickListener(new CloseTowerPopupClickListener(activity));
            List<Building> buildings = activity.buildingsResponse.getBuildings();
            for (int p = 0; p < buildings.size(); p++) {
                Building input = buildings.get(p);
                String towerName = input.getBuildingName();
                String availableSeats = String.valueOf(input.getAvailableSeats());

                LinearLayout linearlayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ll_project_tower_row, null);
                TextView tvTowerName = linearlayout.findViewById(R.id.tvTowerName);
                TextView tvAvailableSeats = linearlayout.findViewById(R.id.tvAvailableSeats);

                tvTowerName.setText(towerName);
                tvAvailableSeats.setText(availableSeats);
                linearlayout.setOnClickListener(new BuildingSelectListener(activity, p));
                llDetailRowsHolder.addView(linearlayout);
            }
        } else {
            boolean isConnected = NetworkUtils.isConnected(activity.getContext());
            if (isConnected) {
                activity.progressDialog = ProgressDialog.show(activity.getContext(), "",
                        "Please Wait...", false);

                // Buildings are requested for the session's selected date in the dd/MM/yyyy form
                // the server query uses.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String prxDate = sdf.format(activity.userSession.getSelectedDate());

                StringBuilder urlBuilder = AppUtils.buildUrlWithDate("https://api.deskbooking.example/pms/sites/buildings.json?&date=", prxDate, "&token=");
                String url = AppUtils.appendToken(activity.userSession, urlBuilder);

                // The success callback is BuildingsResponseCallback, which is handed the anchor.
                // Errors still go to this fragment's onErrorResponse.
                activity.apiClient.addRequest("BuildingListFragmentTag", Request.Method.GET, url, null,
                        new BuildingsResponseCallback(activity, anchor), activity, true);
            } else ToastUtils.show(activity.getContext(), activity.getResources().getString(R.string.internet_connection_error));
        }
    }

    // Shows the floor list, loading the floors of the saved building first when they have not been fetched yet
    public static void showFloorPopup(BookSpaceCalendarFragment activity, View anchor) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sortingDialogView = layoutInflater.inflate(R.layout.tower_floors_popup, null);

        // Works like the tower popup: each cached floor row passes its position to
        // FloorSelectListener, and without a cache the floors are fetched first.
        if (activity.floorsResponse != null) {
            activity.floorPopup = NetworkUtils.showPopup(activity.getActivity(), sortingDialogView, anchor);
            LinearLayout llDetailRowsHolder = sortingDialogView.findViewById(R.id.llDetailRowsHolder);
            TextView tvClose = sortingDialogView.findViewById(R.id.tvClose);
            tvClose.setOnClickListener(new CloseFloorPopupClickListener(activity));
            List<Floor> floors = activity.floorsResponse.getFloors();
            for (int p = 0; p < floors.size(); p++) {
                Floor input = floors.get(p);
                String floorName = input.getFloorName();
                String availableSeats = String.valueOf(input.getAvailableSeats());

                LinearLayout linearlayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ll_tower_floor_row, null);
                TextView tvFloorName = linearlayout.findViewById(R.id.tvFloorName);
                TextView tvAvailableSeats = linearlayout.findViewById(R.id.tvAvailableSeats);

                tvFloorName.setText(floorName);
                tvAvailableSeats.setText(availableSeats);
                linearlayout.setOnClickListener(new FloorSelectListener(activity, p));
                llDetailRowsHolder.addView(linearlayout);
            }
        } else {
            boolean isConnected = NetworkUtils.isConnected(activity.getContext());
            if (isConnected) {
                activity.progressDialog = ProgressDialog.show(activity.getContext(), "",
                        "Please Wait...", false);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String currentDate = simpleDateFormat.format(activity.userSession.getSelectedDate());

                // Floors are requested for the session's saved building id, which is unboxed with
                // intValue() and so has to be non-null at this point.
                StringBuilder urlBuilder = AppUtils.builderOf("https://api.deskbooking.example/pms/admin/seat_configurations/floors.json?building_id=");
                urlBuilder.append(String.valueOf(activity.userSession.getBuildingId().intValue())).append("&date=")
                        .append(currentDate).append("&token=");
                String url = AppUtils.appendToken(activity.userSession, urlBuilder);

                activity.apiClient.addRequest("FloorListFragmentTag", Request.Method.GET, url, null,
                        new FloorsResponseCallback(activity, anchor), activity, true);

            } else ToastUtils.show(activity.getContext(), activity.getResources().getString(R.string.internet_connection_error));
        }
    }
}

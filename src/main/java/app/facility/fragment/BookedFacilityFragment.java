package app.facility.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Facility.activity.FacilityBookedDetailActivity;

import app.booking.model.BookedMember;
import app.booking.model.FacilityBooking;
import app.booking.model.BookingGroup;
import app.booking.model.PaymentDetails;
import app.booking.model.ServiceLog;
import app.core.ui.ToastUtils;
import app.crm.facility.callback.FacilityMarkerCallback;
import app.facility.adapter.BookedFacilityAdapter;
import app.guide.listener.TooltipListener;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.selection.UserProfileCache;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import app.tutorial.state.TutorialState;
import c.a.a.typeadapters.AppPreferences;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.flurry.android.FlurryAgent;
import app.util.NetworkUtils;

/**
 * Fragment that displays a list of facility bookings made by the user.
 * <p>
 * Responsibilities:
 * - Fetches bookings from API
 * - Displays bookings in a RecyclerView
 * - Handles pagination
 * - Manages tutorial tooltip interactions for booking flow
 * <p>
 * It implements:
 * - Response listeners for network responses and errors
 * - FacilityMarkerCallback for UI interactions
 * - TooltipListener for tutorial guidance
 */
public class BookedFacilityFragment extends Fragment implements Response.ErrorListener, Response.Listener, FacilityMarkerCallback, TooltipListener {
    /**
     * Variables used while checking condition or displaying text and images
     */
    public String userRole = "user_role";
    // Used in pagination
    public boolean isLoading = true;
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * The page number is 1-based. onResume resets it and the scroll listener increments it.
     */
    public int pageNumber = 1;
    /**
     * Sent as per_page, so each request asks for up to 40 bookings.
     */
    public int pageSize = 40;


    /**
     * Objects of classes used
     */
    public ProgressBar progressBar;
    public BookedFacilityAdapter adapter;
    public ArrayList<FacilityBooking> bookings;
    public ApiClient request;
    public AppPreferences session;

    /**
     * Widgets
     */
    public TextView emptyView;
    public RecyclerView recyclerView;


    /**
     * Constructor to initialize empty fragment
     */
    public BookedFacilityFragment() {
    }

    /**
     * This method handles the error while fetching list of of bookings
     *
     * @param error error response
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // The page's request is over, so scrolling may ask for the next page again.
        isLoading = true;

        // Nothing happens when getActivity() returns null. Otherwise the progress bar stops before the error
        // is handled.
        if (getActivity() != null) {

            // Stop showing the progress bar
            progressBar.setVisibility(View.GONE);
            // Handle the error
            ErrorHandler.handleError(getActivity(), error);
        }
    }

    /**
     * This method loads bookings from the API for the currently selected user.
     */
    public final void loadBookings() {
        // Reset to the same literal on every load. It goes to the adapter and to the detail screen
        // as "from".
        userRole = "user_role";
        if (getActivity() != null) {
            // Check whether the device is connected to a network
            if (NetworkUtils.isNetworkConnected(getActivity())) {

                // Show the ProgressBar
                progressBar.setVisibility(View.VISIBLE);

                // Token, page size and page number travel as query parameters, so pageNumber must
                // already hold the page wanted.
                String url = "https://api.example/pms/facility_bookings.json?token=" + session.getToken() + "&per_page=" + pageSize + "&page=" + pageNumber;

                request = ApiClient.getInstance(getActivity());
                // This fragment receives both the response (onResponse) and the error (onErrorResponse).
                request.sendRequest("BookedFacilityFragment", Request.Method.GET, url, null, this, this);

            } else
                // Show No Internet Connectivity message
                ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * This method sets up all UI components and initializes the adapter.
     * It is called to have the fragment instantiate its user interface view.
     *
     * @param inflater           - To inflate the layout for this fragment
     * @param container          - If non-null, this is the parent view that the fragment's
     *                           UI should be attached to. The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState - If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        View view = inflater.inflate(R.layout.fragment_booked_facility, container, false);

        // Initialize array list
        bookings = new ArrayList<>();
        // bookings holds every page fetched so far. onResponse appends to it and onResume clears it, so it must
        // exist before either runs.
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        UserProfileCache.getInstance();

        // Instantiate the AppPreferences object.
        session = new AppPreferences(getActivity());

        // Initialize all visual components

        emptyView = (TextView) view.findViewById(R.id.mTxtError);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        // Creating and setting a vertical LayoutManager for RecyclerView
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Instantiate the Adapter
        adapter = new BookedFacilityAdapter(getActivity(), userRole, bookings,
                BookedFacilityFragment.this);

        // Set the adapter
        recyclerView.setAdapter(adapter);

        // Add scroll listener using helper class
        recyclerView.addOnScrollListener(new BookingScrollListener(this, layoutManager));

        return view;
    }

    /**
     * Called once the tooltip is dismissed.
     * Used to continue booking guided flow (e.g., opening booking detail page).
     *
     * @param value tooltip message identifier
     */
    @Override
    public void onTooltipAction(String value) {
        // Matches the exact tooltip text. The tooltip is queued only when bookings is non-empty,
        // and get(0) relies on that.
        if (value.equals("Your booking will be displayed at the top of the list. Tap anywhere on the card to view booking details.")) {
            // Clicks are unblocked before the detail screen starts, ending the guided step.
            TutorialState.clickBlocked = false;
            Intent intent = new Intent(getContext(), FacilityBookedDetailActivity.class);
            intent.putExtra("data", bookings.get(0));
            intent.putExtra("from", userRole);
            startActivity(intent);
        }
    }

    /**
     * This method handles the response with the list of facility bookings.
     * The received response is parsed into booking objects
     * and its result is analyzed further to update the user interface
     *
     * @param response - response received from the server
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(Object response) {

        // The response must be a JSONObject. Any other type throws here, outside the try block.
        JSONObject jsonObject = (JSONObject) response;
        String responseText = "" + jsonObject;
        // A reply has come, so scrolling may ask for the next page again.
        isLoading = true;

        if (getActivity() != null) {
            try {

                // Stop showing the progress bar
                progressBar.setVisibility(View.GONE);

                // Without "facility_bookings" nothing is appended, but the visibility check below
                // still runs on the bookings already held.
                if (jsonObject.has("facility_bookings")) {
                    BookingGroup bookingGroup = new BookingGroup();
                    // This local list shadows the field. Pages accumulate in this.bookings, not
                    // here.
                    ArrayList<FacilityBooking> bookings = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("facility_bookings");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        FacilityBooking booking = new FacilityBooking();
                        // Each key is copied only when present, so missing keys leave the FacilityBooking
                        // defaults.
                        if (object.has("id"))
                            booking.setId(object.optInt("id"));

                        if (object.has("book_duration"))
                            booking.setBookDuration(object.opt("book_duration"));

                        if (object.has("book_purpose"))
                            booking.setBookPurpose(object.optString("book_purpose"));

                        if (object.has("startdate"))
                            booking.setStartDate(object.optString("startdate"));

                        if (object.has("enddate"))
                            booking.setEndDate(object.optString("enddate"));

                        if (object.has("user_id"))
                            booking.setUserId(object.optInt("user_id"));

                        if (object.has("facility_id"))
                            booking.setFacilityId(object.optInt("facility_id"));

                        if (object.has("canceled_by"))
                            booking.setCanceledBy(object.optString("canceled_by"));

                        if (object.has("comment"))
                            booking.setComment(object.optString("comment"));

                        if (object.has("book_by"))
                            booking.setBookBy(object.optString("book_by"));

                        if (object.has("book_by_id"))
                            booking.setBookById(object.optInt("book_by_id"));

                        // Converted through BigDecimal.valueOf(double), so 1250.5 becomes 1250.5f.
                        // A present but non-numeric value leaves the amount unset.
                        if (object.has("amount_full") && !Double.isNaN(object.optDouble("amount_full")))
                            booking.setAmountFull(BigDecimal.valueOf(object.optDouble("amount_full")).floatValue());

                        // optInt truncates, so 99.9 is stored as 99. A non-numeric value becomes
                        // 0.
                        if (object.has("amount_paid"))
                            booking.setAmountPaid(object.optInt("amount_paid"));

                        if (object.has("pg_state"))
                            booking.setPgState(object.optString("pg_state"));

                        if (object.has("pg_response_code"))
                            booking.setPgResponseCode(object.optString("pg_response_code"));

                        if (object.has("is_complete"))
                            booking.setIsComplete(object.optInt("is_complete"));

                        if (object.has("start_hour"))
                            booking.setStartHour(object.optInt("start_hour"));

                        if (object.has("start_minute"))
                            booking.setStartMinute(object.optInt("start_minute"));

                        if (object.has("end_hour"))
                            booking.setEndHour(object.optInt("end_hour"));

                        if (object.has("end_minute"))
                            booking.setEndMinute(object.optInt("end_minute"));

                        if (object.has("created_at"))
                            booking.setCreatedAt(object.optString("created_at"));

                        if (object.has("cancelled_on"))
                            booking.setCancelledOn(object.optString("cancelled_on"));

                        if (object.has("current_status"))
                            booking.setCurrentStatus(object.optString("current_status"));

                        if (object.has("placed_by"))
                            booking.setPlacedBy(object.optString("placed_by"));

                        if (object.has("cancel_by"))
                            booking.setCancelBy(object.optString("cancel_by"));

                        if (object.has("can_cancel_bool"))
                            booking.setCanCancelBool(object.optBoolean("can_cancel_bool"));

                        if (object.has("member_count"))
                            booking.setMemberCount(object.optInt("member_count"));

                        if (object.has("payment_status"))
                            booking.setPaymentStatus(object.optString("payment_status"));

                        if (object.has("payment_method"))
                            booking.setPaymentMethod(object.optString("payment_method"));

                        if (object.has("pg_transaction_id"))
                            booking.setPgTransactionId(object.optString("pg_transaction_id"));

                        if (object.has("tentative_price"))
                            booking.setTentativePrice(object.optInt("tentative_price"));

                        if (object.has("facility_name"))
                            booking.setFacilityName(object.optString("facility_name"));

                        if (object.has("show_schedule"))
                            booking.setShowSchedule(object.optString("show_schedule"));

                        if (object.has("time_out"))
                            booking.setTimeOut(object.optBoolean("time_out"));

                        // Parsed only when the value is a JSON object. Any other value leaves the
                        // payment details unset.
                        if (object.has("lock_payment")) {
                            JSONObject lockPaymentObj = object.optJSONObject("lock_payment");
                            if (lockPaymentObj != null) {
                                PaymentDetails paymentDetails = new Gson().fromJson(lockPaymentObj.toString(), PaymentDetails.class);
                                booking.setLockPayment(paymentDetails);
                            }
                        }

                        // A value that is not an array, or an empty array, leaves the members
                        // unset.
                        if (object.has("booked_members")) {
                            JSONArray bookedMembersArray = object.optJSONArray("booked_members");
                            if (bookedMembersArray != null && bookedMembersArray.length() > 0) {
                                ArrayList<BookedMember> bookedMembers = new ArrayList<>();
                                for (int b = 0; b < bookedMembersArray.length(); b++) {
                                    JSONObject bookingObj = bookedMembersArray.getJSONObject(b);
                                    BookedMember booking1 = new Gson().fromJson(bookingObj.toString(), BookedMember.class);
                                    bookedMembers.add(booking1);
                                }
                                booking.setBookedMembers(bookedMembers);
                            }
                        }

                        // Same rules as booked_members.
                        if (object.has("osr_logs")) {
                            JSONArray osrLogsArray = object.optJSONArray("osr_logs");
                            if (osrLogsArray != null && osrLogsArray.length() > 0) {
                                ArrayList<ServiceLog> osrLogs = new ArrayList<>();
                                for (int b = 0; b < osrLogsArray.length(); b++) {
                                    JSONObject osrLogObj = osrLogsArray.getJSONObject(b);
                                    ServiceLog osrLog = new Gson().fromJson(osrLogObj.toString(), ServiceLog.class);
                                    osrLogs.add(osrLog);
                                }
                                booking.setOsrLogs(osrLogs);
                            }
                        }

                        bookings.add(booking);
                    }

                    bookingGroup.setBookings(bookings);
                    int size = bookingGroup.getBookings().size();
                    if (size > 0) {
                        // Appending rather than replacing keeps earlier pages. onResume clears the list
                        // for a fresh start.
                        this.bookings.addAll(bookingGroup.getBookings());
                    }
                    adapter.notifyDataSetChanged();
                    adapter.from = userRole;
                }
                // This reads the field, so it counts every page loaded so far, not just this
                // response.
                if (bookings.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // Tutorial context, check if it is Bookings
                    ModuleSelection selectedModule = session.getSelectedTutorial();
                    // The hint is queued only when the selected tutorial is the Bookings module.
                    // The boxed ids are compared by value.
                    if (selectedModule != null && selectedModule.isSelected && selectedModule.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_BOOKINGS.intValue())
                        // Show the tooltip once the list has been laid out
                        new Handler().postDelayed(new BookingTipRunnable(this), 1L);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.no_data_error);
                }
            } catch (Exception e) {
                // Failures are logged, the progress bar is already hidden, and an empty list shows
                // the empty-state text. An exception inside the loop adds none of that page,
                // because the append runs after the loop.
                e.printStackTrace();
                if (bookings.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.no_data_error);
                }
            }
        }
    }

    /**
     * Reloads the list from the first page whenever the fragment resumes
     */
    @Override
    public void onResume() {
        // Mark the resume callback as handled
        super.onResume();

        FlurryAgent.logEvent("Booked Facility List");

        // Every resume restarts from page 1 with an empty list, so returning to the screen shows
        // fresh data without duplicate rows.
        pageNumber = 1;
        bookings.clear();
        adapter.notifyDataSetChanged();
        loadBookings();
    }
}

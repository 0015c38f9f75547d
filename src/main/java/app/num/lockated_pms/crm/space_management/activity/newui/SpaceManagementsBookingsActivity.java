/*
 * Lists the user's seat bookings and reloads them from the server every time the screen resumes.
 * loadSeatBookings opens a blocking progress dialog and sends a GET tagged "SeatBookings". The
 * activity is both success and error listener, so onResponse picks its branch from the tag of
 * requestManager.lastRequest. A bookings reply rebuilds the adapter and scrolls to a booking
 * chosen by its day distance from today, while check-in and check-out replies show a toast and
 * start another load. The progress dialog is handed to the adapter and is dismissed by the next
 * reply or error.
 */
package app.num.lockated_pms.crm.space_management.activity.newui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.BookSpaceActivity;

import app.core.ui.ToastUtils;
import app.binding.SpaceBookingsBinding;
import app.space.booking.adapter.BookingListAdapter;
import app.seatbooking.model.Booking;
import app.seatbooking.model.BookingList;
import app.core.network.ErrorHandler;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.util.NetworkUtils;

public class SpaceManagementsBookingsActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener   {
    public SpaceBookingsBinding binding;
    public ApiClient requestManager;
    /**
     * Replaced as a whole by each bookings reply; the adapter is rebuilt on the new list rather
     * than updated in place.
     */
    public List<Booking> bookings = new ArrayList<>();
    public BookingListAdapter bookingsAdapter;
    /**
     * Supplies the token appended to every request URL.
     */
    public AppPreferences userSession;
    /**
     * Reassigned on each load, so it refers to the dialog opened most recently.
     */
    public ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SpaceBookingsBinding.inflate(getLayoutInflater());
        View view=binding.root;
        setContentView(view);

        requestManager = ApiClient.getInstance(this);
        userSession = new AppPreferences(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        binding.bookingsList.setLayoutManager(layoutManager);
        binding.addButton.setVisibility(View.GONE);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SpaceManagementsBookingsActivity.this, BookSpaceActivity.class));
            }
        });

        binding.calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SpaceManagementsBookingsActivity.this, BookSpaceCalendarActivity.class));
            }
        });

    }

    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list on first display and again after
        // returning from BookSpaceActivity or the calendar screen.
        loadSeatBookings();
    }

    public final void loadSeatBookings() {
        // When offline only a toast is shown; no dialog is opened and no request is sent.
        if (NetworkUtils.isNetworkConnected(SpaceManagementsBookingsActivity.this)) {
            // The final false makes the dialog non-cancelable, so it stays up until onResponse or
            // onErrorResponse dismisses it.
            progressDialog = ProgressDialog.show(SpaceManagementsBookingsActivity.this, "","Please Wait...",false);
            StringBuilder builder = AppUtils.createBuilder("https://api.example/pms/seat_bookings.json?token=");
            String url = AppUtils.appendToken(userSession, builder);
            // onResponse compares this tag to recognise the bookings reply.
            requestManager.request("SeatBookings",Request.Method.GET, url, null,
                    this, this, false);
        } else {
            ToastUtils.show(SpaceManagementsBookingsActivity.this, getResources().getString((R.string.internet_connection_error)));
        }
    }


    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        // Dismissed before the tag check, so it closes for every successful reply, including
        // check-in and check-out.
        progressDialog.dismiss();
        // The branch depends on the tag of the last request sent through the shared ApiClient, not
        // on the content of the reply.
        if (requestManager.lastRequest.tag.toString().equals("SeatBookings")) {
            BookingList dataSource = new Gson().fromJson(object.toString(), BookingList.class);
            bookings = dataSource.getSeatBookings();
            // bookingsTitle is visible only when the returned list is empty.
            if(bookings.size() == 0){
                binding.bookingsTitle.setVisibility(View.VISIBLE);
            }else{
                binding.bookingsTitle.setVisibility(View.GONE);
            }
            // A new adapter is built on every load around the new list and is given the current
            // dialog and the shared ApiClient.
            bookingsAdapter = new BookingListAdapter(SpaceManagementsBookingsActivity.this,
                    bookings, SpaceManagementsBookingsActivity.this, SpaceManagementsBookingsActivity.this, progressDialog, requestManager);
            binding.bookingsList.setAdapter(bookingsAdapter);

            // Holds one entry per booking in list order: the day difference between today
            // (formatted yyyy-MM-dd) and that booking's date. An index here is therefore also an
            // adapter position.
            ArrayList<Double> bookingdate = new ArrayList<Double>();
            if(bookings.size()>0) {
                for (int i = 0; i < bookings.size(); i++) {
                    bookingdate.add(Double.valueOf(NetworkUtils.getDaysBetween(AppUtils.getCurrentDate(new SimpleDateFormat("yyyy-MM-dd")), bookings.get(i).getBookingDate())));
                }
                // indexOf returns the first element equal to the value getClosestToZero picks. If
                // it picks 1.0 from [-3.0, 1.0, 5.0], the list scrolls to position 1. Equal
                // differences resolve to the earliest booking.
                int index = bookingdate.indexOf(NetworkUtils.getClosestToZero(bookingdate));
                binding.bookingsList.getLayoutManager().scrollToPosition(index);
            }
        }else if (requestManager.lastRequest.tag.toString().equals("SEND_PUNCHIN_DETAILS")) {
            ToastUtils.show(SpaceManagementsBookingsActivity.this, "Checked in successfully");
            // Reloading after a successful check-in fetches the bookings again so the list matches
            // the server.
            loadSeatBookings();
        }else if (requestManager.lastRequest.tag.toString().equals("SEND_PUNCHOUT_DETAILS")) {
            ToastUtils.show(SpaceManagementsBookingsActivity.this, "Checked out successfully");
            loadSeatBookings();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        ErrorHandler.handle(SpaceManagementsBookingsActivity.this, error);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}

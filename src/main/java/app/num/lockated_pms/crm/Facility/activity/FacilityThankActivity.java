/*
 * Shows a booking confirmation built from a Booking passed as the "data" extra. Back, the up arrow
 * and the home button all return the user to CRMActivity as a new task. onCreate must set booking
 * before setupViews reads its start date and schedule.
 */
package app.num.lockated_pms.crm.Facility.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;

import app.booking.Booking;
import app.core.ui.ToastUtils;
import com.flurry.android.FlurryAgent;

import org.json.JSONObject;

public class FacilityThankActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView bookingMessageText, bookingTitleText, backToHomeButton;

    public JSONObject bookingJson;
    public Booking booking;

    /**
     * Sets a fixed title, then a message made of the formatted start date, " at ", and the
     * booking's schedule text.
     */
    public final void setupViews() {
        bookingMessageText = findViewById(R.id.getBookingMessage);
        bookingTitleText = findViewById(R.id.getBookingTitle);
        backToHomeButton = findViewById(R.id.backtohome);
        backToHomeButton.setOnClickListener(this);
        String bookingMessageStr = "Thank You For Booking !";
        bookingTitleText.setText(bookingMessageStr);
        bookingMessageStr = "Your booking has been confirmed for \n"
                + ToastUtils.formatDate(booking.getStartDate())
                + " at "
                + booking.getShowSchedule();
        bookingMessageText.setText(bookingMessageStr);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this,CRMActivity.class);
        // Clearing the task starts CRMActivity fresh, so the earlier booking screens cannot be
        // returned to with back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resturant_thank_ubooking);
        if (getIntent().getExtras() != null) {
            // booking is set only when extras exist, yet setupViews runs in every case and reads
            // it.
            booking = getIntent().getExtras().getParcelable("data");
            booking.getBookingId();
            bookingJson = new JSONObject();
        }
        setupViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a Flurry event each time the screen comes to the foreground, not just on first
        // display.
        FlurryAgent.logEvent("Invoice Result View");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the back-to-home view registers this listener, so any click here means going home.
        onBackPressed();
    }
}

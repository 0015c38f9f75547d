/*
 * Shows the details of one table booking that arrives as a parcelable under the "table_booking"
 * intent extra. onCreate reads that booking, binds the layout's views, loads the booking's first
 * image with Picasso and fills the text fields. The stored date is rewritten from year-month-day
 * to day/month/year form before display.
 */
package app.num.lockated_pms.crm.food_and_beverages.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.food.listener.TableBookingDetailBackListener;

import table.booking.TableBooking;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyTableBookingDetailActivity extends AppCompatActivity {

    public ImageView ivRestaurantImage, ivBack;
    public TextView tvTitle, tvRestaurantName, tvCuisines, tvTitleBookingId;
    public TextView tvDate, tvAdditionalRequests, tvBookingStatus, tvName, tvNumberOfPeople;

    /**
     * Set from the intent extras in onCreate; every read further down onCreate relies on the extra
     * having been supplied.
     */
    public TableBooking tableBooking = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or each lookup would
        // return null.
        setContentView(R.layout.activity_my_table_booking_detail);

        if (getIntent().getExtras() != null) {
            tableBooking = getIntent().getExtras().getParcelable("table_booking");
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRestaurantName = (TextView) findViewById(R.id.tvRestaurantName);
        tvCuisines = (TextView) findViewById(R.id.tvCuisines);
        tvTitleBookingId = (TextView) findViewById(R.id.tvTitleBookingId);
        tvName = (TextView) findViewById(R.id.tvName);
        tvNumberOfPeople = (TextView) findViewById(R.id.tvNumberOfPeople);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvAdditionalRequests = (TextView) findViewById(R.id.tvAdditionalRequestsValue);
        tvBookingStatus = (TextView) findViewById(R.id.tvBookingStatus);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRestaurantImage = (ImageView) findViewById(R.id.ivRestaurantImage);

        tvTitle.setText("Booking Details");

        ivBack.setOnClickListener(new TableBookingDetailBackListener(this));

        String img_url = "";
        // Only the first image is used, and only when the list is non-empty and both that entry
        // and its URL are non-null; otherwise img_url stays empty.
        if (tableBooking.getImages() != null && !tableBooking.getImages().isEmpty()
                && tableBooking.getImages().get(0) != null
                && tableBooking.getImages().get(0).getUrl() != null)
            img_url = tableBooking.getImages().get(0).getUrl();

        // An empty path becomes null because Picasso rejects an empty string, while a null path
        // just shows the placeholder.
        RequestCreator imageRequest = Picasso.get().load(img_url.isEmpty() ? null : img_url);
        imageRequest.noFade();
        imageRequest.placeholder(R.drawable.no_image);
        imageRequest.into(ivRestaurantImage, null);

        tvBookingStatus.setText(tableBooking.getStatus());
        tvTitleBookingId.setText("Booking ID : #" +
                tableBooking.getId());
        tvRestaurantName.setText(tableBooking.getRestaurantName());
        tvCuisines.setText(tableBooking.getCuisines());
        tvName.setText(tableBooking.getName());
        tvNumberOfPeople.setText(String.valueOf(tableBooking.getNumberOfPeople()));

        // Input is parsed as year-month-day and printed back as day/month/year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat fmtOut = new SimpleDateFormat("dd/MM/yyyy");
        String dt = tableBooking.getDate();
        // Stays null when the date cannot be parsed
        String formattedDate = null;
        try {
            formattedDate = fmtOut.format(sdf.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tvDate.setText(formattedDate);
        // Only null falls back to "NA"; an empty string is shown as it is.
        if (tableBooking.getAdditionalRequests() != null) {
            tvAdditionalRequests.setText(tableBooking.getAdditionalRequests());
        } else {
            tvAdditionalRequests.setText("NA");
        }

    }
}

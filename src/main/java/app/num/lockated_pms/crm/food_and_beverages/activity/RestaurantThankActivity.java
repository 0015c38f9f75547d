package app.num.lockated_pms.crm.food_and_beverages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.num.lockated_pms.R;

/**
 * Thank-you screen after a food order is placed for cash on delivery. Leaving it, by the link or
 * by Back, returns to the food and beverages screen.
 */
public class RestaurantThankActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView bookingTitleText, bookingMessageText, backToHomeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resturant_thank_ubooking);

        bookingTitleText = findViewById(R.id.getBookingTitle);
        bookingMessageText = findViewById(R.id.getBookingMessage);
        backToHomeButton = findViewById(R.id.backtohome);
        backToHomeButton.setOnClickListener(this);

        bookingTitleText.setText("Thank You For Ordering !");
        bookingMessageText.setText("Your order has been placed successfully.");
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, FoodAndBeveragesMainActivity.class);
        // CLEAR_TOP drops the order screens above the food and beverages screen, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}

/*
 * Shows the result screen after a payment or booking flow and decides where to go when the user
 * leaves it. The caller's "from" extra selects both the message set in onCreate and the exit path
 * in handleRedirect. The "response" extra decides between success and failure wording. The back
 * button, the home-page text and the toolbar home item all end up in handleRedirect.
 */
package app.num.lockated_pms.utils.CCAvenueUtility.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.facility.fragment.FacilityTabsFragment;
import c.a.a.typeadapters.AppPreferences;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;

import androidx.appcompat.app.AppCompatActivity;

public class ResponseRedirectActivity extends AppCompatActivity implements View.OnClickListener {

    public String fromScreen, status;
    public TextView homePageTxt;
    public ImageView thankImg;
    public TextView txt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);

        if (getIntent()!= null){
            // Both keys are read once here; handleRedirect later switches on the same fromScreen
            // value.
            fromScreen = getIntent().getExtras().getString("from");
            status = getIntent().getExtras().getString("response");
            int fitout_id= getIntent().getExtras().getInt("fitout_id");
        }
        new AppPreferences(this);
        thankImg = (ImageView) findViewById(R.id.ivThank);
        LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.mLayoutOne);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.mLayoutTwo);
        TextView transactionID = (TextView) findViewById(R.id.mTxtTransactionId);
        txt = (TextView) findViewById(R.id.getBookingMessage);
        homePageTxt = (TextView) findViewById(R.id.backtohome);
        homePageTxt.setOnClickListener(this);
        // TABLE_BOOKING always shows the success message and image. FOODORDER and the default
        // branch compare status with "SUCCESS", so a null or any other status takes the failure
        // wording.
        switch (fromScreen) {
            case "TABLE_BOOKING":
                thankImg.setVisibility(View.VISIBLE);
                txt.setText("Your table has been booked successfully.");
                break;
            case "FOODORDER":
                if (status != null && status.equals("SUCCESS")) {
                    thankImg.setVisibility(View.VISIBLE);
                    txt.setText("Your order has been placed successfully.");
                } else  {
                    thankImg.setVisibility(View.GONE);
                    txt.setText("Your order could not be processed successfully.");
                }
                break;

            // Every other source, including INVOICE and FACILITY, lands here and leaves the
            // thank-you image at its layout visibility.
            default:
                if (status != null && status.equals("SUCCESS")) {
                    txt.setText("You have successfully completed the transaction.");
                } else {
                    txt.setText("You have successfully cancelled the transaction.");
                }
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves this screen according to the screen it was opened from.
     */
    public final void handleRedirect() {
        // For a source value matching no case nothing runs and the screen stays open, including on
        // back press.
        switch (fromScreen) {
            case "TABLE_BOOKING":
            case "FOODORDER":
                // CLEAR_TOP returns to an existing food-and-beverages screen in the task by
                // finishing the activities above it, instead of stacking a new copy.
                Intent intent = new Intent(this, FoodAndBeveragesMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case "INVOICE":
                finish();
                break;
            case "FACILITY":
                // The outcome is read back from the message text set in onCreate, so that wording
                // and this string must match, ignoring case, for the success flag to be set.
                if (txt.getText().toString().equalsIgnoreCase("You have successfully completed the transaction."))
                {
                    // A static flag on the facility tabs fragment records which outcome occurred;
                    // exactly one of the two is set here before finishing.
                    FacilityTabsFragment.bookingSuccessPending =true;
                } else { FacilityTabsFragment.myBookingsPending =true;

                }
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        handleRedirect();
    }

    @Override
    public void onBackPressed() {
       handleRedirect();
    }
}

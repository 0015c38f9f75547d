/*
 * Sets up a visitor screen: it installs the toolbar as the action bar, looks up the share-detail
 * and OTP text views, and reads an optional "notification" string from the launching intent.
 * Selecting the toolbar's home item closes the screen.
 */
package app.num.lockated_pms.visitor.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.R;

public class VisitorActivity extends AppCompatActivity {

    // Looks up the gatekeeper container, then performs the default back navigation.
    @Override
    public void onBackPressed() {
        getSupportFragmentManager().findFragmentById(R.id.gatekeeperContainer);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_visitor);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the support action bar routes its item taps to
        // onOptionsItemSelected below.
        setSupportActionBar(mToolbar);

        LinearLayout shareDetailLayout = (LinearLayout) findViewById(R.id.shareIMG);
        TextView nameText = (TextView) findViewById(R.id.shareTXTX1);
        TextView phoneText = (TextView) findViewById(R.id.shareTXTX2);
        TextView vehicleNumberText = (TextView) findViewById(R.id.shareTXTX3);
        TextView numberOfVisitorText = (TextView) findViewById(R.id.shareTXTX4);
        TextView numberOfVisitorATGateText = (TextView) findViewById(R.id.shareTXTX5);
        TextView otpText = (TextView) findViewById(R.id.otpTXTX);
        // getExtras() returns null when the activity was started without extras, so the check
        // guards the lookup.
        if (getIntent().getExtras() != null) {
            String message = getIntent().getExtras().getString("notification");

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item finishes the activity and then still falls through to the default
            // handling, like every other item.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

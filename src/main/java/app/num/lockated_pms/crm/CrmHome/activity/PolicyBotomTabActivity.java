/*
 * Policies screen with four tappable rows: one calls the support number, and the other three open
 * a policy page by title and link. onClick dispatches on the tapped view's id. The call path
 * checks for telephony, asks for CALL_PHONE at runtime when needed with request code 11, and
 * onRequestPermissionsResult places the call once the permission is granted. Bottom navigation
 * items reopen this screen, and back returns to CRMActivity.
 */
package app.num.lockated_pms.crm.CrmHome.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.core.ui.ToastUtils;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.drawer.PoliciesActivity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import app.util.NetworkUtils;

public class PolicyBotomTabActivity extends AppCompatActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Scheme prefix joined with the calling_number string to form the dial URI.
     */
    private final static String DIAL = "tel:";
    public BottomNavigationView bottomNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String mTitle = "Policies";
        getSupportActionBar().setTitle(mTitle);

        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);

        LinearLayout callUsImageView = findViewById(R.id.callUsImageView);
        LinearLayout refundImageView = findViewById(R.id.refundImageView);
        LinearLayout privacyPolicyImageView = findViewById(R.id.privacyPolicyImageView);
        LinearLayout termConditionImageView = findViewById(R.id.termConditionImageView);

        termConditionImageView.setOnClickListener(this);

        callUsImageView.setOnClickListener(this);
        refundImageView.setOnClickListener(this);
        privacyPolicyImageView.setOnClickListener(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button behaves exactly like the system back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callUsImageView:
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Devices without a telephony radio report PHONE_TYPE_NONE and get a message
                // instead of a call.
                if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    ToastUtils.showToast(this, "Call feature not available in this device");
                } else {
                    // Runtime permissions exist only from API 23; below that, CALL_PHONE is
                    // granted at install, so the call starts directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 11 must match the case in onRequestPermissionsResult,
                            // which places the call if the user grants the permission.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 11);
                        } else {
                            callSupport();
                        }
                    } else {
                        callSupport();
                    }
                }
                break;
            case R.id.refundImageView:
                // Each policy row reads its title and link from string resources and then goes
                // through openPolicyScreen.
                String refundTitle = getString(R.string.refund_policy);
                String refundUrl = getString(R.string.refund_link);
                openPolicyScreen(refundTitle, refundUrl);
                break;
            case R.id.privacyPolicyImageView:
                String privacyTitle = getString(R.string.privacy_policy);
                String privacyUrl = getString(R.string.privacy_link);
                openPolicyScreen(privacyTitle, privacyUrl);
                break;
            case R.id.termConditionImageView:
                String termTitle = getString(R.string.terms_conditions);
                String termUrl = getString(R.string.terms_condition_link);
                openPolicyScreen(termTitle, termUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11:
                // An empty result, as when the request is interrupted, or a denial places no call
                // and shows nothing.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callSupport();
                }
                break;
        }
    }

    /**
     * Checks the permission again right before ACTION_CALL, which places the call without a dialer
     * confirmation; without the permission it returns silently.
     */
    public final void callSupport() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(DIAL + getString(R.string.calling_number)));
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    public final void openPolicyScreen(String title, String url) {
        // The policy screen opens on the given title and link only when the connectivity check
        // passes. Otherwise a message is shown.
        if (NetworkUtils.isNetworkConnected(this)) {
            startActivity(new Intent(this, PoliciesActivity.class).putExtra("title", title).putExtra("url", url));
        } else {
            ToastUtils.showToast(this, getString(R.string.internet_connection_error));
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();
        // Whatever item was chosen, the screen starts a fresh copy of itself with NEW_TASK and
        // finishes the current one, so bottom navigation always lands back here.
        Intent intent = new Intent(this, PolicyBotomTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished here; CLEAR_TOP removes it only
        // when a CRMActivity already sits below it in the task.
        Intent i = new Intent(this, CRMActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }


}

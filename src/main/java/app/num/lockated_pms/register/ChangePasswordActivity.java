/*
 * Hosts ResetPasswordFragment for the change-password screen and passes it the mobile number from
 * the launching intent. Both the back key and the toolbar Up button return the user to CRMActivity
 * with the "EditPersonalInformationFragment" extra.
 */
package app.num.lockated_pms.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ChangePasswordActivity extends AppCompatActivity {

    public ImageView titleLogo;

    @Override
    public void onBackPressed() {
        // CLEAR_TOP reuses an existing CRMActivity in the stack and drops what is above it;
        // finish() then removes this screen too.
        Intent ii = new Intent(this, CRMActivity.class);
        ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ii.putExtra("EditPersonalInformationFragment", "EditPersonalInformationFragment");
        startActivity(ii);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        titleLogo=findViewById(R.id.ivTitleLogo);
        titleLogo.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.change_password);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportFragmentManager();
        Fragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        // getExtras() returns null when the intent carries no extras, so the launcher must supply
        // "mobileno" or this line throws.
        String mobileNumber = getIntent().getExtras().getString("mobileno");
        args.putString("mobileNumber", mobileNumber);
        args.putString("calledFrom", "ChangePasswordActivity");
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy; the empty transaction committed then does nothing.
        if (savedInstanceState == null) {
            transaction.add(R.id.passwordContainer, fragment);
        }
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            Intent ii = new Intent(this, CRMActivity.class);
            ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ii.putExtra("EditPersonalInformationFragment", "EditPersonalInformationFragment");
            startActivity(ii);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

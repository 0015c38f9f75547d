/*
 * Sets up a toolbar with a back arrow and a title, places EditPersonalInformationFragment in
 * personalInfoEditContainer on a fresh start only, and routes the toolbar's home item to
 * onBackPressed.
 */
package app.num.lockated_pms.Home.account.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.account.listeners.EditPersonalInformationFragment;
import app.num.lockated_pms.R;

/**
 * Hosts the form for editing name, email and mobile; a new mobile number's code screen replaces it
 * in the same container.
 */
public class EditPersonalDetailActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar just above is what makes getSupportActionBar non-null for these four
        // calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.edit_personal_details);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        // After a recreation the fragment manager restores the fragment already in the container,
        // so adding it again would put a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.personalInfoEditContainer, new EditPersonalInformationFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the same back handling as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

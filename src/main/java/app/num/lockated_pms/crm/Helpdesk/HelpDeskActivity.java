/*
 * Hosts ticket creation: it sets a toolbar titled Create Ticket with a back arrow and, on first
 * creation, adds a CreateComplaintFragment carrying the ticket_extras text that a scan in
 * HelpDeskUserFragment can supply.
 */
package app.num.lockated_pms.crm.Helpdesk;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.R;

import app.complaint.ui.CreateComplaintFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class HelpDeskActivity extends AppCompatActivity {
    public ImageView titleLogo;

    /**
     * The fragment is added only when there is no saved state, because after recreation the
     * fragment manager restores the existing one and adding again would stack a copy. Without the
     * extra, the fragment gets no arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk);
        titleLogo=findViewById(R.id.ivTitleLogo);
        titleLogo.setVisibility(View.GONE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Create Ticket");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        String ticket_extras = getIntent().getStringExtra("ticket_extras");

        if (savedInstanceState == null) {

            CreateComplaintFragment newFragment = new CreateComplaintFragment();
            if (ticket_extras != null) {
                Bundle bundle = new Bundle();
                bundle.putString("ticket_extras", ticket_extras);
                newFragment.setArguments(bundle);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            transaction.add(R.id.mHelpDeskContainer, newFragment);
            transaction.commit();

        }

    }
    /**
     * The toolbar home arrow acts like the back button. Other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Opens one of several module screens, picked by the "ModuleName" intent extra. onCreate sets the
 * header title and adds the matching fragment class to the container in a single transaction, and
 * the back image closes the activity. Names are matched without regard to case and in the order
 * the branches are written. A name that matches no branch keeps the layout's title and adds no
 * fragment.
 */
package app.num.lockated_pms.crm.CrmHome.newUi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Notice.NoticeFragment;

import app.facility.fragment.FacilityTabsFragment;
import app.complaint.ui.HelpDeskFragment;
import app.invoice.ui.InvoiceTabsFragment;
import app.core.modules.crm.ledger.ui.LedgerFragment;
import app.form.listeners.VisitorCornerFragment;

public class CrmListActivity extends AppCompatActivity {

    public TextView titleView;
    public ImageView backButton;
    public String moduleName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_list_new_ui);

        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBack);

        // A missing key yields the default "", which matches no branch below.
        moduleName = getIntent().getExtras().getString("ModuleName","");

        // Each fragment gets this empty bundle as its arguments.
        Bundle bundle = new Bundle();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Allows the fragment manager to optimise the operations within this one transaction.
        fragmentTransaction.setReorderingAllowed(true);
        // For example "my tickets" matches here: the title becomes "Tickets" and HelpDeskFragment
        // is added.
        if(moduleName.equalsIgnoreCase("My Tickets")) {
            titleView.setText("Tickets");
            fragmentTransaction.add(R.id.fragment_container_view, HelpDeskFragment.class, bundle);

        }else if(moduleName.equalsIgnoreCase("Bookings")) {
            titleView.setText("Bookings");
            fragmentTransaction.add(R.id.fragment_container_view, FacilityTabsFragment.class, bundle);

        }
        else if(moduleName.equalsIgnoreCase("Visitor")) {
            titleView.setText("Visitors");
            fragmentTransaction.add(R.id.fragment_container_view, VisitorCornerFragment.class, bundle);

        }
        else if(moduleName.equalsIgnoreCase("Communication")) {
            titleView.setText("Communications");
            fragmentTransaction.add(R.id.fragment_container_view, NoticeFragment.class, bundle);

        }else if(moduleName.equalsIgnoreCase("Invoice")) {
            // The shown title differs from the module name, so "invoice" is displayed as "Bills &
            // Payments".
            titleView.setText("Bills & Payments");
            fragmentTransaction.add(R.id.fragment_container_view, InvoiceTabsFragment.class, bundle);

        }
        else if(moduleName.equalsIgnoreCase("My Ledger")) {
            titleView.setText("My Ledger");
            fragmentTransaction.add(R.id.fragment_container_view, LedgerFragment.class, bundle);

        }else if(moduleName.equalsIgnoreCase("Ease Of Business")) {
            // No fragment is added for this module.
        }


        // On first creation, commits even when no branch added a fragment, as for "Ease Of Business";
        // an empty transaction adds nothing.
        if (savedInstanceState == null) {
            // After recreation the fragment manager restores the fragment added earlier, so
            // committing again would add a second copy.
            fragmentTransaction.commit();
        }



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this activity, which returns to the screen beneath it.
                finish();
            }
        });
    }
}

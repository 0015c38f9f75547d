package app.num.lockated_pms.crm.Helpdesk;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.R;

import app.complaint.ui.CreateComplaintFragment;

import b.b.c.l_2;
import b.o.c.a_2;
import b.o.c.e0;

public class HelpDeskActivity extends l_2 {
    public ImageView titleLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk);
        titleLogo=findViewById(R.id.ivTitleLogo);
        titleLogo.setVisibility(View.GONE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        U(toolbar);
        Q().m(true);
        Q().n(true);
        Q().u("Create Ticket");
        Q().p(R.drawable.back_new);
        // Null when the activity is started without extras. HelpDeskUserFragment sets this to the
        // scanned QR text when that text contains "room".
        String ticket_extras = getIntent().getStringExtra("ticket_extras");

        // Only on a fresh start. With saved state, the container's fragment is restored from that
        // state, and adding another here would stack a second copy.
        if (savedInstanceState == null) {

            CreateComplaintFragment newFragment = new CreateComplaintFragment();
            // Arguments are attached only when the extra exists, so a plain launch gives the
            // fragment no bundle.
            if (ticket_extras != null) {
                Bundle bundle = new Bundle();
                bundle.putString("ticket_extras", ticket_extras);
                newFragment.K0(bundle);
            }
            e0 fragmentManager = L();
            a_2 transaction =
                    new a_2(fragmentManager);
            transaction.b(R.id.mHelpDeskContainer, newFragment);
            transaction.e();

        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                g.b();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

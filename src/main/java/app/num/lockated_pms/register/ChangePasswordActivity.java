package app.num.lockated_pms.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;

import b.b.c.l_2;
import b.o.c.a_2;
import b.o.c.e0;
import b.o.c.m_2;

public class ChangePasswordActivity extends l_2 {

    public ImageView titleLogo;

    @Override
    public void onBackPressed() {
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
        U(toolbar);
        Q().m(true);
        Q().n(true);
        Q().t(R.string.change_password);
        Q().p(R.drawable.back_new);
        L();
        m_2 fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        String mobileNumber = getIntent().getExtras().getString("mobileno");
        args.putString("mobileNumber", mobileNumber);
        args.putString("calledFrom", "ChangePasswordActivity");
        fragment.K0(args);
        e0 fragmentManager = L();
        a_2 transaction = new a_2(fragmentManager);
        transaction.b(R.id.passwordContainer, fragment);
        transaction.e();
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

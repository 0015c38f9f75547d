/*
 * Shows the attendance calendar by placing MyAttendanceFragment in the myAttendanceContainer view,
 * under a toolbar that carries the screen's title and a back arrow. The arrow goes through the
 * same Back handling as the system button, which closes this screen.
 */
package app.num.lockated_pms.Home.account.my_attendance_models.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.Home.account.fragment.MyAttendanceFragment;
import app.num.lockated_pms.R;

/**
 * Hosts the user's attendance calendar.
 */
public class MyAttendanceActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attendance);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.my_attendance);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the fragment itself, and adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.myAttendanceContainer, new MyAttendanceFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow takes the normal Back path instead of navigating up by itself.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

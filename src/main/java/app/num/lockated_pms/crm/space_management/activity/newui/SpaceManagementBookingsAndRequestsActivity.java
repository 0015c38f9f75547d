/*
 * Hosts the "Bookings" and "Requests" tabs over a ViewPager filled by BookingsPagerAdapter. Page
 * swipes move the selected tab through TabLayoutOnPageChangeListener, and tab selections go to
 * BookingsTabChangeListener, which is given this activity. The calendar button opens
 * BookSpaceCalendarActivity. When the preferences report isTutorialFromBack, the screen opens on
 * the Requests tab.
 */
package app.num.lockated_pms.crm.space_management.activity.newui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.num.lockated_pms.crm.space_management.listeners.BookingsTabChangeListener;
import app.space.booking.adapter.BookingsPagerAdapter;
import c.a.a.typeadapters.AppPreferences;

import com.google.android.material.tabs.TabLayout;

public class SpaceManagementBookingsAndRequestsActivity extends AppCompatActivity {
    public ImageView backButton, calendarButton;
    public ViewPager pager;
    public TabLayout tabLayout;
    /**
     * Array order fixes the tab positions, 0 for Bookings and 1 for Requests; the adapter and the
     * index used for isTutorialFromBack both rely on it.
     */
    public String tabTitles[] = new String[]{"Bookings", "Requests"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_management_bookings_and_requests);
        backButton = findViewById(R.id.ivBack);
        calendarButton = findViewById(R.id.ivCalendar);
        tabLayout = findViewById(R.id.tab_layout);
        pager = findViewById(R.id.mPagerAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ixdeLorIntent = new Intent(SpaceManagementBookingsAndRequestsActivity.this, BookSpaceCalendarActivity.class);
                startActivity(ixdeLorIntent);
            }
        });

        // The first tab added becomes the selected one.
        for (String title : tabTitles) {
            TabLayout.Tab tabChild = tabLayout.newTab();
            tabChild.setText(title);
            tabLayout.addTab(tabChild);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count is read after the tabs are added, so it equals the number of titles, 2.
        BookingsPagerAdapter adapter = new BookingsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), 0, tabTitles, this);
        pager.setAdapter(adapter);
        // Keeps the tab indicator in step when the user swipes between pages.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        BookingsTabChangeListener tabChangeListener = new BookingsTabChangeListener(this);
        tabLayout.addOnTabSelectedListener(tabChangeListener);

        AppPreferences userPrefs = new AppPreferences(this);

        if (userPrefs.isTutorialFromBack()) {
            // Both the tab and the pager are moved to position 1, Requests.
            tabLayout.getTabAt(1).select();
            pager.setCurrentItem(1);
        }
    }
}

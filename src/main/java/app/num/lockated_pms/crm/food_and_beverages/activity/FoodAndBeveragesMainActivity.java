/*
 * Hosts the food and beverages section as three swipeable tabs built from tabTitles: Restaurants,
 * My Bookings and My Orders. The starting tab comes from the "crmItemChildPosition" extra, which
 * defaults to 0. That index goes both to HomeTabsAdapter and to the ViewPager. Page swipes update
 * the tab strip through TabLayoutOnPageChangeListener, while tab taps go to
 * FoodAndBeveragesTabListener.
 */
package app.num.lockated_pms.crm.food_and_beverages.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;
import app.food.adapter.HomeTabsAdapter;
import app.food.listener.FoodAndBeveragesBackListener;
import app.food.listener.FoodAndBeveragesTabListener;

import com.google.android.material.tabs.TabLayout;

public class FoodAndBeveragesMainActivity extends AppCompatActivity {

    public TextView title;
    public ImageView backButton;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public int selectedPosition = 0;
    public String[] tabTitles = {"Restaurants", "My Bookings", "My Orders"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_and_beverages_main);

        ApiClient.getInstance(this);
        new AppPreferences(this);

        title = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vwPager);

        title.setText("F&B");

        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is absent; for example, 2 opens My Orders.
            selectedPosition = getIntent().getExtras().getInt("crmItemChildPosition");
        }

        // Tabs must be added before the adapter is built, because getTabCount(), which is 3 here,
        // supplies its page count.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        HomeTabsAdapter myTabsAdapter = new HomeTabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), selectedPosition, tabTitles);
        viewPager.setAdapter(myTabsAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(selectedPosition);
        FoodAndBeveragesTabListener tabListener = new FoodAndBeveragesTabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);

        backButton.setOnClickListener(new FoodAndBeveragesBackListener(this));
    }
}

/*
 * Builds the BI reports screen. It inflates the layout, adds one tab per entry in tabTitles and
 * backs the custom pager with a BiReportsPagerAdapter. A TabLayoutOnPageChangeListener moves the
 * tab highlight when the page changes. Tab selections go to a BiReportsTabListener that is handed
 * this fragment. Tabs must exist before the adapter is built, because the adapter's count is read
 * from the TabLayout.
 */
package app.num.lockated_pms.Home.bi_reports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.num.lockated_pms.Home.bi_reports.customviews.BiReportsViewPager;
import app.num.lockated_pms.R;

import androidx.fragment.app.Fragment;

import app.ui.bireports.adapter.BiReportsPagerAdapter;
import app.ui.bireports.BiReportsTabListener;

import com.google.android.material.tabs.TabLayout;

/**
 * A simple {@link Fragment} subclass.
 */
public class BiReportsFragment extends Fragment {

    public BiReportsViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * The array order sets the tab order. The adapter is handed this same array, and a count that
     * comes from the tabs made from it.
     */
    public String[] tabTitles = new String[]{"Tickets", "Tickets Response", "Tickets Resolution", "Cost Approval", "Assets", "Tasks", "Inventory (Consumables)", "Inventory (Spares)"};

    public BiReportsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_bi_reports, container, false);
        tabLayout = (TabLayout) mView.findViewById(R.id.tab_layout);
        viewPager = (BiReportsViewPager) mView.findViewById(R.id.mPagerAdapter);
        LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.linearLayout);
        // Add one tab per title
        for (String tabTitle : tabTitles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitle);
            tabLayout.addTab(tab);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The count passed here comes from the tabs added above, which is 8 for these titles. The
        // child fragment manager ties the fragments the adapter creates to this fragment's
        // lifecycle.
        final BiReportsPagerAdapter adapter = new BiReportsPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), 0, tabTitles, getActivity());
        viewPager.setAdapter(adapter);

        // Keeps the selected tab in step whenever the pager's current page changes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Register the tab selection listener only once
        BiReportsTabListener tabListener = new BiReportsTabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);

        return mView;
    }

}

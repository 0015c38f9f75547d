/*
 * Hosts the invoice list and receipt pages in a ViewPager with matching tabs, but only when
 * ModuleManager reports the invoice module as enabled; otherwise the content is hidden and a
 * configuration error shown. Tabs are created from tabTitles, and the pager adapter takes its page
 * count from the tab layout, so the tabs must exist first. Swipes move the selected tab through
 * TabLayoutOnPageChangeListener, and tab taps move the pager through InvoiceTabListener, which
 * reads the public viewPager field.
 */
package app.invoice.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.invoice.adapter.InvoicePagerAdapter;
import app.module.ModuleManager;
import app.num.lockated_pms.R;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

public class InvoiceTabsFragment extends Fragment {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public LinearLayout contentLayout;
    public TextView errorText;
    // Tab titles
    public String[] tabTitles = new String[]{"Invoice List", "Invoice Receipt"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize fragment views
        View view = inflater.inflate(R.layout.invoice_fragment, container, false);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.mPagerAdapter);
        contentLayout = view.findViewById(R.id.linearLayout);
        errorText = view.findViewById(R.id.txtError);

        // Tabs are only shown once the module configuration has been loaded
        if (ModuleManager.invoiceEnabled) {
            contentLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);

            // Set up tabs
            for (String title : tabTitles) {
                TabLayout.Tab tabTitle = tabLayout.newTab();
                tabTitle.setText(title);
                tabLayout.addTab(tabTitle);
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // Set up ViewPager
            viewPager.setAdapter(new InvoicePagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), tabTitles, getActivity()));
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            InvoiceTabListener tabListener = new InvoiceTabListener(this);
            tabLayout.addOnTabSelectedListener(tabListener);
        } else {
            // Module configuration missing
            contentLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            // The configuration_error text replaces the tabs entirely; no pager adapter or tab
            // listener is set in this branch.
            errorText.setText(getActivity().getResources().getString(R.string.config_error));
        }

        return view;
    }
}

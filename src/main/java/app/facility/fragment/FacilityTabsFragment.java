/*
 * Hosts two tabs, Facilities and My Bookings, over a ViewPager fed by FacilityTabsAdapter. Page
 * changes move the tab highlight through TabLayoutOnPageChangeListener, and tab taps move the
 * pager through FacilityTabListener. onCreateView picks the start page from the
 * "crmItemChildPosition" argument, shows an error text in place of the content when
 * ModuleManager.isEnabledFlag is false, and may start the bookings tutorial guide. That guide's
 * action broadcasts "UpdateBookingsFragment", which FacilityListFragment receives to show the next
 * guide. onResume reads static flags to jump to My Bookings.
 */
package app.facility.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.module.ModuleManager;
import app.facility.adapter.FacilityTabsAdapter;
import app.guide.config.GuideScope;
import app.guide.listener.TooltipListener;
import app.num.lockated_pms.R;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import app.tutorial.state.TutorialState;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.flurry.android.FlurryAgent;

public class FacilityTabsFragment extends Fragment implements TooltipListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout contentLayout;
    public TextView errorText;
    /**
     * Start page index; it stays 0 (Facilities) when there are no arguments.
     */
    public int crmCurrentNavigation = 0;
    /**
     * Array order sets tab positions: 0 is Facilities and 1 is My Bookings. The adapter gets the
     * same array and the same count.
     */
    public String tabTitles[] = new String[]{"Facilities", "My Bookings"};
    /**
     * Static, so the value survives across instances. onResume clears each flag before acting, so each
     * one fires at most once.
     */
    public static boolean bookingSuccessPending = false;
    /**
     * Same one-shot pattern as bookingSuccessPending, but it switches to My Bookings without a
     * toast.
     */
    public static boolean myBookingsPending = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycub, container, false);

        contentLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        errorText = (TextView) view.findViewById(R.id.mTxtError);
        View colorView = view.findViewById(R.id.colorView);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.mPagerAdapter);

        if (getArguments() != null) {
            crmCurrentNavigation = getArguments().getInt("crmItemChildPosition");
        }

        for (String tabTitle : tabTitles) {
            // Only the first tab added is selected: the count is 0 for "Facilities" (true) and 1
            // for "My Bookings" (false).
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle), tabLayout.getTabCount() == 0);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final FacilityTabsAdapter adapter = new FacilityTabsAdapter(getChildFragmentManager(), tabLayout.getTabCount(), crmCurrentNavigation, tabTitles);
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(crmCurrentNavigation);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new FacilityTabListener(this));
        // While tutorial clicks are blocked, both the pager and the tab strip are forced to My
        // Bookings, overriding the argument.
        if (TutorialState.clickBlocked) {
            viewPager.setCurrentItem(1);
            tabLayout.getTabAt(1).select();
        }

        // When the module is disabled, the whole tab content is hidden and only config_error
        // shows.
        if (ModuleManager.isEnabledFlag) {
            contentLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getActivity().getResources().getString(R.string.config_error));
        }
        ModuleSelection moduleSelection = new AppPreferences(getContext()).getSelectedTutorial();
        // The guide starts only when a selected tutorial is stored, clicks are not blocked and its
        // module id equals MODULE_BOOKINGS. intValue() compares the values, not the Integer
        // objects.
        if (moduleSelection != null && moduleSelection.isSelected &&
                TutorialState.clickBlocked == false && moduleSelection.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_BOOKINGS.intValue()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            // Margins are in pixels, so the pager moves down 100 px from its layout value to make
            // room for the guide.
            layoutParams.topMargin += 100;
            String toolTipMsg = "The list of facilities is provided below.";
            ToastUtils.showGuide(getActivity(), viewPager, toolTipMsg, toolTipMsg, GuideScope.ALL, this);
        }

        return view;
    }

    @Override
    public void onTooltipAction(String guideType) {
        // Matches the guide text passed at showGuide above, so only this guide's action sends the
        // broadcast.
        if (guideType.equals("The list of facilities is provided below.")) {
            Intent intent = new Intent();
            // The action string must equal the filter FacilityListFragment registers in onResume.
            intent.setAction("UpdateBookingsFragment");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FlurryAgent.logEvent("Facility");
        if (bookingSuccessPending) {
            // Cleared before acting, so a later resume does not switch pages or show the toast
            // again.
            bookingSuccessPending = false;
            viewPager.setCurrentItem(1);
            ToastUtils.showToast(getContext(), "Facility booked successfully.");
        }

        if (myBookingsPending) {
            myBookingsPending = false;
            viewPager.setCurrentItem(1);
        }
    }
}

package com.app.core.crm.fragment;

import android.view.View;

import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;

/**
 * The month strip's forward arrow: shows the month after, up to the last of the list.
 */
public class ForwardCalendarClickListener implements View.OnClickListener {
    public final CrmFragmentNewUI fragment;

    public ForwardCalendarClickListener(CrmFragmentNewUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedMonthIndex < fragment.monthList.size() - 1) {
            fragment.selectedMonthIndex++;
            fragment.renderCalendarMonth(fragment.selectedMonthIndex);
        }
    }
}

package com.app.core.crm.fragment;

import android.view.View;

import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;

/**
 * The month strip's back arrow: shows the month before, down to the first of the list.
 */
public class BackCalendarClickListener implements View.OnClickListener {
    public final CrmFragmentNewUI fragment;

    public BackCalendarClickListener(CrmFragmentNewUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedMonthIndex > 0) {
            fragment.selectedMonthIndex--;
            fragment.renderCalendarMonth(fragment.selectedMonthIndex);
        }
    }
}

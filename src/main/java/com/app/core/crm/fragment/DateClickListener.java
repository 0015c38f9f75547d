package com.app.core.crm.fragment;

import android.os.Bundle;
import android.view.View;

import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;
import app.num.lockated_pms.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A day of the month strip: opens that day's tasks ("Task Day" as year-month-day, months and days
 * not zero-padded) with the month shown in the strip.
 */
public class DateClickListener implements View.OnClickListener {
    public final CrmFragmentNewUI fragment;
    public final Date date;

    public DateClickListener(CrmFragmentNewUI fragment, Date date) {
        this.fragment = fragment;
        this.date = date;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Bundle bundle = new Bundle();
        bundle.putString("Task Day", calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));
        bundle.putInt("SelectedMonth", fragment.selectedMonthIndex);
        if (fragment.navController.getCurrentDestination().getId() != R.id.dailyTaskFragment) {
            fragment.navController.navigate(R.id.action_crmFragmentNewUI_to_dailyTaskFragment, bundle, null);
        }
    }
}

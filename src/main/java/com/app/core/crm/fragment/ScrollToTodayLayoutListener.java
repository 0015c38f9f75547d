package com.app.core.crm.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;

/**
 * Once the month strip is laid out, scrolls it to today's date when the month holds today, and
 * stops listening.
 */
public class ScrollToTodayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CrmFragmentNewUI fragment;

    public ScrollToTodayLayoutListener(CrmFragmentNewUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.calendarScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.hasToday && fragment.todayIndex < fragment.calendarMonthLayout.getChildCount()) {
            View today = fragment.calendarMonthLayout.getChildAt(fragment.todayIndex);
            fragment.calendarScrollView.scrollTo(today.getLeft(), 0);
        } else {
            fragment.calendarScrollView.scrollTo(0, 0);
        }
    }
}

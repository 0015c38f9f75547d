package app.ui.bireports.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.num.lockated_pms.Home.bi_reports.fragment.ReportFragment;
import app.num.lockated_pms.R;

/**
 * One ReportFragment per BI reports tab. Each page asks for its tab's report at the address the
 * setting bi_report_urls names for that position (tab order), passed as "apiUrl".
 */
public class BiReportsPagerAdapter extends FragmentPagerAdapter {
    public int count;
    public String[] titles;
    public String[] reportUrls;

    public BiReportsPagerAdapter(FragmentManager fm, int count, int behavior, String[] titles, Activity activity) {
        super(fm, behavior);
        this.count = count;
        this.titles = titles;
        this.reportUrls = activity.getResources().getStringArray(R.array.bi_report_urls);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putString("apiUrl", reportUrls[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

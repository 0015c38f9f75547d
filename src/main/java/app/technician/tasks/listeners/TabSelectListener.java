package app.technician.tasks.listeners;

import android.os.Handler;

import app.num.lockated_pms.crm.technician_all_tasks.activity.TechnicianTasksActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the pager to a tab's position half a second after the tab is chosen (onTabSelected) or chosen again
 * (onTabReselected); onTabUnselected does nothing.
 */
public class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final TechnicianTasksActivity activity;

    public TabSelectListener(TechnicianTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                activity.viewPager.setCurrentItem(tab.getPosition());
            }
        };
        // Handler() binds to the calling thread's looper, and tab.getPosition() is read only when the runnable
        // runs, 500 ms later.
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                activity.viewPager.setCurrentItem(tab.getPosition());
            }
        };
        handler.postDelayed(runnable, 500);
    }
}

package app.technician.tasks.listeners;

import android.os.Handler;

import app.num.lockated_pms.crm.technician_all_tasks.activity.TechnicianTasksActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the pager to a tab's position half a second after the tab is chosen (a) or chosen again
 * (c); b does nothing.
 */
public class TabSelectListener implements TabLayout.d_2 {

    public final TechnicianTasksActivity activity;

    public TabSelectListener(TechnicianTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final TabLayout.g_2 tab) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                activity.viewPager.setCurrentItem(tab.d);
            }
        };
        // Handler() binds to the calling thread's looper, and tab.d is read only when the runnable
        // runs, 500 ms later.
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }

    @Override
    public void c(final TabLayout.g_2 tab) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                activity.viewPager.setCurrentItem(tab.d);
            }
        };
        handler.postDelayed(runnable, 500);
    }
}

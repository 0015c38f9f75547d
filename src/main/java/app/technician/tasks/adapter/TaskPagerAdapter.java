/*
 * Supplies one TaskListFragment per tab title and passes it the task status derived from the title
 * text as its "Status" argument. Pages are identified by their position and are never reported as
 * moved, so the pager keeps the fragments it has already created.
 */
package app.technician.tasks.adapter;

import android.os.Bundle;

import app.checklist.model.ChecklistOccurrence;
import app.technician.tasks.fragment.TaskListFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import java.util.List;

public class TaskPagerAdapter extends FragmentPagerAdapter {
    public String titles[];
    public List<ChecklistOccurrence> fragmentTasks;

    public TaskPagerAdapter(FragmentManager fm, String[] titles, List<ChecklistOccurrence> fragmentTasks) {
        // With this behavior only the page on screen reaches the resumed state, and the other
        // pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragmentTasks = fragmentTasks;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(int position) {

        String title = titles[position];

        Fragment fragment = new TaskListFragment();
        Bundle bundle = new Bundle();

        // The checks run in this order, so "Partially Closed" must come before "Closed", which it
        // also contains. A title that matches none of them leaves the bundle empty. For example,
        // "Partially Closed (4)" yields "Partially Closed", and "In Progress" yields "Work In
        // Progress".
        if (title.trim().contains("Overdue")) {
            bundle.putString("Status", "Overdue");
        } else if (title.trim().contains("Open")) {
            bundle.putString("Status", "Open");
        } else if (title.trim().contains("In Progress")) {
            bundle.putString("Status", "Work In Progress");
        } else if (title.trim().contains("Partially Closed")){
            bundle.putString("Status", "Partially Closed");
        } else if (title.trim().contains("Closed")) {
            bundle.putString("Status", "Closed");
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

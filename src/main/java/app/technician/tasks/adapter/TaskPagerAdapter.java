package app.technician.tasks.adapter;

import android.os.Bundle;

import app.checklist.model.ChecklistOccurrence;
import app.technician.tasks.fragment.TaskListFragment;

import b.o.c.e0;
import b.o.c.j0;
import b.o.c.m_2;

import java.util.List;

/**
 * Builds one TaskListFragment per title and passes it a "Status" argument derived from that
 * title's text.
 */
public class TaskPagerAdapter extends j0 {
    public String titles[];
    public List<ChecklistOccurrence> fragmentTasks;

    public TaskPagerAdapter(e0 fm, String[] titles, List<ChecklistOccurrence> fragmentTasks) {
        super(fm, 1);
        this.titles = titles;
        this.fragmentTasks = fragmentTasks;
    }

    @Override
    public int c() {
        return titles.length;
    }

    @Override
    public CharSequence e(int position) {
        return titles[position];
    }

    @Override
    public int d(Object object) {
        return -1;
    }

    @Override
    public m_2 m(int position) {

        String title = titles[position];

        m_2 fragment = new TaskListFragment();
        Bundle bundle = new Bundle();

        // Order matters: "Partially Closed" is tested before "Closed" because the longer title
        // contains the shorter one. "In Progress" maps to "Work In Progress". A title matching
        // none leaves "Status" unset.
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
        fragment.K0(bundle);

        return fragment;
    }

    @Override
    public long n(int position) {
        return position;
    }
}

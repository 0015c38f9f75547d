/*
 * A tap starts TechnicianTasksActivity through the fragment with no extras, so the fragment
 * supplies both the context and the launch call.
 */
package com.app.core.crm.fragment;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;
import app.num.lockated_pms.crm.technician_all_tasks.activity.TechnicianTasksActivity;

/**
 * The technician's "All tasks" link: opens the technician's tasks by status.
 */
public class AllTasksTextClickListener implements View.OnClickListener {
    public final CrmFragmentNewUI fragment;

    public AllTasksTextClickListener(CrmFragmentNewUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity gives the Intent its package context, so this tap is only expected while the
        // fragment is attached.
        fragment.startActivity(new Intent(fragment.getActivity(), TechnicianTasksActivity.class));
    }
}

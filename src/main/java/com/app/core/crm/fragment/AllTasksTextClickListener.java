package com.app.core.crm.fragment;

import android.os.Bundle;
import android.view.View;

import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;
import app.num.lockated_pms.R;

/**
 * The technician's "All tasks" link: opens the task list on today's open tasks.
 */
public class AllTasksTextClickListener implements View.OnClickListener {
    public final CrmFragmentNewUI fragment;

    public AllTasksTextClickListener(CrmFragmentNewUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Task Day", "Today");
        if (fragment.navController.getCurrentDestination().getId() != R.id.dailyTaskFragment) {
            fragment.navController.navigate(R.id.action_crmFragmentNewUI_to_dailyTaskFragment, bundle, null);
        }
    }
}

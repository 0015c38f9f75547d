/*
 * Opens the space-booking calendar screen from the helpdesk user fragment when the view is
 * clicked, unless ModuleSelectionDialogFragment.skipClicks is set.
 */
package app.complaint.ui;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Fragments.HelpDeskUserFragment;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class BookSpaceClickListener implements View.OnClickListener {

    public final HelpDeskUserFragment fragment;

    public BookSpaceClickListener(HelpDeskUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // While skipClicks is true the click does nothing, and no screen is started.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            Intent intent = new Intent(fragment.getActivity(), BookSpaceCalendarActivity.class);
            fragment.startActivity(intent);
        }
    }

}

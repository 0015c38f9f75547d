package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * A view click listener for the BookSpaceCalendarActivity.
 * <p>
 * When the view is clicked and clicks are not being skipped, it calls the `showFloorPopup` method of the `BookSpaceCalendarActivity` class with the activity instance and the clicked view as arguments.
 */
public class ShowFloorPopupClickListener implements View.OnClickListener {
    public final BookSpaceCalendarActivity activity;

    public ShowFloorPopupClickListener(BookSpaceCalendarActivity bookSpaceCalendarActivity) {
        this.activity = bookSpaceCalendarActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Clicks are ignored while ModuleSelectionDialogFragment.skipClicks is set. The flag is
        // read on every click, so a change made after this listener was attached still applies.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            BookSpaceCalendarActivity.showFloorPopup(this.activity, view);
        }
    }
}

/*
 * Click handler that swaps the booking screen's collapsed view for a calendar. When clicks are not
 * skipped and selection is enabled, it creates a BookSpaceCalendarFragment and passes it the
 * activity's defaultDate as a yyyy-MM-dd string under sDefaultDate. It then hides the collapsed
 * view, expands the sliding panel and places the fragment in R.id.your_placeholder.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.os.Bundle;
import android.view.View;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.pms.booking.ui.BookSpaceCalendarFragment;
import app.tutorial.module.ModuleSelectionDialogFragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;

public class OpenCalendarClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;

    public OpenCalendarClickListener(BookSpaceDateAndSlotsActivity bookSpaceDateAndSlotsActivity) {
        this.activity = bookSpaceDateAndSlotsActivity;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            if (activity.isSelectionEnabled) {
                // A new fragment is made on each tap and stored on the activity, replacing any
                // earlier one.
                activity.calendarFragment = new BookSpaceCalendarFragment();
                String defaultDate = new SimpleDateFormat("yyyy-MM-dd").format(activity.defaultDate);
                Bundle bundle = new Bundle();
                bundle.putString("sDefaultDate", defaultDate);
                // Arguments are set before the transaction so the fragment can read sDefaultDate
                // when it is created.
                activity.calendarFragment.setArguments(bundle);
                activity.collapsedView.setVisibility(View.GONE);
                activity.calendarContainer.setVisibility(View.VISIBLE);
                activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                // Show the calendar fragment inside the expanded panel
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.your_placeholder, activity.calendarFragment);
                // commit is asynchronous; the fragment is attached later on the main thread.
                transaction.commit();
            }
        }
    }
}

package app.facility.fragment;

import android.view.View;

import app.core.ui.ToastUtils;
import app.guide.config.GuideScope;
import app.tutorial.state.TutorialState;

/**
 * A {@link Runnable} that displays a booking tooltip tip once the user enters booking module
 */
public class BookingTipRunnable implements Runnable {

    public final BookedFacilityFragment fragment;

    public BookingTipRunnable(BookedFacilityFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method to display a tip of the booking tooltip
     */
    @Override
    public void run() {
        // Runs only while the tutorial blocks clicks. The hint text must equal the string matched
        // in onTooltipAction, or dismissing the hint won't open the booking detail.
        if (TutorialState.clickBlocked && fragment.recyclerView.findViewHolderForAdapterPosition(0) != null) {
            final View anchorView = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
            ToastUtils.showTooltip(
                    fragment.getActivity(),
                    anchorView,
                    "Your booking will be displayed at the top of the list. Tap anywhere on the card to view booking details.",
                    "Your booking will be displayed at the top of the list. Tap anywhere on the card to view booking details.",
                    GuideScope.ALL,
                    fragment
            );
        }
    }
}

/*
 * Opens the category picker for an existing booking. A fresh BookSpaceFragment gets the booking's
 * building and floor ids, the slot list is hidden, the category holder is shown and the sliding
 * panel expanded. The fragment then replaces whatever is in the categories holder. Without booking
 * details the click does nothing.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.os.Bundle;
import android.view.View;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.pms.booking.ui.BookSpaceFragment;
import app.tutorial.module.ModuleSelectionDialogFragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ShowCategoriesClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;

    public ShowCategoriesClickListener(BookSpaceDateAndSlotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            if (activity.hasBookingDetails) {
                // A new fragment is made on every click and stored on the activity, replacing the
                // earlier reference.
                activity.categoriesFragment = new BookSpaceFragment();
                Bundle bundle = new Bundle();
                // The ids go in as ints under the keys iBuildingId and iFloorId. The fragment's
                // reading side must use the same keys and type.
                bundle.putInt("iBuildingId", activity.bookingDetails.getBuildingId());
                bundle.putInt("iFloorId", activity.bookingDetails.getFloorId());
                activity.categoriesFragment.setArguments(bundle);
                activity.categoriesHolder.setVisibility(View.VISIBLE);
                activity.slotsLayout.setVisibility(View.GONE);
                // The panel is expanded so the category list is visible in place of the hidden
                // slots.
                activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.categories_fragment_holder, activity.categoriesFragment);
                // commit schedules the replace to run later, while the visibility and panel
                // changes above take effect at once.
                transaction.commit();
            }
        }
    }
}

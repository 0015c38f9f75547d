/*
 * Moves the detail activity's shared currentIndex back by one and redraws through updateDisplay.
 */
package app.inventory.listeners;

import android.view.View;

import app.num.lockated_pms.crm.inventroy.activity.InventeryDetailActivity;

import app.core.ui.ToastUtils;

public class PreviousMonthClickListener implements View.OnClickListener {
    public final InventeryDetailActivity activity;

    public PreviousMonthClickListener(InventeryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At index 0 the index is not changed; a message says there is nothing earlier to show.
        if (activity.currentIndex > 0) {
            activity.currentIndex--;
            activity.updateDisplay();
        } else {
            ToastUtils.showMessage(activity, "There are no records available for previous months.");
        }
    }
}

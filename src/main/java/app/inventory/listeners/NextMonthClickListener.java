/*
 * Moves the detail activity's shared currentIndex forward by one and redraws through
 * updateDisplay, stopping at the last item.
 */
package app.inventory.listeners;

import android.view.View;

import app.num.lockated_pms.crm.inventroy.activity.InventeryDetailActivity;

public class NextMonthClickListener implements View.OnClickListener {
    public final InventeryDetailActivity activity;

    public NextMonthClickListener(InventeryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The highest index is itemCount - 1; when itemCount is 0 the check fails and nothing
        // happens.
        if (activity.currentIndex < activity.itemCount - 1) {
            activity.currentIndex++;
            activity.updateDisplay();
        }
    }
}

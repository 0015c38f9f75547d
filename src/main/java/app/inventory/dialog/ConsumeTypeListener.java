/*
 * Toggles the consumption dialog between add and consume mode: the consume radio button sets
 * isConsume and shows the consume-only section, and any other id, including -1 when the group is
 * cleared, reverses both.
 */
package app.inventory.dialog;

import android.view.View;
import android.widget.RadioGroup;

import app.num.lockated_pms.R;

public class ConsumeTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final ConsumptionDialogFragment dialog;

    public ConsumeTypeListener(ConsumptionDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rdBtnConsume) {
            dialog.isConsume = true;
            dialog.consumeLayout.setVisibility(View.VISIBLE);
        } else {
            dialog.isConsume = false;
            dialog.consumeLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Opens the food and beverages main screen from the helpdesk user fragment on click. Nothing
 * starts while ModuleSelectionDialogFragment.skipClicks is true.
 */
package app.complaint.ui;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Fragments.HelpDeskUserFragment;
import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class FoodClickListener implements View.OnClickListener {
    public final HelpDeskUserFragment fragment;

    public FoodClickListener(HelpDeskUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            Intent intent = new Intent(fragment.getActivity(), FoodAndBeveragesMainActivity.class);
            // The fragment starts the screen itself, with an intent that carries no extras.
            fragment.startActivity(intent);
        }
    }
}

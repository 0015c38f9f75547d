/*
 * Click listener that finishes the ShowVideoDialogActivity it was given, closing that video
 * screen.
 */
package app.core.ui;

import android.view.View;

import app.num.lockated_pms.utils.ShowVideoDialogActivity;

public class CloseActivityClickListener implements View.OnClickListener {

    public final ShowVideoDialogActivity activity;

    public CloseActivityClickListener(ShowVideoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view){

        activity.finish();

    }
}

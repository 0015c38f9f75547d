/*
 * Handles a choice from the complaint image options dialog and picks the action by the label of
 * the chosen entry: preview the image in a dialog, open the activity's attachment picker, or clear
 * the current image. The activity's imagePath, encodedImage, imageView and hasImage are read and
 * written directly.
 */
package app.helpdesk.listeners;

import android.content.DialogInterface;
import android.os.Bundle;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;

import app.core.ui.ImageDialogFragment;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class ComplaintImageOptionsListener implements DialogInterface.OnClickListener {
    public final PendingComplaintsDetailViewActivity activity;
    /**
     * Labels in the same order as the dialog entries, so the clicked index selects the matching
     * label.
     */
    public final CharSequence[] options;
    
    public ComplaintImageOptionsListener(PendingComplaintsDetailViewActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int item) {
        // While the static skipClicks flag is set, every choice is ignored.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            if (options[item].equals("View Image")) {
                ImageDialogFragment imageDialogFragment = new ImageDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imagePathString", activity.imagePath);
                imageDialogFragment.setArguments(bundle);
                imageDialogFragment.show(activity.getSupportFragmentManager(), "PreviewDialog");
            } else if (options[item].equals("Change Image")) {
                activity.showAttachmentDialog();
            } else {
                activity.encodedImage = "";
                activity.imageView.setImageResource(R.drawable.add_image);
                activity.hasImage = false;
            }
        }
    }
}

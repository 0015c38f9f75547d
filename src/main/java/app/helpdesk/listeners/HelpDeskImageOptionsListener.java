/*
 * Acts on a choice from the comment image options dialog of the help desk detail activity: preview
 * the image in a dialog, open the attachment picker, or remove the attached comment image. Unlike
 * the complaint version, no skip flag gates these clicks.
 */
package app.helpdesk.listeners;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.HelpDeskDetailViewActivity;

import app.core.ui.ImageDialogFragment;

public class HelpDeskImageOptionsListener implements DialogInterface.OnClickListener {
    public final HelpDeskDetailViewActivity activity;
    public final CharSequence[] options;
    
    public HelpDeskImageOptionsListener(HelpDeskDetailViewActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Choices are matched by label text, so the options array must be the one the dialog was
        // built from.
        if (options[item].equals("View Image")) {
            ImageDialogFragment imageDialogFragment = new ImageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imagePathString", activity.imagePath);
            imageDialogFragment.setArguments(bundle);
            imageDialogFragment.show(activity.getSupportFragmentManager(), "PreviewDialog");
        } else if (options[item].equals("Change Image")) {
            activity.showAttachmentDialog();
        } else {
            activity.addCommentImageView.setVisibility(View.VISIBLE);
            activity.commentImage.setImageBitmap(null);
            activity.encodedImage = "";
            activity.hasImage = false;
        }
    }
}

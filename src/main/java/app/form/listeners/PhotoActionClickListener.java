/*
 * Handles the photo action dialog for the fragment by comparing the chosen option label: "View
 * Image" opens ShowImage, "Change Image" reopens the image picker, and any other label removes the
 * visitor photo. The fragment's imageTarget decides which image is meant, and only "vImage" gets a
 * real path when viewing or may be removed.
 */
package app.form.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ShowImage;

public class PhotoActionClickListener implements DialogInterface.OnClickListener {
    public final CharSequence[] options;
    public final CreateVisitorFragment fragment;

    public PhotoActionClickListener(CreateVisitorFragment fragment, CharSequence[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
      if (options[which].equals("View Image")) {
        // For any target other than vImage, ShowImage is started with a null imagePathString.
        if (fragment.imageTarget.equals("vImage")) {
          final Intent intent = new Intent(fragment.activity, ShowImage.class);
            intent.putExtra("imagePathString", fragment.capturedImagePath);
          fragment.activity.startActivity(intent);
        } else {
          final Intent intent = new Intent(fragment.activity, ShowImage.class);
          intent.putExtra("imagePathString", (String) null);
          fragment.activity.startActivity(intent);
        }
      } else if (options[which].equals("Change Image")) {
        fragment.showImagePickerDialog();
      } else {
          // only the visitor image can be removed
          if (!fragment.imageTarget.equals("vImage")) {
            throw new NullPointerException();
          }
          // Removal resets the view to the default account drawable and clears imageBase64 and
          // imageSelected together, so both read as no photo chosen.
          fragment.visitorImageView.setImageResource(R.drawable.account_image);

          fragment.imageBase64 = "";
          fragment.imageSelected = false;
        }
    }
}

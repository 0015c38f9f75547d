/*
 * Handles a pick from the image options dialog of the support-staff form by its label text: view
 * the image, change it, or, for any other label, reset the photo.
 */
package app.visitor.supportstaff.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ShowImage;
import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

public class ImageOptionsClickListener implements DialogInterface.OnClickListener {

  public final CreateSupportStaff staffActivity;
  public final CharSequence[] items;

  public ImageOptionsClickListener(CreateSupportStaff activity, CharSequence[] items) {
    staffActivity = activity;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int item) {
    if (items[item].equals("View Image")) {
      // Only the vImage type passes the stored imagePath; any other type opens the image screen
      // with a null path.
      if (staffActivity.imageType.equals("vImage")) {
        Intent i2 = new Intent(staffActivity.activity, ShowImage.class);
        i2.putExtra("imagePathString", staffActivity.imagePath);
        staffActivity.startActivity(i2);
      } else {
        Intent i2 = new Intent(staffActivity.activity, ShowImage.class);
        i2.putExtra("imagePathString", (String) null);
        staffActivity.startActivity(i2);
      }
    } else if (items[item].equals("Change Image")) {
      staffActivity.showImageSourceDialog();
    } else {
      // Resets the picture shown and the two fields that record an image, so the form treats the
      // photo as absent.
      staffActivity.imageView.setImageResource(R.drawable.account_image);
      staffActivity.imageData = "";
      staffActivity.hasImage = false;
    }
  }
}

/*
 * Handles a pick from the attachment options dialog for the image at a fixed position in the
 * support-staff activity, matching the picked label text. Zoom opens the image screen, and Remove
 * deletes that entry and rebuilds the pager and its page dots.
 */
package app.visitor.supportstaff.listeners;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import app.num.lockated_pms.utils.ShowImage;
import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

public class AttachmentOptionsClickListener implements DialogInterface.OnClickListener {
  public final CreateSupportStaff staffActivity;
  public final CharSequence[] items;
  public final int position;

  public AttachmentOptionsClickListener(CreateSupportStaff activity, CharSequence[] items, int position) {
    staffActivity = activity;
    this.items = items;
    this.position = position;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void onClick(DialogInterface dialog, int item) {
    // Labels are compared as text, so these strings must match the items shown in the dialog.
    if (items[item].equals("Zoom Image")) {

      Intent i2 = new Intent(staffActivity.activity, ShowImage.class);
      // The selectedImages entry is sent in its string form under the bitmap key.
      i2.putExtra("bitmap", new StringBuilder("")
              .append(staffActivity.selectedImages.get(position)).toString());

      staffActivity.startActivity(i2);

    } else if (items[item].equals("Remove")) {

      // Both lists are trimmed at the same index to keep them aligned. Example: removing index 1
      // of 3 leaves 2 images and 2 dots.
      staffActivity.selectedImages.remove(position);
      staffActivity.documents.remove(position);
      staffActivity.selectedImages.size();
      if (staffActivity.selectedImages.size() != 0) {
        PagerAdapter adapter = staffActivity.new ImagePagerAdapter(staffActivity.activity,
                staffActivity.selectedImages, true);
        staffActivity.viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        staffActivity.pageDotsLayout.removeAllViews();
        staffActivity.addPageIndicators(staffActivity.selectedImages.size());
      } else {
        staffActivity.pageIndicatorLayout.setVisibility(View.GONE);
      }
    }
  }
}

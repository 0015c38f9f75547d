/*
 * Handles a choice from a per-image options dialog over the fragment's image list, matching the
 * chosen label against "Zoom Image" and "Remove". Zoom opens ShowImage with the image at index
 * sent as text; Remove deletes that entry from both imageBitmaps and documents, then rebuilds the
 * pager and its dots, or hides the indicator once no image is left.
 */
package app.form.listeners;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.num.lockated_pms.utils.ShowImage;
import app.util.AppUtils;
import androidx.viewpager.widget.PagerAdapter;

public class ImageOptionsClickListener implements DialogInterface.OnClickListener {
  public final CharSequence[] options;
  public final int index;
  public final CreateVisitorFragment fragment;

  public ImageOptionsClickListener(CreateVisitorFragment fragment, CharSequence[] options, int index) {
    this.fragment = fragment;
    this.options = options;
    this.index = index;
  }

  @Override @TargetApi(Build.VERSION_CODES.KITKAT) public void onClick(DialogInterface dialog, int which) {
    // Matching is by label text, so the dialog's option strings must equal these literals exactly;
    // any other label does nothing.
    if (options[which].equals("Zoom Image")) {
      final Intent intent = new Intent(fragment.activity, ShowImage.class);
      // The entry is appended to a builder and sent as a string under the "bitmap" extra.
      intent.putExtra("bitmap", AppUtils.newStringBuilder("").append(fragment.imageBitmaps.get(index))
          .toString());
      fragment.activity.startActivity(intent);
    } else if (options[which].equals("Remove")) {
      // Both lists lose the same index so image i keeps lining up with document i; index must
      // still be in range.
      fragment.imageBitmaps.remove(index);
      fragment.documents.remove(index);
      fragment.imageBitmaps.size();
      if (fragment.imageBitmaps.size() != 0) {
        // A new adapter over the shortened list replaces the old one, and the dots are rebuilt for
        // the new count, for example 3 images minus one gives 2 dots.
        PagerAdapter adapter = fragment.new ImagePagerAdapter(fragment.activity, fragment.imageBitmaps, true);
        fragment.imagePager.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        fragment.pagerDotsLayout.removeAllViews();
        fragment.createPagerDots(fragment.imageBitmaps.size());
      } else {
        // With the list empty, only the indicator row is hidden; the pager itself is not touched.
        fragment.pagerIndicatorLayout.setVisibility(View.GONE);
      }
    }
  }
}

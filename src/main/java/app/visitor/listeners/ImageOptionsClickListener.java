/*
 * Acts on the option chosen in a dialog for the image at position in CreateVisitor's pager. "Zoom
 * Image" opens ShowImage for it, and "Remove" deletes it from the images and documents lists and
 * rebuilds the pager and dots. Any other option does nothing.
 */
package app.visitor.listeners;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.utils.ShowImage;
import app.num.lockated_pms.visitor.activity.CreateVisitor;

public class ImageOptionsClickListener implements DialogInterface.OnClickListener {

    public final CreateVisitor
            visitor;
    public final CharSequence[] options;
    public final int position;

    public ImageOptionsClickListener(CreateVisitor createVisitor, CharSequence[] options, int position) {
        this.visitor = createVisitor;
        this.options = options;
        this.position = position;
    }

    @TargetApi(19)
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.options[i].equals("Zoom Image")) {
            Intent intent = new Intent(this.visitor.activity, ShowImage.class);
            // Appending to an empty string turns whatever images holds at position into its string
            // form for the "bitmap" extra.
            StringBuilder path = new StringBuilder();
            path.append("");
            path.append(this.visitor.images.get(this.position));
            intent.putExtra("bitmap", path.toString());
            this.visitor.activity.startActivity(intent);
        } else if (this.options[i].equals("Remove")) {
            // Both lists are trimmed at the same index so they stay aligned item for item, and
            // List.remove(int) shifts every later item down by one.
            this.visitor.images.remove(this.position);
            this.visitor.documents.remove(this.position);
            this.visitor.images.size();
            // For example, removing position 1 from three images leaves two, so a new adapter is
            // set and the dots are recreated for 2. Removing the last image skips the rebuild and
            // only hides the indicator.
            if (this.visitor.images.size() != 0) {
                CreateVisitor.ImagePagerAdapter adapter = this.visitor.new ImagePagerAdapter(this.visitor.activity, this.visitor.images, true);
                this.visitor.imagePager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                this.visitor.dotsLayout.removeAllViews();
                this.visitor.setupDots(this.visitor.images.size());
                return;
            }
            this.visitor.indicatorLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Acts on the option picked in CreateVisitor's profile-image dialog. "View Image" opens ShowImage,
 * "Change Image" reopens the image source dialog, and any other option resets the picture to the
 * default account image.
 */
package app.visitor.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ShowImage;
import app.num.lockated_pms.visitor.activity.CreateVisitor;

public class ProfileImageOptionsListener implements DialogInterface.OnClickListener {

    public final CreateVisitor
            visitor;
    public final CharSequence[] options;

    public ProfileImageOptionsListener(CreateVisitor createVisitor, CharSequence[] options) {
        this.visitor = createVisitor;
        this.options = options;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.options[i].equals("View Image")) {
            // imageKind must be non-null here, because equals is called on it. Only the "vImage"
            // kind passes the stored imagePath; any other kind starts ShowImage with a null path
            // extra.
            if (this.visitor.imageKind.equals("vImage")) {
                Intent intent = new Intent(this.visitor.activity, ShowImage.class);
                intent.putExtra("imagePathString", this.visitor.imagePath);
                this.visitor.activity.startActivity(intent);
                return;
            }
            Intent intent2 = new Intent(this.visitor.activity, ShowImage.class);
            intent2.putExtra("imagePathString", (String) null);
            this.visitor.activity.startActivity(intent2);
        } else if (this.options[i].equals("Change Image")) {
            this.visitor.showImageSourceDialog();
        } else if (this.visitor.imageKind.equals("vImage")) {
            this.visitor.imageView.setImageResource(R.drawable.account_image);
            this.visitor.imageBase64 = "";
            this.visitor.imageSelected = false;
        } else {
            this.visitor.imageView.setImageResource(R.drawable.account_image);
            this.visitor.imageBase64 = "";
            this.visitor.imageSelected = false;
        }
    }
}

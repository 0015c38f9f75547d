/*
 * Handles a pick from the profile image menu by comparing the chosen label text: view the image,
 * change it, or, for any other label, remove it.
 */
package app.account.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.URLUtil;

import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ShowImage;

public class ImageOptionsClickListener implements DialogInterface.OnClickListener {

    public final PersonalInfoFragment fragment;
    public final CharSequence[] options;

    public ImageOptionsClickListener(PersonalInfoFragment fragment, CharSequence[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (options[which].equals("View Image")) {
            Intent intent = new Intent(fragment.activity, ShowImage.class);
            // imagePath may be a web URL or a local path, and ShowImage receives it under a
            // different extra key for each.
            if (URLUtil.isValidUrl(fragment.imagePath)) {
                intent.putExtra("imageUrlString", fragment.imagePath);
            } else {
                intent.putExtra("imagePathString", fragment.imagePath);
            }
            fragment.startActivity(intent);
        } else if (options[which].equals("Change Image")) {
            fragment.showPhotoSourceDialog();
        } else {
            // Removing resets both the shown image and the fragment state behind it, so later code
            // sees no image and an empty base64 string.
            fragment.profileImage.setImageResource(R.drawable.ic_account_camera);
            fragment.avatarBase64 = "";
            fragment.hasProfileImage = false;
        }
    }
}

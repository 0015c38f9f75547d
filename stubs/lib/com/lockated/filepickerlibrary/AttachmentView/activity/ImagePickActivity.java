// Stand-in for the maker's private file-picker library (not served by the registry): picks up to
// "MaxNumber" images from the device's storage and returns them under "ResultPickImage".
package com.lockated.filepickerlibrary.AttachmentView.activity;

import android.os.Parcelable;

import com.lockated.filepickerlibrary.AttachmentView.model.PickedImage;

import java.util.List;

public class ImagePickActivity extends PickerListActivity {

    /** The request code callers start the picker with. */
    public static final int REQUEST_CODE_PICK_IMAGE = 256;

    @Override
    public List<String> findFiles() {
        return listFiles(new String[]{"jpg", "jpeg", "png"});
    }

    @Override
    public String resultKey() {
        return "ResultPickImage";
    }

    @Override
    public Parcelable toResult(String path) {
        return new PickedImage(path);
    }
}

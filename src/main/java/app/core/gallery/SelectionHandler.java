package app.core.gallery;

import app.num.lockated_pms.FilePickerView.OpenGalleryActivity;

/**
 * The grid's selection listener: it carries the gallery screen whose lists and adapter a tap
 * updates.
 */
public class SelectionHandler implements OpenGalleryActivity.OnItemSelectListener {
    public final OpenGalleryActivity activity;

    public SelectionHandler(OpenGalleryActivity activity) {
        this.activity = activity;
    }
}

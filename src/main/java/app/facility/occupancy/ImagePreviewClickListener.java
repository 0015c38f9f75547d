/*
 * Opens the images of a facility detail pager when a page is clicked. A single image is shown in
 * an ImageDialogFragment, which gets its URL through the "imageUrlString" argument. With more than
 * one image, the whole list goes to FacilityDocumentActivity as the "data" extra. Clicks are
 * ignored while ModuleSelectionDialogFragment.skipClicks is set.
 */
package app.facility.occupancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.num.lockated_pms.crm.Facility.activity.FacilityDocumentActivity;
import app.num.lockated_pms.crm.Facility.activity.FacilityListDetailActivity;

import app.core.ui.ImageDialogFragment;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class ImagePreviewClickListener implements View.OnClickListener {
    public final FacilityListDetailActivity.FacilityImagePagerAdapter adapter;

    public ImagePreviewClickListener(FacilityListDetailActivity.FacilityImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // The tag must be an Integer page position; in the single-image case it is used as the
            // list index, so only 0 is valid there.
            int position = (Integer) v.getTag();
            // A single image opens a preview dialog; several open the document screen.
            if (adapter.images.size() == 1) {
                // The cast requires the adapter's context to be a FacilityListDetailActivity.
                androidx.fragment.app.FragmentManager fm = ((FacilityListDetailActivity) adapter.context).getSupportFragmentManager();
                ImageDialogFragment editNameDialogFragment = new ImageDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imageUrlString", adapter.images.get(position).getUrl());
                editNameDialogFragment.setArguments(bundle);
                editNameDialogFragment.show(fm, "PreviewDialog");
            } else {
                Intent intent = new Intent(adapter.context, FacilityDocumentActivity.class);
                intent.putExtra("data", adapter.images);
                adapter.context.startActivity(intent);
            }
        }
    }
}

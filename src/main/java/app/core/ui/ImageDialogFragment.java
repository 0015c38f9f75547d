package app.core.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ZoomableImageView;

import b.o.c.l_2;

/**
 * Shows an image from a local path or a URL at full width; only URL images offer download.
 */
public class ImageDialogFragment extends l_2 implements View.OnClickListener {
    public ZoomableImageView mImageView;
    public String imageSource;
    public ImageView mClose;
    public LinearLayout mDownloadImage;

    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);
        W0(1, 0);
    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image_dialog, container, false);
        this.mImageView = (ZoomableImageView) view.findViewById(R.id.displayimage);
        this.mClose = (ImageView) view.findViewById(R.id.mClose);
        this.mDownloadImage = (LinearLayout) view.findViewById(R.id.mDownloadImage);
        Bundle mArgs = this.h_4;
        // With no arguments, or neither key present, no image is set and imageSource stays null.
        if (mArgs != null) {
            // A local path wins when both keys are present.
            if (mArgs.containsKey("imagePathString")) {
                String string = this.h_4.getString("imagePathString");
                this.imageSource = string;
                Bitmap mSelectedImage = ImagePicker.loadRotatedBitmap(string);
                this.mImageView.setImageBitmap(mSelectedImage);
                // 8 is View.GONE: a local file has nothing to download.
                this.mDownloadImage.setVisibility(8);
            } else if (this.h_4.containsKey("imageUrlString")) {
                this.imageSource = this.h_4.getString("imageUrlString");
                this.mImageView.setDefaultImageResId(R.drawable.loading);
                this.mImageView.setImageUrl(this.imageSource);
                // 0 is View.VISIBLE.
                this.mDownloadImage.setVisibility(0);
            }
        }
        this.mClose.setOnClickListener(this);
        this.mDownloadImage.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.mClose) {
            if (id == R.id.mDownloadImage) {
                ToastUtils.downloadImage(o(), this.imageSource);
            }
        } else {
            this.j0.dismiss();
        }
    }

    @Override
    public void u0() {
        super.u0();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The dim amount and flag 2 (FLAG_DIM_BEHIND) are set on the live attributes before the
        // copy, so params carries them.
        this.j0.getWindow().getAttributes().dimAmount = 0.9f;
        this.j0.getWindow().getAttributes().flags |= 2;
        params.copyFrom(this.j0.getWindow().getAttributes());
        this.j0.getWindow().setBackgroundDrawable(null);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        params.width = -1;
        params.height = -2;
        this.j0.getWindow().setAttributes(params);
        // Touching outside does not close it, but back still does.
        this.j0.setCanceledOnTouchOutside(false);
        this.j0.setCancelable(true);
    }
}

/*
 * Titleless, full-width dialog that shows one image, either a local file or a URL, in a
 * ZoomableImageView. onCreateView reads the fragment arguments to choose the source and keeps the
 * path or URL in imageSource, which the download click later uses. Close dismisses the dialog, and
 * download hands imageSource to ToastUtils.downloadImage. onStart then restyles the live dialog
 * window, making it full-width, dimmed and cancelable only by back.
 */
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

import androidx.fragment.app.DialogFragment;

public class ImageDialogFragment extends DialogFragment implements View.OnClickListener {
    public ZoomableImageView mImageView;
    public String imageSource;
    public ImageView mClose;
    public LinearLayout mDownloadImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme and drops the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image_dialog, container, false);
        this.mImageView = (ZoomableImageView) view.findViewById(R.id.displayimage);
        this.mClose = (ImageView) view.findViewById(R.id.mClose);
        this.mDownloadImage = (LinearLayout) view.findViewById(R.id.mDownloadImage);
        Bundle mArgs = this.getArguments();
        // With no arguments neither branch runs, so imageSource stays null and the image view
        // stays empty.
        if (mArgs != null) {
            // The file path key is checked first, so it wins when both keys are present.
            if (mArgs.containsKey("imagePathString")) {
                String imagePath = this.getArguments().getString("imagePathString");
                this.imageSource = imagePath;
                // The local file is decoded through ImagePicker.loadRotatedBitmap rather than set
                // as a URI.
                Bitmap mSelectedImage = ImagePicker.loadRotatedBitmap(imagePath);
                this.mImageView.setImageBitmap(mSelectedImage);
                // A local file has nothing to download.
                this.mDownloadImage.setVisibility(View.GONE);
            } else if (this.getArguments().containsKey("imageUrlString")) {
                this.imageSource = this.getArguments().getString("imageUrlString");
                this.mImageView.setDefaultImageResId(R.drawable.loading);
                this.mImageView.setImageUrl(this.imageSource);
                // Download is offered only for URL images.
                this.mDownloadImage.setVisibility(View.VISIBLE);
            }
        }
        this.mClose.setOnClickListener(this);
        this.mDownloadImage.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks from views other than the close and download views do nothing.
        if (id != R.id.mClose) {
            if (id == R.id.mDownloadImage) {
                ToastUtils.downloadImage(getActivity(), this.imageSource);
            }
        } else {
            this.getDialog().dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The dim amount and FLAG_DIM_BEHIND are set on the live attributes before the
        // copy, so params carries them.
        this.getDialog().getWindow().getAttributes().dimAmount = 0.9f;
        this.getDialog().getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.copyFrom(this.getDialog().getWindow().getAttributes());
        // A null background removes the default window frame behind the image.
        this.getDialog().getWindow().setBackgroundDrawable(null);
        // The width fills the screen and the height wraps the image.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(params);
        // Outside touches do not close the dialog, but back still does because it stays
        // cancelable.
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().setCancelable(true);
    }
}

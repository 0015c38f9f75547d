package app.num.lockated_pms.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The image view of the image viewers: shows a bitmap, or loads an image URL showing the default
 * image until it arrives.
 */
public class ZoomableImageView extends AppCompatImageView {

    public int defaultImageResId;

    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setImageUrl(String url) {
        RequestOptions options = new RequestOptions();
        if (defaultImageResId != 0) {
            options = options.placeholder(defaultImageResId);
        }
        Glide.with(getContext()).load(url).apply(options).into(this);
    }
}

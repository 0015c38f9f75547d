/*
 * Glide target that draws a loaded bitmap into a ZoomableImageView at a fixed size. getSize
 * answers at once with the width and height given to the constructor, so Glide decodes to that
 * size without measuring the view. On failure the progress drawable is hidden. Lifecycle,
 * placeholder and request callbacks do nothing.
 */
package app.core.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.num.lockated_pms.utils.ZoomableImageView;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.Request;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public class GlideImageTarget implements Target {
    public final ZoomableImageView imageView;
    public final CircularProgressDrawable drawable;
    public final int width;
    public final int height;

    public GlideImageTarget(ZoomableImageView targetView, CircularProgressDrawable drawable, int w, int h) {
        this.imageView = targetView;
        this.drawable = drawable;
        this.width = w;
        this.height = h;
    }

    @Override
    public void onResourceReady(Object resource, Transition glideAnimation) {
        // The request must load bitmaps; any other resource type throws ClassCastException here.
        Bitmap source = (Bitmap) resource;
        this.imageView.setImageBitmap(source);
    }

    @Override
    public void getSize(SizeReadyCallback sizeReadyCallback) {
        // Glide asks for the size before decoding; answering straight away means the load never
        // waits for layout.
        sizeReadyCallback.onSizeReady(this.width, this.height);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Only failure hides the progress drawable; onResourceReady leaves its visibility
        // unchanged.
        this.drawable.setVisible(false, false);
    }

    @Override
    public void onLoadCleared(Drawable placeHolderDrawable) {
    }

    @Override
    public Request getRequest() {
        // The request passed to setRequest() is not kept, so this always returns null.
        return null;
    }

    @Override
    public void onLoadStarted(Drawable placeHolderDrawable) {
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setRequest(Request request) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}

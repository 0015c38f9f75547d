package app.core.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.num.lockated_pms.utils.ZoomableImageView;

/**
 * Fixed-size target: it reports the constructor's width and height instead of measuring a view.
 */
public class GlideImageTarget implements d.d.a.q.h.h_2 {
    public final ZoomableImageView imageView;
    public final b.b0.a.d_2 drawable;
    public final int width;
    public final int height;

    public GlideImageTarget(ZoomableImageView targetView, b.b0.a.d_2 drawable2, int w, int h) {
        this.imageView = targetView;
        this.drawable = drawable2;
        this.width = w;
        this.height = h;
    }

    @Override
    public void b(Object resource, d.d.a.q.i.d_2 glideAnimation) {
        Bitmap source = (Bitmap) resource;
        this.imageView.setImageBitmap(source);
    }

    /**
     * Answers the size callback at once with the fixed dimensions.
     */
    @Override
    public void a(d.d.a.q.h.g_2 sizeReadyCallback) {
        ((d.d.a.q.g_2) sizeReadyCallback).e(this.width, this.height);
    }

    @Override
    public void d(Drawable errorDrawable) {
        // On load failure the given drawable is hidden.
        this.drawable.setVisible(false, false);
    }

    @Override
    public void c(Drawable placeHolderDrawable) {
    }

    @Override
    public d.d.a.q.b_2 e() {
        // The request passed to i() is not kept, so this always returns null.
        return null;
    }

    @Override
    public void f(Drawable placeHolderDrawable) {
    }

    @Override
    public void g(d.d.a.q.h.g_2 cb) {
        ((d.d.a.q.g_2) cb).e(this.width, this.height);
    }

    @Override
    public void h() {
    }

    @Override
    public void i(d.d.a.q.b_2 request) {
    }

    @Override
    public void j() {
    }

    @Override
    public void l() {
    }
}

/*
 * Loads a url into one ImageView with Glide and registers that url in
 * ProgressAppGlideModule.ProgressStore for the length of the request. A listener removes the url's
 * progress object and timestamp when the load either succeeds or fails. After that it hands
 * control back to Glide for the usual display.
 */
package app.core.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.num.lockated_pms.utils.ProgressAppGlideModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;

public class ImageLoader {
    public ImageView imageView;
    public Context context;
    public ImageLoader(ImageView imageView, ProgressBar progressBar, Context context){
        this.imageView = imageView;
        this.context = context;
    }

    public void loadImage(final String url, RequestOptions requestOptionsImage) {

        // Nothing is loaded, and nothing is registered, when either the url or the options are
        // null.
        if (url != null) {
            if (requestOptionsImage != null) {
                // register the url for progress tracking while it loads
                final Object progressModel = new Object() {};
                ProgressAppGlideModule.ProgressStore.objects.put(url, progressModel);

                //request builder
                RequestBuilder builder = Glide.with(context).asDrawable();
                builder = builder.load(url);
                // Fades the new image in over 300 ms. Because cross-fading is disabled, the
                // previous drawable is not faded out at the same time.
                TransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade(
                        new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());

                builder = builder.transition(transitionOptions);
                // The caller's options are applied with the memory cache skipped, so a repeat load
                // of the same url is not served from memory.
                builder = builder.apply(requestOptionsImage.skipMemoryCache(true));
                RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Both callbacks run the same cleanup, so the store's entries for this url
                        // are dropped whether the request succeeds or fails.
                        ProgressAppGlideModule.ProgressStore.objects.remove(url);
                        ProgressAppGlideModule.ProgressStore.timestamps.remove(url);

                        // Returning false lets Glide go on and set the drawable on the ImageView
                        // as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        ProgressAppGlideModule.ProgressStore.objects.remove(url);
                        ProgressAppGlideModule.ProgressStore.timestamps.remove(url);


                        // Returning false leaves the failure handling to Glide as well, such as
                        // showing an error drawable set in the options.
                        return false;
                    }
                };
                builder = builder.listener(requestListener);
                // into() starts the request asynchronously; the listener runs later, when the load
                // finishes.
                builder.into(imageView);
            }
        }
    }

}

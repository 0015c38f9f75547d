/*
 * Sets up a started Volley request queue, backed by a disk cache and a network stack from
 * ServerSetting, and builds an ImageLoader on that queue with a small in-memory bitmap cache.
 * Every construction runs this setup again and replaces the shared static context.
 */
package app.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.BasicNetwork;
import app.network.ServerSetting;

public class NetworkCache {
    /**
     * Static, so each new NetworkCache overwrites the context that every instance sees.
     */
    public static Context appContext;
    public static NetworkCache instance;
    public RequestQueue httpClient;
    public ImageLoader imageLoader;

    public NetworkCache(Context context) {
        appContext = context;
        // An instance field is still null inside its own constructor, so each new object builds
        // and starts its own queue.
        if (httpClient == null) {
            // The disk cache is capped at 10 × 1024 × 1024 bytes, which is 10 MiB, in the app's
            // cache directory.
            httpClient = new RequestQueue(new DiskBasedCache(appContext.getCacheDir(), 10 * 1024 * 1024), new BasicNetwork(ServerSetting.newStack(appContext)));
            httpClient.start();
        }
        imageLoader = new ImageLoader(httpClient, new ImageLoader.ImageCache() {
            // LruCache counts entries by default, so at most 20 bitmaps are kept and the least
            // recently used one is evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }
}

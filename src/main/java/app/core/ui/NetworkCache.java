package app.core.ui;

import android.content.Context;
import android.util.LruCache;

public class NetworkCache {
    public static Context appContext;
    public static NetworkCache instance;
    public d.a.b.p_2 httpClient;
    public d.a.b.w.g_2 imageLoader;

    public NetworkCache(Context context) {
        // Static, so every new instance replaces the context for all users of this class.
        appContext = context;
        if (httpClient == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes, passed together with the app's cache directory.
            httpClient = new d.a.b.p_2(new d.a.b.w.d_2(appContext.getCacheDir(), 10 * 1024 * 1024), new d.a.b.w.b_2(new d.a.b.w.f_2()));
            httpClient.b();
        }
        imageLoader = new d.a.b.w.g_2(httpClient, new d.a.b.w.g_2.a_2() {
            {
                new LruCache<>(20);
            }
        });
    }
}

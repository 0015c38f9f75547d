package app.num.lockated_pms.utils;

import java.util.HashMap;
import java.util.Map;

public class ProgressAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    /**
     * Static maps shared across the module, keyed by string.
     */
    public static class ProgressStore {
        /**
         * These maps are static, so entries outlive any single screen and stay until removed.
         */
        public final static Map<String, Long> timestamps = new HashMap<>();
        public final static Map<String, Object> objects= new HashMap<String, Object>();
    }

}

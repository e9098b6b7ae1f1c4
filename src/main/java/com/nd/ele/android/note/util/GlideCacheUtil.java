package com.nd.ele.android.note.util;

import com.bumptech.glide.Glide;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Clears Glide's memory cache, so that avatars and covers are loaded again.
 */
public class GlideCacheUtil {
    public static void clearCache() {
        if (AppContextUtil.getContext() != null) {
            Glide.get(AppContextUtil.getContext()).clearMemory();
        }
    }
}

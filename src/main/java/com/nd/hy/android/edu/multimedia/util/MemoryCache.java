package com.nd.hy.android.edu.multimedia.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The videos' thumbnails kept in memory by address, the most recently used first, up to an eighth of the app's memory.
 */
public class MemoryCache {
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}

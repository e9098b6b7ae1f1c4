package com.velsavan.android.monet.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * What Glide 3 keeps to itself: its engine's disk cache (read through reflection) and folder; and the HTTP client
 * (with its own cache, for the modification checks) that the worker's loads go through.
 */
final class EngineCompat {
    private static final long HTTP_CACHE_SIZE = 20 * 1024 * 1024;
    private static OkHttpClient sClient;

    private EngineCompat() {
    }

    static synchronized OkHttpClient getOkHttpClient(Context context) {
        if (sClient == null) {
            File dir = new File(context.getApplicationContext().getCacheDir(), "monet_http");
            sClient = new OkHttpClient.Builder().cache(new Cache(dir, HTTP_CACHE_SIZE)).build();
        }
        return sClient;
    }

    /** Empties the HTTP cache; the next load makes a new client. */
    static synchronized void resetOkHttpClient(Context context) {
        if (sClient != null) {
            try {
                sClient.cache().evictAll();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                sClient.cache().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sClient = null;
        }
    }

    /** Drops the url's response from the HTTP cache. */
    static void removeOkhttpCache(Context context, String url) {
        try {
            for (Iterator<String> urls = getOkHttpClient(context).cache().urls(); urls.hasNext(); ) {
                if (urls.next().equals(url)) {
                    urls.remove();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Glide's disk cache: the engine's lazy provider's cache. */
    static DiskCache getDiskCache(Context context) {
        try {
            Field engineField = Glide.class.getDeclaredField("engine");
            engineField.setAccessible(true);
            Object engine = engineField.get(Glide.get(context));
            Field providerField = engine.getClass().getDeclaredField("diskCacheProvider");
            providerField.setAccessible(true);
            Object provider = providerField.get(engine);
            Method getDiskCache = provider.getClass().getDeclaredMethod("getDiskCache");
            getDiskCache.setAccessible(true);
            return (DiskCache) getDiskCache.invoke(provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Glide's disk cache can't be reached", e);
        }
    }

    /** The folder of Glide's disk cache. */
    static File getDiskCacheFile(Context context) {
        return Glide.getPhotoCacheDir(context);
    }
}

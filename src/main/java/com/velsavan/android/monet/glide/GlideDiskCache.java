/*
 * Adapts Glide's disk cache to the DiskCache interface. Entries are addressed by the origin key
 * that GlideKeyGenerator builds from the owning worker and the URL. Each call fetches Glide's
 * cache again through EngineCompat. Lookups and removal use the FetchableCache or RemovableCache
 * operations when the cache implements them, and otherwise fall back to Glide's plain DiskCache
 * get and delete, or to an empty answer. Each URL-based method first calls
 * ThreadUtil.warnOnMainThread with the URL.
 */
package com.velsavan.android.monet.glide;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideKeyGenerator;
import com.bumptech.glide.load.engine.cache.FetchableCache;
import com.bumptech.glide.load.engine.cache.RemovableCache;
import com.velsavan.android.monet.core.DiskCache;
import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.LoadWorker;
import com.velsavan.android.monet.glide.util.ThreadUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GlideDiskCache implements DiskCache {
    /**
     * Passed to GlideKeyGenerator.genOriginKey on every lookup, so the disk key depends on this
     * worker as well as on the URL.
     */
    private LoadWorker worker;

    public GlideDiskCache(LoadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void clear(LoadContext context) {
        // Clears Glide's disk cache first, then resets the OkHttp client through EngineCompat.
        Glide.get(context.getContext()).clearDiskCache();
        EngineCompat.resetOkHttpClient(context.getContext());
    }

    @Override
    public boolean remove(LoadContext context, String url) {
        ThreadUtil.warnOnMainThread(url);
        // The HTTP-layer cache entry is dropped only when the context asks for it; the Glide disk
        // entry below is removed either way.
        if (context.isDelHttpCache()) {
            EngineCompat.removeOkhttpCache(context.getAppContext(), url);
        }
        com.bumptech.glide.load.engine.cache.DiskCache diskCache = EngineCompat.getDiskCache(context.getContext());
        // Only a RemovableCache can report the outcome through removeByPrev; the plain delete path
        // always returns true, whether or not an entry existed.
        if (diskCache instanceof RemovableCache) {
            return ((RemovableCache) diskCache).removeByPrev(GlideKeyGenerator.genOriginKey(worker, url));
        }
        diskCache.delete(GlideKeyGenerator.genOriginKey(worker, url));
        return true;
    }

    @Override
    public boolean contains(LoadContext context, String url) {
        ThreadUtil.warnOnMainThread(url);
        com.bumptech.glide.load.engine.cache.DiskCache diskCache = EngineCompat.getDiskCache(context.getContext());
        // True only when FetchableCache returns at least one file; a cache without FetchableCache
        // always answers false, even if get would find an entry.
        if (diskCache instanceof FetchableCache) {
            File[] cacheFiles = ((FetchableCache) diskCache).fetchFiles(GlideKeyGenerator.genOriginKey(worker, url));
            return cacheFiles != null && cacheFiles.length > 0;
        }
        return false;
    }

    @Override
    public String getPath(LoadContext context) {
        File cacheFile = EngineCompat.getDiskCacheFile(context.getContext());
        // Null when EngineCompat yields no cache directory.
        return cacheFile == null ? null : cacheFile.getAbsolutePath();
    }

    @Override
    public List<File> findFiles(LoadContext context, String url) {
        ThreadUtil.warnOnMainThread(url);
        com.bumptech.glide.load.engine.cache.DiskCache diskCache = EngineCompat.getDiskCache(context.getContext());
        // The empty list is returned unchanged on a miss; the list is immutable or fixed-size
        // (emptyList, Arrays.asList, singletonList), so callers must not add to it.
        List cacheFileList = Collections.emptyList();
        if (diskCache instanceof FetchableCache) {
            File[] cacheFiles = ((FetchableCache) diskCache).fetchFiles(GlideKeyGenerator.genOriginKey(worker, url));
            if (cacheFiles != null && cacheFiles.length > 0) {
                cacheFileList = Arrays.asList(cacheFiles);
            }
        } else {
            // Fallback for caches without FetchableCache: at most one file, from the plain keyed
            // get.
            File cacheFile = diskCache.get(GlideKeyGenerator.genOriginKey(worker, url));
            if (cacheFile != null) {
                cacheFileList = Collections.singletonList(cacheFile);
            }
        }
        return cacheFileList;
    }

    @Override
    public File findSource(LoadContext context, String url) {
        ThreadUtil.warnOnMainThread(url);
        File cacheFile = null;
        com.bumptech.glide.load.engine.cache.DiskCache diskCache = EngineCompat.getDiskCache(context.getContext());
        if (diskCache instanceof FetchableCache) {
            // Only a FetchableCache can locate the source file; any other cache yields null.
            cacheFile = ((FetchableCache) diskCache).fetchSourceFile(GlideKeyGenerator.genOriginKey(worker, url));
        }
        return cacheFile;
    }
}

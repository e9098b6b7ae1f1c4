package com.velsavan.android.monet.core;

import android.graphics.Bitmap;
import android.view.View;

import com.velsavan.android.monet.core.key.IKeyGenerator;
import com.velsavan.android.monet.core.target.NonTarget;

import java.io.File;
import java.util.List;

/**
 * The engine that does the loads of the requests that Monet builds.
 */
public interface LoadWorker {

    /** Loads the request's url into its target, telling its listeners. */
    void doRequest(LoadRequest request);

    /** Downloads the request's url and gives the file, or null. */
    File downloadFile(LoadRequest request);

    Bitmap get(LoadRequest<NonTarget> loadRequest, int targetWidth, int targetHeight) throws Exception;

    /** The files that the worker keeps of that url: those of its disk cache. */
    default List<File> findFiles(LoadContext loadContext, String url) {
        return getDiskCache().findFiles(loadContext, url);
    }

    void setKeyGenerator(IKeyGenerator keyGenerator);

    IKeyGenerator getKeyGenerator();

    void onTrimMemory(LoadContext loadContext);

    void clear(View target);

    /** The kind of target that the worker loads into. */
    Class getTargetClass();

    /** What the worker keeps on disk. */
    DiskCache getDiskCache();

    /** What the worker keeps in memory. */
    MemCache getMemCache();

    /** The worker's rank among the app's workers (higher first); 0 unless a worker says otherwise. */
    default int getPrior() {
        return 0;
    }
}

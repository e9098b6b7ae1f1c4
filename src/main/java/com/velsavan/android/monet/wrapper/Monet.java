/*
 * Lazily creates one process-wide Monet with double-checked locking. The first call reads the
 * modules and a load worker from the manifest and installs the worker and a target adapter manager
 * in WorkerManager. It also hooks memory callbacks that trim the worker and runs every module's
 * onCreate before publishing the instance. Instance methods mostly forward to WorkerManager's
 * shared worker and collector manager, while with() builds a new Loader per call.
 */
package com.velsavan.android.monet.wrapper;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.widget.ImageView;

import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.LoadWorker;
import com.velsavan.android.monet.core.MonetLogger;
import com.velsavan.android.monet.core.WorkerManager;
import com.velsavan.android.monet.core.key.IKeyGenerator;
import com.velsavan.android.monet.core.load.LoadResultCollector;
import com.velsavan.android.monet.core.target.LoadTargetAdapterManager;
import com.velsavan.android.monet.wrapper.ext.MonetModule;
import com.velsavan.android.monet.wrapper.ext.RequestPostProcessor;

import java.util.HashSet;
import java.util.Set;

public class Monet {

    private Context mContext;
    private LoadOption mLoadOption;

    /**
     * Volatile so the unsynchronized null check in get sees a fully constructed instance that
     * another thread published.
     */
    private static volatile Monet sMonet;

    public static Monet get(Context context) {
        if (sMonet == null) {
            synchronized (Monet.class) {
                if (sMonet == null) {
                    // Timing is read in a finally block, so a slow init is logged as a warning
                    // (over 10 ms) even when onInit throws.
                    long startTime = SystemClock.elapsedRealtime();
                    try {
                        onInit(context);
                    } finally {
                        long useTime = SystemClock.elapsedRealtime() - startTime;
                        if (useTime > 10) {
                            MonetLogger.w("Monet init cost " + useTime + "ms");
                        }
                    }
                }
            }
        }
        return sMonet;
    }

    private static void onInit(Context context) {
        // Everything kept long-lived here uses the application context, so the singleton and
        // callbacks never hold on to the caller's Activity.
        Context appContext = context.getApplicationContext();

        // init logger
        MonetLogger.confAppDebug(appContext);

        // init core
        Set<MonetModule> monetModules = new HashSet<>();
        ManifestParser parser = new ManifestParser(appContext);
        // The parser fills monetModules as a side effect and returns the worker. When it returns
        // null, no worker or adapter manager is installed here.
        LoadWorker loadWorker = parser.parse(monetModules);
        if (loadWorker != null) {
            WorkerManager.getInstance().setLoadWorker(loadWorker);

            LoadTargetAdapterManager manager = new LoadTargetAdapterManager(appContext, loadWorker.getTargetClass());
            WorkerManager.getInstance().setTargetAdapterManager(manager);
        }

        // onTrimMemory and onLowMemory both forward to the worker's onTrimMemory with a fresh
        // LoadContext, and configuration changes are ignored.
        appContext.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                WorkerManager.getInstance().getLoadWorker().onTrimMemory(new LoadContext(appContext));
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                WorkerManager.getInstance().getLoadWorker().onTrimMemory(new LoadContext(appContext));
            }
        });

        // Each module's onCreate receives this instance; it is published only after they all run.
        Monet monet = new Monet(appContext);

        // call monet module
        for (MonetModule monetModule : monetModules) {
            // A HashSet has no defined iteration order, so modules must not rely on running before
            // or after one another.
            monetModule.onCreate(appContext, monet);
        }
        sMonet = monet;
    }

    private Monet(Context context) {
        mContext = context;
        mLoadOption = new LoadOption();
    }

    public void setKeyGenerator(IKeyGenerator keyGenerator) {
        WorkerManager.getInstance().getLoadWorker().setKeyGenerator(keyGenerator);
    }

    /**
     * Each call ensures init and then returns a new Loader bound to the caller's context, not the
     * application context.
     */
    public static Loader with(Context context) {
        return get(context).createLoader(context);
    }

    private Loader createLoader(Context context) {
        return new Loader(new LoadContext(context));
    }

    public MemoryKeeper memory() {
        return mLoadOption.getMemoryKeeper(mContext);
    }

    public DiskKeeper disk() {
        return mLoadOption.getDiskKeeper(mContext);
    }

    public void registerLoadCollector(LoadResultCollector collector) {
        WorkerManager.getInstance().getCollectorManager().registerCollector(collector);
    }

    public void removeLoadCollector(LoadResultCollector collector) {
        WorkerManager.getInstance().getCollectorManager().removeCollector(collector);
    }

    public void clear(ImageView imageView) {
        if (imageView == null) return;
        WorkerManager.getInstance().getLoadWorker().clear(imageView);
    }

    /**
     * Both methods edit the static set that every RequestBuilder reads. Null is rejected, and the
     * result follows Set semantics, so adding a duplicate or removing an absent processor returns
     * false.
     */
    public boolean addRequestPostProcessor(RequestPostProcessor postProcessor) {
        if (postProcessor == null) return false;
        return RequestBuilder.postProcessors.add(postProcessor);
    }

    public boolean removeRequestPostProcessor(RequestPostProcessor postProcessor) {
        if (postProcessor == null) return false;
        return RequestBuilder.postProcessors.remove(postProcessor);
    }
}

package com.velsavan.android.monet.wrapper;

import android.content.Context;

import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.WorkerManager;

/**
 * What the worker keeps in memory.
 */
public class MemoryKeeper {

    private final Context context;

    MemoryKeeper(Context context) {
        this.context = context;
    }

    /** Lets the worker free what it keeps in memory. */
    public void trim() {
        WorkerManager.getInstance().getLoadWorker().onTrimMemory(new LoadContext(context));
    }

    /** Drops what the worker keeps in memory. */
    public void clear() {
        WorkerManager.getInstance().getLoadWorker().getMemCache().clear(new LoadContext(context));
    }

    /** Drops what the worker keeps in memory of that url. */
    public void remove(String url) {
        WorkerManager.getInstance().getLoadWorker().getMemCache().remove(new LoadContext(context), url);
    }
}

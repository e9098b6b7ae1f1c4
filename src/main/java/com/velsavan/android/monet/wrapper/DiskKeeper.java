package com.velsavan.android.monet.wrapper;

import android.content.Context;

import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.WorkerManager;

import java.io.File;
import java.util.List;

/**
 * What the worker keeps on disk.
 */
public class DiskKeeper {

    private final Context context;

    DiskKeeper(Context context) {
        this.context = context;
    }

    /** The files that the worker keeps of that url. */
    public List<File> findFiles(String url) {
        return WorkerManager.getInstance().getLoadWorker().findFiles(new LoadContext(context), url);
    }
}

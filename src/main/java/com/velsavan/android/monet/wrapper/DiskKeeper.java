package com.velsavan.android.monet.wrapper;

import android.content.Context;

import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.WorkerManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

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

    /** Drops every file that the worker keeps. */
    public void clear() {
        WorkerManager.getInstance().getLoadWorker().getDiskCache().clear(new LoadContext(context));
    }

    /** Drops the files of that url; whether there were any. */
    public boolean remove(String url) {
        return WorkerManager.getInstance().getLoadWorker().getDiskCache().remove(new LoadContext(context), url);
    }

    /** The file that the url was loaded from, or null. */
    public File findSource(String url) {
        return WorkerManager.getInstance().getLoadWorker().getDiskCache().findSource(new LoadContext(context), url);
    }

    /** {@link #findSource} when subscribed. */
    public Observable<File> findSourceObs(final String url) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() {
                return findSource(url);
            }
        });
    }
}

package com.nd.smartcan.appfactory.script.hotfix.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Works through a list on an executor, one item after the other (doInBackground, then finish), and, once every item
 * is done, tells the threads that wait on the task (notifyAll on it).
 */
public abstract class NotifyableAsyncListTask<T, R> {
    private final List<T> mSourceList;
    private boolean mAllFinish;

    protected NotifyableAsyncListTask(List<T> sourceList) {
        mSourceList = sourceList == null ? new ArrayList<T>() : new ArrayList<>(sourceList);
    }

    public abstract void onPreExecute();

    public abstract R doInBackground(T item);

    public abstract void finish(T item, R result);

    public void executeOnExecutor(Executor executor) {
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (T item : mSourceList) {
                        finish(item, doInBackground(item));
                    }
                } finally {
                    synchronized (NotifyableAsyncListTask.this) {
                        mAllFinish = true;
                        NotifyableAsyncListTask.this.notifyAll();
                    }
                }
            }
        });
    }

    public synchronized boolean isAllFinish() {
        return mAllFinish;
    }
}

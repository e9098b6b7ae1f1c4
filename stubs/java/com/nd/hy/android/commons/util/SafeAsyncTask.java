// Stand-in for the maker's commons task helper (com.nd.hy.android.commons.util.SafeAsyncTask): runs call() on a
// background thread, then hands its result (onSuccess) or its failure (onException), and last onFinally, to the
// main thread.
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class SafeAsyncTask<T> implements Callable<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean mCancelled;
    private Future<?> mFuture;

    /** Stops the task: its call is interrupted when asked, and no callback runs afterwards. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        return mFuture != null && mFuture.cancel(mayInterruptIfRunning);
    }

    public void execute() {
        mFuture = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception failure = null;
                try {
                    result = call();
                } catch (Exception e) {
                    failure = e;
                }
                final T done = result;
                final Exception error = failure;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCancelled) {
                            return;
                        }
                        try {
                            if (error == null) {
                                onSuccess(done);
                            } else {
                                onException(error);
                            }
                        } catch (Exception e) {
                            onException(e);
                        } finally {
                            onFinally();
                        }
                    }
                });
            }
        });
    }

    protected void onSuccess(T result) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
    }

    protected void onFinally() throws RuntimeException {
    }
}

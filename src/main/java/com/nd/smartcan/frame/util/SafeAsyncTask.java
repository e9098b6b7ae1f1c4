package com.nd.smartcan.frame.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs call() on the given executor, then hands its result (onSuccess) or its failure (onException), and last
 * onFinally, to the main thread.
 */
public abstract class SafeAsyncTask<T> implements Callable<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Executor mExecutor;

    protected SafeAsyncTask(Executor executor) {
        mExecutor = executor;
    }

    public void execute() {
        mExecutor.execute(new Runnable() {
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

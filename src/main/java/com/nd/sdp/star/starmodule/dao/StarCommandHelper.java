package com.nd.sdp.star.starmodule.dao;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs {@link StarRequest}s on a background thread and hands the result to the callback on the main thread.
 */
public final class StarCommandHelper {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StarCommandHelper() {
    }

    public static <T> void doCommand(final StarRequest<T> request, final StarCallBack<T> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.execute();
                    if (callBack != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (callBack != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail(e);
                            }
                        });
                    }
                }
            }
        });
    }

    public static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        doCommand(request, callBack);
    }
}

package com.velsavan.android.monet.core;

/**
 * What a request tells its caller: the bytes loaded so far, the result, or why it failed.
 */
public interface LoadListener {

    void onException(LoadException e);

    void onFinish(LoadResult result);

    void onProgress(long current, long total);
}

package com.velsavan.android.monet.core;

/**
 * What a worker keeps of its urls in memory.
 */
public interface MemCache {

    void clear(LoadContext context);

    void remove(LoadContext context, String url);
}

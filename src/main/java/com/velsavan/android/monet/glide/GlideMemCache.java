package com.velsavan.android.monet.glide;

import com.bumptech.glide.Glide;
import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.LoadWorker;
import com.velsavan.android.monet.core.MemCache;

/**
 * Memory-cache view over Glide's. Glide keeps a url's images under keys of their size and transformations, which
 * can't be made from the url alone, so removing a url empties the memory cache.
 */
public class GlideMemCache implements MemCache {
    private final LoadWorker worker;

    public GlideMemCache(LoadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void clear(LoadContext context) {
        Glide.get(context.getContext()).clearMemory();
    }

    @Override
    public void remove(LoadContext context, String url) {
        clear(context);
    }
}

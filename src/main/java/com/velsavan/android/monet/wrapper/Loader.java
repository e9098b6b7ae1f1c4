package com.velsavan.android.monet.wrapper;

import com.velsavan.android.monet.core.LoadContext;

/**
 * Starts the request of a context: Monet.with(context).load(url)….
 */
public class Loader {

    private final LoadContext loadContext;

    Loader(LoadContext loadContext) {
        this.loadContext = loadContext;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(loadContext).url(url);
    }

    public RequestBuilder load(int drawable) {
        return new RequestBuilder(loadContext).drawable(drawable);
    }
}

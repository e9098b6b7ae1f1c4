package com.nd.smartcan.core.restful;

import com.nd.smartcan.core.security.IExtendedRequestDelegate;

/** A request delegate that owns the request's URL: setUrlAndEncode encodes it, getWholeUrl gives it back. */
public abstract class AbsExtendedRequestDelegate implements IExtendedRequestDelegate {

    public abstract void setUrlAndEncode(String url);

    public String getWholeUrl() {
        return getUrl();
    }

    @Override
    public Object getOptionsByKey(String key) {
        return null;
    }
}

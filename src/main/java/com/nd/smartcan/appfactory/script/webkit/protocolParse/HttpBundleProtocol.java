package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.content.Context;
import android.text.TextUtils;

import java.net.URI;

/** A web page by its http(s) address, which the WebView loads as it is. */
public class HttpBundleProtocol implements IWebViewProtocol {
    private final URI mUri;

    public HttpBundleProtocol(Context context, URI uri) {
        mUri = uri;
    }

    /** An address with a host can be loaded. */
    public boolean isUrlAvailable() {
        return mUri != null && !TextUtils.isEmpty(mUri.getHost());
    }

    @Override
    public String getUri() {
        return isUrlAvailable() ? mUri.toString() : null;
    }
}

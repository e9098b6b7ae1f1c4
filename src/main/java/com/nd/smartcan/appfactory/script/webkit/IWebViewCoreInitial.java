package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;

/** Prepares the WebView core (the X5 core where the app carries it) before a web page opens. */
public interface IWebViewCoreInitial {
    void initialWebViewCore(Context context, boolean isInWorkThread);
}

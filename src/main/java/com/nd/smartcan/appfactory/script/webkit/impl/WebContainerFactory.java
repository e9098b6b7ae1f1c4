package com.nd.smartcan.appfactory.script.webkit.impl;

import android.app.Activity;

import com.nd.smartcan.webview.WebContainerDelegate;

/** Makes the web containers of native pages that show a web page. */
public class WebContainerFactory {
    /**
     * A web container for the activity, on the browser engine where isX5 is set. The page address and the progress
     * bar are the caller's.
     */
    public static WebContainerDelegate generateWebContainerDelegate(Activity activity, String url, boolean isX5,
                                                                    boolean showProgress) {
        return new WebContainerDelegate(activity, isX5);
    }
}

package com.erp.common.web;

import android.webkit.WebView;

/**
 * Decides where a page goes when it opens another address: true keeps the web view from loading it.
 */
public interface INDWebViewClient {

    boolean listeningURLJump(WebView view, String url);
}

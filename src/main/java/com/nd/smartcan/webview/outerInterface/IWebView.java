package com.nd.smartcan.webview.outerInterface;

import android.view.View;

/**
 * A web view of the web container: its view, loading an address, and the bridge through which native objects are
 * handed to the page's JavaScript. IWebClient is told what the page does.
 */
public interface IWebView {
    View getView();

    void loadUrl(String url);

    IJsBridge getJsBridge();

    interface IWebClient {
    }

    interface IJsBridge {
        void injectToJs(String name, Object object);
    }
}

// Stand-in for the X5 browser engine's chrome client (com.tencent.smtt.sdk.WebChromeClient): told how far a page has
// loaded.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}

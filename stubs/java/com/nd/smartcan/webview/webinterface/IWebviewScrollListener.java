// Stand-in for the maker's web-view SDK (com.nd.smartcan.webview.webinterface): hears a web view scroll.
package com.nd.smartcan.webview.webinterface;

public interface IWebviewScrollListener {
    void onScrollChanged(int left, int top, int oldLeft, int oldTop);
}

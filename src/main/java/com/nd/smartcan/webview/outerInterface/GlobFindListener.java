package com.nd.smartcan.webview.outerInterface;

/** Hears the matches of a find in a web page, as android.webkit.WebView.FindListener does. */
public interface GlobFindListener {
    void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
}

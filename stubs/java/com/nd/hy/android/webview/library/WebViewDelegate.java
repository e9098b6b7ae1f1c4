// Stand-in for the maker's web view helper (com.nd.hy.android.webview.library.WebViewDelegate): sets a WebView up
// (JavaScript and DOM storage on, zoom off, its clients and JavaScript interfaces) and loads an address into it. The
// QTI player's page, which the exam player loads from its assets and which is not in the first commit, is shown by
// its stand-in (QtiPlayerPage).
package com.nd.hy.android.webview.library;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.ele.android.exp.core.qtiplayer.QtiPlayerPage;

import java.util.HashMap;
import java.util.Map;

public class WebViewDelegate {
    private final WebView mWebView;
    private final Map<String, Object> mInterfaces = new HashMap<>();
    private WebViewClient mClient;

    private WebViewDelegate(WebView webView) {
        mWebView = webView;
    }

    public static WebViewDelegate target(WebView webView) {
        return new WebViewDelegate(webView);
    }

    public WebViewDelegate defaultSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return this;
    }

    public WebViewDelegate disableZoom() {
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        return this;
    }

    public WebViewDelegate setWebViewClient(WebViewClient client) {
        mClient = client;
        mWebView.setWebViewClient(client);
        return this;
    }

    public WebViewDelegate setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
        return this;
    }

    public WebViewDelegate addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
        mInterfaces.put(name, object);
        return this;
    }

    public void go(String url) {
        mWebView.loadUrl(url);
        if (QtiPlayerPage.serves(url)) {
            QtiPlayerPage.open(mWebView, url, mInterfaces, mClient);
        }
    }
}

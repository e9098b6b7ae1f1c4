package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.smartcan.webview.global.CommonConsoleMessage;

/**
 * A web view of the web container: its view, loading an address, and the bridge through which native objects are
 * handed to the page's JavaScript. IWebClient is told what the page does.
 */
public interface IWebView {
    View getView();

    void loadUrl(String url);

    IJsBridge getJsBridge();

    interface IWebClient {
        void onLoadStared(String url);

        void onLoadResource(String url);

        void onLoadFail(String url, int errorCode);

        void onReceivedTitle(String title);

        boolean onLoadSuccess();

        IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url);

        void doUpdateVisitedHistory(String url, boolean isReload);

        void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error);

        boolean onConsoleMessage(CommonConsoleMessage message);

        void isDoLoading(int progress);

        boolean shouldOverrideUrlLoading(String url);

        void onReceivedFavicon(Bitmap icon);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
    }

    interface IJsBridge {
        void injectToJs(String name, Object object);
    }
}

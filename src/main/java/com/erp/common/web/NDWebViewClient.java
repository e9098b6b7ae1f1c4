/*
 * Keeps link navigation inside the WebView and turns network image loading back on each time a
 * page finishes.
 */
package com.erp.common.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NDWebViewClient extends WebViewClient {
    public Context context;

    public INDWebViewClient intf;

    public NDWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isBlocked = false;
        // With a listener set, its return value decides whether the WebView skips its own loading.
        // Otherwise the URL is loaded into this same view and true is returned.
        if(intf != null)
            isBlocked = intf.listeningURLJump(view, url);
        else {
            view.loadUrl(url);
            isBlocked = true;
        }
        return isBlocked;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 加载结束后再加载图片
        view.getSettings().setBlockNetworkImage(false);
    }
}

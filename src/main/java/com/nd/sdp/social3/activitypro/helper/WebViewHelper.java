package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shows an activity's rich-text detail in a web view.
 */
public class WebViewHelper {
    public static void setWebViewSetting(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /** The detail (an HTML fragment) as a page that fits the screen's width. */
    public static String getDetailHtml(String detail) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (detail == null ? "" : detail) + "</body></html>";
    }
}

package com.nd.smartcan.webview.outerInterface;

/** The settings of the app's web views, as android.webkit.WebSettings names them. */
public interface IGlobWebSettings {
    void setCacheMode(int cacheMode);

    void setUseWideViewPort(boolean useWideViewPort);

    void setLoadWithOverviewMode(boolean overviewMode);

    void setSupportZoom(boolean support);

    void setBuiltInZoomControls(boolean enable);

    void setDisplayZoomControls(boolean enable);

    void setJavaScriptEnabled(boolean enabled);

    void setJavaScriptCanOpenWindowsAutomatically(boolean enable);

    void setAllowFileAccess(boolean enable);

    void setAllowFileAccessFromFileURLs(boolean enable);

    void setAllowUniversalAccessFromFileURLs(boolean enable);

    void setAppCachePath(String appCachePath);

    void setAppCacheEnabled(boolean flag);

    void setDatabasePath(String databasePath);

    void setDatabaseEnabled(boolean flag);

    void setDomStorageEnabled(boolean flag);

    void setDefaultTextEncodingName(String encoding);

    void setMixedContentMode(int mode);

    String getUserAgentString();

    void setUserAgentString(String ua);

    void setSavePassword(boolean save);

    void setTextZoom(int textZoom);

    int getTextZoom();

    void setMediaPlaybackRequiresUserGesture(boolean require);
}

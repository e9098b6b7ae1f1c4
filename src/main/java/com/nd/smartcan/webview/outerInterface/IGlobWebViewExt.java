package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;

import com.nd.smartcan.webview.webinterface.IWebviewScrollListener;

/** The further abilities of the app-wide web view: finding text, font size, screenshots, cookies, scrolling. */
public interface IGlobWebViewExt {
    void findNext(boolean forward);

    void findAllAsync(String find);

    void clearMatches();

    void setFindListener(GlobFindListener findListener);

    void setWebviewFontSize(int fontSize);

    Bitmap getScreenBitmap();

    void setAcceptThirdPartyCookies(boolean accept);

    void scrollTo(int x, int y);

    int getWebviewFontSize();

    void registerWebviewScrollListener(IWebviewScrollListener scrollListener);

    void unRegisterWebviewScrollListener();

    void setMediaPlaybackRequiresUserGesture(boolean require);
}

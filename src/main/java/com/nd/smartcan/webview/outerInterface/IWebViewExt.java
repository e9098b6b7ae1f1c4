package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;

import com.nd.smartcan.webview.webinterface.IWebviewScrollListener;

/** The further abilities of a web view: finding text, font size, screenshots, cookies, scrolling. */
public interface IWebViewExt {
    void findNext(boolean forward);

    void findAllAsync(String find);

    void clearMatches();

    void setFindListener(GlobFindListener findListener);

    void setWebviewFontSize(int fontSize);

    int getWebviewFontSize();

    Bitmap getScreenBitmap();

    void setAcceptThirdPartyCookies(boolean accept);

    void scrollTo(int x, int y);

    void registerWebviewScrollListener(IWebviewScrollListener scrollListener);

    void unRegisterWebviewScrollListener();

    void setMediaPlaybackRequiresUserGesture(boolean require);
}

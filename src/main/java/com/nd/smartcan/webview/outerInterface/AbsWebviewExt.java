/*
 * Gives IWebViewExt implementers do-nothing defaults for search, font size, cookies, scrolling,
 * scroll listeners and media gestures. The font size reads back as a constant 100 whatever was
 * set, and getScreenBitmap yields null unless a subclass overrides it.
 */
package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;

import com.nd.smartcan.webview.webinterface.IWebviewScrollListener;

public abstract class AbsWebviewExt implements IWebViewExt{


    public void findNext(boolean forward) {

    }

    public void findAllAsync(String find) {

    }

    public void clearMatches() {

    }

    public void setFindListener(GlobFindListener findListener) {

    }

    public void setWebviewFontSize(int fontSize) {

    }

    public int getWebviewFontSize() {
        return 100;
    }

    /**
     * Returning null means no screenshot; callers must check before using the bitmap.
     */
    public Bitmap getScreenBitmap() {
        return null;
    }

    public void setAcceptThirdPartyCookies(boolean accept) {

    }

    public void scrollTo(int x, int y) {

    }

    public void registerWebviewScrollListener(IWebviewScrollListener scrollListener) {

    }

    public void unRegisterWebviewScrollListener() {
        
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        
    }
}

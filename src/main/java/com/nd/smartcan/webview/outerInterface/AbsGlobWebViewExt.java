/*
 * Supplies default bodies for optional IGlobWebViewExt calls so subclasses override only what
 * their engine supports. Find, font, cookie, scroll and listener calls do nothing,
 * getWebviewFontSize reports a fixed 100, and getScreenBitmap returns null.
 */
package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;

import com.nd.smartcan.webview.webinterface.IWebviewScrollListener;

public abstract class AbsGlobWebViewExt implements IGlobWebViewExt {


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

    /**
     * Callers must be ready for null here, since no capture is made by default.
     */
    public Bitmap getScreenBitmap() {
        return null;
    }

    public void setAcceptThirdPartyCookies(boolean accept) {

    }

    public void scrollTo(int x, int y) {

    }

    public int getWebviewFontSize(){
        return 100;
    }

    public void registerWebviewScrollListener(IWebviewScrollListener scrollListener) {

    }

    public void unRegisterWebviewScrollListener() {

    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        
    }
}

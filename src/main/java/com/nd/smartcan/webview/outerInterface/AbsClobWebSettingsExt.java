/*
 * Gives IGlobWebSettings implementers no-op defaults for media gesture and text zoom, with zoom
 * always reported as 100.
 */
package com.nd.smartcan.webview.outerInterface;

public abstract class AbsClobWebSettingsExt implements IGlobWebSettings{
    public void setMediaPlaybackRequiresUserGesture(boolean require) {

    }


    public void setTextZoom(int textZoom) {

    }

    public int getTextZoom() {
        return 100;
    }
}

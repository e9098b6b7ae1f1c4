// Stand-in for the maker's gallery (com.nd.sdp.android.common.ui.gallery), which no registry serves: how a gallery's
// pages answer touches.
package com.nd.sdp.android.common.ui.gallery.pagerloader;

import android.content.Context;

import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;

public class Loader {
    private GestureListenerOptions gesture;

    public static Loader with(Context context) {
        return new Loader();
    }

    public Loader gesture(GestureListenerOptions gesture) {
        this.gesture = gesture;
        return this;
    }

    public GestureListenerOptions getGesture() {
        return gesture;
    }
}

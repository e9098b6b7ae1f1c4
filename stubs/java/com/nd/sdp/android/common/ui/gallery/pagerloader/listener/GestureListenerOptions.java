// Stand-in for the maker's gallery (com.nd.sdp.android.common.ui.gallery), which no registry serves: what a tap on a
// gallery page does.
package com.nd.sdp.android.common.ui.gallery.pagerloader.listener;

import android.view.View;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public class GestureListenerOptions {
    public interface OnSingleTapListener {
        void onSingleTap(View galleryView, GalleryData data, int position);
    }

    private final OnSingleTapListener singleTap;

    private GestureListenerOptions(OnSingleTapListener singleTap) {
        this.singleTap = singleTap;
    }

    public static GestureListenerOptions singleTap(OnSingleTapListener listener) {
        return new GestureListenerOptions(listener);
    }

    public OnSingleTapListener getSingleTap() {
        return singleTap;
    }
}

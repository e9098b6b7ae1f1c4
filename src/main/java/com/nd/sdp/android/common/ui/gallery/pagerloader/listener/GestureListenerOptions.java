package com.nd.sdp.android.common.ui.gallery.pagerloader.listener;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * What a tap on a page of some kind of data does.
 */
public class GestureListenerOptions {

    /** Told of a tap on a page. */
    public interface OnSingleTapListener {
        void onSingleTap(android.view.View page, GalleryData data);
    }

    private final Class<? extends GalleryData> dataClass;
    private final OnSingleTapListener listener;

    private GestureListenerOptions(Class<? extends GalleryData> dataClass, OnSingleTapListener listener) {
        this.dataClass = dataClass;
        this.listener = listener;
    }

    public static GestureListenerOptions singleTap(Class<? extends GalleryData> dataClass, OnSingleTapListener listener) {
        return new GestureListenerOptions(dataClass, listener);
    }

    /** Hands the tap to the listener when the page's data is of the class; whether it did. */
    public boolean onSingleTap(android.view.View page, GalleryData data) {
        if (data != null && dataClass.isInstance(data)) {
            listener.onSingleTap(page, data);
            return true;
        }
        return false;
    }
}

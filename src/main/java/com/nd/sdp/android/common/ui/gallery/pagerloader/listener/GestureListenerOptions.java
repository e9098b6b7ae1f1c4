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

    /** Told of a tap on a page, with the gallery's view and the page's place. */
    public interface OnSingleTapPositionListener {
        void onSingleTap(android.view.View galleryView, GalleryData data, int position);
    }

    private final Class<? extends GalleryData> dataClass;
    private final OnSingleTapListener listener;
    private OnSingleTapPositionListener positionListener;

    private GestureListenerOptions(Class<? extends GalleryData> dataClass, OnSingleTapListener listener) {
        this.dataClass = dataClass;
        this.listener = listener;
    }

    public static GestureListenerOptions singleTap(Class<? extends GalleryData> dataClass, OnSingleTapListener listener) {
        return new GestureListenerOptions(dataClass, listener);
    }

    /** A tap on any page. */
    public static GestureListenerOptions singleTap(OnSingleTapPositionListener listener) {
        GestureListenerOptions options = new GestureListenerOptions(GalleryData.class, null);
        options.positionListener = listener;
        return options;
    }

    /** Hands the tap to the position listener, where there is one; whether it did. */
    public boolean onSingleTap(android.view.View galleryView, GalleryData data, int position) {
        if (positionListener == null) {
            return false;
        }
        positionListener.onSingleTap(galleryView, data, position);
        return true;
    }

    /** Hands the tap to the listener when the page's data is of the class; whether it did. */
    public boolean onSingleTap(android.view.View page, GalleryData data) {
        if (listener != null && data != null && dataClass.isInstance(data)) {
            listener.onSingleTap(page, data);
            return true;
        }
        return false;
    }
}

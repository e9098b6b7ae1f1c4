package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import com.alexvasilkov.gestures.transition.GestureTransitions;

/**
 * Makes the open and close animation of a gallery from the views that its pages came from.
 */
public interface TransitionCreator {
    GestureTransitions<Integer> getTransitions(GalleryPager galleryPager);
}

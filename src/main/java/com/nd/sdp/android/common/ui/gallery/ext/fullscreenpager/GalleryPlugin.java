package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

/**
 * An extension of the full-screen gallery (a toolbar over the pages and the like), applied to its pager when the
 * gallery starts.
 */
public interface GalleryPlugin {
    void apply(Gallery gallery, GalleryPager galleryPager);
}

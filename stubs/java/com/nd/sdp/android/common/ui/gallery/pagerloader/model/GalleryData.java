// Stand-in for the maker's gallery (com.nd.sdp.android.common.ui.gallery), which no registry serves: an item that a
// gallery shows.
package com.nd.sdp.android.common.ui.gallery.pagerloader.model;

public interface GalleryData {
}

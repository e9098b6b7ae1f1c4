// Stand-in for the maker's common UI library (its picture gallery), which no registry serves: a page of the gallery.
package com.nd.sdp.android.common.ui.gallery.pagerloader.model;

import android.net.Uri;

public abstract class GalleryData {
    /** What the page shows in full. */
    public abstract Uri getUri();
}

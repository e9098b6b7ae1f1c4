// Stand-in for the maker's common UI library (its picture gallery), which no registry serves: a picture page, with
// its thumbnail and its full picture.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public class GalleryImage extends GalleryData {
    private final Uri thumb;
    private final Uri full;

    private GalleryImage(Uri thumb, Uri full) {
        this.thumb = thumb;
        this.full = full;
    }

    public static GalleryImage newImage(Uri thumb, Uri full) {
        return new GalleryImage(thumb, full);
    }

    @Override
    public Uri getUri() {
        return full != null ? full : thumb;
    }
}

// Stand-in for the maker's gallery (com.nd.sdp.android.common.ui.gallery), which no registry serves: an image of a
// gallery, its thumbnail's and its own address.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public class GalleryImage implements GalleryData {
    public final Uri thumb;
    public final Uri uri;

    private GalleryImage(Uri thumb, Uri uri) {
        this.thumb = thumb;
        this.uri = uri;
    }

    public static GalleryImage newImage(Uri thumb, Uri uri) {
        return new GalleryImage(thumb, uri);
    }
}

package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * A picture page: the preview is shown, then the original.
 */
public class GalleryImage extends GalleryData {

    /** The original's address. */
    public final Uri uri;

    protected GalleryImage(Uri previewUri, Uri originalUri) {
        super(previewUri, originalUri);
        uri = originalUri;
    }

    public static GalleryImage newImage(Uri previewUri, Uri originalUri) {
        return new GalleryImage(previewUri, originalUri);
    }
}

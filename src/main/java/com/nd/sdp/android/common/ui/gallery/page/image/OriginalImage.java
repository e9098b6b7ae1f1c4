package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

/**
 * A picture page whose full-size original (at its own address) can be had on demand.
 */
public class OriginalImage extends GalleryImage {
    private final Uri fullUri;

    protected OriginalImage(Uri previewUri, Uri originalUri, Uri fullUri) {
        super(previewUri, originalUri);
        this.fullUri = fullUri;
    }

    public static OriginalImage newOriginal(Uri previewUri, Uri originalUri, Uri fullUri) {
        return new OriginalImage(previewUri, originalUri, fullUri);
    }

    public Uri getFullUri() {
        return fullUri;
    }
}

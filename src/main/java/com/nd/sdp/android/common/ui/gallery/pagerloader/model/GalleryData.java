package com.nd.sdp.android.common.ui.gallery.pagerloader.model;

import android.net.Uri;

/**
 * One page of a gallery: the picture shown first (preview) and the one behind it (original).
 */
public abstract class GalleryData {
    protected final Uri previewUri;
    protected final Uri originalUri;

    protected GalleryData(Uri previewUri, Uri originalUri) {
        this.previewUri = previewUri;
        this.originalUri = originalUri;
    }

    public Uri getPreviewUri() {
        return previewUri;
    }

    public Uri getOriginalUri() {
        return originalUri;
    }
}

package com.nd.sdp.android.common.ui.gallery.page.ximage;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.page.image.OriginalImage;

/**
 * A picture larger than a canvas can draw at once: its size travels with it so that it is shown scaled down.
 */
public class XGalleryImage extends OriginalImage {
    private final int width;
    private final int height;

    protected XGalleryImage(int width, int height, Uri previewUri, Uri originalUri, Uri fullUri) {
        super(previewUri, originalUri, fullUri);
        this.width = width;
        this.height = height;
    }

    public static XGalleryImage newOriginal(int width, int height, Uri previewUri, Uri originalUri, Uri fullUri) {
        return new XGalleryImage(width, height, previewUri, originalUri, fullUri);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

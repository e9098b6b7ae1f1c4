package com.nd.sdp.android.common.ui.gallery.page.video;

import android.net.Uri;

/**
 * A video page of a video on the device.
 */
public class LocalGalleryVideo extends GalleryVideo {
    protected LocalGalleryVideo(Uri previewUri, Uri videoUri) {
        super(previewUri, videoUri);
    }

    public static LocalGalleryVideo newLocalVideo(Uri previewUri, Uri videoUri) {
        return new LocalGalleryVideo(previewUri, videoUri);
    }
}

package com.nd.sdp.android.common.ui.gallery.page.video;

import android.net.Uri;

/**
 * A video page of a video at a web address.
 */
public class NetGalleryVideo extends GalleryVideo {
    protected NetGalleryVideo(Uri previewUri, Uri videoUri) {
        super(previewUri, videoUri);
    }

    public static NetGalleryVideo newVideo(Uri previewUri, Uri videoUri) {
        return new NetGalleryVideo(previewUri, videoUri);
    }
}

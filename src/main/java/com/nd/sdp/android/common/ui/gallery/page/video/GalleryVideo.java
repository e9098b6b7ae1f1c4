package com.nd.sdp.android.common.ui.gallery.page.video;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * A video page: the preview picture is shown, and the video behind it is played.
 */
public abstract class GalleryVideo extends GalleryData {
    protected GalleryVideo(Uri previewUri, Uri videoUri) {
        super(previewUri, videoUri);
    }
}

package com.nd.sdp.android.common.ui.gallery.page.exovideo.bean;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * A video page: its thumbnail is the preview, the video's address the original.
 */
public class ExoGalleryData extends GalleryData {
    private final String id;

    protected ExoGalleryData(Uri thumb, Uri videoUri, String id) {
        super(thumb, videoUri);
        this.id = id;
    }

    public static ExoGalleryData newInstance(Uri thumb, Uri videoUri, String id) {
        return new ExoGalleryData(thumb, videoUri, id);
    }

    public String getId() {
        return id;
    }
}

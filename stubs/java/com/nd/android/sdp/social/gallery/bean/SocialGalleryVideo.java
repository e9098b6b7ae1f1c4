// Stand-in for the social gallery's video (com.nd.android.sdp.social.gallery): a video page of the gallery, with its
// still picture, a larger still picture and the video's address.
package com.nd.android.sdp.social.gallery.bean;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public class SocialGalleryVideo extends GalleryData {
    private final String thumb;
    private final String largerUrl;
    private final String url;

    private SocialGalleryVideo(String thumb, String largerUrl, String url) {
        super(Uri.parse(thumb), Uri.parse(url));
        this.thumb = thumb;
        this.largerUrl = largerUrl;
        this.url = url;
    }

    public static SocialGalleryVideo newVideo(String thumb, String largerUrl, String url) {
        return new SocialGalleryVideo(thumb, largerUrl, url);
    }

    public String getThumb() {
        return thumb;
    }

    public String getLargerUrl() {
        return largerUrl;
    }

    public String getUrl() {
        return url;
    }
}

// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: a picture or video of
// the device's media store, as the picker lists it.
package com.nd.android.sdp.common.photopicker.entity;

import android.net.Uri;

import java.io.Serializable;

public class Photo implements IPickerData, Serializable {
    private final String path;
    private final String uri;
    private final MediaType mediaType;

    public Photo(String path, Uri uri, MediaType mediaType) {
        this.path = path;
        this.uri = uri == null ? null : uri.toString();
        this.mediaType = mediaType;
    }

    @Override
    public String getPath() {
        return path;
    }

    /** The path the picture is loaded from (its file's). */
    public String getRealLoadPath() {
        return path;
    }

    @Override
    public Uri getUri() {
        return uri == null ? IPickerData.super.getUri() : Uri.parse(uri);
    }

    @Override
    public MediaType getMediaType() {
        return mediaType;
    }
}

// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker): one picked file.
package com.nd.android.sdp.common.photopicker.entity;

import android.net.Uri;

import java.io.File;

public interface IPickerData {
    String getPath();

    MediaType getMediaType();

    /** The file's address: a content address as the picker gives it, or the file's. */
    default Uri getUri() {
        String path = getPath();
        return path != null && path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(String.valueOf(path)));
    }
}

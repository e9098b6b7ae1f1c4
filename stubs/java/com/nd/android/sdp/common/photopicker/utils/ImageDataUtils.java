// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: the content address
// of a media-store row of the given media type (the file's address where it has no row).
package com.nd.android.sdp.common.photopicker.utils;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class ImageDataUtils {
    private ImageDataUtils() {
    }

    public static Uri getUri(int mediaType, long id, String path) {
        if (id <= 0) {
            return path == null ? null : Uri.fromFile(new File(path));
        }
        Uri table = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(table, id);
    }
}

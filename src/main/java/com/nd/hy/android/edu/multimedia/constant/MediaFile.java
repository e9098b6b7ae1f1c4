package com.nd.hy.android.edu.multimedia.constant;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Tells a picture or a video file by its suffix.
 */
public class MediaFile {

    public static boolean isImageFileType(String path) {
        return mimeType(path).startsWith("image/");
    }

    public static boolean isVideoFileType(String path) {
        return mimeType(path).startsWith("video/");
    }

    private static String mimeType(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return "";
        }
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        return type == null ? "" : type;
    }
}

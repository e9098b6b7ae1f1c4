// Stand-in for the maker's video player tools (com.nd.sdp.ele.android.video.tools), which no registry serves: a
// video's format from its address.
package com.nd.sdp.ele.android.video.tools;

import android.net.Uri;

import com.nd.sdp.ele.android.video.core.model.VideoType;

import java.util.Locale;

public final class VideoTypeUtil {
    private VideoTypeUtil() {
    }

    /** The format that the address's path ends in (.mp4, .m3u8, .flv), else Other. */
    public static VideoType getTypeFromUrl(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        path = path == null ? "" : path.toLowerCase(Locale.ROOT);
        if (path.endsWith(".mp4")) {
            return VideoType.Mp4;
        }
        if (path.endsWith(".m3u8")) {
            return VideoType.M3u8;
        }
        if (path.endsWith(".flv")) {
            return VideoType.Flv;
        }
        return VideoType.Other;
    }
}

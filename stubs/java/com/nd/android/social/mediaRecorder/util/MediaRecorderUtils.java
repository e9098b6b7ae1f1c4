// Stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves: a
// video's length and first frame, read with the platform's metadata retriever.
package com.nd.android.social.mediaRecorder.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;

public final class MediaRecorderUtils {
    private MediaRecorderUtils() {
    }

    /** The video's length in milliseconds, as text ("0" when it can't be read). */
    public static String getVideoDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? "0" : duration;
        } catch (RuntimeException e) {
            return "0";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // released already
            }
        }
    }

    /** The length in milliseconds of the video file at that path, as text ("0" when it can't be read). */
    public static String getVideoDuration(String path) {
        // a file address is read from its path, without a context
        return getVideoDuration(null, Uri.fromFile(new File(path)));
    }

    /** The first frame of the video file at that path, or null. */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // released already
            }
        }
    }

    /** The video's first frame, or null. */
    public static Bitmap getVideoThumbnail(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // released already
            }
        }
    }
}

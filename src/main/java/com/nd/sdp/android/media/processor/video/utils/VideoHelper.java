/*
 * Reads integer metadata such as bit rate from a media Uri, and builds cache-file paths for
 * compressed output. The metadata reader returns a default on missing or unparseable values or any
 * exception, and it releases the retriever whether or not the read succeeds. The path builder adds
 * a timestamp prefix to the file name and places the file in the cache directory.
 */
package com.nd.sdp.android.media.processor.video.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.media.processor.common.StorageUtils;

import java.io.File;

public class VideoHelper {
    private static final String TAG = VideoHelper.class.getSimpleName();

    /**
     * 获取视频比特率
     */
    public static int getBitRate(Context context, Uri uri) {
        // Returns 0 when the bit rate is absent or cannot be read.
        return getMediaMetadataRetrieverPropertyInteger(context, uri, MediaMetadataRetriever.METADATA_KEY_BITRATE, 0);
    }

    public static int getMediaMetadataRetrieverPropertyInteger(Context context, Uri uri, int key, int defaultValue) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            // Without a Context the Uri is passed on as a plain string path; with one, the Uri is
            // resolved through the Context.
            if (context == null) {
                retriever.setDataSource(uri.toString());
            } else {
                retriever.setDataSource(context, uri);
            }
            String value = retriever.extractMetadata(key);
            if (value == null) {
                return defaultValue;
            }
            return Integer.parseInt(value);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return defaultValue;
        } finally {
            // Release failures are swallowed, so they cannot replace the value already being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 获取压缩后的文件路径
     */
    public static String getCompressFilePath(Context context, File file) {
        String name = file.getName();
        String separator = "_compressMediaNdEdu_";
        String fileNamePrefix = System.currentTimeMillis() + separator;
        String fileNameFinal;
        if (!TextUtils.isEmpty(name)) {
            if (!name.contains(separator)) {
                fileNameFinal = fileNamePrefix + name;
            } else {
                // Example: 1700_compressMediaNdEdu_a.mp4 becomes <now>_compressMediaNdEdu_a.mp4,
                // so compressing the same file again never stacks prefixes.
                fileNameFinal = fileNamePrefix + name.substring(name.lastIndexOf(separator) + separator.length());
            }
        } else {
            fileNameFinal = fileNamePrefix + "unknown";
        }
        return StorageUtils.getIndividualCacheDirectory(context) + "/" + fileNameFinal;
    }
}

/*
 * Asks the media scanner to index a single file path, passing no MIME type and no completion
 * callback.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 通知媒体库扫描文件
 */
public class MediaMetadataUtil {
    public static void scanFile(Context context, String filePath){
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }
}

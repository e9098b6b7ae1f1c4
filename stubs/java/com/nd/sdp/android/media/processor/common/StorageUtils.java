// Stand-in for the media processor's storage helper (com.nd.sdp.android.media.processor.common), which the first
// commit lacks: the app's own cache folder for processed media.
package com.nd.sdp.android.media.processor.common;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    public static File getIndividualCacheDirectory(Context context) {
        File dir = new File(context.getCacheDir(), "media-processor");
        dir.mkdirs();
        return dir;
    }
}

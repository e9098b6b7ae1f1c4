// Stand-in for the IM common library's storage helper (com.nd.sdp.im.common.utils.storage).
package com.nd.sdp.im.common.utils.storage;

import android.os.Environment;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

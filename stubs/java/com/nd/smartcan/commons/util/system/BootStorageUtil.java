// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.system): the context whose storage the app's
// caches use; the app keeps them in its normal storage.
package com.nd.smartcan.commons.util.system;

import android.content.Context;

public final class BootStorageUtil {
    private BootStorageUtil() {
    }

    public static Context getStorageContext(Context context) {
        return context;
    }

    /** Moves a database into the storage context: the app keeps one storage, so there is nothing to move. */
    public static void moveDatabaseFrom(Context context, String dbName) {
    }
}

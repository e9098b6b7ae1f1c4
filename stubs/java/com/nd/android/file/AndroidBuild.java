/* Stand-in for the maker's file SDK (com.nd.android.file), which no registry serves: the Android version checks
   that its callers use. */
package com.nd.android.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

public final class AndroidBuild {
    private AndroidBuild() {
    }

    /** Whether the app sees shared storage through scoped storage (Android 10 and later, no legacy storage). */
    public static boolean isScopedStorage(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}

// Stand-in for the maker's file library (com.nd.android.file), which no registry serves: the app's own storage folder
// of a kind (under the app's external files, else its internal files).
package com.nd.android.file;

import android.content.Context;

import java.io.File;

public final class BaseProviderHelper {
    private BaseProviderHelper() {
    }

    public static File getAppStoreFile(Context context, String type) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), type);
    }
}

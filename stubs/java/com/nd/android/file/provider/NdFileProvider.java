// Stand-in for the maker's file library's provider (com.nd.android.file.provider), which no registry serves: the
// address of a file.
package com.nd.android.file.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class NdFileProvider {
    private NdFileProvider() {
    }

    public static Uri getProviderUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    /** The address through which other apps may read a file:// address (the file's own address here). */
    public static Uri convertToProviderUri(Context context, Uri fileUri) {
        return fileUri;
    }
}

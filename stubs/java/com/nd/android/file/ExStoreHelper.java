// Stand-in for the maker's file library (com.nd.android.file), which no registry serves: copies a file of the app into
// the public pictures folder.
package com.nd.android.file;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ExStoreHelper {
    private ExStoreHelper() {
    }

    /** Copies the file into the public pictures folder under its name; returns the copy. */
    public static File copy2Public(Context context, Uri uri) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return target;
    }

    /** Copies the picture into the public pictures folder under the name. */
    public static Uri copy2Public(Context context, Uri uri, String fileName) throws IOException {
        return copy2Public(context, uri, "image/*", fileName);
    }

    /** Copies the content into the public folder of its kind (pictures, movies, downloads) under the name. */
    public static Uri copy2Public(Context context, Uri uri, String mimeType, String fileName) throws IOException {
        String type = mimeType == null ? "" : mimeType;
        File dir = Environment.getExternalStoragePublicDirectory(type.startsWith("image/") ? Environment.DIRECTORY_PICTURES
                : type.startsWith("video/") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_DOWNLOADS);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return Uri.fromFile(target);
    }
}

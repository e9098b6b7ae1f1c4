// Stand-in for the media-compress library's picture compressor (com.nd.sdp.android.common.ui.mediacompress.image): a
// picture larger than ignoreBy KB is scaled down by powers of two to at most 1280 px a side and written as a JPEG at
// the target path; a smaller one is copied there as it is.
package com.nd.sdp.android.common.ui.mediacompress.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Thor {
    private final Context context;
    private Uri uri;
    private int ignoreByKb = 100;
    private String targetPath;

    private Thor(Context context) {
        this.context = context;
    }

    public static Thor with(Context context) {
        return new Thor(context);
    }

    public Thor load(Uri uri) {
        this.uri = uri;
        return this;
    }

    public Thor ignoreBy(int kb) {
        this.ignoreByKb = kb;
        return this;
    }

    public Thor load(File file) {
        return load(Uri.fromFile(file));
    }

    /** The folder that the result goes to, under the source's name. */
    public Thor targetDir(String dir) {
        String name = uri.getLastPathSegment() == null ? "image" : uri.getLastPathSegment();
        this.targetPath = new File(dir, name).getPath();
        return this;
    }

    public Thor targetPath(String path) {
        this.targetPath = path;
        return this;
    }

    private InputStream open() throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new java.io.FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    public File get() throws IOException {
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        byte[] bytes;
        try (InputStream in = open()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        }
        if (bytes.length <= ignoreByKb * 1024L) {
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(bytes);
            }
            return target;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return target;
    }
}

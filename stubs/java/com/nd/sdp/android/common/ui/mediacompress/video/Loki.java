// Stand-in for the media-compress library's video compressor (com.nd.sdp.android.common.ui.mediacompress.video).
// Re-encoding a video needs the device's codecs, so this stand-in writes the video to the output path as it is.
package com.nd.sdp.android.common.ui.mediacompress.video;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.android.common.ui.mediacompress.video.format.VideoFormatStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Loki {
    private final Context context;
    private Uri uri;
    private String outPath;

    private Loki(Context context) {
        this.context = context;
    }

    public static Loki with(Context context) {
        return new Loki(context);
    }

    public Loki inUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public Loki outPath(String path) {
        this.outPath = path;
        return this;
    }

    public Loki mediaFormatStrategy(VideoFormatStrategy strategy) {
        return this;
    }

    public File get() throws IOException {
        File target = new File(outPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new java.io.FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }
}

// Plain stand-in for the maker's video transcoder (com.nd.sdp.android.common.ui.mediacompress), which re-encodes
// through the device's media codecs: no codec is had here, so the video is written to the output as it is.
package com.nd.sdp.android.common.ui.mediacompress.video;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.android.common.ui.mediacompress.video.format.MediaFormatStrategy;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaTranscoder {
    private static final MediaTranscoder INSTANCE = new MediaTranscoder();

    public static MediaTranscoder getInstance() {
        return INSTANCE;
    }

    public boolean transcodeVideoSync(String inPath, String outPath, MediaFormatStrategy strategy) {
        String path = inPath.startsWith("file://") ? Uri.parse(inPath).getPath() : inPath;
        try (InputStream in = new FileInputStream(path)) {
            return copy(in, outPath);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean transcodeVideoSync(Context context, Uri inUri, String outPath, MediaFormatStrategy strategy) {
        try (InputStream in = context.getContentResolver().openInputStream(inUri)) {
            return in != null && copy(in, outPath);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean copy(InputStream in, String outPath) throws Exception {
        try (OutputStream out = new FileOutputStream(outPath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return true;
    }
}

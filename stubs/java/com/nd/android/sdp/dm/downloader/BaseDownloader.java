// Stand-in for the maker's download manager (com.nd.android.sdp.dm): the plain downloader, which reads an address
// (http(s), or file: for what the content-service stand-in keeps) into a file.
package com.nd.android.sdp.dm.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class BaseDownloader {

    /** Told how far a download got. */
    public interface Progress {
        void onProgress(long finishLength, long totalLength);
    }

    /** Downloads the address into the file; returns the bytes read. */
    public long download(String url, File target, Progress progress) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        long total = connection.getContentLengthLong();
        long done = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                progress.onProgress(done, total < 0 ? done : total);
            }
        }
        return done;
    }
}

// Stand-in for the maker's mini downloader (com.nd.sdp.ele.android.download.mini), which no registry serves: runs
// each download on a thread of its own (http, https or file addresses) and tells its listener.
package com.nd.sdp.ele.android.download.mini;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Downloader {

    public void add(final DownloadReq req) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = req.getListener();
                if (listener != null) {
                    listener.onStart(req);
                }
                try {
                    URLConnection connection = new URL(req.getFrom().toString()).openConnection();
                    long total = connection.getContentLengthLong();
                    File target = new File(req.getTo().getPath());
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        long finished = 0;
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            finished += n;
                            if (listener != null) {
                                listener.onProgress(req, finished, total, total > 0 ? (int) (finished * 100 / total) : 0);
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onComplete(req);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailed(req, e);
                    }
                }
            }
        }, "mini-downloader").start();
    }
}

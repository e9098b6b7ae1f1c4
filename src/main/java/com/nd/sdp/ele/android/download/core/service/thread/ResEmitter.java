package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.exception.NoRetryException;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Emitter;

/**
 * Downloads a resource over HTTP into its local path (else the download folder, under the resource and the
 * address's name). A server that refuses the file (4xx) fails it for good; other failures may be tried again.
 */
public class ResEmitter extends AbsResEmitter {

    private static final long UNKNOWN_SIZE = -2L;

    public ResEmitter(Context context, DownloadResource resource) {
        super(context, resource);
    }

    /** Asks the server for the size alone (HEAD); a server that won't tell leaves it unknown. */
    @Override
    public long getFileSize() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mResource.getUri()).openConnection();
        try {
            connection.setRequestMethod("HEAD");
            long length = connection.getResponseCode() == HttpURLConnection.HTTP_OK ? connection.getContentLengthLong() : -1;
            mResource.setFileSize(length > 0 ? length : UNKNOWN_SIZE);
            mResource.update();
            return mResource.getFileSize();
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected void onDownload(Emitter<ResourceStatus> emitter) throws Exception {
        File file = mResource.getLocalPath() != null ? new File(mResource.getLocalPath())
                : new File(DownloadManager.getInstance().getRootDownloadDirectory(),
                        mResource.getResourceId() + "_" + Uri.parse(mResource.getUri()).getLastPathSegment());
        file.getParentFile().mkdirs();
        mResource.setLocalPath(file.getPath());
        HttpURLConnection connection = (HttpURLConnection) new URL(mResource.getUri()).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                String message = "HTTP " + code + " for " + mResource.getUri();
                throw code >= 400 && code < 500 ? new NoRetryException(message) : new IOException(message);
            }
            long length = connection.getContentLengthLong();
            if (mResource.getFileSize() <= 0) {
                mResource.setFileSize(length > 0 ? length : UNKNOWN_SIZE);
            }
            long start = System.currentTimeMillis();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while (!isCancelled() && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = length > 0 ? (int) (done * 100 / length) : 0;
                    if (progress != mResource.getProgress()) {
                        mResource.setProgress(progress);
                        mResource.update();
                    }
                    long millis = Math.max(1, System.currentTimeMillis() - start);
                    emitter.onNext(new ResourceStatus(done * 1000 / millis));
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}

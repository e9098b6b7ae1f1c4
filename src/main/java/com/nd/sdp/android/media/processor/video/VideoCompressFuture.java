/*
 * Pairs one compression's output path with the transcoder's Future, so callers can read the path
 * and abort the running transcode.
 */
package com.nd.sdp.android.media.processor.video;

import java.util.concurrent.Future;

public class VideoCompressFuture {

    private final Future<Void> future;

    private final String filePath;

    public VideoCompressFuture() {
        this(null, null);
    }

    public VideoCompressFuture(String filePath, Future<Void> future) {
        this.future = future;
        this.filePath = filePath;
    }

    /**
     * Does nothing for the empty instance.
     */
    public void abort() {
        if (future != null) {
            future.cancel(true);
        }
    }

    public String getFilePath() {
        return filePath;
    }
}

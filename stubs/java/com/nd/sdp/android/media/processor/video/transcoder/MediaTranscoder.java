// Stand-in for the media processor's video transcoder (com.nd.sdp.android.media.processor.video.transcoder), which
// the first commit lacks: it re-encodes through the device's hardware codecs, a device that is not rebuilt. Each
// transcode is refused at once through its listener, as on a device without an encoder for the output format.
package com.nd.sdp.android.media.processor.video.transcoder;

import com.nd.sdp.android.media.processor.video.transcoder.format.MediaFormatStrategy;
import com.nd.sdp.android.media.processor.video.transcoder.format.OutputFormatUnavailableException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class MediaTranscoder {
    private static final MediaTranscoder INSTANCE = new MediaTranscoder();

    public static MediaTranscoder getInstance() {
        return INSTANCE;
    }

    public Future<Void> transcodeVideo(String inPath, String outPath, MediaFormatStrategy strategy, Listener listener) {
        listener.onTranscodeFailed(new OutputFormatUnavailableException("no video encoder on this device"));
        return CompletableFuture.completedFuture(null);
    }

    public interface Listener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }
}

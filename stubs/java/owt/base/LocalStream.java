/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

import java.util.UUID;

public class LocalStream extends Stream {
    private final VideoCapturer videoCapturer;
    public int resolutionWidth;
    public int resolutionHeight;

    public LocalStream(MediaConstraints.AudioTrackConstraints audioMediaConstraints) {
        this(null, audioMediaConstraints);
    }

    public LocalStream(VideoCapturer videoCapturer) {
        this(videoCapturer, null);
    }

    public LocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioMediaConstraints) {
        this.id = UUID.randomUUID().toString();
        this.videoCapturer = videoCapturer;
        this.streamSourceInfo = new StreamSourceInfo(videoCapturer == null ? null : videoCapturer.getVideoSource(),
                audioMediaConstraints == null ? null : StreamSourceInfo.AudioSourceInfo.MIC);
        if (videoCapturer != null) {
            resolutionWidth = videoCapturer.getWidth();
            resolutionHeight = videoCapturer.getHeight();
            videoCapturer.startCapture(videoCapturer.getWidth(), videoCapturer.getHeight(), videoCapturer.getFps());
        }
    }

    public void dispose() {
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

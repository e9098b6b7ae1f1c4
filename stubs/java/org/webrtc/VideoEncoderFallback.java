/* Stand-in for the WebRTC library (org.webrtc), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

public class VideoEncoderFallback implements VideoEncoder {
    private final VideoEncoder primary;

    public VideoEncoderFallback(VideoEncoder fallback, VideoEncoder primary) {
        this.primary = primary;
    }

    @Override
    public String getImplementationName() {
        return primary.getImplementationName();
    }
}

/* Stand-in for the WebRTC library (org.webrtc), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

public class VideoDecoderFallback implements VideoDecoder {
    private final VideoDecoder primary;

    public VideoDecoderFallback(VideoDecoder fallback, VideoDecoder primary) {
        this.primary = primary;
    }

    @Override
    public String getImplementationName() {
        return primary.getImplementationName();
    }
}

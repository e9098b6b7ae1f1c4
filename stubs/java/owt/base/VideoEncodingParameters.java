/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

public final class VideoEncodingParameters {
    public final VideoCodecParameters codec;
    /** The highest bit rate (kbps) of the last parameters made: the channel caps its senders with it; 0 for none. */
    public static int maxBitrate;
    /** The highest frame rate of the video that is sent; 0 leaves it to the engine. */
    public static int maxFrameRate;

    public VideoEncodingParameters(VideoCodecParameters videoCodecParameters) {
        this(videoCodecParameters, 0);
    }

    public VideoEncodingParameters(VideoCodecParameters videoCodecParameters, int maxBitrateKbps) {
        codec = videoCodecParameters;
        maxBitrate = maxBitrateKbps;
    }
}

/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

public final class AudioEncodingParameters {
    public final AudioCodecParameters codec;
    /** The highest bit rate (kbps) of the last parameters made: the channel caps its senders with it; 0 for none. */
    public static int maxBitrate;

    public AudioEncodingParameters(AudioCodecParameters codecParameters) {
        this(codecParameters, 0);
    }

    public AudioEncodingParameters(AudioCodecParameters codecParameters, int maxBitrateKbps) {
        codec = codecParameters;
        maxBitrate = maxBitrateKbps;
    }
}

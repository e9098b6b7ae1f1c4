/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

public final class AudioCodecParameters {
    public final MediaCodecs.AudioCodec name;
    public final int channelNum;
    public final int sampleRate;

    public AudioCodecParameters(MediaCodecs.AudioCodec codecName) {
        this(codecName, 0, 0);
    }

    public AudioCodecParameters(MediaCodecs.AudioCodec codecName, int channelNum, int sampleRate) {
        name = codecName;
        this.channelNum = channelNum;
        this.sampleRate = sampleRate;
    }
}

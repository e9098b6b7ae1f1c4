/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

public final class MediaCodecs {
    public enum AudioCodec {
        PCMU("PCMU"), PCMA("PCMA"), OPUS("opus"), G722("G722"), ISAC("ISAC"), ILBC("ILBC"), AAC("AAC"), AC3("AC3"), ASAO("ASAO"), INVALID("");

        public final String name;

        AudioCodec(String name) {
            this.name = name;
        }
    }

    public enum VideoCodec {
        VP8("VP8"), VP9("VP9"), H264("H264"), H265("H265"), INVALID("");

        public final String name;

        VideoCodec(String name) {
            this.name = name;
        }
    }
}

/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

public final class MediaConstraints {
    public enum TrackKind {
        AUDIO("audio"), VIDEO("video"), AUDIO_AND_VIDEO("av");

        public final String kind;

        TrackKind(String kind) {
            this.kind = kind;
        }
    }

    public static final class AudioTrackConstraints {
        public boolean echoCancellation;
        public boolean extendedFilterEchoCancellation;
        public boolean delayAgnosticEchoCancellation;
        public Stream.StreamSourceInfo.AudioSourceInfo audioSource;
    }
}

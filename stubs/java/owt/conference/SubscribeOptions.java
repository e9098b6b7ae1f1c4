/* Stand-in for the Open WebRTC Toolkit conference client (owt.conference), which no Maven Central package serves: the media engine and its conference connection are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.conference;

import owt.base.AudioCodecParameters;
import owt.base.VideoCodecParameters;

import java.util.ArrayList;
import java.util.List;

public final class SubscribeOptions {
    final boolean subAudio;
    final boolean subVideo;
    AudioSubscriptionConstraints audioOption;
    VideoSubscriptionConstraints videoOption;

    private SubscribeOptions(boolean subAudio, boolean subVideo) {
        this.subAudio = subAudio;
        this.subVideo = subVideo;
    }

    public static Builder builder(boolean subAudio, boolean subVideo) {
        return new Builder(subAudio, subVideo);
    }

    public static final class Builder {
        private final SubscribeOptions options;

        Builder(boolean subAudio, boolean subVideo) {
            options = new SubscribeOptions(subAudio, subVideo);
        }

        public Builder setAudioOption(AudioSubscriptionConstraints audioOption) {
            options.audioOption = audioOption;
            return this;
        }

        public Builder setVideoOption(VideoSubscriptionConstraints videoOption) {
            options.videoOption = videoOption;
            return this;
        }

        public SubscribeOptions build() {
            return options;
        }
    }

    public static final class AudioSubscriptionConstraints {
        final List<AudioCodecParameters> codecs = new ArrayList<>();
        boolean defaultMuteAudio;

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private final AudioSubscriptionConstraints constraints = new AudioSubscriptionConstraints();

            public Builder addCodec(AudioCodecParameters codec) {
                constraints.codecs.add(codec);
                return this;
            }

            public Builder setDefaultMuteAudio(boolean mute) {
                constraints.defaultMuteAudio = mute;
                return this;
            }

            public AudioSubscriptionConstraints build() {
                return constraints;
            }
        }
    }

    public static final class VideoSubscriptionConstraints {
        final List<VideoCodecParameters> codecs = new ArrayList<>();
        int resolutionWidth;
        int resolutionHeight;
        boolean updateSubscribeInfo;
        String subSessionId;
        boolean defaultMuteVideo;

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private final VideoSubscriptionConstraints constraints = new VideoSubscriptionConstraints();

            public Builder addCodec(VideoCodecParameters codec) {
                constraints.codecs.add(codec);
                return this;
            }

            public Builder setResolution(int width, int height) {
                constraints.resolutionWidth = width;
                constraints.resolutionHeight = height;
                return this;
            }

            public Builder setUpdateSubscribeInfo(boolean update) {
                constraints.updateSubscribeInfo = update;
                return this;
            }

            public Builder setSubSessionId(String sessionId) {
                constraints.subSessionId = sessionId;
                return this;
            }

            public Builder setDefaultMuteVideo(boolean mute) {
                constraints.defaultMuteVideo = mute;
                return this;
            }

            public VideoSubscriptionConstraints build() {
                return constraints;
            }
        }
    }
}

/* Stand-in for the Open WebRTC Toolkit conference client (owt.conference), which no Maven Central package serves: the media engine and its conference connection are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.conference;

import owt.base.AudioEncodingParameters;
import owt.base.VideoEncodingParameters;

import java.util.ArrayList;
import java.util.List;

public final class PublishOptions {
    final List<AudioEncodingParameters> audioEncodingParameters = new ArrayList<>();
    final List<VideoEncodingParameters> videoEncodingParameters = new ArrayList<>();
    String audioDeviceId = "0";
    String videoDeviceId = "0";
    boolean simulcast;
    boolean defaultMuteAudio;
    boolean defaultMuteVideo;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final PublishOptions options = new PublishOptions();

        public Builder addAudioParameter(AudioEncodingParameters parameters, String deviceId) {
            options.audioEncodingParameters.add(parameters);
            options.audioDeviceId = deviceId;
            return this;
        }

        public Builder addVideoParameter(VideoEncodingParameters parameters, String deviceId) {
            options.videoEncodingParameters.add(parameters);
            options.videoDeviceId = deviceId;
            return this;
        }

        public Builder setSimulcast(boolean simulcast) {
            options.simulcast = simulcast;
            return this;
        }

        public Builder setDefaultMuteAudio(boolean mute) {
            options.defaultMuteAudio = mute;
            return this;
        }

        public Builder setDefaultMuteVideo(boolean mute) {
            options.defaultMuteVideo = mute;
            return this;
        }

        public PublishOptions build() {
            return options;
        }
    }
}

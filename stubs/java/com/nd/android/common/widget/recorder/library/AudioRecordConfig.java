// Stand-in for the maker's audio recorder widget library (com.nd.android.common.widget.recorder.library), which no
// registry serves: the microphone and the player are devices; the settings of a recording.
package com.nd.android.common.widget.recorder.library;

public class AudioRecordConfig {
    long maxRecordTime;
    long minRecordTime;
    long volumeChangeDuration;
    IFileNameGenerator pathGenerator;
    DefaultAudioRecordCallback callback;

    public static class Builder {
        private final AudioRecordConfig config = new AudioRecordConfig();

        public Builder setMaxRecordTime(long time) {
            config.maxRecordTime = time;
            return this;
        }

        public Builder setMinRecordTime(long time) {
            config.minRecordTime = time;
            return this;
        }

        public Builder setRecrodPathGenerator(IFileNameGenerator generator) {
            config.pathGenerator = generator;
            return this;
        }

        public Builder setVolumeChangeDuration(long duration) {
            config.volumeChangeDuration = duration;
            return this;
        }

        public Builder setCallback(DefaultAudioRecordCallback callback) {
            config.callback = callback;
            return this;
        }

        public AudioRecordConfig build() {
            return config;
        }
    }
}

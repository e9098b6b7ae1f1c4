// Stand-in for the maker's audio recorder widget library (com.nd.android.common.widget.recorder.library), which no
// registry serves: the microphone and the player are devices; what to play and whom to tell.
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;

public class AudioRecordPlayerConfig {
    private String filePath;
    private SensorPlayerCallback callback;

    public String getFilePath() {
        return filePath;
    }

    public SensorPlayerCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private final AudioRecordPlayerConfig config = new AudioRecordPlayerConfig();

        public Builder(Context context) {
            config.callback = new SensorPlayerCallback(context);
        }

        public Builder setAudioRecordPlayerCallback(SensorPlayerCallback callback) {
            config.callback = callback;
            return this;
        }

        public Builder setFilePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            return config;
        }
    }
}

// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: the player's
// settings (its plug-in file, which this player has no use for).
package com.nd.sdp.ele.android.video;

public class VideoConfiguration {
    private String pluginPath;

    public String getPluginPath() {
        return pluginPath;
    }

    public static class Builder {
        private final VideoConfiguration configuration = new VideoConfiguration();

        public Builder setPluginPath(String pluginPath) {
            configuration.pluginPath = pluginPath;
            return this;
        }

        public VideoConfiguration build() {
            return configuration;
        }
    }
}

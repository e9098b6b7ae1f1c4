// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: the player's
// configuration (where its plug-ins are configured).
package com.nd.hy.android.reader;

public class ReaderConfiguration {
    private final String pluginPath;

    private ReaderConfiguration(String pluginPath) {
        this.pluginPath = pluginPath;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    public static class Builder {
        private String pluginPath;

        public Builder setPluginPath(String pluginPath) {
            this.pluginPath = pluginPath;
            return this;
        }

        public ReaderConfiguration build() {
            return new ReaderConfiguration(pluginPath);
        }
    }
}

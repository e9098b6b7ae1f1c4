package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A plug-in of the online exam (an answer interactive mode): its code and, for a game, the address of its answer page.
 */
public class PluginInfo implements Serializable {

    @SerializedName("plugin_code")
    private String pluginCode;

    @SerializedName("plugin_config")
    private PluginConfig pluginConfig;

    public String getPluginCode() {
        return pluginCode;
    }

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    public static class PluginConfig implements Serializable {
        @SerializedName("answer")
        private Answer answer;

        public Answer getAnswer() {
            return answer;
        }
    }

    public static class Answer implements Serializable {
        @SerializedName("urls")
        private Urls urls;

        public Urls getUrls() {
            return urls;
        }
    }

    public static class Urls implements Serializable {
        @SerializedName("mobile")
        private String moblie;

        public String getMoblie() {
            return moblie;
        }
    }
}

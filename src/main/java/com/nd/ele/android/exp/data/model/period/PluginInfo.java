package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A plug-in of the online exam, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginInfo implements Serializable {

    @JsonProperty("plugin_code")
    private String pluginCode;

    @JsonProperty("plugin_config")
    private PluginConfig pluginConfig;

    public String getPluginCode() {
        return pluginCode;
    }

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    /** The plug-in's configuration: where its answer page is. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PluginConfig implements Serializable {
        @JsonProperty("answer")
        private Answer answer;

        public Answer getAnswer() {
            return answer;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Answer implements Serializable {
        @JsonProperty("urls")
        private Urls urls;

        public Urls getUrls() {
            return urls;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Urls implements Serializable {
        @JsonProperty("mobile")
        private String moblie;

        public String getMoblie() {
            return moblie;
        }
    }
}

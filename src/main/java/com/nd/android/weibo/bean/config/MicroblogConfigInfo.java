package com.nd.android.weibo.bean.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * One option of the microblog's server-side configuration.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogConfigInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("key")
    private String key;
    @JsonProperty("option")
    private String option;

    @JsonProperty("key")
    public String getKey() {
        return key;
    }

    @JsonProperty("key")
    public void setKey(String key) {
        this.key = key;
    }

    @JsonProperty("option")
    public String getOption() {
        return option;
    }

    @JsonProperty("option")
    public void setOption(String option) {
        this.option = option;
    }
}

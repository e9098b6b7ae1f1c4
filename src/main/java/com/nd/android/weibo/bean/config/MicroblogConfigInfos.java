package com.nd.android.weibo.bean.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * The microblog's server-side configuration.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogConfigInfos extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<MicroblogConfigInfo> configInfos;

    @JsonProperty("items")
    public List<MicroblogConfigInfo> getConfigInfos() {
        return configInfos;
    }

    @JsonProperty("items")
    public void setConfigInfos(List<MicroblogConfigInfo> configInfos) {
        this.configInfos = configInfos;
    }
}

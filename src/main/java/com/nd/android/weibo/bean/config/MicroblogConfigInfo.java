package com.nd.android.weibo.bean.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.Map;

/**
 * One kind of the microblog's server-side configuration (IM, THINKING, …): whether the user has it on and its options.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogConfigInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("type")
    private String type;
    @JsonProperty("user_flag")
    private int userFlag;
    @JsonProperty("option")
    private Map<String, Object> option;

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("user_flag")
    public int getUserFlag() {
        return userFlag;
    }

    @JsonProperty("user_flag")
    public void setUserFlag(int userFlag) {
        this.userFlag = userFlag;
    }

    @JsonProperty("option")
    public Map<String, Object> getOption() {
        return option;
    }

    @JsonProperty("option")
    public void setOption(Map<String, Object> option) {
        this.option = option;
    }
}

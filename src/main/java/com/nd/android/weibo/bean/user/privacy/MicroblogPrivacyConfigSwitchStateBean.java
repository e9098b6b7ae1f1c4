package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the privacy settings are in force.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogPrivacyConfigSwitchStateBean extends MicroblogPrivacyConfigBasicBean {
    private static final long serialVersionUID = 1L;
    @JsonProperty("use_flag")
    private int useFlag;

    @JsonProperty("use_flag")
    public int getUseFlag() {
        return useFlag;
    }

    @JsonProperty("use_flag")
    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }
}

package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * A user's privacy settings for the friends' circle.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogPrivacyConfig extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("use_flag")
    private int useFlag;
    @JsonProperty("forbid_to")
    private List<Long> forbidTo;
    @JsonProperty("forbid_from")
    private List<Long> forbidFrom;

    @JsonProperty("use_flag")
    public int getUseFlag() {
        return useFlag;
    }

    @JsonProperty("use_flag")
    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }

    @JsonProperty("forbid_to")
    public List<Long> getForbidTo() {
        return forbidTo;
    }

    @JsonProperty("forbid_to")
    public void setForbidTo(List<Long> forbidTo) {
        this.forbidTo = forbidTo;
    }

    @JsonProperty("forbid_from")
    public List<Long> getForbidFrom() {
        return forbidFrom;
    }

    @JsonProperty("forbid_from")
    public void setForbidFrom(List<Long> forbidFrom) {
        this.forbidFrom = forbidFrom;
    }
}

package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * The users whose posts the user does not see.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogPrivacyConfigForbidFromBean extends MicroblogPrivacyConfigBasicBean {
    private static final long serialVersionUID = 1L;
    @JsonProperty("forbid_from")
    private List<Long> forbidFrom;

    @JsonProperty("forbid_from")
    public List<Long> getForbidFrom() {
        return forbidFrom;
    }

    @JsonProperty("forbid_from")
    public void setForbidFrom(List<Long> forbidFrom) {
        this.forbidFrom = forbidFrom;
    }
}

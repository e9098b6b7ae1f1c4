package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * The users who may not see the user's posts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogPrivacyConfigForbidToBean extends MicroblogPrivacyConfigBasicBean {
    private static final long serialVersionUID = 1L;
    @JsonProperty("forbid_to")
    private List<Long> forbidTo;

    @JsonProperty("forbid_to")
    public List<Long> getForbidTo() {
        return forbidTo;
    }

    @JsonProperty("forbid_to")
    public void setForbidTo(List<Long> forbidTo) {
        this.forbidTo = forbidTo;
    }
}

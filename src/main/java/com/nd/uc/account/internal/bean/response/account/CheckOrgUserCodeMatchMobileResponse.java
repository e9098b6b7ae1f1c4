package com.nd.uc.account.internal.bean.response.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether an org user code and a mobile (or e-mail) belong together.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckOrgUserCodeMatchMobileResponse {

    @JsonProperty("is_bind")
    private boolean mIsBind;

    public boolean isBind() {
        return mIsBind;
    }
}

package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * A change to a user's privacy settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogPrivacyConfigBasicBean extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
}

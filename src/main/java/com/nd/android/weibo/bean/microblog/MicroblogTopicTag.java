package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * The topic of a topic's microblog list, sent in the request body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogTopicTag extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("tag_name")
    private String mTagName;

    @JsonProperty("tag_name")
    public String getmTagName() {
        return mTagName;
    }

    @JsonProperty("tag_name")
    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }
}

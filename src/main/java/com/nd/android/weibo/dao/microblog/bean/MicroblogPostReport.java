/*
 * Collects a microblog id, an integer type and a text description into a write-only object whose
 * JSON keys are microblog_id, type and desc.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogPostReport extends MicroblogBaseType {

    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * With no getters, serialization reads these annotated private fields directly; mType stays 0
     * unless setType is called.
     */
    @JsonProperty("microblog_id")
    private String mMbId;

    @JsonProperty("type")
    private int mType;

    @JsonProperty("desc")
    private String mContent;

    @JsonProperty("microblog_id")
    public void setMbId(String mbId) {
        this.mMbId = mbId;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.mType = type;
    }

    @JsonProperty("desc")
    public void setContent(String content) {
        this.mContent = content;
    }
}

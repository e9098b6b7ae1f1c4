/*
 * Carries a single microblog id that Jackson reads and writes under the JSON key mb_id, through
 * the annotated field, getter and setter.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogGlanceParam extends MicroblogBaseType {

    private static final long serialVersionUID = 5607117804420986093L;

    @JsonProperty("mb_id")
    private String mMbId;

    @JsonProperty("mb_id")
    public String getMbId() {
        return mMbId;
    }

    @JsonProperty("mb_id")
    public void setMbId(String mbId) {
        this.mMbId = mbId;
    }
}

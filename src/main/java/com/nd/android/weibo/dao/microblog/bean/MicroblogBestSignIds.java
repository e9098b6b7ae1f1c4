package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * The posts to set as best signatures.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogBestSignIds extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("ids")
    private List<String> ids;

    @JsonProperty("ids")
    public List<String> getIds() {
        return ids;
    }

    @JsonProperty("ids")
    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}

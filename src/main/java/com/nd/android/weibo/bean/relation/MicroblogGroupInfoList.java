package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.BaseListBean;
import java.util.List;

/**
 * A user's relationship groups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogGroupInfoList extends BaseListBean {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<MicroblogGroupInfo> items;

    @JsonProperty("items")
    public List<MicroblogGroupInfo> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<MicroblogGroupInfo> items) {
        this.items = items;
    }
}

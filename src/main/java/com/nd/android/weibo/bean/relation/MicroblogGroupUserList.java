package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.BaseListBean;
import java.util.List;

/**
 * The users of a relationship group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogGroupUserList extends BaseListBean {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<Long> items;

    @JsonProperty("items")
    public List<Long> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<Long> items) {
        this.items = items;
    }
}

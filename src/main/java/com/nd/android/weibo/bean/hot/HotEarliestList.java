package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * The earliest times of the hot lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotEarliestList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<HotEarliestInfo> items;

    @JsonProperty("items")
    public List<HotEarliestInfo> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<HotEarliestInfo> items) {
        this.items = items;
    }
}

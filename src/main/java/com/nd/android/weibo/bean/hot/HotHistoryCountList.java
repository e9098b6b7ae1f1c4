package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * A user's counts on the hot lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotHistoryCountList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<HotHistoryCount> items;

    @JsonProperty("items")
    public List<HotHistoryCount> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<HotHistoryCount> items) {
        this.items = items;
    }
}

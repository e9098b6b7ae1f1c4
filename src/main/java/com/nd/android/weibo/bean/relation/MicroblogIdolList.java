/*
 * Holds follow-link records read from the JSON "items" key. It carries no count, and the list
 * stays null until it is set or deserialized.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogIdolList extends MicroblogBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
    
    @JsonProperty("items")
    private List<MicroblogIdol> mItems;

    public List<MicroblogIdol> getItems() {
        return mItems;
    }

    public void setItems(List<MicroblogIdol> items) {
        this.mItems = items;
    }

}

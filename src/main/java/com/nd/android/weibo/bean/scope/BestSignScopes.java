/*
 * Wraps the list of scopes found under the JSON "items" key and ignores every other key. The list
 * is returned as stored and may be null.
 */
package com.nd.android.weibo.bean.scope;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BestSignScopes implements Serializable {
    private static final long serialVersionUID = 7383470596862838916L;
    
    @JsonProperty("items")
    private List<BestSignScopeInfo> mItems;

    public List<BestSignScopeInfo> getItems() {
        return mItems;
    }

    public void setItems(List<BestSignScopeInfo> items) {
        this.mItems = items;
    }

}

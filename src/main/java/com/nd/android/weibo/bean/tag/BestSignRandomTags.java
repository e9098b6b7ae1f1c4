/*
 * Carries two tag lists read from JSON, "items" into mItems and "custom" into customs. Both are
 * public and null until filled.
 */
package com.nd.android.weibo.bean.tag;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class BestSignRandomTags implements Serializable {
    private static final long serialVersionUID = 1648664797124286250L;
    
    @JsonProperty("items")
    public List<BestSignTag> mItems;
    
    @JsonProperty("custom")
    public List<BestSignTag> customs;

}

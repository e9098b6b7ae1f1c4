/*
 * Holds only the tag list from the JSON "items" key, in a public field without accessors.
 */
package com.nd.android.weibo.bean.tag;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class BestSignTags implements Serializable {
    private static final long serialVersionUID = 1648664797124286250L;
    
    @JsonProperty("items")
    public List<BestSignTag> mItems;

}

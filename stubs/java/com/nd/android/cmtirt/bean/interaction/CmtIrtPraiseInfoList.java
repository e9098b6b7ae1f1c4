// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The users who praised an object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtPraiseInfoList implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private ArrayList<CmtIrtUserPraiseInfo> items;
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    public ArrayList<CmtIrtUserPraiseInfo> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(ArrayList<CmtIrtUserPraiseInfo> items) {
        this.items = items;
    }

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    @JsonProperty("count")
    public void setCount(int count) {
        this.count = count;
    }
}

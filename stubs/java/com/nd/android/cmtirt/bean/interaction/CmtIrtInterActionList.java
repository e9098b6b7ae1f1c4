// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * Interactions, a page of them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtInterActionList implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<CmtIrtInterAction> items;
    @JsonProperty("count")
    private int count;
    @JsonProperty("finished")
    private boolean finished;

    @JsonProperty("items")
    public List<CmtIrtInterAction> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<CmtIrtInterAction> items) {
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

    @JsonProperty("finished")
    public boolean isFinished() {
        return finished;
    }

    @JsonProperty("finished")
    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}

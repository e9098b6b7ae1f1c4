// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The counts of several objects.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectCounterList implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<CmtIrtObjectCounter> items;

    @JsonProperty("items")
    public List<CmtIrtObjectCounter> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<CmtIrtObjectCounter> items) {
        this.items = items;
    }
}

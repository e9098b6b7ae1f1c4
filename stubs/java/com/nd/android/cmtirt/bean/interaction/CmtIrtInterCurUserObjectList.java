// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The objects that the user interacted with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtInterCurUserObjectList implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<CmtIrtInterCurUserObject> items;

    @JsonProperty("items")
    public List<CmtIrtInterCurUserObject> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<CmtIrtInterCurUserObject> items) {
        this.items = items;
    }
}

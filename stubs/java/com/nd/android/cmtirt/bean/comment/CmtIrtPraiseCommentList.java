// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * Comments, the most praised first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtPraiseCommentList implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<CmtIrtPraiseComment> items;

    @JsonProperty("items")
    public List<CmtIrtPraiseComment> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<CmtIrtPraiseComment> items) {
        this.items = items;
    }
}

// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A comment and how often it was praised.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtPraiseComment implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("comment_id")
    private String commentId;
    @JsonProperty("praise")
    private int praise;
    @JsonProperty("object_id")
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @JsonProperty("comment_id")
    public String getCommentId() {
        return commentId;
    }

    @JsonProperty("comment_id")
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @JsonProperty("praise")
    public int getPraise() {
        return praise;
    }

    @JsonProperty("praise")
    public void setPraise(int praise) {
        this.praise = praise;
    }
}

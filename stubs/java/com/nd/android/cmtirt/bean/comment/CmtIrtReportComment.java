// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A report of a comment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtReportComment implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("comment_id")
    private String commentId;
    @JsonProperty("object_id")
    private String objectId;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("comment_id")
    public String getCommentId() {
        return commentId;
    }

    @JsonProperty("comment_id")
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @JsonProperty("object_id")
    public String getObjectId() {
        return objectId;
    }

    @JsonProperty("object_id")
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}

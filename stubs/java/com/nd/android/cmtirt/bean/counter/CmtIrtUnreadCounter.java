// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The user's unread comments, praises and mentions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtUnreadCounter implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("comment")
    private int comment;
    @JsonProperty("praise")
    private int praise;
    @JsonProperty("at_comment")
    private int atComment;
    @JsonProperty("at_object")
    private int atObject;

    @JsonProperty("comment")
    public int getComment() {
        return comment;
    }

    @JsonProperty("comment")
    public void setComment(int comment) {
        this.comment = comment;
    }

    @JsonProperty("praise")
    public int getPraise() {
        return praise;
    }

    @JsonProperty("praise")
    public void setPraise(int praise) {
        this.praise = praise;
    }

    @JsonProperty("at_comment")
    public int getAtComment() {
        return atComment;
    }

    @JsonProperty("at_comment")
    public void setAtComment(int atComment) {
        this.atComment = atComment;
    }

    @JsonProperty("at_object")
    public int getAtObject() {
        return atObject;
    }

    @JsonProperty("at_object")
    public void setAtObject(int atObject) {
        this.atObject = atObject;
    }
}

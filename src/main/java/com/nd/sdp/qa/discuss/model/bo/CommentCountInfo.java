/*
 * Immutable, serializable pairing of a question id with a comment count; both fields are set once
 * in the constructor and only read afterwards.
 */
package com.nd.sdp.qa.discuss.model.bo;

import java.io.Serializable;

public class CommentCountInfo implements Serializable {

    private final String questionId;

    private final int commentCount;

    public CommentCountInfo(String questionId, int commentCount) {
        this.questionId = questionId;
        this.commentCount = commentCount;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getCommentCount() {
        return commentCount;
    }
}

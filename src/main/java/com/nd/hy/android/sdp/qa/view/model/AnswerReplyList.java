/*
 * Holds a count under the total key and a list of ReplyReturnVo entries under the items key, both
 * filled by Jackson.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class AnswerReplyList {
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<ReplyReturnVo> replyList;

    public int getTotal() {
        return total;
    }

    /**
     * Returns a new ArrayList on each call, so a caller that edits it leaves the stored list
     * unchanged. A null list stays null.
     */
    public List<ReplyReturnVo> getReplyList() {
        if (replyList == null){
            return null;
        } else {
            return new ArrayList<>(replyList);
        }
    }
}

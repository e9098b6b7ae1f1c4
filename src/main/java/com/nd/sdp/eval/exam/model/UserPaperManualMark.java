/*
 * Carries only the record id of a user's manually marked paper, which Gson fills from the JSON key
 * id.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 用户手动评分卷 Description
 *
 */
public class UserPaperManualMark {

    /**
     * 记录id
     */
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}

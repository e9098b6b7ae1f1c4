/*
 * Holds the repeat-exam strategy code read from JSON; an absent key reads 0, which equals CHANGE.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetrainingStrategy implements Serializable {

    public static final int CHANGE = 0;
    public static final int SAME_AGAIN = 1;

    /**
     * 重复考试策略 0: 换套 1: 再来一套
     */
    @SerializedName("type")
    private int type;

    public int getType() {
        return type;
    }
}

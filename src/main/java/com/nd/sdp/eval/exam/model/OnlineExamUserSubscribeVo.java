package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the user has the exam's reminder switched on.
 */
public class OnlineExamUserSubscribeVo implements Serializable {

    @SerializedName("enabled")
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}

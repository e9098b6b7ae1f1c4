/*
 * One entry of the question range list in ExamMarkStrategyConfigVo.ExtendMarkStrategy, pairing the
 * qt and channel values that Gson reads.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamMarkChannelExtendVo implements Serializable {
    @SerializedName("qt")
    private int qt;

    @SerializedName("channel")
    private String channel;

    public int getQt() {
        return qt;
    }

    public String getChannel() {
        return channel;
    }
}

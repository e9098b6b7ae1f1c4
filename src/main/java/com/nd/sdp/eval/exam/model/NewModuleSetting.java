package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A module setting of the exam's detail: whether the module of that type is open.
 */
public class NewModuleSetting implements Serializable {

    @SerializedName("type")
    private int type;

    @SerializedName("status")
    private int status;

    public int getType() {
        return type;
    }

    public boolean isStatusOpen() {
        return status == 1;
    }
}

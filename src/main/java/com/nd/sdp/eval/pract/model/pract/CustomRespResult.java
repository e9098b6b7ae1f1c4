package com.nd.sdp.eval.pract.model.pract;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a custom practice's business answers about a report:
 * its status (2 passed) and a message.
 */
public class CustomRespResult implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

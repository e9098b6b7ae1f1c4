package com.nd.sdp.qa.discuss.model.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The body of a refused request: its code and message.
 */
public class ErrorMessageVo implements Serializable {
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

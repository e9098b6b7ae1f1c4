/*
 * Mutable holder pairing a response-enabled flag with a tip string and a content string. The
 * getters and setters do no validation, so the fields stay false and null until they are set.
 */
package com.nd.sdp.eval.exam.common.model;

public class OnlineExamStatusWrapper {

    private boolean enableResponse;
    private String tip;
    private String content;

    public boolean isEnableResponse() {
        return enableResponse;
    }

    public String getContent() {
        return content;
    }

    public String getTip() {
        return tip;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnableResponse(boolean enableResponse) {
        this.enableResponse = enableResponse;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}

package com.nd.hy.elearnig.certificate.sdk.view.certificate2.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The preview of a user's certificate: its HTML content.
 */
public class UserCertificateView implements Serializable {

    @JsonProperty("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String aContent) {
        content = aContent;
    }
}

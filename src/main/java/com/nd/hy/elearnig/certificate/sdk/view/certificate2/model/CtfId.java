package com.nd.hy.elearnig.certificate.sdk.view.certificate2.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 证书
 *
 */
public class CtfId {

    /**
     * 证书id
     */
    @JsonProperty("id")
    public String id;

}

package com.nd.hy.elearnig.certificate.sdk.view.certificate2.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 证书(精简版）
 */
public class CertificateMini implements Serializable {

    /**
     * 证书id
     */
    @JsonProperty("id")
    public String id;

    /**
     * 证书描述
     */
    @JsonProperty("description")
    public String description;

    /**
     * 证书名称
     */
    @JsonProperty("name")
    public String name;

    /**
     * 证书缩略图URL
     */
    @JsonProperty("photo_url")
    public String url;

    /**
     * 证书状态值
     */
    @JsonProperty("generate_status")
    public Integer status;

}

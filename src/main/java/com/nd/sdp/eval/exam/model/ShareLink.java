/*
 * Pairs the mobile and web share links read from the JSON keys cmp_link and web_link; either is
 * null when its key is absent.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分享链接
 *
 */
public class ShareLink implements Serializable {

    /**
     * 移动端链接
     */
    @SerializedName("cmp_link")
    private String cmpLink;

    /**
     * web 端链接
     */
    @SerializedName("web_link")
    private String webLink;

    public String getCmpLink() {
        return cmpLink;
    }

    public String getWebLink() {
        return webLink;
    }
}

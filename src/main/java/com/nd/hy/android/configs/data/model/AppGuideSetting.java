/*
 * Jackson-bound download-guide settings: @JsonProperty maps each snake_case JSON key to a field,
 * and the Integer fields stay null when their key is absent.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <pre>
 *      引导下载中配置的多语言设置
 *
 * </pre>
 *
 */
public class AppGuideSetting {
    @JsonProperty("close_support")
    private Integer closeSupport;

    @JsonProperty("app_name")
    private String appName;

    @JsonProperty("download_guide")
    private String downloadGuide;

    @JsonProperty("status")
    private Integer status;

    @JsonProperty("jump_protocol_url")
    private String jumpProtocolUrl;

    @JsonProperty("logo_url")
    private String logoUrl;
}

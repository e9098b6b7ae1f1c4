/*
 * Jackson-bound download entry for one mobile app: os_type, version, qr_code, download_addr and
 * code_name, each mapped to a camelCase field.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <pre>
 *      服务端设置的下载地址和qr_code
 *
 * </pre>
 *
 */
public class MobileAppsItem {
    @JsonProperty("os_type")
    private Integer osType;

    @JsonProperty("version")
    private String version;

    @JsonProperty("qr_code")
    private String qrCode;

    @JsonProperty("download_addr")
    private String downloadAddr;

    @JsonProperty("code_name")
    private String codeName;
}

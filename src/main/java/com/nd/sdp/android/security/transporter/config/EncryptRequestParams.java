package com.nd.sdp.android.security.transporter.config;

import java.util.Map;

/** An encrypted request: its URL, the sdp-cipher-key and sdp-encryption-details headers, and its body. */
public class EncryptRequestParams {
    private String url;
    private Map<String, String> headerMap;
    private String requestBody;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }
}

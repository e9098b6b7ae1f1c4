/*
 * Plain getter and setter holder with no validation. It carries two key strings, one for the URL
 * and one for the body, plus a flag for the whole body, and does not interpret the strings itself.
 */
package com.nd.sdp.android.security.transporter.config;

/**
 * 加密的具体配置信息
 */
public class HttpEncryptionOptions {
    private String urlEncryptKeys;
    /**
     * Defaults to false until set.
     */
    private boolean bodyEncryptAll;
    private String bodyEncryptKeys;

    public String getUrlEncryptKeys() {
        return urlEncryptKeys;
    }

    public void setUrlEncryptKeys(String urlEncryptKeys) {
        this.urlEncryptKeys = urlEncryptKeys;
    }

    public boolean isBodyEncryptAll() {
        return bodyEncryptAll;
    }

    public void setBodyEncryptAll(boolean bodyEncryptAll) {
        this.bodyEncryptAll = bodyEncryptAll;
    }

    public String getBodyEncryptKeys() {
        return bodyEncryptKeys;
    }

    public void setBodyEncryptKeys(String bodyEncryptKeys) {
        this.bodyEncryptKeys = bodyEncryptKeys;
    }
}

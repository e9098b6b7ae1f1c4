/*
 * Holds encryption key data (mode, public key, version and expire time) as a bean that fastjson
 * can fill. The public key is mapped from the public_key JSON field.
 */
package com.nd.sdp.android.security.transporter.config;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 加密密钥信息封装
 */
public class EncryptionCipher {
    private String mode;
    @JSONField(name = "public_key")
    private String publicKey;

    private long version;
    private long expireTime;

    public String getPublicKey() {
        // Strips CR LF pairs from the stored key in place, so later reads see the cleaned value. A
        // lone line feed without a carriage return is kept.
        if (null != publicKey && !TextUtils.isEmpty(publicKey)){
            publicKey = publicKey.replaceAll("\r\n", "");
        }

        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}

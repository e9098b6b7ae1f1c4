/*
 * Serializable coupon entry held in PrizeDetail's coupon list, with an id, a code and a
 * "code_cipher" value, all kept as strings exactly as read from JSON. No serialVersionUID is
 * declared, so Java's computed default applies.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PrizeCoupon implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("code")
    private String code;

    @JsonProperty("code_cipher")
    private String codeCipher;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeCipher() {
        return codeCipher;
    }

    public void setCodeCipher(String codeCipher) {
        this.codeCipher = codeCipher;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
}

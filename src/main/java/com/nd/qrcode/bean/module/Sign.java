/*
 * Jackson-bound response carrying one sign string; other JSON fields are ignored, and a missing
 * sign leaves getSign returning null.
 */
package com.nd.qrcode.bean.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Sign {

    @JsonProperty("sign")
    private String sign;

    public String getSign() {
        return sign;
    }
}

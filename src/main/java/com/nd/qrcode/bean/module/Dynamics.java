package com.nd.qrcode.bean.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A dynamic QR code that the QR-code service gave an address: its code, which the address
 * QRCodeHttpCom.BASE_DYNAMICS_CREATE_URL + code stands for until the code is reset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Dynamics {
    @JsonProperty("code")
    private String code;

    public String getCode() {
        return code;
    }
}

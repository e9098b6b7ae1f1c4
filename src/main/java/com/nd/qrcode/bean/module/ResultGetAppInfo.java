package com.nd.qrcode.bean.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The QR-code service's redirect configuration of an address (no field of it is read yet). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetAppInfo {
}

package com.brametra.remind.http.body.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The push configuration of a remind subscription, as the server gives it; the detail page only waits for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindConfigResp implements Serializable {
}

/*
 * Reads the pay_params JSON string into a public field; the empty constructor lets Jackson create
 * instances.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostEmotionOrder {

    @JsonProperty("pay_params")
    public String pay_params;



    public ResultPostEmotionOrder() {
    }
}

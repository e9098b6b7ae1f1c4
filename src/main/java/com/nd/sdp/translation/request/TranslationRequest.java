/*
 * Request body that nests a TranslationData under translate_data, next to a vendor field that
 * keeps its preset name unless reassigned.
 */
package com.nd.sdp.translation.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 *  request for translation
 */

public class TranslationRequest {
    @JsonProperty("vendor")
    public String vendor = "youdao";

    @JsonProperty("translate_data")
    public TranslationData translateData;

    public TranslationRequest(String from, String to, String content) {
        translateData = new TranslationData(from, to, content);
    }
}

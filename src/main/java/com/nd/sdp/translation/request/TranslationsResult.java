/*
 * Jackson-mapped reply to a translation call: an error code and message, the echoed query and
 * language pair, and the translated text.
 */
package com.nd.sdp.translation.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Result entity for translation
 */

public class TranslationsResult {
    /**
     * Starts at -1, so a reply with no error_code key leaves -1.
     */
    @JsonProperty("error_code")
    public int errCode = -1;

    @JsonProperty("error_msg")
    public String errMsg;

    @JsonProperty("q")
    public String q;

    @JsonProperty("to")
    public String to;

    @JsonProperty("from")
    public String from;

    @JsonProperty("translation")
    public String translation;
}

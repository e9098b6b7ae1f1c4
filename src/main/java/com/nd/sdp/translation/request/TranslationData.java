/*
 * Holds one translation job: the source language, the target language and the text to translate,
 * which Jackson writes under the keys from, to and q.
 */
package com.nd.sdp.translation.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 *  data body for translation requesting
 */
public class TranslationData {

    @JsonProperty("to")
    public String to;
    @JsonProperty("from")
    public String from;
    @JsonProperty("q")
    public String q;

    public TranslationData(String from, String to, String content) {
        this.to = to;
        this.from = from;
        this.q = content;
    }
}

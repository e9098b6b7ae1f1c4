package com.nd.pbl.startup.pop.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A message template of the message service, in each language that it has: its content is the JSON of a pop-up
 * with "${name}" placeholders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageTemplates {
    @JsonProperty("items")
    private Template[] items = new Template[0];

    public Template[] getItems() {
        return items;
    }

    /** The template in one language. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Template {
        @JsonProperty("language")
        private String language;
        @JsonProperty("content")
        private String content;

        public String getLanguage() {
            return language;
        }

        public String getContent() {
            return content;
        }
    }
}

package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One of the user's collections as the collection service lists it: its title, when it was last updated (an ISO
 * time) and its content (text, cover image and the address that opens it).
 */
public class CollectionInfo {
    @JsonProperty("title")
    private String title;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("content")
    private Content content;

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        @JsonProperty("text")
        private String text;
        @JsonProperty("image")
        private String image;
        @JsonProperty("link")
        private String link;

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}

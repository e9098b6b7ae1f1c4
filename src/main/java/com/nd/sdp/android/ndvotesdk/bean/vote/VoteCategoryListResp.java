/*
 * Maps the JSON answer that lists every template category. The top-level "list" holds VoteCategory
 * entries, and each entry pairs a tag_name with its VoteTag items (id and name). Every level
 * ignores unknown JSON fields, so extra server fields don't break parsing.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 响应列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteCategoryListResp implements Serializable {
    /**
     * 分类列表
     */
    @JsonProperty("list")
    private List<VoteCategory> list;

    /**
     * Returns the deserialized list as it is. It stays null when the JSON has no "list" field.
     */
    public List<VoteCategory> getList() {
        return list;
    }

    /**
     * One tag inside a category. Its id and name are strings read straight from the JSON.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VoteTag implements Serializable{
        /**
         * 标签id
         */
        @JsonProperty("id")
        private String id;
        /**
         * 标签名称
         */
        @JsonProperty("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One category: a display name in tag_name plus the tags it groups under "items".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VoteCategory implements Serializable{
        /**
         * 该分类下的标签
         */
        @JsonProperty("items")
        private List<VoteTag> items;

        public List<VoteTag> getItems() {
            return items;
        }

        /**
         * The accessor keeps the underscore name of the JSON field "tag_name".
         */
        public String getTag_name() {
            return tag_name;
        }

        /**
         * 该标签的名称
         */
        @JsonProperty("tag_name")
        private String tag_name;
    }
}

/*
 * Maps one vote template, as returned by the detail call or inside a VoteTemplateResp page. It
 * holds text fields (name, content, ids), several int codes, and the template's options as
 * VoteOption objects. The int codes are stored exactly as the server sends them; nothing here
 * interprets them.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 模板列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteTemplate implements Serializable {

    /**
     * 投票模板的内容
     */
    @JsonProperty("content")
    private String content;

    /**
     * 投票模板的id
     */
    @JsonProperty("id")
    private String id;

    /**
     * 模板是否推荐
     */
    @JsonProperty("is_recommend")
    private int isRecommend;

    /**
     * 投票选项的类型
     */
    @JsonProperty("item_type")
    private int itemType;

    /**
     * 投票模板的名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 模板状态
     */
    @JsonProperty("state")
    private int state;

    /**
     * 模板标签的id
     */
    @JsonProperty("tag_id")
    private String tagId;

    /**
     * 模板类型
     */
    @JsonProperty("type")
    private int type;

    /**
     * 投票模板的选项
     */
    @JsonProperty("vote_items")
    private List<VoteOption> voteItems;

    /**
     * 单选或者多选
     */
    @JsonProperty("vote_type")
    private int voteType;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * This is an int, not a boolean. It reads 0 when "is_recommend" is missing from the JSON.
     */
    public int getIsRecommend() {
        return isRecommend;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    /**
     * The raw "state" code. It defaults to 0 when the field is absent.
     */
    public int getState() {
        return state;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * The raw "type" code. It defaults to 0 when the field is absent.
     */
    public int getType() {
        return type;
    }

    /**
     * Can be null when "vote_items" is absent. Each option can be turned into a VoteItem with
     * toVoteItem.
     */
    public List<VoteOption> getVoteItems() {
        return voteItems;
    }

    /**
     * The single- or multi-choice code, kept as an int. It defaults to 0 when absent.
     */
    public int getVoteType() {
        return voteType;
    }
}

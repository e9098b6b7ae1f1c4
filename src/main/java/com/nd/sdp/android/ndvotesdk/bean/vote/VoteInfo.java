package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A vote: its title, description and options, who started it and where, whether one may choose several options,
 * its state (3 under way, 5 ended), how many took part and the options that the user chose; a group statistic's
 * settings besides: a vote's most choices (max_choice, 0: as mutil_select says) and options' kind (item_type 0 text,
 * 1 pictures), a sign-up's button (button_label), most takers (limit_number, 0: any) and takers for it to count
 * (effective_number), whether the starter takes part (creator_join) and whether names stay hidden (anonymous).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteInfo implements Serializable {
    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("scope_id")
    private String scopeId;

    @JsonProperty("scope_type_sub")
    private int scopeTypeSub;

    @JsonProperty("item_type")
    private int itemType;

    @JsonProperty("mutil_select")
    private boolean mutilSelect;

    @JsonProperty("dead_line")
    private String deadLine;

    @JsonProperty("max_choice")
    private int maxChoice;

    @JsonProperty("button_label")
    private String buttonLabel;

    @JsonProperty("limit_number")
    private int limitNumber;

    @JsonProperty("effective_number")
    private int effectiveNumber;

    @JsonProperty("creator_join")
    private int creatorJoin;

    @JsonProperty("anonymous")
    private int anonymous;

    @JsonProperty("status")
    private int status;

    @JsonProperty("voter_count")
    private int voterCount;

    @JsonProperty("items")
    private List<VoteItem> items;

    @JsonProperty("voted_items")
    private List<Long> votedItems;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUid() {
        return uid;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public int getScopeTypeSub() {
        return scopeTypeSub;
    }

    public void setScopeTypeSub(int scopeTypeSub) {
        this.scopeTypeSub = scopeTypeSub;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isMutilSelect() {
        return mutilSelect;
    }

    public void setMutilSelect(boolean mutilSelect) {
        this.mutilSelect = mutilSelect;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public int getMaxChoice() {
        return maxChoice;
    }

    public void setMaxChoice(int maxChoice) {
        this.maxChoice = maxChoice;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public int getEffectiveNumber() {
        return effectiveNumber;
    }

    public void setEffectiveNumber(int effectiveNumber) {
        this.effectiveNumber = effectiveNumber;
    }

    public int getCreatorJoin() {
        return creatorJoin;
    }

    public void setCreatorJoin(int creatorJoin) {
        this.creatorJoin = creatorJoin;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getStatus() {
        return status;
    }

    public int getVoterCount() {
        return voterCount;
    }

    public List<VoteItem> getItems() {
        return items;
    }

    public void setItems(List<VoteItem> items) {
        this.items = items;
    }

    public List<Long> getVotedItems() {
        return votedItems;
    }
}

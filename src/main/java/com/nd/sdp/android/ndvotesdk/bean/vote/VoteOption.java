/*
 * Maps one option of a vote template from JSON. toVoteItem turns it into the VoteItem form used
 * elsewhere, but carries only the name across.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 投票选项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteOption implements Serializable {
    /**
     * 该选项所属投票id
     */
    @JsonProperty("it_id")
    private long it_id;

    /**
     * 选项图片
     */
    @JsonProperty("item_image")
    private String item_image;

    /**
     * 选项简介
     */
    @JsonProperty("item_intro")
    private String item_intro;

    /**
     * 选项名称
     */
    @JsonProperty("item_name")
    private String item_name;

    /**
     * it_id is a primitive long, so it reads 0 when the JSON leaves it out.
     */
    public long getIt_id() {
        return it_id;
    }

    public String getItem_image() {
        return item_image;
    }

    public String getItem_intro() {
        return item_intro;
    }

    public String getItem_name() {
        return item_name;
    }


    /**
     * Builds a new VoteItem and passes item_name to setItemText. Image, intro and it_id are not
     * copied, so the result keeps only the option's name.
     */
    public VoteItem toVoteItem()
    {
        VoteItem item=new VoteItem();
        item.setItemText(this.item_name);
        return item;
    }
}

package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One prize class of a jackpot; its id is the class id (cate_id) that a draw result names.
 */
public class PrizeComb {
    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("rank")
    private int rank;
    @JsonProperty("imgfile_id")
    private String imageId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public String getImageId() {
        return imageId;
    }
}

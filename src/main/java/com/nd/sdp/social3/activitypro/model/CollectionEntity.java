/*
 * Serializable bean for a favorite id and the id of the source it points to; favId stays 0 and
 * sourceId null until set.
 */
package com.nd.sdp.social3.activitypro.model;

import java.io.Serializable;

/**
 * 添加收藏返回信息
 */
public class CollectionEntity implements Serializable {
    /**
     * 收藏id
     */
    private long favId;
    /**
     * 活动id
     */
    private String sourceId;

    public long getFavId() {
        return favId;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}

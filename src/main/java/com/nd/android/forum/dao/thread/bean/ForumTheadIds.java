package com.nd.android.forum.dao.thread.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 按 ID 列表取评论的请求体
 */
public class ForumTheadIds {
    @JsonProperty("object_ids")
    private List<String> mObjectIds;

    public List<String> getObjectIds() {
        return mObjectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        mObjectIds = objectIds;
    }
}

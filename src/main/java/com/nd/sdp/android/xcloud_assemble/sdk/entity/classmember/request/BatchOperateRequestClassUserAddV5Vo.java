/*
 * Gson request body for a batch add: it carries a list of ClassUserAddV5Vo entries, serialized
 * under the JSON key "ids".
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 批量入组请求参数实体
 */
public class BatchOperateRequestClassUserAddV5Vo {

    @SerializedName("ids")
    private List<ClassUserAddV5Vo> ids;

    public List<ClassUserAddV5Vo> getIds() {
        return ids;
    }

    public void setIds(List<ClassUserAddV5Vo> ids) {
        this.ids = ids;
    }
}

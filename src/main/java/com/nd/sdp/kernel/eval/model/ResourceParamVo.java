/*
 * Serializable value holding a resource id and an optional container id, set through the two build
 * factories and mapped by Gson to resource_id and container_id.
 */
package com.nd.sdp.kernel.eval.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResourceParamVo implements Serializable{

    @SerializedName("resource_id")
    private String resourceId;

    @SerializedName("container_id")
    private String containerId;

    /**
     * Leaves containerId null, so under Gson's default settings the serialized form omits
     * container_id.
     */
    public static final ResourceParamVo build(String resourceId) {
        ResourceParamVo vo = new ResourceParamVo();
        vo.resourceId = resourceId;
        return vo;
    }

    public static final ResourceParamVo build(String resourceId, String containerId) {
        ResourceParamVo vo = new ResourceParamVo();
        vo.resourceId = resourceId;
        vo.containerId = containerId;
        return vo;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getContainerId() {
        return containerId;
    }
}

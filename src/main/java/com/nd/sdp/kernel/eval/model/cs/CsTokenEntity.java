/*
 * Gson-mapped holder for a file's token type, path, dentry id and request params; it has setters
 * and an all-fields constructor but no getters, so outside code reads the fields only through Gson
 * serialization or reflection.
 */
package com.nd.sdp.kernel.eval.model.cs;

import com.google.gson.annotations.SerializedName;

/**
 * 文件在CS系统中的地址及参数信息
 */
public class CsTokenEntity {

    /**
     * 用户token类型
     */
    @SerializedName("token_type")
    private String tokenType;
    /**
     * 文件路径信息
     */
    @SerializedName("path")
    private String path;

    /**
     * 文件id
     */
    @SerializedName("dentry_id")
    private String dentryId;

    /**
     * 文件请求参数
     */
    @SerializedName("params")
    private String params;

    /**
     * Gson can use this no-argument constructor when it builds the object from JSON.
     */
    public CsTokenEntity() {
    }

    public CsTokenEntity(String tokenType, String path, String dentryId, String params) {
        this.tokenType = tokenType;
        this.path = path;
        this.dentryId = dentryId;
        this.params = params;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setParams(String params) {
        this.params = params;
    }
}

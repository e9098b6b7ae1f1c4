package com.nd.hy.android.edu.multimedia.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 音频转码后的信息
 *
 */
public class FileTransInfo implements Serializable {

    /**
     * 文件id
     */
    @SerializedName("dentry_id")
    @JsonProperty(value = "dentry_id")
    public String dentryId;

    /**
     * 目录
     */
    @SerializedName("target_parent_path")
    @JsonProperty(value = "target_parent_path")
    public String targetParentPath;

    /**
     * 文件名
     */
    @SerializedName("target_file_name")
    @JsonProperty(value = "target_file_name")
    public String targetFileName;

    /**
     * 原始文件格式
     */
    @SerializedName("source_format")
    @JsonProperty(value = "source_format")
    public String sourceFormat;

    /**
     * 目标文件格式
     */
    @SerializedName("target_format")
    @JsonProperty(value = "target_format")
    public String targetFormat;
}

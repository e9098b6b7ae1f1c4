/*
 * Describes a file for Jackson, mapping JSON keys id, biz, dentry_id and name onto fields; id can
 * only be read back, while the other three can only be set.
 */
package com.nd.android.coresdk.message.file;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FileInfo {
    @JsonProperty("id")
    private String id;
    @JsonProperty("biz")
    private int type;
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The labels carry an m prefix and use the name type, not biz, so log text matches neither the
     * field names nor the JSON keys exactly.
     */
    @Override
    public String toString() {
        return "FileInfo{" +
                "mType=" + type +
                ", mDentryId='" + dentryId + '\'' +
                ", mName='" + name + '\'' +
                ", mId='" + id + '\'' +
                '}';
    }
}

package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A course or exam named in a certificate's apply conditions, with the page address that opens it.
 */
public class CommonVo implements Serializable {

    @JsonProperty("object_id")
    private String id;

    @JsonProperty("object_name")
    private String objectName;

    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("cmp_url")
    private String cmpUrl;

    public String getId() {
        return id;
    }

    public void setId(String aId) {
        id = aId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String aObjectName) {
        objectName = aObjectName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String aCoverUrl) {
        coverUrl = aCoverUrl;
    }

    public String getCmpUrl() {
        return cmpUrl;
    }

    public void setCmpUrl(String aCmpUrl) {
        cmpUrl = aCmpUrl;
    }
}

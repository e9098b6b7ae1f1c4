package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Date;

/**
 * A certificate in a list: its id, name, picture, status code and validity times.
 */
public class CertificateVo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    @JsonProperty("photo_url")
    private String photoUrl;

    @JsonProperty("status")
    private int status;

    @JsonProperty("generate_time")
    private Date generate_time;

    @JsonProperty("expire_time")
    private Date expire_time;

    @JsonProperty("is_enable")
    private boolean enable;

    public String getId() {
        return id;
    }

    public void setId(String aId) {
        id = aId;
    }

    public String getName() {
        return name;
    }

    public void setName(String aName) {
        name = aName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String aDescription) {
        description = aDescription;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String aPhotoUrl) {
        photoUrl = aPhotoUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int aStatus) {
        status = aStatus;
    }

    public Date getGenerate_time() {
        return generate_time;
    }

    public void setGenerate_time(Date aGenerate_time) {
        generate_time = aGenerate_time;
    }

    public Date getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(Date aExpire_time) {
        expire_time = aExpire_time;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean aEnable) {
        enable = aEnable;
    }
}

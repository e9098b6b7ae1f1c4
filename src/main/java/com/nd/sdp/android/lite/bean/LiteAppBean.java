package com.nd.sdp.android.lite.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A lite app as the light-app service describes it: its id, name, icon, when it was updated and its version. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiteAppBean {
    private String liteId;
    private String name;
    private String icon;
    private long updateTime;
    private LiteVersionBean version;

    public String getLiteId() {
        return liteId;
    }

    public void setLiteId(String liteId) {
        this.liteId = liteId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public LiteVersionBean getVersion() {
        return version;
    }

    public void setVersion(LiteVersionBean version) {
        this.version = version;
    }
}

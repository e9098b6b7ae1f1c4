package com.nd.sdp.android.lite.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A lite app installed in the app's files: its id, name, icon, package address, version and when it was updated. */
@DatabaseTable(tableName = "lite_app_component")
public class LiteAppComponent {
    @DatabaseField(id = true)
    private String liteAppId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String icon;
    @DatabaseField
    private String downLoadUrl;
    @DatabaseField
    private String versionId;
    @DatabaseField
    private long createTime;

    public LiteAppComponent() {
    }

    public LiteAppComponent(String liteAppId) {
        this.liteAppId = liteAppId;
    }

    public String getLiteAppId() {
        return liteAppId;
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

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

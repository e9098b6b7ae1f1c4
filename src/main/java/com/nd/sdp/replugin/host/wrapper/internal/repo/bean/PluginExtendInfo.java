package com.nd.sdp.replugin.host.wrapper.internal.repo.bean;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.repo.NDRepluginDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;

/**
 * The install record of one plugin, a row of the table PluginExtendInfo keyed by name.
 */
@Table(database = NDRepluginDatabase.class)
public class PluginExtendInfo {
    @PrimaryKey
    private String name;
    @Column
    private String md5;
    @Column
    private String url;
    @Column
    private int version;
    @Column
    private String size;
    @Column
    private boolean preload;
    @Column
    private boolean forceUpdate;
    @Column
    private String patchUrl;
    @Column
    private String patchMd5;
    @Column
    private String patchSize;
    @Column
    private String updateTime;
    @Column
    private String oldPackageName;

    public PluginExtendInfo() {
    }

    public PluginExtendInfo(NDPluginInfo info) {
        name = info.getName();
        md5 = info.getMd5();
        url = info.getUrl();
        version = info.getVersion();
        size = info.getSize();
        preload = info.isPreload();
        forceUpdate = info.isForceUpdate();
        patchUrl = info.getPatchUrl();
        patchMd5 = info.getPatchMd5();
        patchSize = info.getPatchSize();
        updateTime = info.getUpdateTime();
        oldPackageName = info.getOldPackageName();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public void setPatchMd5(String patchMd5) {
        this.patchMd5 = patchMd5;
    }

    public String getPatchSize() {
        return patchSize;
    }

    public void setPatchSize(String patchSize) {
        this.patchSize = patchSize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOldPackageName() {
        return oldPackageName;
    }

    public void setOldPackageName(String oldPackageName) {
        this.oldPackageName = oldPackageName;
    }
}

package com.nd.sdp.android.plugin.pinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * What the host knows of one plugin: its name (the plugin's package), where and how to fetch it
 * (url, md5, size, patch), its version and update time, and the package it replaces. Two infos are
 * equal when name, md5, url and update time are.
 */
public class NDPluginInfo implements Parcelable {
    private String name;
    private String md5;
    private String url;
    private int version;
    private String size;
    private boolean preload;
    private boolean forceUpdate;
    private String patchUrl;
    private String patchMd5;
    private String patchSize;
    private String updateTime;
    private String oldPackageName;
    private String plgDesc;

    private NDPluginInfo(Builder builder) {
        name = builder.name;
        md5 = builder.md5;
        url = builder.url;
        version = builder.version;
        size = builder.size;
        preload = builder.preload;
        forceUpdate = builder.forceUpdate;
        patchUrl = builder.patchUrl;
        patchMd5 = builder.patchMd5;
        patchSize = builder.patchSize;
        updateTime = builder.updateTime;
        oldPackageName = builder.oldPackageName;
        plgDesc = builder.plgDesc;
    }

    protected NDPluginInfo(Parcel in) {
        name = in.readString();
        md5 = in.readString();
        url = in.readString();
        version = in.readInt();
        size = in.readString();
        preload = in.readByte() != 0;
        forceUpdate = in.readByte() != 0;
        patchUrl = in.readString();
        patchMd5 = in.readString();
        patchSize = in.readString();
        updateTime = in.readString();
        oldPackageName = in.readString();
        plgDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(md5);
        dest.writeString(url);
        dest.writeInt(version);
        dest.writeString(size);
        dest.writeByte(preload ? (byte) 1 : (byte) 0);
        dest.writeByte(forceUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(patchUrl);
        dest.writeString(patchMd5);
        dest.writeString(patchSize);
        dest.writeString(updateTime);
        dest.writeString(oldPackageName);
        dest.writeString(plgDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NDPluginInfo> CREATOR = new Creator<NDPluginInfo>() {
        @Override
        public NDPluginInfo createFromParcel(Parcel source) {
            return new NDPluginInfo(source);
        }

        @Override
        public NDPluginInfo[] newArray(int size) {
            return new NDPluginInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public String getPatchSize() {
        return patchSize;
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

    public String getPlgDesc() {
        return plgDesc;
    }

    /**
     * Tells one download of this plugin from another: the name with the file's md5.
     */
    public String getValidator() {
        return name + "@" + md5;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NDPluginInfo)) {
            return false;
        }
        NDPluginInfo other = (NDPluginInfo) obj;
        return Arrays.equals(new Object[]{name, md5, url, updateTime},
                new Object[]{other.name, other.md5, other.url, other.updateTime});
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{name, md5, url, updateTime});
    }

    @Override
    public String toString() {
        return "NDPluginInfo{name=" + name + ", url=" + url + ", md5=" + md5 + ", updateTime=" + updateTime
                + ", preload=" + preload + ", oldPackageName=" + oldPackageName + "}";
    }

    public static class Builder {
        private String name;
        private String md5;
        private String url;
        private int version;
        private String size;
        private boolean preload;
        private boolean forceUpdate;
        private String patchUrl;
        private String patchMd5;
        private String patchSize;
        private String updateTime = "";
        private String oldPackageName;
        private String plgDesc;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder size(String size) {
            this.size = size;
            return this;
        }

        public Builder preload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder isForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder patchUrl(String patchUrl) {
            this.patchUrl = patchUrl;
            return this;
        }

        public Builder patchMd5(String patchMd5) {
            this.patchMd5 = patchMd5;
            return this;
        }

        public Builder patchSize(String patchSize) {
            this.patchSize = patchSize;
            return this;
        }

        public Builder updateTime(String updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public Builder oldPackageName(String oldPackageName) {
            this.oldPackageName = oldPackageName;
            return this;
        }

        public Builder pluginDescription(String plgDesc) {
            this.plgDesc = plgDesc;
            return this;
        }

        public NDPluginInfo build() {
            return new NDPluginInfo(this);
        }
    }
}

/*
 * Holds the storage figures of one tenant's netdisk root: the tenant id, total and used space, the
 * counts of child folders and child files, and one string that is passed along unchanged. It is a
 * Parcelable, so it can travel between Android components through a Parcel: writeToParcel flattens
 * the fields and the Parcel constructor, reached through CREATOR, rebuilds them in the same order.
 * NetDiskRootManager keeps instances of it per user id.
 */
package com.nd.android.sdp.netdisk.sdk.root;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网盘根目录类
 */
public class NetDiskRoot implements android.os.Parcelable {
    /**
     * 租户ID
     */
    private String tenant_id;

    /**
     * 网盘租户总空间大小
     */
    private long total;

    /**
     * 租户已用空间大小
     */
    private long used;

    /**
     * 当前目录子文件夹数量
     */
    private long dir_num;

    /**
     * 当前目录子文件数量
     */
    private long file_num;

    /**
     * 临时参数
     */
    private String cs_path;

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    public long getDir_num() {
        return dir_num;
    }

    public void setDir_num(long dir_num) {
        this.dir_num = dir_num;
    }

    public long getFile_num() {
        return file_num;
    }

    public void setFile_num(long file_num) {
        this.file_num = file_num;
    }

    public String getCs_path() {
        return cs_path;
    }

    public void setCs_path(String cs_path) {
        this.cs_path = cs_path;
    }

    public NetDiskRoot() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tenant_id);
        dest.writeLong(this.total);
        dest.writeLong(this.used);
        dest.writeLong(this.dir_num);
        dest.writeLong(this.file_num);
        dest.writeString(this.cs_path);
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. The two String reads bracket the
     * four long reads, matching the write side.
     */
    protected NetDiskRoot(Parcel in) {
        this.tenant_id = in.readString();
        this.total = in.readLong();
        this.used = in.readLong();
        this.dir_num = in.readLong();
        this.file_num = in.readLong();
        this.cs_path = in.readString();
    }

    /**
     * Android uses this creator to unmarshal single instances and typed arrays; newArray returns
     * an array of nulls.
     */
    public static final Parcelable.Creator<NetDiskRoot> CREATOR = new Parcelable.Creator<NetDiskRoot>() {
        @Override
        public NetDiskRoot createFromParcel(Parcel source) {
            return new NetDiskRoot(source);
        }

        @Override
        public NetDiskRoot[] newArray(int size) {
            return new NetDiskRoot[size];
        }
    };

    @Override
    public String toString() {
        // Prints one field per line in the form name-->value, with null strings shown as "null".
        return "tenant_id-->" + tenant_id + "\n" +
                "total-->" + total + "\n" +
                "used-->" + used + "\n" +
                "dir_num-->" + dir_num + "\n" +
                "file_num-->" + file_num + "\n" +
                "cs_path-->" + cs_path + "\n";
    }
}

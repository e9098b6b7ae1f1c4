/*
 * Carries one cached record between the cache tiers and the database: the key, the stored string,
 * when it was added, when it expires and an optional user id. It can travel through an Android
 * Parcel, written by writeToParcel and rebuilt by the Parcel constructor.
 */
package com.nd.brametra.cache.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CacheBean implements Parcelable{
    private String key;
    private String content;
    private long addTime;
    /**
     * Expiry in epoch millis; the DAO purges rows only when this is positive and already past, so
     * 0 never expires.
     */
    private long overTime;
    /**
     * Boxed so it can be null; a null user id makes the DAO query match on the key alone.
     */
    private Long uid;

    public CacheBean() {
    }

    public CacheBean(String key, String content, long addTime, long overTime, Long uid) {
        this.key = key;
        this.content = content;
        this.addTime = addTime;
        this.overTime = overTime;
        this.uid = uid;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (key, content, uid, addTime,
     * overTime); changing one order without the other scrambles the values.
     */
    protected CacheBean(Parcel in) {
        key = in.readString();
        content = in.readString();
        uid = in.readLong();
        addTime = in.readLong();
        overTime = in.readLong();
    }

    public static final Creator<CacheBean> CREATOR = new Creator<CacheBean>() {
        @Override
        public CacheBean createFromParcel(Parcel in) {
            return new CacheBean(in);
        }

        @Override
        public CacheBean[] newArray(int size) {
            return new CacheBean[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(content);
        dest.writeLong(uid);
        dest.writeLong(addTime);
        dest.writeLong(overTime);
    }
}

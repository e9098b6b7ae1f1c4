/*
 * Holds one net-disk entry, file or directory, and carries it between Android components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so any new field must be added at the same position in both. Identity rests on the numeric
 * id alone: equals and hashCode look at nothing else. setName also fills the extension from the
 * name.
 */
package com.nd.android.sdp.netdisk.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NetDiskDentry implements Parcelable {

    public final static int IS_DIR_FILE = 0;
    public final static int IS_DIR_DIRECTORY = 1;

    /**
     * -1 marks an id not yet assigned. Since equality uses only id, any two entries still at -1
     * are equal and share a hash.
     */
    private long id = -1;
    private String dentry_id;
    private String uid;
    /**
     * Also -1 until set.
     */
    private long parentId = -1;
    private String path;
    private int is_dir;
    private int is_top;
    private String name;
    private long create_time;
    private String create_time_stamp;
    private long update_time;
    private String update_time_stamp;
    private String mime;
    private String md5;
    private long size;
    private String ext;//扩展名用于识别文件格式，如txt、mp3等
    private String file_type;
    private int secret;

    public static final Creator<NetDiskDentry> CREATOR = new Creator<NetDiskDentry>() {
        @Override
        public NetDiskDentry createFromParcel(Parcel in) {
            return new NetDiskDentry(in);
        }

        @Override
        public NetDiskDentry[] newArray(int size) {
            return new NetDiskDentry[size];
        }
    };

    public NetDiskDentry() {

    }

    /**
     * Read order must match writeToParcel field for field. A Parcel is read in sequence, so one
     * mismatch shifts every later value.
     */
    protected NetDiskDentry(Parcel in) {
        id = in.readLong();
        dentry_id = in.readString();
        uid = in.readString();
        parentId = in.readLong();
        path = in.readString();
        is_dir = in.readInt();
        is_top = in.readInt();
        name = in.readString();
        create_time = in.readLong();
        create_time_stamp = in.readString();
        update_time = in.readLong();
        update_time_stamp = in.readString();
        mime = in.readString();
        md5 = in.readString();
        size = in.readLong();
        ext = in.readString();
        file_type = in.readString();
        secret = in.readInt();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDentryId() {
        return dentry_id;
    }

    public void setDentryId(String uid) {
        this.dentry_id = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsDir() {
        return is_dir;
    }

    public void setIsDir(int is_dir) {
        this.is_dir = is_dir;
    }

    public int getIsTop() {
        return is_top;
    }

    public void setIsTop(int is_top) {
        this.is_top = is_top;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // The extension keeps its leading dot and starts at the last dot, so "report.final.pdf"
        // gives ".pdf". A name with no dot, or an empty name, leaves any earlier ext unchanged.
        if (!TextUtils.isEmpty(name) && this.name.contains(".")) {//根据名字设置扩展名
            setExt(this.name.substring(this.name.lastIndexOf("."), this.name.length()));
        }
    }

    public Long getCreateTime() {
        return create_time;
    }

    /**
     * The value is unboxed into the long field, so passing null throws NullPointerException. The
     * same holds for setUpdateTime.
     */
    public void setCreateTime(Long create_time) {
        this.create_time = create_time;
    }

    public Long getUpdateTime() {
        return update_time;
    }

    public void setUpdateTime(Long update_time) {
        this.update_time = update_time;
    }

    public String getCreateTimeStamp() {
        return create_time_stamp;
    }

    public void setCreateTimeStamp(String create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public String getUpdateTimeStamp() {
        return update_time_stamp;
    }

    public void setUpdateTimeStamp(String update_time_stamp) {
        this.update_time_stamp = update_time_stamp;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFileType() {
        return file_type;
    }

    public void setFileType(String file_type) {
        this.file_type = file_type;
    }

    public int getSecret() {
        return secret;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(dentry_id);
        dest.writeString(uid);
        dest.writeLong(parentId);
        dest.writeString(path);
        dest.writeInt(is_dir);
        dest.writeInt(is_top);
        dest.writeString(name);
        dest.writeLong(create_time);
        dest.writeString(create_time_stamp);
        dest.writeLong(update_time);
        dest.writeString(update_time_stamp);
        dest.writeString(mime);
        dest.writeString(md5);
        dest.writeLong(size);
        dest.writeString(ext);
        dest.writeString(file_type);
        dest.writeInt(secret);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetDiskDentry)) {
            return false;
        } else {
            NetDiskDentry other = (NetDiskDentry) obj;
            return id == other.id;
        }

    }

    @Override
    public int hashCode() {
        // Hashes the decimal text of id: id 42 hashes "42". This keeps equal ids on equal hashes,
        // as equals requires.
        return String.valueOf(id).hashCode();
    }
}

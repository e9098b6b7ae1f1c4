package com.nd.android.sdp.netdisk.sdk.model.result.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A folder or file as the netdisk service gives it; its times are ISO texts (yyyy-MM-dd'T'HH:mm:ss.SSSZ).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultFile {
    @JsonProperty("id")
    private long id;
    @JsonProperty("dentry_id")
    private String dentry_id;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("parent_id")
    private long parent_id;
    @JsonProperty("path")
    private String path;
    @JsonProperty("is_dir")
    private int is_dir;
    @JsonProperty("is_top")
    private int is_top;
    @JsonProperty("name")
    private String name;
    @JsonProperty("create_time")
    private String create_time;
    @JsonProperty("update_time")
    private String update_time;
    @JsonProperty("mime")
    private String mime;
    @JsonProperty("md5")
    private String md5;
    @JsonProperty("size")
    private long size;
    @JsonProperty("ext")
    private String ext;
    @JsonProperty("file_type")
    private String file_type;
    @JsonProperty("secret")
    private int secret;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public NetDiskDentry buildNetDiskDentry() {
        NetDiskDentry dentry = new NetDiskDentry();
        dentry.setId(id);
        dentry.setDentryId(dentry_id);
        dentry.setUid(uid);
        dentry.setParentId(parent_id);
        dentry.setPath(path);
        dentry.setIsDir(is_dir);
        dentry.setIsTop(is_top);
        dentry.setName(name);
        dentry.setCreateTimeStamp(create_time);
        dentry.setCreateTime(parseTime(create_time));
        dentry.setUpdateTimeStamp(update_time);
        dentry.setUpdateTime(parseTime(update_time));
        dentry.setMime(mime);
        dentry.setMd5(md5);
        dentry.setSize(size);
        dentry.setExt(ext);
        dentry.setFileType(file_type);
        dentry.setSecret(secret);
        return dentry;
    }

    private static Long parseTime(String time) {
        if (time == null || time.isEmpty()) {
            return 0L;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}

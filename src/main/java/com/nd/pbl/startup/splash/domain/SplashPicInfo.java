/*
 * Holds one splash image record, mapped both to an ORMLite table and to JSON, and turns its timing
 * and local file path into a colon-joined string and back.
 */
package com.nd.pbl.startup.splash.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 开机页信息
 */
@DatabaseTable(tableName = "StartupAlertSplashPic")
public class SplashPicInfo {
    @DatabaseField(columnName = "record_id", id = true)
    @JsonProperty("record_id")
    public String record_id;
    /**
     * start_time defaults to 0 and end_time to Long.MAX_VALUE, so a record that lacks either bound
     * is open on that side.
     */
    @DatabaseField(columnName = "start_time", canBeNull = false, index = true)
    @JsonProperty("start_time")
    public long start_time = 0L;
    @DatabaseField(columnName = "end_time", canBeNull = false, index = true)
    @JsonProperty("end_time")
    public long end_time = Long.MAX_VALUE;
    @DatabaseField(columnName = "time")
    @JsonProperty("time")
    public double time;
    @DatabaseField(columnName = "image_url")
    @JsonProperty("image_url")
    public String image_url = "";

    /**
     * file_path is never read from or written to JSON, but the column is non-null, so it has to be
     * set locally before the row is stored.
     */
    @DatabaseField(columnName = "file_path", canBeNull = false)
    @JsonIgnore
    public String file_path;

    public SplashPicInfo() {
    }

    /**
     * 格式：开始时间:结束时间:显示时长:文件路径，可由 fromString 解析
     */
    @Override
    public String toString() {
        return "" + start_time + ":" + end_time + ":" + time + ":" + file_path;
    }

    /**
     * 只包含时间信息，不包含图片内容
     */
    public String getTimeDigest() {
        return "" + start_time + ":" + end_time + ":" + time;
    }

    /**
     * Splits into at most four parts so a path that itself contains colons stays whole in the last
     * part; e.g. "0:100:3.0:/a:b.png" gives file_path "/a:b.png". On any failure, such as null
     * input, too few parts or a bad number, the stack trace is printed and the partly filled
     * object is returned, with the fields not yet reached keeping their defaults.
     */
    public static SplashPicInfo fromString(String splashInfo) {
        SplashPicInfo info = new SplashPicInfo();
        try {
            String[] splits = splashInfo.split(":", 4);
            info.start_time = Long.parseLong(splits[0]);
            info.end_time = Long.parseLong(splits[1]);
            info.time = Double.parseDouble(splits[2]);
            info.file_path = splits[3];

        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}

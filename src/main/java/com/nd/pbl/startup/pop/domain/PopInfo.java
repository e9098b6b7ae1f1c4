/*
 * Push record for the startup pop page, mapped by Jackson from the keys in each @JsonProperty onto
 * public fields; PopHelper reads it and passes it as an Intent extra, which its Serializable type
 * allows.
 */
package com.nd.pbl.startup.pop.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 应用启动页信息
 */
public class PopInfo implements Serializable {

    @JsonProperty("window_type")
    public String window_type;

    @JsonProperty("push_id")
    public String push_id;// 推送id

    @JsonProperty("type")
    public String type;// 类型

    @JsonProperty("server_time")
    public long server_time;// 服务器时间（时间戳）

    @JsonProperty("server_time_offset")
    public long server_time_offset;//时区（单位毫秒）

    /**
     * start_time and end_time are epoch millis; PopHelper treats 0 or less as no bound.
     */
    @JsonProperty("start_time")
    public long start_time; // 推送开始时间
    @JsonProperty("end_time")
    public long end_time;     // 推送结束时间

    @JsonProperty("rule")
    public String rule;// 推送规则，OnLaunch：启动时，OnWakeUp：应用唤醒时，DayOnce：每天1次，OnlyOnce：仅推送1次

    /**
     * Entries such as "08:30" become offsets from the server day's midnight in PopHelper.
     */
    @JsonProperty("custom_time")
    public String[] custom_time; // 自定义推送时间数组

    @JsonProperty("url")
    public String url;// 露出url

    @JsonProperty("link")
    public String link;// 点击后跳转的外链

    @JsonProperty("button_name")
    public String button_name;

    @JsonProperty("display_time")
    public int display_time; // 启动页显示时长

}

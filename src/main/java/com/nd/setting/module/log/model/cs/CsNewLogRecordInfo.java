package com.nd.setting.module.log.model.cs;

/**
 * A new log record: who uploads which app's logs from which device, and why (the person, or the collector's push).
 */
public class CsNewLogRecordInfo {
    public String uid;
    public String name;
    public String model;
    public String network_type;
    public String os_ver;
    public String platform_type;
    public String type;
    public String appId;
    public String appName;
    public String collectRecordId;
}

/*
 * Holds six String values that fastjson maps to and from JSON keys spelled exactly like the
 * fields. Each getter and setter pair carries one @JSONField name, so the key written is the key
 * read back. Nothing parses the date or time text or inspects the path, and unset values stay
 * null.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnAppSksj {

    private String sPersonCode;
    private String dDate;
    private String sTime;
    private String sForm;
    private String sFilePath;
    private String sRecordType;

    /**
     * The accessor names keep the field's lower-case s prefix (getsPersonCode), and the annotation
     * fixes the key to sPersonCode rather than a name derived from the accessor.
     */
    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }

    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    @JSONField(name = "dDate")
    public String getdDate() {
        return dDate;
    }

    @JSONField(name = "dDate")
    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    @JSONField(name = "sTime")
    public String getsTime() {
        return sTime;
    }

    @JSONField(name = "sTime")
    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    @JSONField(name = "sForm")
    public String getsForm() {
        return sForm;
    }

    @JSONField(name = "sForm")
    public void setsForm(String sForm) {
        this.sForm = sForm;
    }

    @JSONField(name = "sFilePath")
    public String getsFilePath() {
        return sFilePath;
    }

    @JSONField(name = "sFilePath")
    public void setsFilePath(String sFilePath) {
        this.sFilePath = sFilePath;
    }

    @JSONField(name = "sRecordType")
    public String getsRecordType() {
        return sRecordType;
    }

    @JSONField(name = "sRecordType")
    public void setsRecordType(String sRecordType) {
        this.sRecordType = sRecordType;
    }
}
